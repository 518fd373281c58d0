/*
 * Chooses a move for the side to play by Monte Carlo tree search on one background thread. reset
 * copies the current game into a fresh root. Each iteration of run() then selects a leaf by UCB
 * score, expands it once it has been visited, plays the reached node's move on that node's copy of
 * the game, and adds the resulting reward to every node on the path. The shared path list carries
 * the nodes from select through expand and simulate to backpropagate, so those calls must run in
 * that order. Once the iteration budget is used up, the most-visited root child gives the answer.
 */
package com.galmemex.foxandgeese.mcts;

import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.galmemex.foxandgeese.core.AICallback;
import com.galmemex.foxandgeese.core.GameLogic;
import com.galmemex.foxandgeese.ui.AIStrengthBox;
import com.galmemex.foxandgeese.util.BBLogger;
import com.galmemex.foxandgeese.util.GameManager;

import java.util.LinkedList;

public class AI {

    public static boolean IS_DEBUG_LOG = false;

    public static int MAX_EXPLORATION = 0;
    public static int MAX_SIMULATION = 1;

    private double explorationFactorAI = 0.5;
    private double explorationFactorHuman = 0.2;

    private LinkedList<Node> path;

    private Node root;

    private int numSimulations;
    private int aiTeamKey;
    private AsyncExecutor asyncExecutor;

    public AI() {
        path = new LinkedList<Node>();
        root = new Node();
        asyncExecutor = new AsyncExecutor(1);
    }

    /**
     * Must run before each search, since a new Node() has no game state. The root gets a copy of
     * the game, so the search never changes the caller's game.
     */
    public void reset(GameLogic gameLogic) {
        path.clear();
        if (root.getChildren() != null) {
            root.getChildren().clear();
        }
        root.setReward(0);
        root.setTransition(null);
        root.setNumSimulations(0);
        root.setGameLogic(gameLogic.copyGameLogic());
        root.getGameLogic().resetScore();
        // The AI plays the team whose turn it is.
        aiTeamKey = gameLogic.getTurnPlayerKey();
        root.getGameLogic().setAiTeamKey(aiTeamKey);
    }

    public void select() {
        path.clear();
        Node currentNode = root;
        path.add(currentNode);

        // Descends from the root while the current node has children, taking the child with the
        // highest UCB score, so the path ends at a leaf.
        while (currentNode.getChildren() != null && !currentNode.getChildren().isEmpty()) {
            currentNode = getChild(currentNode, MAX_EXPLORATION);
            path.add(currentNode);
            if (IS_DEBUG_LOG) {

                BBLogger.i("select " + path.size() + ", " + currentNode.toString());
                currentNode.getGameLogic().printFieldForce();
            }
        }
    }

    public void run() {
        // Strength sets the iteration budget: easy is 15 when playing fox or 40 otherwise, medium
        // is 850 or 600, and any other setting is 2000. The exploration factor is 2.0 for both
        // sides at every level.
        if (GameManager.getI().getPref().getAiKey() == AIStrengthBox.AI_EASY) {
            if (aiTeamKey == GameLogic.FOX) {
                numSimulations = 15;
            } else {
                numSimulations = 40;
            }
            explorationFactorAI = 2.0;
            explorationFactorHuman = 2.0;

        } else if (GameManager.getI().getPref().getAiKey() == AIStrengthBox.AI_MEDIUM) {
            if (aiTeamKey == GameLogic.FOX) {
                numSimulations = 850;
            } else {
                numSimulations = 600;
            }
            explorationFactorAI = 2.0;
            explorationFactorHuman = 2.0;

        } else {
            numSimulations = 2000;
            explorationFactorAI = 2.0;
            explorationFactorHuman = 2.0;
        }
        // Each iteration adds one visit to the root, because the root is always first on the path,
        // so the loop stops once the root's count reaches numSimulations. On a fresh root the
        // first iteration only scores the root, because a node with zero visits is not expanded;
        // the second iteration expands it.
        while (root.getNumSimulations() < numSimulations) {
            select();
            expand();
            simulate();
            backpropagate();
        }
    }

    public void expand() {
        Node currentNode = path.getLast();
        // Finished games are never expanded, and a leaf is expanded only after it has been visited
        // at least once.
        if (currentNode.getGameLogic().getWinTeamKey() == GameLogic.TEAM_WIN_NONE) {
            if (currentNode.getNumSimulations() == 0) {
                return;
            }
            LinkedList<Node> children = new LinkedList<Node>();
            for (Transition transition : currentNode.getGameLogic().getAllTransitions()) {
                // Each child takes its own copy of the leaf's game logic, so playing its move
                // later leaves siblings and parent untouched.
                children.add(new Node(transition, currentNode.getGameLogic()));
            }
            currentNode.setChildren(children);
            // One new child, picked at random, extends the path and is the node that simulate
            // plays.
            path.add(getRandomChild(currentNode));
        }
    }

