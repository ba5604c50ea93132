/*
 * Finds the earliest calendar instance of today and of tomorrow. doInBackground works out the
 * local midnights that bound both days, and firstEvent queries the Instances table for each range
 * sorted by begin time and keeps the first row. onPostExecute then passes the pair to the
 * listener, today first. A day without an instance, or a query that returns no cursor, yields
 * null.
 */
package com.valnerel.notificationalert.tasks;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;

import com.valnerel.notificationalert.models.CalendarEvent;

import java.util.Calendar;

/**
 * Reads the calendar's event instances of today and tomorrow (local days) in the background and
 * hands the earliest of each day to the listener on the UI thread.
 */
public class EventLoaderTask extends AsyncTask<Void, Void, CalendarEvent[]> {

    /**
     * The column order here fixes the indexes 0 to 3 that firstEvent reads.
     */
    private static final String[] PROJECTION = {CalendarContract.Instances.EVENT_ID,
            CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN, CalendarContract.Instances.END};

    private final Context context;
    private final EventLoadListener listener;

    public EventLoaderTask(Context context, EventLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected CalendarEvent[] doInBackground(Void... params) {

        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        // Calendar.add rolls over months and years, so the last day of a month moves to the 1st of
        // the next.
        day.add(Calendar.DAY_OF_MONTH, 1);
        long tomorrow = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);

        return new CalendarEvent[]{firstEvent(today, tomorrow), firstEvent(tomorrow, day.getTimeInMillis())};
    }

    private CalendarEvent firstEvent(long begin, long end) {

        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, begin);
        ContentUris.appendId(builder, end);

        // Sorting by begin ascending makes the first row the earliest, e.g. a 9:00 standup ahead
        // of a 15:00 appointment.
        Cursor cursor = context.getContentResolver().query(builder.build(), PROJECTION, null, null,
                CalendarContract.Instances.BEGIN + " ASC");
        if (cursor == null)
            return null;

        try {
            return cursor.moveToFirst()
                    ? new CalendarEvent(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3))
                    : null;
        } finally {
            // Closed both when a row is found and when the cursor is empty.
            cursor.close();
        }
    }

    @Override
    protected void onPostExecute(CalendarEvent[] events) {
        listener.onTodayEventLoaded(events[0]);
        listener.onTomorrowEventLoaded(events[1]);
    }
}
