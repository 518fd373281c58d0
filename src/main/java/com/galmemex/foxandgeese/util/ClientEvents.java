package com.galmemex.foxandgeese.util;

/**
 * Event names the client reports to the server.
 */
public class ClientEvents {
    public static String bonus = "bonus";
    public static String end_game = "end_game";
    public static String timeout = "timeout";
}
