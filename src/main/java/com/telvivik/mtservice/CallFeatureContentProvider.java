/*
 * Exposes a local SQLite database of five tables (blacklist, whitelist, call barring, intercept
 * and sms_expand) through Android's content provider interface. A static UriMatcher turns each
 * incoming URI into an integer code. Every operation switches on that code to pick one table, then
 * passes the caller's projection, selection, arguments and sort order to SQLite unchanged.
 * onCreate must run first: it opens the single writable database held in mDb and creates any
 * missing table. Updates, deletes and inserts notify observers of the URI through the content
 * resolver, so cursors watching it can refresh.
 */
package com.telvivik.mtservice;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

public class CallFeatureContentProvider extends ContentProvider {
    private static final String AUTHORITY = "com.telvivik.mtservice.callfeature";
    public static final Uri CONTENT_URI_BASE = Uri.parse("content://" + AUTHORITY);
    public static final Uri URI_CALLBARRING = Uri.withAppendedPath(CONTENT_URI_BASE, "callbarring");
    public static final Uri URI_BLACKLIST = Uri.withAppendedPath(CONTENT_URI_BASE, "blacklist");
    public static final Uri URI_WHITELIST = Uri.withAppendedPath(CONTENT_URI_BASE, "whitelist");
    public static final Uri URI_INTERCEPT = Uri.withAppendedPath(CONTENT_URI_BASE, "intercept");
    public static final Uri URI_SMS_EXPAND = Uri.withAppendedPath(CONTENT_URI_BASE, "sms_expand");

    /**
     * Match codes returned by uriMatcher; their values only need to differ from each other and
     * from UriMatcher.NO_MATCH (-1), so numbering them out of table order has no effect.
     */
    private static final int BLACKLIST_LIST = 1;
    private static final int BLACKLIST_ITEM = 2;
    private static final int WHITELIST_LIST = 7;
    private static final int WHITELIST_ITEM = 8;
    private static final int CALLBARRING_LIST = 3;
    private static final int CALLBARRING_ITEM = 4;
    private static final int INTERCEPT_LIST = 9;
    private static final int INTERCEPT_ITEM = 10;
    private static final int SMS_EXPAND_LIST = 5;
    private static final int SMS_EXPAND_ITEM = 6;

    public static final String BLACKLIST_ID = "_id";
    /**
     * The LOCATION constants name each list's number column; the matching name columns created
     * below have no constant here.
     */
    public static final String BLACKLIST_LOCATION = "blacklist_number";
    public static final String WHITELIST_ID = "_id";
    public static final String WHITELIST_LOCATION = "whitelist_number";
    public static final String CALLBARRING_ID = "_id";
    public static final String CALLBARRING_LOCATION = "callbarring_number";

    public static final String SMS_EXPAND_ID = "_id";
    public static final String SMS_EXPAND_THREAD_ID = "thread_id";
    public static final String SMS_EXPAND_NUMBER = "number";
    public static final String SMS_EXPAND_PROTOCOL = "protocol";
    public static final String SMS_EXPAND_EXTERN_LINE = "extern_line";

    /**
     * Positions of the sms_expand columns in the order the CREATE statement declares them, so they
     * index a cursor from a query with a null projection, e.g. getInt(4) reads extern_line.
     */
    public static final int SMS_EXPAND_COLUMN_ID = 0;
    public static final int SMS_EXPAND_COLUMN_THREAD_ID = 1;
    public static final int SMS_EXPAND_COLUMN_NUMBER = 2;
    public static final int SMS_EXPAND_COLUMN_PROTOCOL = 3;
    public static final int SMS_EXPAND_COLUMN_EXTERN_LINE = 4;

    private static final UriMatcher uriMatcher;
    private static final String TAG = "CallFeatureContentProvider";
    private static final String DATABASE_NAME = "callfeature.db";
    private static final String DATABASE_TABLE_CallBarring = "callbarring";
    private static final String DATABASE_TABLE_BlackLsit = "blacklist";
    private static final String DATABASE_TABLE_WhiteLsit = "whitelist";
    private static final String DATABASE_TABLE_Intercept = "intercept";
    private static final String DATABASE_TABLE_SMS_EXPAND = "sms_expand";

    /**
     * Every statement uses IF NOT EXISTS so it can run again on an existing database without
     * error, which both the helper and the provider's onCreate rely on.
     */
    private static final String CREAT_TABLE_CALLBARRING = "CREATE TABLE IF NOT EXISTS callbarring("
            + "_id integer primary key autoincrement,"
            + "callbarring_name varchar2(200),"
            + "callbarring_number char(200));";
    private static final String CREAT_TABLE_BLACKLIST = "CREATE TABLE IF NOT EXISTS blacklist("
            + "_id integer primary key autoincrement,"
            + "blacklist_name varchar2(200),"
            + "blacklist_number char(200));";
    private static final String CREAT_TABLE_WHITELIST = "CREATE TABLE IF NOT EXISTS whitelist("
            + "_id integer primary key autoincrement,"
            + "whitelist_name varchar2(200),"
            + "whitelist_number char(200));";
    private static final String CREATE_TABLE_INTERCEPT = "CREATE TABLE IF NOT EXISTS intercept("
            + "_id integer primary key autoincrement,"
            + "intercept_number char(200),"
            + "intercept_date date);";
    private static final String CREATE_TABLE_SMS_EXPAND = "CREATE TABLE IF NOT EXISTS sms_expand("
            + "_id integer primary key autoincrement,"
            + "thread_id integer,"
            + "number char(200),"
            + "protocol char(200),"
            + "extern_line integer);";
    
