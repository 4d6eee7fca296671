/*
 * Robolectric tests for the dialog activity's four modes: login, change password, firmware
 * download and firmware check, each chosen by the intent action. Tests prompt the manager through
 * engine stub callbacks or broadcasts, then wait for the activity intent it starts, which may come
 * from a worker thread. Each test opens the activity with that intent and presses dialog buttons.
 * Results are read from requests the engine stub records, the manager's message list and state,
 * saved settings, broadcasts and toasts. setUp deletes the log file before booting and clears
 * recorded requests, so lastRequest sees only what the current test caused.
 */
package com.telvivik.mtservice.tr069;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.R;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** TR069DialogActivity's four dialogs, opened from the intents TR069Manager sends. */
@RunWith(RobolectricTestRunner.class)
public class TR069DialogActivityTest {
    /**
     * Config module name used for every TR069 engine config read and write here.
     */
    private static final String M = "TR069 CONFIG MODULE";
    private AppBoot boot;

    @Before
    public void setUp() throws Exception {
        new File(TR069Manager.TR069_LOG_FILE).delete(); // a fresh boot has no log yet
        boot = AppBoot.start();
        // Cleared after the boot, so requests made during start-up cannot satisfy lastRequest.
        UiServiceEngine.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        boot.stop();
    }

