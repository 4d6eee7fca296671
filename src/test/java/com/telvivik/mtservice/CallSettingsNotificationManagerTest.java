/*
 * Boots the app in each test and drives the settings binder's setString and setBoolean. It then
 * looks up the shadow NotificationManager by fixed ids to check that each call feature's
 * notification appears and disappears with its preference. The second test writes preferences
 * before booting, so the notifications must be raised from stored values at start. It also sets
 * the line count to two, so keys for a third line must be ignored. AppBoot is started inside each
 * test rather than as a rule, and tearDown stops it.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call-feature notifications follow the per-line preferences the settings binder writes. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingsNotificationManagerTest {
    /**
     * These are the ids under which the tests expect each feature's notification.
     */
    private static final int FORWARD = 0x10, AUTO_ANSWER = 0x20, DND = 0x30, BLACKLIST = 0x40, BARRING = 0x50;
    private AppBoot boot;

    @After
    public void tearDown() throws Exception {
        // Each test assigns boot itself, so it is stopped here after every test.
        boot.stop();
    }

    private Notification shown(int id) {
        NotificationManager nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null when no notification with that id is showing, which is how absence is
        // asserted.
        return shadowOf(nm).getNotification(id);
    }

    private void assertShown(int id, int text, String settingsAction) {
        Notification n = shown(id);
        // Each notification must show the feature's text as its ticker, be non-clearable, and open
        // the settings screen named by the action.
        assertEquals(boot.app.getString(text), n.tickerText.toString());
        assertEquals(Notification.FLAG_NO_CLEAR, n.flags & Notification.FLAG_NO_CLEAR);
        assertEquals(settingsAction, shadowOf(n.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void eachFeatureNotificationFollowsItsPreference() throws Exception {
        boot = AppBoot.start();
        IASSettings settings = boot.settings;
        for (int id : new int[] {FORWARD, AUTO_ANSWER, DND, BLACKLIST, BARRING}) assertNull(shown(id));

        // Forward style "0" raises the forward notification, and "3" below clears it again.
        settings.setString("sip1ForwardSytle", "0");
        assertShown(FORWARD, R.string.call_forward, "com.winline.settings.action.CSIPNSETTINGS");
        settings.setString("sip0Autoanswer", "1");
        assertShown(AUTO_ANSWER, R.string.auto_answer, "com.winline.settings.action.CSIPNSETTINGS");
        settings.setBoolean("DND", true);
        assertShown(DND, R.string.able_dnd, "com.winline.settings.action.PHONESETTINGS");
        settings.setBoolean("Black_list", true);
        assertShown(BLACKLIST, R.string.able_blacklist, "com.winline.settings.action.PHONESETTINGS");
        settings.setBoolean("Call_barring", true);
        assertShown(BARRING, R.string.able_callbarring, "com.winline.settings.action.PHONESETTINGS");

        settings.setString("sip1ForwardSytle", "3");
        settings.setString("sip0Autoanswer", "0");
        settings.setBoolean("DND", false);
        settings.setBoolean("Black_list", false);
        settings.setBoolean("Call_barring", false);
        for (int id : new int[] {FORWARD, AUTO_ANSWER, DND, BLACKLIST, BARRING}) assertNull(shown(id));
    }

    @Test
    public void anyLineWithinTheLineCountKeepsTheNotificationAndStartShowsStoredSettings() throws Exception {
        // The stored profile sets sip_line to "2", turns on autoanswer for line index 1 and sets
        // DND before boot reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit()
                .putString("sip_line", "2").putString("sip1Autoanswer", "1").putBoolean("DND", true).commit();
        boot = AppBoot.start();
        assertShown(AUTO_ANSWER, R.string.auto_answer, "com.winline.settings.action.CSIPNSETTINGS");
        assertShown(DND, R.string.able_dnd, "com.winline.settings.action.PHONESETTINGS");

        boot.settings.setString("sip0Autoanswer", "1");
        boot.settings.setString("sip1Autoanswer", "0");
        assertShown(AUTO_ANSWER, R.string.auto_answer, "com.winline.settings.action.CSIPNSETTINGS");
        boot.settings.setString("sip0Autoanswer", "0");
        assertNull(shown(AUTO_ANSWER));
        // Line 3 (key sip2...) is beyond the two lines: it is not counted.
        boot.settings.setString("sip2Autoanswer", "1");
        // sip2 keys lie beyond the two counted lines, so neither autoanswer nor forward brings its
        // notification back.
        boot.settings.setString("sip2ForwardSytle", "1");
        assertNull(shown(AUTO_ANSWER));
        assertNull(shown(FORWARD));
    }
}
