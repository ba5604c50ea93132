/*
 * Reuses TodayEventClickListener's click handling and only changes which event it reads, the
 * partial's tomorrowEvent, so a missing tomorrow event also does nothing.
 */
package com.valnerel.notificationalert.views.partial;

import com.valnerel.notificationalert.models.CalendarEvent;

/**
 * Opens tomorrow's event the way TodayEventClickListener opens today's.
 */
class TomorrowEventClickListener extends TodayEventClickListener {

    TomorrowEventClickListener(ToDayPartial toDayPartial) {
        super(toDayPartial);
    }

    @Override
    CalendarEvent getEvent() {
        return partial.tomorrowEvent;
    }
}
