/*
 * Serves as the process-wide hub for the phone service: onCreate builds the tone, ring, audio, SIP
 * message, call-log and mDNS helpers and initializes the static call, phone-interface and
 * Bluetooth services with this context. Other components register their own instances (call,
 * config, app, settings, screen saver, TR-069, handsfree) through the setters, and any code
 * holding the Application can fetch them back. Framework services are looked up on first use and
 * cached in fields. Two wake locks are kept as fields and guarded by the instance lock. Four
 * app-local helpers are handed out by name through the overridden getSystemService.
 */
package com.telvivik.mtservice;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluez.server.BluetoothServer;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephonyRegistry;
import com.telvivik.mtservice.bluetooth.BluetoothHandsfree;
import com.telvivik.mtservice.config.ConfigCallbackManager;
import com.telvivik.mtservice.screensaver.ScreenSaverManager2;
import com.telvivik.mtservice.tr069.TR069Manager;
import com.telvivik.mtservice.utils.ASAudioManager;
import com.telvivik.mtservice.utils.ASLedUtils;
import com.telvivik.mtservice.utils.RingManager;
import com.telvivik.mtservice.utils.SipMessageManager;
import com.telvivik.mtservice.utils.ToneManager;

public class ASApplication extends Application {
    public static final String TAG = "ASApplication";
    /**
     * Constant true, so the thread-name log in onCreate is always emitted.
     */
    private final boolean DEBUG = true;

    private RingManager mRingManager;
    private ToneManager mToneManager;
    private ASAudioManager mASAudioManager;
    private SipMessageManager mSipMessageManager;
    private MDnsManager mMDnsManager;

    private ASCall mASCall;
    private ASConfig mASConfig;
    private ASApp mASApp;
    private ASSettings mASSettings;
    private ScreenSaverManager2 mScreenSaverManager;
    private TR069Manager mTR069Manager;

    private BluetoothHandsfree mFvlBluetoothHandsfree;

    private AudioManager mAudioManager;
    private TelephonyManager mTelephonyManager;

    /**
     * Holds a TelephonyManager CALL_STATE_* value and starts at CALL_STATE_IDLE; unlike
     * mCallState, its accessors are not synchronized.
     */
    private int mPhoneState;
    /**
     * Read and written only under the instance lock; it keeps the int default of 0 until
     * setCallState is first called.
     */
    private int mCallState;

    private ITelephonyRegistry mITelephonyRegistry;
    private PowerManager mPowerManager;
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private PowerManager.WakeLock mPartialWakeLock;
    private PowerManager.WakeLock mFullWakeLock;

    private CallLogHelper mCallLogHelper;

    private CallNotifications mCallNotifications;
    private ConfigCallbackManager mConfigManager;
    private MCastNotification mMCastNotification;
    private MWIManagerService mMWIManager;

    private boolean hasRPC = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (DEBUG) Log.i(TAG, "thread = " + Thread.currentThread().getName());
        // The static services are set up before the per-app managers below are constructed, using
        // this Application as their context.
        CallManagerService.init(this);

        // The returned instance is not kept; the call is made only so the LED helper is created
        // with this context.
        ASLedUtils.getInstance(this);

        mToneManager = new ToneManager(this);
        mRingManager = new RingManager(this);
        mASAudioManager = new ASAudioManager(this);
        mSipMessageManager = new SipMessageManager(this);
        mCallLogHelper = new CallLogHelper(this);

        mMDnsManager = new MDnsManager(this);

