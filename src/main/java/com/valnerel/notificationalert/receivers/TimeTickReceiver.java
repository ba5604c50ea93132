package com.valnerel.notificationalert.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes each minute tick it is registered for on to its listener.
 */
public class TimeTickReceiver extends BroadcastReceiver {

    private final TimeTickListener listener;

    public TimeTickReceiver(TimeTickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not checked; the filter it was registered with decides which broadcasts
        // arrive.
        listener.onTick();
    }
}
