/*
 * Provides an in-memory content provider that keeps calendar rows in a static map keyed by table
 * name. Each insert copies the values and gives the row a fresh _id. A query returns every row, or
 * those whose column equals args[0], as a MatrixCursor whose columns are the union of the rows'
 * keys. Delete removes one row by the id at the end of the uri; update changes nothing.
 */
package com.brivivia.sdk.ui.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's calendar (CalendarContract's provider), which Robolectric's device lacks: rows kept
 * per table (calendars, events, reminders), found by "title=?" or all, deleted by id.
 */
public class DeviceCalendar extends ContentProvider {

    /** Rows by table name; each row holds its "_id". */
    public static final Map<String, List<ContentValues>> tables = new HashMap<>();
    /**
     * Static and never reset, even by onCreate, so ids keep growing across tables and provider
     * instances and never repeat within one run.
     */
    private static long nextId = 1;

    @Override
    public boolean onCreate() {
        // The table map is static, so creating the provider drops rows left by any earlier
        // instance.
        tables.clear();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the caller's values so the stored row is not shared with the caller, and the copy
        // alone gets the _id.
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId++);
        table(uri).add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), row.getAsLong("_id"));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> rows = new ArrayList<>();
        for (ContentValues row : table(uri)) {
            // A selection must have the form "column=?", and only args[0] is compared; a null
            // selection matches every row.
            if (selection == null || args[0].equals(row.getAsString(selection.replace("=?", "")))) {
                rows.add(row);
            }
        }
        // Columns are collected in first-seen order across the matched rows, so a row lacking a
        // key gets null in that column.
        LinkedHashMap<String, Object> columns = new LinkedHashMap<>();
        for (ContentValues row : rows) {
            for (String key : row.keySet()) {
                columns.put(key, null);
            }
        }
        // Adds _id when no row matched, so the cursor always has an _id column; if _id is already
        // present, it keeps its place.
        columns.put("_id", null);
        MatrixCursor cursor = new MatrixCursor(columns.keySet().toArray(new String[0]));
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.size()];
            int i = 0;
            for (String column : columns.keySet()) {
                values[i++] = row.get(column);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The id is the uri's last path segment, and at most the first row with that id is
        // removed.
        long id = ContentUris.parseId(uri);
        List<ContentValues> rows = table(uri);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAsLong("_id") == id) {
                rows.remove(i);
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Changes no row and reports 0 rows updated.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The table that the uri names: its first path segment. */
    private static List<ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
    }
}
