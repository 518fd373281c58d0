package com.galmemex.foxandgeese.util;

/**
 * All logging goes to standard output; events and crash keys are logged the same way, as there
 * is no analytics service here.
 */
public class BBLogger {

    public static void i(String text) {
        System.out.println("I " + text);
    }

    public static void iStrange(String text) {
        System.out.println("STRANGE " + text);
    }

    public static void e(Exception e) {
        e("", e);
    }

    public static void e(String text, Exception e) {
        System.out.println("E " + text + " " + e);
        e.printStackTrace(System.out);
    }

    public static void event(String key) {
        System.out.println("EVENT " + key);
    }

    public static void logFirebaseCrash(String key, String text) {
        System.out.println("CRASH_KEY " + key + " = " + text);
    }
}
