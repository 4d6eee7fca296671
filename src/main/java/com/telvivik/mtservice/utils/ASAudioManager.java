/*
 * Central control of call audio: audio mode and focus, forced routing, key=value audio parameters,
 * mute state and volume keys. Mode changes are queued on a background HandlerThread and applied by
 * setAudioModeInternal, which then re-checks forced routing for record, communication and media.
 * Routing set through setAudioChannel is remembered in mForceUse under mForceUseLock, so a later
 * mode change can restore it if the system configuration differs. The mute helpers read the phone
 * state from ASApplication and mirror changes on LEDs through ASLedUtils.
 */
package com.telvivik.mtservice.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioSystem;
import android.media.IAudioService;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telvivik.mtservice.ASApplication;

public class ASAudioManager {

    private static final String TAG = "ASAudioManager";
    private static final boolean DEBUG = true;

    /**
     * Arguments to setAudioChannel. Any value other than handset, speaker or headset, including
     * DEFAULT, clears forced routing.
     */
    public static final int AUDIO_CHANNEL_DEFAULT = -1;
    public static final int AUDIO_CHANNEL_HANDSET = 2;
    public static final int AUDIO_CHANNEL_SPEAKER = 1;
    public static final int AUDIO_CHANNEL_HEADSET = 3;

    // 0-handfree, 1-handset
    public static final int MIC_SOURCE_HANDFREE = 0;
    public static final int MIC_SOURCE_HANDSET = 1;
    public static final int MIC_SOURCE_DEFAULT = 0;

    /**
     * NOT_IN_CALL and IN_CALL are written as the value of the incall parameter. They are also
     * matched as callState values in setAudioModeInternal.
     */
    public static final int NOT_IN_CALL = 0;
    public static final int IN_CALL = 1;
    public static final int IN_CALL_MODE_DEFAULT = 0;

    /**
     * Values written for wired_in and wired_out. setAudioChannel uses default, handset and
     * headset.
     */
    public static final int WIRED_DEFAULT = 0;
    public static final int WIRED_GROUP = 3;
    public static final int WIRED_HANDSET = 1;
    public static final int WIRED_HEADSET = 2;

    public static final int RING_FROM_SPEAKER = 1;
    public static final int RING_FROM_HEADSET = 2;
    public static final int RING_FROM_DEFAULT = 0;

    private IAudioService mAudioServie;
    private Context mContext;
    private AudioManager mAudioManager;

    /**
     * Parameter keys. Each is sent as key=value followed by a semicolon.
     */
    private static final String MIC_SOURCE_KEY = "mic_source";
    private static final String WIRED_DEVICE_IN_KEY = "wired_in";
    private static final String WIRED_DEVICE_OUT_KEY = "wired_out";
    private static final String IN_CALL_MODE_KEY = "incall";

    /**
     * Created in the constructor. setAudioMode only queues work here, so mode changes run in order
     * and off the caller's thread.
     */
    private HandlerThread mAudioThread;
    private AudioHandler mAudioHandler;
    private static final int MSG_SET_MODE = 1;
    private int mAudioMode = 0;

    // forced routing configuration per usage, as last set by this class
    private static final int NUM_FORCE_USE = 5;
    /**
     * Bounds checked by setForceUse and checkForceUse. A usage must be below NUM_FORCE_USE, which
     * matches the slots in mForceUse, and a config must be below NUM_FORCE_CONFIG.
     */
    private static final int NUM_FORCE_CONFIG = 12;
    /**
     * Guards mForceUse and the get/set calls on AudioSystem, which run on both the audio thread
     * and callers' threads.
     */
    private final Object mForceUseLock = new Object();
    /**
     * Every usage starts at 0 (FORCE_NONE). Until a setForceUse succeeds, checkForceUse restores 0
     * whenever the system reports a different value.
     */
    private int[] mForceUse = new int[] { 0, 0, 0, 0, 0 };

    public ASAudioManager(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        mAudioThread = new HandlerThread("ASAudioManager", Process.THREAD_PRIORITY_BACKGROUND);
        mAudioThread.start();
        // The handler is bound to the new thread's looper, so setAudioModeInternal never runs on
        // the constructing thread.
        mAudioHandler = new AudioHandler(mAudioThread.getLooper());
    }

