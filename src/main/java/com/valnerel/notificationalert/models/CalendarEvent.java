package com.valnerel.notificationalert.models;

/**
 * One instance of a calendar event: its title, and the event id, begin and end that opening it
 * needs.
 */
public class CalendarEvent {

    /**
     * The event id goes into the Events URI that opens it; begin and end are this instance's times
     * in milliseconds.
     */
    private final long id;
    private final String title;
    private final long begin;
    private final long end;

    public CalendarEvent(long id, String title, long begin, long end) {
        this.id = id;
        this.title = title;
        this.begin = begin;
        this.end = end;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }
}
