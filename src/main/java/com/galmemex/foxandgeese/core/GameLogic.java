/*
 * Implements the rules of a fox-and-geese board game on a 7x7 grid with a cross-shaped playing
 * area, and tracks the turn, captures, fouls, the winner and a running score per team. moveStone
 * is the central entry point. It clears the per-move state, checks the fox for a foul on the board
 * as it was before the move, moves the stone and removes any jumped goose, picks the next player
 * (granting bonus moves after a capture), evaluates the end-game conditions and then adjusts both
 * scores. getPossibleMoves yields the targets of one stone; getAllMovableStones and
 * getAllTransitions aggregate them, the latter enforcing mandatory capture for the fox. The random
 * helpers pick moves from those lists, and copyGameLogic gives an independent board on which moves
 * can be tried without touching the original.
 */
package com.galmemex.foxandgeese.core;

import com.galmemex.foxandgeese.mcts.AI;
import com.galmemex.foxandgeese.mcts.Transition;
import com.galmemex.foxandgeese.ui.Tuple;
import com.galmemex.foxandgeese.util.BBLogger;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Instances are mutable and hold one position plus the side effects of the last move;
 * getNumNoYImprove plays its move on a copy, so the original board stays unchanged.
 */
public class GameLogic {

    /**
     * Cell values stored in array; getValue also returns OUT for coordinates beyond the grid, so
     * move generation treats the board edge like a cell outside the cross.
     */
    public static int EMPTY = 0;
    public static int OUT = -1;
    public static int GEESE = 1;
    public static int FOX = 2;

    /**
     * Kinds of last move in turnKey: NORMAL leaves turnStone null, CATCH points turnStone at the
     * removed goose, PENALTY at the cell the removed fox left.
     */
    public static int TURN_NORMAL = 0;
    public static int TURN_PENALTY = 1;
    public static int TURN_CATCH = 2;

    /**
     * Winner codes for winTeamKey; updateEndGame sets only GEESE or FOX, setTieByUser sets BOTH,
     * and moveStone resets it to NONE before re-evaluating.
     */
    public static int TEAM_WIN_NONE = 0;
    public static int TEAM_WIN_GEESE = 1;
    public static int TEAM_WIN_FOX = 2;
    public static int TEAM_WIN_BOTH = 3;

    /**
     * Reasons for winModeKey; SAVE_9 is used both when nine geese fill the target square and when
     * the geese drop below nine.
     */
    public static int MODE_WIN_PENALTY_FOX = 1;
    public static int MODE_WIN_NO_MOVE = 2;
    public static int MODE_WIN_REPEAT_MOVE = 3;
    public static int MODE_WIN_GIVEUP_MOVE = 4;
    public static int MODE_WIN_TIE_AUTO = 5;
    public static int MODE_WIN_TIE_AGREE = 6;
    public static int MODE_WIN_TIE_DISCONNECT = 7;
    public static int MODE_WIN_SAVE_9 = 0;

    /**
     * Running rewards, both starting at 10 through resetScore and changed by moveStone after every
     * move.
     */
    private float geeseScore;
    private float foxScore;
    /**
     * Indexed [x][y], with y growing in the direction the geese advance.
     */
    private int[][] array = new int[7][7];

    /**
     * turnStone is the cell changed as a side effect of the last move, penaltyStone the goose a
     * fouling fox could have jumped, and bonusFox, when non-null, the only stone allowed to move
     * next.
     */
    private Tuple<Integer> turnStone;
    private Tuple<Integer> penaltyStone;
    private Tuple<Integer> bonusFox;
    private int turnKey;

    private int winTeamKey;
    private int winModeKey;

    /**
     * aiTeamKey is only stored and copied here; turnPlayerKey is the team to move and is switched
     * by updateTurnPlayer.
     */
    private int aiTeamKey;
    private int turnPlayerKey;

    /**
     * isCatchPossible means the moved stone has a jump open from its new cell, isCaught means the
     * last move was itself a jump, and foxHasCatchTransition means the last getAllTransitions call
     * returned only jumps.
     */
    private boolean isCatchPossible;
    private boolean isCaught;
    private boolean isDebugLog = false;
    private boolean foxHasCatchTransition;

