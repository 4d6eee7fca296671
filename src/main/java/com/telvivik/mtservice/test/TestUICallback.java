/*
 * Stub call-state callback that only writes to the log, so the log shows which callbacks fire and
 * in what order. Each method logs its own name by reading the top frame of the stack trace of a
 * freshly created exception, which is the frame of the method that created it. Only the pre-dial
 * callback also dumps its argument, walking every external line in the dialer info. Every other
 * argument is ignored, and no method throws RemoteException.
 */
package com.telvivik.mtservice.test;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.telvivik.mtservice.CallAttribute;
import com.telvivik.mtservice.CallInfo;
import com.telvivik.mtservice.DialerInfo;
import com.telvivik.mtservice.IUICallback;
import com.telvivik.mtservice.SelectionInfo;

public class TestUICallback implements IUICallback {

	/**
	 * Log tag shared by every callback in this class, so filtering on it shows the whole sequence
	 * of call events.
	 */
	public static final String TAG = "TestUICallback";
	
	@Override
	public IBinder asBinder() {
		return null;
	}

	public void onStateIdle() throws RemoteException {
		// Element 0 of the stack trace is the frame where the exception was built, which is this
		// method, so the log reads "run in: onStateIdle". Every callback below repeats this line.
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * Logs the dialer info field by field, then one block per external line. dialerInfo and its
	 * mExternLines array must be non-null, or a NullPointerException escapes. An empty array logs
	 * size=0 and no line blocks.
	 */
	public void onStatePredial(DialerInfo dialerInfo)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
		Log.i(TAG, "DialerInfo: -------------------");
		Log.i(TAG, "type=" + dialerInfo.mType);
		Log.i(TAG, "number=" + dialerInfo.mNumber);
		Log.i(TAG, "defaultLine=" + dialerInfo.mDefaultLine);
		Log.i(TAG, "isSelectLine=" + dialerInfo.mIsSelectLine);
		Log.i(TAG, "size=" + dialerInfo.mExternLines.length);
		
		// With two external lines, for example, this prints two five-field blocks, each closed by
		// a dashed separator.
		for (int i = 0; i < dialerInfo.mExternLines.length; i++) {
			Log.i(TAG, "protocol=" + dialerInfo.mExternLines[i].mProtocol);
			Log.i(TAG, "name=" + dialerInfo.mExternLines[i].mName);
			Log.i(TAG, "status=" + dialerInfo.mExternLines[i].mRegStatus);
			Log.i(TAG, "number=" + dialerInfo.mExternLines[i].mNumber);
			Log.i(TAG, "server=" + dialerInfo.mExternLines[i].mRegServer);
			Log.i(TAG, "----------------------------------");
		}
	}

	/**
	 * Only the method name is logged; unlike the pre-dial case, dialerInfo is not read here.
	 */
	public void onStateDialing(DialerInfo dialerInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateTrying(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateAlerting(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateRing(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateRingForward(DialerInfo dialerInfo)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateTalking(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateHolding(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateHeld(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * Both the dialed call and the conference call are ignored; only the callback name is
	 * recorded.
	 */
	public void onStateConference(CallInfo dialedCall, CallInfo confCall)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateConfHolding(CallInfo dialedCall, CallInfo confCall)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateCallSelection(SelectionInfo selectionInfo)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateTransferred(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onStateTransferring(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * callType and callInfo are not logged, so the log shows that a call is ending but not which
	 * one.
	 */
	public void onStateEnding(int callType, CallInfo callInfo)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * The address in ip is not printed; like the state callbacks above, the session callbacks log
	 * only their name.
	 */
	public void onSessionIncoming(String ip) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionOutgoing(String ip) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionRing(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionTalking(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionHeld(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionHolding(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionTrying(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionAlerting(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * None of callId, callType or dialedCall appears in the log, so this output cannot tell
	 * separate end events apart.
	 */
	public void onSessionEnd(int callId, int callType, CallInfo dialedCall)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionLineChanged(int lineId, int callId)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionCurrentChanged(CallInfo callInfo)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * The line id and timeout are dropped; the video callbacks below log only their method name.
	 */
	public void onSessionVideoInvited(int lineid, int timeout)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionVideoOK(int lineid, int direction)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionVideoEnd(int type, int reason) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionVideoInviting(int lineid, int timeout)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * The entered number and the input position are not logged, so digits typed during a call
	 * never reach the log from this class.
	 */
	public void onSessionDialerInput(int type, String number, int curInput)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionDtmfInput(int type, String number)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionRecord(int type, int status) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionClipChanged(int lineId, String displayName, String number)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionTransferring(CallInfo callInfo)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}
	
	public void onEventOptions(CallInfo callInfo) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * Nothing here answers the confirmation. The number, wait time and response value are
	 * received, and the method returns without acting on them.
	 */
	public void onEventConfirmDial(int lineid, String number,
			int milliseconds, int response) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onEventRedial() throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onEventChannel(int type) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onEventNotify(int type) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onEventVideoLayout(int type) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onEventMute(int type) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * Tone, type and delay are received but are neither logged nor played.
	 */
	public void onEventPlayTone(CallInfo callInfo, int type, int tone, int delay)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onEventSelection(SelectionInfo selectionInfo, int lineid,
			int dialState) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	public void onSessionCallAttribute(CallAttribute callAttribute)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
	}

	/**
	 * The new video size and camera details are not recorded; only the callback name is logged.
	 */
	public void onEventVideoResize(int vdsp, int vstream, int w, int h,
			int camera, int mode) throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
		
	}

	/**
	 * As in every other callback, the status arguments are not logged and the method returns
	 * normally.
	 */
	public void onEventVideoStatus(int vdsp, int vstream, int status)
			throws RemoteException {
		Log.i(TAG, "run in: " + (new Exception()).getStackTrace()[0].getMethodName());
		
	}

}
