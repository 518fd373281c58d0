/*
 * Describes one move as an old and a new position, plus a move type and a priority. The game logic
 * lists moves as Transition objects and applies them in moveStone, and the search tree stores one
 * per node.
 */
package com.galmemex.foxandgeese.mcts;

import com.galmemex.foxandgeese.ui.Tuple;

public class Transition {

    /**
     * Codes for moveKey, marking a move as a step, a removal or a placement.
     */
    public static int MOVE = 1;
    public static int REMOVE = 2;
    public static int PLACE = 3;

    private Tuple<Integer> oldState;
    private Tuple<Integer> newState;
    private int moveKey;
    /**
     * Stays 0 until setHeuristicPriority is called; toString prints it.
     */
    private int heuristicPriority;

    /**
     * This constructor leaves moveKey at 0, which matches none of the three codes.
     */
    public Transition(Tuple<Integer> oldState, Tuple<Integer> newState) {
        this.oldState = oldState;
        this.newState = newState;
    }

    public Transition(Tuple<Integer> oldState, Tuple<Integer> newState, int moveKey) {
        this.oldState = oldState;
        this.newState = newState;

        this.moveKey = moveKey;
    }


    public Tuple<Integer> getOldState() {
        return oldState;
    }

    public void setOldState(Tuple<Integer> oldState) {
        this.oldState = oldState;
    }

    public Tuple<Integer> getNewState() {
        return newState;
    }

    public void setNewState(Tuple<Integer> newState) {
        this.newState = newState;
    }

    public int getHeuristicPriority() {
        return heuristicPriority;
    }

    public void setHeuristicPriority(int heuristicPriority) {
        this.heuristicPriority = heuristicPriority;
    }

    public void setMoveKey(int moveKey) {
        this.moveKey = moveKey;
    }

    public int getMoveKey() {
        return moveKey;
    }

    @Override
    public String toString() {
        return "Transition{" +
                "oldState=" + oldState +
                ", newState=" + newState +
                ", moveKey=" + moveKey +
                ", heuristicPriority=" + heuristicPriority +
                '}';
    }
}
