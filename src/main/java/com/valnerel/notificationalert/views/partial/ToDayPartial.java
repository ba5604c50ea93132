/*
 * Shows the date, today's and tomorrow's calendar events and the notifications grouped by app
 * name. inflateInto inflates partial_today and stores the parent in a static field. show adds the
 * view, registers a time-tick receiver, starts event loading and builds the groups. Each group is
 * a NotyTodayItemView kept in itemViews; the touch listeners use notifications, itemViews and
 * listContainer to remove entries. Detaching the view unregisters the receiver.
 */
package com.valnerel.notificationalert.views.partial;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnerel.notificationalert.R;
import com.valnerel.notificationalert.models.CalendarEvent;
import com.valnerel.notificationalert.models.NotificationData;
import com.valnerel.notificationalert.tasks.EventLoaderTask;
import com.valnerel.notificationalert.utils.DimensionUtils;
import com.valnerel.notificationalert.receivers.TimeTickReceiver;
import com.valnerel.notificationalert.views.others.NotyTodayItemView;
import com.valnerel.notificationalert.views.widgets.TextViewIPNormal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ToDayPartial extends RelativeLayout {

    private TextViewIPNormal dateView;
    /**
     * This field is static, so whichever inflateInto call ran last decides the parent that every
     * instance's show and dismiss use.
     */
    private static ViewGroup parentContainer;
    private TimeTickReceiver timeTickReceiver;
    TextView eventView, tomorrowEventView;
    Context context;
    LinearLayout listContainer;
    ArrayList<NotificationData> notifications;
    CalendarEvent todayEvent, tomorrowEvent;
    /**
     * Holds one group per distinct app name, in the order each name first appears;
     * buildNotifications scans it to decide whether a notification joins an existing group.
     */
    ArrayList<NotyTodayItemView> itemViews;

    public ToDayPartial(Context context) {
        super(context);
        this.context = context;
    }

    public ToDayPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static ToDayPartial inflateInto(Context context, ViewGroup parent){

        ToDayPartial view = (ToDayPartial) LayoutInflater.from(context).inflate(R.layout.partial_today, parent, false);
        parentContainer = parent;
        return view;
    }

    private void registerAndLoad(){

        itemViews = new ArrayList<>();

        // A receiver is created only while the field is null; onDetachedFromWindow sets it back to
        // null so a later show can register a new one.
        if(timeTickReceiver == null){
            timeTickReceiver = new TimeTickReceiver(new DateTickListener(this));
            context.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
        // Loading runs on the shared thread pool, so loads started here and in loadEvents can
        // overlap; the results arrive through ToDayEventCallback.
        new EventLoaderTask(context, new ToDayEventCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        updateDate();

        buildNotifications();

    }

    private void buildNotifications(){

        for(final NotificationData data : notifications){

            // Entries without a content view are skipped, because each entry is displayed by
            // applying that RemoteViews.
            if(data.getContentView() == null)
                continue;

            boolean addList = true;

            // append to an existing group with the same title
            for(final NotyTodayItemView itemView : itemViews){
                // Matching uses exact, case-sensitive equality. For example, two notifications
                // from one app make one group with a separator between their views, while a third
                // app starts a new group.
                if(itemView.getTitle().equals(data.getAppName())){

                    // The separator is added right before the new entry, and
                    // TodayNotyTouchDismissListener depends on that order when it removes both.
                    LinearLayout separator = new LinearLayout(context);
                    separator.setMinimumHeight(2);
                    separator.setBackgroundResource(R.color.line);

                    itemView.addItem(separator);

                    // apply inflates a fresh view each time. With a null parent no layout params
                    // are supplied, so they are set explicitly below.
                    View v = data.getContentView().apply(context, null);


                    // Entries that join an existing group get the listener that also removes the
                    // separator in front of them.
                    v.setOnTouchListener(new TodayNotyTouchDismissListener(this, data));

                    // Each entry fills the group's width and is 70 dp tall, converted to pixels.
                    v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimensionUtils.dpToPx(context, 70)));
                    itemView.addView(v);
                    addList = false;
                    break;
                }

            }



            // new data must be added to list

            if(addList){


                // The first entry of an app has no separator before it, so it gets
                // TodayItemTouchDismissListener, which removes only the view and drops the group
                // once it is empty.
                NotyTodayItemView itemView = new NotyTodayItemView(context);
                View v = data.getContentView().apply(context, null);


                v.setOnTouchListener(new TodayItemTouchDismissListener(this, data, itemView));


                itemView.setIconDrawable(data.getIcon());
                itemView.setTitle(data.getAppName());

                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimensionUtils.dpToPx(context, 70)));
                itemView.addView(v);


                listContainer.addView(itemView);
                itemViews.add(itemView);

            }

        }
    }

    final void updateDate(){

        // Uses the default locale's names, with a line break after the weekday name; the day is
        // padded to two digits, so the fifth shows as 05.
        String message = new SimpleDateFormat("EEEE,\ndd MMMM").format(new Date());

        dateView.setText(message);

    }

    /**
     * Starts another event load without touching the receiver, the date or the notification views.
     */
    public void loadEvents(){
        new EventLoaderTask(context, new ToDayEventCallback(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public void show(ArrayList<NotificationData> notifications){
        this.notifications = notifications;
        parentContainer.addView(this);
        registerAndLoad();
        requestFocus();
        requestLayout();
    }

    public void dismiss(){
        parentContainer.removeView(this);
        clearFocus();
    }

    public void updateNotifications(ArrayList<NotificationData> notifications){

        // Clearing before the swap empties the list object that was passed in earlier, not the new
        // one.
        this.notifications.clear();
        this.notifications = notifications;
        // Groups are rebuilt from nothing, so both the views and itemViews are emptied first;
        // otherwise names would match stale groups.
        listContainer.removeAllViews();
        itemViews.clear();

        buildNotifications();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in registerAndLoad; resetting the field lets the next show
        // register again.
        context.unregisterReceiver(timeTickReceiver);
        timeTickReceiver = null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dateView = (TextViewIPNormal) findViewById(R.id.txv_partial_today__date);
        eventView = (TextView) findViewById(R.id.txv_partial_today__event);
        tomorrowEventView = (TextView) findViewById(R.id.txv_partial_today__event_tomorow);
        listContainer = (LinearLayout) findViewById(R.id.lnl_partial_today__list_noty);


        // The event text views get separate listeners for today's and tomorrow's events.
        eventView.setOnClickListener(new TodayEventClickListener(this));
        tomorrowEventView.setOnClickListener(new TomorrowEventClickListener(this));
    }
}