    public Node getRandomChild(Node currentNode) {
        return currentNode.getChildren().get((int) (Math.random() * currentNode.getChildren().size()));
    }

    public void simulate() {
        Node currentNode = path.getLast();
        // Evaluation is a single step with no random playout: the reached node's transition is
        // played on its game copy, and the resulting state is what backpropagate scores. The root
        // has no transition, so it is left as is.
        if (currentNode == root) return;
        if (IS_DEBUG_LOG) {
            BBLogger.i("<SIMULATION START>");
            BBLogger.i("play simulaiton " + currentNode.getTransition() + ", path " + path.size() + ", node " + currentNode);
            currentNode.getGameLogic().printFieldForce();

        }

        GameLogic simGameLogic = currentNode.getGameLogic();
        // Skipped once a winner is set, so a finished node is not moved again when it is selected
        // later.
        if (simGameLogic.getWinTeamKey() == GameLogic.TEAM_WIN_NONE) {
            if (IS_DEBUG_LOG) {
                BBLogger.i("<PLAY  MOVE>");
            }
            simGameLogic.moveStone(currentNode.getTransition());

        }

        if (IS_DEBUG_LOG) {
            BBLogger.i("play simulaiton " + currentNode.getTransition() + ", path " + path.size() + ", node " + currentNode);
            currentNode.getGameLogic().printFieldForce();
            BBLogger.i("<SIMULATION END>");
        }

    }

    public void backpropagate() {
        Node currentNode = path.getLast();
        for (Node treeNode : path) {
            // Each node on the path gets the final node's reward for that node's own team, so
            // every node collects scores from its mover's point of view. Node clamps the running
            // total at zero.
            treeNode.setReward(treeNode.getReward() + currentNode.getGameLogic().getTeamReward(treeNode.getTeamKey()));
            treeNode.setNumSimulations(treeNode.getNumSimulations() + 1);
        }
    }

    public Node getChild(Node node, int mode) {
        // The default is a random child, and only a strictly larger value replaces it. Ties, such
        // as several unvisited children all scoring 10000000, therefore break at random.
        Node max = node.getChildren().get((int) (node.getChildren().size() * Math.random()));
        double maxValue;

        if (mode == MAX_EXPLORATION) {
            maxValue = getExplorationFactor(max);
        } else {
            maxValue = max.getNumSimulations();
        }

        for (Node child : node.getChildren()) {
            double dValue;
            if (mode == MAX_EXPLORATION) {
                dValue = getExplorationFactor(child);
            } else {
                dValue = child.getNumSimulations();
            }
            if (dValue > maxValue) {
                maxValue = dValue;
                max = child;
            }
        }
        return max;
    }


    /**
     * Calculates the UCB rating
     */
    private double getExplorationFactor(Node node) {
        // Unvisited nodes get a huge score, so every child is tried before any child is revisited.
        if (node.getNumSimulations() == 0) {
            return 10000000;
        }


        double factor;
        if (node.getTeamKey() == root.getGameLogic().getAiTeamKey()) {
            factor = explorationFactorAI;
        } else {
            factor = explorationFactorHuman;
        }

        // Average reward plus the exploration term, with the log taken of the root's visits rather
        // than the parent's. For example, reward 6 over 10 visits, 100 root visits and factor 2
        // give 0.6 + 2 × sqrt(ln 100 / 10) ≈ 0.6 + 1.357 = 1.957.
        return node.getReward() / node.getNumSimulations()
                + factor * Math.sqrt(Math.log(root.getNumSimulations()) / node.getNumSimulations());
    }


    public Transition getBestTransition() {
        if (IS_DEBUG_LOG) {
            for (Node node : root.getChildren()) {
                BBLogger.i("root " + node + ", exp = " + getExplorationFactor(node));
            }
            Node bestNode = getChild(root, MAX_SIMULATION);

            select();
            BBLogger.i("root child size = " + root.getChildren().size());
            for (int i = 0; i < Math.min(7, path.size()); i++) {
                for (Node node : path) {
                    BBLogger.i("path " + i + " " + node);
                }
            }
            BBLogger.i("______________________________________________________");

            Transition transition = bestNode.getTransition();
            BBLogger.i("i return move " + transition.toString());
            return transition;
        } else {
            // Picks the most-visited root child, not the one with the best average.
            return getChild(root, MAX_SIMULATION).getTransition();
        }

    }

    public void run(final AICallback aiCallback) {
        // The executor has one thread, so submitted searches run one after another. The callback
        // is invoked on that thread; if anything throws, the error is only logged and the callback
        // is not called.
        asyncExecutor.submit(new AsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                try {
                    run();
                    aiCallback.getBestTransition(getBestTransition());
                } catch (Exception e) {
                    BBLogger.e(e);
                }
                return null;
            }
        });
    }

    public void dispose() {
        asyncExecutor.dispose();
    }
}
