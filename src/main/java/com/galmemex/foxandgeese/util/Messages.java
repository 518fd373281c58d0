/*
 * String constants that the online code puts into a JSON object's "message" field, and that it
 * compares incoming names against. They are grouped by who sends them.
 */
package com.galmemex.foxandgeese.util;

/**
 * The "message" names of the online protocol, shared by the client and the game server.
 */
public class Messages {
    // client -> server
    public static String login = "login";
    /**
     * Sent as the keep-alive while connected, and once right after login so that messages queued
     * while offline are flushed. It is the one outgoing message left out of the log.
     */
    public static String client_ping = "client_ping";
    public static String find_game = "find_game";
    public static String cancel_find_game = "cancel_find_game";
    public static String leave_room = "leave_room";
    public static String update_user = "update_user";
    public static String get_user_settings = "get_user_settings";
    public static String check_notifications = "check_notifications";
    public static String offline_invite = "offline_invite";
    public static String daily_bonus = "daily_bonus";
    public static String request_special_offer = "request_special_offer";
    public static String event = "event";

    // server -> client
    public static String online_user_list = "online_user_list";
    /**
     * Carries gameId, team, stake and the opponent's data; receiving it charges the stake and the
     * expected Elo loss at once.
     */
    public static String start_game = "start_game";
    public static String game_over = "game_over";
    public static String left_room = "left_room";
    public static String time_out = "time_out";
    public static String notification = "notification";
    public static String restore_user = "restore_user";
    public static String restore_user_done = "restore_user_done";
    public static String delete_client = "delete_client";
    public static String server_bonus = "server_bonus";
    public static String show_special_offer = "show_special_offer";

    // both ways
    public static String get_scores = "get_scores";
    /**
     * Sent as a request; the answer carries "scores" and "myRank".
     */
    public static String get_global_client_settings = "get_global_client_settings";

    // relayed to the other player of the room
    public static String transition = "transition";
    /**
     * Like the other relayed names, it is sent through sendGameUpdate.
     */
    public static String giveup_me = "giveup_me";
    public static String tie_request = "tie_request";
    public static String tie_yes = "tie_yes";
    public static String tie_no = "tie_no";
    public static String chat = "chat";
    public static String emoji = "emoji";
    public static String game_give_up_opponent = "game_give_up_opponent";

    // told by the client to itself
    public static String connection_error = "connection_error";
    /**
     * Raised only when the connection drops while gameId is not -1.
     */
    public static String lost_internet_connection = "lost_internet_connection";
    /**
     * Raised right after the login reply when a game was cut off and is still set.
     */
    public static String restore_game = "restore_game";
}
