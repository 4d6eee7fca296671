/*
 * Stand-in for the phone's call-log provider (authority "call_log", the Contacts provider's
 * "calls" table with the phone's extra columns such as line, is_video, is_tel and name_net),
 * which Robolectric does not have. Plain SQLite: one "calls" table with Android's base columns
 * that also takes each other column a caller writes or reads; rows by content://call_log/calls
 * and content://call_log/calls/<id>. Android's CallLog.Calls.addCall inserts with the user id in
 * the authority (content://0@call_log/calls), which the framework strips on the phone;
 * register() registers the provider under both forms.
 */
package com.telvivik.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CallLogProvider extends ContentProvider {
    private SQLiteDatabase db;
    private final Set<String> columns = new HashSet<>(
            Arrays.asList("_id", "number", "date", "duration", "type", "new", "name"));

    /** Creates the provider and registers it for "call_log" and "0@call_log". */
    public static CallLogProvider register() {
        CallLogProvider provider = Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        ShadowContentResolver.registerProviderInternal("0@" + CallLog.AUTHORITY, provider);
        return provider;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, new INTEGER, name TEXT)");
        return true;
    }

    private synchronized void addColumns(Iterable<String> names) {
        for (String name : names) {
            if (columns.add(name)) {
                db.execSQL("ALTER TABLE calls ADD COLUMN \"" + name.replace("\"", "") + "\"");
            }
        }
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String id = "_id=" + ContentUris.parseId(uri);
        return selection == null ? id : id + " AND (" + selection + ")";
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (projection != null) {
            addColumns(Arrays.asList(projection));
        }
        return db.query("calls", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        addColumns(values.keySet());
        long id = db.insert("calls", null, values);
        changed();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
        addColumns(values.keySet());
        int count = db.update("calls", values, where(uri, selection), args);
        changed();
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        int count = db.delete("calls", where(uri, selection), args);
        if (count > 0) {
            changed();
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
