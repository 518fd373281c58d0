/*
 * Plays online against a second client, Bob, through a GameServer started once per class on a free
 * port. The socketUrl property carries that server's address. Opponent queues each incoming JSON
 * message so a test can wait for one by name, and sends messages built from name-value pairs.
 * pair() takes the game through consent and the lobby, logs Bob in and has him ask for a game.
 * Tests then exchange moves, give up, drop out or push server commands, and check credits, Elo and
 * the screen.
 */
package com.galmemex.foxandgeese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galmemex.foxandgeese.core.GameLogic;
import com.galmemex.foxandgeese.server.GameServer;
import com.galmemex.foxandgeese.ui.HomeScreen;
import com.galmemex.foxandgeese.util.GameManager;
import com.galmemex.foxandgeese.util.Messages;
import com.galmemex.foxandgeese.util.Pref;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The game against another player, "Bob": a plain client of the game server stand-in.
 */
public class OnlineGameTest extends GameTest {

    private static GameServer server;
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 and closing again yields a port that was free at that moment, for the
        // server to bind next.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new GameServer(port);
        server.start();
        System.setProperty("socketUrl", "ws://localhost:" + port);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Cleared so later test classes in the same JVM do not see it; stop waits up to 1000 ms.
        System.clearProperty("socketUrl");
        server.stop(1000);
    }

    private static class Opponent extends WebSocketClient {
        /**
         * Filled on the socket's thread and drained by await on the test thread, hence a blocking
         * queue.
         */
        private final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();

        Opponent() {
            super(URI.create("ws://localhost:" + port));
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            received.add(new JSONObject(message));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception e) {
        }

        /**
         * Fields alternate name and value, so say(find_game, "stake", 100) sends
         * {"message":find_game,"stake":100}; an odd count throws on the missing value.
         */
        void say(String message, Object... fields) {
            JSONObject json = new JSONObject().put("message", message);
            for (int i = 0; i < fields.length; i += 2) {
                json.put((String) fields[i], fields[i + 1]);
            }
            send(json.toString());
        }

        JSONObject await(String message) throws InterruptedException {
            while (true) {
                // Each poll waits up to 10 s, and messages with other names are discarded, so a
                // later await cannot see them.
                JSONObject json = received.poll(10, TimeUnit.SECONDS);
                // A timeout yields null and fails with the awaited name as the message.
                assertNotNull(message, json);
                if (json.optString("message").equals(message)) {
                    return json;
                }
            }
        }
    }

    private Pref pref() {
        return GameManager.getI().getPref();
    }

    private void goOnline() throws InterruptedException {
        tap("\"Online\"");
        tap("\"Yes\"");
        // Steps frames in real time until the online client reports its login done, failing after
        // 10 s.
        runUntil(() -> GameManager.getI().getOnlineServerNew().isLoginDone(), 10);
    }

    private void logIn(Opponent bob) throws InterruptedException {
        bob.connectBlocking();
        // Bob's Elo of 1200 sets the rating figures checked in the first test.
        bob.say(Messages.login, "userId", "bob", "data", new JSONObject().put("userId", "bob").put("name", "Bob").put("elo", 1200));
    }

    /**
     * Consent, the lobby's play button, and Bob asking for a game at the same stake. Returns Bob's team.
     */
    private int pair(Opponent bob) throws Exception {
        goOnline();
        tap("\"Online\"");
        tap("\"Play\"");
        logIn(bob);
        bob.say(Messages.find_game, "stake", 100);
        // start_game tells Bob his team, which decides who opens in the tests.
        int team = bob.await(Messages.start_game).getInt("team");
        // Waits until the game screen is the active UI screen, then one more second.
        runUntil(() -> GameManager.getI().getUIScreen() == GameManager.getI().getGameScreenActor(), 10);
        run(1);
        return team;
    }

    private void assertMove(JSONObject transition, int oldX, int oldY, int newX, int newY) {
        assertEquals(oldX + " " + oldY + " " + newX + " " + newY, transition.getInt("oldX") + " " + transition.getInt("oldY")
                + " " + transition.getInt("newX") + " " + transition.getInt("newY"));
    }

    @Test
    public void movesTravelBothWaysAndBobGivingUpIsMyWin() throws Exception {
        Opponent bob = new Opponent();
        int bobTeam = pair(bob);
        assertTrue(shows("\"Bob\""));
        // The stake and the Elo loss are taken at once: against 1200, E = 1 / (1 + 10^(200 / 400)) = 0.24.
        assertEquals(900, pref().getCredits());
        assertEquals(1000 - 8, pref().getElo());
        // The geese open. If Bob has them, he plays 6,3 to 6,4 and the player answers as the
        // foxes; otherwise the same two moves are made with the roles swapped.
        if (bobTeam == GameLogic.GEESE) {
            bob.say(Messages.transition, "oldX", 6, "oldY", 3, "newX", 6, "newY", 4, "moveKey", 1);
            runUntil(() -> stoneAt(6, 4), 10);
            run(0.5f);
            move(4, 4, 4, 5);
            assertMove(bob.await(Messages.transition), 4, 4, 4, 5);
        } else {
            move(6, 3, 6, 4);
            assertMove(bob.await(Messages.transition), 6, 3, 6, 4);
            bob.say(Messages.transition, "oldX", 4, "oldY", 4, "newX", 4, "newY", 5, "moveKey", 1);
            runUntil(() -> stoneAt(4, 5), 10);
        }
        // Bob gives up, which should end the game as the player's win; the server then sends Bob
        // game_over.
        bob.say(Messages.giveup_me);
        runUntil(() -> shows("\"You won!\""), 10);
        // From 900: the 100 stake comes back and 100 more is won.
        assertEquals(1100, pref().getCredits());
        // The win undoes the 8 taken at the start and adds 24, which fits a factor of 32: 32 ×
        // 0.24 ≈ 8 and 32 × 0.76 ≈ 24.
        assertEquals(1000 + 24, pref().getElo());
        bob.await(Messages.game_over);
        bob.closeBlocking();
    }

    @Test
    public void whenBobDropsOutTheComputerPlaysOn() throws Exception {
        Opponent bob = new Opponent();
        int bobTeam = pair(bob);
        // Bob leaves mid-game; the test then waits for the online client to report a game timeout.
        bob.closeBlocking();
        runUntil(() -> GameManager.getI().getOnlineServerNew().isGameTimeOut(), 10);
        // If Bob had the foxes, the player holds the geese and must open first, so a goose moves
        // before the test waits for the computer's reply.
        if (bobTeam == GameLogic.FOX) {
            move(6, 3, 6, 4);
        }
        String before = stones();
        // Any change in the stone lines within 20 s counts as the computer's move.
        runUntil(() -> !stones().equals(before), 20);
    }

    @Test
    public void theHighScoresListThePlayersByEloWithMyRank() throws Exception {
        Opponent bob = new Opponent();
        logIn(bob);
        // a message typed for an id that never logged in adds no player to the scores
        server.command("send nobody {\"message\":\"server_bonus\",\"credits\":500}");
        goOnline();
        tap("highscore.png");
        runUntil(() -> shows("\"1. Bob\""), 10);
        String look = app.look();
        // For a row "3. <name>", the text cut before the dot ends in "3, and the part after the
        // last quote, 3, must appear as the shown rank.
        String myRow = look.substring(0, look.indexOf(". " + pref().getUserName() + "\""));
        assertTrue(look.contains("\"My rank: " + myRow.substring(myRow.lastIndexOf('"') + 1) + "\""));
        // No row may show a number and dot followed by nothing, which would be a listed player
        // with an empty name.
        assertFalse(look.matches("(?s).*\"\\d+\\. \".*"));
        bob.closeBlocking();
    }

    @Test
    public void aPushedNotificationLightsItsBadgeAndDeletingTheClientRebuildsHome() throws Exception {
        goOnline();
        assertFalse(shows("badge.png"));
        // Sends raw JSON to one client id through the server's command line; this message should
        // light the badge.
        server.command("send " + pref().getUserId() + " {\"message\":\"notification\",\"key\":\"onlineNotification\"}");
        runUntil(() -> shows("badge.png"), 10);
        // The old HomeScreen is kept so the wait can detect home being rebuilt after
        // delete_client.
        HomeScreen home = GameManager.getI().getHomeScreen();
        server.command("send " + pref().getUserId() + " {\"message\":\"delete_client\"}");
        runUntil(() -> GameManager.getI().getHomeScreen() != home, 10);
        run(1);
        assertTrue(shows("\"Your account was deleted.\""));
    }
}
