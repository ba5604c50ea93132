/*
 * Base class for the Robolectric tests. Before each test it makes AsyncTask work run inline,
 * registers CalendarProvider for the calendar authority, and creates and connects NLService. Tests
 * then add events, start StatusBarService, post notifications through the listener's shadow and
 * idle the main looper so broadcasts and posted work run. The helpers read back the panel's views,
 * the started activities and the cancel broadcasts.
 */
package com.valnerel.notificationalert;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;

import com.valnerel.notificationalert.services.NLService;
import com.valnerel.notificationalert.services.StatusBarService;
import com.valnerel.notificationalert.stubs.CalendarProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does Android's part around the two services: the calendar, the notification listener's
 * connection, posted notifications and the frames that settle the panel.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelHost {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected NLService listener;
    protected StatusBarService service;

    @Before
    public void connectListener() {
        // With the background step run on the calling thread, EventLoaderTask's result is still
        // posted to the main looper, so idle() is what delivers it to the listener.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // The listener is created and connected first, so notifications posted before
        // startStatusBar go into StatusBarService's kept list.
        listener = Robolectric.buildService(NLService.class).create().get();
        listener.onListenerConnected();
    }

    protected void startStatusBar() {
        service = Robolectric.buildService(StatusBarService.class).create().get();
        // Runs the event load and any other work that the service's creation posted.
        idle();
    }

    protected Notification notification(String title) {
        // The title doubles as the content intent's action, which lets tests tell from
        // getNextStartedActivity which notification was opened.
        return new Notification.Builder(app).setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(title)
                .setContentIntent(PendingIntent.getActivity(app, 0, new Intent(title), PendingIntent.FLAG_IMMUTABLE))
                .build();
    }

    protected String post(String packageName, int id, Notification notification) {
        String key = shadowOf(listener).addActiveNotification(packageName, id, notification);
        // NLService ignores the argument and rereads the active set, so null is enough.
        listener.onNotificationPosted(null);
        idle();
        return key;
    }

    protected void addEvent(long id, String title, long begin, long end) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Instances.EVENT_ID, id);
        values.put(CalendarContract.Instances.TITLE, title);
        values.put(CalendarContract.Instances.BEGIN, begin);
        values.put(CalendarContract.Instances.END, end);
        // Goes to the CalendarProvider registered in connectListener, which the task's queries
        // read.
        app.getContentResolver().insert(CalendarContract.Instances.CONTENT_URI, values);
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the slide animation run out and draws the frame that ends it. */
    protected void settle() {
        // One second of looper time lets the scroller finish; computeScroll is then called by hand
        // to apply the scroller's final position to the toolbar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.toolbarPanel.computeScroll();
    }

    protected int toolbarTop() {
        return service.toolbarPanel.findViewById(R.id.rll_service_status_bar__toolbar).getTop();
    }

    protected ViewGroup todayGroups() {
        return (ViewGroup) service.toolbarPanel.findViewById(R.id.lnl_partial_today__list_noty);
    }

    /** The entries of a Today group, without the separators between them. */
    protected List<View> entries(int group) {
        ViewGroup items = (ViewGroup) todayGroups().getChildAt(group).findViewById(R.id.lnl_item_noty_today_view__add_item);
        List<View> entries = new ArrayList<>();
        // Entries sit at even indexes with a separator between each pair, so five children give
        // entries 0, 2 and 4.
        for (int i = 0; i < items.getChildCount(); i += 2)
            entries.add(items.getChildAt(i));
        return entries;
    }

    protected List<Intent> cancelRequests() {
        List<Intent> requests = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents())
            if (intent.getAction().endsWith("NLSCONTROL"))
                requests.add(intent);
        return requests;
    }
}
