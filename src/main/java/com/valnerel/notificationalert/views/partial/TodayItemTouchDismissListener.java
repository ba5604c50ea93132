package com.valnerel.notificationalert.views.partial;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.valnerel.notificationalert.models.NotificationData;
import com.valnerel.notificationalert.services.StatusBarService;

/**
 * Handles touches on the first entry of a new group. The actions are the same, and on finger up it
 * also tries to drop the entry from itemViews.
 */
class TodayItemTouchDismissListener implements View.OnTouchListener {
    final ToDayPartial partial;
    final NotificationData data;

    TodayItemTouchDismissListener(ToDayPartial toDayPartial, NotificationData data) {
        this.partial = toDayPartial;
        this.data = data;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            try {
                // A null content intent skips the send, and the cancel broadcast is still sent.
                if (data.getContentIntent() != null)
                    data.getContentIntent().send();
            } catch (PendingIntent.CanceledException e1) {
                // fall back to an alarm when the pending intent can't be sent directly
                AlarmManager amManager = (AlarmManager) partial.context.getSystemService(Context.ALARM_SERVICE);

                // Fires immediately with the same pending intent that failed to send.
                amManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), data.getContentIntent());
            }

            Intent cancelIntent = new Intent("com.approphoneos.inotystyleios.NLSCONTROL");
            cancelIntent.putExtra("command", "cancel_position");
            cancelIntent.putExtra("id", data.getId());
            cancelIntent.putExtra("tag", data.getTag());
            cancelIntent.putExtra("packagename", data.getPackageName());
            cancelIntent.putExtra("pos", data.getPosition());
            if (data.getKey() != null)
                cancelIntent.putExtra("key", data.getKey());

            partial.context.sendBroadcast(cancelIntent);

            partial.notifications.remove(data);
            // itemViews holds NotyTodayItemView objects, so removing a NotificationData finds no
            // match.
            partial.itemViews.remove(data);
            partial.listContainer.removeView(v);

            StatusBarService.getInstance().toolbarPanel.collapse();


        }

        // Consuming every touch keeps later events of the gesture coming to this listener.
        return true;
    }
}
