/*
 * Drives AndroidService through the intents it handles, either started directly or broadcast and
 * forwarded by ASReceiver through AppBoot.send. Effects are checked in the requests recorded by
 * UiServiceEngine, in posted notifications, and in calls to a recording power service.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IPowerManager;

import com.telvivik.mtservice.rpc.IMPFactory;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidServiceCommandTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    @Before
    public void setUp() throws Exception {
        // Drops the requests made during boot, so lastRequest and awaitRequest see only what this
        // test caused.
        UiServiceEngine.clearRequests();
    }

    private void start(Intent intent) {
        // Hands the intent straight to onStartCommand, skipping ASReceiver.
        boot.controller.withIntent(intent).startCommand(0, 1);
    }

    /**
     * The first argument of each requestKey request, oldest first.
     */
    private List<Object> keysSent() {
        List<Object> keys = new ArrayList<>();
        for (UiServiceEngine.Request r : UiServiceEngine.requests("requestKey")) {
            keys.add(r.arg(0));
        }
        return keys;
    }

    @Test
    public void keyEventsFrom98To104ReachTheEngine() {
        // 97 and 105 sit just outside the range 98 to 104, so only 98 and 104 reach the engine.
        for (int key : new int[] {97, 98, 104, 105}) {
            boot.send(new Intent("com.telvivik.system.ACTION.KEYEVENT_DOWN").putExtra("PARAM", key));
        }
        // 104 (redial) is sent as the engine's redial key 63; the others pass unchanged.
        assertEquals(List.of(98, 63), keysSent());
    }

    @Test
    public void callCommandsWakeUpAndNoAction() {
        // Between them, these two intents make one UI-state request of 0 and one key 7.
        start(new Intent("com.telvivik.phone.intent.NOTIFYCALLS"));
        start(new Intent("com.telvivik.phone.intent.NOTIFY_RELEASE"));
        assertEquals(0, UiServiceEngine.lastRequest("requestUIState").arg(0));
        assertEquals(List.of(7), keysSent());

        // Robolectric's power service is a null proxy: a recording one stands in to see the wake-up
        List<String> power = new ArrayList<>();
        // Every call on the proxy records its method name and returns null, which is enough for
        // the void wakeUp call.
        ReflectionHelpers.setField(boot.app.getPowerManager(), "mService", Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IPowerManager.class}, (p, m, a) -> {
                    power.add(m.getName());
                    return null;
                }));
        // Cleared again so the empty check below covers only the wake-up and the action-less
        // intent.
        UiServiceEngine.clearRequests();
        boot.send(new Intent(AndroidService.ACTION_WAKE_UP));
        assertEquals(List.of("wakeUp"), power);
        // An intent with no action sends nothing to the engine.
        start(new Intent());
        assertTrue(UiServiceEngine.requests().toString(), UiServiceEngine.requests().isEmpty());
    }

    @Test
    public void uisStartResetsRpcPushesProfileAndListensForLocale() throws Exception {
        // The client held before UIS_START, to compare with the one its push makes.
        Object rpc = IMPFactory.getInstance();
        assertNotNull(rpc);
        boot.settings.setWanTR069State(1);
        boot.send(new Intent(AndroidService.ACTION_UIS_START));
        // The profile push runs on a worker thread, so its last request is awaited rather than
        // read at once.
        assertEquals(1, AppBoot.awaitRequest("setTr069Status").arg(0));
        assertNotNull(UiServiceEngine.lastRequest("setDND"));
        // the old RPC client was dropped: the push made a new one
        assertNotSame(rpc, IMPFactory.getInstance());

        UiServiceEngine.putConfig("EUI CONFIG MODULE", "Tele Config", "Call Block Type", "1");
        NotificationManager nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared first so the notifications found below are the ones the locale change posted
        // again.
        nm.cancelAll();
        boot.broadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Notification 8 is the Ethernet state and 64 is call blocking, whose text follows the
        // Call Block Type of 1 set above.
        Notification eth = shadowOf(nm).getNotification(8);
        assertEquals(boot.app.getString(R.string.eth_connect_state_disconnected), eth.tickerText);
        Notification block = shadowOf(nm).getNotification(64);
        assertEquals(boot.app.getString(R.string.able_blacklist), shadowOf(block).getContentText());
    }

    @Test
    public void ringerModeChangeSetsMute() {
        AudioManager am = (AudioManager) boot.app.getSystemService(Context.AUDIO_SERVICE);
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_VIBRATE};
        // Silent and vibrate mute the phone (1); normal unmutes it (0).
        int[] mute = {1, 0, 1};
        for (int i = 0; i < modes.length; i++) {
            am.setRingerMode(modes[i]);
            boot.broadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
            assertEquals(mute[i], UiServiceEngine.lastRequest("requestMuteStateSet").arg(0));
        }
    }
}
