/*
 * Holds one active notification as NLService read it: the id, tag, package name and key that a
 * cancel request needs, and the content intent that opening it fires. It also holds the
 * RemoteViews a row shows and the app's label and icon for the group header. Every field is final
 * and set once in the constructor.
 */
package com.valnerel.notificationalert.models;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

/**
 * One active notification as the panels show it.
 */
public class NotificationData {

    private final int id;
    private final String tag;
    private final String packageName;
    /**
     * Index of the notification in the array getActiveNotifications returned when it was read,
     * e.g. 0 for the first one.
     */
    private final int position;
    private final String key;
    private final PendingIntent contentIntent;
    private final RemoteViews contentView;
    private final String appName;
    /**
     * Null when the package manager could not find the app.
     */
    private final Drawable icon;

    public NotificationData(int id, String tag, String packageName, int position, String key,
                            PendingIntent contentIntent, RemoteViews contentView, String appName, Drawable icon) {
        this.id = id;
        this.tag = tag;
        this.packageName = packageName;
        this.position = position;
        this.key = key;
        this.contentIntent = contentIntent;
        this.contentView = contentView;
        this.appName = appName;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPosition() {
        return position;
    }

    public String getKey() {
        return key;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public RemoteViews getContentView() {
        return contentView;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