    /**
     * Returns at once; the change is applied later on the audio thread. state is a
     * TelephonyManager call state, and callState is matched against NOT_IN_CALL, IN_CALL and 2.
     */
    public void setAudioMode(int state, int callState) {
        Message msg = mAudioHandler.obtainMessage(MSG_SET_MODE);
        msg.arg1 = state;
        msg.arg2 = callState;
        mAudioHandler.sendMessage(msg);
    }

    private void setAudioModeInternal(int state, int callState) {

        if (DEBUG) {
            Log.i(TAG, "setAudioModeInternal state = " + getPhoneStateString(state));
        }
        int mode = 0;
        // Ringing takes transient focus on the ring stream with ringtone mode. Off-hook takes
        // transient focus on the voice stream with in-communication mode. Idle and any unknown
        // value abandon focus and return to normal mode.
        switch (state) {
        case TelephonyManager.CALL_STATE_RINGING:
            mAudioManager.requestAudioFocusForCall(AudioManager.STREAM_RING,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            mode = AudioManager.MODE_RINGTONE;
            break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
            mAudioManager.requestAudioFocusForCall(AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            mode = AudioManager.MODE_IN_COMMUNICATION;
            break;
        case TelephonyManager.CALL_STATE_IDLE:
            mAudioManager.abandonAudioFocusForCall();
            mode = AudioManager.MODE_NORMAL;
            break;
        default:
            mAudioManager.abandonAudioFocusForCall();
            mode = AudioManager.MODE_NORMAL;
            break;
        }

        // setMode is skipped when the mode already matches.
        if (mAudioManager.getMode() != mode) {
            if (DEBUG) {
                Log.i(TAG, "setAudioModeInternal mode = " + getAudioModeString(mode));
            }
            mAudioManager.setMode(mode);
        }

        // For 0, 1 and 2 the incall parameter is cleared. For any other value it follows the mode
        // just set: incall=1 after off-hook and incall=0 after idle.
        switch (callState) {
        case NOT_IN_CALL:
        case IN_CALL:
        case 2:
            setInCallMode(false);
            break;
        default:
            setInCallMode(isAudioInCallMode());
            break;
        }

        // Runs after the mode change, so any routing that now differs from mForceUse is set back.
        checkForceUse(AudioSystem.FOR_RECORD);
        checkForceUse(AudioSystem.FOR_COMMUNICATION);
        checkForceUse(AudioSystem.FOR_MEDIA);
    }

    /**
     * Ringtone mode counts as in call, as well as in-communication mode.
     */
    public boolean isAudioInCallMode() {
        return mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION
                || mAudioManager.getMode() == AudioManager.MODE_RINGTONE;
    }

    public void setInCallMode(boolean inCall) {
        // Refuses to send incall=1 unless the mode is already in-communication or ringtone.
        // Clearing is always sent.
        if (inCall
                && !(mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION || mAudioManager
                        .getMode() == AudioManager.MODE_RINGTONE)) {
            Log.w(TAG,
                    "setInCallMode: Audio mode is not AudioManager.MODE_IN_COMMUNICATION and AudioManager.MODE_RINGTONE.");
            return;
        }
        StringBuilder param = new StringBuilder();
        param.append(IN_CALL_MODE_KEY);
        param.append("=");
        if (inCall) {
            param.append(IN_CALL);
        } else {
            param.append(NOT_IN_CALL);
        }
        // Example: setInCallMode(true) in ringtone mode sends "incall=1;".
        mAudioManager.setParameters(param.toString() + ";");
        if (DEBUG) {
            Log.d(TAG, "setInCallMode param = " + param.toString());
        }
    }

    public void setWiredDeviceIn(int in) {
        if (DEBUG) {
            Log.d(TAG, "setWiredDeviceIn in = " + getWiredInAndOutString(in));
        }
        StringBuilder param = new StringBuilder();
        param.append(WIRED_DEVICE_IN_KEY);
        param.append("=");
        // The value is written as given, with no range check; setWiredDeviceIn(2) sends
        // "wired_in=2;".
        param.append(in);
        mAudioManager.setParameters(param.toString() + ";");
        if (DEBUG) {
            Log.d(TAG, "setWiredDeviceIn param = " + param.toString());
        }
    }

    public void setWiredDeviceOut(int out) {
        if (DEBUG) {
            Log.d(TAG, "setWiredDeviceOut out = " + getWiredInAndOutString(out));
        }
        StringBuilder param = new StringBuilder();
        param.append(WIRED_DEVICE_OUT_KEY);
        param.append("=");
        param.append(out);
        mAudioManager.setParameters(param.toString() + ";");
        if (DEBUG) {
            Log.d(TAG, "setWiredDeviceOut param = " + param.toString());
        }
    }

    /**
     * Compares the system configuration for the usage with the remembered one and reapplies the
     * remembered one on mismatch. The nested setForceUse takes the same lock again, which Java's
     * reentrant monitors allow.
     */
    private void checkForceUse(int usage) {
        if (usage >= 0 && usage < NUM_FORCE_USE) {
            synchronized (mForceUseLock) {
                int config = AudioSystem.getForceUse(usage);
                if (config != mForceUse[usage]) {
                    Log.d(TAG, "checkForceUse: usage = " + usage + " config = " + config + " mForceUse[usage] = "
                            + mForceUse[usage]);
                    // On failure mForceUse keeps its value, so the next check tries again.
                    int ret = setForceUse(usage, mForceUse[usage]);
                    if (ret != 0) {
                        Log.e(TAG, "checkForceUse: ERROR ret = " + ret + " usage = " + usage);
                    }
                }
            }
        } else {
            Log.e(TAG, "checkForceUse: ERROR usage = " + usage);
        }
    }

    private int setForceUse(int usage, int config) {
        int ret = -1;
        // Example: usage 5 or config 12 is rejected before AudioSystem is called, and -1 is
        // returned.
        if ((usage >= 0 && usage < NUM_FORCE_USE) && (config >= 0 && config < NUM_FORCE_CONFIG)) {
            synchronized (mForceUseLock) {
                ret = AudioSystem.setForceUse(usage, config);
                // Only a successful call (ret 0) updates the remembered value. Otherwise the old
                // value stays, and checkForceUse keeps restoring it.
                if (ret == 0) {
                    Log.d(TAG, "setForceUse: usage = " + usage + " config = " + config + " mForceUse[usage] = "
                            + mForceUse[usage]);
                    mForceUse[usage] = config;
                } else {
                    Log.e(TAG, "setForceUse: ERROR ret = " + ret + " usage = " + usage + " config = " + config);
                }
            }
        } else {
            Log.e(TAG, "setForceUse: ERROR usage = " + usage + " config = " + config);
        }
        return ret;
    }

    /**
     * mode is an AUDIO_CHANNEL value. Handset and headset force the wired accessory for all three
     * usages and differ only in the wired value, 1 or 2. Speaker changes routing only and leaves
     * wired_in and wired_out as they were. Anything else clears routing and writes wired value 0.
     */
    public void setAudioChannel(int mode) {
        if (DEBUG) {
            Log.i(TAG, "setAudioChannel mode = " + getAudioChannelString(mode));
        }
        if (mode == AUDIO_CHANNEL_HANDSET) {
            setForceUse(AudioSystem.FOR_RECORD, AudioSystem.FORCE_WIRED_ACCESSORY);
            setForceUse(AudioSystem.FOR_COMMUNICATION, AudioSystem.FORCE_WIRED_ACCESSORY);
            setForceUse(AudioSystem.FOR_MEDIA, AudioSystem.FORCE_WIRED_ACCESSORY);
            setWiredDeviceIn(WIRED_HANDSET);
            setWiredDeviceOut(WIRED_HANDSET);
        } else if (mode == AUDIO_CHANNEL_SPEAKER) {
            setForceUse(AudioSystem.FOR_RECORD, AudioSystem.FORCE_SPEAKER);
            setForceUse(AudioSystem.FOR_COMMUNICATION, AudioSystem.FORCE_SPEAKER);
            setForceUse(AudioSystem.FOR_MEDIA, AudioSystem.FORCE_SPEAKER);
        } else if (mode == AUDIO_CHANNEL_HEADSET) {
            setForceUse(AudioSystem.FOR_RECORD, AudioSystem.FORCE_WIRED_ACCESSORY);
            setForceUse(AudioSystem.FOR_COMMUNICATION, AudioSystem.FORCE_WIRED_ACCESSORY);
            setForceUse(AudioSystem.FOR_MEDIA, AudioSystem.FORCE_WIRED_ACCESSORY);
            setWiredDeviceIn(WIRED_HEADSET);
            setWiredDeviceOut(WIRED_HEADSET);
        } else {
            setForceUse(AudioSystem.FOR_RECORD, AudioSystem.FORCE_NONE);
            setForceUse(AudioSystem.FOR_COMMUNICATION, AudioSystem.FORCE_NONE);
            setForceUse(AudioSystem.FOR_MEDIA, AudioSystem.FORCE_NONE);

            setWiredDeviceIn(WIRED_DEFAULT);
            setWiredDeviceOut(WIRED_DEFAULT);
        }
    }

    public void setDefaultAudio() {
        if (DEBUG) {
            Log.i(TAG, "setDefaultAudio");
        }
        // This is only queued. The channel and incall calls below run at once on this thread,
        // possibly before the queued mode change has been applied.
        setAudioMode(mAudioManager.MODE_NORMAL, TelephonyManager.CALL_STATE_IDLE);
        setAudioChannel(AUDIO_CHANNEL_DEFAULT);
        setInCallMode(false);
    }

    /**
     * Unmutes the microphone and turns its LED off whatever the phone state.
     */
    public void setDefaultMute() {
        mAudioManager.setMicrophoneMute(false);
        ASLedUtils.getInstance(mContext).setMicrophoneMuteLed(false);
    }

    /**
     * Toggles rather than sets. While ringing it flips the ringer between silent and normal and
     * updates the speaker LED; while off-hook it flips microphone mute and its LED. In other
     * states nothing changes and false is returned; otherwise the result is the new mute state.
     */
    public boolean setMute() {
        int audioMode = mAudioManager.getMode();
        boolean isMute = false;

        int ringerMode = mAudioManager.getRingerMode();
        ASApplication ASApp = (ASApplication) mContext.getApplicationContext();
        int phoneState = ASApp.getPhoneState();
        if (phoneState == TelephonyManager.CALL_STATE_RINGING) {
            if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                isMute = true;
            } else {
                mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                isMute = false;
            }
            ASLedUtils.getInstance(mContext).setSpeakerMuteLed(isMute);
            Log.d(TAG,"setMute() speaker mute in RINGING.  isMute = " + isMute);
        } else if (phoneState == TelephonyManager.CALL_STATE_OFFHOOK){
            if (mAudioManager.isMicrophoneMute() == false) {
                isMute = true;
            } else {
                isMute = false;
            }
            mAudioManager.setMicrophoneMute(isMute);
            ASLedUtils.getInstance(mContext).setMicrophoneMuteLed(isMute);
            Log.d(TAG,"setMute() microphone mute in OFFHOOK.  isMute = " + isMute);
        }
        return isMute;
    }

    /**
     * Ignored while off-hook. Otherwise the ringer and speaker LED change only when the target
     * differs from the current mode; for example, false while the ringer is on vibrate also
     * switches it to normal.
     */
    public void setRingerSilent(boolean isMute) {
        int ringerMode = mAudioManager.getRingerMode();
        int silent = isMute ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL;
        ASApplication ASApp = (ASApplication) mContext.getApplicationContext();
        int phoneState = ASApp.getPhoneState();
        if (phoneState == TelephonyManager.CALL_STATE_OFFHOOK) {
            return;
        }
        if (silent != ringerMode) {
            mAudioManager.setRingerMode(silent);
            ASLedUtils.getInstance(mContext).setSpeakerMuteLed(isMute);
            Log.d(TAG,"setRingerSilent() speaker mute in RINGING.  isMute = " + isMute);
        }
    }

    public boolean isRingerSilent() {
        int ringerMode = mAudioManager.getRingerMode();
        return ringerMode == AudioManager.RINGER_MODE_SILENT;
    }

    /**
     * Acts only while off-hook, and only when the requested state differs from the current one. In
     * every other state the call does nothing.
     */
    public void setMicrophoneMute(boolean isMute) {
        ASApplication ASApp = (ASApplication) mContext.getApplicationContext();
        int phoneState = ASApp.getPhoneState();
        if (phoneState == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (isMute != mAudioManager.isMicrophoneMute()) {
                mAudioManager.setMicrophoneMute(isMute);
                ASLedUtils.getInstance(mContext).setMicrophoneMuteLed(isMute);
                Log.d(TAG,"setMicrophoneMute() microphone mute in OFFHOOK.  isMute = " + isMute);
            }
        }
    }

    public boolean isMicrophoneMute() {
        return mAudioManager.isMicrophoneMute();
    }

    /**
     * True when the ringer is silent or the microphone is muted, whatever the phone state.
     */
    public boolean isMute() {
        return isRingerSilent() || isMicrophoneMute();
    }

    /**
     * Labels for log output only; unmatched values give "unknown".
     */
    private String getAudioChannelString(int mode) {
        String value = "unknown";
        switch (mode) {
        case AUDIO_CHANNEL_DEFAULT:
            value = "default";
            break;
        case AUDIO_CHANNEL_HANDSET:
            value = "handset";
            break;
        case AUDIO_CHANNEL_SPEAKER:
            value = "handfree";
            break;
        case AUDIO_CHANNEL_HEADSET:
            value = "headset";
            break;
        default:
            break;
        }
        return value;
    }

    private String getAudioModeString(int mode) {
        String value = "unknown";
        switch (mode) {
        case AudioManager.MODE_NORMAL:
            value = "Normal";
            break;
        case AudioManager.MODE_IN_COMMUNICATION:
            value = "In_communication";
            break;
        case AudioManager.MODE_RINGTONE:
            value = "Ringtone";
            break;
        default:
            break;
        }
        return value;
    }

    private String getPhoneStateString(int state) {
        String value = "unknown";
        switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
            value = "Idle";
            break;
        case TelephonyManager.CALL_STATE_RINGING:
            value = "Rining";
            break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
            value = "Offhook";
            break;
        default:
            break;
        }
        return value;
    }