        // The notification is created eagerly here, so getNotification normally returns this same
        // object.
        mNotification = new Notification();
        // The phone state is reset to idle explicitly; the call state is not set in onCreate.
        mPhoneState = TelephonyManager.CALL_STATE_IDLE;
        PhoneInterfaceManager.init(this);
        BluetoothServer.init(this);
    }

    @Override
    public void onTerminate() {
    }

    public CallLogHelper getCallLogHelper() {
        return mCallLogHelper;
    }

    public void setPhoneState(int state) {
        mPhoneState = state;
    }

    public int getPhoneState() {
        return mPhoneState;
    }

    public synchronized void setCallState(int state) {
        mCallState = state;
    }

    public synchronized int getCallState() {
        return mCallState;
    }

    public void setASCall(ASCall asCall) {
        mASCall = asCall;
    }

    public ASCall getASCall() {
        return mASCall;
    }

    public void setASConfig(ASConfig asConfig) {
        mASConfig = asConfig;
    }

    public ASConfig getASConfig() {
        return mASConfig;
    }

    public void setASApp(ASApp asApp) {
        mASApp = asApp;
    }

    public ASApp getASApp() {
        return mASApp;
    }

    public void setASSettings(ASSettings settings) {
        mASSettings = settings;
    }

    public ASSettings getASSettings() {
        return mASSettings;
    }

    public void setScreenSaverManager(ScreenSaverManager2 manager) {
        mScreenSaverManager = manager;
    }

    public ScreenSaverManager2 getScreenSaverManager() {
        return mScreenSaverManager;
    }

    public void setTR069Manager(TR069Manager manager) {
        mTR069Manager = manager;
    }

    public TR069Manager getTR069Manager() {
        return mTR069Manager;
    }

    public RingManager getRingManager() {
        return mRingManager;
    }

    public ToneManager getToneManager() {
        return mToneManager;
    }

    public ASAudioManager getASAudioManager() {
        return mASAudioManager;
    }

    public SipMessageManager getSipMessageManager() {
        return mSipMessageManager;
    }

    public void setBluetoothHandsfree(BluetoothHandsfree bluetoothHandsfree) {
        mFvlBluetoothHandsfree = bluetoothHandsfree;
    }

    public BluetoothHandsfree getBluetoothHandsfree() {
        return mFvlBluetoothHandsfree;
    }

    public MDnsManager getMDnsManager() {
        return mMDnsManager;
    }

    /**
     * The first call looks the service up and later calls return the cached instance; the lookup
     * goes through the overridden getSystemService, which passes these framework names on to
     * super.
     */
    public AudioManager getAudioManager() {
        if (mAudioManager == null)
            mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager;
    }

    public TelephonyManager getTelephonyManager() {
        if (mTelephonyManager == null)
            mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyManager;
    }

    /**
     * The binder is fetched by name from ServiceManager. If that service is not registered yet,
     * asInterface gets a null binder and returns null, so the field stays null and the next call
     * tries again.
     */
    public ITelephonyRegistry getITelephonyRegistry() {
        if (mITelephonyRegistry == null)
            mITelephonyRegistry = ITelephonyRegistry.Stub.asInterface(ServiceManager
                    .getService("telephony.registry"));
        return mITelephonyRegistry;
    }

    public PowerManager getPowerManager() {
        if (mPowerManager == null)
            mPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        return mPowerManager;
    }

    public NotificationManager getNotificationManager() {
        if (mNotificationManager == null)
            mNotificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        return mNotificationManager;
    }

    public Notification getNotification() {
        if (mNotification == null)
            mNotification = new Notification();
        return mNotification;
    }

    /**
     * A single lock object is reused across calls. Wake locks are reference counted by default, so
     * the isHeld check keeps repeated acquires from stacking; otherwise two acquires would need
     * two releases before the CPU could sleep.
     */
    public synchronized void acquirePartialWakeLock() {
        if (mPartialWakeLock == null)
            mPartialWakeLock = getPowerManager().newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    "ASCall");

        if (!mPartialWakeLock.isHeld()) {
            Log.v(TAG, "acquire PartialWakeLock");
            mPartialWakeLock.acquire();
        }
    }

    /**
     * Clearing the field after release means the next acquirePartialWakeLock builds a fresh lock.
     * Calling this when nothing is held does nothing.
     */
    public synchronized void releasePartialWakeLock() {
        if (mPartialWakeLock != null && mPartialWakeLock.isHeld()) {
            mPartialWakeLock.release();
            mPartialWakeLock = null;
            Log.v(TAG, "release PartialWakeLock");
        }
    }

    /**
     * The ACQUIRE_CAUSES_WAKEUP flag turns the screen on at acquire time rather than only keeping
     * it on. The isHeld check has the same one-hold rule as the partial lock.
     */
    public synchronized void acquireFullWakeLock() {
        if (mFullWakeLock == null)
            mFullWakeLock = getPowerManager().newWakeLock(
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "ASCall");

        if (!mFullWakeLock.isHeld()) {
            Log.v(TAG, "acquire FullWakeLock");
            mFullWakeLock.acquire();
        }
    }

    /**
     * A new lock is built on every call and not stored, so releaseFullWakeLock cannot end it; it
     * is released only when the timeout expires. Because a fresh lock is never held, the else
     * branch is reached only when msec is zero or negative. For example, msec = 0 logs the error
     * and acquires nothing.
     */
    public synchronized void acquireFullWakeLockTimeout(long msec) {
        PowerManager.WakeLock fullWakeLock = getPowerManager().newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "ASCall");

        if (!fullWakeLock.isHeld() && msec > 0) {
            Log.v(TAG, "acquire FullWakeLock");
            fullWakeLock.acquire(msec);
        } else {
            Log.e(TAG, "acquireFullWakeLockTimeout failed. timeout = " + msec);
        }
    }

    /**
     * Affects only the lock from acquireFullWakeLock; after release the field is cleared so the
     * next acquire creates a new one.
     */
    public synchronized void releaseFullWakeLock() {
        if (mFullWakeLock != null && mFullWakeLock.isHeld()) {
            mFullWakeLock.release();
            mFullWakeLock = null;
            Log.v(TAG, "release FullWakeLock");
        }
    }

    /**
     * Both conditions must hold: the keyguard is showing and it is secured by a PIN, pattern or
     * password. A swipe-only lock screen returns false.
     */
    public boolean isScreenLocked() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km.isKeyguardLocked() && km.isKeyguardSecure())
            return true;
        return false;
    }

    // App-local services are created lazily; other names go to the framework.
    @Override
    public Object getSystemService(String name) {
        // The name is the receiver of equals, so a null name skips every branch and is passed on
        // to super. Each helper is built on the first request and the same instance is returned
        // after that.
        if ("CallNotifications".equals(name)) {
            if (mCallNotifications == null)
                mCallNotifications = CallNotifications.makeCallNotifications(this);
            return mCallNotifications;
        } else if ("ConfigCallbackManager".equals(name)) {
            if (mConfigManager == null)
                mConfigManager = ConfigCallbackManager.createConfigManager(this);
            return mConfigManager;
        } else if ("MCastNotification".equals(name)) {
            if (mMCastNotification == null)
                mMCastNotification = MCastNotification.makeMCastNotification(this);
            return mMCastNotification;
        } else if ("MWIManagerService".equals(name)) {
            if (mMWIManager == null)
                mMWIManager = MWIManagerService.createMWIManagerService(this);
            return mMWIManager;
        }
        // All names not matched above, including the framework ones used by the cached getters,
        // reach the standard Context lookup.
        return super.getSystemService(name);
    }

    public boolean hasRPC() {
        return hasRPC;
    }

    static {
        System.loadLibrary("bluez_bluetooth_jni");
    }
}
