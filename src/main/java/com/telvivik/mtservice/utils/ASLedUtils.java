/*
 * Drives the device LEDs by turning requests into ASCall.requestSetLed calls, and picks the state
 * of the system LED from a bit mask of pending events. Each event setter flips its bit in
 * mSysLedType and then calls updateSystemLedStatus. That method reads the phone state and the
 * Display Config LED switches, then applies the first rule that matches. One instance is shared
 * through getInstance. Its constructor schedules a first refresh after three seconds, and
 * initSystemLed runs again whenever the powerwidget preference or the Display Config section
 * changes.
 */
package com.telvivik.mtservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.telvivik.config.ConfigManager;
import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.ASCall;
import com.telvivik.mtservice.config.ConfigCallbackManager;
import com.telvivik.mtservice.config.ConfigChangedProcessor;

public class ASLedUtils {

    private static final boolean DEBUG = false;
    private static final String TAG = "ASLedUtils";
    /**
     * Built on the first getInstance call; every later call returns this same object.
     */
    private static ASLedUtils sInstance = null;
    private Context mContext;
    /**
     * Last level written by setSystemLed, LED_ON or LED_OFF, stored through setSysLedStatus.
     */
    private int mSysLedStatus;
    /**
     * Bit set of MASK_SYS_LED_* flags for the events now pending; it starts at MASK_SYS_LED_NONE
     * and only setSysLedType changes it.
     */
    private int mSysLedType;

    /**
     * First argument of setLed. The mute index is shared by speaker mute and microphone mute.
     */
    public static final int LED_INDEX_SYS = 0;
    public static final int LED_INDEX_MUTE = 1;
    public static final int LED_INDEX_SPK = 2;

    /**
     * Status values for setLed. In this class only LED_FLASH is sent with non-zero on and off
     * periods; LED_ON and LED_OFF always go out with 0, 0.
     */
    public static final int LED_OFF = 0;
    public static final int LED_ON = 1;
    public static final int LED_FLASH = 2;

    public static final int LED_FLASH_NONE = 0;
    public static final int LED_FLASH_SLOW = 1;
    public static final int LED_FLASH_FAST = 2;

    /**
     * System led type mask
     */
    public static final int MASK_SYS_LED_NONE = 0x00000000;
    /**
     * One bit per event, so several events can be pending at once; for example, a missed call plus
     * an SMS gives 0x00000011.
     */
    public static final int MASK_SYS_LED_MISSED_CALL = 0x00000001;
    public static final int MASK_SYS_LED_INCOMING_CALL = 0x00000002;
    public static final int MASK_SYS_LED_CALL_WAITING = 0x00000004;
    public static final int MASK_SYS_LED_MWI = 0x00000008;
    public static final int MASK_SYS_LED_SMS = 0x00000010;
    public static final int MASK_SYS_LED_NEWS = 0x00000020;
    public static final int MASK_SYS_LED_MIC_MUTE = 0x00000040;
    public static final int MASK_SYS_LED_SPEAKER_MUTE = 0x00000080;
    public static final int MASK_SYS_LED_NETWORK_DISCONNECT = 0x00000100;
    public static final int MASK_SYS_LED_NO_LINE_REGISTERED = 0x00000200;

