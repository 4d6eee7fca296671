/*
 * Checks IMPUpdateActivity under each of its actions, RecoveryFailedActivity,
 * AutoProvisionUserInputDialog, and the notifications that UiServiceEngine.asApp() upgrade events
 * post. Screens are opened with explicit intents or started by events. Their texts, buttons and
 * timers are driven through the main looper, and the requests they send are read from
 * UiServiceEngine, whose record is emptied before each test. Firmware files are temporary files
 * with unsigned content, so each verification reached is expected to fail on the signature.
 */
package com.telvivik.mtservice.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.R;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpdateScreensTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    @Before
    public void setUp() throws Exception {
        // Empties the recorded requests so lastRequest and requests see only this test's calls.
        UiServiceEngine.clearRequests();
    }

    private Activity open(Class<? extends Activity> cls, String action) {
        // The intent carries only an action and an explicit class, so no file or url extra is
        // present.
        return Robolectric.buildActivity(cls, new Intent(action).setClass(boot.app, cls)).setup().get();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The file exists and is non-empty but carries no signature, which drives the verification
     * into its failure path; deleteOnExit removes it when the JVM exits.
     */
    private File firmwareFile() throws Exception {
        File f = File.createTempFile("update", ".zip");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("not a signed package".getBytes());
        }
        return f;
    }

    private List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification the shadow manager holds; callers read index 0 or check the
        // size.
        return shadowOf(nm).getAllNotifications();
    }

    /** Polls the main looper until the worker thread's message has changed the message. */
    private void awaitMessage(Activity a, String message) throws InterruptedException {
        // Verification runs on a worker that posts to the main looper, so each pass sleeps and
        // then idles the looper; 100 passes of 50 ms allow about 5 seconds before the final assert
        // fails.
        for (int i = 0; i < 100 && !message.equals(text(a, R.id.impupdate_tv_message)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(message, text(a, R.id.impupdate_tv_message));
    }

    @Test
    public void newFirmwareAsksThenVerifiesAndReportsAFailedCheck() throws Exception {
        Intent intent = new Intent(IMPUpdateActivity.ACTION_NEW_FIRMWARE).setClass(boot.app, IMPUpdateActivity.class)
                .putExtra("file", firmwareFile().getPath());
        IMPUpdateActivity a = Robolectric.buildActivity(IMPUpdateActivity.class, intent).setup().get();
        assertEquals("New version", text(a, R.id.impupdate_tv_title));
        assertEquals("A new version is ready. Update now?", text(a, R.id.impupdate_tv_message));
        assertEquals("Update", text(a, R.id.positive));
        assertEquals("Cancel", text(a, R.id.negative));
        assertEquals(View.GONE, a.findViewById(R.id.progressBar_imp_check).getVisibility());

        // Update: the package is verified on a worker; an unsigned file fails the signature check.
        a.findViewById(R.id.positive).performClick();
        // The message changes at once on the click, before the worker posts its result.
        assertEquals("Verifying the update package…", text(a, R.id.impupdate_tv_message));
        awaitMessage(a, "Verification failed: the package signature is wrong");
        assertEquals("Check version", text(a, R.id.impupdate_tv_title));
        // After the failed check the positive button only closes the screen.
        a.findViewById(R.id.positive).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void newFirmwareRules() throws Exception {
        // A file that does not exist closes the screen at once.
        Intent missing = new Intent(IMPUpdateActivity.ACTION_NEW_FIRMWARE).setClass(boot.app, IMPUpdateActivity.class)
                .putExtra("file", "/nonexistent/update.zip");
        // A path that does not exist makes the activity finish during setup, before any button.
        assertTrue(Robolectric.buildActivity(IMPUpdateActivity.class, missing).setup().get().isFinishing());

        // Cancel closes it, and leaving it un-acted posts the "new firmware" notification that reopens it.
        String file = firmwareFile().getPath();
        Intent intent = new Intent(IMPUpdateActivity.ACTION_NEW_FIRMWARE).setClass(boot.app, IMPUpdateActivity.class)
                .putExtra("file", file);
        IMPUpdateActivity a = Robolectric.buildActivity(IMPUpdateActivity.class, intent).setup().get();
        a.findViewById(R.id.negative).performClick();
        assertTrue(a.isFinishing());
        // A second instance is set up and stopped with no button pressed; that leaves the
        // notification read below.
        Robolectric.buildActivity(IMPUpdateActivity.class, intent).setup().stop();
        Notification n = notifications().get(0);
        assertEquals("New version found", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The content intent carries the same action and file path, so opening it rebuilds the
        // same prompt.
        Intent reopen = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(IMPUpdateActivity.ACTION_NEW_FIRMWARE, reopen.getAction());
        assertEquals(file, reopen.getStringExtra("file"));

        // The notification that a URL-upgrade screen leaves names no file: it closes the screen at once.
        Robolectric.buildActivity(IMPUpdateActivity.class, new Intent(IMPUpdateActivity.ACTION_NEW_FIRMWARE_URL_UPGRADE)
                .setClass(boot.app, IMPUpdateActivity.class).putExtra("url", "http://127.0.0.1/fw.rom")).setup().stop();
        // Index 0 is read again after the URL screen stops; setup with its saved intent must
        // finish the activity at once.
        Intent noFile = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertTrue(Robolectric.buildActivity(IMPUpdateActivity.class, noFile).setup().get().isFinishing());
    }

    @Test
    public void urlUpgradeCountsDownThenUpgrades() throws Exception {
        Intent intent = new Intent(IMPUpdateActivity.ACTION_NEW_FIRMWARE_URL_UPGRADE)
                .setClass(boot.app, IMPUpdateActivity.class).putExtra("url", "http://127.0.0.1/fw.rom");
        IMPUpdateActivity a = Robolectric.buildActivity(IMPUpdateActivity.class, intent).setup().get();
        assertEquals("New version", text(a, R.id.impupdate_tv_title));
        // The countdown starts at 30 and drops one per second: 29 after 1 second, and after 29
        // more, 30 in all, the screen finishes and sends the request.
        assertEquals("The upgrade starts in 30 seconds", text(a, R.id.impupdate_tv_message));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("The upgrade starts in 29 seconds", text(a, R.id.impupdate_tv_message));
        assertNull(UiServiceEngine.lastRequest("requestNewFirmwareUpgrade"));

        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
        UiServiceEngine.Request r = UiServiceEngine.lastRequest("requestNewFirmwareUpgrade");
        assertEquals("http://127.0.0.1/fw.rom", r.arg(0));
        // The second argument is the string "true", not a Boolean.
        assertEquals("true", r.arg(1));
    }

    @Test
    public void urlUpgradeButtonsUpgradeAtOnceOrCancelAndStopTheCountdown() throws Exception {
        // Upgrade sends one request now and cancel none; either way the countdown sends nothing later.
        for (int button : new int[] {R.id.positive, R.id.negative}) {
            UiServiceEngine.clearRequests();
            Intent intent = new Intent(IMPUpdateActivity.ACTION_NEW_FIRMWARE_URL_UPGRADE)
                    .setClass(boot.app, IMPUpdateActivity.class).putExtra("url", "http://127.0.0.1/fw.rom");
            IMPUpdateActivity a = Robolectric.buildActivity(IMPUpdateActivity.class, intent).setup().get();
            a.findViewById(button).performClick();
            assertTrue(a.isFinishing());
            // 40 seconds runs past the 30-second countdown, so any request from a timer left
            // running would show in the count.
            ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
            assertEquals(button == R.id.positive ? 1 : 0, UiServiceEngine.requests("requestNewFirmwareUpgrade").size());
        }
        // Without a URL nothing is sent.
        UiServiceEngine.clearRequests();
        // open adds no url extra, so the positive click must send nothing.
        open(IMPUpdateActivity.class, IMPUpdateActivity.ACTION_NEW_FIRMWARE_URL_UPGRADE).findViewById(R.id.positive).performClick();
        assertNull(UiServiceEngine.lastRequest("requestNewFirmwareUpgrade"));
    }

    @Test
    public void checkNewVersionWithoutServerShowsTheFailure() throws Exception {
        // With no update server reachable in the test, the failure is shown at once, and the
        // negative button closes the screen.
        Activity a = open(IMPUpdateActivity.class, IMPUpdateActivity.ACTION_CHECK_NEW_VERSION);
        assertEquals("Check for new version", text(a, R.id.impupdate_tv_title));
        assertEquals("Cannot reach the update server", text(a, R.id.impupdate_tv_message));
        assertEquals("OK", text(a, R.id.positive));
        a.findViewById(R.id.negative).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void mmisetCompletedShowsTipsAndClosesAfterFourSeconds() throws Exception {
        Activity a = open(IMPUpdateActivity.class, IMPUpdateActivity.ACTION_MMISET_COMPLETED);
        assertEquals("Provisioning", text(a, R.id.impupdate_tv_title));
        assertEquals("Provisioning file applied", text(a, R.id.impupdate_tv_message));
        // The button bar is hidden because this screen closes itself.
        assertEquals(View.GONE, a.findViewById(R.id.linearLayout_imp_bottom).getVisibility());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(a.isFinishing());
        // Not finished at 3 seconds but finished at 4 puts the close delay above 3 and at most 4
        // seconds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(a.isFinishing());
    }

    @Test
    public void engineUpgradeEventsPostTheUpdateNotification() throws Exception {
        // mmiset file done (event 4, status 2, file type 6)
        UiServiceEngine.asApp().onEventUpgrade(0, 4, 2, 6, "", "/tmp/mmiset.cfg", "");
        Notification n = notifications().get(0);
        assertEquals("Provisioning", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Provisioning file applied", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The ongoing flag keeps the provisioning notification from being swiped away.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // firmware file (type 1): replaces it; an unsigned file fails verification and becomes dismissible.
        UiServiceEngine.asApp().onEventUpgrade(0, 4, 2, 1, "2.0", firmwareFile().getPath(), "");
        // Still one notification: the firmware event replaces the provisioning one instead of
        // adding another.
        assertEquals(1, notifications().size());
        n = notifications().get(0);
        assertEquals("New version", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Verification failed: the package signature is wrong",
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After the failed verification the ongoing flag is cleared, so the notification can be
        // dismissed.
        assertEquals(0, n.flags & Notification.FLAG_ONGOING_EVENT);
    }

    @Test
    public void engineUpgradeEventRules() throws Exception {
        // A URL goes to the engine as a forced upgrade; a missing firmware file posts nothing.
        UiServiceEngine.asApp().onEventUpgrade(0, 4, 2, 1, "2.0", "", "http://127.0.0.1/fw.rom");
        // With an empty path the URL is passed on as the first argument of
        // requestNewFirmwareUpgrade.
        assertEquals("http://127.0.0.1/fw.rom", UiServiceEngine.lastRequest("requestNewFirmwareUpgrade").arg(0));
        UiServiceEngine.asApp().onEventUpgrade(0, 4, 2, 1, "2.0", "/nonexistent/fw.rom", "");
        // Neither event posts a notification: the URL event only forwards a request, and a missing
        // file is dropped.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void recoveryFailedShowsDialogAndOkCloses() throws Exception {
        Activity a = Robolectric.buildActivity(RecoveryFailedActivity.class,
                new Intent(boot.app, RecoveryFailedActivity.class)).setup().get();
        // getLatestDialog returns the dialog most recently shown, here the one the activity showed
        // during setup.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Recovery failed", shadowOf(d).getTitle().toString());
        assertEquals("The system recovery failed.", shadowOf(d).getMessage().toString());
        // The OK label sits on the negative button, not the positive one.
        Button ok = d.getButton(Dialog.BUTTON_NEGATIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    private AlertDialog openApDialog(Runnable engineEvent) {
        // The event must start AutoProvisionUserInputDialog; only the next started intent is read,
        // so any earlier start left queued would fail the class check.
        engineEvent.run();
        Intent started = shadowOf(boot.app).getNextStartedActivity();
        assertEquals(AutoProvisionUserInputDialog.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(AutoProvisionUserInputDialog.class, started).setup();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void autoProvisionFileNameGoesToEngine() throws Exception {
        AlertDialog d = openApDialog(() -> UiServiceEngine.asApp().onEventApInputFileName());
        EditText name = d.findViewById(R.id.autoprovision_filename_input);
        assertEquals("Provisioning file name", name.getHint().toString());
        // The typed name must reach requestSendApFileName unchanged, and the dialog must close.
        name.setText("cfg001.xml");
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("cfg001.xml", UiServiceEngine.lastRequest("requestSendApFileName").arg(0));
        assertFalse(d.isShowing());
    }

    @Test
    public void autoProvisionFileNameRules() throws Exception {
        // An empty name is refused with a toast and the dialog stays; cancel sends an empty name.
        AlertDialog d = openApDialog(() -> UiServiceEngine.asApp().onEventApInputFileName());
        // An empty name is refused: a toast appears, no request is sent and the dialog stays
        // showing.
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("File name must not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(UiServiceEngine.lastRequest("requestSendApFileName"));
        assertTrue(d.isShowing());
        d.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel still answers the request, with an empty name.
        assertEquals("", UiServiceEngine.lastRequest("requestSendApFileName").arg(0));
        assertFalse(d.isShowing());
    }

    @Test
    public void autoProvisionUserNameAndPasswordGoToEngine() throws Exception {
        AlertDialog d = openApDialog(() -> UiServiceEngine.asApp().onEventApInputUsername());
        ((EditText) d.findViewById(R.id.autoprovision_username_input)).setText(" admin ");
        ((EditText) d.findViewById(R.id.autoprovision_passwd_input)).setText("secret ");
        // Values typed with surrounding spaces arrive trimmed, so " admin " is sent as "admin" and
        // the password loses its trailing space.
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        UiServiceEngine.Request r = UiServiceEngine.lastRequest("requestSendApUsername");
        assertEquals("admin", r.arg(0));
        assertEquals("secret", r.arg(1));

        // Cancel sends two empty strings.
        d = openApDialog(() -> UiServiceEngine.asApp().onEventApInputUsername());
        d.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // lastRequest now returns the cancel's request, not the trimmed pair sent above.
        r = UiServiceEngine.lastRequest("requestSendApUsername");
        assertEquals("", r.arg(0));
        assertEquals("", r.arg(1));
    }
}
