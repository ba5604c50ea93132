package com.valnerel.notificationalert.views.partial;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import com.valnerel.notificationalert.models.CalendarEvent;
import com.valnerel.notificationalert.services.StatusBarService;

/**
 * Opens today's event in the calendar and collapses the panel; does nothing while there is no
 * event.
 */
class TodayEventClickListener implements View.OnClickListener {
    final ToDayPartial partial;

    TodayEventClickListener(ToDayPartial toDayPartial) {
        this.partial = toDayPartial;
    }

    /**
     * Read at click time, so the latest loaded event is used. TomorrowEventClickListener overrides
     * this.
     */
    CalendarEvent getEvent() {
        return partial.todayEvent;
    }

    @Override
    public void onClick(View v) {

        CalendarEvent event = getEvent();
        if (event == null)
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.getId()));
        // Begin and end pick out this instance of the event.
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.getBegin());
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.getEnd());
        // the context is a service, so the activity needs a task of its own
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        partial.context.startActivity(intent);

        // The panel collapses after the activity starts, so it does not cover it.
        StatusBarService.getInstance().toolbarPanel.collapse();
    }
}
