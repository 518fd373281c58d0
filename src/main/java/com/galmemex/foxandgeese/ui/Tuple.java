/*
 * Holds two values of one type, fixed at construction and compared by value.
 */
package com.galmemex.foxandgeese.ui;

/**
 * A pair of values, such as a grid position.
 */
public class Tuple<T> {

    private T x;
    private T y;

    public Tuple(T x, T y) {
        this.x = x;
        this.y = y;
    }

    public T getX() {
        return x;
    }

    public T getY() {
        return y;
    }

    /**
     * False for a null argument; a null x or y in this tuple makes equals throw.
     */
    public boolean isEqualValue(Tuple<T> tuple) {
        return tuple != null && x.equals(tuple.getX()) && y.equals(tuple.getY());
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
