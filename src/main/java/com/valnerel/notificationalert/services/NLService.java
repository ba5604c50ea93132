/*
 * Mirrors the system's active notifications into StatusBarService. On connect and on each post or
 * removal it rereads every active notification, wraps each one in a NotificationData and hands the
 * whole list on. Between onCreate and onDestroy it also listens for the control broadcast the
 * panels send and cancels the notification named in it. The cancellation comes back as
 * onNotificationRemoved, which hands on a fresh list.
 */
package com.valnerel.notificationalert.services;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.valnerel.notificationalert.models.NotificationData;

import java.util.ArrayList;

/**
 * The notification listener: hands the active notifications on to StatusBarService and carries
 * out the cancel requests that the panels broadcast.
 */
public class NLService extends NotificationListenerService {

    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the cancel_position command is acted on; any other command is ignored.
            if ("cancel_position".equals(intent.getStringExtra("command"))) {
                String key = intent.getStringExtra("key");
                // The key alone names the notification. Without a key, the package, tag and id are
                // used, with id 0 when the extra is missing.
                if (key != null)
                    cancelNotification(key);
                else
                    cancelNotification(intent.getStringExtra("packagename"), intent.getStringExtra("tag"),
                            intent.getIntExtra("id", 0));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(controlReceiver, new IntentFilter("com.approphoneos.inotystyleios.NLSCONTROL"));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(controlReceiver);
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        // The service is started before the first list is handed on. updateNotifications keeps the
        // list either way, so it is still shown if the service is created later.
        startService(new Intent(this, StatusBarService.class));
        handOnNotifications();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The posted notification itself is not used: the whole active set is reread, so the list
        // handed on matches what the system held at that read.
        handOnNotifications();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        handOnNotifications();
    }

    private void handOnNotifications() {

        StatusBarNotification[] active = getActiveNotifications();
        ArrayList<NotificationData> notifications = new ArrayList<>();
        PackageManager packageManager = getPackageManager();

        for (int i = 0; i < active.length; i++) {

            Notification notification = active[i].getNotification();
            // A notification built without a custom content view gets one rebuilt from its
            // builder, so each row has views to show.
            RemoteViews contentView = notification.contentView != null ? notification.contentView
                    : Notification.Builder.recoverBuilder(this, notification).createContentView();

            String packageName = active[i].getPackageName();
            // Falls back to the package name, e.g. com.example.chat, when the app can't be looked
            // up.
            String appName = packageName;
            Drawable icon = null;
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                appName = packageManager.getApplicationLabel(info).toString();
                icon = packageManager.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
                // an app that can't be looked up is shown under its package name
            }

            // i is the notification's index in this read of the active array.
            notifications.add(new NotificationData(active[i].getId(), active[i].getTag(), packageName, i,
                    active[i].getKey(), notification.contentIntent, contentView, appName, icon));
        }

        StatusBarService.updateNotifications(notifications);
    }
}
