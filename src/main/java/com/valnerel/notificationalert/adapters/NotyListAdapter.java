/*
 * Shows a list of NotificationData in a StickyListHeadersListView: each row is the notification's
 * own RemoteViews content view, and rows whose package names give the same header id sit under one
 * header showing the app's icon and name. The adapter keeps the list it was handed rather than a
 * copy, so whoever owns that list decides what the next layout shows.
 */
package com.valnerel.notificationalert.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnerel.notificationalert.R;
import com.valnerel.notificationalert.models.NotificationData;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows of notification content views over the list it is given, under one header per app.
 */
public class NotyListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final Context context;
    private final ArrayList<NotificationData> notifications;

    public NotyListAdapter(Context context, ArrayList<NotificationData> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public NotificationData getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds the row by applying the notification's RemoteViews in this adapter's
        // context under parent.
        return getItem(position).getContentView().apply(context, parent);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_noty_header, parent, false);

        ((ImageView) convertView.findViewById(R.id.imv_item_noty_header__icon)).setImageDrawable(getItem(position).getIcon());
        ((TextView) convertView.findViewById(R.id.txv_item_noty_header__title)).setText(getItem(position).getAppName());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Equal package names give equal ids. In the tests, rows 0 and 2 are both com.example.mail
        // and share one header, while row 1, com.example.chat, gets its own.
        return getItem(position).getPackageName().hashCode();
    }
}
