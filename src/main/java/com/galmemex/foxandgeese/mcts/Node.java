/*
 * Holds one state of the search tree: the move that reached it, a private copy of the game after
 * that move, the team that made the move, and running reward and visit totals. Children stay null
 * until the node is expanded.
 */
package com.galmemex.foxandgeese.mcts;

import com.galmemex.foxandgeese.core.GameLogic;

import java.util.LinkedList;

public class Node {

    private Transition transition;
    private double reward;
    /**
     * Stored as a double, so dividing reward by it is floating-point division.
     */
    private double numSimulations;
    private LinkedList<Node> children;
    private GameLogic gameLogic;
    private int teamKey;

    public Node() {
    }

    public Node(Transition transition, GameLogic gameLogic) {
        this.transition = transition;
        // The copy keeps the parent's state unchanged when this node's move is played. teamKey is
        // read from the parent's state before the move, so it is the team that makes this
        // transition.
        this.gameLogic = gameLogic.copyGameLogic();
        this.teamKey = gameLogic.getTurnPlayerKey();
    }

    public double getReward() {
        return reward;
    }

    public double getNumSimulations() {
        return numSimulations;
    }

    public void setReward(double rewardA) {
        reward = rewardA;
        // Rewards are kept non-negative; any value below 0 is stored as 0.
        reward = Math.max(reward, 0);
    }

    public void setNumSimulations(double numSimulationsA) {
        numSimulations = numSimulationsA;
    }


    public LinkedList<Node> getChildren() {
        return children;
    }

    public void setChildren(LinkedList<Node> children) {
        this.children = children;
    }

    public Transition getTransition() {
        return transition;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public GameLogic getGameLogic() {
        return gameLogic;
    }

    public void setGameLogic(GameLogic gameLogic) {
        this.gameLogic = gameLogic;
    }

    @Override
    public String toString() {
        // The root has no transition, so it falls back to the default Object form.
        if (transition == null) {
            return super.toString();
        }
        String text = transition.getOldState() + " -> " + transition.getNewState();
        text += ", team = " + teamKey;
        text += ", reward = " + (int) reward;
        text += ", num = " + numSimulations;
        // For unvisited nodes this is 0.0 / 0.0, which prints NaN rather than throwing.
        double ratio = reward / numSimulations;
        text += ", rew-ratio = " + ratio;
        text += ", foxscore = " + gameLogic.getFoxScore();
        text += ", geeseScore = " + gameLogic.getGeeseScore();
        text += ", winMode = " + gameLogic.getWinModeKey();
        text += ", win team " + gameLogic.getWinTeamKey();
        return text;
    }

    public int getTeamKey() {
        return teamKey;
    }


}