    private String getWiredInAndOutString(int wired) {
        String value = "unknown";
        switch (wired) {
        case WIRED_DEFAULT:
            value = "default";
            break;
        case WIRED_HANDSET:
            value = "handset";
            break;
        case WIRED_HEADSET:
            value = "headset";
            break;
        case WIRED_GROUP:
            value = "group";
            break;
        default:
            break;
        }
        return value;
    }

    /**
     * Looks up the service registered as "audio" on first use and caches the proxy for later
     * calls.
     */
    private IAudioService getAudioService() {
        if (mAudioServie == null) {
            mAudioServie = IAudioService.Stub.asInterface(ServiceManager.getService("audio"));
        }
        return mAudioServie;
    }

    // stream adjusted by the volume keys for the current phone state
    private int getVolumeKeyStream() {
        int keyStream = AudioManager.STREAM_RING;
        ASApplication ASApp = (ASApplication) mContext.getApplicationContext();
        int phoneState = ASApp.getPhoneState();
        if (phoneState == TelephonyManager.CALL_STATE_OFFHOOK) {
            keyStream = AudioManager.STREAM_VOICE_CALL;
        } else {
            keyStream = AudioManager.STREAM_RING;
        }

        return keyStream;
    }

    /**
     * Moves the volume one step on the voice stream while off-hook, or on the ring stream
     * otherwise, and shows the system volume panel.
     */
    public void handleVolumeKey(boolean up) {
        int keyStream = getVolumeKeyStream();
        int direction = up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        mAudioManager.adjustStreamVolume(keyStream, direction, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Runs on mAudioThread. Only MSG_SET_MODE is handled; other messages are ignored.
     */
    private final class AudioHandler extends Handler {
        public AudioHandler(Looper looper) {
            super(looper);
            mLooper = looper;
            Log.d(TAG, "AudioHandler created.");
        }

        private Looper mLooper;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SET_MODE:
                int state = msg.arg1;
                int callState = msg.arg2;
                setAudioModeInternal(state, callState);
                break;

            default:
                break;
            }
        }
    }
}