    /**
     * The helper's schema version; raising it makes SQLiteOpenHelper call onUpgrade the next time
     * the database is opened.
     */
    private static final int DB_VERSION = 1;
    /**
     * The one writable connection, set in onCreate and shared by every query, insert, update and
     * delete.
     */
    private SQLiteDatabase mDb;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DB_VERSION);
        }
        
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREAT_TABLE_BLACKLIST);
            db.execSQL(CREAT_TABLE_WHITELIST);
            db.execSQL(CREATE_TABLE_INTERCEPT);
            db.execSQL(CREAT_TABLE_CALLBARRING);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
            // Rerunning the IF NOT EXISTS statements adds tables missing from an older file but
            // leaves existing tables and rows untouched, so no column changes are applied.
            onCreate(db);
        }
    }
    
    @Override
    public boolean onCreate() {
        Context context = getContext();
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        mDb = dbHelper.getWritableDatabase();

        // Make sure every table exists, including sms_expand which the helper does not create
        mDb.execSQL(CREAT_TABLE_BLACKLIST);
        mDb.execSQL(CREAT_TABLE_WHITELIST);
        mDb.execSQL(CREAT_TABLE_CALLBARRING);
        mDb.execSQL(CREATE_TABLE_INTERCEPT);
        mDb.execSQL(CREATE_TABLE_SMS_EXPAND);
        // Returning true tells the system the provider loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String mime = null;
        switch (uriMatcher.match(uri)){
        case BLACKLIST_LIST:
            mime = "vnd.android.cursor.dir/vnd.blacklist";
            break;
        case BLACKLIST_ITEM:
            mime = "vnd.android.cursor.item/vnd.blacklist";
            break;
        case WHITELIST_LIST:
            mime = "vnd.android.cursor.dir/vnd.whitelist";
            break;
        case WHITELIST_ITEM:
            mime = "vnd.android.cursor.item/vnd.whitelist";
            break;
        case CALLBARRING_LIST:
            mime = "vnd.android.cursor.dir/vnd.callbarring";
            break;
        case CALLBARRING_ITEM:
            mime = "vnd.android.cursor.item/vnd.callbarring";
            break;
        case SMS_EXPAND_LIST:
            mime = "vnd.android.cursor.dir/vnd.sms_expand";
            break;
        case SMS_EXPAND_ITEM:
            mime = "vnd.android.cursor.item/vnd.sms_expand";
            break;
        case INTERCEPT_LIST:
            mime = "vnd.android.cursor.dir/vnd.intercept";
            break;
        case INTERCEPT_ITEM:
            mime = "vnd.android.cursor.item/vnd.intercept";
            break;
        // NO_MATCH and any unregistered code end here, so an unknown URI throws rather than
        // returning null.
        default:
            Log.e(TAG, "Unsupported URI: " + uri);
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        return mime;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c;

        // A new builder is made on each call so the table set for one query never carries into
        // another.
        SQLiteQueryBuilder mBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)){
        // The list and item forms of a URI run the same statement; rows are chosen only by the
        // caller's selection and arguments, and group-by and having are left null.
        case BLACKLIST_LIST:
        case BLACKLIST_ITEM:
            mBuilder.setTables(DATABASE_TABLE_BlackLsit);
            c = mBuilder.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
            break;
        case WHITELIST_LIST:
        case WHITELIST_ITEM:
            mBuilder.setTables(DATABASE_TABLE_WhiteLsit);
            c = mBuilder.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
            break;
        case CALLBARRING_LIST:
        case CALLBARRING_ITEM:
            mBuilder.setTables(DATABASE_TABLE_CallBarring);
            c = mBuilder.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
            break;
        case INTERCEPT_LIST:
        case INTERCEPT_ITEM:
            mBuilder.setTables(DATABASE_TABLE_Intercept);
            c = mBuilder.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
            break;
        case SMS_EXPAND_LIST:
        case SMS_EXPAND_ITEM:
            mBuilder.setTables(DATABASE_TABLE_SMS_EXPAND);
            c = mBuilder.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
            break;
        default:
            Log.e(TAG, "Unsupported URI: " + uri);
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // The cursor is returned open; the caller must close it.
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count;

        switch(uriMatcher.match(uri)) {
        case BLACKLIST_LIST:
        case BLACKLIST_ITEM:
            count = mDb.update(DATABASE_TABLE_BlackLsit, values, selection, selectionArgs);
            break;
        case WHITELIST_LIST:
        case WHITELIST_ITEM:
            count = mDb.update(DATABASE_TABLE_WhiteLsit, values, selection, selectionArgs);
            break;
        case CALLBARRING_LIST:
        case CALLBARRING_ITEM:
            count = mDb.update(DATABASE_TABLE_CallBarring, values, selection, selectionArgs);
            break;
        case INTERCEPT_LIST:
        case INTERCEPT_ITEM:
            count = mDb.update(DATABASE_TABLE_Intercept, values, selection, selectionArgs);
            break;
        case SMS_EXPAND_LIST:
        case SMS_EXPAND_ITEM:
            count = mDb.update(DATABASE_TABLE_SMS_EXPAND, values, selection, selectionArgs);
            break;
        default:
            Log.e(TAG, "Unsupported URI: " + uri);
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Observers are told of the change even when count is zero.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count;

        switch(uriMatcher.match(uri)) {
        case BLACKLIST_LIST:
        case BLACKLIST_ITEM:
            count = mDb.delete(DATABASE_TABLE_BlackLsit, selection, selectionArgs);
            break;
        case WHITELIST_LIST:
        case WHITELIST_ITEM:
            count = mDb.delete(DATABASE_TABLE_WhiteLsit, selection, selectionArgs);
            break;
        case CALLBARRING_LIST:
        case CALLBARRING_ITEM:
            count = mDb.delete(DATABASE_TABLE_CallBarring, selection, selectionArgs);
            break;
        case INTERCEPT_LIST:
        case INTERCEPT_ITEM:
            count = mDb.delete(DATABASE_TABLE_Intercept, selection, selectionArgs);
            break;
        case SMS_EXPAND_LIST:
        case SMS_EXPAND_ITEM:
            count = mDb.delete(DATABASE_TABLE_SMS_EXPAND, selection, selectionArgs);
            break;
        default:
            Log.e(TAG, "Unsupported URI: " + uri);
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId;
        Uri _uri = null;

        switch(uriMatcher.match(uri)) {
        case BLACKLIST_LIST:
        case BLACKLIST_ITEM:
            rowId = mDb.insert(DATABASE_TABLE_BlackLsit, "", values);
            break;
        case WHITELIST_LIST:
        case WHITELIST_ITEM:
            rowId = mDb.insert(DATABASE_TABLE_WhiteLsit, "", values);
            break;
        case CALLBARRING_LIST:
        case CALLBARRING_ITEM:
            rowId = mDb.insert(DATABASE_TABLE_CallBarring, "", values);
            break;
        case INTERCEPT_LIST:
        case INTERCEPT_ITEM:
            rowId = mDb.insert(DATABASE_TABLE_Intercept, "", values);
            break;
        case SMS_EXPAND_LIST:
        case SMS_EXPAND_ITEM:
            rowId = mDb.insert(DATABASE_TABLE_SMS_EXPAND, "", values);
            break;
        // Unlike the other operations, an unknown URI here is logged and gives null instead of
        // throwing.
        default:
            Log.e(TAG, "Unsupported URI: " + uri);
            return null;
        }

        // SQLiteDatabase.insert returns -1 when the row could not be written, and autoincrement
        // ids start at 1, so any non-positive id is treated as a failure and thrown.
        if(rowId > 0) {
            _uri = ContentUris.withAppendedId(uri, rowId);
        } else {
            throw new SQLException("Failed to insert a row into Uri: " + uri);
        }
        
        // Notifies with the new row's URI rather than the table URI; observers registered on the
        // table URI with notifyForDescendants set still receive it.
        getContext().getContentResolver().notifyChange(_uri, null);

        return _uri;
    }

    static {
        // Runs once when the class loads, before any provider method can call match; "#" accepts
        // only a numeric path segment, so "blacklist/abc" falls to NO_MATCH.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "blacklist", BLACKLIST_LIST);
        uriMatcher.addURI(AUTHORITY, "blacklist/#", BLACKLIST_ITEM);
        uriMatcher.addURI(AUTHORITY, "whitelist", WHITELIST_LIST);
        uriMatcher.addURI(AUTHORITY, "whitelist/#", WHITELIST_ITEM);
        uriMatcher.addURI(AUTHORITY, "callbarring", CALLBARRING_LIST);
        uriMatcher.addURI(AUTHORITY, "callbarring/#", CALLBARRING_ITEM);
        uriMatcher.addURI(AUTHORITY, "intercept", INTERCEPT_LIST);
        uriMatcher.addURI(AUTHORITY, "intercept/#", INTERCEPT_ITEM);
        uriMatcher.addURI(AUTHORITY, "sms_expand", SMS_EXPAND_LIST);
        uriMatcher.addURI(AUTHORITY, "sms_expand/#", SMS_EXPAND_ITEM);
    }
}
