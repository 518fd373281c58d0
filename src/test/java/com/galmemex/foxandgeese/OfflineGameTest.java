package com.galmemex.foxandgeese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmemex.foxandgeese.core.GameLogic;
import com.galmemex.foxandgeese.ui.Avatar;
import com.galmemex.foxandgeese.ui.EndGameBox;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.Server;

import org.junit.Test;

public class OfflineGameTest extends GameTest {

    @Test
    public void twoPlayersOnOneDevice() {
        tap("\"Training\"");
        tap("\"A friend\"");
        move(1, 3, 1, 4);
        assertTrue(stoneAt(1, 4));
        assertFalse(stoneAt(1, 3));
        // A plain fox move while the other fox could capture: the moving fox leaves the board.
        move(4, 4, 5, 4);
        assertFalse(stoneAt(4, 4));
        assertFalse(stoneAt(5, 4));
        run(2);
        move(6, 3, 6, 4);
        // The other fox captures, then the expelled fox is put back on a free cell.
        move(2, 4, 0, 4);
        assertTrue(stoneAt(0, 4));
        assertFalse(stoneAt(1, 4));
        tapCell(3, 5);
        run(1);
        assertTrue(stoneAt(3, 5));

        // Back home, the in-house ad fills in for the interstitial; closed, it leaves the play-again question.
        tap("back.png");
        tap("\"Yes\"");
        tap("house_ad.png");
        tap("\"Yes\"");
        assertEquals(Server.PVP, GameManager.getI().getServerKey());
        assertTrue(stoneAt(2, 4) && stoneAt(1, 3));
    }

    @Test
    public void theComputerAnswersMyMove() throws Exception {
        tap("\"Training\"");
        tap("\"Computer\"");
        tap("\"Easy\"");
        tap("\"Geese\"");
        // On my turn the veil lies over the opponent's side, not over mine.
        run(0.5f);
        assertTrue(shows("white.png 3 1740 ") && !shows("white.png 3 -252 "));
        tapCell(6, 3);
        tapCell(6, 4);
        run(0.3f);
        String before = stones();
        assertTrue(stoneAt(6, 4));
        runUntil(() -> !stones().equals(before), 10);
    }

    @Test
    public void theOpponentGivingUpIsTheFoxesWin() {
        tap("\"Training\"");
        tap("\"Computer\"");
        tap("\"Easy\"");
        tap("\"Foxes\"");
        GameManager.getI().getServer().notifyJsonReceived(Messages.game_give_up_opponent);
        run(3);
        assertTrue(shows("\"You won!\""));
    }

    @Test
    public void aWinAgainstTheComputerAddsTheStake() {
        tap("\"Training\"");
        tap("\"Computer\"");
        tap("\"Easy\"");
        tap("\"Foxes\"");
        GameLogic won = new GameLogic();
        won.setWinTeamKey(GameLogic.TEAM_WIN_FOX);
        EndGameBox endGameBox = GameManager.getI().getGameScreenActor().addBBActor(new EndGameBox());
        endGameBox.fadeIn(won, new Avatar(1));
        run(1);
        assertEquals(1000 + GameManager.getI().getServer().getStake(), GameManager.getI().getPref().getCredits());
        assertTrue(shows("\"You won!\""));
        app.tap(800, 1000);
        run(1);
        assertTrue(shows("\"You won!\""));
        // A tap outside the box returns home, where the first win asks for a rating; a tap outside that box closes it.
        app.tap(800, 1990);
        run(1);
        assertTrue(shows("\"Enjoying the game?\""));
        app.tap(800, 1990);
        run(1);
        assertFalse(shows("\"Enjoying the game?\""));
    }
}
