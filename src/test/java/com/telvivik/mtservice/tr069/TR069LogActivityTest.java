/*
 * Drives TR069Manager through ASApp events and checks what they lead to: the TR069LogActivity
 * opened from the manager's notification, and the log file the manager writes. Each test starts by
 * deleting the log file and starting AppBoot, and stops the boot afterwards. The first test
 * follows the notification's saved intent into the activity. It checks the three state rows on the
 * first tab, then checks that new events change those rows and grow the list on the log tab. The
 * second test builds further TR069Manager instances on the same app to check that messages reach
 * the file promptly and are read back in order.
 */
package com.telvivik.mtservice.tr069;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivik.mtservice.ASApp;
import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.R;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

/** TR069LogActivity opened from TR069Manager's notification, its state and log tabs fed by the manager. */
@RunWith(RobolectricTestRunner.class)
public class TR069LogActivityTest {
    /**
     * Owned by one test: set in setUp and stopped in tearDown.
     */
    private AppBoot boot;

    @Before
    public void setUp() throws Exception {
        // The delete comes before AppBoot.start, so the manager created during the boot finds no
        // earlier file; delete's false result for an absent file is ignored.
        new File(TR069Manager.TR069_LOG_FILE).delete(); // a fresh boot has no log yet
        boot = AppBoot.start();
    }

    @After
    public void tearDown() throws Exception {
        boot.stop();
    }

