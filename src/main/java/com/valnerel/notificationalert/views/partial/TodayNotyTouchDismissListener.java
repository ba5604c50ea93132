/*
 * Handles touches on an entry that joined an existing group in the today panel. Only finger-up
 * acts: it fires the content intent, falling back to an immediate alarm if the intent was
 * cancelled. It then broadcasts cancel_position with the entry's identifiers and removes the entry
 * from the shared list. Finally it takes the view and the separator before it out of the group.
 */
package com.valnerel.notificationalert.views.partial;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valnerel.notificationalert.models.NotificationData;
import com.valnerel.notificationalert.services.StatusBarService;

class TodayNotyTouchDismissListener implements View.OnTouchListener {
    final ToDayPartial partial;
    final NotificationData data;

    TodayNotyTouchDismissListener(ToDayPartial toDayPartial, NotificationData data) {
        this.partial = toDayPartial;
        this.data = data;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Down and move events do nothing, so the action fires on release whatever the finger did
        // before.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            try {
                if (data.getContentIntent() != null)
                    data.getContentIntent().send();
            } catch (PendingIntent.CanceledException e1) {
                // fall back to an alarm when the pending intent can't be sent directly
                AlarmManager amManager = (AlarmManager) partial.context.getSystemService(Context.ALARM_SERVICE);

                // A trigger time of now makes the alarm due at once; RTC_WAKEUP lets it fire even
                // while the device sleeps.
                amManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), data.getContentIntent());
            }

            // The command and extras match the tap and clear-all paths, so every way of dismissing
            // sends the same request.
            Intent cancelIntent = new Intent("com.approphoneos.inotystyleios.NLSCONTROL");
            cancelIntent.putExtra("command", "cancel_position");
            cancelIntent.putExtra("id", data.getId());
            cancelIntent.putExtra("tag", data.getTag());
            cancelIntent.putExtra("packagename", data.getPackageName());
            cancelIntent.putExtra("pos", data.getPosition());
            if (data.getKey() != null)
                cancelIntent.putExtra("key", data.getKey());

            partial.context.sendBroadcast(cancelIntent);

            // Removal matches by NotificationData equality. The view leaves its group's item
            // container together with the separator put before it.
            partial.notifications.remove(data);
            // The parent is the group's item container, because buildNotifications added the view
            // through NotyTodayItemView.addView.
            ViewGroup items = (ViewGroup) v.getParent();
            // The child one index before the view is its separator. For example, with children
            // [first entry, separator, this view] the view is at index 2, so index 1 is removed
            // first and then the view.
            items.removeViewAt(items.indexOfChild(v) - 1);
            items.removeView(v);

            StatusBarService.getInstance().toolbarPanel.collapse();


        }

        // Returning true for every event makes this view consume the whole gesture.
        return true;
    }
}
