/*
 * Drives the booted app's call binder and checks, through the requests recorded by the stubbed
 * UiServiceEngine, which engine method each binder call reaches and with which arguments. The
 * cases cover outgoing calls with the ordered NEW_OUTGOING_CALL broadcast, call barring, key
 * codes, the dialer and pre-dial numbers, and the plain setters. They also cover mute, call info
 * lookup, media statistics read from the ImpDaemon stub, and engine callbacks forwarded to a
 * registered UI callback. Each test starts from an empty request log, so lastRequest and lastArgs
 * see only its own calls.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Environment;
import android.view.KeyEvent;

import com.telvivik.stubs.UiServiceEngine;
import com.telvivik.stubs.imp.ImpDaemon;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallBinderTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    @Before
    public void setUp() throws Exception {
        // Without this, boot-time requests would remain in the log and a test asserting that a
        // request was never made could not tell them apart.
        UiServiceEngine.clearRequests();
    }

    @Test
    public void makeCallRequestsEngineAndSendsOrderedOutgoingBroadcast() throws Exception {
        // Receivers of NEW_OUTGOING_CALL need this permission, so it is granted before the test
        // receiver is registered.
        shadowOf(boot.app).grantPermissions(Manifest.permission.PROCESS_OUTGOING_CALLS);
        List<String> seen = new ArrayList<>();
        boot.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The expected "true 2001 2001 true" shows the broadcast is ordered, that its
                // result data and number extra both hold the dialled number, and that
                // requestMakeCall had already been recorded when the receiver ran.
                seen.add(isOrderedBroadcast() + " " + getResultData() + " "
                        + intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER) + " "
                        + (UiServiceEngine.lastRequest("requestMakeCall") != null));
            }
        }, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));

        boot.call.makeCall("2001", 1);
        // The broadcast is delivered only when the main looper runs, so it is idled before `seen`
        // is checked.
        ShadowLooper.idleMainLooper();

        // Compared with the barred call below, the third argument follows makeCall's second
        // parameter (1 here, 0 there) and the fifth is 1 where the barred call has 0.
        assertEquals(Arrays.asList("2001", 0, 1, -1, 1, 0), AppBoot.lastArgs("requestMakeCall"));
        assertEquals(Arrays.asList("true 2001 2001 true"), seen);
    }

    @Test
    public void barredNumberIsRequestedAsBlockedWithoutBroadcast() throws Exception {
        // Barring is switched on in the engine config, and the provider row holds the pattern that
        // sip:9001@pbx is expected to match.
        UiServiceEngine.putConfig("EUI CONFIG MODULE", "Tele Config", "Enable CallBar", "1");
        ContentValues row = new ContentValues();
        row.put(CallFeatureContentProvider.CALLBARRING_LOCATION, "900*");
        boot.app.getContentResolver().insert(CallFeatureContentProvider.URI_CALLBARRING, row);

        boot.call.makeCall("sip:9001@pbx", 0);

        assertEquals(Arrays.asList("sip:9001@pbx", 0, 0, -1, 0, 0), AppBoot.lastArgs("requestMakeCall"));
        // A barred call still reaches the engine, with 0 as its fifth argument, but no
        // NEW_OUTGOING_CALL broadcast goes out.
        assertTrue(boot.sent(Intent.ACTION_NEW_OUTGOING_CALL).isEmpty());
    }

    @Test
    public void callKeysReachEngineWithTheirCodes() throws Exception {
        boot.call.hangup();
        boot.call.callHold();
        boot.call.callTransfer();
        boot.call.conference();
        boot.call.redial();
        boot.call.callForward();
        boot.call.split();
        boot.call.newCall();
        boot.call.cancel();
        boot.call.audio();
        boot.call.video();
        boot.call.acceptVideoInvited();
        boot.call.pressKey(KeyEvent.KEYCODE_5);
        boot.call.pressKey(CustomKeyEvent.KEYCODE_REDIAL);
        boot.call.pressKey(KeyEvent.KEYCODE_VOLUME_UP);
        List<Object> keys = new ArrayList<>();
        for (UiServiceEngine.Request r : UiServiceEngine.requests("requestKey")) keys.add(r.arg(0));
        // The codes follow the call order above: the twelve call-key methods come first, then
        // pressKey of 5, REDIAL and VOLUME_UP. REDIAL gives 63, the same as redial(); KEYCODE_5
        // arrives as 53, the character code of '5'; volume-up passes through unchanged.
        assertEquals(Arrays.<Object>asList(135, 58, 77, 60, 63, 88, 115, 140, 106, 141, 142, 3, 53, 63,
                KeyEvent.KEYCODE_VOLUME_UP), keys);

        boot.call.pressKeyWithSession(KeyEvent.KEYCODE_STAR, new int[] {4, 6}, 2);
        List<Object> withSession = AppBoot.lastArgs("requestKeyWithSession");
        // KEYCODE_STAR arrives as 42, the character code of '*', while the session array and the
        // count pass unchanged.
        assertEquals(42, withSession.get(0));
        assertArrayEquals(new int[] {4, 6}, (int[]) withSession.get(1));
        assertEquals(2, withSession.get(2));
    }

    @Test
    public void recordNeedsFreeSpace() throws Exception {
        // Robolectric reports no free space on a path nobody registered.
        boot.call.record();
        // The toast is posted through the main looper, so the looper is idled before the toast is
        // read.
        ShadowLooper.idleMainLooper();
        // With no free space the record key never reaches the engine; only the low-storage toast
        // appears.
        assertNull(UiServiceEngine.lastRequest("requestKey"));
        assertEquals(boot.app.getString(R.string.low_internal_storage_view_title), ShadowToast.getTextOfLatestToast());

        // Registering stats for the data directory gives it free blocks, so the second record
        // sends key code 36.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        boot.call.record();
        assertEquals(Arrays.<Object>asList(36), AppBoot.lastArgs("requestKey"));
    }

    @Test
    public void dialerAndPreDialMapTheKey() throws Exception {
        boot.call.openDialer(KeyEvent.KEYCODE_7);
        // A digit key sends its digit as text plus 55 instead of the Android code, a letter key
        // sends an empty string plus its unchanged Android code, and a given number is sent with
        // code 0.
        assertEquals(Arrays.asList("7", 55), AppBoot.lastArgs("requestOpenDialer"));
        boot.call.openDialer(KeyEvent.KEYCODE_A);
        assertEquals(Arrays.asList("", KeyEvent.KEYCODE_A), AppBoot.lastArgs("requestOpenDialer"));
        boot.call.openDialerWithNumber("123");
        assertEquals(Arrays.asList("123", 0), AppBoot.lastArgs("requestOpenDialer"));

        boot.call.setPreDialNumber("55");
        // Without a key, setPreDialNumber sends 0 and -1; with KEYCODE_POUND and 3 it sends 35 and
        // 3.
        assertEquals(Arrays.asList("55", 0, -1), AppBoot.lastArgs("requestSetPreDialNumber"));
        boot.call.setPreDialNumberWithKey("55", KeyEvent.KEYCODE_POUND, 3);
        assertEquals(Arrays.asList("55", 35, 3), AppBoot.lastArgs("requestSetPreDialNumber"));
    }

    @Test
    public void settersPassTheirValuesToEngine() throws Exception {
        boot.call.setVolume(6);
        boot.call.setUIState(2);
        boot.call.setExternLine(33);
        boot.call.setCurrentCall(4);
        boot.call.setCallMode(1);
        boot.call.setCallCompletion(2);
        boot.call.setAutoRedial(1);
        boot.call.selectCall(5);
        boot.call.setVideoMode(1, 3);
        boot.call.setInputMethod(1, 7);
        boot.call.setFpsLevel(2);
        boot.call.getMediaStatus(4);
        // Each setter yields exactly one engine request carrying its arguments in order, even
        // where the names differ (setExternLine to requestLine, setCallMode to requestChannel,
        // setVideoMode to requestVideoLayout).
        assertEquals(Arrays.asList(
                "requestTalkingVolume(6)", "requestUIState(2)", "requestLine(33)", "requestCurrentCall(4)",
                "requestChannel(1)", "requestCallCompletion(2)", "requestAutoRedial(1)", "requestSelectCall(5)",
                "requestVideoLayout(1, 3)", "requestSetInputMethod(1, 7)", "requestSetFpsLevel(2)",
                "requestGetMediaStatus(4)"), strings(UiServiceEngine.requests()));
    }

    /**
     * Request.toString gives the method name followed by its arguments in parentheses, which is
     * the form the expected list uses.
     */
    private static List<String> strings(List<UiServiceEngine.Request> requests) {
        List<String> list = new ArrayList<>();
        // ASConfig's worker may still push the profile (set*) meanwhile: only ASCall's requests.
        for (UiServiceEngine.Request r : requests) if (r.method.startsWith("request")) list.add(r.toString());
        return list;
    }

    @Test
    public void muteTogglesRingerWhenIdleAndMicrophoneInCall() throws Exception {
        UICallbackRecorder ui = new UICallbackRecorder();
        boot.call.registerUICallback(ui.client());
        AudioManager am = (AudioManager) boot.app.getSystemService(Context.AUDIO_SERVICE);

        // While idle, mute acts on the ringer: the mode turns silent and no mute request reaches
        // the engine.
        boot.call.setMute();
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        assertNull(UiServiceEngine.lastRequest("requestMuteStateSet"));

        CallInfo talking = new CallInfo(3, 33, "sip1", 0, 1, "Bob", "2001", "2001");
        talking.mCallState = CallInfo.CALL_STATE_TALKING;
        // Raising onStateTalking through the engine callback puts the service in a call, so the
        // following setMute mutes the microphone instead of the ringer.
        UiServiceEngine.asCall().onStateTalking(talking);
        boot.call.setMute();
        assertTrue(am.isMicrophoneMute());
        assertEquals(Arrays.<Object>asList(1), AppBoot.lastArgs("requestMuteStateSet"));
        assertTrue(ui.calls.contains("onEventMute"));
        List<Intent> mute = boot.sent("com.telvivik.phone.action.MUTE");
        // The last MUTE broadcast must carry 1 in its extra once the call is muted.
        assertEquals(1, mute.get(mute.size() - 1).getIntExtra("com.final.phone.extra.MUTE", -1));

        // A second setMute in the call toggles back, unmuting the microphone and sending 0.
        boot.call.setMute();
        assertFalse(am.isMicrophoneMute());
        assertEquals(Arrays.<Object>asList(0), AppBoot.lastArgs("requestMuteStateSet"));
    }

    @Test
    public void callInfosComeFromEngine() throws Exception {
        // The binder returns the seeded infos in insertion order and finds one by its first
        // constructor argument (7 gives Bob); for an id it does not hold (9) it returns null.
        UiServiceEngine.putCallInfo(new CallInfo(2, 33, "sip1", 0, 1, "Ann", "2001", "2001"));
        UiServiceEngine.putCallInfo(new CallInfo(7, 34, "sip2", 1, 0, "Bob", "3002", "3002"));

        CallInfo[] all = boot.call.getAllCallInfos();
        assertEquals(2, all.length);
        assertEquals("2001", all[0].getCalledNumber());
        assertEquals("Bob", boot.call.getCallInfo(7).getName());
        assertNull(boot.call.getCallInfo(9));
    }

    @Test
    public void mediaStatisticsComeFromImpDaemon() throws Exception {
        // The binder is cast to ASCall.CallBinder so the media statistics getters can be called on
        // it directly.
        ASCall.CallBinder binder = (ASCall.CallBinder) boot.bind(AndroidService.ACTION_BIND_SERVICE_CALL);
        // The daemon keeps no value for these: it answers 0 and "" (the getters' own default is -1).
        assertEquals(0, binder.getAudioEncRTPBitRate("rtp"));
        assertEquals(0, binder.getAudioDecRTPBitRate("rtp"));
        assertEquals(0, binder.getVideoEncCurrentBitRate("v"));
        assertEquals(0, binder.getVideoDecCurrentBitRate("v"));
        assertEquals(0, binder.getVideoDecFrameWidth("v"));
        assertEquals(0, binder.getVideoDecFrameHeight("v"));
        assertEquals("", binder.getAudioCodec("a"));
        assertEquals("", binder.getVideoDecCodec("v"));
        assertEquals("", binder.getVideoDecResolution("v"));

        // With the daemon stopped the getter falls back to -1, and the finally block starts a new
        // daemon and puts it back into boot.imp even if that assertion fails.
        boot.imp.stop();
        try {
            assertEquals(-1, binder.getAudioEncRTPBitRate("rtp"));
        } finally {
            boot.imp = ImpDaemon.start();
        }
    }

    @Test
    public void registeredCallbackGetsEngineStateCallbacks() throws Exception {
        UICallbackRecorder ui = new UICallbackRecorder();
        boot.call.registerUICallback(ui.client());
        CallInfo ci = new CallInfo(4, 33, "sip1", 0, 0, "Ann", "2001", "2001");
        ci.mCallState = CallInfo.CALL_STATE_TRYING;

        // The UI callback must receive these in the order the engine raised them, and ui.infos
        // keeps the CallInfo each callback carried, including the state set above.
        UiServiceEngine.asCall().onSessionTrying(ci);
        UiServiceEngine.asCall().onStateTrying(ci);
        UiServiceEngine.asCall().onSessionLineChanged(4, 33);
        UiServiceEngine.asCall().onStateIdle();

        assertEquals(Arrays.asList("onSessionTrying", "onStateTrying", "onSessionLineChanged", "onStateIdle"), ui.calls);
        assertEquals("2001", ui.infos.get("onStateTrying").getCalledNumber());
        assertEquals(CallInfo.CALL_STATE_TRYING, ui.infos.get("onStateTrying").getCallState());
    }
}
