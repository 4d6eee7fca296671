/*
 * Calls ASApp's engine callbacks directly on the instance that UiServiceEngine.asApp() returns. It
 * then checks the resulting broadcasts, notifications, started activities and services, engine
 * requests, clock and time zone. setUp deletes the TR-069 log, boots the app with AppBoot.start,
 * and tearDown stops it. Many callbacks hand work to the main looper or to a worker thread, so
 * tests idle the looper, sometimes by a set time, or poll before asserting. startedActivities
 * turns Robolectric's newest-first activity queue into an ordered list, and drainStartedServices
 * also runs AndroidService intents through the service so that their effects take place.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ethernet.EthernetDevInfo;
import android.net.ethernet.EthernetManager;
import android.os.ServiceManager;

import com.telvivik.mtservice.manager.ASUpdateInfo;
import com.telvivik.mtservice.tr069.TR069DialogActivity;
import com.telvivik.mtservice.tr069.TR069Manager;
import com.telvivik.mtservice.tr069.TR069Message;
import com.telvivik.mtservice.tr069.TR069State;
import com.telvivik.mtservice.ui.HotDeskActivity;
import com.telvivik.mtservice.update.AutoProvisionUserInputDialog;
import com.telvivik.mtservice.utils.SipMessageManager;
import com.telvivik.mwi.IMWIManager;
import com.telvivik.mwi.INewVoiceMailListener;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The engine's up-calls into ASApp (UiServiceEngine.asApp()), and what the app makes of them. */
@RunWith(RobolectricTestRunner.class)
public class ASAppEventTest {
    /**
     * Supplies the empty update.zip used below as a firmware file that cannot be read; JUnit
     * removes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppBoot boot;
    /**
     * The ASApp that the engine stub calls back into; tests call its onEvent methods as the engine
     * would.
     */
    private ASApp engine;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        // The TR-069 log lives in /tmp on the phone; start from an empty one as after a reboot.
        new File(TR069Manager.TR069_LOG_FILE).delete();
        // Boots only after the log file is gone, so the app starts without a log.
        boot = AppBoot.start();
        engine = UiServiceEngine.asApp();
        nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        boot.stop();
    }

    private CharSequence title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE);
    }

    /**
     * Finds a posted notification by its title text. It returns null when none matches, which
     * tests use to check that one was removed.
     */
    private Notification notificationTitled(int resId) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (boot.app.getString(resId).contentEquals(title(n))) return n;
        }
        return null;
    }

    /** Activities started so far, oldest first (Robolectric hands out the latest first). */
    private List<Intent> startedActivities() {
        // Each earlier-started intent is inserted at the front, so the list ends oldest first.
        List<Intent> list = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(boot.app).getNextStartedActivity()) != null) list.add(0, i);
        return list;
    }

    /** Started services so far; the ones ASReceiver forwarded to AndroidService are run through it. */
    private List<Intent> drainStartedServices() {
        // Idles first so services started by posted work are queued. AndroidService intents are
        // run on the service controller, and anything they start is picked up by the same loop. A
        // final idle runs their posted work.
        ShadowLooper.idleMainLooper();
        List<Intent> others = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(boot.app).getNextStartedService()) != null) {
            if (i.getComponent() != null && AndroidService.class.getName().equals(i.getComponent().getClassName())) {
                boot.controller.withIntent(i).startCommand(0, 1);
            } else {
                others.add(i);
            }
        }
        ShadowLooper.idleMainLooper();
        return others;
    }

    @Test
    public void receivedSmsAndSendResultAreBroadcast() {
        List<Intent> heard = new ArrayList<>();  // by an app without the SIP message permission
        BroadcastReceiver other = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter(ASApp.ACTION_EVENT_RECEIVE_MSG);
        filter.addAction(ASApp.ACTION_EVENT_SMS);
        boot.app.registerReceiver(other, filter);
        // Even after idling, nothing reaches the receiver registered without permission; the app's
        // own copies are read through boot.lastBroadcast below.
        engine.onEventReceiveSms("sip1", "1001", "Bob", "hello");
        ShadowLooper.idleMainLooper();
        assertTrue(heard.isEmpty());
        engine.onEventSendSmsResult(7, "ok");

        // The SMS event swaps number and name relative to the callback's order: PARAM2 is Bob and
        // PARAM3 is 1001.
        Intent cmd = boot.lastBroadcast(ASApp.ACTION_EVENT_SMS);
        assertEquals("sip1", cmd.getStringExtra(ASApp.EXTRA_PARAM1));
        assertEquals("Bob", cmd.getStringExtra(ASApp.EXTRA_PARAM2));
        assertEquals("1001", cmd.getStringExtra(ASApp.EXTRA_PARAM3));
        assertEquals("hello", cmd.getStringExtra(ASApp.EXTRA_PARAM4));
        Intent msg = boot.lastBroadcast(ASApp.ACTION_EVENT_RECEIVE_MSG);
        assertEquals("sip1", msg.getStringExtra(ASApp.EXTRA_PROTOCOL));
        assertEquals("1001", msg.getStringExtra(ASApp.EXTRA_NUMBER));
        assertEquals("Bob", msg.getStringExtra(ASApp.EXTRA_NAME));
        assertEquals("hello", msg.getStringExtra(ASApp.EXTRA_TEXT));
        // The send result's id 7 travels as EXTRA_ID and its text as EXTRA_RESULT.
        Intent result = boot.lastBroadcast(SipMessageManager.ACTION_EVENT_SEND_RESULT);
        assertEquals(7, result.getIntExtra(ASApp.EXTRA_ID, -1));
        assertEquals("ok", result.getStringExtra(SipMessageManager.EXTRA_RESULT));
    }

    @Test
    public void registerStatusBroadcastAndNoLineNotification() {
        // 200 on a line whose registration is not enabled still counts as no line registered.
        engine.onEventSipRegisterStateChanged("sip1", "200");
        // The register status is broadcast in the BROADEVT category, with the line as PARAM1 and
        // the code as PARAM2.
        Intent reg = boot.lastBroadcast(ASApp.ACTION_EVENT_SIP_REGISTER);
        assertTrue(reg.hasCategory(ASApp.CATEGORY_BROADEVT));
        assertEquals("sip1", reg.getStringExtra(ASApp.EXTRA_PARAM1));
        assertEquals("200", reg.getStringExtra(ASApp.EXTRA_PARAM2));
        // The looper is run one second ahead before each check, so any delayed work that updates
        // the notification has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(notificationTitled(R.string.call_sip_no_registered));

        // With registration enabled on SIP1, the same 200 counts as registered and removes the
        // notification; a 408 then brings it back.
        UiServiceEngine.putConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP1 Enable Reg", "1");
        engine.onEventSipRegisterStateChanged("sip1", "200");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(notificationTitled(R.string.call_sip_no_registered));

        engine.onEventSipRegisterStateChanged("sip1", "408");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotNull(notificationTitled(R.string.call_sip_no_registered));
    }

    @Test
    public void mwiIsBroadcastAndCountedPerProtocol() throws Exception {
        // The MWI service is reached through ServiceManager, and the listener records every new
        // total it is told.
        IMWIManager mwi = IMWIManager.Stub.asInterface(ServiceManager.getService("MWIManager"));
        final List<Integer> heard = Collections.synchronizedList(new ArrayList<Integer>());
        mwi.addNewVoiceMailListener(new INewVoiceMailListener.Stub() {
            @Override
            public void onNewVoiceMail(int newCount) {
                heard.add(newCount);
            }
        });

        // Only the number before the bar counts: sip1's 2|5 gives 2, so heard starts with 2.
        engine.onEventMWIChanged("sip1", "2|5");
        Intent cmd = boot.lastBroadcast(ASApp.ACTION_EVENT_MWI);
        assertEquals("sip1", cmd.getStringExtra(ASApp.EXTRA_PARAM1));
        assertEquals("2|5", cmd.getStringExtra(ASApp.EXTRA_PARAM2));
        // Protocol case and spaces around the number do not matter: SIP2 adds 1, for a total of 3.
        engine.onEventMWIChanged("SIP2", " 1 |0");
        engine.onEventMWIChanged("sip2", "1|0");   // same total: listeners are not told again
        engine.onEventMWIChanged("sip2", "junk");  // no count: the protocol's count becomes 0
        // After junk, sip2 counts 0, which leaves sip1's 2.
        assertEquals(2, mwi.getNewVoiceMailCount());
        // A line's 200 register status drops its count.
        engine.onEventSipRegisterStateChanged("SIP1", "200");
        assertEquals(0, mwi.getNewVoiceMailCount());
        // Each change of the total reaches the listener once: 2, 3, back to 2, then 0. The
        // repeated 1|0 adds nothing.
        assertEquals(Arrays.asList(2, 3, 2, 0), heard);
    }

    @Test
    public void upgradeEventsPerFileType() throws Exception {
        // Event 4, status 2 and file type 1 with a URL ask the engine for a firmware upgrade from
        // that URL with true as the second argument, and broadcast the info.
        engine.onEventUpgrade(1, 4, 2, 1, "2.0", "", "http://127.0.0.1/fw.img");
        UiServiceEngine.Request url = UiServiceEngine.lastRequest("requestNewFirmwareUpgrade");
        assertEquals("http://127.0.0.1/fw.img", url.arg(0));
        assertEquals("true", url.arg(1));
        ASUpdateInfo info = boot.lastBroadcast(ASApp.ACTION_EVENT_UPGRADE).getParcelableExtra("updateInfo");
        assertEquals(4, info.getEvent());
        assertEquals("2.0", info.getVersion());

        // File type 6 with a file posts the mmiset input notification. File type 3 and the
        // phonebook export each queue a service start, checked after draining below.
        engine.onEventUpgrade(2, 4, 2, 6, "", "/data/mmiset.cfg", "");
        assertNotNull(notificationTitled(R.string.autoprovision_input_mmiset_title));

        engine.onEventUpgrade(2, 4, 2, 3, "", "/data/contacts.xml", "");
        engine.onEventPbookExport("vcf");
        // A firmware file that cannot be read leaves a dismissible notification.
        File fw = tmp.newFile("update.zip");
        engine.onEventUpgrade(1, 4, 2, 1, "", fw.getPath(), "");
        Notification firmware = notificationTitled(R.string.new_version_tip);
        assertEquals(boot.app.getString(R.string.imp_check_version_failed_io),
                firmware.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(0, firmware.flags & Notification.FLAG_ONGOING_EVENT);
        // Another status or event only broadcasts.
        UiServiceEngine.clearRequests();
        engine.onEventUpgrade(1, 4, 1, 1, "2.0", "", "http://127.0.0.1/fw.img");
        assertNull(UiServiceEngine.lastRequest("requestNewFirmwareUpgrade"));

        // Draining runs the forwarded AndroidService intents; the import from the file-type-3
        // event comes first with mode AP, and the vcf export second.
        List<Intent> started = drainStartedServices();
        Intent importContacts = started.get(0);
        assertEquals("com.telvivik.exportmanager.IMPORT_CONTACT", importContacts.getAction());
        assertEquals("/data/contacts.xml", importContacts.getStringExtra("file"));
        assertEquals("AP", importContacts.getStringExtra("mode"));
        assertEquals("vcf", started.get(1).getStringExtra("format"));
    }

    @Test
    public void newFirmwareVersionOpensDialogOnHomeScreen() {
        // The home screen is on top and no call is up.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "com.example.home.Home";
        // The HOME intent resolves to this activity, and the task below puts it on top, so the
        // foreground is the home screen.
        shadowOf(boot.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf((ActivityManager) boot.app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));

        // The dialog is looked for only after drainStartedServices has run the forwarded service
        // intents and idled the looper.
        engine.onEventUpgrade(0, 1, 2, 8, "3.1", "", "http://127.0.0.1/fw.img");
        drainStartedServices();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(boot.app.getString(R.string.auto_upgrade_firmware_version, "3.1"),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void acsEventsDriveTr069StateAndLog() throws Exception {
        // An address error followed by connection ok moves the state to AUTHENTICATING and
        // broadcasts that state's int.
        TR069Manager tr069 = boot.app.getTR069Manager();
        engine.onEventAcsAddressError();
        engine.onEventAcsConnectionStateChanged("ok", "");
        assertEquals(TR069State.AUTHENTICATING, tr069.getTR069State());
        assertEquals(TR069State.AUTHENTICATING.toInt(),
                boot.lastBroadcast(TR069Manager.ACTION_TR069_STATE_CHANGED).getIntExtra(TR069Manager.EXTRA_STATE_CHANGED, -1));
        engine.onEventAcsAuthStateChanged("ok", "", "");
        assertEquals(TR069State.AUTHENTICATION_SUCCESS, tr069.getTR069State());
        engine.onEventAcsConfigStateChanged("ok");
        // A config result is rebroadcast under its own action, with the result as PARAM1.
        assertEquals("ok", boot.lastBroadcast("com.broadcom.bavs.intent.action.EVT_TR069_CONFIG_FINISH").getStringExtra("PARAM1"));
        engine.onEventAcsFirmwareStateChanged("uptodate");  // a check result: toast only, not logged
        // tri-failed sets AUTHENTICATION_FAILED and is logged as the reach-limit message.
        engine.onEventAcsAuthStateChanged("tri-failed", "", "");
        assertEquals(TR069State.AUTHENTICATION_FAILED, tr069.getTR069State());
        ShadowLooper.idleMainLooper();

        List<String> log = new ArrayList<>();
        for (TR069Message m : tr069.getTR069Messages()) log.add(m.toString());
        // Compares the last six log entries, or all of them if there are fewer, so entries written
        // before these calls do not matter.
        assertEquals(Arrays.asList("CONNECTION_SERVER_EMPTY", "CONNECTION_SUCCESS", "AUTHENTICATING",
                "AUTHENTICATION_SUCCESS", "AUTHENTICATION_CONFIG_DOWNLOAD_SUCCESS",
                "AUTHENTICATION_FAILED_REACH_LIMITD"), log.subList(Math.max(0, log.size() - 6), log.size()));
        // A success after the limit starts the count again: one later failure is that failure, not the limit.
        engine.onEventAcsAuthStateChanged("ok", "", "");
        // The failure code 8000 is logged as CONNECTION_METHOD_NOT_SUPPORT.
        engine.onEventAcsAuthStateChanged("fail", "", "8000");
        ShadowLooper.idleMainLooper();
        List<TR069Message> messages = tr069.getTR069Messages();
        assertTrue(TR069Message.CONNECTION_METHOD_NOT_SUPPORT.isSameAs(messages.get(messages.size() - 1)));

        // A new firmware asks the user; a login request opens the login dialog (from a worker thread).
        engine.onEventAcsFirmwareStateChanged("new");
        // The download prompt starts at once on the test's thread, as TR069DialogActivity with the
        // FIRMWARE_DOWNLOAD action.
        Intent download = shadowOf(boot.app).getNextStartedActivity();
        assertEquals(TR069DialogActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("com.telvivik.mtservice.tr069.TR068LogActivity.action.FIRMWARE_DOWNLOAD", download.getAction());
        engine.onEventAcsAuthRequest("acs", "secret", "");
        Intent login = null;
        // The login activity is started from a worker thread, so this polls up to 100 times at 50
        // ms, about five seconds, before asserting.
        for (int i = 0; i < 100 && login == null; i++) {
            login = shadowOf(boot.app).getNextStartedActivity();
            if (login == null) Thread.sleep(50);
        }
        assertEquals("com.telvivik.mtservice.tr069.TR068LogActivity.action.LOGIN", login.getAction());
        assertEquals("acs", login.getStringExtra("username"));
        assertEquals("secret", login.getStringExtra("passwd"));
    }

    @Test
    public void multicastJoinFailureNotifiesOncePerHost() {
        // The same failed host and port sent twice leave a single notification whose text carries
        // them; clear for that host removes it.
        engine.onEventMcastJoin("failed", 1, "127.0.0.1", 5000);
        engine.onEventMcastJoin("failed", 1, "127.0.0.1", 5000);
        assertEquals(1, shadowOf(nm).size());
        Notification n = notificationTitled(R.string.mcast_failed);
        assertEquals(boot.app.getString(R.string.mcast_failed_message, "127.0.0.1", 5000),
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        engine.onEventMcastJoin("clear", 1, "127.0.0.1", 5000);
        assertNull(notificationTitled(R.string.mcast_failed));
    }

    @Test
    public void dateAndTimeZoneSync() {
        // A date more than a minute off sets the clock; one that does not parse is ignored.
        engine.onEventSynDate("Thu, 01 Jan 1970 01:00:00 GMT");
        // The clock is shadowed, so the set time reads back exactly: one hour after the epoch is
        // 3600000 ms.
        assertEquals(3600000L, ShadowSystem.currentTimeMillis());
        // Thirty seconds later is within a minute, so the clock stays where it is.
        engine.onEventSynDate("Thu, 01 Jan 1970 01:00:30 GMT");
        engine.onEventSynDate("yesterday");
        assertEquals(3600000L, ShadowSystem.currentTimeMillis());

        // An offset of -19800 s, that is minus 5.5 hours, gives GMT-05:30 but sends no DHCP time
        // zone name. Option 2 with 28800 s does send one, GMT+08:00.
        engine.onEventTimeOffsetUpdate(-19800);
        assertEquals("GMT-05:30", TimeZone.getDefault().getID());
        assertNull(UiServiceEngine.lastRequest("requestSetDhcpTimeZoneName"));

        engine.onEventTimeZoneUpdate(2, 28800, "");
        assertEquals("GMT+08:00", TimeZone.getDefault().getID());
        assertEquals("GMT+08:00", UiServiceEngine.lastRequest("requestSetDhcpTimeZoneName").arg(0));

        // Option 100 takes a POSIX string: CST-8 is eight hours east of GMT, giving a raw offset
        // of 8 × 3600000 ms, no daylight time and a name starting (GMT+08:00). Option 101 takes a
        // zone ID.
        engine.onEventTimeZoneUpdate(100, 0, "CST-8");
        assertEquals(8 * 3600000, TimeZone.getDefault().getRawOffset());
        assertFalse(TimeZone.getDefault().useDaylightTime());
        assertTrue(((String) UiServiceEngine.lastRequest("requestSetDhcpTimeZoneName").arg(0)).startsWith("(GMT+08:00)"));

        engine.onEventTimeZoneUpdate(101, 0, "Asia/Tokyo");
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
        assertTrue(((String) UiServiceEngine.lastRequest("requestSetDhcpTimeZoneName").arg(0)).startsWith("(GMT+09:00)"));

        // An unparsable POSIX string and an unknown option change nothing.
        UiServiceEngine.clearRequests();
        // The zone staying Asia/Tokyo shows that both calls were ignored.
        engine.onEventTimeZoneUpdate(100, 0, "8");
        engine.onEventTimeZoneUpdate(7, 3600, "Europe/Paris");
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
        assertNull(UiServiceEngine.lastRequest("requestSetDhcpTimeZoneName"));
    }

    @Test
    public void autoprovisionInputOpensTheInputDialog() {
        // Both callbacks start AutoProvisionUserInputDialog in a new task, the filename one first;
        // resolveActivity confirms the app declares it.
        engine.onEventApInputFileName();
        engine.onEventApInputUsername();
        List<Intent> started = startedActivities();
        assertEquals(2, started.size());
        for (Intent i : started) {
            assertEquals(AutoProvisionUserInputDialog.class.getName(), i.getComponent().getClassName());
            assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertNotNull(boot.app.getPackageManager().resolveActivity(i, 0));
        }
        assertEquals(AutoProvisionUserInputDialog.ACTION_AP_INPUT_FILENAME, started.get(0).getAction());
        assertEquals(AutoProvisionUserInputDialog.ACTION_AP_INPUT_USERNAME, started.get(1).getAction());
    }

    @Test
    public void functionAndAppKeysStartTheirApps() {
        UiServiceEngine.setSelectedLine(0);
        UiServiceEngine.putConfig("EUI CONFIG MODULE", "Tele Config", "Default Ext Line", "2");
        // Key codes 8, 38, 88, 112 and 403 each start one activity in order, and 62 and 9999 start
        // none, so with the two app keys the count is 7.
        engine.onEventTelvivikKeyClick(8, "");
        engine.onEventTelvivikKeyClick(38, "");
        engine.onEventTelvivikKeyClick(88, "");
        engine.onEventTelvivikKeyClick(112, "");
        engine.onEventTelvivikKeyClick(403, "content://contacts/people/1");
        engine.onEventTelvivikKeyClick(62, "");    // no app for this key
        engine.onEventTelvivikKeyClick(9999, "");  // unknown key
        // An app key without a URL launches its component with MAIN; with a URL it opens a VIEW on
        // that URL instead.
        engine.onEventAppKeyClick("com.example.app", "com.example.app.Main", "");
        engine.onEventAppKeyClick("com.example.app", "com.example.app.Main", "http://127.0.0.1/");

        List<Intent> started = startedActivities();
        assertEquals(7, started.size());
        assertEquals("com.telvivik.settings.REBOOT", started.get(0).getAction());
        Intent dnd = started.get(1);
        // The DND intent is checked by the activity it resolves to, not by a set component.
        assertEquals(DndActivity.class.getName(),
                boot.app.getPackageManager().resolveActivity(dnd, 0).activityInfo.name);
        Intent fwd = started.get(2);
        assertEquals("com.telvivik.settings.CallAccountSettings", fwd.getAction());
        assertEquals("Always FWD", fwd.getStringExtra("item"));
        assertEquals("SIP2", fwd.getStringExtra("tag"));  // no selected line: the default line
        assertEquals(HotDeskActivity.class.getName(),
                started.get(3).getComponent().getClassName());
        Intent contacts = started.get(4);
        assertEquals(ASApp.ACTION_CONTACTS_NETPHONEBOOK, contacts.getAction());
        assertEquals("content://contacts/people/1", contacts.getDataString());
        Intent app = started.get(5);
        assertEquals(new ComponentName("com.example.app", "com.example.app.Main"), app.getComponent());
        assertEquals(Intent.ACTION_MAIN, app.getAction());
        Intent browser = started.get(6);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/", browser.getDataString());

        // The auto-headset key toggles its setting.
        engine.onEventTelvivikKeyClick(401, "");
        // The first press turns the setting to 1 and the second turns it back to 0.
        assertEquals("1", UiServiceEngine.getConfig("EUI CONFIG MODULE", "Tele Config", "Enable Auto Headset"));
        engine.onEventTelvivikKeyClick(401, "");
        assertEquals("0", UiServiceEngine.getConfig("EUI CONFIG MODULE", "Tele Config", "Enable Auto Headset"));
    }

    @Test
    public void ipConflictIsShownForAStaticAddressOnly() {
        // the port starts on DHCP, where a conflict leaves the link state shown
        engine.onEventNetworkIpConflict("1");
        assertEquals(boot.app.getString(R.string.eth_connect_state_disconnected), shadowOf(nm).getNotification(8).tickerText);
        // Switching the saved config to manual makes the address static. Conflict 1 then shows the
        // IP conflict text on notification 8, and 0 restores the link state.
        EthernetManager eth = (EthernetManager) boot.app.getSystemService("ethernet");
        EthernetDevInfo manual = eth.getSavedConfig();
        manual.setConnectMode("manual");
        eth.updateDevInfo(manual);
        engine.onEventNetworkIpConflict("1");
        assertEquals(boot.app.getString(R.string.network_ip_conflict), shadowOf(nm).getNotification(8).tickerText);
        engine.onEventNetworkIpConflict("0");
        assertEquals(boot.app.getString(R.string.eth_connect_state_disconnected), shadowOf(nm).getNotification(8).tickerText);
    }
}
