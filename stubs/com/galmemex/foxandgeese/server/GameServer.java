// A stand-in for the game's online server (which is not rebuilt): enough for two launchers to
// play each other. Users live in memory only, keyed by user id.
// Usage: GameServer [port] (default 8887). Standard input: "send USERID {json}" delivers a message
// to the user (kept for them while offline), "list" prints the users.
package com.galmemex.foxandgeese.server;

import com.galmemex.foxandgeese.util.Messages;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Runs a two-player game relay over WebSockets, with all users kept in memory. onMessage routes
 * each JSON message by its message field. A login ties the socket to a user and closes that user's
 * earlier socket. find_game pairs the first queued user who asked for the same stake and gives the
 * two players opposite teams at random. In-room messages are passed to the opponent. onMessage,
 * onClose and command are synchronized, so the maps, the queue and the opponent links change under
 * one lock. A message to a user with no open socket is dropped, except console-typed ones, which
 * wait in pending.
 */
public class GameServer extends WebSocketServer {

    // GameLogic.GEESE and GameLogic.FOX
    private static final int GEESE = 1, FOX = 2;

    // in-room messages passed on unchanged to the other player
    private static final List<String> RELAYED = List.of(Messages.transition, Messages.giveup_me,
            Messages.tie_request, Messages.tie_yes, Messages.tie_no, Messages.chat, Messages.emoji);

    static class User {
        String id, bonusDay;        // bonusDay: the day the last daily bonus was given
        JSONObject data = new JSONObject();
        WebSocket socket;
        User opponent;              // the other player of the room, null when in no room
        int findStake;              // the stake asked for while waiting for a game
        // typed for this user while away: notifications wait for check_notifications, the rest for login
        LinkedList<JSONObject> pending = new LinkedList<>();