    //Number of geese moves in a row without moving forward
    private int noYImprove = 0;

    //History to avoid game replays
    private LinkedList<String> gameStateHistoryFox = new LinkedList<>();
    /**
     * copyGameLogic gives the copy its own list objects; this class only hands these lists out and
     * clears them.
     */
    private LinkedList<String> gameStateHistoryGeese = new LinkedList<>();

    /**
     * Incremented once per moveStone call, PLACE moves included.
     */
    private int numGameMove = 0;

    private int depth;

    public void resetScore() {
        this.geeseScore = 10f;
        this.foxScore = 10f;
    }

    /**
     * The int array starts all zero, which is EMPTY everywhere, until resetStones or setValue lay
     * out stones.
     */
    public GameLogic() {
        turnPlayerKey = GEESE;
        resetScore();
    }

    /**
     * Any key other than FOX or GEESE changes nothing.
     */
    public void popGameHistory(int teamKey) {
        if (teamKey == FOX) {
            BBLogger.i("clear fox history");
            gameStateHistoryFox.clear();
        }
        if (teamKey == GEESE) {
            BBLogger.i("clear geese history");
            gameStateHistoryGeese.clear();
        }
    }

    /**
     * Board cells are copied one by one, so moves on the copy leave this array alone. turnStone,
     * penaltyStone, turnKey, isCaught, isCatchPossible, depth and the debug flag keep their
     * defaults, while bonusFox is passed as the same Tuple object.
     */
    public GameLogic copyGameLogic() {
        //Copy values
        GameLogic copy = new GameLogic();
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                copy.getArray()[x][y] = array[x][y];
            }
        }
        copy.setNoYImprove(noYImprove);
        copy.setGameStateHistoryFox(new LinkedList<>(gameStateHistoryFox));
        copy.setGameStateHistoryGeese(new LinkedList<>(gameStateHistoryGeese));
        copy.setNumGameMove(numGameMove);
        copy.setTurnPlayerKey(turnPlayerKey);
        copy.setAiTeamKey(aiTeamKey);

        copy.setBonusFox(bonusFox);
        copy.setWinModeKey(winModeKey);
        copy.setWinTeamKey(winTeamKey);

        copy.setGeeseScore(geeseScore);
        copy.setFoxScore(foxScore);

        return copy;
    }

    /**
     * Returns the goose no-progress counter as it would be after the transition. Example: counter
     * 3 and a sideways step from (1,2) to (0,2) give 4 on the copy, while a forward step gives 0.
     */
    public int getNumNoYImprove(Transition transition) {

        // Fox moves never change the counter, so nothing is simulated.
        if (getValue(transition.getOldState().getX(), transition.getOldState().getY()) == FOX) {
            BBLogger.iStrange("NOT A GOOSE");
            return 0;
        }

        //Simulate
        GameLogic game = copyGameLogic();

        game.moveStone(transition);

        return game.getNoYImprove();
    }


    /**
     * Playable cells form a cross where x or y lies in 2..4 (33 cells). Geese fill every playable
     * cell with y below 4, which is 3+3+7+7 = 20 geese, foxes start at (2,4) and (4,4), and the
     * rest is empty.
     */
    public void resetStones() {

        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                if ((x >= 2 && x <= 4) || (y >= 2 && y <= 4)) {
                    if (y < 4) {
                        array[x][y] = GEESE;
                    } else if (y == 4 && (x == 2 || x == 4)) {
                        array[x][y] = FOX;
                    } else {
                        array[x][y] = EMPTY;
                    }
                } else {
                    array[x][y] = OUT;
                }
            }
        }
    }

    /**
     * Check fox and geese win
     */
    public void updateEndGame() {

        // Counts geese in the 3x3 target square x 2..4, y 4..6; nine geese fill it completely.
        int geeseNine = 0;
        int numGeese = 0;
        int numFox = 0;

        // Each stone's mobility comes from getPossibleMoves, so this is a full-board move scan.
        boolean isAnyFoxFreeToMove = false;
        boolean isAnyGooseFreeToMove = false;

        // Check geese win
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                if (x >= 2 && x <= 4 && y >= 4) {
                    if (getValue(x, y) == GEESE) {
                        geeseNine++;
                    }
                }
                if (getValue(x, y) == GEESE) {
                    if (!getPossibleMoves(new Tuple<>(x, y)).isEmpty()) {
                        isAnyGooseFreeToMove = true;
                    }
                    numGeese++;
                }

                // Catching a fox
                if (getValue(x, y) == FOX) {
                    if (!getPossibleMoves(new Tuple<>(x, y)).isEmpty()) {
                        isAnyFoxFreeToMove = true;
                    }
                    numFox++;
                }
            }
        }

        // The order decides the result when several conditions hold: a full target square, then
        // fewer than nine geese (the square can no longer be filled), then no fox left, then
        // blocked foxes, then blocked geese. Example: from 20 geese, the fox wins with the 12th
        // capture, which leaves 8. If no condition holds, both keys keep their earlier values.
        if (geeseNine == 9) {
            winTeamKey = TEAM_WIN_GEESE;
            winModeKey = MODE_WIN_SAVE_9;
        } else if (numGeese < 9) {
            winTeamKey = TEAM_WIN_FOX;
            winModeKey = MODE_WIN_SAVE_9;
        } else if (numFox == 0) {
            winTeamKey = TEAM_WIN_GEESE;
            winModeKey = MODE_WIN_PENALTY_FOX;
        } else if (!isAnyFoxFreeToMove) {
            winTeamKey = TEAM_WIN_GEESE;
            winModeKey = MODE_WIN_NO_MOVE;
        } else if (!isAnyGooseFreeToMove) {
            winTeamKey = TEAM_WIN_FOX;
            winModeKey = MODE_WIN_NO_MOVE;
        }
    }

    /**
     * Any key other than FOX returns the geese list, and the live list is returned.
     */
    public LinkedList<String> getGameStateHistory(int team) {
        if (team == FOX) {
            return gameStateHistoryFox;
        } else {
            return gameStateHistoryGeese;
        }
    }

    /**
     * Average y of all geese; geese at y 2 and 4 give 3. With no geese, counter stays 0 and the
     * float division 0/0 yields NaN.
     */
    public float getMeanY() {
        float meanY = 0f;
        float counter = 0f;
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                if (getValue(x, y) == GEESE) {
                    meanY += y;
                    counter++;
                }
            }
        }
        meanY /= counter;
        return meanY;
    }

    /**
     * Average of y squared, which weights advanced geese more: y 2 and 4 give (4+16)/2 = 10. Also
     * NaN with no geese.
     */
    public float getWeightedY() {
        float meanY = 0f;
        float counter = 0f;
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                if (getValue(x, y) == GEESE) {
                    meanY += Math.pow(y, 2);
                    counter++;
                }
            }
        }
        meanY /= counter;
        return meanY;
    }

    /**
     * x is the outer loop, so stones are listed column by column.
     */
    public LinkedList<Tuple<Integer>> getAllStones(int teamKey) {

        LinkedList<Tuple<Integer>> stones = new LinkedList<>();

        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                if(getValue(x, y) == teamKey) {
                    stones.add(new Tuple<>(x, y));
                }
            }
        }

        return stones;
    }

    /**
     * After a move the game may give a bonus move for the fox
     */
    public Tuple<Integer> getRandomMovableStone(int teamKey) {

        // A pending bonus fox is returned whatever teamKey is; otherwise a random movable stone is
        // returned, or null when the team has none.
        if (bonusFox != null) {
            if (AI.IS_DEBUG_LOG) {
                BBLogger.i("random bonus fox");
            }
            return bonusFox;
        }

        return getRandomTuple(getAllMovableStones(teamKey));
    }

    /**
     * The fox picks from getAllTransitions, so capture stays mandatory; geese pick a stone, then a
     * target. The team needs at least one move: an empty fox list makes get(0) throw, and a null
     * goose stone fails in getPossibleMoves.
     */
    public Transition getRandomTransition(int teamKey) {
        Tuple<Integer> oldState;
        Tuple<Integer> newState;
        if (teamKey == FOX) {
            // Catch is mandatory, so only catch transitions are offered when there are any
            LinkedList<Transition> transitions = getAllTransitions(teamKey);

            Collections.shuffle(transitions);
            oldState = transitions.get(0).getOldState();
            newState = transitions.get(0).getNewState();

        } else {
            oldState = getRandomMovableStone(teamKey);

            newState = getRandomTuple(getPossibleMoves(oldState));
        }

        return new Transition(oldState, newState, Transition.MOVE);
    }

    /**
     * Shuffles the caller's list in place, so its order changes, then returns the first element.
     */
    public Tuple<Integer> getRandomTuple(LinkedList<Tuple<Integer>> tuples) {
        if (tuples.isEmpty()) {
            return null;
        }
        Collections.shuffle(tuples);
        return tuples.get(0);
    }

    public void printField() {
        // Output only appears after setDebugLog(true).
        if (!isDebugLog) {
            return;
        }
        printFieldForce();
    }

    public void printFieldForce() {
        BBLogger.i(getFieldString());
    }

    public String getFieldString() {
        // Rows go from y 7 down to 0, so higher y prints above. Row 7 is a header of column
        // indices, each row starts with its y, and each cell kind gets its own symbol.
        String s = "game:\n";
        // Row 7 is the header with the column numbers
        for (int y = 7; y >= 0; y--) {
            s += y + " ";
            for (int x = 0; x < 7; x++) {
                String value = "";
                if (y == 7) {
                    value += x;
                } else {
                    if (array[x][y] == OUT) {
                        value = "⬛️";
                    } else if (array[x][y] == EMPTY) {
                        value = "⬜️";
                    } else if (array[x][y] == GEESE) {
                        value = "\uD83D\uDD35";
                    } else if (array[x][y] == FOX) {
                        value = "\uD83D\uDD34";
                    }
                }
                s += value;
            }
            s += "\n";
        }
        return s;
    }

    /**
     * All stones of the team which have at least one possible move
     */
    public LinkedList<Tuple<Integer>> getAllMovableStones(int teamKey) {
        // A fox whose only targets are jumps still counts, because getPossibleMoves includes
        // jumps.
        LinkedList<Tuple<Integer>> tuples = new LinkedList<>();

        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                if (getValue(x, y) == teamKey) {
                    if (!getPossibleMoves(new Tuple<>(x, y)).isEmpty()) {
                        tuples.add(new Tuple<>(x, y));
                    }
                }
            }
        }
        return tuples;
    }

    /**
     * 3 - Fouls and Turns
     * When taking a piece, the fox may perform further similar moves, which provide
     * an extra time to capture remaining pieces (Figure). In these cases, any pass or
     * overlap of one piece makes him or her lose all further moves and pieces taken in
     * that turn
     *
     * @param newState
     */
    public void updateFoul(Tuple<Integer> oldState, Tuple<Integer> newState) {

        //Check only fox
        if (getValue(oldState) == GEESE) {
            // Goose moves are never fouls.
            return;
        }

        // Making it bigger 2 will cancel the subsequence jumps
        if (len2(oldState, newState) > 2) {
            // This must run before switchPos, while the board still shows the move's origin. A
            // jump (squared length 4 or 8) is the capture itself, so it is recorded and no foul
            // check follows.
            isCaught = true;
            return;
        }

        // The fox made a plain step; if any fox, the mover at its origin included, had a jump
        // open, the step is a foul.
        for (Tuple<Integer> fox : getAllMovableStones(FOX)) {
            for (Tuple<Integer> possible : getPossibleMoves(fox)) {
                if (len2(fox, possible) > 2) {
                    //Make sure, there is only one other catch (foul only on the first catch)
                    if (penaltyStone == null) {
                        // Records the goose of the first jump found in scan order; moveStone
                        // cleared penaltyStone before this call.
                        penaltyStone = getIntermediateStone(fox, possible);

                        // Emptying the origin here makes switchPos copy EMPTY onto the target, so
                        // the stepping fox leaves the board. Example: a step from (2,4) to (2,5)
                        // while a jump is open leaves both cells empty, with turnStone at (2,4).
                        setValue(oldState, EMPTY);
                        turnStone = oldState;
                        turnKey = TURN_PENALTY;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Make life easier and update here, after you know, no penalty
     *
     * @param newState
     */
    public void updateCatchPossible(Tuple<Integer> newState) {
        // Runs after switchPos, so it tests the stone at its new cell; goose targets are never
        // jumps, so geese leave the flag false.
        for (Tuple<Integer> tuple : getPossibleMoves(newState)) {
            if (len2(newState, tuple) > 2) {
                //Possible catch move. But not yet sure, a penalty
                isCatchPossible = true;
                break;
            }
        }
    }

    /**
     * Find all foxes which can perform a jump/catch
     */
    public LinkedList<Tuple<Integer>> getJumpFoxes() {
        // The break adds each fox at most once.
        LinkedList<Tuple<Integer>> jumpFoxes = new LinkedList<>();

        for (Tuple<Integer> fox : getAllStones(FOX)) {
            for (Tuple<Integer> possibleMoves : getPossibleMoves(fox)) {
                if(len2(fox, possibleMoves) > 2){
                    jumpFoxes.add(fox);
                    break;
                }
            }
        }

        return jumpFoxes;
    }

    /**
     * Squared distance: steps give 1 or 2 and jumps 4 or 8, which is why this class tests for a
     * jump with len2 > 2.
     */
    private float len2(Tuple<Integer> oldState, Tuple<Integer> newState) {

        float dx = newState.getX() - oldState.getX();
        float dy = newState.getY() - oldState.getY();

        return dx * dx + dy * dy;
    }

    private float len(Tuple<Integer> oldState, Tuple<Integer> newState) {
        return (float) Math.sqrt(len2(oldState, newState));
    }

    /**
     * Midpoint of a jump, e.g. (2,4) to (4,2) gives (3,3); exact because jump offsets are even.
     */
    private Tuple<Integer> getIntermediateStone(Tuple<Integer> oldState, Tuple<Integer> newState) {

        int dx = (newState.getX() - oldState.getX()) / 2;
        int dy = (newState.getY() - oldState.getY()) / 2;

        return new Tuple<>(oldState.getX() + dx, oldState.getY() + dy);
    }

    public void moveStone(Transition transition) {

        // For PLACE, a fox is put on newState and oldState may be null; otherwise the stone at
        // oldState moves, so oldState must be non-null.
        Tuple<Integer> oldState = transition.getOldState();
        Tuple<Integer> newState = transition.getNewState();

        int stoneKey;
        if (transition.getMoveKey() == Transition.PLACE) {
            setValue(newState.getX(), newState.getY(), FOX);
            stoneKey = FOX;
        } else {
            stoneKey = getValue(oldState);
        }

        // Per-move fields are cleared so that afterwards they describe only this move.
        turnStone = null;
        turnKey = TURN_NORMAL;
        penaltyStone = null;
        winTeamKey = TEAM_WIN_NONE;
        isCatchPossible = false;
        isCaught = false;
        bonusFox = null;

        numGameMove++;

        // Order matters: updateFoul reads the board before the move, switchPos applies the move,
        // and updateCatchPossible reads the board after it.
        if (oldState != null) {
            if (transition.getMoveKey() != Transition.PLACE) {
                // Do not go into here if training setup
                updateFoul(oldState, newState);
                switchPos(oldState, newState);
                updateCatchPossible(newState);
            }
        }

        // One move per turn
        updateTurnPlayer(newState, transition.getMoveKey());

        // Runs on the updated board, after the next player is chosen.
        updateEndGame();

        // Only a move to larger y counts as progress; sideways steps raise the counter.
        if (stoneKey == GEESE) {
            if (newState.getY() > oldState.getY()) {
                noYImprove = 0;
            } else {
                noYImprove ++;
            }
        }

        // Example without a winner: a goose moving from y 3 to 4 adds 1 to geeseScore. Every goose
        // move made while the counter is at least 10 takes 11 off, and each fox capture gives the
        // fox 1 and takes 3 from the geese.
        if (winTeamKey == TEAM_WIN_NONE) {
            if (stoneKey == GEESE) {
                if (newState.getY() > oldState.getY()) {
                    geeseScore+= 1;
                }
                if (noYImprove >= 10){
                    geeseScore -= 11;
                }
            } else {
                if (isCaught){
                    foxScore += 1;
                    geeseScore -= 3;
                }
            }
        } else {
            // TEAM_WIN_BOTH changes no score.
            if (winTeamKey == TEAM_WIN_FOX) {
                foxScore += 100;
                geeseScore -= 10;
            }
            if (winTeamKey == TEAM_WIN_GEESE) {
                geeseScore += 100;
                foxScore -= 10;
            }
        }
    }

    public void updateTurnPlayer(Tuple<Integer> newState, int moveKey) {
        // A PLACE always hands the turn to the geese.
        if (moveKey == Transition.PLACE) {
            turnPlayerKey = GEESE;
            return;
        }


        if (turnPlayerKey == FOX) {

            //Give the fox again a move, if he can jump
            if (isCaught && isCatchPossible
                    || (isCaught && getAllStones(FOX).size() == 1)) {

                // The fox keeps the turn after a capture if another jump is open from its new
                // cell, or after any capture when it is the only fox. Example: a lone fox jumps
                // with no further jump open; it moves again, and getAllTransitions offers only
                // that fox's plain moves.
                turnPlayerKey = FOX;

                // Only this stone is movable in the next round
                bonusFox = newState;
            } else {
                turnPlayerKey = GEESE;
            }

        } else {
            // Any other turn value passes to the fox; which stone actually moved is not checked.
            turnPlayerKey = FOX;
        }
    }


    public LinkedList<Transition> getAllTransitions() {
        // Uses the team whose turn it currently is.
        return getAllTransitions(turnPlayerKey);
    }

    public LinkedList<Transition> getAllTransitions(int teamKey) {

        // The flag is recomputed on every call.
        foxHasCatchTransition = false;

        LinkedList<Tuple<Integer>> movableStones = getAllMovableStones(teamKey);

        LinkedList<Transition> allTransition = new LinkedList<>();
        LinkedList<Transition> allCatchTransition = new LinkedList<>();

        for (Tuple<Integer> stone : movableStones) {
            // While bonusFox is set, only the stone on that cell yields transitions, compared by
            // isEqualValue.
            if (bonusFox != null) {
                if (!stone.isEqualValue(bonusFox)) {
                    continue;
                }
            }
            for (Tuple<Integer> newPos : getPossibleMoves(stone)) {
                if (teamKey == FOX) {
                    if (len2(stone, newPos) > 2) {
                        allCatchTransition.add(new Transition(stone, newPos, Transition.MOVE));
                    }
                }
                allTransition.add(new Transition(stone, newPos, Transition.MOVE));
            }
        }

        // Mandatory capture: when any fox jump exists, plain moves are dropped and only jumps are
        // returned.
        if (allCatchTransition.size() != 0) {
            foxHasCatchTransition = true;
            return allCatchTransition;
        }

        return allTransition;
    }

    public void switchPos(Tuple<Integer> oldState, Tuple<Integer> newState) {
        // The value is read at the origin before it is cleared, so an origin already emptied by
        // updateFoul moves nothing. Example: a jump from (2,4) to (2,2) removes the goose at (2,3)
        // and sets turnStone to (2,3).
        int value = getValue(oldState);
        setValue(oldState, EMPTY);
        setValue(newState, value);

        if (len2(oldState, newState) > 2) {
            Tuple<Integer> turnTuple = new Tuple<>(oldState.getX() + (newState.getX() - oldState.getX()) / 2, oldState.getY() + (newState.getY() - oldState.getY()) / 2);
            setValue(turnTuple, EMPTY);

            turnStone = turnTuple;
            turnKey = TURN_CATCH;
        }
    }

    /**
     * OUT cells are not included.
     */
    public LinkedList<Tuple<Integer>> getAllFreePositions() {
        LinkedList<Tuple<Integer>> positions = new LinkedList<>();

        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                if (getValue(x, y) == EMPTY) {
                    positions.add(new Tuple<>(x, y));
                }
            }
        }
        return positions;
    }

    public LinkedList<Tuple<Integer>> getPossibleMoves(Tuple<Integer> oldPos) {

        LinkedList<Tuple<Integer>> positions = new LinkedList<>();

        // Any value other than GEESE follows the fox rules, an empty cell included.
        int stoneValue = getValue(oldPos.getX(), oldPos.getY());

        if (stoneValue == GEESE) {
            // Geese only first neighbours are possible and it cannot be moved backwards
            for (int dx = -1; dx <= 1; dx++) {
                // dy only takes 0 or 1, so geese move sideways or forward but never to lower y.
                for (int dy = 0; dy <= 1; dy++) {
                    // Diagonal steps (squared length 2) are allowed only where isFullConnected
                    // holds.
                    if (!isFullConnected(oldPos, dx, dy) && (dx * dx + dy * dy) == 2) {
                        continue;
                    }
                    if (dx == 0 && dy == 0) {
                        continue;
                    }
                    // The target must be EMPTY; cells outside the cross and off the board both
                    // read OUT.
                    if (getValue(oldPos.getX() + dx, oldPos.getY() + dy) == EMPTY) {
                        positions.add(new Tuple<>(oldPos.getX() + dx, oldPos.getY() + dy));
                    }
                }
            }
            return positions;
        } else {
            // Fox can move diagonal or vertical from the middle
            // dx, dy between -1 and 1
            for (int dx = -1; dx <= 1; dx++) {
                // All eight neighbours are candidates.
                for (int dy = -1; dy <= 1; dy++) {
                    if (!isFullConnected(oldPos, dx, dy) && (dx * dx + dy * dy) == 2) {
                        continue;
                    }
                    if (dx == 0 && dy == 0) {
                        continue;
                    }
                    if (getValue(oldPos.getX() + dx, oldPos.getY() + dy) == EMPTY) {
                        positions.add(new Tuple<>(oldPos.getX() + dx, oldPos.getY() + dy));
                    }
                }
            }
            // dx, dy between -2 and 2
            for (int dx = -2; dx <= 2; dx += 2) {
                // Jumps in eight directions; a diagonal jump has squared length 8 and needs
                // isFullConnected.
                for (int dy = -2; dy <= 2; dy += 2) {
                    if (!isFullConnected(oldPos, dx, dy) && (dx * dx + dy * dy) == 8) {
                        continue;
                    }
                    int adx = dx / 2;
                    int ady = dy / 2;
                    if (dx == 0 && dy == 0) {
                        continue;
                    }
                    // new point must be empty and attacked point must be geese
                    if (getValue(oldPos.getX() + dx, oldPos.getY() + dy) == EMPTY && getValue(oldPos.getX() + adx, oldPos.getY() + ady) == GEESE) {
                        // The landing cell is empty and the jumped cell holds a goose, so a fox
                        // never jumps a fox.
                        positions.add(new Tuple<>(oldPos.getX() + dx, oldPos.getY() + dy));
                    }
                }
            }
        }
        return positions;
    }

    public void setTieByUser() {
        // No team receives a score for this tie.
        winModeKey = MODE_WIN_TIE_AGREE;
        winTeamKey = TEAM_WIN_BOTH;
    }

    public boolean isFullConnected(Tuple<Integer> oldPos, int dx, int dy) {
        // The target's coordinate sum must be even; a diagonal step or jump changes the sum by an
        // even amount, so this matches the origin's parity. (3,3) has diagonals and (3,2) has
        // none, and odd negative sums give -1 in Java, so they fail too.
        return ((oldPos.getX() + dx) + (oldPos.getY() + dy)) % 2 == 0;
    }

    public int getValue(Tuple<Integer> tuple) {
        return getValue(tuple.getX(), tuple.getY());
    }

    public int getValue(int x, int y) {
        // Out-of-range coordinates read as OUT, so neighbour checks need no bounds test.
        if (x < 0 || x > 6 || y < 0 || y > 6) {
            return OUT;
        }
        return array[x][y];
    }

    public void setValue(int x, int y, int value) {
        // No bounds check; x and y must be 0..6 or the array access throws.
        array[x][y] = value;
    }

    public void setValue(Tuple<Integer> tuple, int value) {
        setValue(tuple.getX(), tuple.getY(), value);
    }

    public void clearArray() {
        // All 49 cells become EMPTY, including those outside the cross, so they are playable until
        // resetStones runs.
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                array[x][y] = EMPTY;
            }
        }
    }

    public Tuple<Integer> getTurnStone() {
        return turnStone;
    }

    public void setTurnStone(Tuple<Integer> turnStone) {
        this.turnStone = turnStone;
    }

    public int getTurnKey() {
        return turnKey;
    }

    public void setTurnKey(int turnKey) {
        this.turnKey = turnKey;
    }

    public int getWinTeamKey() {
        return winTeamKey;
    }

    public int getWinModeKey() {
        return winModeKey;
    }

    public boolean isCatchPossible() {
        return isCatchPossible;
    }

    public int[][] getArray() {
        // Returns the live array, so writes by callers change this board.
        return array;
    }

    public void setArray(int[][] array) {
        this.array = array;
    }

    public Tuple<Integer> getPenaltyStone() {
        return penaltyStone;
    }

    public void setWinTeamKey(int winTeamKey) {
        this.winTeamKey = winTeamKey;
    }

    public void setWinModeKey(int winModeKey) {
        this.winModeKey = winModeKey;
    }

    public void setCatchPossible(boolean catchPossible) {
        isCatchPossible = catchPossible;
    }

    public void setDebugLog(boolean debugLog) {
        isDebugLog = debugLog;
    }

    public boolean isCaught() {
        return isCaught;
    }

    public float getTeamReward(int teamKey) {
        // Any key other than GEESE yields the fox score, as in getScore.
        if(teamKey == GEESE){
            return geeseScore;
        }
        return foxScore;
    }

    public LinkedList<String> getGameStateHistoryGeese() {
        return gameStateHistoryGeese;
    }

    public void setGameStateHistoryGeese(LinkedList<String> gameStateHistoryGeese) {
        this.gameStateHistoryGeese = gameStateHistoryGeese;
    }

    public LinkedList<String> getGameStateHistoryFox() {
        return gameStateHistoryFox;
    }

    public void setGameStateHistoryFox(LinkedList<String> gameStateHistoryFox) {
        this.gameStateHistoryFox = gameStateHistoryFox;
    }

    public int getAiTeamKey() {
        return aiTeamKey;
    }

    public void setAiTeamKey(int aiTeamKey) {
        this.aiTeamKey = aiTeamKey;
    }

    public int getNumGameMove() {
        return numGameMove;
    }

    public void setNumGameMove(int numGameMove) {
        this.numGameMove = numGameMove;
    }

    public void setTurnPlayerKey(int turnPlayerKey) {
        this.turnPlayerKey = turnPlayerKey;
    }

    public int getTurnPlayerKey() {
        return turnPlayerKey;
    }

    @Override
    public String toString() {
        return getFieldString();
    }

    public void addScore(GameLogic simLogic) {
        // Adds another instance's scores onto this one's.
        geeseScore += simLogic.getGeeseScore();
        foxScore += simLogic.getFoxScore();
    }

    public void setBonusFox(Tuple<Integer> bonusFox) {
        this.bonusFox = bonusFox;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public boolean isFoxHasCatchTransition() {
        // Reflects the most recent getAllTransitions call.
        return foxHasCatchTransition;
    }


    public float getGeeseScore() {
        return geeseScore;
    }

    public float getScore(int key) {
        if (key == GEESE) {
            return geeseScore;
        }
        return foxScore;
    }

    public float getFoxScore() {
        return foxScore;
    }

    public void setGeeseScore(float geeseScore) {
        this.geeseScore = geeseScore;
    }

    public void setFoxScore(float foxScore) {
        this.foxScore = foxScore;
    }

    public int getNoYImprove() {
        return noYImprove;
    }

    public void setNoYImprove(int noYImprove) {
        this.noYImprove = noYImprove;
    }
}
