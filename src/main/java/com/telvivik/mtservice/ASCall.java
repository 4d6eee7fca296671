/*
 * Bridges a native call engine and the Java side of the phone. The native engine reports call and
 * session changes through the onState, onSession and onEvent callbacks. Each callback forwards the
 * change to one shared remote UI callback, then updates the app's phone and call state, system
 * broadcasts, audio mode, LEDs, tones, rings and the call log. Requests go the other way through
 * the native request methods, called directly or through the CallBinder stub that remote clients
 * use. The three-argument constructor initializes the native side, registers five broadcast
 * receivers and builds an EventHandler; release() unregisters those receivers and drops the wake
 * lock. Two call-id sets drive the incoming and call-waiting LEDs, and the handler posts toasts,
 * handset audio-channel changes and the delayed handset tips dialog.
 */
package com.telvivik.mtservice;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluez.bluetooth.BluetoothAdapter;
import android.bluez.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.CallLog.Calls;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.ui.AutoRedialActivity;
import com.telvivik.mtservice.ui.CallCompletionActivity;
import com.telvivik.mtservice.ui.HandsetTipsDialog;
import com.telvivik.mtservice.utils.ASAudioManager;
import com.telvivik.mtservice.utils.ASLedUtils;
import com.telvivik.mtservice.utils.ASNumberUtils;
import com.telvivik.mtservice.utils.ASRecordUtils;
import com.telvivik.mtservice.utils.KeyCodeMap;
import com.telvivik.mtservice.utils.RingManager;
import com.telvivik.mtservice.utils.ToneManager;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class ASCall{
	public static final String TAG = "ASCall";
	public static final boolean TEST_CALLBACK = false;
	/**
	 * Recording state as last reported by onSessionRecord. UsbStorageReceiver also sets it back to
	 * RECORD_STOP after it sends the stop key for a recording on removed media, so a second
	 * removal event does not send the key again.
	 */
	private int mRecordStatus = ASCall.RECORD_STOP;;
	private Context mContext = null;
	private ASSettings mASSettings = null;

	public static final String EXTRA_STATE = "com.telvivik.phone.extra.CALL_STATE";
	public static final String EXTRA_LINE = "com.telvivik.phone.extra.LINE";
	public static final String EXTRA_NAME = "com.telvivik.phone.extra.NAME";
	public static final String EXTRA_NUMBER = "com.telvivik.phone.extra.NUMBER";
	public static final int PHONE_STATE_IDLE = 0;
	public static final int PHONE_STATE_RINGING = 1;
	public static final int PHONE_STATE_OFFHOOK = 2;
	public static final String ACTION_NEW_INCOMING_CALL = "com.telvivik.phone.intent.NEW_INCOMING_CALL";
    public static final String ACTION_CALL_STATE_CHANGED = "com.telvivik.phone.intent.CALL_STATE_CHANGED";
    public static final String ACTION_DEFAULT_LINE_CHANGED = "com.telvivik.phone.action.DEFAULT_LINE_CHANGED";

    public static final int AUDIO_DEVICE_NONE = 0;
    public static final int AUDIO_DEVICE_HANDSFREE = 1;
    public static final int AUDIO_DEVICE_HANDSET = 2;
    public static final int AUDIO_DEVICE_WIRED_HEADSET = 3;
    public static final int AUDIO_DEVICE_WIRELESS_BLUETOOTH_HEADSET = 4;
    public static final int AUDIO_DEVICE_EHS_HEADSET = 5;
    public static final int BLUETOOTH_STATE_ACL_DISCONNECTED = 0;
    public static final int BLUETOOTH_STATE_ACL_CONNECTED = 1;
    public static final int BLUETOOTH_STATE_AUDIO_CONNECTING = 2;
    public static final String ACTION_AUDIO_DEVICE_CHANGED = "com.telvivik.mtservice.ASCall.AUDIO_DEVICE_CHANGED";
    public static final String ACTION_NOTIFY_CALLS = "com.telvivik.phone.intent.NOTIFYCALLS";
    public static final String ACTION_NOTIFY_RELASE = "com.telvivik.phone.intent.NOTIFY_RELEASE";
    private static final String ACTION_CALL_MUTE = "com.telvivik.phone.action.MUTE";
    private static final String EXTRA_MUTE_STATE = "com.final.phone.extra.MUTE";
    /** start or stop to local record **/
    public static final int RECORD_STOP = 0;
    public static final int RECORD_START = 1;
    /** Determine whether a receiver agrees  **/
    public static final int REQUEST_ACCEPTED = 1;
    public static final int REQUEST_DENIED = 0;


	private static final int ADD_CALLLOG_FAILED = 3;

	private static final int CHANGE_HANDSET_MODE = 4;


    /**
     * Static, so every instance shares one registered UI callback. registerUICallback sets it, and
     * mDeathHandler or release() clear it. Each forwarding method checks it for null first, so
     * with no UI attached the native events still update broadcasts, audio and LEDs but reach no
     * UI.
     */
    public static IUICallback mUICallback = null;

	/**
	 * These match the type values that onEventConfirmDial tests: 1 opens the auto-redial screen
	 * and 2 opens the call-completion screen.
	 */
	private static final int CONFIRM_AUTO_REDIAL = 1;
	private static final int CONFIRM_CALL_COMPLETION = 2;
	
	private static final String CALLLOG_SORT_ORDER = Calls._ID + " DESC";
	/**
	 * These are msg.what codes for EventHandler, together with LOW_INTERNAL_STORAGE (2),
	 * ADD_CALLLOG_FAILED (3) and CHANGE_HANDSET_MODE (4). The five values 0 to 4 must stay
	 * distinct because a single switch tells them apart.
	 */
	private static final int NO_LAST_DAILERINFO = 0;
	private static final int NO_LAST_MISSED_CALL = 1;
    private static final int QUERY_TOKEN = 53;
    private static final int UPDATE_TOKEN = 54;
    private static final int RECORD_TYPE_LOCAL_ONLY = 0;
    private static final int RECORD_TYPE_LOCAL_WITH_GREETING = 1;
    private static final int RECORD_TYPE_SIP_INFO = 2;
    private String mNameNet;

    //three return value of IM Application opened
    private static final int IMAPP_IS_OPENED = 1;
    /**
     * Return codes of openIMApp and onEventStartIMApp. Only onEventStartIMApp returns
     * IMAPP_SUPPORTED_IS_OPENED, when the configured IM app is disabled but a supported one is
     * already in the foreground.
     */
    private static final int IMAPP_IS_OPENING = 0;
    private static final int IMAPP_NOT_HANDLE = -1;

    private static final int IMAPP_SUPPORTED_IS_OPENED = 2;

    //Determine the number source
    private static final int NUMBER_TYPE_LOCAL = 0;
    private static final int NUMBER_TYPE_LDAP = 1;
    private static final int NUMBER_TYPE_PBX = 2;

	/**
	 * Holds the newest call log row of one type, built by getLastCallLogInfo and turned back into
	 * a dial string by makeCallByCallLogInfoWithChannel. externLine selects the line prefix, and
	 * isTel adds a tel_ marker only when that prefix exists.
	 */
	public class CallLogInfo {
		String number;
		boolean isVideo;
		boolean isTel;
		int externLine;
	}

	private static int mNumberMissedCalls = 0;
	/**
	 * Free-space floor for the data partition: 2 * 1024 * 1024 = 2,097,152 bytes. isNoFreeSpace
	 * compares against it before adding call logs, before record requests and when recording
	 * starts.
	 */
	private static final long MIN_AVAILABLE_SPACE = 2*1024*1024;
	private static final int LOW_INTERNAL_STORAGE = 2;
	/**
	 * Last known wired headset state. It is read from the audio service at construction, updated
	 * by handleHeadsetPlug, and sent to the native side again in onEventUisStart.
	 */
	private boolean mIsHeadsetOn = false;
	/**
	 * Set from key code 75 in onEventKeyProcess. The handset tips dialog only shows while this is
	 * true, and a status of 0 for that key hides the dialog at once.
	 */
	private boolean mIsHandsetOffhook = false;
	private WiredAccessoryReceiver mWiredAccessoryReceiver;
    private BluetoothReceiver mBluetoothReceiver;
    private UsbStorageReceiver mUsbStorageReceiver;
    private UsbCameraReceiver mUsbCameraReceiver;
    private DssKeyPanelReceiver mDssKeyPanelReceiver;
	/**
	 * Binder handed to remote clients. Its methods run on binder threads and mostly pass the
	 * request straight to a native call.
	 */
	public CallBinder mBinder = new CallBinder();
	/**
	 * Set by DssKeyPanelReceiver from the panel state broadcast. While it is true,
	 * showHandsetTipsDialog keeps the tips dialog hidden.
	 */
	private boolean mShowDssKeyPanel;
	/**
	 * Wall-clock time of the last RECORD_START. When recording stops, onSessionRecord uses it to
	 * work out the length in seconds, then resets it to 0.
	 */
	private long mSampleStart = 0;
	private EventHandler mEventHandler;
    private CallNotifications mCallNotification;
    /**
     * Call ids currently ringing. onStateRing and onSessionRing add an id; talking, holding, being
     * held or ending removes it. As a HashSet it counts a repeated ring for the same id once.
     * checkLedToClose turns the incoming LED off only when this set is empty.
     */
    private HashSet<Integer> mIncomingList = new HashSet<Integer>();
    /**
     * Call ids on hold, whether held locally or by the far end. It drives the call-waiting LED the
     * same way mIncomingList drives the incoming LED.
     */
    private HashSet<Integer> mHoldHeldList = new HashSet<Integer>();
    
    /**
     * Runs when the process behind the UI callback dies. It unlinks itself and clears the static
     * callback so later events skip the dead binder instead of raising RemoteExceptions.
     */
    private IBinder.DeathRecipient mDeathHandler = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
        	if (mUICallback != null) {
                Log.e(TAG, "binderDied: " + mUICallback);
                mUICallback.asBinder().unlinkToDeath(this, 0);
                mUICallback = null;
            }
        }
    };

    /**
     * Created only by the three-argument constructor. The show and hide helpers check it for null,
     * so the shorter constructors leave it unused.
     */
    private HandsetTipsDialog mHandsetTipsDialog;

	/**
	 * The two shorter constructors only store the context: there is no native init, no receivers,
	 * no handler and no dialog. release() unregisters receivers that only the three-argument
	 * constructor registers.
	 */
	public ASCall() {

	}

	public ASCall(Context context) {
		this();
		mContext = context;
	}

	public ASCall(Context context, ASSettings settings) {
		this(context);
		mASSettings = settings;
		// Native initialization runs first, so the native engine is set up before the receivers
		// below can call requestSetAudioDeviceState or the Bluetooth requests.
		requestInitASCall();//Initialize
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		// A partial wake lock is held for the object's lifetime and dropped in release().
		app.acquirePartialWakeLock();
		app.getASAudioManager().setDefaultAudio();
		//To listener Headset accessories 
		mWiredAccessoryReceiver = new WiredAccessoryReceiver();
		// Each receiver field is assigned just before its register method runs, because each
		// register method passes that field to registerReceiver.
		registerReceivers();
		mBluetoothReceiver = new BluetoothReceiver();
		registerBluetoothReceivers();
		mUsbStorageReceiver = new UsbStorageReceiver();
		registerUsbStorageReceiver();
		mUsbCameraReceiver = new UsbCameraReceiver();
		registerUsbCameraReceiver();
		mDssKeyPanelReceiver = new DssKeyPanelReceiver();
		registerDssKeyPanelReceivers();
		// Seeds mIsHeadsetOn from the audio service and reports it to the native side. Device 3 is
		// AUDIO_DEVICE_WIRED_HEADSET, with state 1 for plugged and 0 for not plugged.
		mIsHeadsetOn = app.getAudioManager().isWiredHeadsetOn();
		requestSetAudioDeviceState(3, mIsHeadsetOn ? 1 : 0);

        // The handler uses the constructing thread's looper if it has one, otherwise the main
        // looper. Toasts, delayed dialog display and handset mode changes then run on that thread
        // whatever thread posts them.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                mEventHandler = new EventHandler(this, looper);
            } else {
                mEventHandler = null;
            }
        }
        
        // Shared notification helper from the application. The state callbacks pass it CallInfo
        // updates, and onStateIdle clears it.
        mCallNotification = CallNotifications.getInstance(app);
        
        
        mHandsetTipsDialog = new HandsetTipsDialog(mContext);
	}

	public void release() {
		// Undoes the three-argument constructor: it unregisters all five receivers, releases the
		// partial wake lock, stops any tone or ring, and detaches the UI callback from death
		// notification.
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		unregisterReceivers();
		unregisterDssKeyPanelReceivers();
		unregisterUsbStorageReceiver();
		unregisterUsbCameraReceiver();
		mContext.unregisterReceiver(mBluetoothReceiver);
		app.releasePartialWakeLock();
		
		app.getToneManager().stopTone();
		app.getRingManager().stopRing();
		//related to UI
		if (mUICallback != null) {
            mUICallback.asBinder().unlinkToDeath(mDeathHandler, 0);
            mUICallback = null;
        }
	}


	private void LogIf(String fName, String msg, Object obj) {
		// Logs an error naming the function and the value only when obj is null; otherwise it does
		// nothing. Each forwarding method calls it so a missing UI callback shows up in the log.
		if (obj==null)
			Log.e(TAG, ""+msg+" is null in "+fName+"()");
	}

	/***********************************************************
	 **************To the native method**************************
	 ***********************************************************/

	public void startUIS(int mode) {
		startThread(mode);
	}

	public void requestPressKey(int keycode) {
		// Converts the Android key code to the native engine's code through KeyCodeMap before
		// sending it.
		int cmsKey = KeyCodeMap.getCMSKeyCode(keycode);
		Log.i(TAG, "requestKey() key = "+cmsKey);
		requestKey(cmsKey);
	}

	/*************************************************************************
	 ************************Call state callbacks****************************
	 ************************************************************************/
	/*** @Onstateidle: state is idle**/
	public void onStateIdle() {
		// Full reset when the native engine reports no call. It informs the UI, clears
		// notifications, broadcasts audio device NONE, publishes phone state IDLE and call state
		// 0, and stops tones and ring. It then resets audio and mute, sets the idle LEDs, empties
		// both call-id sets, sends mute 0 to the system UI, and schedules the tips dialog.
		Log.i(TAG, "onStateIdle() ");
		LogIf("onStateIdle","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onStateIdle();
			} catch (RemoteException e) {
				Log.e(TAG, "onStateIdle()  failed !  "+e.toString());
			}
		}

		mCallNotification.notifyStateIdle();
		notifyEptMode(ASCall.AUDIO_DEVICE_NONE);
        notifyCallState(PHONE_STATE_IDLE, null);
        notifyCallStateChanged(0);
        
		ASApplication app = (ASApplication)(mContext.getApplicationContext());
		app.getToneManager().stopTone();
		app.getRingManager().stopRing();
		// Skips restoring the default audio when an external voice app is in the foreground, so
		// that app's audio setup is left as it is.
		if (!hasExternalVoiceApp())
			app.getASAudioManager().setDefaultAudio();
		app.getASAudioManager().setDefaultMute();
		
		ASLedUtils.getInstance(mContext).setSystemLedOnPhoneStateIdle();
		mIncomingList.clear();
		mHoldHeldList.clear();
		sendCallMuteToSystemUI(0);
		// Runs showHandsetTipsDialog after 3000 ms. It shows only if, at that moment, the handset
		// is still off hook, call state is 0, the launcher is on top and the DSS panel is hidden.
		showHandsetTipsDialogDelay(1000*3);
	}

	/*** @Onstate predial: status pre-dial**/
	public void onStatePredial(DialerInfo dialerInfo) {
		// Pre-dial counts as offhook. Call state 1 is both broadcast and given to setAudioMode as
		// its detail value.
		Log.i(TAG, "onStatePredial() " + dialerInfo.toString());
		LogIf("onStatePredial","mUICallback",mUICallback);
		hideHandsetTipsDialog();
		if (mUICallback != null) {
			try {
				mUICallback.onStatePredial(dialerInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStatePredial()  failed !  "+e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onStatePredial()  failed !  "+e.toString());
			}
		}
		
		notifyCallState(PHONE_STATE_OFFHOOK, null);
        // Call-state codes used by the state callbacks: 0 idle, 1 predial, 2 dialing, 3 trying, 4
        // alerting, 5 ring, 7 talking, 8 holding, 9 held, 15 ending. Offhook callbacks pass the
        // same code to setAudioMode.
        notifyCallStateChanged(1);
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		app.getASAudioManager().setAudioMode(PHONE_STATE_OFFHOOK, 1);
	}

	/*** @Onstate dialing: status dialing**/
	public void onStateDialing(DialerInfo dialerInfo) {
		Log.i(TAG, "onStateDialing() " + dialerInfo.toString());
		hideHandsetTipsDialog();
		
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		// When the screen is locked, key 106 (the same code CallBinder.cancel sends) goes to the
		// native side. The method returns before the UI callback, the state broadcasts and the
		// audio mode, so none of the dialing updates happen.
		if (app.isScreenLocked())
		{
			requestKey(106);
			return;
		}
		
		// In the screen saver, a full wake lock of 3000 ms turns the screen on for the dialing UI.
		if(app.getScreenSaverManager().isInScreenSaver())
			app.acquireFullWakeLockTimeout(3000);
		
		LogIf("onStateDialing","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onStateDialing(dialerInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateDialing()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateDialing()  failed ! "+e.toString());
			}			
		}		
		
		notifyCallState(PHONE_STATE_OFFHOOK, null);
        notifyCallStateChanged(2);
		app.getASAudioManager().setAudioMode(PHONE_STATE_OFFHOOK, 2);
	}

	/*** @Onstate trying: outgoing call**/
	public void onStateTrying(CallInfo callInfo) {
		Log.i(TAG, "onStateTrying() " + callInfo.toString());
		LogIf("onStateTrying","mUICallback",mUICallback);
		hideHandsetTipsDialog();
		if (mUICallback != null) {
			try {
				mUICallback.onStateTrying(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateTrying()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateTrying()  failed ! "+e.toString());
			}						
		}		
		
        // Trying, alerting, talking, holding, held and ending all push the CallInfo to the
        // notification helper, so the notification follows each state.
        mCallNotification.notifyStateChanged(callInfo);
		notifyCallState(PHONE_STATE_OFFHOOK, null);
        notifyCallStateChanged(3);
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		app.getASAudioManager().setAudioMode(PHONE_STATE_OFFHOOK, 3);
	}

	/*** @Onstate alerting: dialed**/
	public void onStateAlerting(CallInfo callInfo) {
		Log.i(TAG, "onStateAlerting() " + callInfo.toString());
		LogIf("onStateAlerting","mUICallback",mUICallback);
		hideHandsetTipsDialog();
		if (mUICallback != null) {
			try {
				mUICallback.onStateAlerting(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateAlerting()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateAlerting()  failed ! "+e.toString());
			}
		}
		
		mCallNotification.notifyStateChanged(callInfo);
		notifyCallState(PHONE_STATE_OFFHOOK, null);
        notifyCallStateChanged(4);
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		app.getASAudioManager().setAudioMode(PHONE_STATE_OFFHOOK, 4);
	}

	/*** @Onstate ring: ringing**/
	public void onStateRing(CallInfo callInfo) {
		Log.i(TAG, "onStateRing() " + callInfo.toString());
		LogIf("onStateRing","mUICallback",mUICallback);
		hideHandsetTipsDialog();
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		// Ringing and talking each hold a full wake lock for 30000 ms. Phone state RINGING is not
		// published here; handleEventPlayRing does that when the ring event arrives.
		app.acquireFullWakeLockTimeout(30000);
		if (mUICallback != null) {
			try {
				mUICallback.onStateRing(callInfo);
			} catch (RemoteException ee) {
				Log.e(TAG, "onStateRing()  failed ! "+ee.toString());
			} catch (NullPointerException ee) {
				Log.e(TAG, "onStateRing()  failed ! "+ee.toString());
			}
		}
		mCallNotification.notifyStateChanged(callInfo);
		notifyCallStateChanged(5);
		// Records the id for checkLedToClose. The incoming LED itself is switched on by
		// handleEventPlayRing or onSessionRing.
		mIncomingList.add(callInfo.getCallId());
	}

	/*** @Onstate ringforward: ringback**/
	public void onStateRingForward(DialerInfo dialerInfo) {
		// Ringback is forwarded to the UI only; it changes no phone state, audio or LEDs.
		Log.i(TAG, "onStateRingForward() " + dialerInfo.toString());
		LogIf("onStateRingForward","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onStateRingForward(dialerInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateRingForward()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateRingForward()  failed ! "+e.toString());
			}
		}
	}

	/*** @Onstate talking: talking**/
	public void onStateTalking(CallInfo callInfo) {
		Log.i(TAG, "onStateTalking() " + callInfo.toString());
		LogIf("onStateTalking","mUICallback",mUICallback);
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		app.acquireFullWakeLockTimeout(30000);
		if (mUICallback != null) {
			try {
				mUICallback.onStateTalking(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateTalking()  failed ! "+e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onStateTalking()  failed ! "+e.toString());
			}						
		}
		mCallNotification.notifyStateChanged(callInfo);
		notifyCallState(PHONE_STATE_OFFHOOK, null);
        notifyCallStateChanged(7);
		app.getASAudioManager().setAudioMode(PHONE_STATE_OFFHOOK, 7);
		// A talking call is no longer ringing or on hold. Removing it from both sets lets
		// checkLedToClose switch off LEDs that no other call still needs.
		mIncomingList.remove(callInfo.getCallId());
		mHoldHeldList.remove(callInfo.getCallId());
		checkLedToClose();
	}

	/*** @Onstate holding: holding out the call**/
	public void onStateHolding(CallInfo callInfo) {
		Log.i(TAG, "onStateHolding() " + callInfo.toString());
		LogIf("onStateHolding","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onStateHolding(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateHolding()  failed ! "+e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onStateHolding()  failed ! "+e.toString());
			}
		}		
		
		notifyCallState(PHONE_STATE_OFFHOOK, null);
        notifyCallStateChanged(8);
        mCallNotification.notifyStateChanged(callInfo);
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		app.getASAudioManager().setAudioMode(PHONE_STATE_OFFHOOK, 8);
		// Holding and held are handled the same way: call-waiting LED on, id moved from the
		// ringing set to the hold set, then the incoming LED is rechecked.
		ASLedUtils.getInstance(mContext).setCallWaitingLed(true);
		mHoldHeldList.add(callInfo.getCallId());
		mIncomingList.remove(callInfo.getCallId());
		checkLedToClose();
	}

	/*** @Onstate held: passive hold**/
	public void onStateHeld(CallInfo callInfo) {
		Log.i(TAG, "onStateHeld() " + callInfo.toString());
		LogIf("onStateHeld","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onStateHeld(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateHeld()  failed ! "+e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onStateHeld()  failed ! "+e.toString());
			}
		}
		
		notifyCallState(PHONE_STATE_OFFHOOK, null);
        notifyCallStateChanged(9);
		mCallNotification.notifyStateChanged(callInfo);
		ASApplication app = (ASApplication)mContext.getApplicationContext();
		app.getASAudioManager().setAudioMode(PHONE_STATE_OFFHOOK, 9);
		ASLedUtils.getInstance(mContext).setCallWaitingLed(true);
		mHoldHeldList.add(callInfo.getCallId());
		mIncomingList.remove(callInfo.getCallId());
		checkLedToClose();
	}



	/*** @Onstate conference: conference call**/
	public void onStateConference(CallInfo callInfoA, CallInfo callInfoB) {
		// Conference and conference-hold events are forwarded to the UI only, with no state
		// broadcast or audio change.
		Log.i(TAG, "onStateConference() " + callInfoA + ", " + callInfoB);
		LogIf("onStateConference","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onStateConference(callInfoA, callInfoB);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateConference()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateConference()  failed ! "+e.toString());
			}
		}		
	}

	/*** @Onstate confholding: meeting hold**/
	public void onStateConfHolding(CallInfo callInfoA, CallInfo callInfoB) {
		Log.i(TAG, "onStateConfHolding() " + callInfoA.toString());
		LogIf("onStateConfHolding","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onStateConfHolding(callInfoA, callInfoB);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateConfHolding()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateConfHolding()  failed ! "+e.toString());
			}
		}		
	}

	/*** @Onstate callselection: options screen**/
	public void onStateCallSelection(SelectionInfo selectInfo) {
		// Forwarded only; the SelectionInfo passes through unchanged.
		Log.i(TAG, "onStateCallSelection() " + selectInfo.toString());
		LogIf("onStateCallSelection","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onStateCallSelection(selectInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateCallSelection()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateCallSelection()  failed ! "+e.toString());
			}
		}		
	}

	/*** @Onstate transferred: state surrender**/
	public void onStateTransferred(CallInfo callInfo) {
		Log.i(TAG, "onStateTransferred() " + callInfo.toString());
		LogIf("onStateTransferred","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onStateTransferred(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateTransferred()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateTransferred()  failed ! "+e.toString());
			}
		}		
	}

	/*** @Onstate transferring: state forwarding**/
	public void onStateTransferring(CallInfo callInfo) {
		Log.i(TAG, "onStateTransferring() " + callInfo.toString());
		LogIf("onStateTransferring","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onStateTransferring(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateTransferring()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateTransferring()  failed ! "+e.toString());
			}
		}		
	}

	/*** @Onstate ending: call closed**/
	public void onStateEnding(int reason, int isAddCallLog, CallInfo callInfo) {
		// Publishes call state 15 and updates the notification. Unlike onSessionEnd, it adds no
		// call log entry and leaves the LED id sets alone.
		Log.i(TAG, "onStateEnding() reason = "+reason+" |isAddCallLog = "+(isAddCallLog==1)+" |\n\t callinfo = " + callInfo.toString());
		LogIf("onStateEnding","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onStateEnding(reason, callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onStateEnding()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onStateEnding()  failed ! "+e.toString());
			}
		}		
		notifyCallStateChanged(15);
		mCallNotification.notifyStateChanged(callInfo);
	}
	
	/**
	 *=================================
	 *  support multi-Session
	 *=================================
	 * **/
	/** < a session is incoming **/
	public void onSessionIncoming(int callid, String number){
		// Decides whether the new session may ring. ASNumberUtils.isAbleIncomingNumber checks the
		// session's CallInfo and the number, and the result goes to requestStartRing as 1 (ring)
		// or 0.
		Log.d(TAG,"onSessionIncoming() sessionId = "+callid +" |number = "+number);
		hideHandsetTipsDialog();
		boolean isRing = true;
		CallInfo callInfo = requestGetCallInfo(callid);
		if(!ASNumberUtils.isAbleIncomingNumber(mContext, callInfo, number)){
			isRing = false;
		}
		Log.i(TAG," isAbleIncomingNumber "+isRing);
		if(isRing){
			requestStartRing(callid, 1);
		}else{
			requestStartRing(callid, 0);
		}
	}
		
	/** < a session is outgoing **/
	public void onSessionOutgoing(String num, int callid, int disableDialedNumberUpdate){
		Log.d(TAG,"onSessionOutgoing() number = " +num);
		boolean isRing = true;
		// Only the formatted number is checked against the outgoing rules, but the unformatted num
		// is what gets dialed. The outgoing broadcast goes out only for allowed numbers.
		String formattedNum = ASNumberUtils.getFormattedPhoneNumber(num);
		if(!ASNumberUtils.isAbleOutgoingNumber(mContext, formattedNum)){			
			isRing = false;
		}
		requestMakeCall(num, 0, 0, callid, isRing?1:0, disableDialedNumberUpdate);
		if(isRing){
			sendNewOutgoingBroadcast(num);	
		}
		
	}
	
	public void onSessionRing(CallInfo callInfo) {
		// Session ring, unlike onStateRing, takes no wake lock and broadcasts no call state. It
		// only updates the UI, the notification, the incoming LED and the ringing set.
		Log.i(TAG, "onSessionRing() " + callInfo.toString());
		LogIf("onSessionRing","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionRing(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onSessionRing()  failed ! " + e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onSessionRing()  failed ! " + e.toString());
			}
		}	
		
		mCallNotification.notifySessionRing(callInfo);
		ASLedUtils.getInstance(mContext).setIncomingCallLed(true);
		mIncomingList.add(callInfo.getCallId());
	}
	
	public void onSessionTalking(CallInfo callInfo) {
		// Session state callbacks touch only the UI and the LED id sets; phone state and audio
		// mode come from the onState callbacks.
		Log.i(TAG, "onSessionTalking() " + callInfo.toString());
		LogIf("onSessionTalking","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionTalking(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onSessionTalking()  failed ! " + e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onSessionTalking()  failed ! " + e.toString());
			}
		}
		mIncomingList.remove(callInfo.getCallId());
		mHoldHeldList.remove(callInfo.getCallId());
		checkLedToClose();
	}
	
	public void onSessionHeld(CallInfo callInfo) {
		Log.i(TAG, "onSessionHeld() " + callInfo.toString());
		LogIf("onSessionHeld","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionHeld(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onSessionHeld()  failed ! " + e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onSessionHeld()  failed ! " + e.toString());
			}
		}
		ASLedUtils.getInstance(mContext).setCallWaitingLed(true);
		mHoldHeldList.add(callInfo.getCallId());
		mIncomingList.remove(callInfo.getCallId());
		checkLedToClose();
	}
	
	public void onSessionHolding(CallInfo callInfo) {
		Log.i(TAG, "onSessionHolding() " + callInfo.toString());
		LogIf("onSessionHolding","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onSessionHolding(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onSessionHolding()  failed ! "+e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onSessionHolding()  failed ! "+e.toString());
			}			
		}	
		ASLedUtils.getInstance(mContext).setCallWaitingLed(true);
		mHoldHeldList.add(callInfo.getCallId());
		mIncomingList.remove(callInfo.getCallId());
		checkLedToClose();
	}
	
	public void onSessionTrying(CallInfo callInfo) {
		Log.i(TAG, "onSessionTrying() " + callInfo.toString());
		LogIf("onSessionTrying","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onSessionTrying(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onSessionTrying()  failed ! "+e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onSessionTrying()  failed ! "+e.toString());
			}
		}
	}
	
	public void onSessionAlerting(CallInfo callInfo) {
		Log.i(TAG, "onSessionAlerting() " + callInfo.toString());
		LogIf("onSessionAlerting","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionAlerting(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onSessionAlerting()  failed ! "+e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onSessionAlerting()  failed ! "+e.toString());
			}
		}
	}
	
	/**
	 * A session ended.
	 * 
	 * @param callid
	 *            the ending call's call ID
	 * @param reason
	 *            the end reason
	 */
	public void onSessionEnd(int callid, int reason, int isAddCallLog, CallInfo callInfo) {
		// Forwards the end to the UI and notification, removes callid (the argument, not the
		// CallInfo's id) from both sets, and rechecks the LEDs.
		Log.i(TAG, "onSessionEnd() reason = "+reason+" |isAddCallLog = "+isAddCallLog+" |\n\t callinfo = " + callInfo.toString());
		LogIf("onSessionEnd","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onSessionEnd(callid, reason, callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onSessionEnd()  failed ! "+e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onSessionEnd()  failed ! "+e.toString());
			}
		}		
		
		mCallNotification.notifySessionEnd(callInfo);
		mIncomingList.remove(callid);
		mHoldHeldList.remove(callid);
		checkLedToClose();
		// A call log entry is written only when isAddCallLog is 1. A name cached by setNameNet
		// fills an empty name and is then cleared, so a later call with no name does not pick it
		// up.
		if (isAddCallLog == 1) {
			if(TextUtils.isEmpty(callInfo.getName())){
				callInfo.setName(mNameNet);
				mNameNet = null;
			}
			addCallLog(callInfo);
		}

	}
	
	/**
	 * A session is new main session
	 * 
	 * @param callid
	 *            the new main call's call ID
	 * @param line
	 *            the new main call's line
	 * */
	public void onSessionLineChanged(int callid, int line) {
		Log.i(TAG, "onSessionLineChanged() callid = "+callid+" |line = " + line);
		LogIf("onSessionLineChanged","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onSessionLineChanged(callid, line);
			} catch (RemoteException e) {
				Log.e(TAG, "onSessionLineChanged()  failed ! "+e.toString());
			} catch (NullPointerException e) {
				Log.e(TAG, "onSessionLineChanged()  failed ! "+e.toString());
			}
		}		
	}
	
	
	public void onSessionCurrentChanged(CallInfo callinfo){
	    // Tells the UI which session is current and refreshes the notification for it.
	    Log.i(TAG, "onSessionCurrentChanged() " + callinfo.toString());
        LogIf("onSessionCurrentChanged","mUICallback",mUICallback);     
        if (mUICallback != null) {
            try {
                mUICallback.onSessionCurrentChanged(callinfo);
            } catch (RemoteException e) {
                Log.e(TAG, "onSessionCurrentChanged()  failed ! "+e.toString());
            }
        }       
	    mCallNotification.notifyStateChanged(callinfo);
	}
		
	/**
	 * A session received request of using video.
	 * 
	 * @param callid
	 *            the call need to use video
	 * @param timeout
	 *            the timeout of user select
	 */
	public void onSessionVideoInvited(int callid, int timeout) {
		// The video session callbacks forward their arguments to the UI unchanged and change no
		// local state.
		Log.i(TAG, "onSessionVideoInvited() callid = "+callid+" |timeout = " + timeout);
		LogIf("onSessionVideoInvited","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onSessionVideoInvited(callid, timeout);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}						
		}	
	}
	
	/**
	 * A session set using video succeed.
	 * 
	 * @param callid
	 *            the call need to use video
	 * @param mode
	 *            the video stream mode
	 */
	public void onSessionVideoOK(int callid, int mode) {
		Log.i(TAG, "onSessionVideoOK() callid = "+callid+" |mode = " + mode);
		LogIf("onSessionVideoOK","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionVideoOK(callid, mode);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
	}

	/**
	 * video is end.
	 * 
	 * @param callid
	 *            the call need to end video
	 * @param reason
	 *            the end reason of video
	 */
	public void onSessionVideoEnd(int callid, int reason) {
		Log.i(TAG, "onSessionVideoEnd() callid = "+callid+" |reason = " + reason);
		LogIf("onSessionVideoEnd","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionVideoEnd(callid, reason);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
	}

	/**
	 * A session switch to video succeed.
	 * 
	 * @param callid
	 *            the call need to switch video
	 * @param timeout
	 *            the timeout of user select
	 */
	public void onSessionVideoInviting(int callid, int timeout) {
		Log.i(TAG, "onSessionVideoInviting() callid = "+callid+" |timeout = " + timeout);
		LogIf("onSessionVideoInviting","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionVideoInviting(callid, timeout);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
	}

	/**
	 * A session input phone number.
	 * 
	 * @param callid
	 *            call ID refer to a call
	 * @param number
	 *            the phone number
	 * @param pos
	 *            pos Current editing position in number
	 */
	public void onSessionDialerInput(int callid,String number,int pos) {
		// Dialer input and DTMF digits are forwarded to the UI as they arrive; pos is the editing
		// position within number.
		Log.i(TAG, "onSessionDialerInput() callid = "+callid+" |number = " + number+" |pos = "+pos);
		LogIf("onSessionDialerInput","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionDialerInput(callid,number,pos);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	
	/**
	 * A session input DTMF digit
	 * 
	 * @param callid
	 *            call ID refer to a call
	 * @param number
	 *            the DTMF digit
	 */
	public void onSessionDtmfInput(int callid, String number) {
		Log.i(TAG, "onSessionDtmfInput() callid = "+callid+" number = " + number);
		LogIf("onSessionDtmfInput","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionDtmfInput(callid,number);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	

	/**
	 * A session started or stopped recording.
	 * 
	 * @param callid
	 *            the session's call ID
	 * @param status
	 *            1 started 0 stopped
	 * @param type
	 *            0 local only 1 local with greetings 2 sipinfo
	 */
	public void onSessionRecord(int callid, int status, int type, String filename) {
		Log.i(TAG, "onSessionRecord() callid = " + callid +" status = "+ status+" type "+type+" recordFile = "+filename);
		// Stores the status first, so mRecordStatus already reflects a start by the time
		// UsbStorageReceiver checks it.
		mRecordStatus = status;
		// Starting a recording while free space is under 2 MiB and the auto-record setting
		// ("Enable Record" = 2) is on deletes old recordings on a background thread. The start
		// itself still goes ahead.
		if (1 == status && isNoFreeSpace() && isAUtoRecord()) {
			//delete old records
			deleteOldRecordFile();
		}		
		if (status == RECORD_START) {
			mSampleStart = System.currentTimeMillis();
		}
		LogIf("onSessionRecord","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionRecord(callid, status);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
		// A stop of any recording type except SIP info (type 2) adds the file to the media
		// database with its length in seconds. For example, a start at 1,000,000 ms and a stop at
		// 1,065,500 ms give 65500 / 1000 = 65.
		if (status == RECORD_STOP && type != RECORD_TYPE_SIP_INFO) {
			//add to media DB
			int sampleLength = (int) ((System.currentTimeMillis() - mSampleStart) / 1000);
			mSampleStart = 0;
			File recordFile = new File(filename);
			ASRecordUtils.getDefault(mContext).addToMediaDB(recordFile, sampleLength);
		}
		
	}

	/**
	 * A session return the CLIP
	 * 
	 * @param callid
	 *            call ID refer to a call
	 * @param name
	 *            the CLIP name
	 * @param number
	 *            the CLIP number
	 **/
	public void onSessionClipChanged(int callid, String name, String number) {
		// Forwards the calling-line name and number to the UI only; it does not cache them for the
		// call log.
		Log.i(TAG, "onSessionClipChanged() callid = "+callid+" |name = " + name+" |number = "+number);
		LogIf("onSessionClipChanged","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onSessionClipChanged(callid, name, number);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	
	/*** 
	 * @on transferring: the session is being transferred
	 * **/
	public void onSessionTransferring(CallInfo callInfo) {
		Log.i(TAG, "onSessionTransferring() " + callInfo.toString());
		LogIf("onSessionTransferring","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onSessionTransferring(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onSessionTransferring()  failed ! "+e.toString());
			}
		}		
	}
	
	
	/**
	 * ============================================================
	 * Some tone and ring played by request, internal generated
	 * ============================================================
	 * @param callinfo the current Callinfo 
	 * @param type operation type
	 * @param state state for the operation
	 */
	public void onEventPlayPhoneTone(CallInfo callinfo, int type, int state){
	    // The tone and ring events go to private handlers that choose a tone or ring from type and
	    // state.
	    handleEventPlayPhoneTone(callinfo, type, state);
	}
	public void onEventPlayNotifyTone(CallInfo callinfo, int type, int key){
	    handleEventPlayNotifyTone(callinfo, type, key);
	}
	public void onEventPlayRing(CallInfo callinfo, int state){
	    handleEventPlayRing(callinfo, state);
	}
	
	/*** @Onoptions: options**/
	public void onEventOptions(CallInfo callInfo) {
		Log.i(TAG, "onEventOptions() " + callInfo.toString());
		LogIf("onEventOptions","mUICallback",mUICallback);		
		if (mUICallback != null) {
			try {
				mUICallback.onEventOptions(callInfo);
			} catch (RemoteException e) {
				Log.e(TAG, "onEventOptions()  failed ! "+e.toString());
			}
		}		
	}

	/*** @Onconfirmdial:auto redial or complete conversation**/
	public void onEventConfirmDial(final int type, final String number, final int timeout, final int count) {
		// Waits 600 ms, then opens a confirmation screen in a new task, which a non-Activity
		// context requires. Type 1 opens the auto-redial screen with "timeout"; type 2 opens the
		// call-completion screen with the same value under "overtime". Any other type opens
		// nothing.
		Log.i(TAG, "onEventConfirmDial() type=" + type + ",number="+number+",timeout=" + timeout +",count=" + count);
		mEventHandler.postDelayed(new Runnable() {
			public void run() {
				if (type == 1) {
					Intent intents = new Intent(mContext, AutoRedialActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intents.putExtra("number", number);
					intents.putExtra("timeout", timeout);
					intents.putExtra("count", count);
					mContext.startActivity(intents);
				} else if(type == 2) {
					Intent intents = new Intent(mContext, CallCompletionActivity.class);
					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intents.putExtra("number", number);
					intents.putExtra("overtime", timeout);
					intents.putExtra("count", count);
					mContext.startActivity(intents);
				}
			}
		}, 600);
		
	}

	/*** @Onredial:LNK_KEY   redial****/
	public void onEventRedial() {
		// Tells the UI, then redials the newest outgoing call log entry. With no such entry, the
		// handler shows a toast instead.
		Log.i(TAG, "onEventRedial() ");
		LogIf("onEventRedial","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onEventRedial();
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
		CallLogInfo callsInfo = getLastCallLogInfo(Calls.OUTGOING_TYPE);
		if (callsInfo != null) {
			makeCallByCallLogInfo(callsInfo);
		}else {
			Message mesg = mEventHandler.obtainMessage(NO_LAST_DAILERINFO);
			mEventHandler.sendMessage(mesg);
		}
	}
	
	/**
	 * Makes a call to the number of the given call log entry.
	 */
	public void makeCallByCallLogInfo(CallLogInfo callsInfo) {
		// Channel 0 is passed as the line argument of requestMakeCall.
		makeCallByCallLogInfoWithChannel(callsInfo, 0);
	}
	
	public void makeCallByCallLogInfoWithChannel(CallLogInfo callsInfo, int channel) {
		if (callsInfo == null) {
			Log.e(TAG, "makeCallByCallLogInfo CallLogInfo is null.");
			return;
		}
		if (mContext == null) {
			Log.e(TAG, "makeCallByCallLogInfo mContext is null.");
			return;
		}
		
		String dialedNum = callsInfo.number;
		// isVideo maps to media 1, otherwise 0.
		int media = (callsInfo.isVideo)?1:0;

		String tel = callsInfo.isTel?"tel_":"";
		// With a line prefix, a number is rebuilt as prefix:number, plus tel_ when isTel is set.
		// For example, prefix "X", isTel true and number 1234 give "X:tel_1234". When
		// getExternLineCharacter returns null, the number is dialed as stored and isTel has no
		// effect.
		String flagStr = ASNumberUtils.getExternLineCharacter(callsInfo.externLine);
		if(flagStr != null){
			dialedNum = flagStr + ":" + tel + dialedNum;
		}

		boolean canMakeCall = true;
        int callid=-1;
        boolean disableDialedNumberUpdate = true;
		if(!ASNumberUtils.isAbleOutgoingNumber(mContext, dialedNum)){
            canMakeCall = false;
        }
		
		// Log redials pass callid -1 and always 1 as the last argument. The outgoing broadcast
		// below is sent only when the number is allowed.
		requestMakeCall(dialedNum, channel, media, callid, canMakeCall?1:0, disableDialedNumberUpdate?1:0);
		if(canMakeCall){
			sendNewOutgoingBroadcast(dialedNum);
		}
		Log.i(TAG,"makeCallByCallLogInfo() MakeCall number = "+dialedNum+" |isVideo = "+(media == 1)+" | canMakeCall = "+canMakeCall);
	}

	/*** @Onchannel:switch channel**/
	public void onEventChannel(int mode) {
		// Tells the UI, sets the audio channel to mode, and broadcasts mode as the audio device.
		// notifyEptMode only broadcasts modes 0 to 3.
		Log.i(TAG, "onEventChannel() mode = " + mode);
		LogIf("onEventChannel","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onEventChannel(mode);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
		ASApplication app = (ASApplication) mContext.getApplicationContext();
        ASAudioManager audioManager = app.getASAudioManager();
        audioManager.setAudioChannel(mode);
        notifyEptMode(mode);
	}

	/*** @Onnotify:notify**/
	public void onEventNotify(int reason) {
		Log.i(TAG, "onEventNotify() reason = " + reason);
		LogIf("onEventNotify","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onEventNotify(reason);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	
	/*** @Onvideolayout:video layout**/
	public void onEventVideoLayout(int status) {
		Log.i(TAG, "onEventVideoLayout() mode = " + status);
		LogIf("onEventVideoLayout","mUICallback",mUICallback);
		if (mUICallback != null) {
			try {
				mUICallback.onEventVideoLayout(status);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
	}

	/*** @Onmute:mute**/
	public void onEventMute(int status) {
		// Offhook, status 1 gives micOn true, which goes to setMicrophoneMute, the UI, the system
		// UI broadcast and requestMuteStateSet(1). When not offhook, the same value silences or
		// restores the ringer and nothing else is notified.
		Log.i(TAG, "onEventMute() status = " + status);
		LogIf("onEventMute","mUICallback",mUICallback);
		ASApplication app = (ASApplication) mContext.getApplicationContext();
		boolean micOn = (status == 1);
		if (app.getPhoneState() == PHONE_STATE_OFFHOOK){
		    app.getASAudioManager().setMicrophoneMute(micOn);
		    if (mUICallback != null) {
	            try {
	                mUICallback.onEventMute(status);
	            } catch (RemoteException e) {
	                Log.e(TAG, e.toString());
	            }
	        } 
		    sendCallMuteToSystemUI(status);
		    requestMuteStateSet(micOn?1:0);
		}else{
		    app.getASAudioManager().setRingerSilent(micOn);
		}
		
	}

	/*** @Onautoredial:auto redial**/
	public void onEventAutoRedial(int mode) {
		Log.i(TAG, "onEventAutoRedial() type = "+mode);
	}

	/*** @Onuisstart:UI Start**/
	public void onEventUisStart() {
		// Runs the idle reset, tells listeners the UI service started, and re-sends the wired
		// headset state and the LED setup, so the native side and LEDs match the Java side again.
		Log.i(TAG, "onEventUisStart()");
		onStateIdle();
		
		Intent intent = new Intent();
		intent.setAction("com.telvivik.config.ACTION.UIS_START");
		mContext.sendBroadcast(intent);
		//reset state headset is waked
		requestSetAudioDeviceState(3, mIsHeadsetOn?1:0);
		
       //system led initializing
		ASLedUtils.getInstance(mContext).initSystemLed();
		
	}

	/*** @Onringforwardredial:go on forwarding list redial**/
	public void onEventRingForwardRedial() {
		// Opens the dialer prefilled with the newest outgoing number and key 0 without placing a
		// call. With no outgoing entry it only logs.
		CallLogInfo callLog = getLastCallLogInfo(Calls.OUTGOING_TYPE);
		if (callLog == null) {
			Log.e(TAG, "onEventRingForwardRedial no last dialed number.");
			return;
		}
		String dialNum = callLog.number;
		requestOpenDialer(dialNum, 0);
	}
	
	/**
	 * Passes a selection event to the UI.
	 */
	public void onEventSelection(SelectionInfo selectionInfo, int keyValue, int keyFlag) {
		// Forwarded to the UI with no logging or null check of selectionInfo.
		if (mUICallback != null) {
			try {
				mUICallback.onEventSelection(selectionInfo, keyValue, keyFlag);
			} catch (RemoteException e) {
				Log.e(TAG, e.toString());
			}
		}
	}
	
	public void onSessionCallAttribute(CallAttribute callAttribute) {
        if(mUICallback != null) {
            Log.i(TAG, "onSessionCallAttribute attr = " + callAttribute);
            try {
                mUICallback.onSessionCallAttribute(callAttribute);
            } catch (RemoteException e) {
                Log.e(TAG, e.toString());
            }
        }
    }
	
	

	/**
	 * Adds a call log entry for a missed call.
	 */
	public void onEventMissedCall(String number, int direction, int media, int externLine) {
		Log.i(TAG, String.format("onEventMissedCall(number:%s, direction:%d, media:%d, externLine:%d)"
				, number, direction, media, externLine));
		// Builds a CallInfo from the native values with an empty name. addCallLog then applies its
		// null and free-space checks like any other entry.
		CallInfo callInfo = new CallInfo();
		callInfo.setCalledNumber(number);
		callInfo.setDirection(direction);
		callInfo.setType(media);
		callInfo.setExternLine(externLine);
		callInfo.setName("");
		addCallLog(callInfo);
	}
	
	/**
	 * notify Default line changed.
	 * 
	 * @param line
	 * 			the index of line.
	 * @param name
	 * 			the name of line.
	 * @param number
	 * 			the telnumber of line.
	 */
	public void onEventDefaultLineChanged(int line, String name, String number) {
		Log.i(TAG, "onEventDefaultLineChanged() line=" + line + ",name="+name+",number="+number);
		// Re-broadcasts the default-line change with the line index, name and number as extras.
		Intent lineIntent = new Intent(ACTION_DEFAULT_LINE_CHANGED); 
		lineIntent.putExtra(EXTRA_LINE, line);
		lineIntent.putExtra(EXTRA_NAME, name);
		lineIntent.putExtra(EXTRA_NUMBER, number);
		mContext.sendBroadcast(lineIntent);
	}
	
	public void onEventKeyProcess(int keycode, int status) {
		// Key 75 updates mIsHandsetOffhook. Any key with status 1 wakes the screen, using uptime
		// as the event time.
		Log.i(TAG, "onEventKeyProcess() key = "+keycode+" status=" + status);
		if(75 == keycode){
			mIsHandsetOffhook = (1 == status);
			if(!mIsHandsetOffhook){
				hideHandsetTipsDialog();
			}
		}
		
		if(1 == status){
			ASApplication app = (ASApplication)(mContext.getApplicationContext());
			app.getPowerManager().wakeUp(SystemClock.uptimeMillis());
		}
	}
	
	private void checkLedToClose(){
		// Only ever switches LEDs off, each when its id set is empty; turning them on happens in
		// the ring and hold callbacks.
		if(mIncomingList.size() == 0){
            ASLedUtils.getInstance(mContext).setIncomingCallLed(false);
		}
		if(mHoldHeldList.size() == 0){
			ASLedUtils.getInstance(mContext).setCallWaitingLed(false);
		}
	}
	
	/**
	 * Starting skype software
	 */
	public void startSkypeApp(){
		// Starts a fixed external component as a main activity in a new task, reusing it if it is
		// already on top. If it is not installed, the ActivityNotFoundException is only printed.
		try {
			Intent launch = new Intent();
	        ComponentName comp = new ComponentName("com.skype.rover", "com.skype.android.app.main.HubActivity");
	        launch.setComponent(comp);
	        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        launch.setAction("android.intent.action.MAIN");
	        mContext.startActivity(launch);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} 
	}
	

	/**
	 * We got a hanset off-hook event.
	 * 
	 * @return 1 if we handle the Audio-Mode change,
	 * 0 if we DO NOT handle this Audio-Mode and it should be handled elsewhere.
	 */

	public int onEventHandsetChanged(int value) {
		// Returns 1 when the audio-mode change is handled here through a CHANGE_HANDSET_MODE
		// message, otherwise 0. For example, with value 1, no external voice app in front, the IM
		// app enabled and offhook-open configured, this opens the IM app, posts the message and
		// returns 1; the handler then sets channel 2. Value 0 is handled only when an external
		// voice app is in front.
		boolean result = false;
		if (1 == value) {
			if (hasExternalVoiceApp()) {
				Message msg = mEventHandler.obtainMessage(CHANGE_HANDSET_MODE);
				msg.arg1 = value;
				mEventHandler.sendMessage(msg);
				result = true;
				Log.i(TAG, "onEventHandsetChanged we handle mode change.");
			} else if (IsIMAppEnabled() && isOffhookToOpenIMApp()) {
				openIMApp();
				Message msg = mEventHandler.obtainMessage(CHANGE_HANDSET_MODE);
				msg.arg1 = value;
				mEventHandler.sendMessage(msg);
				result = true;
				Log.i(TAG, "onEventHandsetChanged we handle mode change.");
			} else {
				// we DO NOT handle this Audio-Mode
				Log.i(TAG, "onEventHandsetChanged we DO NOT handle mode change.");
			}

		} else if (0 == value) {
			if (hasExternalVoiceApp()) {
				Message msg = mEventHandler.obtainMessage(CHANGE_HANDSET_MODE);
				msg.arg1 = value;
				mEventHandler.sendMessage(msg);
				result = true;
				Log.i(TAG, "onEventHandsetChanged we handle mode change.");
			} else {
				// we DO NOT handle this Audio-Mode
				Log.i(TAG, "onEventHandsetChanged we DO NOT handle mode change.");
			}
		} else
			result = false;
		
		return ((result) ? 1 : 0);

	}

	/**
	 * check IMApp enable ?
	 *
	 * @return true if IMApp enabled
	 * false if IMApp disabled
	 */

	public boolean IsIMAppEnabled() {
		// Reads "Enable IM App" from the config; 1 means enabled and any other value means
		// disabled.
		boolean ret = false;

		ConfigManager cm = ConfigManager.getInstance();
		int enable = cm.getIntConfig("EUI CONFIG MODULE", "Tele Config", "Enable IM App");
		ret = (enable == 1) ? true : false;

		return ret;
	}

	/**
	 * check open IM App for offhook?
	 *
	 * @return true if Offhook to open IM App
	 * false if Offhook don't open IM App
	 */

	public boolean isOffhookToOpenIMApp() {
		// Both conditions are needed: "Offhook to Open App" must be 1 and a package string must be
		// configured, since openIMApp has nothing to start without it.
		boolean ret = false;

		ConfigManager cm = ConfigManager.getInstance();
		int open = cm.getIntConfig("EUI CONFIG MODULE", "Tele Config", "Offhook to Open App");
		String pkgStr = cm.getStringConfig("EUI CONFIG MODULE", "Tele Config", "IM App Package Info");
		ret = (open == 1 && !TextUtils.isEmpty(pkgStr)) ? true : false;

		return ret;
	}

	/**
	 * check if external voice app opened. including IMApp({@link #isSelectedIMAppOpened}),
	 * and Supported IM App ({@link #isSupportedIMAppOpened})
	 *
	 * @return true if one of these apps is opened
	 */

	public boolean hasExternalVoiceApp() {
		// Checks the configured IM app first, then each supported app. Each check reads the
		// running tasks, so this is called on every idle and every handset change.
		return isSelectedIMAppOpened() || isSupportedIMAppOpened();
	}

	/**
	 * check if the package of a component is the one in the foreground.
	 *
	 * @param compnentStr flattened component name
	 * @return true if the package is opened
	 */

	public boolean isAppOpened(String compnentStr) {
		// Expects a flattened "package/class" string. Only the package is compared with the top
		// running task; the class is only logged. For example, "com.a/.Main" matches whenever any
		// activity of com.a is on top. A string that does not parse gives false.
		if (null == compnentStr || compnentStr.length() == 0) {return false;}

		boolean ret = false;

		ComponentName cn = ComponentName.unflattenFromString(compnentStr);
		if (cn != null) {
			String pkgName = cn.getPackageName();
			String clsName = cn.getClassName();

			ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

			List<ActivityManager.RunningTaskInfo> appTask = am.getRunningTasks(1);

			ActivityManager.RunningTaskInfo info = appTask.get(0);
			String className = info.topActivity.getClassName();
			String packageName = info.topActivity.getPackageName();

			Log.i(TAG, "current opened app is " + packageName + "/" + className + ", checked is " + pkgName + "/" + clsName);

			ret = packageName.equals(pkgName);
		}

		return ret;
	}

	/**
	 * check if IMApp opened. data took from configuration.
	 *
	 * @return
	 */

	public boolean isSelectedIMAppOpened() {
		// A disabled IM app never counts as opened, even if it happens to be in front.
		if(!IsIMAppEnabled()) return false;

		boolean ret = false;

		ConfigManager cm = ConfigManager.getInstance();
		String pkgStr = cm.getStringConfig("EUI CONFIG MODULE", "Tele Config", "IM App Package Info");

		if (pkgStr != null && pkgStr.length() != 0) {
			ret = isAppOpened(pkgStr);
		}

		return ret;
	}

	/**
	 * check if supported IMApp opened.
	 *
	 * @return
	 */

	public boolean isSupportedIMAppOpened() {
		// "Supported IM Set" is a comma-separated list such as "p1/.A,p2/.B". Entries are checked
		// in order and the loop stops at the first one in front. An empty or missing list gives
		// false.
		boolean ret = false;

		ConfigManager cm = ConfigManager.getInstance();
		String imAppSet = cm.getStringConfig("EUI CONFIG MODULE", "Tele Config", "Supported IM Set");

		if (imAppSet != null && imAppSet.length() != 0) {
			String [] itemArray = imAppSet.split(",");

			for(int i = 0; i < itemArray.length; i++) {
				ret = isAppOpened(itemArray[i]);
				if (ret) {break;}
			}


		}

		return ret;
	}

	/**
	 * open IMApp.
	 *
	 * @return IMApp status
	 * IMAPP_SUPPORTED_IS_OPENED ==  2 :a supported IM app is opened
	 * IMAPP_IS_OPENED     ==  1 :app already opened
	 * IMAPP_IS_OPENING    ==  0 :opening activity
	 * IMAPP_NOT_HANDLE    == -1
	 */

	public int onEventStartIMApp() {
		Log.i(TAG, "onEventStartIMApp");
		// When the configured IM app is disabled, nothing is started: the result only reports
		// whether a supported app is already in front (2) or not (-1).
		if(!IsIMAppEnabled()) return isSupportedIMAppOpened() ? IMAPP_SUPPORTED_IS_OPENED : IMAPP_NOT_HANDLE;
		return openIMApp();
	}

	/**
	 * open IMApp.
	 *
	 * @return IMApp status
	 * IMAPP_IS_OPENED     ==  1
	 * IMAPP_IS_OPENING    ==  0
	 * IMAPP_NOT_HANDLE    == -1
	 */

	public int openIMApp() {
		// Returns -1 when the config is empty, the component does not parse, or the activity is
		// not found. It returns 1 when the app is already in front, and 0 after asking for it to
		// start.
		int ret = -1;

		//start external application through configuration
		Log.i(TAG, "openIMApp");

		ConfigManager cm = ConfigManager.getInstance();
		String packageInfo = cm.getStringConfig("EUI CONFIG MODULE", "Tele Config", "IM App Package Info");

		if (packageInfo != null && packageInfo.length() != 0) {
			ComponentName cn = ComponentName.unflattenFromString(packageInfo);

			if (cn != null) {
				if (isAppOpened(packageInfo)) {
					Log.d(TAG, "openIMApp: package " + packageInfo + " is opened.");
					ret = IMAPP_IS_OPENED;
				} else {
					try {
						Intent intent = new Intent();
						intent.setComponent(cn);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setAction("android.intent.action.MAIN");
						mContext.startActivity(intent);
						Log.d(TAG, "openIMApp: package " + packageInfo + " is opening.");
						ret = IMAPP_IS_OPENING;
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
						Log.e(TAG, "openIMApp: package is not found.");
					}
				}

			}

		} else {
			Log.e(TAG, "openIMApp: package is invalid.");
		}

		return ret;
	}
	
	public void onEventVideoResize(int vdsp, int vstream, int width,
			int height, int callId, int state) {
		// Video resize and status events are forwarded to the UI; NullPointerException is caught
		// as well as RemoteException.
		if(mUICallback != null){
			try {
				this.mUICallback.onEventVideoResize(vdsp, vstream, width, height, callId, state);
			} catch (RemoteException e) {
				Log.e(TAG, "onEventVideoResize()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onEventVideoResize()  failed ! "+e.toString());
			}
		}
	}
	
	public void onEventVideoStatus(int vdsp, int vstream, int state) {
		if(mUICallback != null){
			try {
				this.mUICallback.onEventVideoStatus(vdsp, vstream, state);
			} catch (RemoteException e) {
				Log.e(TAG, "onEventVideoStatus()  failed ! "+e.toString());
			}catch (NullPointerException e) {
				Log.e(TAG, "onEventVideoStatus()  failed ! "+e.toString());
			}
		}
	}

	/***********************************************************
	 ***************Get the latest call record data*****************
	 ***********************************************************/
	
	public CallLogInfo getLastCallLogInfo(int type) {
		CallLogInfo callsInfo = null;
		// Only outgoing, incoming and missed types are accepted; any other type logs and returns
		// null without querying.
		switch(type) {
			case Calls.OUTGOING_TYPE:
			case Calls.INCOMING_TYPE:
			case Calls.MISSED_TYPE:
				break;
				
			default:
				Log.e(TAG, "getLastCallLogInfo type = " + type + "is invalid.");
				return callsInfo;
		}	

		String[]projection = { "number", "line",
		        "is_video", "is_tel", "name_net", "type_net"};
		Cursor cur = mContext.getContentResolver()
		        .query(Calls.CONTENT_URI, projection, Calls.TYPE + "=" + type, null, CALLLOG_SORT_ORDER + " LIMIT 1");
		if (cur.getCount() < 1) {
			cur.close();
			return callsInfo;
		}
		cur.moveToFirst();
		String number = cur.getString(0);
		Log.i(TAG, "getLastDialledInfo number = " + number);
		int line = cur.getInt(1);
		int is_video = cur.getInt(2);
		int is_tel = cur.getInt(3);
		cur.close();

		callsInfo = new CallLogInfo();
		// A newest row with an empty number gives null rather than an entry, so callers redial
		// nothing and take their "no entry" path.
		if (TextUtils.isEmpty(number)) {
			callsInfo = null;
		} else {
			callsInfo.number = number;
			callsInfo.externLine = line;
			callsInfo.isVideo = (is_video == 1);
			callsInfo.isTel = (is_tel == 1);
		}

		return callsInfo;
	}

	public void setNameNet(String nameNet){
		// Caches a name that the next onSessionEnd with isAddCallLog 1 uses when its CallInfo has
		// no name.
		mNameNet = nameNet;
	}
	
	private void deleteOldRecordFile() {
		
		ConfigManager cm = ConfigManager.getInstance();		
		// The path is read on the caller's thread; file listing and deletion run on a new
		// background thread.
		final String recordPath = cm.getStringConfig("EUI CONFIG MODULE", "Tele Config", "Record File Path");
		new Thread(new Runnable() {
			public void run() {

				File Path = new File(recordPath);
				if (Path.exists() && Path.isDirectory()) {
					File[] Files = Path.listFiles();

					// At least 5 files must exist before any are deleted. With fewer, only the
					// low-storage toast is shown.
					if (Files != null && Files.length >= 5) {
						// oldest files first
						Arrays.sort(Files, new Comparator<File>() {
							public int compare(File arg0, File arg1) {
								return Long.compare(arg0.lastModified(), arg1.lastModified());
							}
						});

						// Deletes one file when there are fewer than 10, otherwise a tenth rounded
						// down. For example, 7 files delete 1, 25 files delete 2, and 103 files
						// delete 10.
						int count = Files.length < 10 ? 1 : Files.length / 10;
						for (int i = 0; i < count; i++) {
							Files[i].delete();
						}
						
						// If space is still under 2 MiB, another pass starts on a new thread. This
						// repeats until space is sufficient or fewer than 5 files remain.
						if(isNoFreeSpace()){
							deleteOldRecordFile();
						}

					} else {
						notifyNoFreeSpace();
					}
				}

			}

		}).start();

		
	}
	
	
	private boolean isAUtoRecord(){
		ConfigManager cm = ConfigManager.getInstance();		
		// Auto recording counts as on only when "Enable Record" is 2.
		int autoRecord = cm.getIntConfig("EUI CONFIG MODULE", "Tele Config", "Enable Record");
		return autoRecord == 2;
	}

	
	private boolean isNoFreeSpace() {

		String path = Environment.getDataDirectory().getPath();
		StatFs statFs = new StatFs(path);
		// Both factors are widened to long before multiplying. For example, 1,000,000 blocks of
		// 4096 bytes is 4,096,000,000, which would overflow an int.
		long restM = (long) statFs.getAvailableBlocks() * (long) statFs.getBlockSize();
		
		Log.e(TAG, "remain size for data is " + restM);
		
		// Under 2,097,152 bytes counts as full. For example, 500 blocks of 4096 bytes is
		// 2,048,000, which gives true.
		if (restM < MIN_AVAILABLE_SPACE) {
			return true;			
		}
		return false;
	}

	private void notifyNoFreeSpace() {
		// The toast is posted to the handler because deleteOldRecordFile calls this from a worker
		// thread and record() from a binder thread, and a Toast needs a looper thread.
		Message msg = mEventHandler.obtainMessage(LOW_INTERNAL_STORAGE);
		mEventHandler.sendMessage(msg);
	}

	private void notifyAddCallLogFailed() {
		Message msg = mEventHandler.obtainMessage(ADD_CALLLOG_FAILED);
		mEventHandler.sendMessage(msg);
	}
	
	private class WiredAccessoryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only headset plug events are registered for this receiver; the action check guards
			// against any other intent.
			String action = intent.getAction();
			Log.d(TAG, "action = "+action);
			
			if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
				handleHeadsetPlug(intent);
			}
			
		}
		
	}
	/**
	 * add call log to DB
	 * 
	 * @param callInfo
	 */
	private void addCallLog(CallInfo callInfo) {
		// A null CallInfo is ignored. When space is low, the entry is dropped and the user sees a
		// toast through ADD_CALLLOG_FAILED; otherwise the application's CallLogHelper writes it.
		if (callInfo == null) {
			Log.i(TAG, "addCallLog() failed ! callInfo is invalid.");
			return;
		}
		
		if (isNoFreeSpace()) {
			Log.e(TAG, "addCallLog() failed ! no available space.");
			notifyAddCallLogFailed();
			return;
		}
		
		ASApplication app = (ASApplication) mContext.getApplicationContext();
		CallLogHelper callLogHelper = app.getCallLogHelper();
		
        callLogHelper.addCallLog(callInfo);

	}
		
	
	/**
	 *  An interface class to Call Request Services.
	 */
	class CallBinder extends IAndroidService.Stub {

		/**
		 * The private constructor keeps instances to the single mBinder field of the outer class.
		 */
		private CallBinder() {
		}

		/*** @Volume: setting of conversation volume**/
		@Override
		public void setVolume(int value) throws RemoteException {
			// Most binder methods call the native request first and log afterwards, so the log
			// line marks a completed request.
			requestTalkingVolume(value);
			Log.i(TAG, "setVolume: " + value);
		}

		/*** @Videomode: video layout setting**/
		@Override
		public void setVideoMode(int index, int mode) throws RemoteException {
			requestVideoLayout(index, mode);
			Log.i(TAG, "setVideoMode: " + index);
		}
		
		/*** @setvideoADfile**/
		@Override
		public void setVideoAdFile(String filename) throws RemoteException {
			// Only logs the file name; nothing is passed on.
			Log.i(TAG, "setVideoAdFile: " + filename);
		}

		/*** @Uistate: Call UI status**/
		@Override
		public void setUIState(int state) throws RemoteException {
			requestUIState(state);
			Log.i(TAG, "setUIState: " + state);
		}

		/*** @Inputmethod: Keyboard input method setting**/
		@Override
		public void setInputMethod(int flag, int selectStart) throws RemoteException {
			requestSetInputMethod(flag, selectStart);
			Log.i(TAG, "setInputMethod: " + flag +", "+selectStart);
		}
		
		@Override
		public void setPreDialNumberWithKey(String number, int key, int callid) throws RemoteException {
			// The key goes through KeyCodeMap like pressKey; callid is passed as given.
			key = KeyCodeMap.getCMSKeyCode(key);
			requestSetPreDialNumber(number, key, callid);
			Log.i(TAG, "setPreDialNumberWithKey() number = "+number+" |key = "+key+" |pos = "+callid);
		}
		
		@Override
		public void setPreDialNumber(String number) throws RemoteException {
			// Setting a number without a key uses key 0 and call id -1.
			requestSetPreDialNumber(number, 0, -1);
			Log.i(TAG, "setPreDialNumber() number = "+number);
		}

		/*** @Externline: Set Business extension number**/
		@Override
		public void setExternLine(int value) throws RemoteException {
			requestLine(value);
			Log.i(TAG, "setExternLine: " + value);
		}

		/*** @Currentcall: call conversation opposite ends**/
		@Override
		public void setCurrentCall(int callid) throws RemoteException {
			requestCurrentCall(callid);
			Log.i(TAG, "setCurrentCall: " + callid);
		}

		/*** @Callmode:  conversations mode**/
		@Override
		public void setCallMode(int mode) throws RemoteException {
			requestChannel(mode);
			Log.i(TAG, "setCallMode: " + mode);
		}

		/*** @Callcompletion: call completion Setting**/
		@Override
		public void setCallCompletion(int action) throws RemoteException {
			requestCallCompletion(action);
			Log.i(TAG, "setCallCompletion: " + action);
		}

		/*** @Autoredial: auto redial settings**/
		@Override
		public void setAutoRedial(int action) throws RemoteException {
			requestAutoRedial(action);
			Log.i(TAG, "setAutoRedial: " + action);
		}

		/*** @Selectcall: select a call**/
		@Override
		public void selectCall(int callid) throws RemoteException {
			requestSelectCall(callid);
			Log.i(TAG, "selectCall: " + callid);
		}

		/*** @Presskey: Key access services**/
		@Override
		public void pressKey(int key) throws RemoteException {
			requestPressKey(key);
		}

		/*** @Opendialer: Dialing services**/	
		@Override
		public void openDialerWithNumber(String number) throws RemoteException {
			int keyValue = 0;
			// Key 0 is passed without KeyCodeMap conversion, unlike openDialer.
			requestOpenDialer(number, keyValue);
			Log.i(TAG, "openDialerWithNumber() number = "+number+" key = "+keyValue);
		}
		
		@Override
		public void openDialer(int keyValue) throws RemoteException {
			// The dial string is taken from the Android key code before that code is converted for
			// the native side, so the two conversions must stay in this order.
			String number = ASNumberUtils.getDialPadKeyStr(keyValue);
			keyValue = KeyCodeMap.getCMSKeyCode(keyValue);
			requestOpenDialer(number, keyValue);
			Log.i(TAG, "openDialer() number = "+number+" key = "+keyValue);
		}

		/*** @Makecall: call out services (support video feature)**/
		@Override
		public void makeCall(String number, int media) throws RemoteException {
			
			// Media 1 means video. The number passes the outgoing-number check in
			// makeCallWithPriviledge, with dialed-number updates left enabled.
			makeCallWithPriviledge(number, media == 1);
		
			Log.i(TAG, "makeCall() number = "+number+" |isVideo = "+media);
		}

		/***Get audio codec**/
		public String getAudioCodec(String codec) {
			// The codec and statistics getters read from mASSettings, which only the
			// three-argument constructor sets.
			return mASSettings.getAudioCodec(codec);
		}

		/***Get video decoding codec**/
		public String getVideoDecCodec(String codec) {
			return mASSettings.getVideoDecCodec(codec);
		}
		
		/*** @rtpstatistics: Get the audio encoding RTP bit rate**/
		public int getAudioEncRTPBitRate(String keyName) {
			return mASSettings.getAudioEncRTPBitRate(keyName);
		}
		
		/*** @rtpstatistical: Get the audio decoding RTP bit rate**/
		public int getAudioDecRTPBitRate(String keyName) {
			return mASSettings.getAudioDecRTPBitRate(keyName);
		}
		
		/***resolvelist: Rate video coding**/	
		public int getVideoEncCurrentBitRate(String keyName) {
			return mASSettings.getVideoEncCurrentBitRate(keyName);
		}
		
		/***resolvelist: Rate video decoding**/	
		public int getVideoDecCurrentBitRate(String keyName) {
			return mASSettings.getVideoDecCurrentBitRate(keyName);
		}
		
		/***resolvelist: Video Width decoded**/	
		public int getVideoDecFrameWidth(String keyName) {
			return mASSettings.getVideoDecFrameWidth(keyName);
		}
		
		/***resolvelist: Video Height Decoding**/	
		public int getVideoDecFrameHeight(String keyName) {
			return mASSettings.getVideoDecFrameHeight(keyName);
		}

		/***resolvelist: Video resolution decoding**/	
		public String getVideoDecResolution(String keyName) {
			return mASSettings.getVideoDecResolution(keyName);
		}

		/*** @Registeruicallback: registration callback interface UI**/
		@Override
		public void registerUICallback(IUICallback callback) throws RemoteException {
			// A new callback replaces the current one. Linking it to death lets mDeathHandler
			// clear it if its process dies. If linkToDeath throws because that binder is already
			// dead, no callback is kept.
			mUICallback = callback;
			if (mUICallback != null) {
				try {
					mUICallback.asBinder().linkToDeath(mDeathHandler, 0);
				} catch (RemoteException e) {
					Log.w(TAG, "registerUICallback could not link to "+callback+" binder death");
					mUICallback = null;
				}
			}
			Log.i(TAG, "registerUICallback: " + mUICallback);
		}		
		
		@Override
		public void setMute() throws RemoteException{
			setMuteInternal();
		}
		
		@Override
		public void record(){
			// Recording is refused with a toast when free space is under 2 MiB. Key 36 is the same
			// code UsbStorageReceiver sends to stop a recording on removed media.
			if (isNoFreeSpace()) {
				Log.e(TAG, "record() failed ! no available space.");
				notifyNoFreeSpace();
				return;
			}
			requestKey(36);
		}
		
		@Override
		public void callTransfer(){
			// These call actions each send one fixed native key code rather than a dedicated
			// native request.
			requestKey(77);
		}

		@Override
		public void callForward(){
			requestKey(88);
		}

		@Override
		public void callHold(){
			requestKey(58);
		}

		@Override
		public void conference(){
			requestKey(60);
		}

		@Override
		public void split(){
			requestKey(115);
		}

        @Override
        public void newCall(){
            requestKey(140);
        }

		@Override
		public void hangup(){
			requestKey(135);
		}

		@Override
		public void cancel(){
			requestKey(106);
		}
		
		@Override
		public void audio(){
			requestKey(141);
		}
		
		@Override
		public void video(){
			requestKey(142);
		}

		/***@acceptvideoinvited: To consent to switch to video**/
		@Override
		public void acceptVideoInvited() throws RemoteException {
			requestKey(3);
		}

		/**
		 * Accepts the call and does nothing.
		 */
		@Override
		public void videoAD() throws RemoteException {
		}

		/*** @Redial:  redial**/
		@Override
		public void redial() throws RemoteException {
			requestKey(63);
		}
		
		/*** @localsurface: Local preview Surface**/
		@Override
		public void setLocalSurface(Surface surface) throws RemoteException {
			requestSetLocalSurface(surface);
		}
		
		/*** @remotesurface: Remote video Surface**/
		@Override
		public void setRemoteSurface(Surface surface) throws RemoteException {
			requestSetRemoteSurface(surface);
		}

		/*** @Surface: other windows Surface**/
		@Override
		public void setSurface(int index, Surface surface) throws RemoteException {
			requestSetSurface(index, surface);
		}
		
		/*** @Teststart:test Start**/
		@Override
		public void startTest() throws RemoteException {
			// The test runs on a new thread so the binder call returns without waiting for the
			// native work.
			new Thread(new Runnable() {
				@Override
				public void run() {
					requestStartTest();
				}
			}).start();
		}

		/*** @Teststop:test stop**/
		@Override
		public void stopTest() throws RemoteException {
			new Thread(new Runnable() {
				@Override
				public void run() {
					requestStopTest();
				}
			}).start();
		}

		/**
		 *=================================
		 *  support multi-Session
		 *=================================
		 * **/
		/*** @All: Get call information**/
		@Override
		public CallInfo[] getAllCallInfos() {
			return requestGetAllCallInfos();
		}
		
	    @Override
        public void pressKeyWithSession(int keycode, int[] sessions, int count) {
            // Only the key is converted; the session array and count pass through unchanged.
            keycode = KeyCodeMap.getCMSKeyCode(keycode);
            requestKeyWithSession(keycode, sessions, count);
        }
		
        @Override
        public void getMediaStatus(int callid) {
            requestGetMediaStatus(callid);
        }

        @Override
        public void setFpsLevel(int level) {
            requestSetFpsLevel(level);
        }
	    
        @Override
        public CallInfo getCallInfo(int callid) {
            return requestGetCallInfo(callid);
        }
		
	}
	
	public void setMuteInternal(){
		// Toggles mute from the current state: offhook reads the microphone, otherwise the ringer.
		// For example, a currently muted microphone gives onEventMute(0), which sets the
		// microphone mute to false.
		ASApplication app = (ASApplication)(mContext.getApplicationContext());
        boolean isMute;
        if (app.getPhoneState() == PHONE_STATE_OFFHOOK){
            isMute = app.getASAudioManager().isMicrophoneMute();
        }else{
            isMute = app.getASAudioManager().isRingerSilent();
        }
        onEventMute(isMute ? 0 : 1);
	}
	
	public void requestCallBack(){
		// Calls back the newest missed call through the same path as a log redial, or shows a
		// toast when there is none.
		CallLogInfo callLogInfo = getLastCallLogInfo(Calls.MISSED_TYPE);
		if (callLogInfo != null) {
			makeCallByCallLogInfo(callLogInfo);
		}else {
			Message mesg = mEventHandler.obtainMessage(NO_LAST_MISSED_CALL);
			mEventHandler.sendMessage(mesg);
		}
	}
	
	/**
	 * ============================================================
	 * Volume, tones, ringtone used by system
	 * ============================================================
	 **/
	public void handleHeadsetPlug(Intent intent) {
		// A missing "state" extra counts as 0, unplugged. The raw value goes to the native side as
		// device 3.
		int state = intent.getIntExtra("state", 0);
		mIsHeadsetOn = (state==1);
		Log.i(TAG, "handleHeadsetPlug mIsHeadsetOn = " + mIsHeadsetOn);
		requestSetAudioDeviceState(3, state);
	}
	
	public void registerReceivers() {
		// Only ACTION_HEADSET_PLUG is registered here; it is a sticky broadcast, so the current
		// plug state can be delivered as soon as the receiver registers.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		mContext.registerReceiver(mWiredAccessoryReceiver, intentFilter);
		Log.d(TAG, "register receivers");
	}
	
	public void unregisterReceivers() {
		mContext.unregisterReceiver(mWiredAccessoryReceiver);
		Log.d(TAG, "unregister receivers");
	}
	
	public void registerBluetoothReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for headset-profile connection changes; other Bluetooth events never reach
        // BluetoothReceiver.
        intentFilter.addAction("android.bluez.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        mContext.registerReceiver(mBluetoothReceiver, intentFilter);
    }
	
	private class EventHandler extends Handler {
		/**
		 * Stored but handleMessage uses the outer instance's fields directly.
		 */
		private ASCall mASCall;

		public EventHandler(ASCall andService, Looper looper) {
			super(looper);
			mASCall = andService;
		}

		@Override
		public void handleMessage(Message msg) {
			// For CHANGE_HANDSET_MODE, status 1 selects channel 2. Status 0 selects 3 if a wired
			// headset is plugged, else -1. The channel goes to the audio manager as is, and -1 is
			// broadcast as AUDIO_DEVICE_NONE.
			int status = 0;
			switch (msg.what) {
			case CHANGE_HANDSET_MODE: {
				//get status
				status = msg.arg1;

				ASApplication app = (ASApplication)(mContext.getApplicationContext());

				int change = -1;
				if (status == 1) {//off-hook
					change = 2;
				} else if (0 == status) {
					boolean isHeadsetOn = app.getAudioManager().isWiredHeadsetOn();
					change = isHeadsetOn ? 3 : change;
				} else
					change = -1;

				Log.i(TAG,"change mode = " + change);
				
				app.getASAudioManager().setAudioChannel(change);
				
				if(change == -1){
					change = ASCall.AUDIO_DEVICE_NONE;
				}

				notifyEptMode(change);

				break;
			}
			case ADD_CALLLOG_FAILED:
				// All toast cases run here, on the handler's looper, whichever thread sent the
				// message.
				Toast.makeText(mContext, R.string.low_internal_storage_add_calllog_failed, Toast.LENGTH_LONG).show();
				break;
			case NO_LAST_DAILERINFO:
				Toast.makeText(mContext, R.string.no_last_dialerinfo, Toast.LENGTH_LONG).show();
				break;
			case NO_LAST_MISSED_CALL:
				Toast.makeText(mContext, R.string.no_last_missed_call_info, Toast.LENGTH_LONG).show();
				break;
			case LOW_INTERNAL_STORAGE:
				Toast.makeText(mContext, R.string.low_internal_storage_view_title, Toast.LENGTH_LONG).show();
				break;

			default:
				Log.e(TAG, "Unknown message type " + msg.what);
				break;
			}
		}
	}

	private void notifyEptMode(int device) 
	{        
	    // Only devices 0 to 3 are broadcast to all users; for example, 4 (Bluetooth) and 5 are
	    // logged but not sent.
	    Log.d(TAG,"notifyEptMode:" + device);
        
        if (device >= AUDIO_DEVICE_NONE && device <= AUDIO_DEVICE_WIRED_HEADSET)
        {
            Intent statSysIntent = new Intent();
            statSysIntent.setAction(ACTION_AUDIO_DEVICE_CHANGED);
            statSysIntent.putExtra("device", device);
            mContext.sendBroadcastAsUser(statSysIntent, UserHandle.ALL);   
        }
	}
	
	private void notifyCallState(int state, String number){
        // Sets the app's phone state first, then tells the telephony registry. A RemoteException
        // there is ignored, so the local state stays set.
        Log.i(TAG, "notifyCallState state = "+state+" number = "+number);
        ASApplication app = (ASApplication)(mContext.getApplicationContext());
        app.setPhoneState(state);
        try {
            app.getITelephonyRegistry().notifyCallStateForAllSubs(state, number);
        } catch (RemoteException e) {
        }
    }

	private void notifyCallStateChanged(int callState){
        // Stores the code in the application, where showHandsetTipsDialog checks for 0, and
        // broadcasts it to all users.
        ASApplication app = (ASApplication)(mContext.getApplicationContext());
        app.setCallState(callState);
        Intent intent = new Intent(ACTION_CALL_STATE_CHANGED);
        intent.putExtra(EXTRA_STATE, callState);
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }
	
	/*
     * ===================================================================================
     * Receivers
     * ===================================================================================
     */
	   private class UsbStorageReceiver extends BroadcastReceiver {

	        @Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	            Log.d(TAG, "action = "+action);
	            
	            Uri audioUri = intent.getData();
	            if(null != audioUri)
	            {
	                audioUri.getLastPathSegment();
	            }
	            
	            
	            // Only bad removal and unmount matter. Eject and mount are registered but pass
	            // through. A running recording is stopped only when its path names removable media
	            // ("udisk" or "extsd").
	            if(Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)){
	                if(ASCall.RECORD_START == mRecordStatus){
	                    ConfigManager cm = ConfigManager.getInstance();
	                    final String recordPath = cm.getStringConfig("EUI CONFIG MODULE", "Tele Config", "Record File Path");
	                    if(recordPath.contains("udisk") || recordPath.contains("extsd"))
	                    {
	                        requestKey(36);
	                        // Marked stopped locally, so another removal event does not send key
	                        // 36 again before onSessionRecord reports a new start.
	                        mRecordStatus = ASCall.RECORD_STOP;
	                    }
	                }
	            }
	            
	        }
	        
	    }
	
	
	 private class UsbCameraReceiver extends BroadcastReceiver {

	        @Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	            Log.d(TAG, "action = "+action);
	            
	            // Only logs the camera id and event; -1 means the extra was missing.
	            if(action.equals("android.intent.action.USB_CAMERA_PLUG")){
	                int cameraId = intent.getIntExtra("cameraId", -1);
	                int event = intent.getIntExtra("event", -1);
	                Log.d(TAG, "cameraId = " + cameraId+" event = "+event);
	            }
	            
	        }
	        
	    }
	 

    private class BluetoothReceiver extends BroadcastReceiver {
        private BluetoothReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Events without a device extra are ignored entirely.
            BluetoothDevice remoteDevice = (BluetoothDevice)intent.getParcelableExtra("android.bluez.bluetooth.device.extra.DEVICE");
            if(remoteDevice != null) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                String localAddr = adapter.getAddress();
                // An adapter state of 12 is reported as 1 and any other state as 0.
                int adapterState = adapter.getState() == 12 ? 1 : 0;
                String headsetAddr = remoteDevice.getAddress();
                Log.d("ASCall", "Bluetooth Adapter Address: " + localAddr + " State:" + adapterState);
                Log.d("ASCall", "Bluetooth Headset Address: " + headsetAddr);
                if(action.equals("android.bluez.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
                    int newstate = intent.getIntExtra("android.bluez.bluetooth.profile.extra.STATE", 0);
                    // State 2 reports device 4 on, together with the adapter and headset info with
                    // status 1; state 0 reports them off. Any other state is ignored.
                    if(newstate == 2) {
                        Log.d("ASCall", "Bluetooth Headset connected");
                        ASCall.this.requestSetAudioDeviceState(4, 1);
                        ASCall.this.requestSetBluetoothAdapterInfo(localAddr, adapterState);
                        ASCall.this.requestSetBluetoothHeadsetInfo(headsetAddr, 1);
                    } else if(newstate == 0) {
                        Log.d("ASCall", "Bluetooth Headset disconnected");
                        ASCall.this.requestSetAudioDeviceState(4, 0);
                        ASCall.this.requestSetBluetoothAdapterInfo(localAddr, adapterState);
                        ASCall.this.requestSetBluetoothHeadsetInfo(headsetAddr, 0);
                    }
                }

            }
        }
    }
    
    public void registerUsbStorageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Media intents carry file: data, so the filter needs that data scheme for them to match.
        intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addDataScheme("file");
        mContext.registerReceiver(mUsbStorageReceiver, intentFilter);
        Log.d(TAG, "register UsbStorageReceiver");
    }
    
    public void unregisterUsbStorageReceiver() {
        mContext.unregisterReceiver(mUsbStorageReceiver);
        Log.d(TAG, "unregister UsbStorageReceiver");
    }
    
    public void registerUsbCameraReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.USB_CAMERA_PLUG");
        mContext.registerReceiver(mUsbCameraReceiver, intentFilter);
        Log.d(TAG, "register UsbCameraReceiver");
    }
    
    public void unregisterUsbCameraReceiver() {
        mContext.unregisterReceiver(mUsbCameraReceiver);
        Log.d(TAG, "unregister UsbCameraReceiver");
    }
	
    private class DssKeyPanelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG,"action = " +action);
            
            if(action.equals("com.telvivik.dsskey.intent.action.EVENT_DSSKEY_STATE")){
                // The extra defaults to false when absent, which allows the tips dialog again.
                mShowDssKeyPanel = intent.getBooleanExtra("SHOW_DSSKEY_PANEL", false);
                Log.d(TAG,"DssKeyPanelReceiver mShowDssKeyPanel = " +mShowDssKeyPanel);
            }
            
        }
        
    }
    
    public void registerDssKeyPanelReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telvivik.dsskey.intent.action.EVENT_DSSKEY_STATE");
        mContext.registerReceiver(mDssKeyPanelReceiver, intentFilter);
        Log.d(TAG, "register DssKeyPanelReceiver");
    }
    
    public void unregisterDssKeyPanelReceivers() {
        mContext.unregisterReceiver(mDssKeyPanelReceiver);
        Log.d(TAG, "unregister DssKeyPanelReceiver");
    }
    
    
    
    /**
     * handle the system tones according to the type and state
     * @param type
     * @param state
     */
    private void handleEventPlayPhoneTone(CallInfo callinfo, int type, int state){
        // Types 1, 3, 4, 5 and 7 each play their tone when state is 1 and stop the tone otherwise.
        // Type 1 also stops a playing ring first. Any other type stops the tone.
        Log.i(TAG, "handleEventPlayPhoneTone() type = "+type+ " thread = " + Thread.currentThread().getName()+" state = "+state);
        ASApplication app = (ASApplication)(mContext.getApplicationContext());
        ToneManager toneManager = app.getToneManager();
        RingManager ringManager = app.getRingManager();
        switch(type){
        case 1:
            if(ringManager.isPlaying()){
                ringManager.stopRing();
            }
            if(state == 1){
                toneManager.playTone(ToneManager.TONE_DIALING);
            }else{
                toneManager.stopTone();
            }
            break;
        case 3:
            if(state == 1){
                toneManager.playTone(ToneManager.TONE_BUSY);
            }else{
                toneManager.stopTone();
            }
            break;
        case 4:
            if(state == 1){
                toneManager.playTone(ToneManager.TONE_CALLWAITING);
            }else{
                toneManager.stopTone();
            }
            break;
        case 5:
            if(state == 1){
                toneManager.playTone(ToneManager.TONE_CONGESTION);
            }else{
                toneManager.stopTone();
            }
            break;
        case 7:
            if(state == 1){
                toneManager.playTone(ToneManager.TONE_ALERTING);
            }else{
                toneManager.stopTone();
            }
            break;
        default:
            toneManager.stopTone();
            Log.w(TAG, "handleEventPlayPhoneTone type = "+type + " is invalid.");
            break;
        }
        
    }
    
    private void handleEventPlayNotifyTone(CallInfo callinfo, int type, int key){
        boolean mDTMFToneEnabled = true;
        Log.i(TAG, "handleEventPlayNotifyTone() type = "+type+ " thread = " + Thread.currentThread().getName()+" key = "+key);
        // DTMF sound defaults to enabled when the system setting is missing. The setting only
        // affects type 0; tone types 6, 8 and 9 play regardless.
        if (Settings.System.getInt(mContext.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING, 1) != 1) {
            mDTMFToneEnabled = false;
        }
        ASApplication app = (ASApplication)(mContext.getApplicationContext());
        ToneManager toneManager = app.getToneManager();
        // The key is converted to the form ToneManager expects before the switch, so only type 0
        // uses it.
        key = KeyCodeMap.getASKeyCode(key);
        //DTMF tones are played only if enabled in the system settings
        switch(type){
        case 0:
            if(mDTMFToneEnabled){
                toneManager.playDTMFTone(key);
            }
            break;
        case 6:
            toneManager.playTone(ToneManager.TONE_HOLDING_INFORM);
            break;
        case 8:
            toneManager.playTone(ToneManager.TONE_ERROR);
            break;
        case 9:
            toneManager.playTone(ToneManager.TONE_PROMPT);
            break;
        default:
            toneManager.stopTone();
            Log.w(TAG, "handleEventPlayNotifyTone type = "+type + " is invalid.");
            break;
        }
        
    }
    
    /**
     * handle the system ring according to the CallInfo and state
     * @param ci
     * @param state
     */
    private void handleEventPlayRing(CallInfo ci, int state){
        // State 0 stops the ring. Any nonzero state with a number publishes offhook then ringing,
        // broadcasts the incoming call, lights the incoming LED and sets the ringing audio mode.
        // Only state 1 actually plays the ring.
        Log.d(TAG, "handleEventPlayRing state = "+state+ " number = " + (ci != null ? ci.getCalledNumber() : null));
        if(ci == null){
            Log.e(TAG, "handleEventPlayRing param CallInfo is Null.");
            return;
        }
        ASApplication app = (ASApplication)(mContext.getApplicationContext());
        RingManager ringManager = app.getRingManager();
        ASAudioManager asAudioManager = app.getASAudioManager();
        if (state == 0) {
            ringManager.stopRing();
        } else {
        	String number = ci.getCalledNumber();        	
        	if (TextUtils.isEmpty(number)) {
        		Log.w(TAG,"handleEventPlayRing warning, number for ringing tone search is empty!!!");
        	} else {
        		// Publishing offhook before ringing makes listeners see a state change even when
        		// the phone was already ringing.
        		notifyCallState(PHONE_STATE_OFFHOOK, null);
        		notifyCallState(PHONE_STATE_RINGING, number);				
        		sendNewIncomingBroadcast(number);	
        		ASLedUtils.getInstance(mContext).setIncomingCallLed(true);
        		asAudioManager.setAudioMode(PHONE_STATE_RINGING, 5);
        		if (state == 1) {
        			// The default ringtone's file path is sent to the native side for Bluetooth
        			// SCO with state 2 before the local ring starts.
        			requestPlayRingOnBluetoothSco(getRingTonePath(RingtoneManager.getActualDefaultRingtoneUri(mContext,RingtoneManager.TYPE_RINGTONE)), 2);
        			ringManager.ring(ci);
        		}
        	}
        }
    }
    
    public String getRingTonePath(Uri ringToneUri) {
        // Returns "" when the URI is null, the query finds no row, or SQLite throws.
        String ringtonePath= "";
        if (ringToneUri != null) {
            try {
                Cursor cr = mContext.getContentResolver().query(ringToneUri, new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null);
                if (cr != null) {
                    if (cr.moveToFirst()) {
                        ringtonePath = cr.getString(0);
                    }
                    cr.close();
                }
            } catch (SQLiteException sqle) {
                sqle.printStackTrace();
            }
        }

        Log.v(TAG, "ToneSettings  getRingTonePath: ringToneUri = " + ringToneUri 
                       + "; ringtonePath = " + ringtonePath );
        return ringtonePath;
    }
    
    private void sendNewIncomingBroadcast(String number){
        // The number extra is added only when known; the broadcast goes to all users.
        Intent intent = new Intent(ACTION_NEW_INCOMING_CALL);
        if (number != null) {
            intent.putExtra(EXTRA_NUMBER, number);
        }
        Log.v(TAG, "Broadcasting intent: " + intent + ". number = " + number);
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL);
    }
    
    private void sendNewOutgoingBroadcast(String number){
        // An ordered broadcast that only holders of PROCESS_OUTGOING_CALLS receive, with the
        // number as the initial result data and RESULT_OK as the initial code.
        Intent broadcastIntent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
        if (number != null) {
            broadcastIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        }
        Log.v(TAG, "Broadcasting intent: " + broadcastIntent + ". number = " + number);
        mContext.sendOrderedBroadcast(broadcastIntent, android.Manifest.permission.PROCESS_OUTGOING_CALLS,
                null, null, Activity.RESULT_OK, number, null);
    }

    /**
     * 
     * @param number
     * @param isVideo
     */
    public void makeCallWithPriviledge(String number, boolean isVideo){
        // Dialed-number updates stay enabled by default.
        makeCallWithPriviledge(number, isVideo, false);
    }
    
    public void makeCallWithPriviledge(String number, boolean isVideo, boolean disableDialedNumberUpdate){
        boolean canMakeCall = true;
        if(!ASNumberUtils.isAbleOutgoingNumber(mContext, number)){
            canMakeCall = false;
        }
        requestMakeCall(number, 0, isVideo?1:0, -1, canMakeCall?1:0, disableDialedNumberUpdate ? 1:0);
        if(canMakeCall){
            sendNewOutgoingBroadcast(number);
        }
    }
    
    private void sendCallMuteToSystemUI(int state){
        // Tells the system UI the mute state; onStateIdle sends 0 to clear it.
        Intent intent = new Intent(ACTION_CALL_MUTE);
        intent.putExtra(EXTRA_MUTE_STATE, state);
        mContext.sendBroadcast(intent);
    }

    private void showHandsetTipsDialog(){
    	ASApplication app = (ASApplication)(mContext.getApplicationContext());
    	// Hides any visible dialog first, so a second call does not show it twice.
    	hideHandsetTipsDialog();
    	if(app.getCallState() == 0 && mIsHandsetOffhook && 
    			mHandsetTipsDialog != null && this.isLauncher() && !mShowDssKeyPanel){  
    		mHandsetTipsDialog.show();
    	}
    }
    
    
    /**
     * Kept as one instance so removeCallbacks can cancel a pending show.
     */
    private Runnable mHandsetTips = new Runnable() {
    	@Override
    	public void run() {
    		showHandsetTipsDialog();
    	}
    	
    };
    
    private void showHandsetTipsDialogDelay(long delay){
    	// Replaces any pending show with a new one after delay; a null handler means no show is
    	// scheduled.
    	hideHandsetTipsDialog();
    	if(mEventHandler != null){    		
    		mEventHandler.removeCallbacks(mHandsetTips);
    		mEventHandler.postDelayed(mHandsetTips, delay);
    	}
    }
    
    private void hideHandsetTipsDialog(){
    	// Also cancels a pending delayed show, so a call starting within the delay keeps the
    	// dialog hidden.
    	if(mHandsetTipsDialog != null){    		
    		mHandsetTipsDialog.dismiss();
    	}
    	if(mEventHandler != null){    		
    		mEventHandler.removeCallbacks(mHandsetTips);
    	}
    }
    
    public boolean isLauncher(){
    	// Checks the base activity of the top task. A class name containing "launcher" in any case
    	// counts; for example, "com.x.home.Launcher" lowercases to a name containing it and gives
    	// true.
    	boolean isLauncher = false;
    	ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).baseActivity;
		String name = cn.getClassName();
		if(name.toLowerCase().contains("launcher")){
			isLauncher = true;
		}
		return isLauncher;
    }
    
    /**
     * Entry points into the native engine through JNI. Callers in this class ignore their int
     * results; only the CallInfo lookups return values that are used.
     */
    public native int requestInitASCall();
	public native int requestKey(int key);
	public native int requestVideoLayout(int index, int mode);
	public native int requestSetPreDialNumber(String number, int key, int callid);
	public native int requestOpenDialer(String number, int key);
	public native int requestTalkingVolume(int volume);
	
	public native void startThread(int mode);

	public native int requestUIState(int state);
	public native CallInfo requestGetCallInfo(int callid);
	
	/*************************************************************
	 *One test method
	 *************************************************************/
	public native int requestStartTest();
	public native int requestStopTest();
	public native int requestSetLocalSurface(Surface surface);
	public native int requestSetRemoteSurface(Surface surface);

	public native int requestSetBluetoothAdapterInfo(String address, int status);
	public native int requestSetBluetoothHeadsetInfo(String address, int status);
	public native int requestSetCustomData(int data);
	public native int requestStartRing(int callid, int startRing);
	public native int requestStopRingOnBluetoothSco();
	public native int requestPlayToneOnBluetoothSco(int type, int state);
	public native int requestPlayRingOnBluetoothSco(String path, int state);
	public native int requestStopToneOnBluetoothSco();
	public native int requestSetSurface(int index, Surface surface);
	public native int requestSendInputEvent(int type, int code, int value, int flag);


	
	/**
    *=================================
    * Added support multi-Session
    * ================================
    * **/
	public native int requestMakeCall(String number, int line, int media, int callid, int isAbleOutgoing, int disableRecord);
	public native int requestMuteStateSet(int value);
	public native int requestGetSelectedLine();
	public native int requestCurrentCall(int callid);
	public native int requestChannel(int channel);
	public native int requestCallCompletion(int action);
	public native int requestAutoRedial(int action);
	public native int requestSelectCall(int callid);
	public native int requestLine(int externLine);
	
	public native int requestSetLed(int led, int color, int state, int blink);
	
	
    /**
     * Callers pass device 3 for the wired headset and 4 for the Bluetooth headset, matching the
     * AUDIO_DEVICE_ constants, with state 1 or 0.
     */
    public native int requestSetAudioDeviceState(int device, int state);
    public native int requestKeyWithSession(int key,int[] sessionId,int length);
    public native int requestGetMediaStatus(int callid);
     
    /**
     * =================================
     * Change the frame rate
     *==================================*/
    public native int requestSetFpsLevel(int level);

    /*
     * Mtservice give api to set inputmethod of a call.
     */
    public native int requestSetInputMethod(int sessionId, int type);
    public native CallInfo[] requestGetAllCallInfos();

	
}
