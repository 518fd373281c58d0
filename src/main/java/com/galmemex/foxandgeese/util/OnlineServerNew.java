/*
 * Runs the client side of online play over a websocket. connect() opens the socket on a daemon
 * thread and posts the result back to the render thread, where login goes out. A two-second
 * keep-alive on the screens' actor either pings or reconnects. Incoming JSON is parsed on the
 * socket's thread, and updateState then turns it into fields and saved preferences. When a game
 * starts, the stake and the expected Elo loss are charged at once, and the Elo and credit getters
 * compute results against the values saved at that moment. Outgoing messages go through
 * WebSocketManager, which holds them while offline.
 */
package com.galmemex.foxandgeese.util;

import com.badlogic.gdx.Gdx;
import com.galmemex.foxandgeese.actions.RepeatAction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedList;

/**
 * The online game over the websocket. Incoming messages update this class's state on the render
 * thread first and only then reach the screens' listeners, so a listener always reads the new
 * state. The state never depends on a listener of its own: screens clear all listeners on every
 * change.
 */
public class OnlineServerNew extends Server {

    /**
     * The most Elo one game can move. Because of rounding, the gain for a win plus the charge for
     * a loss comes to 32, give or take one.
     */
    private static final double ELO_K = 32;

    private WebSocketManager webSocketManager;
    // Set and cleared on the render thread; the connect thread posts its end back there.
    private boolean isConnectRunning = false;
    /**
     * True once a connect came up; connect() uses it to report a later drop, and clearing it in
     * onConnectionLost makes each drop reported only once.
     */
    private boolean wasConnected = false;
    private boolean isLoginDone = false;
    /**
     * Set when the link drops during a game, and cleared either by the next login reply, which
     * raises restore_game, or by a new start_game.
     */
    private boolean isRestorePending = false;

    /**
     * -1 until the server sends online_user_list.
     */
    private int onlineUserCount = -1;
    /**
     * The opponent of the current or last game; it is an empty record until the first start_game.
     */
    private StatisticsData yourData = new StatisticsData();
    private boolean isGameTimeOut = false;
    /**
     * Credits and Elo as saved before the stake was charged; getCredit, getElo and getExpectation
     * all compute from these.
     */
    private int creditBefore;
    private int eloBefore;

    /**
     * Grows by one entry for each daily_bonus that carries positive credits; getBonuses returns
     * this same list.
     */
    private LinkedList<Bonus> bonuses = new LinkedList<>();
    private JSONObject specialOffer;
    private JSONArray leaderBoard;
    private int myRank = -1;
    /**
     * Notification keys, kept without duplicates and never removed here.
     */
    private LinkedList<String> notifications = new LinkedList<>();

    public OnlineServerNew() {
        super(ONLINE_NEW);
        // -1 means no game is running; setGameId and onConnectionLost test for it.
        gameId = -1;

        webSocketManager = new WebSocketManager(new WebsocketClientEndpoint.MessageHandler() {
            @Override
            public void handleMessage(String message) {
                onMessage(message);
            }
        });
        // A system property lets two launchers on one machine point at a chosen server.
        String socketUrl = System.getProperty("socketUrl");
        if (socketUrl == null) {
            // Used only when no system property is set; when the settings lack the key too, null
            // is passed on.
            socketUrl = GameManager.getI().getSettings().optString("socketUrl", null);
        }
        webSocketManager.setSocketUrl(socketUrl);

        // The screens act this actor every frame, so this is the keep-alive.
        actor.addAction(new RepeatAction(2f) {
            @Override
            public void run() {
                keepAlive();
            }
        });
    }

    private void keepAlive() {
        // No traffic goes out until GDPR consent is saved, and none after the game manager is
        // disposed.
        if (!GameManager.getI().getPref().isGDPR() || GameManager.getI().isDisposed()) {
            return;
        }
        if (hasInternet()) {
            send(message(Messages.client_ping));
        } else {
            // connect() itself notices a lost link and skips the attempt when one is already
            // running.
            connect();
        }
    }

