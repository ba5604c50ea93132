/*
 * Handles a tap on a notification row. It collapses the status bar panel, fires the entry's
 * content intent and broadcasts a cancel_position command for it. It then removes the entry from
 * the panel's shared list and refreshes the adapter.
 */
package com.valnerel.notificationalert.views.partial;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valnerel.notificationalert.services.StatusBarService;

class NotyItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationPartial partial;

    NotyItemClickListener(NotificationPartial notificationPartial) {
        this.partial = notificationPartial;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The panel collapses before the content intent is sent.
        StatusBarService.getInstance().toolbarPanel.collapse();

        try {
            // Only a non-null content intent is sent. If sending throws CanceledException, the
            // same intent goes to AlarmManager with the current time as its trigger, so it is due
            // at once.
            if(partial.notifications.get(position).getContentIntent()!=null)
                partial.notifications.get(position).getContentIntent().send();
        } catch (PendingIntent.CanceledException e1) {
            // fall back to an alarm when the pending intent can't be sent directly
            AlarmManager amManager = (AlarmManager) partial.context.getSystemService(Context.ALARM_SERVICE);

            amManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), partial.notifications.get(position).getContentIntent());
        }

        // This uses the same action and extras as clear-all, so one tapped entry is cancelled the
        // same way as a bulk clear.
        Intent cancelIntent = new Intent("com.approphoneos.inotystyleios.NLSCONTROL");
        cancelIntent.putExtra("command","cancel_position");
        cancelIntent.putExtra("id",partial.notifications.get(position).getId());
        cancelIntent.putExtra("tag",partial.notifications.get(position).getTag());
        cancelIntent.putExtra("packagename",partial.notifications.get(position).getPackageName());
        cancelIntent.putExtra("pos",partial.notifications.get(position).getPosition());
        if(partial.notifications.get(position).getKey()!=null)
            cancelIntent.putExtra("key",partial.notifications.get(position).getKey());

        partial.context.sendBroadcast(cancelIntent);

        // The entry is removed only after the broadcast, because the extras above are read from
        // this same list position.
        partial.notifications.remove(position);
        partial.adapter.notifyDataSetChanged();

    }
}
