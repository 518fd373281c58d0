package com.galmemex.foxandgeese.core;

import com.galmemex.foxandgeese.ui.BBActor;
import com.galmemex.foxandgeese.ui.Tuple;

/**
 * An actor on the board's grid: a stone or a shine.
 */
public class GridActor extends BBActor {

    public static int GEESE = GameLogic.GEESE;
    public static int FOX = GameLogic.FOX;

    private int key;

    public GridActor(int key, GridListener gridListener) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * The cell under the actor's centre.
     */
    public Tuple<Integer> getGridPosition() {
        return new Tuple<>(Math.round((getX() + getWidth() / 2) / GameScreen.stonePad),
                Math.round((getY() + getHeight() / 2) / GameScreen.stonePad));
    }
}
