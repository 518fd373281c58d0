/*
 * Unit tests of the rules in GameLogic. They are built on board(), which lays out a 7 by 7
 * position from text rows and sets whose turn it is. The helpers play a MOVE transition and search
 * cells by value. The cases cover goose steps, forced and repeated fox captures, the expulsion of
 * a fox that skipped a capture and its placement back, and five ways to win.
 */
package com.galmemex.foxandgeese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmemex.foxandgeese.core.GameLogic;
import com.galmemex.foxandgeese.mcts.Transition;
import com.galmemex.foxandgeese.ui.Tuple;

import org.junit.Test;

import java.util.LinkedList;

public class GameLogicTest {

    /**
     * Rows from y = 6 down to y = 0: '#' off the board, '.' empty, 'g' a goose, 'f' a fox.
     */
    static GameLogic board(int turn, String... rows) {
        // Overwrites every one of the 49 cells, so whatever the constructor placed is replaced.
        GameLogic logic = new GameLogic();
        for (int y = 0; y < 7; y++) {
            for (int x = 0; x < 7; x++) {
                // The first string is the top row, y = 6, so rows[6 - y] maps text read top-down
                // onto y counting up; y = 0 reads rows[6], the last string. Any character other
                // than '#', 'g' or 'f' counts as empty.
                char c = rows[6 - y].charAt(x);
                logic.setValue(x, y, c == '#' ? GameLogic.OUT : c == 'g' ? GameLogic.GEESE : c == 'f' ? GameLogic.FOX : GameLogic.EMPTY);
            }
        }
        logic.setTurnPlayerKey(turn);
        return logic;
    }

    static Tuple<Integer> at(int x, int y) {
        return new Tuple<>(x, y);
    }

    /**
     * Always builds a plain MOVE transition; a capture is played the same way, as a move to the
     * cell two away, as in 3,4 to 3,2 below.
     */
    static void play(GameLogic logic, int x1, int y1, int x2, int y2) {
        logic.moveStone(new Transition(at(x1, y1), at(x2, y2), Transition.MOVE));
    }

