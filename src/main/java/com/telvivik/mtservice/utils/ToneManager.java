/*
 * Plays telephony tones on a dedicated background HandlerThread. The public methods only post
 * PLAY_TONE or STOP_TONE messages, and ToneHandler carries them out one at a time, in arrival
 * order, on that thread. A DTMF key code is turned into a ToneGenerator DTMF type through a static
 * map before posting. Every other tone id gets its tone type, volume, duration and audio stream in
 * ToneHandler.playTone. A ToneGenerator is created when none exists and released on every stop,
 * and timed tones block the handler thread for their duration, so messages queued behind them
 * wait.
 */
package com.telvivik.mtservice.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import java.util.HashMap;

public class ToneManager {

    public static final String TAG = "ToneManager";

    public final boolean DEBUG = false;

    /**
     * Message "what" codes handled by ToneHandler.handleMessage; any other code is ignored there.
     */
    private static final int PLAY_TONE  = 1;
    private static final int STOP_TONE  = 2;

    private HandlerThread mToneThread;
    private ToneHandler mToneHandler;
    private Context mContext;

    /**
     * Tone ids accepted by playTone(int). TONE_RING and TONE_CALL_COMPLETE have no case in
     * ToneHandler.playTone, so they are logged as unsupported and nothing plays.
     */
    public static final int TONE_DTMF       = 0;
    public static final int TONE_DIALING    = 1;
    public static final int TONE_RING       = 2;
    public static final int TONE_BUSY       = 3;
    public static final int TONE_CALLWAITING = 4;
    public static final int TONE_CONGESTION = 5;
    public static final int TONE_HOLDING_INFORM = 6;
    public static final int TONE_ALERTING = 7;
    public static final int TONE_ERROR = 8;
    public static final int TONE_PROMPT = 9;
    public static final int TONE_CALL_COMPLETE = 10;

    //keyCode : tone type
    private static final HashMap<Integer, Integer> mToneMap;
    static {
        // Covers only the digits 0-9, star and pound, so playDTMFTone drops any other key code,
        // such as a letter key, before posting.
        mToneMap = new HashMap<Integer, Integer>();
        mToneMap.put(KeyEvent.KEYCODE_0, ToneGenerator.TONE_DTMF_0);
        mToneMap.put(KeyEvent.KEYCODE_1, ToneGenerator.TONE_DTMF_1);
        mToneMap.put(KeyEvent.KEYCODE_2, ToneGenerator.TONE_DTMF_2);
        mToneMap.put(KeyEvent.KEYCODE_3, ToneGenerator.TONE_DTMF_3);
        mToneMap.put(KeyEvent.KEYCODE_4, ToneGenerator.TONE_DTMF_4);
        mToneMap.put(KeyEvent.KEYCODE_5, ToneGenerator.TONE_DTMF_5);
        mToneMap.put(KeyEvent.KEYCODE_6, ToneGenerator.TONE_DTMF_6);
        mToneMap.put(KeyEvent.KEYCODE_7, ToneGenerator.TONE_DTMF_7);
        mToneMap.put(KeyEvent.KEYCODE_8, ToneGenerator.TONE_DTMF_8);
        mToneMap.put(KeyEvent.KEYCODE_9, ToneGenerator.TONE_DTMF_9);
        mToneMap.put(KeyEvent.KEYCODE_STAR, ToneGenerator.TONE_DTMF_S);
        mToneMap.put(KeyEvent.KEYCODE_POUND, ToneGenerator.TONE_DTMF_P);
    }

    /**
     * The thread must be started before getLooper(), which returns a looper only for a live
     * thread; everything the handler does afterwards runs on this background-priority thread.
     */
    public ToneManager(Context context) {
        mContext = context;
        mToneThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        mToneThread.start();
        mToneHandler = new ToneHandler(mToneThread.getLooper());
    }

    /**
     * Example: KEYCODE_5 is looked up as ToneGenerator.TONE_DTMF_5 and posted with arg1 =
     * TONE_DTMF and arg2 = that type. An unmapped key is logged and no message is sent.
     */
    public void playDTMFTone(int key) {
        if(!mToneMap.containsKey(key)) {
            Log.w(TAG, "playDTMFTone key = " + key + " is invalid.");
            return;
        }
        // Unboxing here cannot hit a null because containsKey was checked first.
        int toneType = mToneMap.get(key);
        Message msg = mToneHandler.obtainMessage(PLAY_TONE);
        msg.arg1 = TONE_DTMF;
        msg.arg2 = toneType;
        mToneHandler.sendMessage(msg);
    }

