/*
 * Callback that hands back the Transition a search picked as best.
 */
package com.galmemex.foxandgeese.core;

import com.galmemex.foxandgeese.mcts.Transition;

public interface AICallback {
    void getBestTransition(Transition transition);
}
