/*
 * Robolectric tests for the status screen and the login and firmware dialogs, driven the way the
 * service drives them: by calling state-change and prompt methods on the TR069 singleton. The test
 * then reads the activity's rows, its log list, the intents started, system properties and stored
 * config. Each test boots the app in setUp and stops it in tearDown. Status rows sit in order
 * under R.id.first (connection, authentication, then firmware once one is known), and the log list
 * shows the newest entry first. Dialog answers appear as ril.telecom.* properties: 18 and 19 for
 * accepting and cancelling a login, 20 and 21 for downloading and ignoring firmware.
 */
package com.telvivik.mtservice.tr069;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.R;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The legacy TR-069 screens: ACSActivity (state and log tabs) and ACSAuthActivity, driven through TR069. */
@RunWith(RobolectricTestRunner.class)
public class ACSActivityTest {
    private AppBoot boot;
    private TR069 tr069;
    /**
     * Set only by tests that open the status screen, so tearDown knows whether there is an
     * activity to destroy.
     */
    private ActivityController<ACSActivity> acs;

    @Before
    public void setUp() throws Exception {
        // Started by hand instead of through a rule, so tearDown controls the order: activity
        // destroyed first, then the app stopped.
        boot = AppBoot.start();
        tr069 = TR069.getInstance(); // AndroidService.onCreate initialised it
        assertNotNull(tr069);
    }