        User(String id) {
            this.id = id;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<WebSocket, User> bySocket = new HashMap<>();
    private final LinkedList<User> findQueue = new LinkedList<>();
    private final JSONObject settings = readSettings();
    private long gameCounter = 0;

    public GameServer(int port) {
        super(new InetSocketAddress(port));
        setReuseAddr(true);
    }

    private static JSONObject readSettings() {
        try (InputStream in = GameServer.class.getResourceAsStream("/settings.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("settings.json is not on the class path", e);
        }
    }

    @Override
    public void onStart() {
        System.out.println("game server listening on port " + getPort());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        // nothing until the socket's login
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        System.out.println("error " + e);
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        User user = bySocket.remove(conn);
        if (user == null || user.socket != conn) {
            return;
        }
        System.out.println("CLOSE " + user.id);
        user.socket = null;
        findQueue.remove(user);
        if (user.opponent != null) {
            // the other player's client lets the computer play on for the one who left
            send(user.opponent, msg(Messages.time_out).put("turnPlayer", user.id));
            leaveRoom(user);
        }
        sendUserCount();
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        JSONObject json = new JSONObject(text);
        String m = json.optString("message");
        User user = m.equals(Messages.login) ? getUser(json.optString("userId")) : bySocket.get(conn);
        System.out.println("IN  " + (user == null ? "(no login)" : user.id) + " " + text);
        if (user == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (m.equals(Messages.login)) {
            if (user.socket != null && user.socket != conn) {
                // a second connection of the same user replaces the first
                bySocket.remove(user.socket);
                user.socket.close();
            }
            user.socket = conn;
            bySocket.put(conn, user);
            if (data != null) user.data = data;
            send(user, msg(Messages.login));
            sendUserCount();
            deliverPending(user, false);
        } else if (m.equals(Messages.find_game)) {
            findGame(user, json.optInt("stake"));
        } else if (m.equals(Messages.cancel_find_game)) {
            findQueue.remove(user);
        } else if (RELAYED.contains(m)) {
            if (user.opponent != null) send(user.opponent, json);
        } else if (m.equals(Messages.event) && json.optString("event").equals("end_game")) {
            // info is a JSON string with the sender's saved values after the game
            JSONObject info = new JSONObject(data == null ? "{}" : data.optString("info", "{}"));
            if (info.has("eloNow")) user.data.put("elo", info.getInt("eloNow"));
            if (info.has("creditNow")) user.data.put("credits", info.getInt("creditNow"));
            if (user.opponent != null) send(user.opponent, msg(Messages.game_over));
        } else if (m.equals(Messages.leave_room)) {
            if (user.opponent != null) send(user.opponent, msg(Messages.left_room));
            leaveRoom(user);
        } else if (m.equals(Messages.get_scores)) {
            sendScores(user);
        } else if (m.equals(Messages.daily_bonus)) {
            String today = LocalDate.now().toString();
            if (!today.equals(user.bonusDay)) {
                user.bonusDay = today;
                send(user, msg(m).put("credits", settings.getJSONObject("credits").getInt("daily")));
            }
        } else if (m.equals(Messages.check_notifications)) {
            deliverPending(user, true);
        } else if (m.equals(Messages.offline_invite)) {
            for (User other : users.values()) {
                if (other != user && other.socket != null && other.opponent == null) {
                    send(other, msg(Messages.notification).put("key", "onlineNotification"));
                }
            }
        } else if (m.equals(Messages.get_global_client_settings)) {
            JSONObject s = new JSONObject().put("stakes", settings.optJSONArray("stakes"))
                    .put("countDownTime", settings.opt("countDownTime")).put("giveUpTime", settings.opt("giveUpTime"));
            send(user, msg(m).put("settings", s));
        } else if (m.equals(Messages.get_user_settings)) {
            send(user, msg(m).put("locked", false));
        } else if (m.equals(Messages.update_user)) {
            if (data != null) user.data = data;
        }
        // client_ping and the other events need no answer
    }

    private User getUser(String id) {
        return id.isEmpty() ? null : users.computeIfAbsent(id, User::new);
    }

    private void findGame(User user, int stake) {
        findQueue.remove(user);
        for (User other : findQueue) {
            if (other.findStake == stake && !other.id.equals(user.id)) {
                findQueue.remove(other);
                long gameId = ++gameCounter;
                int team = Math.random() < 0.5 ? FOX : GEESE;
                user.opponent = other;
                other.opponent = user;
                send(user, msg(Messages.start_game).put("gameId", gameId).put("team", team)
                        .put("stake", stake).put("opponent", other.data));
                send(other, msg(Messages.start_game).put("gameId", gameId).put("team", team == FOX ? GEESE : FOX)
                        .put("stake", stake).put("opponent", user.data));
                return;
            }
        }
        user.findStake = stake;
        findQueue.add(user);
    }

    private void leaveRoom(User user) {
        if (user.opponent != null && user.opponent.opponent == user) {
            user.opponent.opponent = null;
        }
        user.opponent = null;
    }

    private void sendScores(User asker) {
        List<User> sorted = new ArrayList<>(users.values());
        // users that never logged in (a message typed for a wrong id) have no data to list
        sorted.removeIf(u -> u.data.isEmpty());
        sorted.sort((x, y) -> Integer.compare(y.data.optInt("elo"), x.data.optInt("elo")));
        JSONArray scores = new JSONArray();
        for (int i = 0; i < sorted.size() && i < 20; i++) {
            User u = sorted.get(i);
            scores.put(new JSONObject().put("rank", i + 1).put("userId", u.id)
                    .put("name", u.data.optString("name")).put("elo", u.data.optInt("elo")));
        }
        send(asker, msg(Messages.get_scores).put("scores", scores).put("myRank", sorted.indexOf(asker) + 1));
    }

    private void sendUserCount() {
        long count = users.values().stream().filter(u -> u.socket != null).count();
        for (User u : users.values()) if (u.socket != null) send(u, msg(Messages.online_user_list).put("count", count));
    }

    private void deliverPending(User user, boolean notifications) {
        for (JSONObject json : new ArrayList<>(user.pending)) {
            if (json.optString("message").equals(Messages.notification) == notifications) {
                user.pending.remove(json);
                send(user, json);
            }
        }
    }

    private static JSONObject msg(String name) {
        return new JSONObject().put("message", name);
    }

    private void send(User user, JSONObject json) {
        if (user.socket == null || !user.socket.isOpen()) {
            System.out.println("DROP " + user.id + " " + json);
            return;
        }
        System.out.println("OUT " + user.id + " " + json);
        user.socket.send(json.toString());
    }

    public synchronized void command(String line) {
        String[] parts = line.trim().split("\\s+", 3);
        if (parts[0].equals("send") && parts.length == 3) {
            try {
                User user = getUser(parts[1]);
                JSONObject json = new JSONObject(parts[2]);
                if (user.socket != null) {
                    send(user, json);
                } else {
                    user.pending.add(json);
                    System.out.println("kept for " + user.id);
                }
            } catch (Exception e) {
                System.out.println("bad json: " + parts[2]);
            }
        } else if (parts[0].equals("list")) {
            for (User u : users.values()) {
                System.out.println(u.id + " name=" + u.data.optString("name") + " elo=" + u.data.optInt("elo")
                        + " credits=" + u.data.optInt("credits") + (u.socket != null ? " online" : " offline")
                        + (u.opponent != null ? " playing " + u.opponent.id : "")
                        + (findQueue.contains(u) ? " finding a game, stake " + u.findStake : ""));
            }
        } else {
            System.out.println("usage: send USERID {json} | list");
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8887;
        GameServer server = new GameServer(port);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // The server runs on after standard input ends: its own thread is not a daemon.
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) server.command(line);
        }
    }
}
