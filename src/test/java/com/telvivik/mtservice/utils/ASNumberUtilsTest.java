/*
 * Tests the app's blacklist, whitelist, do-not-disturb and call-barring rules under Robolectric.
 * Each test fills the rule tables through the app's content resolver and sets items under the EUI
 * config module through UiServiceEngine. It then plays calls into the app and reads the request
 * the app sends back to the engine. Config items and table rows build up through each test, so
 * every assertion depends on the steps before it.
 */
package com.telvivik.mtservice.utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.CallFeatureContentProvider;
import com.telvivik.mtservice.CallInfo;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ASNumberUtilsTest {
    /**
     * The config module that every item set by these tests is stored under.
     */
    private static final String EUI = "EUI CONFIG MODULE";

    @Rule
    public final AppBoot boot = new AppBoot();

    /**
     * Inserts one row per number, filling only the given column; with no numbers it inserts
     * nothing.
     */
    private void add(Uri table, String column, String... numbers) {
        for (String n : numbers) {
            ContentValues v = new ContentValues();
            v.put(column, n);
            boot.app.getContentResolver().insert(table, v);
        }
    }

    private static void config(String submodule, String item, String value) {
        UiServiceEngine.putConfig(EUI, submodule, item, value);
    }

    /** The engine reports an incoming call; the app answers whether it may ring. */
    private static int ring(int callId, String number) {
        UiServiceEngine.asCall().onSessionIncoming(callId, number);
        // The answer is argument 1 of the latest requestStartRing request: these tests read 1 as
        // ringing and 0 as blocked.
        return (Integer) UiServiceEngine.lastRequest("requestStartRing").arg(1);
    }

    /**
     * Counts the intercept rows for the number, which shows whether a blocked call was logged.
     */
    private int intercepted(String number) {
        try (Cursor c = boot.app.getContentResolver().query(CallFeatureContentProvider.URI_INTERCEPT, null,
                "intercept_number=?", new String[] {number}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void incomingCallsFollowBlackAndWhiteListsAndDnd() {
        add(CallFeatureContentProvider.URI_BLACKLIST, CallFeatureContentProvider.BLACKLIST_LOCATION,
                "5551234", "1234*", "010.", "[1-3]**");
        add(CallFeatureContentProvider.URI_WHITELIST, CallFeatureContentProvider.WHITELIST_LOCATION, "8000");
        // With no Call Block Type set, a blacklisted number still rings.
        assertEquals(1, ring(1, "5551234"));

        // Type 1 applies the blacklist, and a SIP URI is matched on 5551234, which is also the
        // number it is logged under.
        config("Tele Config", "Call Block Type", "1");
        assertEquals(0, ring(1, "sip:5551234@pbx.test"));
        assertEquals(1, intercepted("5551234"));
        // "1234*" blocks the five-character 12345 but not 123456, so each * stands for one
        // character.
        assertEquals(0, ring(2, "12345"));
        assertEquals(1, ring(2, "123456"));
        // "010." blocks 0105551, four characters past the prefix, and "[1-3]**" blocks 299 but not
        // 499.
        assertEquals(0, ring(3, "0105551"));
        assertEquals(0, ring(4, "299"));
        assertEquals(1, ring(4, "499"));
        // A call that rings leaves no intercept row.
        assertEquals(0, intercepted("499"));
        // A bracket rule shorter than a five-character class is skipped, not a failure.
        add(CallFeatureContentProvider.URI_BLACKLIST, CallFeatureContentProvider.BLACKLIST_LOCATION, "[12]");
        assertEquals(1, ring(4, "499"));

        // Type 2 switches to the whitelist: only 8000 rings, and the blocked 8001 is logged.
        config("Tele Config", "Call Block Type", "2");
        assertEquals(1, ring(5, "8000"));
        assertEquals(0, ring(5, "8001"));
        assertEquals(1, intercepted("8001"));

        // DND: nobody rings, unless the whitelist is kept in DND; per-line DND follows the call's line.
        config("Port Config", "P1 Enable DND", "1");
        // Port DND blocks even a whitelisted number; the DND WList item lets it ring again.
        assertEquals(0, ring(6, "8000"));
        config("Port Config", "P1 Enable DND WList", "1");
        assertEquals(1, ring(6, "8000"));
        config("Tele Config", "Call Block Type", "0");
        // With Call Block Type 0, the whitelist no longer exempts 8000 from DND.
        assertEquals(0, ring(6, "8000"));
        config("Port Config", "P1 Enable DND", "2");
        config("SIP Line List", "SIP2 Enable DND", "1");
        // Calls 7 and 8 are put on different lines with the same number, so only the line decides
        // whether they ring.
        UiServiceEngine.putCallInfo(new CallInfo(7, 2, "", 0, 1, "", "7000", "7000"));
        UiServiceEngine.putCallInfo(new CallInfo(8, 1, "", 0, 1, "", "7000", "7000"));
        assertEquals(0, ring(7, "7000"));
        assertEquals(1, ring(8, "7000"));
        // Call 9 has no CallInfo put and does not ring.
        assertEquals(0, ring(9, "7000"));
    }

    @Test
    public void outgoingCallsFollowCallBarring() {
        add(CallFeatureContentProvider.URI_CALLBARRING, CallFeatureContentProvider.CALLBARRING_LOCATION, "900*");
        // The barring list is filled but Enable CallBar is not set, so argument 5 of
        // requestMakeCall is 1.
        UiServiceEngine.asCall().onSessionOutgoing("9001", 5, 0);
        assertEquals("requestMakeCall(\"9001\", 0, 0, 5, 1, 0)", UiServiceEngine.lastRequest("requestMakeCall").toString());

        config("Tele Config", "Enable CallBar", "1");
        // Once call barring is enabled, the URI's 9001 matches "900*" and argument 5 becomes 0.
        UiServiceEngine.asCall().onSessionOutgoing("sip:9001@pbx.test", 6, 0);
        assertEquals("requestMakeCall(\"sip:9001@pbx.test\", 0, 0, 6, 0, 0)",
                UiServiceEngine.lastRequest("requestMakeCall").toString());
        // "90012" is one character too long for "900*", so it goes out with 1; the last argument
        // repeats onSessionOutgoing's third.
        UiServiceEngine.asCall().onSessionOutgoing("90012", 7, 1);
        assertEquals("requestMakeCall(\"90012\", 0, 0, 7, 1, 1)", UiServiceEngine.lastRequest("requestMakeCall").toString());
    }
}
