package com.telvivik.mtservice;

import com.telvivik.mtservice.CallAttribute;
import com.telvivik.mtservice.CallInfo;
import com.telvivik.mtservice.DialerInfo;
import com.telvivik.mtservice.SelectionInfo;

/**
 * Call-state callback a UI registers through IAndroidService.registerUICallback; ASCall reports
 * the engine's call events through it.
 */
interface IUICallback {
    void onStateIdle();
    void onStatePredial(in DialerInfo dialerInfo);
    void onStateDialing(in DialerInfo dialerInfo);
    void onStateTrying(in CallInfo callInfo);
    void onStateAlerting(in CallInfo callInfo);
    void onStateRing(in CallInfo callInfo);
    void onStateRingForward(in DialerInfo dialerInfo);
    void onStateTalking(in CallInfo callInfo);
    void onStateHolding(in CallInfo callInfo);
    void onStateHeld(in CallInfo callInfo);
    void onStateConference(in CallInfo dialedCall, in CallInfo confCall);
    void onStateConfHolding(in CallInfo dialedCall, in CallInfo confCall);
    void onStateCallSelection(in SelectionInfo selectionInfo);
    void onStateTransferred(in CallInfo callInfo);
    void onStateTransferring(in CallInfo callInfo);
    void onStateEnding(int callType, in CallInfo callInfo);
    void onSessionIncoming(String ip);
    void onSessionOutgoing(String ip);
    void onSessionRing(in CallInfo callInfo);
    void onSessionTalking(in CallInfo callInfo);
    void onSessionHeld(in CallInfo callInfo);
    void onSessionHolding(in CallInfo callInfo);
    void onSessionTrying(in CallInfo callInfo);
    void onSessionAlerting(in CallInfo callInfo);
    void onSessionEnd(int callId, int callType, in CallInfo dialedCall);
    void onSessionLineChanged(int lineId, int callId);
    void onSessionCurrentChanged(in CallInfo callInfo);
    void onSessionVideoInvited(int lineid, int timeout);
    void onSessionVideoOK(int lineid, int direction);
    void onSessionVideoEnd(int type, int reason);
    void onSessionVideoInviting(int lineid, int timeout);
    void onSessionDialerInput(int type, String number, int curInput);
    void onSessionDtmfInput(int type, String number);
    void onSessionRecord(int type, int status);
    void onSessionClipChanged(int lineId, String displayName, String number);
    void onSessionTransferring(in CallInfo callInfo);
    void onEventOptions(in CallInfo callInfo);
    void onEventConfirmDial(int lineid, String number, int milliseconds, int response);
    void onEventRedial();
    void onEventChannel(int type);
    void onEventNotify(int type);
    void onEventVideoLayout(int type);
    void onEventMute(int type);
    void onEventPlayTone(in CallInfo callInfo, int type, int tone, int delay);
    void onEventSelection(in SelectionInfo selectionInfo, int lineid, int dialState);
    void onSessionCallAttribute(in CallAttribute callAttribute);
    void onEventVideoResize(int vdsp, int vstream, int w, int h, int camera, int mode);
    void onEventVideoStatus(int vdsp, int vstream, int status);
}
