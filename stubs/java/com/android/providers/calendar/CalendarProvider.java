/*
 * Stand-in for the device's calendar provider (part of the host, not of this app): the
 * CalendarContract calendars and events tables that the calendar import queries, held in an
 * in-memory SQLite database. Tests and tries register it under CalendarContract.AUTHORITY
 * (Robolectric.setupContentProvider) and insert their calendars and events through the resolver.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Serves only the calendars and events URIs, each matcher code indexing its table in an unnamed,
 * in-memory SQLite database lost with the provider, and throws IllegalArgumentException for any
 * other URI, unlike the device's calendar provider, which also serves instances, reminders and
 * attendees and keeps its data on disk.
 */
public class CalendarProvider extends ContentProvider {

    private static final String[] TABLES = {"Calendars", "Events"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", 0);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", 1);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, account_name TEXT,"
                        + " calendar_displayName TEXT, ownerAccount TEXT)");
                db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                        + " description TEXT, dtstart INTEGER, rrule TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri).toLowerCase();
    }
}
