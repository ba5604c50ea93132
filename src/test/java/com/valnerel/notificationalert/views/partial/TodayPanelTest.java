/*
 * Tests the Today partial: the date and the no-event texts on empty days, each day's earliest
 * event and the calendar intent it opens, and grouping of entries by app. It also covers a
 * notification posted before the service starts and the open-cancel-drop path when a finger lifts
 * on an entry. Events are added to the calendar provider, and notifications are posted before or
 * after startStatusBar as each case needs.
 */
package com.valnerel.notificationalert.views.partial;

import android.app.Notification;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnerel.notificationalert.PanelHost;
import com.valnerel.notificationalert.R;
import com.valnerel.notificationalert.models.NotificationData;
import com.valnerel.notificationalert.services.StatusBarService;
import com.valnerel.notificationalert.views.others.NotyTodayItemView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TodayPanelTest extends PanelHost {

    private static final long HOUR = 3600000;

    private TextView text(int id) {
        return (TextView) service.toolbarPanel.findViewById(id);
    }

    @Test
    public void emptyDaysShowTheDateAndNoEvents() {
        startStatusBar();
        String date = new SimpleDateFormat("EEEE,\ndd MMMM").format(new Date());
        assertEquals(date, text(R.id.txv_partial_today__date).getText().toString());
        assertEquals(app.getString(R.string.str_noevent_today), text(R.id.txv_partial_today__event).getText().toString());
        assertEquals(app.getString(R.string.str_noevent_tomorrow),
                text(R.id.txv_partial_today__event_tomorow).getText().toString());

        text(R.id.txv_partial_today__event).performClick();
        // TodayEventClickListener returns early on a null event, so no activity starts.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The date is blanked so the assert below can only pass if the tick wrote the date again.
        text(R.id.txv_partial_today__date).setText("");
        // The Today partial reacts to the minute tick by filling in the date.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(date, text(R.id.txv_partial_today__date).getText().toString());
    }

    @Test
    public void showsEachDaysEarliestEventAndOpensItInTheCalendar() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        // The events are added out of begin order, Dentist at 15:00 before Standup at 09:00, so
        // the query's sort, not the insert order, decides which event is shown.
        addEvent(7, "Dentist", midnight + 15 * HOUR, midnight + 16 * HOUR);
        addEvent(8, "Standup", midnight + 9 * HOUR, midnight + 10 * HOUR);
        // This event ends two hours before midnight, so it lies outside today's range.
        addEvent(9, "Old party", midnight - 5 * HOUR, midnight - 2 * HOUR);
        // 34 hours after midnight is 10:00 the next day, inside the range from tomorrow to the day
        // after.
        addEvent(10, "Flight", midnight + 34 * HOUR, midnight + 36 * HOUR);
        startStatusBar();

        assertEquals("Standup", text(R.id.txv_partial_today__event).getText().toString());
        assertEquals("Flight", text(R.id.txv_partial_today__event_tomorow).getText().toString());

        // Exercises TomorrowEventClickListener: the intent carries event id 10 and its begin and
        // end times.
        text(R.id.txv_partial_today__event_tomorow).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, 10), open.getData());
        assertEquals(midnight + 34 * HOUR, open.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(midnight + 36 * HOUR, open.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void groupsEntriesByAppAndSkipsThoseWithoutContentView() {
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        mail.applicationInfo.nonLocalizedLabel = "Mail";
        // Installing a package with a label makes getApplicationLabel return Mail;
        // com.example.chat stays uninstalled and is titled by its package name.
        shadowOf(app.getPackageManager()).installPackage(mail);

        startStatusBar();
        post("com.example.mail", 1, notification("Inbox"));
        post("com.example.chat", 2, notification("Hi"));
        post("com.example.mail", 3, notification("Sent"));

        assertEquals(2, todayGroups().getChildCount());
        assertEquals("Mail", ((NotyTodayItemView) todayGroups().getChildAt(0)).getTitle());
        assertEquals("com.example.chat", ((NotyTodayItemView) todayGroups().getChildAt(1)).getTitle());
        assertEquals(2, entries(0).size());
        assertEquals(1, entries(1).size());

        List<NotificationData> bare = new ArrayList<>();
        bare.add(new NotificationData(4, null, "com.example.mail", 0, null, null, null, "Mail", null));
        // A notification with no content view, handed straight to StatusBarService, reaches the
        // Today partial on show and leaves no group at all.
        StatusBarService.updateNotifications(new ArrayList<>(bare));
        assertEquals(0, todayGroups().getChildCount());
    }

    @Test
    public void notificationWithoutContentViewPostedBeforeStartShows() {
        Notification notification = notification("Inbox");
        // With contentView cleared, NLService must rebuild one from the builder. Posting before
        // startStatusBar checks that the kept list reaches the new partial.
        notification.contentView = null;
        post("com.example.mail", 1, notification);
        startStatusBar();
        assertEquals(1, entries(0).size());
    }

    @Test
    public void liftingAFingerOnAnEntryOpensCancelsAndDropsIt() {
        startStatusBar();
        String inbox = post("com.example.mail", 1, notification("Inbox"));
        post("com.example.mail", 2, notification("Sent"));
        post("com.example.chat", 3, notification("Hi"));
        // While Today is on show, the partial is the container's first child, so its lists can be
        // read directly.
        ToDayPartial partial = (ToDayPartial) ((ViewGroup) service.toolbarPanel
                .findViewById(R.id.frl_service_status_bar__container)).getChildAt(0);
        View first = entries(0).get(0), later = entries(0).get(1), single = entries(1).get(0);
        service.toolbarPanel.expand();
        settle();

        // A lone ACTION_UP at (1, 1) is the lifted finger that opens the entry.
        first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("Inbox", shadowOf(app).getNextStartedActivity().getAction());
        Intent cancel = cancelRequests().get(0);
        assertEquals("cancel_position", cancel.getStringExtra("command"));
        assertEquals(1, cancel.getIntExtra("id", 0));
        assertEquals("com.example.mail", cancel.getStringExtra("packagename"));
        // pos is the entry's index in the active array when it was read; Inbox was posted first,
        // so it is 0.
        assertEquals(0, cancel.getIntExtra("pos", -1));
        assertEquals(inbox, cancel.getStringExtra("key"));
        // The entry is dropped from the partial's list at once, before the broadcast is handled.
        assertEquals(2, partial.notifications.size());
        assertNull(first.getParent());
        assertEquals(2, todayGroups().getChildCount());

        later.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("Sent", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(2, cancelRequests().get(1).getIntExtra("id", 0));
        assertEquals(0, entries(0).size());

        single.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(0, partial.notifications.size());
        assertEquals(1, todayGroups().getChildCount());
        assertEquals(1, partial.itemViews.size());

        // Idling delivers the three cancel broadcasts to NLService, which leaves no active
        // notification.
        idle();
        assertEquals(0, listener.getActiveNotifications().length);
        settle();
        // Once the slide runs out, the toolbar ends at y = 0.
        assertEquals(0, toolbarTop());
    }
}
