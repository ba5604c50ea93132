/*
 * Receives calendar events loaded for the today panel. It stores each event in ToDayPartial and
 * shows its title, or a no-event string when the loader reports null.
 */
package com.valnerel.notificationalert.views.partial;

import com.valnerel.notificationalert.R;
import com.valnerel.notificationalert.models.CalendarEvent;
import com.valnerel.notificationalert.tasks.EventLoadListener;

class ToDayEventCallback implements EventLoadListener {
    final ToDayPartial partial;

    ToDayEventCallback(ToDayPartial toDayPartial) {
        this.partial = toDayPartial;
    }

    @Override
    public void onTodayEventLoaded(CalendarEvent todayEvent) {
        partial.todayEvent = todayEvent;
        // A null event is still stored, so it replaces any event kept from an earlier load.
        if(todayEvent != null){
            partial.eventView.setText(todayEvent.getTitle());
        }
        else{
            partial.eventView.setText(R.string.str_noevent_today);
        }

    }

    @Override
    public void onTomorrowEventLoaded(CalendarEvent tomorrowEvent) {

        partial.tomorrowEvent = tomorrowEvent;
        // Tomorrow's event follows the same rule: its title when present, otherwise the no-event
        // text for tomorrow.
        if(tomorrowEvent != null){
            partial.tomorrowEventView.setText(tomorrowEvent.getTitle());
        }
        else{
            partial.tomorrowEventView.setText(R.string.str_noevent_tomorrow);
        }
    }
}
