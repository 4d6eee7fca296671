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

    private ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void blacklistEntryIsStoredAndReadBack() {
        ContentValues values = new ContentValues();
        values.put("blacklist_name", "Spam");
        values.put(CallFeatureContentProvider.BLACKLIST_LOCATION, "5551234");
        Uri row = resolver().insert(CallFeatureContentProvider.URI_BLACKLIST, values);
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
        Uri unknown = Uri.withAppendedPath(CallFeatureContentProvider.CONTENT_URI_BASE, "blacklist/abc");
        assertNull(resolver().insert(unknown, new ContentValues()));
        try {
            resolver().query(unknown, null, null, null, null);
            fail("query of an unknown URI must throw");
        } catch (IllegalArgumentException expected) {
        }
    }
}