    /**
     * Uses isEqualValue because the listed tuples are distinct objects from the ones at() creates.
     */
    static boolean contains(Iterable<Tuple<Integer>> tuples, int x, int y) {
        for (Tuple<Integer> tuple : tuples) {
            if (tuple.isEqualValue(at(x, y))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gooseStepsForwardOrSidewaysButNeverBack() {
        GameLogic logic = board(GameLogic.GEESE,
                "##...##", "##...##", "f......", "...g...", "ggggggg", "##ggg##", "##ggg##");
        assertTrue(contains(logic.getPossibleMoves(at(3, 3)), 3, 4));
        assertTrue(contains(logic.getPossibleMoves(at(3, 3)), 4, 3));
        assertFalse(contains(logic.getPossibleMoves(at(3, 3)), 3, 2));
        // Diagonals exist only between cells whose x + y is even.
        assertFalse(contains(logic.getPossibleMoves(at(1, 2)), 2, 3));
    }

    @Test
    public void aFoxMustCaptureAndMayCaptureAgain() {
        GameLogic logic = board(GameLogic.FOX,
                "##...##", "##...##", "f..f...", "g..g.gg", "gg...gg", "##.g.##", "##g.g##");
        // The fox at 3,4 (3 + 4 odd, so no diagonals) can jump 3,3 to the empty 3,2, and the fox
        // at 0,4 has no jump. Because a capture exists, only that one transition is listed.
        LinkedList<Transition> transitions = logic.getAllTransitions();
        assertEquals(1, transitions.size());
        assertTrue(transitions.getFirst().getNewState().isEqualValue(at(3, 2)));
        play(logic, 3, 4, 3, 2);
        assertEquals(GameLogic.EMPTY, logic.getValue(3, 3));
        // From 3,2 the fox can jump the goose at 3,1 to the empty 3,0. The turn therefore stays
        // with the fox as a catch turn, with exactly that transition.
        assertEquals(GameLogic.TURN_CATCH, logic.getTurnKey());
        assertEquals(GameLogic.FOX, logic.getTurnPlayerKey());
        assertEquals(1, logic.getAllTransitions().size());
    }

    @Test
    public void aSkippedCaptureExpelsTheFoxThatMovedAndItIsPlacedBack() {
        GameLogic logic = board(GameLogic.FOX,
                "##...##", "##...##", "f.f.g..", "...g...", "g......", "##ggg##", "##ggg##");
        // The fox at 2,4 (2 + 4 even) could jump the goose at 3,3 diagonally to 4,2. This plain
        // step by the other fox is therefore the skipped capture.
        play(logic, 0, 4, 1, 4);
        assertEquals(GameLogic.EMPTY, logic.getValue(0, 4));
        assertEquals(GameLogic.EMPTY, logic.getValue(1, 4));
        assertEquals(GameLogic.TURN_PENALTY, logic.getTurnKey());
        // The penalty stone recorded is the goose at 3,3 that was not taken, and the turn passes
        // to the geese.
        assertTrue(logic.getPenaltyStone().isEqualValue(at(3, 3)));
        assertEquals(GameLogic.GEESE, logic.getTurnPlayerKey());

        // A PLACE transition has no old cell; the expelled fox returns at 0,4 and the turn stays
        // with the geese.
        logic.moveStone(new Transition(null, at(0, 4), Transition.PLACE));
        assertEquals(GameLogic.FOX, logic.getValue(0, 4));
        assertEquals(GameLogic.GEESE, logic.getTurnPlayerKey());
    }

    @Test
    public void eachWayToWin() {
        // Moving 3,3 to 4,4 completes the nine cells x 2 to 4, y 4 to 6 with geese.
        assertWin(GameLogic.TEAM_WIN_GEESE, GameLogic.MODE_WIN_SAVE_9, board(GameLogic.GEESE,
                "##ggg##", "##ggg##", "f.gg...", "...g...", ".......", "##...##", "##...##"), 3, 3, 4, 4);
        // Nine geese stand before the jump over 3,3 and eight after it.
        assertWin(GameLogic.TEAM_WIN_FOX, GameLogic.MODE_WIN_SAVE_9, board(GameLogic.FOX,
                "##...##", "##...##", "...f...", "...g...", "ggg.ggg", "##g.g##", "##...##"), 3, 4, 3, 2);
        // The only fox could jump 1,4 to 2,4 but steps down instead, so it is expelled and no fox
        // remains.
        assertWin(GameLogic.TEAM_WIN_GEESE, GameLogic.MODE_WIN_PENALTY_FOX, board(GameLogic.FOX,
                "##...##", "##...##", "fg.....", ".......", "..ggggg", "##ggg##", "##g..##"), 0, 4, 0, 3);
        // After 4,5 goes to 4,6, the fox at 2,6 finds every neighbour a goose and every landing
        // cell filled.
        assertWin(GameLogic.TEAM_WIN_GEESE, GameLogic.MODE_WIN_NO_MOVE, board(GameLogic.GEESE,
                "##fg.##", "##ggg##", "..g.g..", ".......", "ggg....", "##...##", "##...##"), 4, 5, 4, 6);
        // No capture is skipped here. Afterwards, the geese in rows 2 and 3 are blocked by one
        // another and by the full fox row, so they cannot move.
        assertWin(GameLogic.TEAM_WIN_FOX, GameLogic.MODE_WIN_NO_MOVE, board(GameLogic.FOX,
                "##...##", "##.f.##", "fffffff", "ggggggg", "ggggggg", "##...##", "##...##"), 3, 5, 2, 5);
    }

    /**
     * Plays one MOVE, then checks only who won and how, not whose turn follows.
     */
    private void assertWin(int team, int mode, GameLogic logic, int x1, int y1, int x2, int y2) {
        play(logic, x1, y1, x2, y2);
        assertEquals(team, logic.getWinTeamKey());
        assertEquals(mode, logic.getWinModeKey());
    }
}