    /**
     * Resets the login state. During a game it marks the game for restore and tells the listeners,
     * who see gameId still set.
     */
    private void onConnectionLost() {
        BBLogger.i("online connection lost, gameId = " + gameId);
        wasConnected = false;
        isLoginDone = false;
        if (gameId != -1) {
            isRestorePending = true;
            notifyJsonReceived(Messages.lost_internet_connection);
        }
    }

    /**
     * Connects on a background thread, as the connection waits up to a few seconds; one attempt
     * at a time. Login goes out on the render thread once the socket is up.
     */
    public void connect() {
        // A link that was up and is now down is reported before a reconnect is tried.
        if (wasConnected && !hasInternet()) {
            onConnectionLost();
        }
        if (isConnectRunning || hasInternet()) {
            return;
        }
        // Set before the thread starts and cleared only by the posted runnable in finally, so even
        // a connect that throws frees the next attempt without a race between threads.
        isConnectRunning = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    webSocketManager.connect();
                } finally {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            isConnectRunning = false;
                            onConnectDone();
                        }
                    });
                }
            }
        }, "websocket-connect");
        // A daemon thread does not keep the program alive if the game quits while it waits.
        thread.setDaemon(true);
        thread.start();
    }

    private void onConnectDone() {
        // A failed connect ends here with wasConnected left false; the next keep-alive tries
        // again.
        if (!hasInternet() || GameManager.getI().isDisposed()) {
            return;
        }
        wasConnected = true;
        JSONObject login = message(Messages.login);
        JSONUtil.put(login, "userId", getMyId());
        JSONUtil.put(login, "data", GameManager.getI().getPref().getStatisticsData().toJSON());
        BBLogger.i("online out " + login);
        // Login goes straight out ahead of what was queued while offline, since the server knows
        // the sender only after it; a ping then flushes the queue.
        try {
            // If the direct send throws, the failure is logged and the ping below still goes
            // through the queue.
            webSocketManager.getClientEndPoint().sendMessage(login.toString());
        } catch (Exception e) {
            BBLogger.e("send login", e);
        }
        send(message(Messages.client_ping));
    }

    /**
     * Called on the socket's reading thread: parsed there, handled on the render thread.
     */
    private void onMessage(String text) {
        final JSONObject jsonObject;
        try {
            // Text that is not JSON is dropped here and never reaches the render thread or the
            // listeners.
            jsonObject = new JSONObject(text);
        } catch (Exception e) {
            BBLogger.e("online bad message " + text, e);
            return;
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (GameManager.getI().isDisposed()) {
                    return;
                }
                BBLogger.i("online in " + text);
                String msg = jsonObject.optString("message");
                try {
                    // A failing update is logged, so the listeners still get the message.
                    updateState(msg, jsonObject);
                } catch (Exception e) {
                    BBLogger.e("online update " + text, e);
                }
                notifyJsonReceived(jsonObject);
                // A game cut off by a lost connection is told it is back once logged in again.
                if (msg.equals(Messages.login) && isRestorePending) {
                    isRestorePending = false;
                    if (gameId != -1) {
                        notifyJsonReceived(Messages.restore_game);
                    }
                }
            }
        });
    }

    private void updateState(String msg, JSONObject data) {
        Pref pref = GameManager.getI().getPref();
        // Names not matched below change no state; they only reach the listeners.
        if (msg.equals(Messages.login)) {
            isLoginDone = true;
        } else if (msg.equals(Messages.online_user_list)) {
            onlineUserCount = data.optInt("count", -1);
        } else if (msg.equals(Messages.start_game)) {
            gameId = data.optLong("gameId");
            myTeamKey = data.optInt("team");
            stake = data.optInt("stake");
            // With no "opponent" object this is an empty record with Elo 0.
            yourData = StatisticsData.fromJSON(data.optJSONObject("opponent"));
            yourId = yourData.getUserId();
            isGameTimeOut = false;
            isRestorePending = false;
            // yourData and eloBefore are set before getEloLoose, which reads both. Example: 500
            // credits, stake 50, both players at Elo 1000 gives E = 0.5 and a loss of 16, so 450
            // and 984 are saved, while getCredit(true) = 550 and getElo(true) = 1016.
            creditBefore = pref.getCredits();
            eloBefore = pref.getElo();
            // Taken at once, so leaving the game counts as a loss; the end box saves the result.
            pref.setCredits(creditBefore - stake, "stake");
            pref.setElo(eloBefore - getEloLoose(), "stake");
            BBLogger.i("online start game " + gameId + " team " + myTeamKey + " vs " + yourId);
        } else if (msg.equals(Messages.daily_bonus)) {
            int credits = data.optInt("credits", 0);
            // A missing or zero amount adds no bonus.
            if (credits > 0) {
                bonuses.add(new Bonus(Bonus.DAILY, credits));
            }
        } else if (msg.equals(Messages.show_special_offer)) {
            // A message without "offer" clears any offer not yet taken.
            specialOffer = data.optJSONObject("offer");
        } else if (msg.equals(Messages.get_scores)) {
            // Missing "scores" leaves getLeaderBoard returning null.
            leaderBoard = data.optJSONArray("scores");
            myRank = data.optInt("myRank", -1);
        } else if (msg.equals(Messages.get_user_settings)) {
            pref.setUserLocked(data.optBoolean("locked", false));
        } else if (msg.equals(Messages.restore_user)) {
            JSONObject user = data.optJSONObject("data");
            if (user != null) {
                // Only the keys present are applied; the others keep their saved values.
                if (user.has("name")) pref.setUserName(user.optString("name"));
                if (user.has("elo")) pref.setElo(user.optInt("elo"), "restore_user");
                if (user.has("credits")) pref.setCredits(user.optInt("credits"), "restore_user");
            }
        } else if (msg.equals(Messages.notification)) {
            String key = data.optString("key", "");
            // An empty key or one already known is ignored.
            if (!key.isEmpty() && !notifications.contains(key)) {
                notifications.add(key);
            }
        }
    }

    private JSONObject message(String name) {
        JSONObject jsonObject = new JSONObject();
        JSONUtil.put(jsonObject, "message", name);
        return jsonObject;
    }

    private void send(JSONObject jsonObject) {
        // Pings go out on every keep-alive, so they are left out of the log.
        if (!jsonObject.optString("message").equals(Messages.client_ping)) {
            BBLogger.i("online out " + jsonObject);
        }
        webSocketManager.sendMessage(jsonObject);
    }

    /**
     * My own messages go to the game server. The two-argument form stays local: the AI's moves for
     * the opponent after a time-out.
     */
    @Override
    public void sendGameUpdate(JSONObject jsonObject) {
        send(jsonObject);
    }

    public boolean hasInternet() {
        return webSocketManager.isConnected();
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public boolean isLoginDone() {
        return isLoginDone;
    }

    public void findGame() {
        JSONObject jsonObject = message(Messages.find_game);
        int stakeKey = GameManager.getI().getPref().getStakeKey();
        JSONUtil.put(jsonObject, "stake", GameManager.getI().getStakes().get(stakeKey));
        send(jsonObject);
    }

    public void cancelFindGame() {
        send(message(Messages.cancel_find_game));
    }

    /**
     * My chance to win, E = 1 / (1 + 10^((yourElo - myElo) / 400)).
     */
    private double getExpectation() {
        // Example: my Elo 1000 against yours 1200 gives 10^0.5 ≈ 3.162 and E ≈ 0.240, so a win
        // gains round(24.3) = 24 and a loss costs round(7.7) = 8.
        return 1.0 / (1.0 + Math.pow(10, (yourData.getElo() - eloBefore) / 400.0));
    }

    public int getEloWin() {
        return (int) Math.round(ELO_K * (1 - getExpectation()));
    }

    public int getEloLoose() {
        return (int) Math.round(ELO_K * getExpectation());
    }

    public int getElo(boolean win) {
        // Counted from eloBefore, not from the currently saved Elo, which already has the loss
        // taken off.
        return eloBefore + (win ? getEloWin() : -getEloLoose());
    }

    public int getCredit(boolean win) {
        // The stake counts the same either way; it was already taken from the saved credits at
        // start.
        return creditBefore + (win ? stake : -stake);
    }

    public int getCreditBefore() {
        return creditBefore;
    }

    public int getEloBefore() {
        return eloBefore;
    }

    public StatisticsData getYourData() {
        return yourData;
    }

    @Override
    public String getYourName() {
        return yourData.getName();
    }

    @Override
    public String getMyId() {
        return GameManager.getI().getPref().getUserId();
    }

    public void sendTieRequest() {
        sendGameUpdate(message(Messages.tie_request));
    }

    public void sendTieRequestAccept() {
        sendGameUpdate(message(Messages.tie_yes));
    }

    public void sendTieRequestDecline() {
        sendGameUpdate(message(Messages.tie_no));
    }

    public void sendChat(String text) {
        JSONObject jsonObject = message(Messages.chat);
        JSONUtil.put(jsonObject, "text", text);
        sendGameUpdate(jsonObject);
    }

    public void sendEmoji(int emoji) {
        JSONObject jsonObject = message(Messages.emoji);
        JSONUtil.put(jsonObject, "emoji", emoji);
        sendGameUpdate(jsonObject);
    }

    public void sendEvent(String name) {
        sendEvent(name, new JSONObject());
    }

    public void sendEvent(String name, JSONObject data) {
        JSONObject jsonObject = message(Messages.event);
        JSONUtil.put(jsonObject, "event", name);
        JSONUtil.put(jsonObject, "data", data);
        send(jsonObject);
    }

    public void setGameTimeOut(boolean gameTimeOut) {
        isGameTimeOut = gameTimeOut;
    }

    public boolean isGameTimeOut() {
        return isGameTimeOut;
    }

    /**
     * -1 after a game tells the server the room is left.
     */
    @Override
    public void setGameId(long id) {
        // gameId is tested before super overwrites it. Only leaving a running game sends
        // leave_room; -1 to -1 sends nothing.
        if (gameId != -1 && id == -1) {
            send(message(Messages.leave_room));
        }
        super.setGameId(id);
    }

    public LinkedList<Bonus> getBonuses() {
        return bonuses;
    }

    public void getDailyBonus() {
        send(message(Messages.daily_bonus));
    }

    public void requestSpecialOffer() {
        send(message(Messages.request_special_offer));
    }

    /**
     * The offer is handed out once.
     */
    public JSONObject getSpecialOffer() {
        // A second call returns null until the server sends a new offer.
        JSONObject offer = specialOffer;
        specialOffer = null;
        return offer;
    }

    public void getMyRanks() {
        send(message(Messages.get_scores));
    }

    public void clearLeaderBoard() {
        // getLeaderBoard returns null until the fresh answer arrives.
        leaderBoard = null;
        send(message(Messages.get_scores));
    }

    /**
     * null until the server sent the scores.
     */
    public JSONArray getLeaderBoard() {
        return leaderBoard;
    }

    public int getMyRank() {
        return myRank;
    }

    public void updateServerSettings() {
        send(message(Messages.get_global_client_settings));
    }

    public void updateUserSettings() {
        send(message(Messages.get_user_settings));
    }

    public void updateUserData() {
        JSONObject jsonObject = message(Messages.update_user);
        JSONUtil.put(jsonObject, "data", GameManager.getI().getPref().getStatisticsData().toJSON());
        send(jsonObject);
    }

    public void checkNotifications() {
        send(message(Messages.check_notifications));
    }

    public boolean hasNotification(String key) {
        return notifications.contains(key);
    }

    public void sendOfflineInvite() {
        send(message(Messages.offline_invite));
    }

    @Override
    public void dispose() {
        // The endpoint may be null before any connection was made.
        WebsocketClientEndpoint clientEndPoint = webSocketManager.getClientEndPoint();
        if (clientEndPoint != null) {
            clientEndPoint.close();
        }
    }
}
