/*
 * Carries the messages of a game session as JSON objects whose "message" field names the kind, for
 * example transition. Here sendGameUpdate does not transmit anything; it hands the object straight
 * to notifyJsonReceived, so a sent move comes back to the registered listeners as if it had been
 * received. notifyJsonReceived posts delivery onto the libGDX application thread and then calls
 * each listener. getMove runs the shared AI and sends its chosen transition under yourId as the
 * opponent's move. Several methods here return defaults or have empty bodies.
 */
package com.galmemex.foxandgeese.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galmemex.foxandgeese.core.AICallback;
import com.galmemex.foxandgeese.core.GameLogic;
import com.galmemex.foxandgeese.mcts.Transition;
import com.galmemex.foxandgeese.ui.ChooseTeamBox;
import com.galmemex.foxandgeese.ui.Tuple;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Server {

    /**
     * Mode keys; key holds one of them, and updateMyTeamKey tests it against ONLINE_NEW.
     */
    public static int PVC = 0, PVP = 1, CVC = 2, ONLINE_NEW = 3;

    protected int key;
    protected int myTeamKey;
    protected long seed;
    protected int stake;
    protected String yourId;
    long gameId;
    protected boolean isMyServer;
    protected Actor actor;

    private LinkedList<ServerListener> serverListeners = new LinkedList<>();
    public Server(int key) {
        this.key = key;
        actor = new Actor();

        BBLogger.i("init server key = " + key);
    }

    public void sendGameUpdate(JSONObject jsonObject) {
        // Own moves are sent under getMyId, which is an empty string here.
        sendGameUpdate(getMyId(), jsonObject);
    }

    public void sendGameUpdateAsYou(JSONObject jsonObject) {
        // AI moves are sent under the opponent's id.
        sendGameUpdate(yourId, jsonObject);
    }
    
    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public Actor getActor() {
        return actor;
    }

    public void sendGameUpdate(String userId, JSONObject jsonObject) {
        // userId is not used here; every update is delivered locally to the listeners.
        notifyJsonReceived(jsonObject);
    }


    public long getSeed() {
        return seed;
    }

    public int getStake() {
        return stake;
    }

    /**
     * Calls reset with this game before run. The best transition comes back through the callback
     * and is sent as the other side's move.
     */
    public void getMove(GameLogic gameLogic) {
        GameManager.getI().getAi().reset(gameLogic);
        GameManager.getI().getAi().run(new AICallback() {
            @Override
            public void getBestTransition(Transition transition) {
                // Runs when the AI reports its best transition, and forwards it through sendAiMove
                // so it counts as the opponent's move.
                sendAiMove(transition.getOldState(), transition.getNewState(), transition.getMoveKey());
            }
        });
    }

    public String getMyId() {
        return "";
    }

    public String getMyName() {
        return GameManager.getI().getPref().getUserName();
    }

    public int getMyTeamKey() {
        return myTeamKey;
    }

    public String getYourName() {
        return "";
    }

    public int getYourTeamKey() {
        // The opponent gets the other team: GEESE gives FOX, and any other value gives GEESE.
        if (myTeamKey == GameLogic.GEESE)
            return GameLogic.FOX;

        return GameLogic.GEESE;
    }

    public int getYourRoomKey() {
        // RANDOM stays RANDOM, a preferred ChooseTeamBox.FOX gives GameLogic.GEESE, and any other
        // preference gives ChooseTeamBox.FOX.
        int pvcKey = GameManager.getI().getPref().getOfflineTeamKey();
        if (pvcKey == ChooseTeamBox.RANDOM)
            return ChooseTeamBox.RANDOM;
        if (pvcKey == ChooseTeamBox.FOX)
            return GameLogic.GEESE;

        return ChooseTeamBox.FOX;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void start() {

    }

    public void clickNextMe() {

    }

    public void clickNextYou() {

    }

    public int getMyRoomKey() {
        return GameManager.getI().getPref().getOfflineTeamKey();
    }

    public void notifyJsonReceived(String s) {
        // Wraps a bare message key into a JSON object so it takes the same delivery path.
        JSONObject jsonObject = new JSONObject();
        JSONUtil.put(jsonObject, "message", s);
        notifyJsonReceived(jsonObject);
    }

    /**
     * Counts deliveries for the log only.
     */
    private int notifyNum = 0;
    private int gamId = 0;

    protected void notifyJsonReceived(final JSONObject jsonObject) {
        // postRunnable runs the delivery later on the application thread. This lets callers on any
        // thread notify, while listeners may touch scene2d actors.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                BBLogger.i("notify_num = " + notifyNum++);

                // If the game was disposed before the runnable runs, the message is dropped.
                if(GameManager.getI().isDisposed()){
                    BBLogger.i("notifyJsonReceived is already disposed!");
                    return;
                }
                String msg = null;
                try {
                    // getString throws when "message" is missing. The object is then only logged
                    // and never delivered.
                    msg = jsonObject.getString("message");
                } catch (Exception e) {
                    BBLogger.e("key not found! " + jsonObject.toString(), e);
                }
                if (msg != null) {
                    BBLogger.i("notify key = " + jsonObject.opt("message"));
                    // iterate over a copy so listeners may modify the list
                    for (ServerListener serverListener : new LinkedList<>(serverListeners)) {
                        // A listener that throws is logged, and the remaining listeners are still
                        // called.
                        try {
                            serverListener.onDataReceive(msg, jsonObject);
                        } catch (Exception e) {
                            BBLogger.e(e);
                        }
                    }
                    BBLogger.i("notify key = " + jsonObject.opt("message") + " done");
                }
            }
        });
    }

    public void sendGiveUp(String key) {
        JSONObject jsonObject = new JSONObject();
        JSONUtil.put(jsonObject, "message", key);
        sendGameUpdate(jsonObject);
    }

    public void shotDone(boolean shoot) {

    }

    public void sendShot(float originGood, float z, int target, JSONArray anglesGood, int direction, JSONArray ang) {

    }

    public void sendMove(Tuple<Integer> oldState, Tuple<Integer> newState, int moveKey) {
        sendMove(oldState, newState, moveKey, false);
    }
    public void sendAiMove(Tuple<Integer> oldState, Tuple<Integer> newState, int moveKey) {
        sendMove(oldState, newState, moveKey, true);
    }

    public void sendMove(Tuple<Integer> oldState, Tuple<Integer> newState, int moveKey, boolean isAi) {
        // The message carries "message" = transition, oldX, oldY, newX, newY and moveKey.
        JSONObject jsonObject = new JSONObject();
        JSONUtil.put(jsonObject, "message", Messages.transition);
        JSONUtil.put(jsonObject, "oldX", oldState.getX());
        JSONUtil.put(jsonObject, "oldY", oldState.getY());
        JSONUtil.put(jsonObject, "newX", newState.getX());
        JSONUtil.put(jsonObject, "newY", newState.getY());
        JSONUtil.put(jsonObject, "moveKey", moveKey);
        if(isAi)
            sendGameUpdateAsYou(jsonObject);
        else
            sendGameUpdate(jsonObject);
    }


    public void addServerListener(ServerListener serverListener) {
        // The field is already initialised, so this branch only matters if the list was set to
        // null.
        if (serverListeners == null) {
            serverListeners = new LinkedList<>();
        }
        serverListeners.add(serverListener);
    }

    public void clearServerListeners() {
        if (serverListeners != null) {
            serverListeners.clear();
        }
    }

    public boolean isMyServer() {
        return isMyServer;
    }

    public void dispose() {

    }

    public void updateMyTeamKey() {

        int teamMode;
        // ONLINE_NEW picks a team at random; every other key uses ChooseTeamBox.TEAM_KEY as the
        // mode.
        if (key == ONLINE_NEW) {
            teamMode = ChooseTeamBox.RANDOM;
        } else {
            teamMode = ChooseTeamBox.TEAM_KEY;
        }

        BBLogger.i("teamMode = " + teamMode);
        if (teamMode == ChooseTeamBox.RANDOM) {
            BBLogger.i("is random");
            // Random mode gives FOX or GEESE with roughly equal chance.
            if (Math.random() < 0.5) {
                myTeamKey = GameLogic.FOX;
            } else {
                myTeamKey = GameLogic.GEESE;
            }
        } else if (teamMode == ChooseTeamBox.FOX) {
            myTeamKey = GameLogic.FOX;
        } else {
            myTeamKey = GameLogic.GEESE;
        }

        BBLogger.i("updateMyTeamKey " + myTeamKey);
    }

    public void updateStake() {
        // The stake is looked up in the shared stakes collection by the stake key saved in the
        // preferences.
        stake = GameManager.getI().getStakes().get(GameManager.getI().getPref().getStakeKey());
    }

    public String getYourId() {
        return yourId;
    }

    public long getGameId() {
        return gameId;
    }


}
