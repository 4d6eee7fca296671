/*
 * Stand-in for libUiService's side of ASCall's native methods (the phone's call engine), as a
 * Robolectric shadow. Each call is recorded in UiServiceEngine's request log; a request answers 1
 * (accepted); call infos and the selected line come from UiServiceEngine's tables.
 */
package com.telvivik.stubs;

import android.view.Surface;

import com.telvivik.mtservice.ASCall;
import com.telvivik.mtservice.CallInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/**
 * Each method stands in for an ASCall native under Robolectric; apart from the log and the attach
 * in requestInitASCall, the one piece of state a request changes is the selected line, which
 * requestLine stores and requestGetSelectedLine returns, so a test reads back the line it last
 * requested.
 */
@Implements(value = ASCall.class, isInAndroidSdk = false)
public class ShadowASCall {

    @RealObject
    private ASCall realObject;

    @Resetter
    public static void reset() {
        UiServiceEngine.reset();
    }

    @Implementation
    protected int requestInitASCall() {
        UiServiceEngine.attach(realObject);
        UiServiceEngine.record("requestInitASCall");
        return 1;
    }

    @Implementation
    protected int requestKey(int key) {
        UiServiceEngine.record("requestKey", key);
        return 1;
    }

    @Implementation
    protected int requestVideoLayout(int index, int mode) {
        UiServiceEngine.record("requestVideoLayout", index, mode);
        return 1;
    }

    @Implementation
    protected int requestSetPreDialNumber(String number, int key, int callid) {
        UiServiceEngine.record("requestSetPreDialNumber", number, key, callid);
        return 1;
    }

    @Implementation
    protected int requestOpenDialer(String number, int key) {
        UiServiceEngine.record("requestOpenDialer", number, key);
        return 1;
    }

    @Implementation
    protected int requestTalkingVolume(int volume) {
        UiServiceEngine.record("requestTalkingVolume", volume);
        return 1;
    }

    @Implementation
    protected void startThread(int mode) {
        UiServiceEngine.record("startThread", mode);
    }

    @Implementation
    protected int requestUIState(int state) {
        UiServiceEngine.record("requestUIState", state);
        return 1;
    }

    @Implementation
    protected CallInfo requestGetCallInfo(int callid) {
        UiServiceEngine.record("requestGetCallInfo", callid);
        return UiServiceEngine.getCallInfo(callid);
    }

    @Implementation
    protected int requestStartTest() {
        UiServiceEngine.record("requestStartTest");
        return 1;
    }

    @Implementation
    protected int requestStopTest() {
        UiServiceEngine.record("requestStopTest");
        return 1;
    }

    @Implementation
    protected int requestSetLocalSurface(Surface surface) {
        UiServiceEngine.record("requestSetLocalSurface", surface);
        return 1;
    }

    @Implementation
    protected int requestSetRemoteSurface(Surface surface) {
        UiServiceEngine.record("requestSetRemoteSurface", surface);
        return 1;
    }

    @Implementation
    protected int requestSetBluetoothAdapterInfo(String address, int status) {
        UiServiceEngine.record("requestSetBluetoothAdapterInfo", address, status);
        return 1;
    }

    @Implementation
    protected int requestSetBluetoothHeadsetInfo(String address, int status) {
        UiServiceEngine.record("requestSetBluetoothHeadsetInfo", address, status);
        return 1;
    }

    @Implementation
    protected int requestSetCustomData(int data) {
        UiServiceEngine.record("requestSetCustomData", data);
        return 1;
    }

    @Implementation
    protected int requestStartRing(int callid, int startRing) {
        UiServiceEngine.record("requestStartRing", callid, startRing);
        return 1;
    }

    @Implementation
    protected int requestStopRingOnBluetoothSco() {
        UiServiceEngine.record("requestStopRingOnBluetoothSco");
        return 1;
    }

    @Implementation
    protected int requestPlayToneOnBluetoothSco(int type, int state) {
        UiServiceEngine.record("requestPlayToneOnBluetoothSco", type, state);
        return 1;
    }

    @Implementation
    protected int requestPlayRingOnBluetoothSco(String path, int state) {
        UiServiceEngine.record("requestPlayRingOnBluetoothSco", path, state);
        return 1;
    }

    @Implementation
    protected int requestStopToneOnBluetoothSco() {
        UiServiceEngine.record("requestStopToneOnBluetoothSco");
        return 1;
    }

    @Implementation
    protected int requestSetSurface(int index, Surface surface) {
        UiServiceEngine.record("requestSetSurface", index, surface);
        return 1;
    }

    @Implementation
    protected int requestSendInputEvent(int type, int code, int value, int flag) {
        UiServiceEngine.record("requestSendInputEvent", type, code, value, flag);
        return 1;
    }

    @Implementation
    protected int requestMakeCall(String number, int line, int media, int callid, int isAbleOutgoing, int disableRecord) {
        UiServiceEngine.record("requestMakeCall", number, line, media, callid, isAbleOutgoing, disableRecord);
        return 1;
    }

    @Implementation
    protected int requestMuteStateSet(int value) {
        UiServiceEngine.record("requestMuteStateSet", value);
        return 1;
    }

    @Implementation
    protected int requestGetSelectedLine() {
        UiServiceEngine.record("requestGetSelectedLine");
        return UiServiceEngine.getSelectedLine();
    }

    @Implementation
    protected int requestCurrentCall(int callid) {
        UiServiceEngine.record("requestCurrentCall", callid);
        return 1;
    }

    @Implementation
    protected int requestChannel(int channel) {
        UiServiceEngine.record("requestChannel", channel);
        return 1;
    }

    @Implementation
    protected int requestCallCompletion(int action) {
        UiServiceEngine.record("requestCallCompletion", action);
        return 1;
    }

    @Implementation
    protected int requestAutoRedial(int action) {
        UiServiceEngine.record("requestAutoRedial", action);
        return 1;
    }

    @Implementation
    protected int requestSelectCall(int callid) {
        UiServiceEngine.record("requestSelectCall", callid);
        return 1;
    }

    @Implementation
    protected int requestLine(int externLine) {
        UiServiceEngine.record("requestLine", externLine);
        UiServiceEngine.setSelectedLine(externLine);
        return 1;
    }

    @Implementation
    protected int requestSetLed(int led, int color, int state, int blink) {
        UiServiceEngine.record("requestSetLed", led, color, state, blink);
        return 1;
    }

    @Implementation
    protected int requestSetAudioDeviceState(int device, int state) {
        UiServiceEngine.record("requestSetAudioDeviceState", device, state);
        return 1;
    }

    @Implementation
    protected int requestKeyWithSession(int key, int[] sessionId, int length) {
        UiServiceEngine.record("requestKeyWithSession", key, sessionId, length);
        return 1;
    }

    @Implementation
    protected int requestGetMediaStatus(int callid) {
        UiServiceEngine.record("requestGetMediaStatus", callid);
        return 1;
    }

    @Implementation
    protected int requestSetFpsLevel(int level) {
        UiServiceEngine.record("requestSetFpsLevel", level);
        return 1;
    }

    @Implementation
    protected int requestSetInputMethod(int sessionId, int type) {
        UiServiceEngine.record("requestSetInputMethod", sessionId, type);
        return 1;
    }

    @Implementation
    protected CallInfo[] requestGetAllCallInfos() {
        UiServiceEngine.record("requestGetAllCallInfos");
        return UiServiceEngine.getAllCallInfos();
    }
}
