/*
 * Robolectric tests that drive the screen saver manager only through saved display config,
 * broadcasts, alarms and the main looper, then read back system settings, the wake lock, scheduled
 * alarms and the log. Each test gets a booted app from the AppBoot rule. The save helper writes
 * item/value pairs into the display config section and commits them, and the assertions straight
 * after each save show the manager reacting to that commit. One test covers the timeout, dream
 * switching, the keep-awake lock and sleep after dreaming. The other pins the wall clock and
 * checks the active-period window and its boundary alarms.
 */
package com.telvivik.mtservice.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.AppBoot;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverManager2Test {
    /**
     * Boots the app for each test and supplies boot.app and the broadcast helper used below.
     */
    @Rule
    public final AppBoot boot = new AppBoot();

    /**
     * Takes alternating item names and values, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last name; every pair goes to the same module and
     * section, and the single saveConfig(true) after the loop commits them together.
     */
    private static void save(String... itemValues) {
        ConfigManager cm = ConfigManager.getInstance();
        for (int i = 0; i < itemValues.length; i += 2) {
            cm.setConfig("EUI CONFIG MODULE", "Display Config", itemValues[i], itemValues[i + 1]);
        }
        cm.saveConfig(true);
    }

    /** A time of day in the local time zone, on 15 Jan 2024 (day 0: as the config holds it, 1 Jan 1970). */
    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current seconds and milliseconds, so the result falls exactly on the
        // minute.
        c.clear();
        // Day 0 gives a time of day on 1 Jan 1970 in local time, the form the period start and end
        // items are given in below; any other day is that day of January 2024.
        if (day == 0) c.set(1970, Calendar.JANUARY, 1, hour, minute);
        else c.set(2024, Calendar.JANUARY, day, hour, minute);
        return c.getTimeInMillis();
    }

    private int dreams(ContentResolver resolver) {
        // -1 is returned when the setting is absent, which keeps "never written" apart from 0
        // (off) and 1 (on).
        return Settings.Secure.getInt(resolver, Settings.Secure.SCREENSAVER_ENABLED, -1);
    }

    /**
     * The count accumulates over the whole test, so each assertion compares against a running
     * total rather than a fresh one.
     */
    private static int sleeps() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ScreenSaver")) {
            if (item.msg.equals("** mGotoSleepTask gotoSleep")) n++;
        }
        return n;
    }

    @Test
    public void displaySettingsReachSystemSettings() {
        ContentResolver resolver = boot.app.getContentResolver();
        // The most recent wake lock created in the process; its tag identifies it as the manager's
        // keep-awake lock, taken at boot.
        PowerManager.WakeLock keepOn = ShadowPowerManager.getLatestWakeLock();
        assertEquals("ScreenSaver-Wake", shadowOf(keepOn).getTag());
        assertTrue(keepOn.isHeld());

        // Type 2 turns dreaming on (1) and releases the keep-awake lock, type 1 writes 0, and type
        // 0 takes the lock again.
        save("Screen Timeout", "60000", "Screen Saver Type", "2");
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(1, dreams(resolver));
        assertFalse(keepOn.isHeld());
        save("Screen Saver Type", "1");
        assertEquals(0, dreams(resolver));
        save("Screen Saver Type", "0");
        assertTrue(keepOn.isHeld());

        // Sleep after dreaming, unless the dream stops first (the host's power manager ignores
        // goToSleep: the manager's log shows the call).
        save("Sleep After Active", "1", "Sleep Timeout", "30000");
        boot.broadcast(new Intent(Intent.ACTION_DREAMING_STARTED));
        boot.broadcast(new Intent(Intent.ACTION_DREAMING_STOPPED));
        // The dream stopped before the 30 s sleep timeout ran out, so even after 31 s no sleep is
        // logged: stopping cancels the pending task.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(0, sleeps());
        boot.broadcast(new Intent(Intent.ACTION_DREAMING_STARTED));
        // Started again with no stop: nothing at 29 s, then exactly one sleep once the clock
        // reaches 30 s.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertEquals(0, sleeps());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, sleeps());
    }

    @Test
    public void activePeriodsGateTheScreenSaver() throws Exception {
        ContentResolver resolver = boot.app.getContentResolver();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) boot.app.getSystemService(Context.ALARM_SERVICE));
        // Wall clock fixed at 12:00, before both periods (14:00–15:00 and 16:00–17:00).
        SystemClock.setCurrentTimeMillis(at(15, 12, 0));
        save("Enable ActivePeriod", "1", "Screen Saver Type", "2",
                "Period One Start", "" + at(0, 14, 0), "Period One End Time", "" + at(0, 15, 0),
                "Period Two Start", "" + at(0, 16, 0), "Period Two End Time", "" + at(0, 17, 0));
        // Outside every period dreams are off even though type 2 asks for them, and the first
        // alarm is 14:00 today, because the 1970 time of day is projected onto the current date.
        assertEquals(0, dreams(resolver));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(at(15, 14, 0), next.getTriggerAtMs());

        // At the boundary the alarm re-evaluates the period and arms the next boundary.
        SystemClock.setCurrentTimeMillis(at(15, 14, 0) + 1000);
        // One second past the boundary, the alarm's PendingIntent is fired by hand, and 500 ms of
        // idling lets the manager handle it.
        next.operation.send();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, dreams(resolver));
        // Inside period one, the next boundary armed is its 15:00 end.
        assertEquals(at(15, 15, 0), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // A boundary broadcast that is not this manager's own alarm changes nothing.
        SystemClock.setCurrentTimeMillis(at(15, 15, 30));
        // At 15:30, period one is over, so re-evaluating would switch dreams off; the unchanged 1
        // shows this broadcast was not acted on.
        boot.broadcast(new Intent("com.telvivik.mtservice.screensaver.ScreenSaverManager.action.ACTIVE_REACHED_BOUNDARY"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, dreams(resolver));
    }
}
