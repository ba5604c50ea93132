/*
 * Handles a click on the clear-all footer: it broadcasts a cancel_position command for every
 * notification held by the NotificationPartial, then empties that shared list and tells the
 * adapter to redraw.
 */
package com.valnerel.notificationalert.views.partial;

import android.content.Intent;
import android.view.View;

class ClearAllClickListener implements View.OnClickListener {
    final NotificationPartial partial;

    ClearAllClickListener(NotificationPartial notificationPartial) {
        this.partial = notificationPartial;
    }

    @Override
    public void onClick(View v) {
        // The loop reads the live list on each pass; an empty list sends no broadcast but still
        // clears the list and refreshes the adapter.
        for(int i = 0 ;i<partial.notifications.size();i++){

            Intent cancelIntent = new Intent("com.approphoneos.inotystyleios.NLSCONTROL");
            cancelIntent.putExtra("command","cancel_position");
            cancelIntent.putExtra("id",partial.notifications.get(i).getId());
            cancelIntent.putExtra("tag",partial.notifications.get(i).getTag());
            cancelIntent.putExtra("packagename",partial.notifications.get(i).getPackageName());
            cancelIntent.putExtra("pos",partial.notifications.get(i).getPosition());
            // The key extra is put only when it is non-null, so an entry without a key sends an
            // intent that has no key extra at all.
            if(partial.notifications.get(i).getKey()!=null)
                cancelIntent.putExtra("key",partial.notifications.get(i).getKey());

            partial.context.sendBroadcast(cancelIntent);

        }

        // Clearing comes after the loop, so every broadcast above can still read its entry.
        partial.notifications.clear();
        partial.adapter.notifyDataSetChanged();
    }
}
