/*
 * Checks how ASReceiver routes what it receives. The privileged reboot stays in the receiver: it
 * asks the engine to reboot, starts no service, and sends the REBOOT broadcast 2000 ms later.
 * Other actions are forwarded to AndroidService as started intents with the same action, while
 * ACTION_SHUTDOWN causes neither.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ASReceiverTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    private boolean rebootBroadcast() {
        return boot.lastBroadcast("android.intent.action.REBOOT") != null;
    }

    @Test
    public void privilegedRebootAsksEngineThenBroadcastsRebootTwoSecondsLater() {
        boot.broadcast(new Intent(ASReceiver.ACTION_TELVIVIK_REBOOT_PRIVILEGED));
        assertNotNull(UiServiceEngine.lastRequest("requestSystemReboot"));
        // The reboot action is not forwarded to AndroidService.
        assertNull(shadowOf(boot.app).getNextStartedService());
        // 1999 ms stops just short of the delay; one more millisecond reaches 2000 ms exactly, and
        // the broadcast appears only then.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertFalse(rebootBroadcast());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(rebootBroadcast());
    }

    @Test
    public void otherActionsGoToAndroidServiceButShutdown() {
        boot.broadcast(new Intent(AndroidService.ACTION_WAKE_UP));
        Intent started = shadowOf(boot.app).getNextStartedService();
        assertEquals(AndroidService.class.getName(), started.getComponent().getClassName());
        assertEquals(AndroidService.ACTION_WAKE_UP, started.getAction());

        // ACTION_SHUTDOWN is not in the manifest's filter: the receiver is called as the system would
        new ASReceiver().onReceive(boot.app, new Intent(Intent.ACTION_SHUTDOWN));
        // Shutdown starts no service and asks for no reboot.
        assertNull(shadowOf(boot.app).getNextStartedService());
        assertNull(UiServiceEngine.lastRequest("requestSystemReboot"));
    }
}
