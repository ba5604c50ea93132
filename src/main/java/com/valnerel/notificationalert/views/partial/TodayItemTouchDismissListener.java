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
import com.valnerel.notificationalert.views.others.NotyTodayItemView;

/**
 * Handles touches on the first entry of a new group. The actions are the same, and on finger up it
 * also drops the group from itemViews when the entry was its last.
 */
class TodayItemTouchDismissListener implements View.OnTouchListener {
    final ToDayPartial partial;
    final NotificationData data;
    final NotyTodayItemView itemView;

    TodayItemTouchDismissListener(ToDayPartial toDayPartial, NotificationData data, NotyTodayItemView itemView) {
        this.partial = toDayPartial;
        this.data = data;
        this.itemView = itemView;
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
            // The entry sits in its group's item container; a group that it leaves empty is
            // dropped from itemViews and from listContainer.
            ViewGroup items = (ViewGroup) v.getParent();
            items.removeView(v);
            if (items.getChildCount() == 0) {
                partial.itemViews.remove(itemView);
                partial.listContainer.removeView(itemView);
            }

            StatusBarService.getInstance().toolbarPanel.collapse();


        }

        // Consuming every touch keeps later events of the gesture coming to this listener.
        return true;
    }
}