    /**
     * No check is made here; an unsupported id is rejected later on the tone thread. arg2 keeps
     * its default of 0, so passing TONE_DTMF here makes the handler play ToneGenerator type 0
     * (TONE_DTMF_0) instead of a chosen key; use playDTMFTone for DTMF.
     */
    public void playTone(int toneId) {
        Message msg = mToneHandler.obtainMessage(PLAY_TONE);
        msg.arg1 = toneId;
        mToneHandler.sendMessage(msg);
    }

    /**
     * Queued behind earlier messages, so it takes effect only after any timed tone already in
     * progress has slept and stopped itself.
     */
    public void stopTone () {
        Message msg = mToneHandler.obtainMessage(STOP_TONE);
        mToneHandler.sendMessage(msg);
    }

    /**
     * Owns the ToneGenerator and the play state. Every method here is reached through
     * handleMessage, on the tone thread.
     */
    private final class ToneHandler extends Handler {
        private Looper mLooper;
        private Object mToneGeneratorLock = new Object();
        private ToneGenerator toneGenerator;
        /**
         * TONE_ON while a tone has been started. stopTone sets TONE_STOPPED, and releaseTone
         * resets it to TONE_OFF within the same lock, so TONE_STOPPED never lasts past a stop.
         */
        private int      mState = 0;
        /**
         * mToneId is replaced by every PLAY_TONE. mKey changes only on DTMF messages, so it holds
         * the last DTMF type posted.
         */
        private int      mToneId;
        private int		 mKey;
        
        
        private static final int TONE_OFF = 0;
        private static final int TONE_ON = 1;
        private static final int TONE_STOPPED = 2;
        
        /**
         * Also the time the handler thread sleeps in playTone before stopping a timed tone.
         */
        private static final int DTMF_DURATION_MS = 120;

        /**
         * Relative volume given to the ToneGenerator constructor, in percent of the chosen
         * stream's volume; every supported tone uses the high value.
         */
        private static final int TONE_RELATIVE_VOLUME_HIPRI = 80;
        private static final int TONE_RELATIVE_VOLUME_LOPRI = 50;

        private static final int HODLING_TONE_DURATION_MS = 120; // Milliseconds

        private static final int PROMPT_TONE_DURATION_MS = 120; // Milliseconds
        
        private static final int ERROR_TONE_DURATION_MS = 120; // Milliseconds
        

        public ToneHandler(Looper looper) {
            super(looper);
            mLooper = looper;
            mState = TONE_OFF;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                // Sent by playTone()
                case PLAY_TONE:
                    // arg2 is read only for DTMF messages; other tones leave mKey as it was.
                    mToneId = msg.arg1;
                    if(isDTMFTone(mToneId))
                        mKey = msg.arg2;
                    
                    playTone();
                    break;
                case STOP_TONE:
                    stopTone();
                    break;
                default:
                    break;
            }
        }

