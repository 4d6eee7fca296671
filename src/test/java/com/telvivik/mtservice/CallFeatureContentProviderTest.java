/*
 * Exercises CallFeatureContentProvider through the application ContentResolver, with no app boot.
 * It covers blacklist insert and query, the refusal of an unknown URI, and insert, update, query
 * and delete on the SMS expand and intercept tables. Rows are written and read through the
 * provider's public URI and column constants, so a change to a path, a column name or a column
 * index shows up here.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallFeatureContentProviderTest {

    /**
     * Each test reaches the provider through the current Robolectric application's resolver, as
     * another component of the app would.
     */
    private ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void blacklistEntryIsStoredAndReadBack() {
        ContentValues values = new ContentValues();
        values.put("blacklist_name", "Spam");
        values.put(CallFeatureContentProvider.BLACKLIST_LOCATION, "5551234");
        Uri row = resolver().insert(CallFeatureContentProvider.URI_BLACKLIST, values);
        // The returned row URI is the table URI followed by a slash and the new row's id.
        assertTrue(row.toString().startsWith(CallFeatureContentProvider.URI_BLACKLIST + "/"));

        try (Cursor c = resolver().query(CallFeatureContentProvider.URI_BLACKLIST, null,
                CallFeatureContentProvider.BLACKLIST_LOCATION + "=?", new String[] {"5551234"}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Spam", c.getString(c.getColumnIndexOrThrow("blacklist_name")));
        }
    }

    @Test
    public void unknownUriIsRefused() {
        // A non-numeric segment after blacklist is expected not to match any URI the provider
        // knows.
        Uri unknown = Uri.withAppendedPath(CallFeatureContentProvider.CONTENT_URI_BASE, "blacklist/abc");
        // The two operations fail differently: insert answers null, while query throws
        // IllegalArgumentException.
        assertNull(resolver().insert(unknown, new ContentValues()));
        try {
            resolver().query(unknown, null, null, null, null);
            fail("query of an unknown URI must throw");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void smsExpandAndInterceptRowsAreKept() {
        ContentValues values = new ContentValues();
        values.put(CallFeatureContentProvider.SMS_EXPAND_THREAD_ID, 42);
        values.put(CallFeatureContentProvider.SMS_EXPAND_NUMBER, "1001");
        values.put(CallFeatureContentProvider.SMS_EXPAND_PROTOCOL, "sip1");
        values.put(CallFeatureContentProvider.SMS_EXPAND_EXTERN_LINE, 33);
        Uri row = resolver().insert(CallFeatureContentProvider.URI_SMS_EXPAND, values);
        String byThread = CallFeatureContentProvider.SMS_EXPAND_THREAD_ID + "=?";
        String[] thread = {"42"};

        ContentValues line = new ContentValues();
        line.put(CallFeatureContentProvider.SMS_EXPAND_EXTERN_LINE, 34);
        // An update on the row URI narrowed by thread id changes exactly one row, moving its
        // extern line from 33 to 34.
        assertEquals(1, resolver().update(row, line, byThread, thread));
        try (Cursor c = resolver().query(CallFeatureContentProvider.URI_SMS_EXPAND, null, byThread, thread, null)) {
            assertTrue(c.moveToFirst());
            // Columns are read by fixed index constants, and the id column holds the same value as
            // the last path segment of the inserted row URI.
            assertEquals(row.getLastPathSegment(), c.getString(CallFeatureContentProvider.SMS_EXPAND_COLUMN_ID));
            assertEquals("1001", c.getString(CallFeatureContentProvider.SMS_EXPAND_COLUMN_NUMBER));
            assertEquals("sip1", c.getString(CallFeatureContentProvider.SMS_EXPAND_COLUMN_PROTOCOL));
            assertEquals(34, c.getInt(CallFeatureContentProvider.SMS_EXPAND_COLUMN_EXTERN_LINE));
        }
        assertEquals(1, resolver().delete(CallFeatureContentProvider.URI_SMS_EXPAND, byThread, thread));

        ContentValues intercept = new ContentValues();
        intercept.put("intercept_number", "5551234");
        intercept.put("intercept_date", "2024-01-15 12:00:00");
        resolver().insert(CallFeatureContentProvider.URI_INTERCEPT, intercept);
        // The same values are inserted twice and both rows are kept, so a delete with no selection
        // removes two.
        resolver().insert(CallFeatureContentProvider.URI_INTERCEPT, intercept);
        // getType for the table URI answers the directory MIME type of the intercept table.
        assertEquals("vnd.android.cursor.dir/vnd.intercept", resolver().getType(CallFeatureContentProvider.URI_INTERCEPT));
        assertEquals(2, resolver().delete(CallFeatureContentProvider.URI_INTERCEPT, null, null));
    }
}
