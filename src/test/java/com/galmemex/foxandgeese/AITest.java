/*
 * Checks the search player on two positions. From the opening setup, its chosen transition must
 * match one the rules list. Where a fox can jump a goose, it must pick a jump. It extends
 * GameTest, so a full game is also started around each test.
 */
package com.galmemex.foxandgeese;

import static org.junit.Assert.assertTrue;

import com.galmemex.foxandgeese.core.GameLogic;
import com.galmemex.foxandgeese.mcts.AI;
import com.galmemex.foxandgeese.mcts.Transition;

import org.junit.Test;

public class AITest extends GameTest {

    /**
     * Builds a new AI on each call, resets it to the position, runs it, and only then reads its
     * best transition.
     */
    private Transition search(GameLogic logic) {
        AI ai = new AI();
        ai.reset(logic);
        ai.run();
        return ai.getBestTransition();
    }

    /**
     * Compares cells by value, since the AI's transitions are separate objects from those the
     * logic lists; the move kind is not compared.
     */
    private boolean isLegal(GameLogic logic, Transition move) {
        for (Transition transition : logic.getAllTransitions()) {
            if (transition.getOldState().isEqualValue(move.getOldState()) && transition.getNewState().isEqualValue(move.getNewState())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theAIAnswersWithALegalMove() {
        GameLogic logic = new GameLogic();
        logic.resetStones();
        assertTrue(isLegal(logic, search(logic)));
    }

    @Test
    public void theAIFoxTakesACapture() {
        GameLogic logic = GameLogicTest.board(GameLogic.FOX,
                "##...##", "##...##", "f..f...", "..gg...", "ggg.ggg", "##ggg##", "##ggg##");
        Transition move = search(logic);
        assertTrue(isLegal(logic, move));
        // The fox at 3,4 can jump the goose at 3,3 to the empty 3,2. A jump changes one coordinate
        // by exactly two, while a plain step changes each by at most one.
        assertTrue(Math.abs(move.getNewState().getY() - move.getOldState().getY()) == 2
                || Math.abs(move.getNewState().getX() - move.getOldState().getX()) == 2);
    }
}
