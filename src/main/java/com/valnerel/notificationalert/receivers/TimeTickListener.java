package com.valnerel.notificationalert.receivers;

/**
 * Called once for each ACTION_TIME_TICK broadcast.
 */
public interface TimeTickListener {

    /**
     * Runs on the main thread, as registered receivers do by default.
     */
    void onTick();

}
