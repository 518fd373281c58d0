/*
 * Notified with the GridActor that was clicked on the board.
 */
package com.galmemex.foxandgeese.core;

public interface GridListener {
    void clicked(GridActor gridActor);
}
