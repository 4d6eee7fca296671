/*
 * Checks screens the service brings up by itself: DndActivity opened from the DND key, the storage
 * warning dialog, and the handset tips dialog shown some seconds after the handset is left off
 * hook at idle. Engine settings and events come from the UiServiceEngine stub. Delayed shows are
 * reached by idling the main looper by virtual time, and the front task is faked through the
 * activity manager shadow.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.telvivik.mtservice.ui.HandsetTipsDialog;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    /** The DND key (38) opens DndActivity; returns what it started or broadcast last. */
    private DndActivity pressDndKey(String mode, String value) {
        // The mode and value are port 1's DND settings, which DndActivity reads.
        UiServiceEngine.putConfig("EUI CONFIG MODULE", "Port Config", "P1 DND Mode", mode);
        UiServiceEngine.putConfig("EUI CONFIG MODULE", "Port Config", "P1 Enable DND", value);
        UiServiceEngine.asApp().onEventTelvivikKeyClick(38, "");
        Intent started = shadowOf(boot.app).getNextStartedActivity();
        assertEquals("com.telvivik.mtservice.DndActivity", started.getAction());
        // The started Intent is replayed into a real activity; setup() runs its creation path,
        // where it decides what to do.
        return Robolectric.buildActivity(DndActivity.class, started).setup().get();
    }

    private String lastBroadcast() {
        List<Intent> sent = shadowOf(boot.app).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    @Test
    public void dndKeyTogglesTimedDnd() {
        // Mode 1 with DND off: the activity broadcasts OPEN_DND and finishes at once.
        DndActivity a = pressDndKey("1", "0");
        assertTrue(a.isFinishing());
        assertEquals("com.telvivik.mtservice.action.OPEN_DND", lastBroadcast());
    }

    @Test
    public void dndKeyRules() {
        // DND on: the broadcast closes it.
        pressDndKey("2", "1");
        assertEquals("com.telvivik.mtservice.action.CLOSE_DND", lastBroadcast());
        // Mode 0 (no timed DND): the settings' DND page is opened instead.
        DndActivity a = pressDndKey("0", "1");
        // With mode 0, the settings app's DND page is started through an explicit component and
        // action, and the activity finishes.
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(new ComponentName("com.telvivik.settings", "com.telvivik.settings.Settings"), settings.getComponent());
        assertEquals("com.telvivik.settings.DndSettings", settings.getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void storageLowAndFullShowTheWarning() {
        boot.send(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        // A low-storage broadcast shows a StorageWarningDialog; its positive button dismisses it
        // once the looper runs.
        AlertDialog low = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(low instanceof StorageWarningDialog);
        assertTrue(low.isShowing());
        assertEquals("System message", shadowOf(low).getTitle().toString());
        assertEquals("Storage space running out", shadowOf(low).getMessage().toString());
        low.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(low.isShowing());

        // Each event shows a new one.
        boot.send(new Intent(Intent.ACTION_DEVICE_STORAGE_FULL));
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full instanceof StorageWarningDialog);
        // The full-storage event shows a new dialog rather than showing the earlier one again.
        assertNotSame(low, full);
        assertTrue(full.isShowing());
    }

    private void frontTask(String baseActivity) {
        // Only the base activity of the single running task is set; the tips dialog is shown only
        // when that base activity is the launcher.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.example", baseActivity);
        ActivityManager am = (ActivityManager) boot.app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    private AlertDialog handsetOffHookAtIdle() {
        ASCall call = UiServiceEngine.asCall();
        // Key event 75 with 1 followed by idle schedules the tips dialog; 3 s of main-looper time
        // let it appear. The helper returns only a showing HandsetTipsDialog, otherwise null.
        call.onEventKeyProcess(75, 1);
        call.onStateIdle();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof HandsetTipsDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    @Test
    public void handsetOffHookAtIdleShowsTipsUntilOnHook() {
        frontTask("com.example.Launcher");
        AlertDialog d = handsetOffHookAtIdle();
        assertEquals("The handset is off the hook", shadowOf(d).getMessage().toString());
        // The same key with 0 dismisses the dialog.
        UiServiceEngine.asCall().onEventKeyProcess(75, 0);
        assertFalse(d.isShowing());
    }

    @Test
    public void handsetTipsRules() {
        // Not over another app than the launcher.
        frontTask("com.example.Browser");
        assertNull(handsetOffHookAtIdle());
        // Not while the DSS key panel is shown.
        frontTask("com.example.Launcher");
        // While the DSS key panel is reported as shown, no tips dialog appears; the broadcast with
        // false clears that state before the next case.
        boot.broadcast(new Intent("com.telvivik.dsskey.intent.action.EVENT_DSSKEY_STATE").putExtra("SHOW_DSSKEY_PANEL", true));
        assertNull(handsetOffHookAtIdle());
        boot.broadcast(new Intent("com.telvivik.dsskey.intent.action.EVENT_DSSKEY_STATE").putExtra("SHOW_DSSKEY_PANEL", false));
        // Call activity within the 3 s drops the pending show.
        UiServiceEngine.asCall().onEventKeyProcess(75, 1);
        UiServiceEngine.asCall().onStateIdle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Predial at 2 s, before the 3 s are up, cancels the pending show, and 5 more seconds pass
        // without it appearing.
        UiServiceEngine.asCall().onStatePredial(new DialerInfo());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Dialog d = ShadowDialog.getLatestDialog();
        assertFalse(d instanceof HandsetTipsDialog && d.isShowing());
    }
}