    /**
     * Returns the i-th child of the state container, or null if i is out of range; in the first
     * test index 0 shows connection, 1 authentication and 2 firmware state.
     */
    private static View row(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.container)).getChildAt(i);
    }

    /**
     * Any id that is missing or is not a TextView throws here, which fails the test rather than
     * returning a wrong string.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void logActivityShowsStateAndLogFromManager() throws Exception {
        ASApp engine = UiServiceEngine.asApp();
        engine.onEventAcsConnectionStateChanged("ok", "");
        engine.onEventAcsAuthStateChanged("tri-failed", "", "");
        engine.onEventAcsFirmwareStateChanged("ok");
        // The events are handled through the main looper, so it is idled before the notification
        // is read.
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification returns null if nothing was posted under that id, so a missing
        // notification fails on the next line.
        Notification note = shadowOf(nm).getNotification(TR069Manager.TR069_NOTIFICATION_ID);
        Intent intent = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(TR069LogActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the notification's own intent also proves where that intent leads; setup()
        // takes the activity through create, start and resume, so the tabs and rows exist when
        // get() returns.
        Activity a = Robolectric.buildActivity(TR069LogActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ActionBar bar = a.getActionBar();
        assertEquals(a.getString(R.string.acs_state), bar.getTabAt(0).getText());
        assertEquals(a.getString(R.string.acs_log), bar.getTabAt(1).getText());
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.container)).getChildCount());
        assertEquals(a.getString(R.string.tr069_acs_conn_ok), text(row(a, 0), R.id.acs_state));
        // A state that is ok leaves its row's button invisible, while the failed authentication
        // row offers a reboot button instead.
        assertEquals(View.INVISIBLE, row(a, 0).findViewById(R.id.acs_button).getVisibility());
        assertEquals(a.getString(R.string.acs_auth_account_error_uptotimes), text(row(a, 1), R.id.acs_state));
        assertEquals(a.getString(R.string.reboot), text(row(a, 1), R.id.acs_button));
        assertEquals(a.getString(R.string.acs_fireware_ok), text(row(a, 2), R.id.acs_state));
        assertEquals(View.INVISIBLE, row(a, 2).findViewById(R.id.acs_button).getVisibility());

        // live messages update the rows; their buttons reboot or ask for the account again
        engine.onEventAcsConnectionStateChanged("fail", "");
        ShadowLooper.idleMainLooper();
        assertEquals(a.getString(R.string.acs_conn_fail), text(row(a, 0), R.id.acs_state));
        // getNextStartedActivity also takes the reboot intent off the queue of started activities.
        row(a, 0).findViewById(R.id.acs_button).performClick();
        assertEquals(Intent.ACTION_REBOOT, shadowOf(boot.app).getNextStartedActivity().getAction());
        boot.app.getTR069Manager().getAuthentication().onAuthCanceled(); // the user canceled the login dialog
        ShadowLooper.idleMainLooper();
        // Row 1 is looked up again after idling: the cancel changes its text to the cancel message
        // and its button from reboot to the account request.
        Button auth = row(a, 1).findViewById(R.id.acs_button);
        assertEquals(a.getString(R.string.acs_auth_usr_cancel), text(row(a, 1), R.id.acs_state));
        assertEquals(a.getString(R.string.acs_auth), auth.getText().toString());
        auth.performClick();
        // The click must start an activity with the login action, found by
        // TR069DialogActivityTest's helper.
        assertNotNull(TR069DialogActivityTest.awaitActivity(boot, TR069DialogActivity.ACTION_LOGIN));

        // log tab: every logged message, the newest last (the button's request logged AUTHENTICATING)
        bar.selectTab(bar.getTabAt(1));
        ShadowLooper.idleMainLooper();
        ListView list = a.findViewById(android.R.id.list);
        int n = list.getAdapter().getCount();
        // The list adapter mirrors the manager's whole message list, so the two counts match.
        assertEquals(boot.app.getTR069Manager().getTR069Messages().size(), n);
        // The button's AUTHENTICATING entry is last at n - 1, so the cancel sits just before it:
        // with n = 6, index 5 is the click and index 4 the cancel.
        View item = list.getAdapter().getView(n - 2, null, list);
        assertEquals(a.getString(R.string.acs_auth_usr_cancel), text(item, R.id.ItemText));
        assertEquals(a.getString(R.string.acs_user_action), text(item, R.id.ItemType));
        // An event arriving while the log tab shows must append one entry at index n, typed as a
        // system event rather than a user action.
        engine.onEventAcsConfigStateChanged("ok");
        ShadowLooper.idleMainLooper();
        assertEquals(n + 1, list.getAdapter().getCount());
        item = list.getAdapter().getView(n, null, list);
        assertEquals(a.getString(R.string.acs_config_ok), text(item, R.id.ItemText));
        assertEquals(a.getString(R.string.acs_system_event), text(item, R.id.ItemType));
    }

    /** Polls until the manager's worker has read the log file back and holds at least n messages. */
    private static List<TR069Message> awaitLog(TR069Manager manager, int n) throws InterruptedException {
        // Waits at most 100 × 50 ms = 5 seconds; on timeout it returns the shorter list, so the
        // caller's assertions fail instead of the loop hanging.
        for (int i = 0; i < 100 && manager.getTR069Messages().size() < n; i++) Thread.sleep(50);
        return manager.getTR069Messages();
    }

    @Test
    public void logIsWrittenAtOnceAndKeptAcrossRestarts() throws Exception {
        // setUp deleted this file before the boot, so the loop below waits for it to reappear with
        // content.
        File log = new File(TR069Manager.TR069_LOG_FILE);
        UiServiceEngine.asApp().onEventAcsConnectionStateChanged("ok", "");
        ShadowLooper.idleMainLooper();
        // Polls for up to 5 seconds because the manager writes from its worker; the loop ends as
        // soon as the file has any bytes.
        for (int i = 0; i < 100 && log.length() == 0; i++) Thread.sleep(50);
        assertTrue(log.length() > 0);  // in the file, not held in the stream's buffer

        // The service starts again and logs another message; a third start reads both back.
        TR069Manager second = new TR069Manager(boot.app);
        awaitLog(second, 1);
        // The length is taken after the read-back, so growth beyond it shows the append caused by
        // the authentication result.
        long length = log.length();
        second.onResultAuthentication("ok", "", "");
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < 100 && log.length() <= length; i++) Thread.sleep(50);
        // A third manager must load at least three entries; the first must be the connection
        // success logged by the boot's manager, the last the authentication success logged by the
        // second.
        List<TR069Message> messages = awaitLog(new TR069Manager(boot.app), 3);
        assertTrue(TR069Message.CONNECTION_SUCCESS.isSameAs(messages.get(0)));
        assertTrue(TR069Message.AUTHENTICATION_SUCCESS.isSameAs(messages.get(messages.size() - 1)));
    }
}