        public void playTone() {
            // Stopping first releases the old generator, so the new tone replaces the old one
            // instead of overlapping it, and the generator is rebuilt with this tone's stream and
            // volume.
            if(isTonePlay()) {
                stopTone();
            }

            int toneType; // passed to ToneGenerator.startTone()
            int toneVolume;  // passed to the ToneGenerator constructor
            int toneLengthMillis;  // passed to toneGenerator.startTone()
            int stream;

            // A duration of 0 means the tone plays until stopTone; a positive duration is timed.
            // DTMF is the only case on STREAM_DTMF; the rest use the voice-call stream.
            switch (mToneId)
            {
                case TONE_DIALING:
                    toneType = ToneGenerator.TONE_SUP_DIAL;
                    toneVolume = TONE_RELATIVE_VOLUME_HIPRI;
                    toneLengthMillis = 0;
                    stream = AudioManager.STREAM_VOICE_CALL;
                    break;

                case TONE_BUSY:
                    toneType = ToneGenerator.TONE_SUP_BUSY;
                    toneVolume = TONE_RELATIVE_VOLUME_HIPRI;
                    toneLengthMillis = 0;
                    stream = AudioManager.STREAM_VOICE_CALL;
                    break;

                case TONE_DTMF:
                    // mKey already holds a ToneGenerator DTMF type, taken from mToneMap in
                    // playDTMFTone.
                    toneType = mKey;
                    toneVolume = TONE_RELATIVE_VOLUME_HIPRI;
                    toneLengthMillis = DTMF_DURATION_MS;
                    stream = AudioManager.STREAM_DTMF;
                    break;

                case TONE_ERROR:
                    toneType = ToneGenerator.TONE_SUP_ERROR;
                    toneVolume = TONE_RELATIVE_VOLUME_HIPRI;
                    toneLengthMillis = ERROR_TONE_DURATION_MS;
                    stream = AudioManager.STREAM_VOICE_CALL;
                    break;

                case TONE_CALLWAITING:
                    toneType = ToneGenerator.TONE_SUP_CALL_WAITING;
                    toneVolume = TONE_RELATIVE_VOLUME_HIPRI;
                    toneLengthMillis = 0;
                    stream = AudioManager.STREAM_VOICE_CALL;
                    break;
                case TONE_CONGESTION:
                	 toneType = ToneGenerator.TONE_SUP_CONGESTION;
                     toneVolume = TONE_RELATIVE_VOLUME_HIPRI;
                     toneLengthMillis = 0;
                     stream = AudioManager.STREAM_VOICE_CALL; //prompt tone by voice call stream
                     break;
                case TONE_HOLDING_INFORM:
                    toneType = ToneGenerator.TONE_PROP_PROMPT;
                    toneVolume = TONE_RELATIVE_VOLUME_HIPRI;
                    toneLengthMillis = HODLING_TONE_DURATION_MS;
                    stream = AudioManager.STREAM_VOICE_CALL;
                    break;

                case TONE_ALERTING: 
                    toneType = ToneGenerator.TONE_SUP_RINGTONE;
                    toneVolume = TONE_RELATIVE_VOLUME_HIPRI;
                    toneLengthMillis = 0; //no duration
                    stream = AudioManager.STREAM_VOICE_CALL; //prompt tone by voice call stream... But Not a STREAM_NOTIFICATION
                    break;
                    
                case TONE_PROMPT:
                    toneType = ToneGenerator.TONE_PROP_PROMPT;
                    toneVolume = TONE_RELATIVE_VOLUME_HIPRI;
                    toneLengthMillis = PROMPT_TONE_DURATION_MS;
                    stream = AudioManager.STREAM_VOICE_CALL; //prompt tone by voice call stream... But Not a STREAM_NOTIFICATION
                    break;

                // Returns before any generator is created or mState changes, so a tone already
                // playing keeps playing.
                default:
                    Log.w(TAG, "playTone toneId = " + mToneId + " is not supported.");
                    return;

            }

            // create the tone generator every time before startTone()
            synchronized (mToneGeneratorLock) {
                // Stream and volume are fixed when the generator is built. If construction throws,
                // the generator stays null: no sound plays, yet mState still becomes TONE_ON until
                // the next stop.
                if (toneGenerator == null) {
                    try {
                        toneGenerator = new ToneGenerator(stream, toneVolume);
                    } catch (RuntimeException e) {
                        Log.w(TAG, "Exception caught while creating ToneGenerator: " + e);
                        toneGenerator = null;
                    }
                }
            }

            synchronized (this) {
                if(TONE_ON == mState) {
                    return;
                } else {
                    mState = TONE_ON;
                }
                    
                // Every duration in the switch above is 0 or positive, so one of these two
                // branches always runs.
                if(toneLengthMillis == 0) {
                    if (toneGenerator != null) {
                        Log.d(TAG, "real startTone "+getToneString(mToneId)+" toneType "
                                +getToneTypeString(toneType));
                        toneGenerator.startTone(toneType);
                    } 
                } else if(toneLengthMillis > 0) {
                    if (toneGenerator != null) {
                        Log.d(TAG, "real startTone "+getToneString(mToneId)+" toneType "
                                +getToneTypeString(toneType));
                        toneGenerator.startTone(toneType, toneLengthMillis);

                        // Timed tones are stopped and released once their duration has elapsed.
                        SystemClock.sleep(toneLengthMillis);
                        // Releases the generator and returns mState to TONE_OFF, so each timed
                        // tone ends with no generator held.
                        stopTone();
                    }
                }
            }
        }
  
        /**
         * ToneGenerator.stopTone is called only while a tone is on, but release and the state
         * reset always happen, so calling this when nothing plays does no harm.
         */
        public void stopTone() {
            synchronized (this) {
                if (TONE_ON == mState && toneGenerator !=null) {
                    Log.d(TAG, "stopTone");
                    toneGenerator.stopTone();
                }
                mState = TONE_STOPPED;
                releaseTone();
            }
        }

