/*
 * Exercises the app's settings content provider through its ContentResolver, as another app would
 * reach it. The selection arguments act as a selector: the first names a group (Config, CallInfo,
 * AutoInfo, WanInfo, SipInfo), the second an operation or type, and any further ones a key,
 * default or line index. Updates carry their values in ContentValues: preference names for Config,
 * param1, param2 and so on for the other groups. An update answers 1 when it wrote and 0 when it
 * refused; a query answers a one-row cursor with key and value columns, or no cursor.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** content://com.telvivik.mtservice.config/assettings as other apps use it, over the booted app. */
@RunWith(RobolectricTestRunner.class)
public class ASContentProviderTest {
    /**
     * The only URI the provider serves; a sibling path under CONTENT_URI_BASE makes both query and
     * update throw IllegalArgumentException, as the last test shows.
     */
    private static final Uri URI = ASContentProvider.CONTENT_URI_ASSERVICE;
    /**
     * The rule runs AppBoot.before ahead of each test, so the provider is reached over a booted
     * app with ImpDaemon running.
     */
    @Rule
    public final AppBoot boot = new AppBoot();
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        // JUnit runs rules around @Before methods, so boot.app is already set when this runs.
        resolver = boot.app.getContentResolver();
    }

    /** The value column of the one row, null when the provider answers no cursor. */
    private String query(String... args) {
        // Projection, selection and sort order stay null; only selectionArgs steer the provider.
        // Try-with-resources accepts a null cursor and skips the close.
        try (Cursor c = resolver.query(URI, null, null, args, null)) {
            if (c == null) {
                return null;
            }
            // A served query always holds exactly one row.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The key column echoes the preference name for Config queries and the operation name
            // otherwise: ("Config","int","Waitingtime","0") expects "Waitingtime",
            // ("CallInfo","getDefaultAnswerMode") expects "getDefaultAnswerMode".
            assertEquals(args[0].equals("Config") ? args[2] : args[1], c.getString(c.getColumnIndexOrThrow("key")));
            return c.getString(c.getColumnIndexOrThrow("value"));
        }
    }

    /**
     * Returns the provider's count of written values; the arguments go in as selectionArgs with no
     * where clause.
     */
    private int update(ContentValues values, String... args) {
        return resolver.update(URI, values, null, args);
    }

    /** ContentValues param1, param2... as the provider reads them. */
    private static ContentValues params(Object... p) {
        // Keys count from 1, so params(1, "pbx-b.example") gives param1=1 and
        // param2="pbx-b.example". Integers keep their type; any other argument is cast to String.
        ContentValues v = new ContentValues();
        for (int i = 0; i < p.length; i++) {
            if (p[i] instanceof Integer) {
                v.put("param" + (i + 1), (Integer) p[i]);
            } else {
                v.put("param" + (i + 1), (String) p[i]);
            }
        }
        return v;
    }

    @Test
    public void configSelectorReadsAndWritesPreferences() {
        // One ContentValues holds all three preferences; each update writes only the one its third
        // argument names.
        ContentValues v = new ContentValues();
        v.put("Waitingtime", 12);
        v.put("pstn_name", "Home");
        v.put("use_screen", true);
        // The group is matched as both "config" and "Config"; the "long" type is refused with 0
        // even though the key is present.
        assertEquals(1, update(v, "config", "int", "Waitingtime"));
        assertEquals(1, update(v, "Config", "String", "pstn_name"));
        assertEquals(1, update(v, "config", "boolean", "use_screen"));
        assertEquals(0, update(v, "config", "long", "Waitingtime"));

        // Queries pass type, key and a default as text, and every value comes back as text.
        assertEquals("12", query("Config", "int", "Waitingtime", "0"));
        // The query takes the type as "string" where the update above used "String".
        assertEquals("Home", query("Config", "string", "pstn_name", ""));
        assertEquals("true", query("Config", "boolean", "use_screen", "false"));
        // A key never written answers the default it was queried with.
        assertEquals("7", query("Config", "int", "absent", "7"));
        // The write landed in the same preferences that AndroidService.mASSettings reads.
        assertEquals(12, AndroidService.mASSettings.getInt("Waitingtime", 0));
        // a default that is no number, a type it does not know, too few arguments: no cursor
        assertNull(query("Config", "int", "absent", "x"));
        assertNull(query("Config", "long", "Waitingtime", "0"));
        assertNull(query("Config", "int", "Waitingtime"));
    }

    @Test
    public void callInfoSelector() throws Exception {
        // CallInfo setters read their value from param1 and still need a third, empty argument.
        assertEquals(1, update(params(2), "CallInfo", "setDefaultAnswerMode", ""));
        assertEquals(1, update(params(1), "CallInfo", "setDefaultDialingMode", ""));
        assertEquals("2", query("CallInfo", "getDefaultAnswerMode"));
        assertEquals("1", query("CallInfo", "getDefaultDialingMode"));
        // The value written through the provider reads back through the bound settings interface.
        assertEquals(2, boot.settings.getDefaultAnswerMode());
        // the per-line call items answer the preference key that holds them
        assertEquals("sip2ForwardSytle", query("CallInfo", "getForwardMode", "2"));
        assertEquals("sip1hot_line_timeout", query("CallInfo", "getHotLineTimeOut", "1"));
        // The per-line getter without its line argument gets no cursor.
        assertNull(query("CallInfo", "getForwardMode"));
        assertNull(query("CallInfo", "getRingTone", "1"));
        // getRingTone and setRingTone are both refused.
        assertEquals(0, update(params(1), "CallInfo", "setRingTone", ""));
    }

    @Test
    public void autoInfoSelectorIsReadOnly() throws Exception {
        // The values are written through the bound interface, since the provider only reads
        // AutoInfo.
        boot.settings.setAutoProvisionServer("prov.example");
        boot.settings.setAutoProvisionProtocol(2);
        boot.settings.setAutoProvisionMode(1);

        assertEquals("prov.example", query("AutoInfo", "getServer"));
        assertEquals("2", query("AutoInfo", "getProtocol"));
        assertEquals("1", query("AutoInfo", "getMode"));
        // A file name never set reads as an empty string.
        assertEquals("", query("AutoInfo", "getFileName"));
        assertEquals(0, update(params("other.example"), "AutoInfo", "setServer", ""));
        // The refused setter left the server unchanged.
        assertEquals("prov.example", query("AutoInfo", "getServer"));
    }

    @Test
    public void wanInfoSelector() throws Exception {
        assertEquals(1, update(params(1), "WanInfo", "setPPPoeConnection", ""));
        assertEquals(1, update(params("dsl-user"), "WanInfo", "setPPPoeAccount", ""));
        assertEquals(1, update(params("dsl-pass"), "WanInfo", "setPPPoePassword", ""));

        assertEquals("1", query("WanInfo", "getPPPoeConnection"));
        assertEquals("dsl-user", query("WanInfo", "getPPPoeAccount"));
        assertEquals("dsl-pass", query("WanInfo", "getPPPoePassword"));
        // The account written as setPPPoeAccount is what getWanPPPoEUser reads.
        assertEquals("dsl-user", boot.settings.getWanPPPoEUser());
        assertNull(query("WanInfo", "getStaticIP"));
    }

    @Test
    public void sipInfoSelectorPerLine() throws Exception {
        // SipInfo setters take the line index (from 0) in param1 and the value in param2.
        assertEquals(1, update(params(0, "pbx-a.example"), "SipInfo", "setServer", ""));
        assertEquals(1, update(params(1, "pbx-b.example"), "SipInfo", "setServer", ""));
        update(params(1, "auth-b"), "SipInfo", "setAccount", "");
        update(params(1, "secret"), "SipInfo", "setPassword", "");
        update(params(1, "2002"), "SipInfo", "setNumber", "");
        update(params(1, 5062), "SipInfo", "setServerPort", "");
        update(params(1, "example.org"), "SipInfo", "setDomain", "");
        update(params(1, 1), "SipInfo", "setIsRegister", "");
        update(params(1, 2), "SipInfo", "setCallerIdType", "");
        update(params(1, 1), "SipInfo", "setUserIsPhone", "");

        // Getters take the line index as third argument; getServer and getSipServer, getPassword
        // and getSipPassword answer the same values.
        assertEquals("pbx-a.example", query("SipInfo", "getServer", "0"));
        assertEquals("pbx-b.example", query("SipInfo", "getSipServer", "1"));
        assertEquals("auth-b", query("SipInfo", "getAccount", "1"));
        assertEquals("secret", query("SipInfo", "getSipPassword", "1"));
        assertEquals("2002", query("SipInfo", "getNumber", "1"));
        assertEquals("5062", query("SipInfo", "getServerPort", "1"));
        assertEquals("example.org", query("SipInfo", "getDomain", "1"));
        assertEquals("1", query("SipInfo", "getIsRegister", "1"));
        assertEquals("2", query("SipInfo", "getCallerIdType", "1"));
        assertEquals("1", query("SipInfo", "getUserIsPhone", "1"));
        assertEquals("2002", boot.settings.getSipNumber(1));
        // enabled but the daemon reports no 200 for line 2 (nor for its fallback line 6)
        assertEquals("0", query("SipInfo", "getRegister", "1"));
        // getLineReg names the line by text: "sip2" is line index 1.
        assertEquals("false", query("SipInfo", "getLineReg", "sip2"));
        // a line with no server name is named by its number
        assertEquals("2002", query("SipInfo", "getExternLineName", "sip", "1"));
        // Once a server name is set it replaces the number, and get_line_name answers as
        // getExternLineName does.
        boot.settings.setServerName(1, "Office");
        assertEquals("Office", query("SipInfo", "get_line_name", "sip", "1"));
        // PSTN line index 0 is named PSTN1.
        assertEquals("PSTN1", query("SipInfo", "getExternLineName", "pstn", "0"));
        // A line index that is no number, or none at all, gets no cursor.
        assertNull(query("SipInfo", "getServer", "one"));
        assertNull(query("SipInfo", "getServer"));
    }

    @Test
    public void otherSelectorsAndUrisAreRefused() {
        // An unknown group gets no cursor and its setter answers 0, unlike an unknown URI, which
        // throws.
        assertNull(query("LanInfo", "getIP", "0"));
        assertNull(query("SipInfo"));
        assertEquals(0, update(params(1), "LanInfo", "setIP", ""));
        // every update takes at least three arguments
        assertEquals(0, update(params(1), "WanInfo", "setPPPoeConnection"));
        // "0" shows the refused two-argument update wrote nothing.
        assertEquals("0", query("WanInfo", "getPPPoeConnection"));

        Uri other = Uri.withAppendedPath(ASContentProvider.CONTENT_URI_BASE, "other");
        try {
            resolver.query(other, null, null, new String[] {"Config", "int", "k", "0"}, null);
            fail("query of another URI must throw");
        } catch (IllegalArgumentException expected) {
        }
        try {
            resolver.update(other, new ContentValues(), null, new String[] {"config", "int", "k"});
            fail("update of another URI must throw");
        } catch (IllegalArgumentException expected) {
        }
    }
}
