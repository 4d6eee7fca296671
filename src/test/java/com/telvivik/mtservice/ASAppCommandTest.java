/*
 * Drives ASApp's command side: each test starts the service under boot.controller with a request
 * intent, or sends an event broadcast through AppBoot. It then checks what reached the
 * UiServiceEngine stub, whose last call per method prints as text such as requestPPPoE(1), or what
 * Robolectric's shadows hold as notifications and dialogs. setUp empties the stub's request log
 * and registers a home activity, so topPackage can put either the home screen or another app on
 * top. Several tests flip that between two sends to compare the dialog shown at home with the
 * notification shown elsewhere. Config set with putConfig stays for the rest of a test, so later
 * steps in the same test see it.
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
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.nsd.NsdManager;
import android.os.SystemProperties;

import com.telvivik.mtservice.manager.ASUpdateInfo;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ASAppCommandTest {
    /**
     * Config module name passed to putConfig for the Tele Config and Display Config sections
     * below.
     */
    private static final String UI = "EUI CONFIG MODULE";
    /**
     * As a JUnit rule, AppBoot wraps each test; the test reaches the application, the service and
     * its controller through its fields.
     */
    @Rule
    public final AppBoot boot = new AppBoot();
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        // Requests are kept on the static UiServiceEngine, so without clearing, last() could
        // return a call made by an earlier test.
        UiServiceEngine.clearRequests();
        nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);

        // Declares an activity in com.example.home answering MAIN with the HOME and DEFAULT
        // categories, so that package counts as the home screen once topPackage puts it on top.
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
        ShadowPackageManager pm = shadowOf(boot.app.getPackageManager());
        pm.addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(home, filter);
    }

    /**
     * Delivers one intent to the service's onStartCommand with flags 0 and start id 1.
     */
    private void start(Intent intent) {
        boot.controller.withIntent(intent).startCommand(0, 1);
    }

    /**
     * Returns the latest recorded call of the named engine method in its printed form, or null
     * when none was made since the last clearRequests.
     */
    private String last(String method) {
        UiServiceEngine.Request r = UiServiceEngine.lastRequest(method);
        return r == null ? null : r.toString();
    }

    /** The package of the task on top, as ActivityManager reports it to ASApp.isHome. */
    private void topPackage(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        // The shadow then holds only this one task in place of any set before, so each call
        // switches what is on top.
        shadowOf((ActivityManager) boot.service.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
    }

    @Test
    public void requestsPassedToTheEngine() {
        // The request's extras map in order onto the engine call's arguments: PARAM1 to PARAM5
        // here become requestSendSms(4, "sip1", "1002", "Bob", "hi").
        start(new Intent(ASApp.ACTION_REQUEST_SEND_MSG).putExtra("PARAM1", 4).putExtra("PARAM2", "sip1")
                .putExtra("PARAM3", "1002").putExtra("PARAM4", "Bob").putExtra("PARAM5", "hi"));
        assertEquals("requestSendSms(4, \"sip1\", \"1002\", \"Bob\", \"hi\")", last("requestSendSms"));
        start(new Intent(ASApp.ACTION_REQUEST_PPPOE_CONNECTED));
        assertNotNull(last("requestSetPPPoEConnected"));
        start(new Intent(ASApp.ACTION_REQUEST_PPPOE).putExtra("PARAM1", 1));
        assertEquals("requestPPPoE(1)", last("requestPPPoE"));
        start(new Intent(ASApp.ACTION_REQUEST_FACTORY_RESET));
        assertNotNull(last("requestResetData"));
        start(new Intent(ASApp.ACTION_REQUEST_UPDATE).putExtra("PARAM1", "start"));
        assertEquals("requestSendUpgradeState(\"start\")", last("requestSendUpgradeState"));
        start(new Intent(ASApp.ACTION_REQUEST_AUTOPROVISION_FILE).putExtra("PARAM1", "cfg.xml"));
        assertEquals("requestSendApFileName(\"cfg.xml\")", last("requestSendApFileName"));
        start(new Intent(ASApp.ACTION_REQUEST_AUTOPROVISION_ACCOUNT).putExtra("PARAM1", "u").putExtra("PARAM2", "p"));
        assertEquals("requestSendApUsername(\"u\", \"p\")", last("requestSendApUsername"));
        start(new Intent(ASApp.ACTION_REQUEST_ACS_AUTH).putExtra("user", "acs").putExtra("passwd", "pw")
                .putExtra("status", "ok"));
        assertEquals("requestSendAcsAuth(\"acs\", \"pw\", \"ok\")", last("requestSendAcsAuth"));
        // This action uses named extras, and the engine call takes the name before the number:
        // protocol 2, number 1003 and name Ann come out as requestSetSubscribed(2, "Ann", "1003",
        // ...).
        start(new Intent(ASApp.ACTION_REQUEST_SET_SUBSCRIBED).putExtra("protocol", 2).putExtra("number", "1003")
                .putExtra("name", "Ann").putExtra("method", "blf").putExtra("mode", "on"));
        assertEquals("requestSetSubscribed(2, \"Ann\", \"1003\", \"blf\", \"on\")", last("requestSetSubscribed"));
    }

    @Test
    public void recordCreatesItsFileUnlessRecordTypeIsOneOrTheFolderCannotBeMade() throws Exception {
        // The record path lies under two folders that do not exist yet, so the first request has
        // to make both folders and the file.
        File dir = new File(boot.app.getFilesDir(), "rec/a");
        File file = new File(dir, "call.wav");
        // PARAM1 is a string extra yet arrives as the int 3, and PARAM2 is the last argument of
        // the call: requestRecord(3, path, 1).
        Intent record = new Intent(ASApp.ACTION_REQUEST_RECORD).putExtra("PARAM1", "3").putExtra("PARAM2", 1)
                .putExtra("PARAM3", file.getPath());
        start(record);
        assertTrue(file.isFile());
        assertEquals("requestRecord(3, \"" + file.getPath() + "\", 1)", last("requestRecord"));

        // Under Record Type 1 the request still reaches the engine. With PARAM1 "x" and PARAM2 0,
        // it comes out as requestRecord(0, null, 0): no path is passed.
        UiServiceEngine.putConfig(UI, "Tele Config", "Record Type", "1");
        start(record.putExtra("PARAM2", 0).putExtra("PARAM1", "x"));
        assertEquals("requestRecord(0, null, 0)", last("requestRecord"));

        // Back under Record Type 0, the new path puts a folder beneath the existing file call.wav,
        // so the folder cannot be made and no request is sent. Clearing first makes null mean
        // nothing was sent by this start.
        UiServiceEngine.putConfig(UI, "Tele Config", "Record Type", "0");
        UiServiceEngine.clearRequests();
        start(record.putExtra("PARAM3", new File(file, "x/y.wav").getPath()));
        assertNull(last("requestRecord"));
    }

    /**
     * Builds a connectivity broadcast carrying a connected or disconnected NetworkInfo of the
     * given type; the last two arguments of newInstance are availability and connectedness.
     */
    private Intent network(int type, boolean connected) {
        NetworkInfo ni = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ni);
    }

    @Test
    public void networkChangeAndMwiNewsEventsDriveLedsIpChangeAndNotification() {
        // With the power LED enabled, each Ethernet change reports eth0 to requestIPChanged, sets
        // the LED and refreshes notification 8.
        UiServiceEngine.putConfig(UI, "Display Config", "Enable Power LED", "1");
        // Clearing first means notification 8 below can only come from this broadcast.
        nm.cancelAll();
        boot.send(network(ConnectivityManager.TYPE_ETHERNET, false));
        assertEquals("requestIPChanged(\"eth0\", 0, \"\")", last("requestIPChanged"));
        assertEquals("requestSetLed(0, 1, 0, 0)", last("requestSetLed"));
        assertEquals(boot.app.getString(R.string.eth_connect_state_disconnected), shadowOf(nm).getNotification(8).tickerText);

        Intent connected = network(ConnectivityManager.TYPE_ETHERNET, true);
        // The shadow is given the same connected info that the broadcast carries, so any
        // ConnectivityManager query made while handling it agrees with the broadcast.
        ConnectivityManager cm = (ConnectivityManager) boot.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET,
                connected.<NetworkInfo>getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO));
        boot.send(connected);
        assertEquals("requestIPChanged(\"eth0\", 1, \"\")", last("requestIPChanged"));
        assertEquals("requestSetLed(0, 0, 0, 0)", last("requestSetLed"));
        assertEquals(boot.app.getString(R.string.eth_connect_state_connected), shadowOf(nm).getNotification(8).tickerText);

        // A Wi-Fi change must not reach requestIPChanged; clearing first keeps a leftover Ethernet
        // call from passing for one.
        UiServiceEngine.clearRequests();
        boot.send(network(ConnectivityManager.TYPE_WIFI, true));
        assertNull(last("requestIPChanged"));

        UiServiceEngine.putConfig(UI, "Display Config", "Enable MWI LED", "1");
        UiServiceEngine.putConfig(UI, "Display Config", "Enable SMS LED", "1");
        // MWI and news notify share one check: true gives requestSetLed(0, 2, 5, 5) and false
        // returns it to all zeros. The action is the assertion message, so a failure names it.
        String[] actions = {ASApp.ACTION_EVENT_MWI_NOTIFY, ASApp.ACTION_EVENT_NEWS_NOTIFY};
        for (String action : actions) {
            boot.send(new Intent(action).putExtra("PARAM1", true));
            assertEquals(action, "requestSetLed(0, 2, 5, 5)", last("requestSetLed"));
            boot.send(new Intent(action).putExtra("PARAM1", false));
            assertEquals(action, "requestSetLed(0, 0, 0, 0)", last("requestSetLed"));
        }
    }

    /**
     * The tests vary only event, status and version; sub type 1 and file type 8 appear as the
     * first and third arguments of requestUpgrade.
     */
    private ASUpdateInfo updateInfo(int event, int status, String version) {
        ASUpdateInfo info = new ASUpdateInfo();
        info.setSubType(1);
        info.setEvent(event);
        info.setStatus(status);
        info.setFileType(8);
        info.setVersion(version);
        info.setFile("fw.bin");
        info.setUrl("http://127.0.0.1/fw");
        return info;
    }

    @Test
    public void newFirmwareEventShowsDialogAtHomeElseNotificationAndRequestUpgrades() {
        // With another app on top, event 1 with status 3 posts no notification. Event 5 with
        // status 2 posts one whose text carries the version.
        topPackage("com.example.other");
        boot.send(new Intent(ASApp.ACTION_EVENT_UPGRADE).putExtra("updateInfo", updateInfo(1, 3, "2.0")));
        assertNull(shadowOf(nm).getNotification(ASApp.UPGRADE_NOTIFICATION_ID));
        boot.send(new Intent(ASApp.ACTION_EVENT_UPGRADE).putExtra("updateInfo", updateInfo(5, 2, "2.0")));
        Notification n = shadowOf(nm).getNotification(ASApp.UPGRADE_NOTIFICATION_ID);
        assertEquals(boot.app.getString(R.string.auto_upgrade_upgrade_notify_message), n.tickerText);
        assertEquals("Firmware version: 2.0", shadowOf(n).getContentText());

        // The upgrade request passes sub type, event, file type, version, file and URL to the
        // engine and cancels the upgrade notification.
        start(new Intent(ASApp.ACTION_REQUEST_UPGRADE).putExtra("updateInfo", updateInfo(4, 2, "2.0")));
        assertEquals("requestUpgrade(1, 4, 8, \"2.0\", \"fw.bin\", \"http://127.0.0.1/fw\")", last("requestUpgrade"));
        assertNull(shadowOf(nm).getNotification(ASApp.UPGRADE_NOTIFICATION_ID));

        // With home on top, event 1 with status 2 shows a dialog instead. Its negative button
        // still requests the upgrade, with event 3 in place of the 1 that was sent.
        topPackage("com.example.home");
        boot.send(new Intent(ASApp.ACTION_EVENT_UPGRADE).putExtra("updateInfo", updateInfo(1, 2, "3.0")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Firmware version: 3.0", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's effects run on the main looper, so it is idled before checking that the
        // dialog closed and the request was made.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("requestUpgrade(1, 3, 8, \"3.0\", \"fw.bin\", \"http://127.0.0.1/fw\")", last("requestUpgrade"));
    }

    @Test
    public void storageContactsAndNsdEvents() {
        for (String action : new String[] {Intent.ACTION_DEVICE_STORAGE_LOW, Intent.ACTION_DEVICE_STORAGE_FULL}) {
            // Resets the dialog record so that getLatestDialog can only return the dialog opened
            // by this action.
            ShadowDialog.reset();
            boot.send(new Intent(action));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(action, dialog instanceof StorageWarningDialog && dialog.isShowing());
        }

        boot.send(new Intent(ASApp.ACTION_EVENT_CONTACT_EXPORT_COMPELETE).putExtra("filename", "/sdcard/c.vcf")
                .putExtra("result", "ok"));
        assertEquals("requestPbookExported(\"/sdcard/c.vcf\", \"ok\")", last("requestPbookExported"));
        // Starting and then completing a contact update sets the contact-updating system property
        // to 1 and back to 0.
        boot.send(new Intent(ASApp.ACTION_CONTACT_UPDATE_START).putExtra("background", true));
        assertEquals("1", SystemProperties.get(ASApp.PROP_CONTACT_UPDATING));
        boot.send(new Intent(ASApp.ACTION_EVENT_CONTACT_UPDATE_COMPELETE).putExtra("background", true));
        assertEquals("0", SystemProperties.get(ASApp.PROP_CONTACT_UPDATING));

        MDnsManager mdns = boot.app.getMDnsManager();
        // NSD state broadcasts switch the MDnsManager's enabled flag on and then off.
        boot.broadcast(new Intent(NsdManager.ACTION_NSD_STATE_CHANGED)
                .putExtra(NsdManager.EXTRA_NSD_STATE, NsdManager.NSD_STATE_ENABLED));
        assertTrue(mdns.getEnabled());
        boot.broadcast(new Intent(NsdManager.ACTION_NSD_STATE_CHANGED)
                .putExtra(NsdManager.EXTRA_NSD_STATE, NsdManager.NSD_STATE_DISABLED));
        assertFalse(mdns.getEnabled());
    }

    @Test
    public void bluetoothDonglePlugShowsDialogAtHomeElseNotification() {
        // Adapter state 1 posts the dongle notification when another app is on top and shows a
        // dialog with the same message at home. State 0 closes the dialog and leaves no
        // notification.
        String action = "android.bluez.bluetooth.adapter.action.STATE_CHANGED";
        String state = "android.bluez.bluetooth.adapter.extra.STATE";
        topPackage("com.example.other");
        boot.send(new Intent(action).putExtra(state, 1));
        Notification n = shadowOf(nm).getNotification(ASApp.BLUETOOTH_DONGLE_PLUG_NOTIFICATION_ID);
        assertEquals(boot.app.getString(R.string.bluetooth_dongle_plug_message), shadowOf(n).getContentText());

        topPackage("com.example.home");
        boot.send(new Intent(action).putExtra(state, 1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(boot.app.getString(R.string.bluetooth_dongle_plug_message), shadowOf(dialog).getMessage().toString());

        boot.send(new Intent(action).putExtra(state, 0));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(nm).getNotification(ASApp.BLUETOOTH_DONGLE_PLUG_NOTIFICATION_ID));
    }
}
