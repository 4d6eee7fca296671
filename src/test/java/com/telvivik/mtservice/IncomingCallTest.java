/*
 * Drives an incoming call through ASCall's up-calls in the order the ring and end helpers replay
 * them. It checks what the app does in answer: the ring request, broadcasts, phone state, system
 * LED, UI callbacks, call-log rows, the missed-call notification and the storage toast. setUp
 * prepares a call-log provider, an unlocked user, free data storage, a media player and the LED
 * settings, then clears recorded requests so each test sees only its own. The helpers share the
 * engine stub's call table: call() adds a call to it and end() removes the call before reporting
 * the end. Call-log rows are written off the main thread, so awaitLogRow polls until they appear.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.CallLog.Calls;

import com.telvivik.mtservice.utils.ASLedUtils;
import com.telvivik.stubs.CallLogProvider;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An incoming call as the engine drives it: ASCall's up-calls in the engine's order. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private static final String EUI = "EUI CONFIG MODULE";
    @Rule
    public final AppBoot boot = new AppBoot();
    private ASCall engine;
    /**
     * Records which UICallback methods were called, in order (calls), and the CallInfo each one
     * received (infos), so tests can check the sequence the UI sees.
     */
    private UICallbackRecorder ui = new UICallbackRecorder();

    @Before
    public void setUp() throws Exception {
        CallLogProvider.register();
        // After BOOT_COMPLETED the user is unlocked: CallLog writes to the real log, not the shadow one.
        shadowOf(boot.app.getSystemService(UserManager.class)).setUserState(UserHandle.SYSTEM,
                ShadowUserManager.UserState.STATE_RUNNING_UNLOCKED);
        // Gives the data directory 1000 blocks with 1000 free and 1000 available, enough room for
        // the call log; the last test drops free and available blocks to zero to reach the
        // low-storage path.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        // The host's media player plays whatever ringtone RingManager picks.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The power and missed-call LED settings are on in every test; the LED assertions below
        // are checked in that state.
        UiServiceEngine.putConfig(EUI, "Display Config", "Enable Power LED", "1");
        UiServiceEngine.putConfig(EUI, "Display Config", "Enable MissCall LED", "1");
        boot.call.registerUICallback(ui.client());
        engine = UiServiceEngine.asCall();
        // Drops the requests made during boot and setup, so lastRequest and lastArgs only see what
        // the test itself causes.
        UiServiceEngine.clearRequests();
    }

    private static CallInfo call(int id, int line, String number) {
        CallInfo ci = new CallInfo(id, line, "sip" + line, CallInfo.TYPE_AUDIO, CallInfo.DIRECTION_INCOMING, "Ann", number, number);
        ci.mCallState = CallInfo.CALL_STATE_RINGING;
        ci.mRingName = ""; // the engine fills every string
        UiServiceEngine.putCallInfo(ci);
        return ci;
    }

    /** The engine's ringing sequence for a call it has put in its table. */
    private void ring(CallInfo ci) {
        // onSessionIncoming carries only the id and number; ringDecision shows it is this up-call
        // that sends requestStartRing.
        engine.onSessionIncoming(ci.getCallId(), ci.getCalledNumber());
        engine.onSessionRing(ci);
        engine.onStateRing(ci);
        engine.onEventPlayRing(ci, 1);
        // Runs the work the up-calls posted to the main looper, so assertions after ring() see its
        // effects.
        ShadowLooper.idleMainLooper();
    }

    private void end(CallInfo ci, int direction, int addCallLog) {
        // The direction is set before the end is reported because the log type follows it:
        // DIRECTION_MISSED is logged as MISSED_TYPE in the second test.
        ci.mDirection = direction;
        ci.mCallState = CallInfo.CALL_STATE_ENDING;
        // The call leaves the stub's table before the end callbacks. addCallLog goes to both
        // onSessionEnd and onStateEnding, and with 0 no row is written (third test).
        UiServiceEngine.removeCallInfo(ci.getCallId());
        engine.onEventPlayRing(ci, 0);
        engine.onSessionEnd(ci.getCallId(), 0, addCallLog, ci);
        engine.onStateEnding(0, addCallLog, ci);
        engine.onStateIdle();
    }

    private List<Integer> callStates() {
        List<Integer> states = new ArrayList<>();
        // Collects EXTRA_STATE from each ACTION_CALL_STATE_CHANGED broadcast in the order sent,
        // with -1 where the extra is missing.
        for (Intent i : boot.sent(ASCall.ACTION_CALL_STATE_CHANGED)) states.add(i.getIntExtra(ASCall.EXTRA_STATE, -1));
        return states;
    }

    /** The call-log row of a number once CallLogHelper's threads wrote it (and its name_net, when asked). */
    private ContentValues awaitLogRow(String number, boolean withName) throws InterruptedException {
        String[] columns = {Calls.TYPE, Calls.DURATION, Calls.NEW, "line", "is_video", "is_tel", "name_net"};
        // Polls up to 100 times at 50 ms, about 5 s in all, before failing.
        for (int i = 0; i < 100; i++) {
            try (Cursor c = boot.app.getContentResolver().query(Calls.CONTENT_URI, columns,
                    Calls.NUMBER + "=?", new String[] {number}, null)) {
                // When withName is set, a row whose name_net (column 6) is still null does not
                // count yet, since the name can arrive after the row.
                if (c.moveToFirst() && (!withName || c.getString(6) != null)) {
                    ContentValues row = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(c, row);
                    return row;
                }
            }
            Thread.sleep(50);
        }
        fail("no call-log row for " + number);
        return null;
    }

    private Notification missedNotification() {
        NotificationManager nm = (NotificationManager) boot.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The missed-call notification is looked up by the notification id 3.
        return shadowOf(nm).getNotification(3);
    }

    @Test
    public void answeredCallRingsTalksAndIsLogged() throws Exception {
        CallInfo ci = call(5, 1, "2001");
        ring(ci);

        // requestStartRing carries the call id (5) and the ring decision (1 here), the same
        // argument ringDecision reads.
        assertEquals(Arrays.<Object>asList(5, 1), AppBoot.lastArgs("requestStartRing"));
        assertEquals("2001", boot.sent(ASCall.ACTION_NEW_INCOMING_CALL).get(0).getStringExtra(ASCall.EXTRA_NUMBER));
        assertEquals(ASCall.PHONE_STATE_RINGING, boot.app.getPhoneState());
        // In a call the incoming-call reason flashes the system LED 1/1.
        assertEquals(Arrays.<Object>asList(ASLedUtils.LED_INDEX_SYS, ASLedUtils.LED_FLASH, 1, 1), AppBoot.lastArgs("requestSetLed"));
        // Only the session and state ring callbacks reach the UI; onSessionIncoming and
        // onEventPlayRing are not passed on.
        assertEquals(Arrays.asList("onSessionRing", "onStateRing"), ui.calls);
        assertEquals("2001", ui.infos.get("onStateRing").getCalledNumber());

        ci.mCallState = CallInfo.CALL_STATE_TALKING;
        // Established at 1_000_000 and ended at 1_065_000 gives 65 000 ms, logged as a duration of
        // 65 seconds below.
        ci.mEstablishTime = 1_000_000L;
        engine.onSessionTalking(ci);
        engine.onStateTalking(ci);
        assertEquals(ASCall.PHONE_STATE_OFFHOOK, boot.app.getPhoneState());
        // Once talking starts, the system LED is turned off (0, 0).
        assertEquals(Arrays.<Object>asList(ASLedUtils.LED_INDEX_SYS, ASLedUtils.LED_OFF, 0, 0), AppBoot.lastArgs("requestSetLed"));

        ci.mEndingTime = 1_065_000L;
        end(ci, CallInfo.DIRECTION_INCOMING, 1);
        // There are four call-state broadcasts over the whole call, in this order.
        assertEquals(Arrays.asList(5, 7, 15, 0), callStates());
        assertEquals(Arrays.asList("onSessionRing", "onStateRing", "onSessionTalking", "onStateTalking",
                "onSessionEnd", "onStateEnding", "onStateIdle"), ui.calls);

        // With withName, the wait lasts until name_net holds the name given to call(), "Ann".
        ContentValues row = awaitLogRow("2001", true);
        assertEquals(Calls.INCOMING_TYPE, (int) row.getAsInteger(Calls.TYPE));
        assertEquals(65, (int) row.getAsInteger(Calls.DURATION));
        assertEquals(1, (int) row.getAsInteger("line"));
        assertEquals("Ann", row.getAsString("name_net"));
        // The looper is idled first so that a posted notification would be visible; an answered
        // call leaves none.
        ShadowLooper.idleMainLooper();
        assertNull(missedNotification());
    }

    @Test
    public void unansweredCallLeavesMissedNotificationUntilCancelledAndAgainAtBoot() throws Exception {
        CallInfo ci = call(6, 1, "3003");
        ring(ci);
        // The call ends as DIRECTION_MISSED without ever reaching talking: it is logged as missed,
        // with duration 0 and NEW set to 1.
        end(ci, CallInfo.DIRECTION_MISSED, 1);

        ContentValues row = awaitLogRow("3003", true);
        assertEquals(Calls.MISSED_TYPE, (int) row.getAsInteger(Calls.TYPE));
        assertEquals(0, (int) row.getAsInteger(Calls.DURATION));
        assertEquals(1, (int) row.getAsInteger(Calls.NEW));
        ShadowLooper.idleMainLooper();
        Notification missed = missedNotification();
        assertNotNull(missed);
        // The notification's title is the missed-call string and its text is the caller's name.
        assertEquals(boot.app.getString(R.string.notification_missedCallTitle),
                missed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Ann", missed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Idle: the missed-call reason flashes the system LED 2/2.
        assertEquals(Arrays.<Object>asList(ASLedUtils.LED_INDEX_SYS, ASLedUtils.LED_FLASH, 2, 2), AppBoot.lastArgs("requestSetLed"));

        // Cancelling removes the notification and turns the system LED off; a later BOOT_COMPLETED
        // posts the notification again.
        boot.send(new Intent(AndroidService.ACTION_CANCEL_MISSED_CALL));
        assertNull(missedNotification());
        assertEquals(Arrays.<Object>asList(ASLedUtils.LED_INDEX_SYS, ASLedUtils.LED_OFF, 0, 0), AppBoot.lastArgs("requestSetLed"));

        boot.send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(missedNotification());
    }

    /**
     * Adds the call and sends only onSessionIncoming, then returns argument 1 of the
     * requestStartRing that results: 1 means it rings and 0 means it does not, as the assertions
     * below use it.
     */
    private int ringDecision(int id, int line, String number) {
        call(id, line, number);
        engine.onSessionIncoming(id, number);
        return (int) UiServiceEngine.lastRequest("requestStartRing").arg(1);
    }

    private void tele(String submodule, String item, String value) {
        UiServiceEngine.putConfig(EUI, submodule, item, value);
    }

    private void addNumber(Uri table, String column, String number) {
        ContentValues values = new ContentValues();
        values.put(column, number);
        boot.app.getContentResolver().insert(table, values);
    }

    @Test
    public void blacklistAndDndDecideWhetherItRings() throws Exception {
        // With no block setting, a plain number rings.
        assertEquals(1, ringDecision(1, 1, "2001"));

        // Block type 1 with "2001" on the blacklist also blocks "sip:2001@pbx", so matching uses
        // the user part of the SIP URI. The blocked call is then recorded in the intercept table
        // under the bare number.
        tele("Tele Config", "Call Block Type", "1");
        addNumber(CallFeatureContentProvider.URI_BLACKLIST, CallFeatureContentProvider.BLACKLIST_LOCATION, "2001");
        assertEquals(0, ringDecision(2, 1, "sip:2001@pbx"));
        try (Cursor c = boot.app.getContentResolver().query(CallFeatureContentProvider.URI_INTERCEPT,
                null, "intercept_number=?", new String[] {"2001"}, null)) {
            assertEquals(1, c.getCount());
        }

        // With DND on for port 1, a number on no list is blocked.
        tele("Port Config", "P1 Enable DND", "1");
        assertEquals(0, ringDecision(3, 1, "3003"));
        // DND with the white list: only white numbers ring (Call Block Type 2 bars all others).
        tele("Tele Config", "Call Block Type", "2");
        tele("Port Config", "P1 Enable DND WList", "1");
        addNumber(CallFeatureContentProvider.URI_WHITELIST, CallFeatureContentProvider.WHITELIST_LOCATION, "3003");
        // The white-listed number rings while the unlisted one does not.
        assertEquals(1, ringDecision(4, 1, "3003"));
        assertEquals(0, ringDecision(5, 1, "3004"));

        // Per-line DND: the call's line picks "SIP<n> Enable DND".
        tele("Tele Config", "Call Block Type", "0");
        tele("Port Config", "P1 Enable DND", "2");
        tele("SIP Line List", "SIP1 Enable DND", "1");
        assertEquals(0, ringDecision(6, 1, "4004"));
        assertEquals(1, ringDecision(7, 2, "4004"));
    }

    @Test
    public void ringWithoutNumberIsNotAnnouncedAndLogNeedsRequestAndSpace() throws Exception {
        CallInfo anonymous = call(8, 1, "");
        // A call with an empty number can still play its ring, but no NEW_INCOMING_CALL broadcast
        // goes out.
        engine.onEventPlayRing(anonymous, 1);
        assertTrue(boot.sent(ASCall.ACTION_NEW_INCOMING_CALL).isEmpty());

        CallInfo notLogged = call(9, 1, "5005");
        // With addCallLog 0, no row is written even though there is space.
        end(notLogged, CallInfo.DIRECTION_INCOMING, 0);
        // With zero free and available blocks, the log request fails with a low-storage toast
        // instead of a row.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0);
        CallInfo noSpace = call(10, 1, "6006");
        end(noSpace, CallInfo.DIRECTION_INCOMING, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(boot.app.getString(R.string.low_internal_storage_add_calllog_failed), ShadowToast.getTextOfLatestToast());

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        end(call(11, 1, "7007"), CallInfo.DIRECTION_INCOMING, 1);
        awaitLogRow("7007", false);
        // Once space is back, the table holds only the row for 7007: the two earlier calls left
        // none.
        try (Cursor c = boot.app.getContentResolver().query(Calls.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
