/*
 * Before each test: seeds both SIP lines' config with non-empty values, presses function key 112
 * through UiServiceEngine.asApp(), and builds the HotDeskActivity that the key starts. OK must set
 * every field in CLEARED to its cleared value on both lines, save, open the SIP settings screen
 * and finish. Back must leave the prompt open, and cancel must write nothing and finish.
 */
package com.telvivik.mtservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.R;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The hot-desk function key (112) opens HotDeskActivity; OK clears every SIP line's account. */
@RunWith(RobolectricTestRunner.class)
public class HotDeskActivityTest {
    private static final String[][] CLEARED = {{"Phone Number", ""}, {"Display Name", ""}, {"Register Addr", ""},
            {"Register User", ""}, {"Register Pswd", ""}, {"Register Port", "5060"}, {"Proxy Addr", ""},
            {"Proxy Port", "5060"}, {"Proxy User", ""}, {"Proxy Pswd", ""}, {"Register TTL", "60"}, {"Enable Reg", "0"}};
    @Rule
    public final AppBoot boot = new AppBoot();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Every field starts as "x1" or "x2", which no cleared value equals, so each later
        // assertion proves a write.
        for (int n = 1; n <= 2; n++) {
            for (String[] item : CLEARED) {
                UiServiceEngine.putConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP" + n + " " + item[0], "x" + n);
            }
        }
        // Empties earlier starts so the next intent read is the one the key press starts.
        while (shadowOf(boot.app).getNextStartedActivity() != null) { }
        UiServiceEngine.asApp().onEventTelvivikKeyClick(112, "");
        Intent started = shadowOf(boot.app).getNextStartedActivity();
        assertEquals(HotDeskActivity.class.getName(), started.getComponent().getClassName());
        activity = Robolectric.buildActivity(HotDeskActivity.class, started).setup().get();
        // Cleared after the activity is built, so later request checks see only what the dialog
        // buttons cause.
        UiServiceEngine.clearRequests();
    }

    private AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Takes the latest AlertDialog shown anywhere and checks its message, so a later unrelated
        // dialog would fail the test.
        assertEquals(activity.getString(R.string.dialog_hot_desk_message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void okClearsEveryLineSavesAndOpensSipSettings() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        for (int n = 1; n <= 2; n++) {
            for (String[] item : CLEARED) {
                assertEquals(item[1], UiServiceEngine.getConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP" + n + " " + item[0]));
            }
        }
        // 2 lines × 12 fields = 24 calls, one per field and no more.
        assertEquals(24, UiServiceEngine.requests("nativeSetConfig").size());
        // The save request's first argument must be Boolean true.
        assertEquals(true, UiServiceEngine.lastRequest("nativeSaveConfig").arg(0));
        Intent settings = shadowOf(boot.app).getNextStartedActivity();
        assertEquals("com.telvivik.settings.Settings", settings.getComponent().getClassName());
        assertEquals("com.telvivik.settings.SipSettings.SIP1", settings.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backIsIgnoredAndCancelLeavesTheLines() {
        AlertDialog dialog = dialog();
        // With back ignored, only a dialog button can close the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(UiServiceEngine.lastRequest("nativeSetConfig"));
        assertNull(UiServiceEngine.lastRequest("nativeSaveConfig"));
        assertEquals("x1", UiServiceEngine.getConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP1 Phone Number"));
        assertTrue(activity.isFinishing());
    }
}
