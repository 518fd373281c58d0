/*
 * Pairs a bonus kind, such as PUSH or DAILY, with its credit amount; both are fixed at
 * construction.
 */
package com.galmemex.foxandgeese.util;

public class Bonus {

    public static int PUSH = 0;
    public static int DAILY = 1;

    private int key;
    private int credits;

    public Bonus(int key, int credits) {
        this.key = key;
        this.credits = credits;
    }

    public int getKey() {
        return key;
    }

    public int getCredits() {
        return credits;
    }
}
