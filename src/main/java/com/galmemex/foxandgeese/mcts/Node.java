package com.galmemex.foxandgeese.mcts;

import com.galmemex.foxandgeese.core.GameLogic;

import java.util.LinkedList;

public class Node {

    private Transition transition;
    private double reward;
    private double numSimulations;
    private LinkedList<Node> children;
    private GameLogic gameLogic;
    private int teamKey;

    public Node() {
    }

    public Node(Transition transition, GameLogic gameLogic) {
        this.transition = transition;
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
        if (transition == null) {
            return super.toString();
        }
        String mono = transition.getOldState() + " -> " + transition.getNewState();
        mono += ", team = " + teamKey;
        mono += ", reward = " + (int) reward;
        mono += ", num = " + numSimulations;
        double ratio = reward / numSimulations;
        mono += ", rew-ratio = " + ratio;
        mono += ", foxscore = " + gameLogic.getFoxScore();
        mono += ", geeseScore = " + gameLogic.getGeeseScore();
        mono += ", winMode = " + gameLogic.getWinModeKey();
        mono += ", win team " + gameLogic.getWinTeamKey();
        return mono;
    }

    public int getTeamKey() {
        return teamKey;
    }


}