    @After
    public void tearDown() throws Exception {
        if (acs != null) acs.destroy(); // unregisters its refresh receiver
        boot.stop();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Status row i: 0 is connection, 1 is authentication, 2 is firmware.
     */
    private static View row(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.first)).getChildAt(i);
    }

    /**
     * Idles after setup so the work the activity queued at start-up has run before the dialog is
     * read.
     */
    private Activity openAuth(Intent intent) {
        Activity a = Robolectric.buildActivity(ACSAuthActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Presses a dialog button by its AlertDialog.BUTTON_* constant, then runs whatever the click
     * queued.
     */
    private static void click(int which) {
        alert().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void acsActivityShowsStatesLogAndRefreshes() throws Exception {
        // Two state changes put two entries in the log and raise notification id 3, whose content
        // intent opens the status screen.
        tr069.notifyAcsConnectionStateChanged("ok");
        tr069.notifyAcsAuthStateChanged("ok", "");
        ShadowLooper.idleMainLooper();
        NotificationManager nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(3);
        // Opening the screen with the notification's saved intent also checks that the
        // notification leads here.
        acs = Robolectric.buildActivity(ACSActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
        Activity a = acs.get();

        TabHost tabs = a.findViewById(R.id.tabhost);
        // Robolectric's TabHost shadow keeps the tab specs instead of indicator views
        assertEquals(a.getString(R.string.acs_state), shadowOf(shadowOf(tabs).getSpecByTag("mStateTab")).getIndicatorLabel());
        assertEquals(R.id.second, shadowOf(shadowOf(tabs).getSpecByTag("mLogTab")).getContentViewId());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.first)).getChildCount()); // no firmware state yet
        assertEquals(a.getString(R.string.tr069_acs_conn_ok), text(row(a, 0), R.id.acs_state));
        assertEquals(a.getString(R.string.acs_auth_ok), text(row(a, 1), R.id.acs_state));
        // While authentication is ok, the row's action button is hidden.
        assertEquals(View.INVISIBLE, row(a, 1).findViewById(R.id.acs_button).getVisibility());
        ListView log = a.findViewById(R.id.log_list);
        assertEquals(2, log.getAdapter().getCount());
        View item = log.getAdapter().getView(0, null, log); // newest first
        assertEquals(a.getString(R.string.acs_auth_ok), text(item, R.id.ItemText));
        assertEquals(a.getString(R.string.acs_system_event), text(item, R.id.ItemType));

        // a failed login refreshes the auth row and the log; its button opens Settings' login
        tr069.showAcsAuth("carol", "pw", "save");
        // showAcsAuth records the account and status that the Settings button will carry later;
        // the login activity it starts is drained here so the next getNextStartedActivity returns
        // only the button's intent.
        shadowOf(boot.app).getNextStartedActivity();
        tr069.notifyAcsAuthStateChanged("fail", "");
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.acs_auth_fail), text(row(a, 1), R.id.acs_state));
        // The failure adds a third log entry, at the top.
        assertEquals(3, log.getAdapter().getCount());
        assertEquals(a.getString(R.string.acs_auth_fail), text(log.getAdapter().getView(0, null, log), R.id.ItemText));
        row(a, 1).findViewById(R.id.acs_button).performClick();
        Intent settings = shadowOf(boot.app).getNextStartedActivity();
        assertEquals("com.android.settings.ResetDataActivity.intent.action.ACS_AUTH", settings.getAction());
        assertEquals("carol", settings.getStringExtra("user"));
        assertEquals("save", settings.getStringExtra("status"));

        // three failures: the button reboots
        tr069.notifyAcsAuthStateChanged("tri-failed", "");
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.acs_auth_fail_three), text(row(a, 1), R.id.acs_state));
        assertEquals(a.getString(R.string.reboot), text(row(a, 1), R.id.acs_button));
        row(a, 1).findViewById(R.id.acs_button).performClick();
        // After three failures the same button starts the reboot dialog action instead of the
        // Settings login.
        assertEquals("com.android.settings.dialog.reboot", shadowOf(boot.app).getNextStartedActivity().getAction());

        // The cancel button finishes the screen.
        a.findViewById(R.id.cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void acsAuthActivitySendsAccountAndFirmwareChoice() throws Exception {
        // Prompting through TR069 starts the auth activity with ACTION_ACS_AUTH, with the given
        // name filled in and the save box checked because the status is save.
        tr069.showAcsAuth("carol", "pw", "save");
        Intent intent = shadowOf(boot.app).getNextStartedActivity();
        assertEquals(ACSAuthActivity.ACTION_ACS_AUTH, intent.getAction());
        Activity a = openAuth(intent);
        assertEquals("carol", ((EditText) alert().findViewById(R.id.nameEdit)).getText().toString());
        assertTrue(((CheckBox) alert().findViewById(R.id.saveInfoCheck)).isChecked());
        // OK writes auth state 18 and current state is_access, then finishes.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("18", SystemProperties.get("ril.telecom.auth.state"));
        assertEquals("is_access", SystemProperties.get("ril.telecom.current.state"));
        assertTrue(a.isFinishing());

        // firmware upgrade: OK downloads (20), cancel ignores (21); the state row then shows it
        tr069.notifyAcsFirmwareStateChanged("new");
        intent = shadowOf(boot.app).getNextStartedActivity();
        assertEquals(ACSAuthActivity.ACTION_FIRMWARE_UPGRADE, intent.getAction());
        a = openAuth(intent);
        // In firmware mode the label shows the update prompt and the name field is hidden.
        assertEquals(a.getString(R.string.acs_update), text(alert().findViewById(R.id.nameText), R.id.nameText));
        assertEquals(View.GONE, alert().findViewById(R.id.nameEdit).getVisibility());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("20", SystemProperties.get("ril.telecom.firmware.state"));
        assertTrue(a.isFinishing());
        // The same intent is opened again to test the negative answer.
        openAuth(intent);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("21", SystemProperties.get("ril.telecom.firmware.state"));

        tr069.notifyAcsAuthStateChanged("ok", "");
        // A status screen opened after the firmware was ignored shows a third row with the ignored
        // state and a reboot button.
        acs = Robolectric.buildActivity(ACSActivity.class).setup();
        assertEquals(a.getString(R.string.acs_fireware_ignore), text(row(acs.get(), 2), R.id.acs_state));
        assertEquals(a.getString(R.string.reboot), text(row(acs.get(), 2), R.id.acs_button));
    }

    @Test
    public void acsAuthRulesCancelLongInputTimeoutAndAutoLogin() throws Exception {
        // Built directly rather than through TR069, so no account is supplied.
        Intent intent = new Intent(boot.app, ACSAuthActivity.class).setAction(ACSAuthActivity.ACTION_ACS_AUTH);
        Activity a = openAuth(intent);
        // Cancel writes auth state 19 and current state not_access.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("19", SystemProperties.get("ril.telecom.auth.state"));
        assertEquals("not_access", SystemProperties.get("ril.telecom.current.state"));
        assertTrue(a.isFinishing());

        // a name over 60 characters is refused: nothing reaches TR069
        SystemProperties.set("ril.telecom.auth.state", "0");
        openAuth(intent);
        ((EditText) alert().findViewById(R.id.nameEdit)).setText(new String(new char[61]).replace('\0', 'x'));
        // 61 characters, one over the limit: OK shows the long-input toast and the property stays
        // at 0.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.tips_msg_longinput), ShadowToast.getTextOfLatestToast());
        assertEquals("0", SystemProperties.get("ril.telecom.auth.state"));

        // the auto-login box is stored at once; 50 s after the last edit the login is canceled
        a = openAuth(intent);
        ((CheckBox) alert().findViewById(R.id.autoLoginCheck)).performClick();
        // Ticking the box writes TR069 Auto Login = 1 to config at once, before any button is
        // pressed.
        assertEquals("1", UiServiceEngine.getConfig("TR069 CONFIG MODULE", "", "TR069 Auto Login"));
        ((EditText) alert().findViewById(R.id.nameEdit)).setText("dave");
        // After 49 s the property is still 0; one more second reaches the 50 s limit, the cancel
        // answer 19 is written, and the activity finishes.
        ShadowLooper.idleMainLooper(49, TimeUnit.SECONDS);
        assertEquals("0", SystemProperties.get("ril.telecom.auth.state"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("19", SystemProperties.get("ril.telecom.auth.state"));
        assertTrue(a.isFinishing());
    }
}
