package com.valnerel.notificationalert.views.partial;

import com.valnerel.notificationalert.R;
import com.valnerel.notificationalert.models.CalendarEvent;
import com.valnerel.notificationalert.tasks.EventLoadListener;

/**
 * Does the same work as ToDayEventCallback; registerAndLoad uses this one and loadEvents the
 * other.
 */
class ToDayEventListener implements EventLoadListener {
    final ToDayPartial partial;

    ToDayEventListener(ToDayPartial toDayPartial) {
        this.partial = toDayPartial;
    }

    @Override
    public void onTodayEventLoaded(CalendarEvent todayEvent) {
        partial.todayEvent = todayEvent;
        if(todayEvent != null){
            partial.eventView.setText(todayEvent.getTitle());
        }
        else{
            partial.eventView.setText(R.string.str_noevent_today);
        }

    }

    @Override
    public void onTomorrowEventLoaded(CalendarEvent todayEvent) {

        partial.tomorrowEvent = todayEvent;
        if(todayEvent != null){
            partial.tomorrowEventView.setText(todayEvent.getTitle());
        }
        else{
            partial.tomorrowEventView.setText(R.string.str_noevent_tomorrow);
        }

    }
}
