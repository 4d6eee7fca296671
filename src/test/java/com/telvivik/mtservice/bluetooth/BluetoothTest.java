/*
 * Exercises the headset manager service through the IBluetoothManager that BluetoothHeadsetService
 * returns from onBind, built by Robolectric for each test. UiServiceEngine plugs and unplugs the
 * dongle and adds headsets, and ShadowLooper.idleMainLooper runs the work those changes post
 * before anything is asserted. Each step then checks up to four things: the manager's own state,
 * the adapter state in the last STATE_CHANGED broadcast, notification 9 as {title, text}, and the
 * strings the registered callback appends to events. The expected event list at the end of the
 * first test fixes both the order and the number of callbacks, so a duplicate registration or a
 * missing event makes it fail.
 */
package com.telvivik.mtservice.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telvivik.bluetooth.BtHeadsetInfo;
import com.telvivik.bluetooth.BtLocalDeviceInfo;
import com.telvivik.bluetooth.IBluetoothEventCallback;
import com.telvivik.bluetooth.IBluetoothManager;
import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.R;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The headset manager service ("telvivik_bluetooth") over the dongle stand-in, as a settings app
 * reaches it by binding BluetoothHeadsetService, and BluetoothNotifier's notification following it.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    /**
     * Action of the adapter state broadcast that lastAdapterState reads.
     */
    private static final String STATE_CHANGED = "android.bluez.bluetooth.adapter.action.STATE_CHANGED";

    @Rule
    public final AppBoot boot = new AppBoot();
    private IBluetoothManager bt;
    private NotificationManager nm;
    /**
     * Callback events in arrival order; a List rather than a Set, so a repeated callback shows up
     * twice.
     */
    private final List<String> events = new ArrayList<>();
    private final IBluetoothEventCallback callback = new IBluetoothEventCallback.Stub() {
        @Override
        public void onBtScanStateChanged(int state) {
            events.add("scan " + state);
        }

        @Override
        public void onBtHeadsetFound(int count) {
            events.add("found " + count);
        }

        @Override
        public void onBtLocalDeviceInfoChanged(BtLocalDeviceInfo localDev) {
            events.add("local " + localDev.getState());
        }

        @Override
        public void onBtHeadsetInfoChanged(BtHeadsetInfo headsetInfo) {
            events.add("headset " + headsetInfo.getName() + " " + headsetInfo.getState());
        }
    };

    @Before
    public void setUp() throws Exception {
        Intent bind = new Intent(boot.app, BluetoothHeadsetService.class);
        // The service is created before onBind, as Android does when binding; asInterface then
        // wraps the binder it returns.
        bt = IBluetoothManager.Stub.asInterface(
                Robolectric.buildService(BluetoothHeadsetService.class, bind).create().get().onBind(bind));
        nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** BluetoothNotifier's notification: {title, text}, or null when there is none. */
    private String[] notification() {
        // Id 9 is the only notification this test looks at.
        Notification n = shadowOf(nm).getNotification(9);
        // String.valueOf makes a missing title or text the string "null", so the array compare
        // still fails visibly instead of throwing.
        return n == null ? null : new String[] {String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)),
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))};
    }

    private String[] expected(int title, String text) {
        return new String[] {boot.app.getString(title), text};
    }

    private int lastAdapterState() {
        Intent last = boot.lastBroadcast(STATE_CHANGED);
        // -1 means either no broadcast yet or a broadcast without the state extra.
        return last == null ? -1 : last.getIntExtra("android.bluez.bluetooth.adapter.extra.STATE", -1);
    }

    @Test
    public void headsetFoundConnectedAndDisconnectedThroughTheManagerService() throws Exception {
        assertNotNull(boot.app.getBluetoothHandsfree());
        // Before a dongle is plugged in, the service posts no notification.
        assertNull(notification());  // no dongle
        bt.addEventCallback(callback);
        bt.addEventCallback(callback);  // once only

        // Plugging the dongle in switches it on and tells the app.
        UiServiceEngine.plugBluetoothAdapter("/sys/class/rfkill/rfkill0");
        ShadowLooper.idleMainLooper();
        // Plugging switches the adapter on, broadcasts state 1, and shows the not-connected title
        // with empty text.
        assertTrue(bt.isBluetoothEnabled());
        assertEquals(1, lastAdapterState());
        assertArrayEquals(expected(R.string.bluetooth_not_connected, ""), notification());

        bt.setLocalDeviceName("Desk phone");
        bt.startScan();
        assertTrue(bt.isScanning());
        // The headset appears while a scan is running and is reported once the scan stops and the
        // looper runs.
        UiServiceEngine.addBtHeadset("HS-1");
        bt.stopScan();
        ShadowLooper.idleMainLooper();
        assertEquals("Desk phone", bt.getLocalDeviceInfo().getName());
        BtHeadsetInfo[] found = bt.getAvailableHeadset();
        assertEquals(1, found.length);
        assertEquals("HS-1", found[0].getName());
        assertEquals(BtHeadsetInfo.State.DISCONNECTED, found[0].getState());
        // Finding a headset does not save it; only connecting does.
        assertNull(bt.getSavedHeadset());

        bt.connectHeadset(found[0]);
        ShadowLooper.idleMainLooper();
        assertEquals("HS-1", bt.getSavedHeadset().getName());
        // When connected, the notification text is the headset's name; after disconnecting it is
        // empty again.
        assertArrayEquals(expected(R.string.bluetooth_connected, "HS-1"), notification());
        bt.disconnectHeadset(found[0]);
        ShadowLooper.idleMainLooper();
        assertArrayEquals(expected(R.string.bluetooth_not_connected, ""), notification());

        // The three local-device events come first, then scan start, one headset found, scan stop,
        // and the connect and disconnect of HS-1.
        assertEquals(Arrays.asList("local UP", "local UP", "local UP", "scan 1", "found 1", "scan 0",
                "headset HS-1 CONNECTED", "headset HS-1 DISCONNECTED"), events);
    }

    @Test
    public void adapterStateFollowsTheDongle() throws Exception {
        UiServiceEngine.plugBluetoothAdapter("/sys/class/rfkill/rfkill0");
        bt.setBluetoothEnabled(false);
        ShadowLooper.idleMainLooper();
        assertFalse(bt.isBluetoothEnabled());
        // A plugged dongle switched off shows the bluetooth_off title.
        assertArrayEquals(expected(R.string.bluetooth_off, ""), notification());

        // Pulling the dongle out switches it off and removes the notification.
        bt.setBluetoothEnabled(true);
        UiServiceEngine.clearRequests();
        UiServiceEngine.unplugBluetoothAdapter();
        ShadowLooper.idleMainLooper();
        // Unplugging while enabled sends the native switch-off with argument 0, broadcasts state
        // 0, marks the local device UNPLUGGED and removes the notification.
        assertEquals(0, UiServiceEngine.lastRequest("nativeSetBluetoothEnabled").arg(0));
        assertEquals(0, lastAdapterState());
        assertEquals(BtLocalDeviceInfo.State.UNPLUGGED, bt.getLocalDeviceInfo().getState());
        assertNull(notification());

        // A dongle plugged in while Bluetooth is already on is not switched on again.
        bt.setBluetoothEnabled(true);
        UiServiceEngine.clearRequests();
        UiServiceEngine.plugBluetoothAdapter("/sys/class/rfkill/rfkill0");
        // With Bluetooth already enabled, plugging in records no native enable request but still
        // broadcasts state 1.
        assertNull(UiServiceEngine.lastRequest("nativeSetBluetoothEnabled"));
        assertEquals(1, lastAdapterState());

        // A removed callback hears nothing more.
        bt.addEventCallback(callback);
        bt.removeEventCallback(callback);
        bt.startScan();
        ShadowLooper.idleMainLooper();
        // The callback was added in this test only at the line above, so the empty list shows that
        // removal stops the scan events.
        assertTrue(events.isEmpty());
    }
}
