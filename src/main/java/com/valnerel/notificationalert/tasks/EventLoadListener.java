package com.valnerel.notificationalert.tasks;

import com.valnerel.notificationalert.models.CalendarEvent;

/**
 * Receives the first event of today and of tomorrow, or null for a day without one.
 */
public interface EventLoadListener {

    void onTodayEventLoaded(CalendarEvent todayEvent);

    void onTomorrowEventLoaded(CalendarEvent tomorrowEvent);

}
