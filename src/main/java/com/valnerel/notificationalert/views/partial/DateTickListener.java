/*
 * Passes each time tick from TimeTickReceiver on to ToDayPartial.updateDate, which formats the
 * date again on every tick received.
 */
package com.valnerel.notificationalert.views.partial;

import com.valnerel.notificationalert.receivers.TimeTickListener;

class DateTickListener implements TimeTickListener {
    final ToDayPartial partial;

    DateTickListener(ToDayPartial toDayPartial) {
        this.partial = toDayPartial;
    }

    @Override
    public void onTick() {
        partial.updateDate();
    }
}