    /** Waits (bounded) for an activity start with this action that a worker thread may make. */
    static Intent awaitActivity(AppBoot boot, String action) throws InterruptedException {
        // Up to 100 rounds 50 ms apart, about 5 s in all; each round drains every queued activity
        // start and drops those with other actions, and null means none matched in time.
        for (int i = 0; i < 100; i++) {
            Intent in;
            while ((in = shadowOf(boot.app).getNextStartedActivity()) != null) {
                if (action.equals(in.getAction())) return in;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Idles after setup so the dialog is in place before alert() reads it.
     */
    private Activity open(Intent intent) {
        Activity a = Robolectric.buildActivity(TR069DialogActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int which) {
        alert().getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(int id, String text) {
        ((EditText) alert().findViewById(id)).setText(text);
    }

    /**
     * Resolves a string resource for comparison with toast and message text.
     */
    private String toast(int res) {
        return boot.app.getString(res);
    }

    /**
     * Latest entry in the manager's message list; an empty list throws.
     */
    private TR069Message last() {
        List<TR069Message> l = boot.app.getTR069Manager().getTR069Messages();
        return l.get(l.size() - 1);
    }

    @Test
    public void loginDialogSendsAccountToEngine() throws Exception {
        // Auto login is set in config before the request, so the dialog's auto-login box starts
        // checked.
        UiServiceEngine.putConfig(M, "", "TR069 Auto Login", "1");
        // User, password and an empty status; with no save status, the save-password box starts
        // unchecked.
        UiServiceEngine.asApp().onEventAcsAuthRequest("alice", "pw", "");
        Intent intent = awaitActivity(boot, TR069DialogActivity.ACTION_LOGIN);
        assertNotNull(intent);
        Activity activity = open(intent);

        assertEquals("alice", ((EditText) alert().findViewById(R.id.nameEdit)).getText().toString());
        assertEquals("pw", ((EditText) alert().findViewById(R.id.passwordEdit)).getText().toString());
        assertFalse(((CheckBox) alert().findViewById(R.id.saveLoginPasswd)).isChecked());
        assertTrue(((CheckBox) alert().findViewById(R.id.autoLoginCheck)).isChecked());
        ((CheckBox) alert().findViewById(R.id.saveLoginPasswd)).performClick();
        type(R.id.passwordEdit, "secret");
        click(AlertDialog.BUTTON_POSITIVE);

        UiServiceEngine.Request r = UiServiceEngine.lastRequest("requestSendAcsAuth");
        assertEquals("[alice, secret, save]", r.args.toString());
        assertTrue(activity.isFinishing());
        // Sending moves the state to AUTHENTICATING, both in saved settings and in the state
        // broadcast, and stores the save-login flag.
        assertEquals(TR069State.AUTHENTICATING.toInt(), boot.settings.getCurrentTR069State());
        assertTrue(boot.settings.getBoolean("tr069_save_login", false));
        Intent state = boot.lastBroadcast(TR069Manager.ACTION_TR069_STATE_CHANGED);
        assertEquals(TR069State.AUTHENTICATING.toInt(), state.getIntExtra(TR069Manager.EXTRA_STATE_CHANGED, -1));
        // The account reaches config only after the request, so this polls for up to about 5 s for
        // the new password before checking both items.
        for (int i = 0; i < 100 && !"secret".equals(UiServiceEngine.getConfig(M, "", "ACS Password")); i++) {
            Thread.sleep(50);
        }
        assertEquals("alice", UiServiceEngine.getConfig(M, "", "ACS UserName"));
        assertEquals("secret", UiServiceEngine.getConfig(M, "", "ACS Password"));
    }

    @Test
    public void loginDialogRulesCancelAndTimeout() throws Exception {
        Intent login = new Intent(boot.app, TR069DialogActivity.class).setAction(TR069DialogActivity.ACTION_LOGIN);
        Activity activity = open(login);
        // With both fields empty, the account-empty toast is shown.
        click(AlertDialog.BUTTON_POSITIVE); // both fields empty
        assertEquals(toast(R.string.tr069_login_account_empty), ShadowToast.getTextOfLatestToast());
        type(R.id.nameEdit, "bob");
        // A 61-character password is one over the limit: the long-input toast appears, the dialog
        // stays open and no request is sent.
        type(R.id.passwordEdit, new String(new char[61]).replace('\0', 'x'));
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(toast(R.string.tips_msg_longinput), ShadowToast.getTextOfLatestToast());
        assertTrue(alert().isShowing());
        assertNull(UiServiceEngine.lastRequest("requestSendAcsAuth"));

        // Cancel records AUTHENTICATION_CANCELED as the last message and sets the matching state.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(TR069Message.AUTHENTICATION_CANCELED.isSameAs(last()));
        assertEquals(TR069State.AUTHENTICATION_CANELED, boot.app.getTR069Manager().getTR069State());

        // no answer in 50 s: the dialog reports a time-out and closes
        activity = open(login);
        // At 49 s the dialog is still up; the 50th second closes it, records the input time-out
        // and shows the cancel toast, still without a request.
        ShadowLooper.idleMainLooper(49, TimeUnit.SECONDS);
        assertTrue(alert().isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(alert().isShowing());
        assertTrue(activity.isFinishing());
        assertTrue(TR069Message.AUTHENTICATION_INPUT_TIMEOUT.isSameAs(last()));
        assertEquals(toast(R.string.acs_auth_timeout_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(UiServiceEngine.lastRequest("requestSendAcsAuth"));
    }

    @Test
    public void changePasswordDialogChecksAndSendsNewPassword() throws Exception {
        // The stored password reaches the dialog as EXTRA_PASSWD, and the old-password field is
        // checked against it.
        UiServiceEngine.putConfig(M, "", "ACS Password", "old1");
        boot.send(new Intent(TR069Manager.ACTION_TR069_CHANGE_PASSWORD));
        Intent intent = awaitActivity(boot, TR069DialogActivity.ACTION_CHANGE_PASSWORD);
        assertEquals("old1", intent.getStringExtra(TR069PasswdChangeDialog.EXTRA_PASSWD));
        Activity activity = open(intent);

        // The checks run in order: wrong old password, then empty new password, then a mismatched
        // confirmation, and each one blocks the send.
        type(R.id.old_password, "bad");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(toast(R.string.acs_changepwd_wrongpwd), ShadowToast.getTextOfLatestToast());
        type(R.id.old_password, "old1");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(toast(R.string.acs_changepwd_null), ShadowToast.getTextOfLatestToast());
        type(R.id.new_password, "new1");
        type(R.id.confirm_password, "new2");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(toast(R.string.acs_changepwd_notconfirm), ShadowToast.getTextOfLatestToast());
        assertNull(UiServiceEngine.lastRequest("requestSendAcsAuth"));
        type(R.id.confirm_password, "new1");
        click(AlertDialog.BUTTON_POSITIVE);
        // The change reuses the auth request with an empty user, the new password and status
        // "modify".
        assertEquals("[, new1, modify]", UiServiceEngine.lastRequest("requestSendAcsAuth").args.toString());
        assertTrue(activity.isFinishing());

        // time-out: closes after 50 s without input, sending nothing
        UiServiceEngine.clearRequests();
        activity = open(intent);
        // Exactly 50 s without input closes the dialog.
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertNull(UiServiceEngine.lastRequest("requestSendAcsAuth"));
    }

    @Test
    public void firmwareDownloadDialogAnswersAndAutoAccepts() throws Exception {
        // The engine reports new firmware, and the manager opens the download dialog.
        UiServiceEngine.asApp().onEventAcsFirmwareStateChanged("new");
        Intent intent = awaitActivity(boot, TR069DialogActivity.ACTION_FIRMWARE_DOWNLOAD);
        Activity activity = open(intent);
        assertEquals(toast(R.string.new_firmware), shadowOf(alert()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("download", UiServiceEngine.lastRequest("requestSendUpgradeState").arg(0));
        assertTrue(activity.isFinishing());

        activity = open(intent);
        // Negative sends "ignore" and records FIRMWARE_DOWNLOAD_CANCLED.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("ignore", UiServiceEngine.lastRequest("requestSendUpgradeState").arg(0));
        assertTrue(TR069Message.FIRMWARE_DOWNLOAD_CANCLED.isSameAs(last()));

        // no answer in 30 s: the download is accepted
        UiServiceEngine.clearRequests();
        activity = open(intent);
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertNull(UiServiceEngine.lastRequest("requestSendUpgradeState"));
        // Reaching 30 s, the dialog answers "download" on its own and finishes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("download", UiServiceEngine.lastRequest("requestSendUpgradeState").arg(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firmwareCheckDialogClosesOnEngineResult() throws Exception {
        boot.send(new Intent(TR069Manager.ACTION_TR069_CHECK_FIRMWARE));
        // The check request is already recorded when send returns; the progress dialog follows as
        // a separate activity start.
        assertEquals("check", UiServiceEngine.lastRequest("requestFirmwareCheck").arg(0));
        Intent intent = awaitActivity(boot, TR069DialogActivity.ACTION_FIRMWARE_CHECK);
        Activity activity = open(intent);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProgressDialog && d.isShowing());

        // The engine's "uptodate" answer shows the up-to-date toast, dismisses the progress dialog
        // and finishes the activity.
        UiServiceEngine.asApp().onEventAcsFirmwareStateChanged("uptodate");
        ShadowLooper.idleMainLooper();
        assertEquals(toast(R.string.acs_fireware_check_up_to_date), ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertTrue(activity.isFinishing());

        // the engine's time-out answer closes it too
        activity = open(intent);
        UiServiceEngine.asApp().onEventAcsFirmwareStateChanged("timeout");
        ShadowLooper.idleMainLooper();
        assertEquals(toast(R.string.acs_fireware_checking_timeout), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // an unknown action has no dialog
        assertTrue(Robolectric.buildActivity(TR069DialogActivity.class,
                new Intent("x")).setup().get().isFinishing());
    }
}
