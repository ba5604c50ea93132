package com.valnerel.notificationalert.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract.Instances;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the system calendar provider (authority com.android.calendar), which Robolectric
 * lacks. It keeps the event instances inserted into it and answers a query on
 * instances/when/BEGIN/END with those that overlap that range, earliest first.
 */
public class CalendarProvider extends ContentProvider {

    private final List<ContentValues> instances = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        instances.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, instances.size());
    }

    /**
     * This stub ignores selection, selectionArgs and sortOrder, while the platform calendar
     * provider filters and orders by them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        List<String> segments = uri.getPathSegments();
        long begin = Long.parseLong(segments.get(2));
        long end = Long.parseLong(segments.get(3));

        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues instance : instances)
            if (instance.getAsLong(Instances.BEGIN) < end && instance.getAsLong(Instances.END) >= begin)
                rows.add(instance);
        rows.sort((a, b) -> Long.compare(a.getAsLong(Instances.BEGIN), b.getAsLong(Instances.BEGIN)));

        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