        /**
         * Setting the field to null after release makes the next playTone build a fresh generator.
         */
        private void releaseTone() {
            synchronized (this) {
                Log.d(TAG, "releaseTone");
                if (toneGenerator != null) {
                    toneGenerator.release();
                    toneGenerator = null;
                }
                mState = TONE_OFF;
            }
        }

        /**
         * Read without the lock; callers here run on the tone thread, the same thread that writes
         * mState.
         */
        public boolean isTonePlay() {
            return mState == TONE_ON;
        }
    }

    /**
     * Used by handleMessage to decide whether arg2 carries a DTMF tone type.
     */
    private boolean isDTMFTone(int toneId) {
        if(TONE_DTMF == toneId) 
            return true;
        return false;
    }

    private boolean isPhoneTone(int toneId) {
        switch(toneId){
        case TONE_DIALING:
        case TONE_BUSY:
        case TONE_CALLWAITING:
        case TONE_ALERTING:
            return true;
        }
        return false;
    }

    private boolean isNotifyTone(int toneId) {
        switch(toneId){
        case TONE_HOLDING_INFORM:
        case TONE_ERROR:
        case TONE_PROMPT:
        case TONE_CONGESTION:
            return true;
        }
        return false;
    }

    /**
     * Log label for a tone id; ids without a case, such as TONE_RING, give "unknown".
     */
    private String getToneString(int toneId) {
        String str = "unknown";
        switch(toneId){
        case TONE_DIALING:
            str = "dialing tone";
            break;
        case TONE_BUSY:
            str = "busy tone";
            break;
        case TONE_CONGESTION:
            str = "congestion tone";
            break;
        case TONE_HOLDING_INFORM:
            str = "holding inform tone";
            break;
        case TONE_ERROR:
            str = "error tone";
            break;
        case TONE_PROMPT:
            str = "prompt tone";
            break;
        case TONE_ALERTING:
            str = "alerting tone";
            break;
        case TONE_CALLWAITING:
            str = "call waiting tone";
            break;
        case TONE_DTMF:
            str = "DTMF tone";
            break;
        }
        return str;
    }

    // name of a ToneGenerator tone type
    private String getToneTypeString(int type) {
        // Used only in playTone's log lines; types outside this list give "unknown".
        String str = "unknown";
        switch(type){
        case ToneGenerator.TONE_DTMF_0:
            str = "TONE_DTMF_0";
            break;
        case ToneGenerator.TONE_DTMF_1:
            str = "TONE_DTMF_1";
            break;
        case ToneGenerator.TONE_DTMF_2:
            str = "TONE_DTMF_2";
            break;
        case ToneGenerator.TONE_DTMF_3:
            str = "TONE_DTMF_3";
            break;
        case ToneGenerator.TONE_DTMF_4:
            str = "TONE_DTMF_4";
            break;
        case ToneGenerator.TONE_DTMF_5:
            str = "TONE_DTMF_5";
            break;
        case ToneGenerator.TONE_DTMF_6:
            str = "TONE_DTMF_6";
            break;
        case ToneGenerator.TONE_DTMF_7:
            str = "TONE_DTMF_7";
            break;
        case ToneGenerator.TONE_DTMF_8:
            str = "TONE_DTMF_8";
            break;
        case ToneGenerator.TONE_DTMF_9:
            str = "TONE_DTMF_9";
            break;
        case ToneGenerator.TONE_DTMF_S:
            str = "TONE_DTMF_S";
            break;
        case ToneGenerator.TONE_DTMF_P:
            str = "TONE_DTMF_P";
            break;
        case ToneGenerator.TONE_SUP_DIAL:
            str = "TONE_SUP_DIAL";
            break;
        case ToneGenerator.TONE_SUP_BUSY:
            str = "TONE_SUP_BUSY";
            break;
        case ToneGenerator.TONE_SUP_CONGESTION:
            str = "TONE_SUP_CONGESTION";
            break;
        case ToneGenerator.TONE_SUP_ERROR:
            str = "TONE_SUP_ERROR";
            break;
        case ToneGenerator.TONE_SUP_CALL_WAITING:
            str = "TONE_SUP_CALL_WAITING";
            break;
        case ToneGenerator.TONE_SUP_RINGTONE:
            str = "TONE_SUP_RINGTONE";
            break;
        case ToneGenerator.TONE_PROP_PROMPT:
            str = "TONE_PROP_PROMPT";
            break;
        }
        return str;
    }
}