    /**
     * The preferences and the listener are both held in fields, because SharedPreferences keeps
     * only a weak reference to a registered listener.
     */
    private final SharedPreferences mPreferences;
    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferencesChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Only the powerwidget key triggers a refresh; other keys in the same preferences file
            // are ignored.
            if ("powerwidget".equals(key)) {
                initSystemLed();
            }
        }
    };

    private ConfigChangedProcessor mConfigProcessor = new ConfigChangedProcessor() {

        @Override
        public boolean isMe(String module, String submodule) {
            // Claims only the Display Config submodule of EUI CONFIG MODULE, which is the section
            // holding the LED enable switches read below.
            if ("EUI CONFIG MODULE".equals(module) && "Display Config".equals(submodule)) {
                return true;
            }
            return false;
        }

        // Single items are ignored here; the whole LED state is recomputed once, in
        // changeComplete.
        @Override
        public void processConfigChanged(String module, String submodule, String item,
                String value) {

        }

        @Override
        public void changeComplete() {
            initSystemLed();
        }

    };

    private ASLedUtils(Context context) {
        this.mContext = context;
        this.mSysLedStatus = MASK_SYS_LED_NONE;
        this.mSysLedType = MASK_SYS_LED_NONE;

        /* Delay 3 seconds to init system led */
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Delayed init system led to make sure callmanager is running!");
                initSystemLed();
            }
        }, 3000);

        mPreferences = context.getSharedPreferences("asconfig_preferences",
                Context.MODE_PRIVATE);
        mPreferences.registerOnSharedPreferenceChangeListener(mPreferencesChangeListener);
        ConfigCallbackManager.getInstance(context).addProcessor(mConfigProcessor);
    }

    /**
     * The context is used only on the first call; after that the argument is ignored.
     */
    public static ASLedUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ASLedUtils(context);
        }
        return sInstance;
    }

    /**
     * Forwards the request to ASCall.requestSetLed. If the application has no ASCall yet, the
     * request is dropped and not retried.
     */
    public void setLed(int index, int status, int onPeriod, int offPeriod) {
        if (DEBUG)
            Log.i(TAG, "setLed() index=" + index + ", status=" + status + ", period=" + onPeriod
                    + ", lightTimer=" + offPeriod);
        // Requires the application object to be an ASApplication; otherwise this cast throws
        // ClassCastException.
        ASApplication asapp = ((ASApplication) mContext.getApplicationContext());
        ASCall ascall = asapp.getASCall();
        if (ascall != null) {
            ascall.requestSetLed(index, status, onPeriod, offPeriod);
        }
    }

    public void setLedOn(int index, boolean on) {
        setLed(index, on ? LED_ON : LED_OFF, 0, 0);
    }

    public void setLedFlashing(int index, int onPeriod, int offPeriod) {
        setLed(index, LED_FLASH, onPeriod, offPeriod);
    }

    /**
     * Slow and fast flashing differ only in the on and off periods passed to requestSetLed: 5/5
     * for slow, 3/3 for fast.
     */
    public void setLedFlashingSlow(int index) {
        setLedFlashing(index, 5, 5);
    }

    public void setLedFlashingFast(int index) {
        setLedFlashing(index, 3, 3);
    }

    /**
     * Speaker mute and microphone mute drive the same LED_INDEX_MUTE, so the last of the two calls
     * sets that LED. Their mask bits are kept separate.
     */
    public void setSpeakerMuteLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setSpeakerMuteLed on = " + on);
        setLedOn(LED_INDEX_MUTE, on);
        // updateSystemLedStatus does not read the mute bits, so this refresh only reapplies the
        // other rules.
        setSysLedType(MASK_SYS_LED_SPEAKER_MUTE, on);
        updateSystemLedStatus();
    }

    public void setMicrophoneMuteLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setMicrophoneMuteLed on = " + on);
        setLedOn(LED_INDEX_MUTE, on);
        setSysLedType(MASK_SYS_LED_MIC_MUTE, on);
        updateSystemLedStatus();
    }

    private void setSysLedStatus(int status) {
        if (DEBUG)
            Log.i(TAG, "setSysLedStatus()   status = " + getSystemLedStatusString(status));
        this.mSysLedStatus = status;

    }

    /**
     * Sets or clears only the given bits. For example, with mSysLedType at 0x11, clearing
     * MASK_SYS_LED_SMS (0x10) leaves 0x01.
     */
    private void setSysLedType(int type, boolean on) {
        if (DEBUG)
            Log.i(TAG, "setSysLedType()   type = " + getSystemLedTypeString(type) + ", on =" + on);
        if (on) {
            this.mSysLedType |= type;
        } else {
            this.mSysLedType &= ~type;
        }
    }

    /**
     * Returns true if any bit of type is set, so a combined mask matches on any one of its bits.
     */
    private boolean isSetSysLedType(int type) {
        return (mSysLedType & type) != MASK_SYS_LED_NONE;
    }

    /**
     * Writes the level straight to LED_INDEX_SYS and records it, without looking at the event
     * mask.
     */
    public void setSystemLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setSystemLed()  on = " + on);
        setSysLedStatus(on ? LED_ON : LED_OFF);
        setLedOn(LED_INDEX_SYS, on);
    }

    public void setIncomingCallLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setIncomingCallLed()  on = " + on);
        setSysLedType(MASK_SYS_LED_INCOMING_CALL, on);
        updateSystemLedStatus();
    }

    public void setCallWaitingLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setCallWaitingLed()  on = " + on);
        setSysLedType(MASK_SYS_LED_CALL_WAITING, on);
        updateSystemLedStatus();
    }

    public void setMissedCallLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setMissedCallLed()  on = " + on);
        setSysLedType(MASK_SYS_LED_MISSED_CALL, on);
        updateSystemLedStatus();
    }

    public void setMWILed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setMWILed()  on = " + on);
        setSysLedType(MASK_SYS_LED_MWI, on);
        updateSystemLedStatus();
    }

    public void setSmsLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setSmsLed()  on = " + on);
        setSysLedType(MASK_SYS_LED_SMS, on);
        updateSystemLedStatus();
    }

    public void setNewsLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setNewsLed()  on = " + on);
        setSysLedType(MASK_SYS_LED_NEWS, on);
        updateSystemLedStatus();
    }

    public void setNoLineRegisteredLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setNoLineRegisteredLed()  on = " + on);
        setSysLedType(MASK_SYS_LED_NO_LINE_REGISTERED, on);
        updateSystemLedStatus();
    }

    public void setNetworkDisconnectionLed(boolean on) {
        if (DEBUG)
            Log.i(TAG, "setNetworkDisconnectionLed()  on = " + on);
        setSysLedType(MASK_SYS_LED_NETWORK_DISCONNECT, on);
        updateSystemLedStatus();
    }

    /**
     * Clears both call-related bits. Each setter runs its own full recalculation, so two LED
     * updates are sent.
     */
    public void setSystemLedOnPhoneStateIdle() {
        if (DEBUG)
            Log.i(TAG, "setSystemLedOnPhoneStateIdle()");
        setIncomingCallLed(false);
        setCallWaitingLed(false);
    }

    /**
     * Runs from the delayed constructor task, from the powerwidget listener and when a Display
     * Config change completes.
     */
    public void initSystemLed() {
        if (DEBUG)
            Log.i(TAG, "initSystemLed()");

        boolean shouldSysemLedOn = shouldSetSystemLedOn();

        if (DEBUG)
            Log.i(TAG, "initSystemLed()   shouldSysemLedOn = " + shouldSysemLedOn);
        // If the power LED is disabled, the LED is forced off here and again by the first branch
        // of updateSystemLedStatus. If it is enabled, only the update below decides.
        if (!shouldSysemLedOn) {
            Log.i(TAG, "initSystemLed setSystemLed off!");
            setSystemLed(false);
        }

        updateSystemLedStatus();
    }

    /**
     * Only a config value of exactly 1 enables the system LED; 0 or any other value disables it.
     */
    public boolean shouldSetSystemLedOn() {
        int value = ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE",
                "Display Config", "Enable Power LED");
        if (DEBUG)
            Log.i(TAG, "shouldSetSystemLedOn()   value = " + value);
        return value == 1;
    }

    /**
     * Applies the first matching rule in a fixed priority order, so higher rules hide lower
     * pending events. For example, when idle with the SMS and missed-call bits set and the SMS LED
     * enabled, the LED flashes 5/5 and the missed-call rule is never reached.
     */
    private void updateSystemLedStatus() {
        if (DEBUG)
            Log.i(TAG, "updateSystemLedStatus()   ");
        ASApplication app = (ASApplication) mContext.getApplicationContext();
        // Any non-zero phone state is treated as being in a call.
        int phoneState = app.getPhoneState();

        if (!shouldSetSystemLedOn()) {
            setSystemLed(false);
        } else if (phoneState != 0) {
            // During a call only an incoming call shows on the system LED; every other pending
            // event waits until the phone state returns to 0.
            if (isSetSysLedType(MASK_SYS_LED_INCOMING_CALL)) {
                setLedFlashing(LED_INDEX_SYS, 1, 1);
                Log.i(TAG, "in call notify incoming");
            } else {
                setLedOn(LED_INDEX_SYS, false);
                Log.i(TAG, "in call notify nothing");
            }
        } else if (isSetSysLedType(MASK_SYS_LED_NETWORK_DISCONNECT)) {
            Log.i(TAG, "network disconnect ");
            setLedOn(LED_INDEX_SYS, true);
        } else if((isSetSysLedType(MASK_SYS_LED_SMS) && isLedSmsEnabled()) || 
            ( isSetSysLedType(MASK_SYS_LED_MWI) && isLedMwiEnabled())||
            (isSetSysLedType(MASK_SYS_LED_NEWS) && isLedSmsEnabled())) {
            // Reached when SMS or news is pending and the SMS LED is enabled (news has no switch
            // of its own), or when MWI is pending and the MWI LED is enabled.
            setLedFlashing(LED_INDEX_SYS, 5, 5);
            Log.i(TAG, "idle notify sms, mwi, or news");
        } else if (isSetSysLedType(MASK_SYS_LED_MISSED_CALL) && isLedMissCallEnabled()) {
            Log.i(TAG, "idle notify missed call");
            setLedFlashing(LED_INDEX_SYS, 2, 2);
        } else if (isSetSysLedType(MASK_SYS_LED_NO_LINE_REGISTERED)) {
            Log.i(TAG, "no line registered");
            setLedOn(LED_INDEX_SYS, true);
        } else {
            // Also reached when pending SMS, MWI, news or missed-call bits have their enable
            // switch off, and when only call-waiting or mute bits are set.
            setLedOn(LED_INDEX_SYS, false);
        }

    }

    private boolean isLedSmsEnabled() {
        int value = ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE",
                "Display Config", "Enable SMS LED");
        if (DEBUG)
            Log.i(TAG, "isLedSmsEnabled()   value = " + value);
        return value == 1;
    }

    private boolean isLedMwiEnabled() {
        int value = ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE",
                "Display Config", "Enable MWI LED");
        if (DEBUG)
            Log.i(TAG, "isLedMwiEnabled()   value = " + value);
        return value == 1;
    }

    private boolean isLedMissCallEnabled() {
        int value = ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE",
                "Display Config", "Enable MissCall LED");
        if (DEBUG)
            Log.i(TAG, "isLedMissCallEnabled()   value = " + value);
        return value == 1;
    }

    /**
     * Gives a debug-log label for a single mask bit; any value not listed, including a combined
     * mask, yields unknown.
     */
    private String getSystemLedTypeString(int type) {
        String value = "unknown";
        switch (type) {
            case ASLedUtils.MASK_SYS_LED_NONE:
                value = "NONE";
                break;
            case ASLedUtils.MASK_SYS_LED_MISSED_CALL:
                value = "missed call";
                break;
            case ASLedUtils.MASK_SYS_LED_INCOMING_CALL:
                value = "incoming call";
                break;
            case ASLedUtils.MASK_SYS_LED_CALL_WAITING:
                value = "call waiting";
                break;
            case ASLedUtils.MASK_SYS_LED_MWI:
                value = "mwi";
                break;
            case ASLedUtils.MASK_SYS_LED_SMS:
                value = "sms";
                break;
            case ASLedUtils.MASK_SYS_LED_NEWS:
                value = "news";
                break;
            case ASLedUtils.MASK_SYS_LED_MIC_MUTE:
                value = "mic mute";
                break;
            case ASLedUtils.MASK_SYS_LED_SPEAKER_MUTE:
                value = "speaker mute";
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Gives a debug-log label for a setLed status; any other value yields unknown.
     */
    private String getSystemLedStatusString(int status) {
        String value = "unknown";
        switch (status) {
            case ASLedUtils.LED_OFF:
                value = "OFF";
                break;
            case ASLedUtils.LED_ON:
                value = "ON";
                break;
            case ASLedUtils.LED_FLASH:
                value = "FLASH";
                break;
            default:
                break;
        }
        return value;
    }

}
