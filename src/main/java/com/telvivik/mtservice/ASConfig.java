/*
 * Bridges the phone's call and SIP settings between the ASSettings store, native call-handling
 * code reached through JNI, and remote binder clients. The constructor starts a worker thread,
 * publishes two binder services with ServiceManager and asks native code to initialise. Each full
 * push is queued to that worker as EVENT_SET_ALL_CONFIG; it sends the locally stored call settings
 * first and then the SIP-account settings, and it reposts itself after 1000 ms while ASSettings
 * has no RPC instance. ConfigBinder lets clients read and write ASSettings, and some of its
 * setters push the new value to native code before storing it; ConfigManagerService forwards raw
 * module/submodule/key access to native code and keeps the IConfigCallback listeners that the
 * onEvent methods notify. Stored text that fails to parse falls back to a fixed number, and
 * zero-based SIP line indexes become one-based on the native side.
 */
package com.telvivik.mtservice;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.util.Log;

import com.telvivik.config.IConfigCallback;
import com.telvivik.config.IConfigManager;
import com.telvivik.config.ISipManager;
import com.telvivik.mtservice.config.ConfigCallbackManager;
import com.telvivik.mtservice.tr069.TR069Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class ASConfig {
    private static final boolean DEBUG = true;
    private static final String TAG = "ASConfig";

    // config type
    private static final int CONFIG_TYPE_ALL = 0;
    /**
     * initConfig takes CONFIG_TYPE_PRC as a request that queues nothing, while CONFIG_TYPE_ALL and
     * CONFIG_TYPE_SHAREDPREFERENCE both queue a full push.
     */
    private static final int CONFIG_TYPE_PRC = 1;
    private static final int CONFIG_TYPE_SHAREDPREFERENCE = 2;

    // message
    private static final int EVENT_SET_RPC_CONFIG = 1;
    /**
     * WorkerHandler switches only on EVENT_SET_ALL_CONFIG, so a message with any other code
     * reaches its switch and is dropped without effect.
     */
    private static final int EVENT_SET_LOCAL_CONFIG = 2;
    private static final int EVENT_SET_ALL_CONFIG = 3;

    /**
     * Flat key names whose writes through ConfigBinder are also pushed to native code.
     * isLocalProfileKey counts a key as local only when its entry equals 1, and every entry put
     * here is 1, so presence in this map is what matters in practice.
     */
    private static final HashMap<String, Integer> map = new HashMap<String, Integer>();
    /**
     * Regex patterns for keys that embed a SIP line index, such as the per-line auto-answer or
     * forward keys. isLocalProfileKey checks these before looking a key up in map.
     */
    private static final ArrayList<Pattern> patternList;
    static {
        // Runs once when the class loads. After this block neither collection is changed, and
        // binder threads only read them through isLocalProfileKey.
        map.put("DND", 1);
        map.put("CallWaiting", 1);

        map.put("Call_transfer", 1);
        map.put("Semi_attendedTransfer", 1);
        map.put("Call_conference", 1);
        map.put("Ban_outgoing", 1);
        map.put("Auto_handdown", 1);
        map.put("Silent_ring", 1);

        map.put("EndWith_DigitalMap", 1);
        map.put("UseTimeOut_DigitalMap", 1);
        map.put("TimeOutSet_DigitalMap", 1);
        map.put("UseFixedLength", 1);
        map.put("FixedLengthSet", 1);
        map.put("Press_pound_xfer", 1);

        map.put("Use_E164", 1);

        map.put("Axfer_onhook", 1);
        map.put("Bxfer_onhook", 1);

        map.put("Auto_redial", 1);
        map.put("Auto_redial_count", 1);
        map.put("Auto_redial_timeout", 1);

        map.put("call_completion", 1);

        map.put("Intercom_setting", 1);

        map.put("defaultDialing", 1);
        map.put("defaultAnswer", 1);

        map.put("AcceptVedioMode", 1);

        map.put("Default_extern_line", 1);

        map.put("AutoAnswerMode", 1);

        map.put("Ring_from_headset", 1);

        map.put("Useoutsidelineprefix", 1);
        map.put("Outsidelineprefix", 1);

        map.put("CallWaitingResponseCode", 1);

        map.put("DefaultVideoLayoutMode", 1);
        map.put("Call_waiting_tone", 1);

        map.put("Auto_handdown_timeout", 1);
        map.put("Intercom_mute", 1);
        map.put("Intercom_prompt_tone", 1);
        map.put("Intercom_barge", 1);

        map.put("PasswordForward", 1);
        map.put("PasswordLength", 1);
        map.put("PasswordPrefix", 1);

        map.put("DtmfDisplayMode", 1);

        // The patterns themselves come from ASSettings, so the set of per-line keys that trigger a
        // native push is whatever those constants match.
        patternList = new ArrayList<Pattern>();
        patternList.add(ASSettings.KEY_PATTERN_ENABLED_AUTOANSWER);
        patternList.add(ASSettings.KEY_PATTERN_FORWARD_STYLE);
        patternList.add(ASSettings.KEY_PATTERN_FORWARD_NUMBER);
        patternList.add(ASSettings.KEY_PATTERN_FORWARD_TIMEOUT);
        patternList.add(ASSettings.KEY_PATTERN_MWI_NUMBER);
        patternList.add(ASSettings.KEY_PATTERN_HOTLINE_NUMBER);
        patternList.add(ASSettings.KEY_PATTERN_HOTLINE_TIMEOUT);
        patternList.add(ASSettings.KEY_PATTERN_ENABLE_DIAL_WITHOUT_REGISTERED);
        patternList.add(ASSettings.KEY_PATTERN_ENABLE_MISSED_CALL_LOG);
        patternList.add(ASSettings.KEY_PATTERN_AUTOANSWER_TIMEOUT);
        patternList.add(ASSettings.KEY_PATTERN_DEFAULT_RING_TONE);
    }

    private Context mContext = null;
    private ASSettings mASSettings = null;
    /**
     * Public binder objects built together with each ASConfig instance; their methods read
     * mASSettings and call the push helpers of the same instance.
     */
    public ConfigBinder mConfigBinder = new ConfigBinder();
    public FunctionKeyBinder mFunctionKeyBinder = new FunctionKeyBinder();
    /**
     * Set by onEventSipLineNumProcess; the per-line loops in this class take their count from
     * getSipCount, which reads sip_line from ASSettings, rather than from this field.
     */
    private int mSipLineCount = 6;
    /**
     * Handler on the ASConfig worker thread. Full pushes run there one after another, while
     * single-key pushes from ConfigBinder run on the calling binder thread, so native setters can
     * be reached from both threads.
     */
    private WorkerHandler mThreadHandler;

    /**
     * Fallback for the per-line auto-answer, forward and hotline timeouts when nothing is stored
     * for that line.
     */
    private static final int DEFAULT_TIMEOUT = 30;

    /**
     * The worker thread and its handler exist before the services are published and before
     * requestInitASConfig, so any later initAllProfileConfig call finds mThreadHandler set. The
     * listener lists declared further down are field initialisers and are therefore ready before
     * this body runs.
     */
    public ASConfig(Context context, ASSettings instance) {
        mContext = context;
        mASSettings = instance;
        HandlerThread workerThread = new HandlerThread("ASConfig");
        workerThread.start();
        mThreadHandler = new WorkerHandler(workerThread.getLooper());
        // Publishes the two binder services with the platform ServiceManager under fixed names;
        // clients obtain them by these names.
        ServiceManager.addService("telvivik_config", new ConfigManagerService());
        ServiceManager.addService("telvivik_sip", new SipManagerService());
        // Native initialisation request; it runs synchronously on the thread that constructs
        // ASConfig.
        requestInitASConfig();
    }

    /**
     * Copy-on-write lists let the onEvent loops iterate a snapshot while binder threads add or
     * remove listeners, without any lock; a listener added during a loop is first notified on the
     * next event.
     */
    private CopyOnWriteArrayList<IConfigCallback> mCallbacks = new CopyOnWriteArrayList<IConfigCallback>();
    /**
     * One death handler per registered listener, kept so removeCallback can find the handler by
     * binder and unlink it.
     */
    private CopyOnWriteArrayList<CallbackDeathHandler> mCallbackDeathHandlers = new CopyOnWriteArrayList<CallbackDeathHandler>();

    /**
     * Queues a full push for CONFIG_TYPE_SHAREDPREFERENCE, CONFIG_TYPE_ALL and any unrecognised
     * type, and returns without queueing for CONFIG_TYPE_PRC. The push runs later on the worker
     * thread, so this call returns at once.
     */
    public void initConfig(int configType) {
        switch (configType) {
            case CONFIG_TYPE_SHAREDPREFERENCE:
                initAllProfileConfig();
                break;
            case CONFIG_TYPE_PRC:
                break;
            case CONFIG_TYPE_ALL:
            default:
                initAllProfileConfig();
        }
    }

    /**
     * Handles one changed configuration item. ConfigCallbackManager receives the full change,
     * value included, before any listener hears of it; listeners get only module, submodule and
     * key through onUpdate and must read the value themselves if they need it.
     */
    public void onEventEuiConfigChanged(String module, String submodule, String key, String value) {
        Log.i(TAG, String.format("***** onEventEuiConfigChanged module=%s,submodule=%s,item=%s,value=%s;",
                module, submodule, key, value));

        ConfigCallbackManager mConfigManager = ConfigCallbackManager.getInstance(mContext);
        mConfigManager.processConfigChanged(module, submodule, key, value);

        for (IConfigCallback callback : mCallbacks) {
            try {
                // Listeners whose binder is no longer alive are skipped; a RemoteException from
                // one listener is logged and the loop moves on, so one failing client does not
                // stop the others being notified.
                if (callback.asBinder().isBinderAlive()) {
                    callback.onUpdate(module, submodule, key);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "onEventConfigChanged exception:", e);
            }
        }
    }

    /**
     * Marks the end of a batch of changes for one module and submodule: ConfigCallbackManager
     * completes its processing first, then each live listener gets onModuleUpdated.
     */
    public void onEventAlreadyEuiConfigChanged(String module, String submodule) {
        Log.i(TAG, String.format("***** onEventAlreadyEuiConfigChanged module=%s,submodule=%s;",
                module, submodule));

        ConfigCallbackManager mConfigManager = ConfigCallbackManager.getInstance(mContext);
        mConfigManager.processChangeComplete(module, submodule);

        for (IConfigCallback callback : mCallbacks) {
            try {
                if (callback.asBinder().isBinderAlive()) {
                    callback.onModuleUpdated(module, submodule);
                }
            } catch (RemoteException e) {
                Log.e(TAG, "onEventAlreadyEuiConfigChanged exception:", e);
            }
        }
    }

    /**
     * Only a result equal to "error" reaches listeners, as onError carrying code; any other
     * result, including null, which equals() simply rejects, is only logged. mode appears in the
     * log but decides nothing.
     */
    public void onEventConfigProcess(String mode, String result, int code, String module, String submodule, String key) {
        Log.i(TAG, String.format("***** onEventConfigProcess mode=%s,result=%s,module=%s,submodule=%s,item=%s;",
                mode, result, module, submodule, key));
        if ("error".equals(result)) {
            for (IConfigCallback callback : mCallbacks) {
                try {
                    if (callback.asBinder().isBinderAlive()) {
                        callback.onError(module, submodule, key, code);
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "onEventConfigProcess exception:", e);
                }
            }
        }

    }

    /**
     * Native code's "load config ok" event is reported to each live listener as onSaveFinished.
     */
    public void onEventLoadConfigOk() {
        for (IConfigCallback callback : mCallbacks) {
            try {
                if (callback.asBinder().isBinderAlive()) {
                    callback.onSaveFinished();
                }
            } catch (RemoteException e) {
                Log.e(TAG, "onSaveFinished exception:", e);
            }
        }
    }

    /**
     * Stores the native line count in mSipLineCount; the per-line pushes keep reading sip_line
     * through getSipCount instead.
     */
    public void onEventSipLineNumProcess(int lineNum) {
        mSipLineCount = lineNum;
    }

    /**
     * Leaves stored values as they are and queues a full push of them, through initConfig with
     * CONFIG_TYPE_SHAREDPREFERENCE.
     */
    public void resetConfig() {
        initConfig(CONFIG_TYPE_SHAREDPREFERENCE);
    }

    /**
     * Posts EVENT_SET_ALL_CONFIG to the worker. Messages are not merged, so calling this twice
     * before the worker runs queues two complete pushes.
     */
    public void initAllProfileConfig() {
        Message msg = mThreadHandler.obtainMessage(EVENT_SET_ALL_CONFIG);
        mThreadHandler.sendMessage(msg);
    }

    /**
     * Pushes every locally stored call setting to native code in a fixed order, global settings
     * first and then the per-line groups. Each setToUIS step reads its keys from ASSettings,
     * substitutes its default when a key is missing or does not parse, and makes one native call.
     */
    private void setLocalProfileConfig() {
        Log.d(TAG, "setLocalProfileConfig");

        // call setting
        setToUISDND();
        setToUISCallWaiting();
        setToUISCallTransfer();
        setToUISSemiAttendedTransfer();
        setToUISConference();
        setToUISBanOutgoing();
        setToUISAutoHanddown();
        setToUISSilentRing();
        setToUISPressPoundSend();
        // Settings whose native call takes several values, such as timeout sending or auto redial,
        // are sent as a single call with all values read together, so the enable flag and its
        // number reach native code as a pair.
        setToUISTimeoutSend();
        setToUISFixedLengthSend();
        setToUISPressPoundXfer();
        setToUISE164();
        setToUISBxferOnhook();
        setToUISAxferOnhook();
        setToUISAutoRedial();
        setToUISCallCompletion();
        setToUISIntercom();
        setToUISDefaultDial();
        setToUISDefaultAnswer();
        setToUISAutoAnswerVideoInvite();
        setToUISDefaultExternLine();
        setToUISAutoAnswerMode();
        setToUISRingFromHeadset();
        setToUISRecordFilePath();

        setToUISAutoHanddownTimeout();
        setToUISIntercomMute();
        setToUISIntercomPromptTone();
        setToUISIntercomBarge();

        // per-line settings
        setToUISAutoAnswer();
        setToUISCallForward();
        setToUISMWINumber();
        setToUISHotline();
        setToUISMissedCallLog();
        setToUISDialWithoutRegistered();
        setToUISPasswordDial();
        setToUISPasswordDialPrefix();
        setToUISPasswordLength();
        setToUISDTMFDisplay();
        setToUISCallWaitingTone();

        setToUISDialPrefixStatus();
        setToUISDialPrefixNumber();
        setToUISCallWaitingResponseCode();
    }

    /**
     * Pushes the SIP-account settings that ASSettings gets over RPC. With no RPC instance yet it
     * reposts EVENT_SET_ALL_CONFIG after 1000 ms, so each retry repeats the whole local push as
     * well; once the instance exists it pushes register status, display name, number and server
     * name for each line, then ban-anonymous and server type for each line, then the ACS server
     * type and the TR-069 state.
     */
    private void setRPCProfileConfig() {
        Log.d(TAG, "setRPCProfileConfig");
        if (!mASSettings.hasRPCInstance()) {
            Message msg = mThreadHandler.obtainMessage(EVENT_SET_ALL_CONFIG);
            mThreadHandler.sendMessageDelayed(msg, 1000);
        } else {
            setToUISRegisterStatus();
            setToUISDisplayName();
            setToUISPhoneNumber();
            setToUISServerName();

            setToUISBanAnonymous();
            setToUISSipServerType();
            setToUISAcsServerType();
            setToUISTR069Status();
        }
    }

    /**
     * type is only logged; any change queues a push of both local and RPC settings.
     */
    public void onEventConfigChanged(String type) {
        Log.i(TAG, "onEventConfigChanged() type = " + type);
        initAllProfileConfig();
    }

    /**
     * The boolean setters that follow share one shape: read the flag from ASSettings with the
     * default given there and send 1 for true, 0 for false. Where setToUISByLocalProfileKey reads
     * the same key as a partner value it uses the same default, so a full push and a single-key
     * push agree.
     */
    private void setToUISDND() {
        boolean enableDND = false;
        enableDND = mASSettings.getBoolean("DND", false);
        setDND(enableDND ? 1 : 0);
    }

    /**
     * Call waiting is on unless the stored flag says otherwise, so a missing key sends 1.
     */
    private void setToUISCallWaiting() {
        boolean enableCallWaiting = true;
        enableCallWaiting = mASSettings.getBoolean("CallWaiting", true);
        setCallWaitting(enableCallWaiting ? 1 : 0);
    }

    private void setToUISCallTransfer() {
        boolean enableTransfer = true;
        enableTransfer = mASSettings.getBoolean("Call_transfer", true);
        setTrasnfer(enableTransfer ? 1 : 0);
    }

    private void setToUISSemiAttendedTransfer() {
        boolean enableSemiAttendedTransfer = true;
        enableSemiAttendedTransfer = mASSettings.getBoolean("Semi_attendedTransfer", true);
        setSemiAttendedTransfer(enableSemiAttendedTransfer ? 1 : 0);
    }

    private void setToUISConference() {
        boolean enableConference = true;
        enableConference = mASSettings.getBoolean("Call_conference", true);
        setConference(enableConference ? 1 : 0);
    }

    private void setToUISBanOutgoing() {
        boolean enableBanOutgoning = false;
        enableBanOutgoning = mASSettings.getBoolean("Ban_outgoing", false);
        setBanOutgoing(enableBanOutgoning ? 1 : 0);
    }

    /**
     * Auto hang-down defaults to on (1); its timeout is pushed separately in
     * setToUISAutoHanddownTimeout.
     */
    private void setToUISAutoHanddown() {
        boolean enableAutoHanddown = true;
        enableAutoHanddown = mASSettings.getBoolean("Auto_handdown", true);
        setAutoHanddown(enableAutoHanddown ? 1 : 0);
    }

    private void setToUISSilentRing() {
        boolean enableSilentRing = false;
        enableSilentRing = mASSettings.getBoolean("Silent_ring", false);
        setsilentRing(enableSilentRing ? 1 : 0);
    }

    /**
     * Send-on-pound defaults to on, like transfer-on-pound in setToUISPressPoundXfer.
     */
    private void setToUISPressPoundSend() {
        boolean enableEndwithPound = true;
        enableEndwithPound = mASSettings.getBoolean("EndWith_DigitalMap", true);
        setPressPoundSend(enableEndwithPound ? 1 : 0);
    }

    /**
     * Two keys feed one native call: the enable flag and the timeout text. Text that fails to
     * parse keeps the initial 5, so with the flag on stored "abc" gives setTimeoutSend(1, 5) and
     * stored "8" gives setTimeoutSend(1, 8).
     */
    private void setToUISTimeoutSend() {
        boolean enableTimeoutToSend = true;
        enableTimeoutToSend = mASSettings.getBoolean("UseTimeOut_DigitalMap", true);

        int valueTimeout = 5;
        String timeoutStr = mASSettings.getString("TimeOutSet_DigitalMap", "5");
        try {
            valueTimeout = Integer.parseInt(timeoutStr);
        } catch (NumberFormatException e) {
        }
        setTimeoutSend(enableTimeoutToSend ? 1 : 0, valueTimeout);
    }

    /**
     * Same pairing for fixed-length sending: the flag defaults to off and the length to 11, both
     * when FixedLengthSet is missing and when its text is not a number, e.g. "" gives
     * setFixedLengthSend(0, 11).
     */
    private void setToUISFixedLengthSend() {
        boolean enableFixedLengthSend = false;
        enableFixedLengthSend = mASSettings.getBoolean("UseFixedLength", false);

        int valueFixdLenth = 11;
        String lenght = mASSettings.getString("FixedLengthSet", "11");
        try {
            valueFixdLenth = Integer.parseInt(lenght);
        } catch (NumberFormatException e) {
        }

        setFixedLengthSend(enableFixedLengthSend ? 1 : 0, valueFixdLenth);
    }

    private void setToUISPressPoundXfer() {
        boolean enablePressPoundTranser = true;
        enablePressPoundTranser = mASSettings.getBoolean("Press_pound_xfer", true);
        setPressPoundXfer(enablePressPoundTranser ? 1 : 0);
    }

    private void setToUISE164() {
        boolean enableE164 = false;
        enableE164 = mASSettings.getBoolean("Use_E164", false);
        setE164(enableE164 ? 1 : 0);
    }

    /**
     * The blind-transfer and attended-transfer on-hook flags are separate keys and separate native
     * calls, both off by default.
     */
    private void setToUISBxferOnhook() {
        boolean enable = false;
        enable = mASSettings.getBoolean("Bxfer_onhook", false);
        setBxferOnhook(enable ? 1 : 0);
    }

    private void setToUISAxferOnhook() {
        boolean enable = false;
        enable = mASSettings.getBoolean("Axfer_onhook", false);
        setAxferOnhook(enable ? 1 : 0);
    }

    /**
     * Three keys feed one call. Missing keys use the text defaults "1" and "3", but stored text
     * that fails to parse leaves 0 instead of that default: redial on, count "x" and timeout "3"
     * give setAutoRedial(1, 0, 3).
     */
    private void setToUISAutoRedial() {
        boolean enableAutoRedial = false;
        enableAutoRedial = mASSettings.getBoolean("Auto_redial", false);

        int valueAutoRedialCount = 0;
        String temp = mASSettings.getString("Auto_redial_count", "1");
        try {
            valueAutoRedialCount = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
        }

        int valueAutoRedialTimeout = 0;
        temp = mASSettings.getString("Auto_redial_timeout", "3");
        try {
            valueAutoRedialTimeout =  Integer.parseInt(temp);
        } catch (NumberFormatException e) {
        }

        setAutoRedial(enableAutoRedial ? 1 : 0, valueAutoRedialCount, valueAutoRedialTimeout);
    }

    private void setToUISCallCompletion() {
        boolean enableCallCompletion = false;
        enableCallCompletion = mASSettings.getBoolean("call_completion", false);
        setCallCompletion(enableCallCompletion ? 1 : 0);
    }

    private void setToUISIntercom() {
        boolean enable = false;
        enable = mASSettings.getBoolean("Intercom_setting", false);
        setIntercom(enable ? 1 : 0);
    }

    /**
     * Maps the stored text to native codes: "audio" to 1 and "video" to 2; anything else gives 0,
     * including "Audio", since equals is case-sensitive.
     */
    private void setToUISDefaultDial() {
        int type = 0;
        String defaultDailType = mASSettings.getString("defaultDialing", "audio");

        if ("audio".equals(defaultDailType)) {
            type = 1;
        } else if ("video".equals(defaultDailType)) {
            type = 2;
        }
        setDefaultDial(type);
    }

    /**
     * Same mapping as setToUISDefaultDial, applied to the defaultAnswer key.
     */
    private void setToUISDefaultAnswer() {
        int type = 0;
        String defaultAnswerType = mASSettings.getString("defaultAnswer", "audio");
        if ("audio".equals(defaultAnswerType)) {
            type = 1;
        } else if ("video".equals(defaultAnswerType)) {
            type = 2;
        }
        setDefaultAnswer(type);
    }

    /**
     * Any non-zero number collapses to 1: stored "2" gives 1, while "0" or text that fails to
     * parse gives 0.
     */
    private void setToUISAutoAnswerVideoInvite() {
        String invigeType = mASSettings.getString("AcceptVedioMode", "0");
        int enable = 0;
        try {
            enable = Integer.parseInt(invigeType);
        } catch (NumberFormatException e) {
        }
        enable = (enable != 0 ? 1 : 0);
        setAutoAnswerVideoInvite(enable);
    }

    /**
     * The stored extern line is zero-based and native code takes it one-based: "0" gives 1, "2"
     * gives 3, and text that fails to parse gives 1.
     */
    private void setToUISDefaultExternLine() {
        int externLine = 0;
        String externLineStr = mASSettings.getString("Default_extern_line", "0");
        try {
            externLine = Integer.parseInt(externLineStr);
        } catch (NumberFormatException e) {
        }
        setDefaultExternLine(externLine + 1);
    }

    /**
     * Maps mode names to native codes: "none" to 0, "handfree" to 1, "headset" to 3. An
     * unrecognised name keeps the initial 1, so this method never produces 2.
     */
    private void setToUISAutoAnswerMode() {
        String typeStr = mASSettings.getString("AutoAnswerMode", "handfree");

        int type = 1;
        if ("none".equals(typeStr)) {
            type = 0;
        } else if ("handfree".equals(typeStr)) {
            type = 1;
        } else if ("headset".equals(typeStr)) {
            type = 3;
        }
        setAutoAnswerMode(type);
    }

    private void setToUISRingFromHeadset() {
        boolean enable = false;
        enable = mASSettings.getBoolean("Ring_from_headset", false);
        setRingFromHeadset(enable ? 1 : 0);
    }

    /**
     * The TR-069 state number from ASSettings is passed to native code as it is.
     */
    private void setToUISTR069Status() {
        int enable = mASSettings.getWanTR069State();
        setTr069Status(enable);
    }

    private void setToUISRecordFilePath() {
    }

    /**
     * timeout starts at 3 and the stored text defaults to "3", so a missing key and unparseable
     * text both send 3.
     */
    private void setToUISAutoHanddownTimeout() {
        int timeout = 3;
        String temp = mASSettings.getString("Auto_handdown_timeout", "3");
        try {
            timeout = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
        }
        setAutoHanddownTimeout(timeout);
    }

    private void setToUISIntercomMute() {
        boolean enable = false;
        enable = mASSettings.getBoolean("Intercom_mute", false);
        setIntercomMute(enable ? 1 : 0);
    }

    private void setToUISIntercomPromptTone() {
        boolean enable = false;
        enable = mASSettings.getBoolean("Intercom_prompt_tone", false);
        setIntercomPromptTone(enable ? 1 : 0);
    }

    private void setToUISIntercomBarge() {
        boolean enable = false;
        enable = mASSettings.getBoolean("Intercom_barge", false);
        setIntercomBarge(enable ? 1 : 0);
    }

    /**
     * The call-waiting tone defaults to on, like call waiting itself.
     */
    private void setToUISCallWaitingTone() {
        boolean enable = true;
        enable = mASSettings.getBoolean("Call_waiting_tone", true);
        setCallWitingTone(enable ? 1 : 0);
    }

    /**
     * The outside-line prefix is split into an on/off flag here and the digits in
     * setToUISDialPrefixNumber; both are pushed on every full push.
     */
    private void setToUISDialPrefixStatus() {
        boolean enable = false;
        enable = mASSettings.getBoolean("Useoutsidelineprefix", false);
        setDialPrefixStatus(enable ? 1 : 0);
    }

    /**
     * With nothing stored an empty string is sent, not null.
     */
    private void setToUISDialPrefixNumber() {
        String number = mASSettings.getString("Outsidelineprefix", "");
        setDialPrefixNumber(number);
    }

    /**
     * The response code is sent as a number; unparseable text and a missing key both give 0.
     */
    private void setToUISCallWaitingResponseCode() {
        int code = 0;
        String text = mASSettings.getString("CallWaitingResponseCode", "0");
        try {
            code = Integer.parseInt(text);
        } catch (NumberFormatException e) {
        }
        setCallWaitingResponseCode(code);
    }

    /**
     * Passing null and -1 tells the per-line overload to read both the enable flag and the timeout
     * from storage for every line.
     */
    private void setToUISAutoAnswer() {
        int count = getSipCount();
        for (int line = 0; line < count; ++line) {
            setToUISAutoAnswer(line, null, -1);
        }
    }

    private void setToUISAutoAnswer(int line, String status, int timeout) {
        // enable auto answer
        String temp;
        boolean enableAutoAnswer = false;

        if (TextUtils.isEmpty(status)) {
            // The enable value is kept as text, not as a boolean, so stored "true" leaves auto
            // answer off.
            temp = mASSettings.getString(ASSettings.formatKey("sip%dAutoanswer", line), "0");
        } else {
            temp = status;
        }

        if ("1".equals(temp)) {
            enableAutoAnswer = true;
        }

        // autoanswer timeout
        int valueAutoAnswerTimeout;
        if (timeout == -1) {
            // The timeout is stored as an int, unlike the enable flag, and falls back to
            // DEFAULT_TIMEOUT.
            valueAutoAnswerTimeout = mASSettings.getInt(ASSettings.formatKey("sip%dAutoanswer_timeout", line), DEFAULT_TIMEOUT);
        } else {
            valueAutoAnswerTimeout = timeout;
        }
        setAutoAnswer(line + 1, enableAutoAnswer ? 1 : 0, valueAutoAnswerTimeout);
    }

    /**
     * Null, null and -1 make the overload read style, number and timeout from storage for each
     * line.
     */
    private void setToUISCallForward() {
        int count = getSipCount();
        for (int line = 0; line < count; ++line) {
            setToUISCallForward(line, null, null, -1);
        }
    }

    private void setToUISCallForward(int line, String forwardStyleValue, String forwardNum, int timeout) {
        // call forward style
        String temp;
        int valueCallForwardStyle = 0;

        if (TextUtils.isEmpty(forwardStyleValue)) {
            temp = mASSettings.getString(ASSettings.formatKey("sip%dForwardSytle", line), "0");
        } else {
            temp = forwardStyleValue;
        }

        try {
            // Style text that fails to parse leaves 0, which getCodecId later turns into native
            // type 1.
            valueCallForwardStyle = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
        }

        // call forward number
        if (forwardNum == null) {
            temp = mASSettings.getString(ASSettings.formatKey("sip%dForwardNumber", line), "");
        } else {
            temp = forwardNum;
        }

        String valueCallForwardNum = temp;

        // call forward timeout
        int valueCallForwardTimeout;
        if (timeout == -1) {
            valueCallForwardTimeout = mASSettings.getInt(ASSettings.formatKey("sip%dForwardTimeout", line), DEFAULT_TIMEOUT);
        } else {
            valueCallForwardTimeout = timeout;
        }

        // set to ui
        valueCallForwardStyle = getCodecId(valueCallForwardStyle);
        setCallForward(line + 1, valueCallForwardStyle, valueCallForwardNum, valueCallForwardTimeout);
    }

    // maps the stored forward style to the native forward type
    private Integer getCodecId(Integer dspInt) {
        Integer ri = 0;
        switch (dspInt) {
            case 0:
                ri = 1;
                break;
            case 1:
                ri = 3;
                break;
            case 2:
                ri = 2;
                break;
            case 3:
                ri = 0;
                break;
            default:
                ri = 0;
                break;
        }
        return ri;
    }

    /**
     * Null for each line means the stored MWI number is pushed.
     */
    private void setToUISMWINumber() {
        int line = 0;
        int count = getSipCount();
        for (line = 0; line < count; ++line) {
            setToUISMWINumber(line, null);
        }
    }

    /**
     * A null mwi reads the stored number; any non-null value, "" included, is sent as given, so an
     * explicit empty string clears the MWI number.
     */
    private void setToUISMWINumber(int line, String mwi) {

        String temp;
        if (mwi == null) {
            temp = mASSettings.getString(ASSettings.formatKey("sip%dMWINum", line), "");
        } else {
            temp = mwi;
        }

        String value = temp;
        setMWINumber(line + 1, value);
    }

    /**
     * -1 for each line makes the overload read the stored flag.
     */
    private void setToUISMissedCallLog() {
        int line = 0;
        int count = getSipCount();
        for (line = 0; line < count; ++line) {
            setToUISMissedCallLog(line, -1);
        }
    }

    /**
     * -1 means read the stored int, which defaults to 1 when nothing is stored for the line; any
     * other value, e.g. 0, is sent unchanged.
     */
    private void setToUISMissedCallLog(int line, int value) {
        int enable = 0;
        if (value != -1) {
            enable = value;
        } else {
            enable = mASSettings.getInt(ASSettings.formatKey("sip%dLog_missed_call", line), 1);
        }
        setMissedCallLog(line + 1, enable);
    }

    /**
     * Null number and null timeout make the overload read both from storage for each line.
     */
    private void setToUISHotline() {
        int count = getSipCount();
        for (int line = 0; line < count; ++line) {
            setToUISHotline(line, null, null);
        }
    }

    private void setToUISHotline(int line, String hotline, String timeout) {
        String temp;
        String value;

        // enable hotline
        boolean enableHotline = false;
        if (hotline != null) {
            value = hotline;
        } else {
            value =  mASSettings.getString(ASSettings.formatKey("sip%dhot_line", line), "");
        }

        if (!TextUtils.isEmpty(value)) {
            enableHotline = true;
        }

        // hotline timeout
        int valueHotlineTimeout = 0;
        if (!TextUtils.isEmpty(timeout)) {
            temp = timeout;
        } else {
            temp = mASSettings.getString(ASSettings.formatKey("sip%dhot_line_timeout", line), String.valueOf(DEFAULT_TIMEOUT));
        }

        try {
            valueHotlineTimeout = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
        }
        setHotline(line + 1, enableHotline ? 1 : 0, valueHotlineTimeout, value);
    }

    /**
     * -1 for each line makes the overload read the value through ASSettings.
     */
    private void setToUISDialWithoutRegistered() {
        int line = 0;
        int count = getSipCount();
        for (line = 0; line < count; ++line) {
            setToUISDialWithoutRegistered(line, -1);
        }
    }

    /**
     * -1 reads the value through ASSettings.getDialWithoutRegister; any other value, such as the
     * one ConfigBinder.setDialWithoutRegister passes, is sent as given.
     */
    private void setToUISDialWithoutRegistered(int line, int value) {
        int enable = 0;
        if (value != -1) {
            enable = value;
        } else {
            enable = mASSettings.getDialWithoutRegister(line);
        }
        setDialWithoutRegistered(line + 1, enable);
    }

    /**
     * Password dialing is pushed in three parts: this on/off flag, then the prefix and the length,
     * each with its own native call.
     */
    private void setToUISPasswordDial() {
        boolean enable = false;
        enable = mASSettings.getBoolean("PasswordForward", false);
        setPasswordDial(enable ? 1 : 0);
    }

    private void setToUISPasswordDialPrefix() {
        String prefix = mASSettings.getString("PasswordPrefix", "");
        setPasswordDialPrefix(prefix);
    }

    /**
     * PasswordLength defaults to "", which never parses, so a missing key sends 0.
     */
    private void setToUISPasswordLength() {
        int length = 0;
        String lengthStr = mASSettings.getString("PasswordLength", "");
        try {
            length = Integer.parseInt(lengthStr);
        } catch (NumberFormatException e) {
        }
        setPasswordLength(length);
    }

    /**
     * The DTMF display mode is sent as the stored number; unparseable text gives 0.
     */
    private void setToUISDTMFDisplay() {
        int mode = 0;
        String temp = mASSettings.getString("DtmfDisplayMode", "0");
        try {
            mode = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
        }
        setDTMFDisplay(mode);
    }

    private int getSipCount() {
        int count = 0;
        try {
            String temp = mASSettings.getString("sip_line", "4");
            count = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getSipCount() error : " + e.toString());
            count = 4;
        }
        return count;
    }

    /**
     * Same parsing as getSipCount for pstn_line, with 0 both as the stored default and as the
     * fallback.
     */
    private int getPstnCount() {
        int count = 0;
        try {
            String temp = mASSettings.getString("pstn_line", "0");
            count = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            Log.e(TAG, "getPstnCount() error : " + e.toString());
            count = 0;
        }
        return count;
    }

    /**
     * -1 for each line makes the overload read the status through ASSettings.
     */
    private void setToUISRegisterStatus() {
        int line = 0;
        int count = getSipCount();
        for (line = 0; line < count; ++line) {
            setToUISRegisterStatus(line, -1);
        }
    }

    /**
     * -1 reads the status through ASSettings.getSipRegisterStatus; otherwise the given status is
     * sent, which lets ConfigBinder.setSipRegisterStatus push before it stores.
     */
    private void setToUISRegisterStatus(int line, int value) {
        int enable = 0;
        if (value != -1) {
            enable = value;
        } else {
            enable = mASSettings.getSipRegisterStatus(line);
        }
        setRegisterStatus(line + 1, enable);
    }

    /**
     * Null for each line means the stored display name is pushed.
     */
    private void setToUISDisplayName() {
        int line = 0;
        int count = getSipCount();
        for (line = 0; line < count; ++line) {
            setToUISDisplayName(line, null);
        }
    }

    /**
     * An empty or null value reads the stored name, so this method cannot push an empty display
     * name.
     */
    private void setToUISDisplayName(int line, String value) {
        String displayName;
        if (!TextUtils.isEmpty(value)) {
            displayName = value;
        } else {
            displayName = mASSettings.getSipDisplayName(line);
        }
        setDisplayName(line + 1, displayName);
    }

    private void setToUISPhoneNumber() {
        int line = 0;
        int count = getSipCount();
        for (line = 0; line < count; ++line) {
            setToUISPhoneNumber(line, null);
        }
    }

    /**
     * An empty or null value reads the stored number; the native call that receives it is
     * setSipUser.
     */
    private void setToUISPhoneNumber(int line, String value) {
        String phone;
        if (!TextUtils.isEmpty(value)) {
            phone = value;
        } else {
            phone = mASSettings.getSipNumber(line);
        }

        setSipUser(line + 1, phone);
    }

    private void setToUISServerName() {
        int line = 0;
        int count = getSipCount();
        for (line = 0; line < count; ++line) {
            setToUISServerName(line, null);
        }
    }

    /**
     * An empty or null value reads the stored server name for the line.
     */
    private void setToUISServerName(int line, String value) {
        String serverName;
        if (!TextUtils.isEmpty(value)) {
            serverName = value;
        } else {
            serverName = mASSettings.getSipServerName(line);
        }
        setServerName(line + 1, serverName);
    }

    private void setToUISBanAnonymous() {
        int line = 0;
        int count = getSipCount();
        for (line = 0; line < count; ++line) {
            setToUISBanAnonymous(line, -1);
        }
    }

    /**
     * -1 reads through ASSettings.getSipBanAnonymous; other values are sent as given.
     */
    private void setToUISBanAnonymous(int line, int value) {
        int enable = 0;
        if (value != -1) {
            enable = value;
        } else {
            enable = mASSettings.getSipBanAnonymous(line);
        }
        setBanAnonymousCall(line + 1, enable);
    }

    private void setToUISSipServerType() {
        int line = 0;
        int count = getSipCount();
        for (line = 0; line < count; ++line) {
            setToUISSipServerType(line, -1);
        }
    }


    /**
     * -1 reads through ASSettings.getSipServerType; the chosen type is logged with the zero-based
     * line before being sent one-based.
     */
    private void setToUISSipServerType(int line, int value) {
        int servertype = 0;
        if (value != -1) {
            servertype = value;
        } else {
            servertype = mASSettings.getSipServerType(line);
        }
        Log.i(TAG, "setToUISSipServerType(" + line + ", " + servertype + ")");
        setSipServerType(line + 1, servertype);
    }

    /**
     * A single global value, not per line, taken from the TR-069 type in ASSettings.
     */
    private void setToUISAcsServerType() {
        int type = 0;
        type = mASSettings.getWanTR069Type();
        setAcsServerType(type);
    }

    /**
     * Decides whether a ConfigBinder write must also reach native code: true when any per-line
     * pattern matches the key, otherwise true when map holds 1 for it. For example "DND" is found
     * through map, while an unlisted key such as "sip_line" gives false and is only stored.
     */
    private boolean isLocalProfileKey(String key) {
        for (Pattern p : patternList) {
            if (ASSettings.isPatternMatch(p, key)) {
                return true;
            }
        }

        Integer value = map.get(key);
        if (value != null && value.intValue() == 1) {
            return true;
        }

        return false;
    }

    /**
     * Pushes one changed key to native code before ConfigBinder stores it. The changed field comes
     * from value while any partner keys are read from storage, which still holds their current
     * values. Most branches convert value through its string form; the per-line ones cast it to
     * what their overload takes: enable auto answer, forward style, forward number, MWI number and
     * the hotline keys need a String, from setString, and auto-answer timeout, forward timeout,
     * missed-call log and dial-without-registered need an Integer, from setInt.
     */
    private void setToUISByLocalProfileKey(String key, Object value) {
        if (key.equals("DND")) {
            setDND(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("CallWaiting")) {
            setCallWaitting(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("Ban_outgoing")) {
            setBanOutgoing(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("Call_transfer")) {
            setTrasnfer(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("Semi_attendedTransfer")) {
            setSemiAttendedTransfer(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("Auto_handdown")) {
            setAutoHanddown(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("Silent_ring")) {
            setsilentRing(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("call_completion")) {
            setCallCompletion(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("EndWith_DigitalMap")) {
            setPressPoundSend(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("UseTimeOut_DigitalMap")) {
            int timeOut = 5;
            String timeoutStr = mASSettings.getString("TimeOutSet_DigitalMap", "5");
            try {
                timeOut = Integer.parseInt(timeoutStr);
            } catch (NumberFormatException e) {
            }
            setTimeoutSend(changeToBoolean(value) ? 1 : 0, timeOut);
        } else if (key.equals("TimeOutSet_DigitalMap")) {
            // Changing the timeout keeps the stored flag, default true. Here text that fails to
            // parse gives 0, not the 5 of the full push: "8" gives setTimeoutSend(1, 8) and "x"
            // gives setTimeoutSend(1, 0).
            int enableTimeoutToSend = 0;
            enableTimeoutToSend = mASSettings.getBoolean("UseTimeOut_DigitalMap", true) ? 1 : 0;

            int valueTimeout = 0;
            try {
                valueTimeout =  Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }
            setTimeoutSend(enableTimeoutToSend, valueTimeout);

        } else if (key.equals("UseFixedLength")) {
            // Switching fixed-length sending keeps the stored length, falling back to 11 as the
            // full push does.
            int fixdLength = 11;
            String lenght = mASSettings.getString("FixedLengthSet", "11");
            try {
                fixdLength = Integer.parseInt(lenght);
            } catch (NumberFormatException e) {
            }
            setFixedLengthSend(changeToBoolean(value) ? 1 : 0, fixdLength);

        } else if (key.equals("FixedLengthSet")) {
            // Changing the length keeps the stored flag; unparseable text gives 0 here, whereas
            // the full push would keep 11.
            int enableFixedLengthSend = 0;
            enableFixedLengthSend = mASSettings.getBoolean("UseFixedLength", false) ? 1 : 0;

            int valueFixdLenth = 0;
            try {
                valueFixdLenth = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }
            setFixedLengthSend(enableFixedLengthSend, valueFixdLenth);

        } else if (key.equals("Default_extern_line")) {
            // Converted to one-based as in setToUISDefaultExternLine: "1" gives 2, unparseable
            // text gives 1.
            int valueExternLine = 0;
            try {
                valueExternLine = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }
            setDefaultExternLine(valueExternLine + 1);

        } else if (key.equals("Use_E164")) {
            setE164(changeToBoolean(value) ? 1 : 0);
        } else if (key.equals("Auto_redial")) {
            // Each of the three auto-redial keys takes the new value for itself and reads the
            // other two from storage, so every change resends the full triple, e.g. enabling with
            // stored count "2" and timeout "3" gives setAutoRedial(1, 2, 3).
            boolean enableAutoRedial = false;
            enableAutoRedial = changeToBoolean(value);

            int valueAutoRedialCount = 0;
            String lenght = mASSettings.getString("Auto_redial_count", "1");
            try {
                valueAutoRedialCount = Integer.parseInt(lenght);
            } catch (NumberFormatException e) {
            }

            int valueAutoRedialTimeout = 0;
            String time = mASSettings.getString("Auto_redial_timeout", "3");
            try {
                valueAutoRedialTimeout = Integer.parseInt(time);
            } catch (NumberFormatException e) {
            }
            setAutoRedial(enableAutoRedial ? 1 : 0, valueAutoRedialCount, valueAutoRedialTimeout);

        } else if (key.equals("Auto_redial_count")) {
            // A new count is combined with the stored flag and timeout; unparseable text gives
            // count 0.
            int valueAutoRedialCount = 0;
            try {
                valueAutoRedialCount = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }

            boolean enableAutoRedial = mASSettings.getBoolean("Auto_redial", false);

            int valueAutoRedialTimeout = 0;
            String time = mASSettings.getString("Auto_redial_timeout", "3");
            try {
                valueAutoRedialTimeout = Integer.parseInt(time);
            } catch (NumberFormatException e) {
            }

            setAutoRedial(enableAutoRedial ? 1 : 0, valueAutoRedialCount, valueAutoRedialTimeout);

        } else if (key.equals("Auto_redial_timeout")) {
            // A new timeout is combined with the stored flag and count; unparseable text gives
            // timeout 0.
            int valueAutoRedialTimeout = 0;
            try {
                valueAutoRedialTimeout = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }

            boolean enableAutoRedial = mASSettings.getBoolean("Auto_redial", false);

            int valueAutoRedialCount = 0;
            String lenght = mASSettings.getString("Auto_redial_count", "1");
            try {
                valueAutoRedialCount =  Integer.parseInt(lenght);
            } catch (NumberFormatException e) {
            }

            setAutoRedial(enableAutoRedial ? 1 : 0, valueAutoRedialCount, valueAutoRedialTimeout);

        } else if (key.equals("Bxfer_onhook")) {
            setBxferOnhook(changeToBoolean(value) ? 1 : 0);
        } else if (key.equals("Axfer_onhook")) {
            setAxferOnhook(changeToBoolean(value) ? 1 : 0);
        } else if (key.equals("defaultDialing")) {
            // Same case-sensitive mapping as setToUISDefaultDial, applied to the new value's text.
            int type = 0;
            String defaultDialType = String.valueOf(value);
            if ("audio".equals(defaultDialType)) {
                type = 1;
            } else if ("video".equals(defaultDialType)) {
                type = 2;
            }
            setDefaultDial(type);

        } else if (key.equals("defaultAnswer")) {
            int type = 0;
            String defaultAnswerType = String.valueOf(value);

            if ("audio".equals(defaultAnswerType)) {
                type = 1;
            } else if ("video".equals(defaultAnswerType)) {
                type = 2;
            }
            setDefaultAnswer(type);

        } else if (key.equals("AcceptVedioMode")) {
            // Unlike setToUISAutoAnswerVideoInvite, the parsed number is passed as it is: "2"
            // sends 2, not 1.
            int valueAcceptVideoMode = 0;
            try {
                valueAcceptVideoMode = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }
            setAutoAnswerVideoInvite(valueAcceptVideoMode);
        } else if (key.equals("Ring_from_headset")) {
            setRingFromHeadset(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("AutoAnswerMode")) {
            // Same name-to-code mapping as setToUISAutoAnswerMode; an unrecognised name sends 1.
            String autoAnswerModeStr = String.valueOf(value);
            int type = 1;

            if ("none".equals(autoAnswerModeStr)) {
                type = 0;
            } else if ("handfree".equals(autoAnswerModeStr)) {
                type = 1;
            } else if ("headset".equals(autoAnswerModeStr)) {
                type = 3;
            }
            setAutoAnswerMode(type);

        } else if (key.equals("Intercom_setting")) {
            setIntercom(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("Press_pound_xfer")) {
            setPressPoundXfer(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("Auto_handdown_timeout")) {
            // A new timeout is sent alone; unparseable text gives 0, while the full push keeps 3.
            int valueAutoHanddownTimeout = 0;
            try {
                valueAutoHanddownTimeout = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }
            setAutoHanddownTimeout(valueAutoHanddownTimeout);
        } else if (key.equals("Intercom_mute")) {
            setIntercomMute(changeToBoolean(value) ? 1 : 0);
        } else if (key.equals("Intercom_prompt_tone")) {
            setIntercomPromptTone(changeToBoolean(value) ? 1 : 0);
        } else if (key.equals("Intercom_barge")) {
            setIntercomBarge(changeToBoolean(value) ? 1 : 0);
        } else if (key.equals("Call_conference")) {
            setConference(changeToBoolean(value) ? 1 : 0);
        } else if (key.equals("Call_waiting_tone")) {
            setCallWitingTone(changeToBoolean(value) ? 1 : 0);
        } else if (key.equals("PasswordForward")) {
            setPasswordDial(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("PasswordPrefix")) {
            // A direct cast, so this key must be written with setString; null passes the cast and
            // is sent as null.
            String prefix = (String) value;
            setPasswordDialPrefix(prefix);
        } else if (key.equals("Useoutsidelineprefix")) {
            setDialPrefixStatus(changeToBoolean(value) ? 1 : 0);

        } else if (key.equals("Outsidelineprefix")) {
            // A direct cast like PasswordPrefix: the prefix digits must arrive through setString.
            String number = (String) value;
            setDialPrefixNumber(number);

        } else if (key.equals("CallWaitingResponseCode")) {
            // Parsed from the value's text; "486" sends 486 and unparseable text sends 0.
            int code = 0;
            try {
                code = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }
            setCallWaitingResponseCode(code);

        } else if (key.equals("PasswordLength")) {
            int length = 0;
            try {
                length = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }
            setPasswordLength(length);

        } else if (key.equals("DtmfDisplayMode")) {
            int mode = 0;
            try {
                mode = Integer.parseInt(String.valueOf(value));
            } catch (NumberFormatException e) {
            }
            setDTMFDisplay(mode);

        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_ENABLED_AUTOANSWER, key)) {
            // The line passed on is what ASSettings.getPatternMatchedLine returns for the key.
            // Only the enable text is replaced; the timeout is read from storage because -1 is
            // passed.
            int line = ASSettings.getPatternMatchedLine(key);
            setToUISAutoAnswer(line, (String) value, -1);
        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_AUTOANSWER_TIMEOUT, key)) {
            int line = ASSettings.getPatternMatchedLine(key);
            // An Integer -1 counts as "not given", so the stored timeout is pushed instead of -1.
            setToUISAutoAnswer(line, null, (Integer) value);
        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_FORWARD_STYLE, key)) {
            int line = ASSettings.getPatternMatchedLine(key);
            // The new style text replaces the stored one; number and timeout come from storage.
            setToUISCallForward(line, (String) value, null, -1);
        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_FORWARD_NUMBER, key)) {
            int line = ASSettings.getPatternMatchedLine(key);
            // A new number replaces the stored one even when it is "", which clears forwarding for
            // that line.
            setToUISCallForward(line, null, (String) value, -1);
        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_FORWARD_TIMEOUT, key)) {
            int line = ASSettings.getPatternMatchedLine(key);
            // The new timeout must be an Integer; -1 again means the stored timeout is used.
            setToUISCallForward(line, null, null, (Integer) value);
        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_MWI_NUMBER, key)) {
            int line = ASSettings.getPatternMatchedLine(key);
            setToUISMWINumber(line, (String) value);
        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_HOTLINE_NUMBER, key)) {
            int line = ASSettings.getPatternMatchedLine(key);
            // A new number of "" turns the hotline off, since enablement follows whether the
            // number is empty.
            setToUISHotline(line, (String) value, null);
        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_HOTLINE_TIMEOUT, key)) {
            int line = ASSettings.getPatternMatchedLine(key);
            // The timeout stays text here; an empty string falls back to the stored timeout.
            setToUISHotline(line, null, (String) value);
        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_ENABLE_MISSED_CALL_LOG, key)) {
            int line = ASSettings.getPatternMatchedLine(key);
            // -1 reads the stored flag; any other Integer is sent as given.
            setToUISMissedCallLog(line, (Integer) value);
        } else if (ASSettings.isPatternMatch(ASSettings.KEY_PATTERN_ENABLE_DIAL_WITHOUT_REGISTERED, key)) {
            int line = ASSettings.getPatternMatchedLine(key);
            // The Integer value is passed straight on; -1 reads the value through ASSettings.
            setToUISDialWithoutRegistered(line, (Integer) value);
        }
    }

    /**
     * Only the exact text "true" gives true: Boolean.TRUE and "true" do, while "TRUE", "1",
     * Integer 1 and null, which String.valueOf turns into "null", all give false.
     */
    public boolean changeToBoolean(Object value) {
        boolean bool = false;
        String tempValue = String.valueOf(value);
        if (tempValue.equals("true")) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Runs on the ASConfig HandlerThread, so full pushes never overlap one another; local settings
     * are pushed before RPC settings, and setRPCProfileConfig may post the same message again to
     * retry.
     */
    private class WorkerHandler extends Handler{
        public WorkerHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case EVENT_SET_ALL_CONFIG:
                setLocalProfileConfig();
                setRPCProfileConfig();
                break;
            }
        }
    }

    // service interface
    private class SipManagerService extends ISipManager.Stub {
        /**
         * Both queries go straight to native code rather than to ASSettings, so their answers can
         * differ from ConfigBinder.getSipRegisterStatus, which reads ASSettings.
         */
        @Override
        public int getSipRegisterStatus(int index) {
            return nativeSipGetRegisterStatus(index);
        }

        @Override
        public int getSipLineCount() {
            return requestGetSipLineNum();
        }

    }

    /**
     * Raw access to native configuration by module, submodule and key, plus listener registration
     * for the onEvent notifications; calls arrive on binder threads.
     */
    private class ConfigManagerService extends IConfigManager.Stub {

        /**
         * Each of the five raw operations passes its arguments straight to the matching native
         * method and returns without checking or logging anything on the Java side.
         */
        @Override
        public void saveConfig(boolean flag) {
            nativeSaveConfig(flag);
        }

        @Override
        public void clearConfig() {
            nativeClearConfig();
        }

        @Override
        public void setConfig(String module, String submodule, String key,
               String value) {
            nativeSetConfig(module, submodule, key, value);
        }

        @Override
        public String getConfig(String module, String submodule, String key) {
            String value = nativeGetConfig(module, submodule, key);
            return value;
        }

        @Override
        public void deleteConfig(String module, String submodule, int index) {
            nativeDeleteConfig(module, submodule, index);
        }

        /**
         * Registers a listener once: a callback already in mCallbacks by equals is ignored. The
         * death handler is recorded before linkToDeath, so binderDied can remove it if the client
         * dies.
         */
        @Override
        public void addCallback(IConfigCallback cb) {
            if (!mCallbacks.contains(cb)) {
                CallbackDeathHandler hdlr = new CallbackDeathHandler(cb);
                mCallbackDeathHandlers.add(hdlr);
                try {
                    cb.asBinder().linkToDeath(hdlr, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mCallbacks.add(cb);
            }
        }

        /**
         * Finds the death handler whose binder is the same object as cb's binder, unlinks it and
         * drops its callback. The final remove drops cb by equals even when no handler matched; a
         * null cb does nothing.
         */
        @Override
        public void removeCallback(IConfigCallback cb) {
            if (cb != null) {
                Iterator<CallbackDeathHandler> iter = mCallbackDeathHandlers
                  .iterator();
                while (iter.hasNext()) {
                    CallbackDeathHandler h = iter.next();
                    if (h.getBinder() == cb.asBinder()) {
                        CallbackDeathHandler hdlr = h;
                        mCallbackDeathHandlers.remove(h);
                        hdlr.getBinder().unlinkToDeath(hdlr, 0);
                        mCallbacks.remove(hdlr.getCallback());
                        break;
                    }
                }
                mCallbacks.remove(cb);
            }
        }

        /**
         * Forwards the mode to the ASApp held by the application object; when getASApp returns
         * null the request is dropped.
         */
        @Override
        public void selectModuleReset(String mode) {

            ASApplication app = (ASApplication) mContext.getApplicationContext();
            ASApp asapp = app.getASApp();
            if (asapp != null) {
                asapp.requestSelectModuleReset(mode);
            }
        }
    }

    /**
     * Ties one listener to the death of its binder: when the client process dies, binderDied
     * removes both the listener and this handler, so later notifications skip it.
     */
    private class CallbackDeathHandler implements IBinder.DeathRecipient {
        private IConfigCallback callback;

        public CallbackDeathHandler(IConfigCallback callback) {
            this.callback = callback;
        }

        @Override
        public void binderDied() {
            // The handler unregisters itself and removes its callback; loops already running over
            // the copy-on-write lists keep their snapshot.
            getBinder().unlinkToDeath(this, 0);
            mCallbacks.remove(callback);
            mCallbackDeathHandlers.remove(this);
        }

        public IConfigCallback getCallback() {
            return callback;
        }

        /**
         * The binder is fetched from the callback on each call; removeCallback compares these
         * binders by identity.
         */
        public IBinder getBinder() {
            return callback.asBinder();
        }
    }

    /**
     * JNI entry points; these five back ConfigManagerService and are called with its arguments
     * unchanged.
     */
    public native void nativeSaveConfig(boolean flag);

    public native void nativeClearConfig();

    public native void nativeSetConfig(String module, String submodule, String key,
            String value);

    public native String nativeGetConfig(String module, String submodule, String key);

    public native void nativeDeleteConfig(String module, String submodule, int index);

    /**
     * Per-line setters take a one-based SIP line; the helpers in this class add 1 to their
     * zero-based index before calling them.
     */
    public native void setRegisterStatus(int identy, int state);

    public native void setDisplayName(int identy, String name);

    public native void setSipUser(int identy, String user);

    public native void setServerName(int identy, String name);

    public native void setServerAddress(int identy, String address);

    public native void setRingType(int identy, String ring);

    /**
     * Global flag setters take 1 for on and 0 for off, as produced by the setToUIS helpers.
     */
    public native void setDND(int status);

    public native void setBanOutgoing(int status);

    public native void setCallWaitting(int status);

    public native void setTrasnfer(int status);

    public native void setSemiAttendedTransfer(int status);

    public native void setConference(int status);

    public native void setAutoHanddown(int status);

    public native void setsilentRing(int status);

    public native void setPressPoundSend(int status);

    /**
     * Takes the enable flag and the timeout together, so both are resent whenever either changes.
     */
    public native void setTimeoutSend(int status, int second);

    public native void setFixedLengthSend(int status, int length);

    public native void setPressPoundXfer(int status);

    public native void setE164(int status);

    /**
     * Takes flag, retry count and interval together; the helpers always send all three.
     */
    public native void setAutoRedial(int status, int count, int interval);

    public native void setAxferOnhook(int status);

    public native void setBxferOnhook(int status);

    public native void setIntercom(int status);

    public native void setAutoAnswerVideoInvite(int status);

    public native void setDefaultDial(int type);

    public native void setRingFromHeadset(int status);

    public native void setDefaultExternLine(int line);

    public native void setDefaultAnswer(int type);

    public native void setBanAnonymousCall(int keyid, int status);

    public native void setCallCompletion(int status);

    public native void setTr069Status(int status);

    public native void setRecordFilePath(String filePath);

    public native void setAutoHanddownTimeout(int time);

    public native void setIntercomMute(int status);

    public native void setIntercomPromptTone(int status);

    public native void setIntercomBarge(int status);

    public native void setJoinCallNumber(int keyid, String number);
    public native void setPickupNumber(int keyid, String number);
    public native void setParkNumber(int keyid, String number);

    public native void setAutoAnswerMode(int type);

    public native void setCallWitingTone(int status);

    /**
     * Takes the one-based line, the 1 or 0 enable flag and the timeout; -1 never reaches it from
     * the helpers, which treat -1 as "read from storage".
     */
    public native void setAutoAnswer(int linenum, int status, int timeout);

    /**
     * type is the native forward type after getCodecId, not the stored style.
     */
    public native void setCallForward(int linenum, int type, String num, int timeout);

    public native void setMWINumber(int linenum, String number);

    /**
     * status is derived from whether num is non-empty, so the two arguments always agree when
     * called from setToUISHotline.
     */
    public native void setHotline(int linenum, int status, int timeout, String num);

    public native void setMissedCallLog(int linenum, int status);

    public native void setPasswordDialPrefix(String prefix);

    public native void setPasswordDial(int status);

    public native void setDialPrefixStatus(int status);

    public native void setDialPrefixNumber(String number);

    public native void setCallWaitingResponseCode(int code);

    public native void setPasswordLength(int code);

    public native void setDTMFDisplay(int code);

    public native void setDialWithoutRegistered(int linenum, int status);

    public native void setSipServerType(int linenum, int type);

    public native void setAcsServerType(int status);

    /**
     * Called by SipManagerService.getSipLineCount.
     */
    public native int requestGetSipLineNum();
    public native int nativeSipGetRegisterStatus(int line);

    /**
     * Called from the constructor after the worker thread and services are set up.
     */
    public native void requestInitASConfig();

    /**
     * Gives remote clients ASSettings access. Most methods just return ASSettings's result; the
     * setters for SIP number, display name, server name, register status, ban-anonymous, server
     * type, dial-without-register and TR-069 type, and the generic setBoolean, setString, setInt
     * and setLong, first push the new value to native code and then store it, so native code is
     * updated whatever the store returns.
     */
    class ConfigBinder extends IASSettings.Stub {

        /**
         * Private, so instances come only from the mConfigBinder field initialiser of ASConfig.
         */
        private ConfigBinder() {
        }

        /**
         * The WAN getters and setters in this group return whatever ASSettings returns; none of
         * them pushes anything to native code here.
         */
        @Override
        public String getWanStatus() {
            return mASSettings.getWanStatus();
        }

        @Override
        public int getWanMode() {
            return mASSettings.getWanMode();
        }

        @Override
        public int setWanMode(int mode) {
            return mASSettings.setWanMode(mode);
        }

        @Override
        public int getWanPPPoEStatus() {
            return mASSettings.getWanPPPoEStatus();
        }

        @Override
        public int setWanPPPoEStatus(int status) {
            return mASSettings.setWanPPPoEStatus(status);
        }

        @Override
        public String getWanStaticIP() {
            return mASSettings.getWanStaticIP();
        }

        @Override
        public int setWanStaticIP(String ip) {
            return mASSettings.setWanStaticIP(ip);
        }

        @Override
        public String getWanStaticGateway() {
            return mASSettings.getWanStaticGateway();
        }

        @Override
        public int setWanStaticGateway(String gateway) {
            return mASSettings.setWanStaticGateway(gateway);
        }

        @Override
        public String getWanStaticNetmask() {
            return mASSettings.getWanStaticNetmask();
        }

        @Override
        public int setWanStaticNetmask(String netmask) {
            return mASSettings.setWanStaticNetmask(netmask);
        }

        @Override
        public String getWanDNS1() {
            return mASSettings.getWanDNS1();
        }

        @Override
        public int setWanDNS1(String dns) {
            return mASSettings.setWanDNS1(dns);
        }

        @Override
        public String getWanDNS2() {
            return mASSettings.getWanDNS2();
        }

        @Override
        public int setWanDNS2(String dns) {
            return mASSettings.setWanDNS2(dns);
        }

        @Override
        public String getWanPPPoEUser() {
            return mASSettings.getWanPPPoEUser();
        }

        @Override
        public int setWanPPPoEUser(String user) {
            return mASSettings.setWanPPPoEUser(user);
        }

        @Override
        public String getWanPPPoEPassword() {
            return mASSettings.getWanPPPoEPassword();
        }

        @Override
        public int setWanPPPoEPassword(String password) {
            return mASSettings.setWanPPPoEPassword(password);
        }

        @Override
        public String getWanNTPServer() {
            return mASSettings.getWanNTPServer();
        }

        @Override
        public int setWanNTPServer(String server) {
            return mASSettings.setWanNTPServer(server);
        }

        @Override
        public int getWanPhysicalStatus() {
            return mASSettings.getWanPhysicalStatus();
        }

        @Override
        public int getWanQoSState() {
            return mASSettings.getWanQoSState();
        }

        @Override
        public int setWanQoSState(int enable) {
            return mASSettings.setWanQoSState(enable);
        }

        @Override
        public int getWanQoSValue() {
            return mASSettings.getWanQoSValue();
        }

        @Override
        public int setWanQoSValue(int value) {
            return mASSettings.setWanQoSValue(value);
        }

        /**
         * The auto-provisioning values in this group are stored and read through ASSettings only.
         */
        @Override
        public String getAutoProvisionServer() {
            return mASSettings.getAutoProvisionServer();
        }

        @Override
        public int setAutoProvisionServer(String server) {
            return mASSettings.setAutoProvisionServer(server);
        }

        @Override
        public String getAutoProvisionFileName() {
            return mASSettings.getAutoProvisionFileName();
        }

        @Override
        public int setAutoProvisionFileName(String fileName) {
            return mASSettings.setAutoProvisionFileName(fileName);
        }

        @Override
        public String getAutoProvisionUser() {
            return mASSettings.getAutoProvisionUser();
        }

        @Override
        public int setAutoProvisionUser(String user) {
            return mASSettings.setAutoProvisionUser(user);
        }

        @Override
        public String getAutoProvisionPassword() {
            return mASSettings.getAutoProvisionPassword();
        }

        @Override
        public int setAutoProvisionPassword(String password) {
            return mASSettings.setAutoProvisionPassword(password);
        }

        @Override
        public int getAutoProvisionProtocol() {
            return mASSettings.getAutoProvisionProtocol();
        }

        @Override
        public int setAutoProvisionProtocol(int value) {
            return mASSettings.setAutoProvisionProtocol(value);
        }

        @Override
        public int getAutoProvisionIntervalTime() {
            return mASSettings.getAutoProvisionIntervalTime();
        }

        @Override
        public int setAutoProvisionIntervalTime(int value) {
            return mASSettings.setAutoProvisionIntervalTime(value);
        }

        @Override
        public int getAutoProvisionMode() {
            return mASSettings.getAutoProvisionMode();
        }

        @Override
        public int setAutoProvisionMode(int value) {
            return mASSettings.setAutoProvisionMode(value);
        }

        @Override
        public int getManualUpdate() {
            return mASSettings.getManualUpdate();
        }

        @Override
        public int setManualUpdate(int value) {
            return mASSettings.setManualUpdate(value);
        }

        /**
         * SIP account setters in this group only store, except setSipNumber, which pushes the
         * number first.
         */
        @Override
        public String getSipServer(int line) {
            return mASSettings.getSipServer(line);
        }

        @Override
        public int setSipServer(int line, String server) {
            return mASSettings.setSipServer(line, server);
        }

        @Override
        public String getSipNumber(int line) {
            return mASSettings.getSipNumber(line);
        }

        @Override
        public int setSipNumber(int line, String value) {
            setToUISPhoneNumber(line, value);
            return mASSettings.setSipNumber(line, value);
        }

        @Override
        public String getSipName(int line) {
            return mASSettings.getSipName(line);
        }

        @Override
        public int setSipName(int line, String value) {
            return mASSettings.setSipName(line, value);
        }

        @Override
        public String getSipPassword(int line) {
            return mASSettings.getSipPassword(line);
        }

        @Override
        public int setSipPassword(int line, String value) {
            return mASSettings.setSipPassword(line, value);
        }

        @Override
        public int getSipBanAnonymous(int index) {
            return mASSettings.getSipBanAnonymous(index);
        }

        /**
         * Pushes, then stores. A value of -1 is read by setToUISBanAnonymous as "use stored", so
         * the previous stored value is pushed before -1 is stored.
         */
        @Override
        public int setSipBanAnonymous(int index, int value) {
            setToUISBanAnonymous(index, value);
            return mASSettings.setSipBanAnonymous(index, value);
        }

        @Override
        public int getSipRegisterStatus(int line) {
            return mASSettings.getSipRegisterStatus(line);
        }

        @Override
        public int setSipRegisterStatus(int line, int status) {
            // Pushes the status to native code before storing it; -1 again means the stored status
            // is pushed.
            setToUISRegisterStatus(line, status);
            return mASSettings.setSipRegisterStatus(line, status);
        }

        @Override
        public String getSipDisplayName(int line) {
            return mASSettings.getSipDisplayName(line);
        }

        @Override
        public int setSipDisplayName(int line, String name) {
            // Pushes, then stores; an empty name makes the push fall back to the name still
            // stored.
            setToUISDisplayName(line, name);
            return mASSettings.setSipDisplayName(line, name);
        }

        /**
         * Ports, domain and the protocol option states in the following block are stored only; a
         * full push does not send them either.
         */
        @Override
        public int getSipLocalPort(int line) {
            return mASSettings.getSipLocalPort(line);
        }

        @Override
        public int setSipLocalPort(int line, int value) {
            return mASSettings.setSipLocalPort(line, value);
        }

        @Override
        public int getSipServerPort(int line) {
            return mASSettings.getSipServerPort(line);
        }

        @Override
        public int setSipServerPort(int line, int value) {
            return mASSettings.setSipServerPort(line, value);
        }

        @Override
        public String getSipDomain(int index) {
            return mASSettings.getSipDomain(index);
        }

        @Override
        public int setSipDomain(int index, String domain) {
            return mASSettings.setSipDomain(index, domain);
        }

        @Override
        public int getSipNameQuoteState(int line) {
            return mASSettings.getSipNameQuoteState(line);
        }

        @Override
        public int setSipNameQuoteState(int line, int value) {
            return mASSettings.setSipNameQuoteState(line, value);
        }

        @Override
        public int getSipStrictProxyState(int line) {
            return mASSettings.getSipStrictProxyState(line);
        }

        @Override
        public int setSipStrictProxyState(int line, int value) {
            return mASSettings.setSipStrictProxyState(line, value);
        }

        @Override
        public int getSipSubscribeState(int line) {
            return mASSettings.getSipSubscribeState(line);
        }

        @Override
        public int setSipSubscribeState(int line, int value) {
            return mASSettings.setSipSubscribeState(line, value);
        }

        @Override
        public int getSipViaPortState(int line) {
            return mASSettings.getSipViaPortState(line);
        }

        @Override
        public int setSipViaPortState(int line, int value) {
            return mASSettings.setSipViaPortState(line, value);
        }

        @Override
        public int getSipPrackState(int line) {
            return mASSettings.getSipPrackState(line);
        }

        @Override
        public int setSipPrackState(int line, int value) {
            return mASSettings.setSipPrackState(line, value);
        }

        @Override
        public int getSipDTMFMode(int line) {
            return mASSettings.getSipDTMFMode(line);
        }

        @Override
        public int setSipDTMFMode(int line, int value) {
            return mASSettings.setSipDTMFMode(line, value);
        }

        @Override
        public int getSipUriConvertState(int line) {
            return mASSettings.getSipUriConvertState(line);
        }

        @Override
        public int setSipUriConvertState(int line, int value) {
            return mASSettings.setSipUriConvertState(line, value);
        }

        @Override
        public int getSipDNSSRVState(int index) {
            return mASSettings.getSipDNSSRVState(index);
        }

        @Override
        public int setSipDNSSRVState(int index, int value) {
            return mASSettings.setSipDNSSRVState(index, value);
        }

        @Override
        public int getSipRFCPrivacyEdition(int line) {
            return mASSettings.getSipRFCPrivacyEdition(line);
        }

        @Override
        public int setSipRFCPrivacyEdition(int line, int value) {
            return mASSettings.setSipRFCPrivacyEdition(line, value);
        }

        @Override
        public int getSipRFCProtocolEdition(int line) {
            return mASSettings.getSipRFCProtocolEdition(line);
        }

        @Override
        public int setSipRFCProtocolEdition(int line, int value) {
            return mASSettings.setSipRFCProtocolEdition(line, value);
        }

        @Override
        public int getSipTransportProtocol(int line) {
            return mASSettings.getSipTransportProtocol(line);
        }

        @Override
        public int setSipTransportProtocol(int line, int value) {
            return mASSettings.setSipTransportProtocol(line, value);
        }

        /**
         * Backup server, expiry, keep-alive, user agent and encryption settings are stored through
         * ASSettings only.
         */
        @Override
        public String getSipBackupServer(int line) {
            return mASSettings.getSipBackupServer(line);
        }

        @Override
        public int setSipBackupServer(int line, String value) {
            return mASSettings.setSipBackupServer(line, value);
        }

        @Override
        public int getSipBackupPort(int line) {
            return mASSettings.getSipBackupPort(line);
        }

        @Override
        public int setSipBackupPort(int line, int value) {
            return mASSettings.setSipBackupPort(line, value);
        }

        @Override
        public int getSipExpireTime(int line) {
            return mASSettings.getSipExpireTime(line);
        }

        @Override
        public int setSipExpireTime(int line, int value) {
            return mASSettings.setSipExpireTime(line, value);
        }

        @Override
        public int getSipNatKeepAliveInterval(int line) {
            return mASSettings.getSipNatKeepAliveInterval(line);
        }

        @Override
        public int setNatKeepAliveInterval(int line, int value) {
            return mASSettings.setNatKeepAliveInterval(line, value);
        }

        @Override
        public String getSipUserAgent(int line) {
            return mASSettings.getSipUserAgent(line);
        }

        @Override
        public int setSipUserAgent(int line, String value) {
            return mASSettings.setSipUserAgent(line, value);
        }

        @Override
        public int getSipSignalEncodeState(int line) {
            return mASSettings.getSipSignalEncodeState(line);
        }

        @Override
        public int setSipSignalEncodeState(int line, int value) {
            return mASSettings.setSipSignalEncodeState(line, value);
        }

        @Override
        public String getSipSignalKey(int line) {
            return mASSettings.getSipSignalKey(line);
        }

        @Override
        public int setSipSignalKey(int line, String value) {
            return mASSettings.setSipSignalKey(line, value);
        }

        @Override
        public int getSipRTPEncodeState(int line) {
            return mASSettings.getSipRTPEncodeState(line);
        }

        @Override
        public int setSipRTPEncodeState(int line, int value) {
            return mASSettings.setSipRTPEncodeState(line, value);
        }

        @Override
        public String getSipMedialKey(int line) {
            return mASSettings.getSipMedialKey(line);
        }

        @Override
        public int setSipMedialKey(int line, String value) {
            return mASSettings.setSipMedialKey(line, value);
        }

        @Override
        public int getSipKeyAuthState(int index) {
            return mASSettings.getSipKeyAuthState(index);
        }

        @Override
        public int setSipKeyAuthState(int index, int enable) {
            return mASSettings.setSipKeyAuthState(index, enable);
        }

        @Override
        public int getSipNatKeeyAlive(int line) {
            return mASSettings.getSipNatKeeyAlive(line);
        }

        @Override
        public int setSipNatKeepAliveState(int line, int value) {
            return mASSettings.setSipNatKeepAliveState(line, value);
        }

        @Override
        public int getSipServerType(int line) {
            return mASSettings.getSipServerType(line);
        }

        @Override
        public int setSipServerType(int line, int value) {
            // Pushes the server type before storing it; setRPCProfileConfig sends the stored type
            // for every line on each full push.
            setToUISSipServerType(line, value);
            return mASSettings.setSipServerType(line, value);
        }

        @Override
        public int getSipSubscribeExpireTime(int line) {
            return mASSettings.getSipSubscribeExpireTime(line);
        }

        @Override
        public int setSipSubscribeExpireTime(int line, int value) {
            return mASSettings.setSipSubscribeExpireTime(line, value);
        }

        @Override
        public int getSipSessionTimerState(int line) {
            return mASSettings.getSipSessionTimerState(line);
        }

        @Override
        public int setSipSessionTimerState(int line, int value) {
            return mASSettings.setSipSessionTimerState(line, value);
        }

        @Override
        public int getSipAnswerSingleCodecState(int line) {
            return mASSettings.getSipAnswerSingleCodecState(line);
        }

        @Override
        public int setSipAnswerSingleCodecState(int line, int value) {
            return mASSettings.setSipAnswerSingleCodecState(line, value);
        }

        @Override
        public int getSipAutoTcpState(int line) {
            return mASSettings.getSipAutoTcpState(line);
        }

        @Override
        public int setSipAutoTcpState(int line, int value) {
            return mASSettings.setSipAutoTcpState(line, value);
        }

        @Override
        public int getSipGRUUState(int line) {
            return mASSettings.getSipGRUUState(line);
        }

        @Override
        public int setSipGRUUState(int line, int value) {
            return mASSettings.setSipGRUUState(line, value);
        }

        @Override
        public String getSipProxyServer(int line) {
            return mASSettings.getSipProxyServer(line);
        }

        @Override
        public int setSipProxyServer(int line, String value) {
            return mASSettings.setSipProxyServer(line, value);
        }

        @Override
        public int getSipProxyPort(int line) {
            return mASSettings.getSipProxyPort(line);
        }

        @Override
        public int setSipProxyPort(int line, int value) {
            return mASSettings.setSipProxyPort(line, value);
        }

        @Override
        public String getSipProxyUserName(int line) {
            return mASSettings.getSipProxyUserName(line);
        }

        @Override
        public int setSipProxyUserName(int line, String value) {
            return mASSettings.setSipProxyUserName(line, value);
        }

        @Override
        public String getSipProxyPassword(int line) {
            return mASSettings.getSipProxyPassword(line);
        }

        @Override
        public int setSipProxyPassword(int line, String value) {
            return mASSettings.setSipProxyPassword(line, value);
        }

        @Override
        public int getSipLongContentState(int line) {
            return mASSettings.getSipLongContentState(line);
        }

        @Override
        public int setSipLongContentState(int line, int value) {
            return mASSettings.setSipLongContentState(line, value);
        }

        @Override
        public int getSipSessionTimeout(int line) {
            return mASSettings.getSipSessionTimeout(line);
        }

        @Override
        public int setSipSessionTimeout(int line, int value) {
            return mASSettings.setSipSessionTimeout(line, value);
        }

        @Override
        public int getSipBlfListState(int line) {
            return mASSettings.getSipBlfListState(line);
        }

        @Override
        public int setSipBlfListState(int line, int value) {
            return mASSettings.setSipBlfListState(line, value);
        }

        @Override
        public String getSipBlfListUri(int line) {
            return mASSettings.getSipBlfListUri(line);
        }

        @Override
        public int setSipBlfListUri(int line, String value) {
            return mASSettings.setSipBlfListUri(line, value);
        }

        @Override
        public int getSipCallerIdType(int line) {
            return mASSettings.getSipCallerIdType(line);
        }

        @Override
        public int setSipCallerIdType(int line, int value) {
            return mASSettings.setSipCallerIdType(line, value);
        }

        @Override
        public int getSipUserIsPhoneType(int line) {
            return mASSettings.getSipUserIsPhoneType(line);
        }

        @Override
        public int setSipUserIsPhoneType(int line, int value) {
            return mASSettings.setSipUserIsPhoneType(line, value);
        }

        /**
         * The audio codec slots, first to fifth here and sixth to eighth further down, and the
         * payload settings are stored through ASSettings only.
         */
        @Override
        public int getDSPFirstCodec() {
            return mASSettings.getDSPFirstCodec();
        }

        @Override
        public int setDSPFirstCodec(int value) {
            return mASSettings.setDSPFirstCodec(value);
        }

        @Override
        public int getDSPSecondCodec() {
            return mASSettings.getDSPSecondCodec();
        }

        @Override
        public int setDSPSecondCodec(int value) {
            return mASSettings.setDSPSecondCodec(value);
        }

        @Override
        public int getDSPThirdCodec() {
            return mASSettings.getDSPThirdCodec();
        }

        @Override
        public int setDSPThirdCodec(int value) {
            return mASSettings.setDSPThirdCodec(value);
        }

        @Override
        public int getDSPFourthCodec() {
            return mASSettings.getDSPFourthCodec();
        }

        @Override
        public int setDSPFourthCodec(int value) {
            return mASSettings.setDSPFourthCodec(value);
        }

        @Override
        public int getDSPFifthCodec() {
            return mASSettings.getDSPFifthCodec();
        }

        @Override
        public int setDSPFifthCodec(int value) {
            return mASSettings.setDSPFifthCodec(value);
        }

        @Override
        public int getDSPG729PayloadLength() {
            return mASSettings.getDSPG729PayloadLength();
        }

        @Override
        public int setDSPG729PayloadLength(int value) {
            return mASSettings.setDSPG729PayloadLength(value);
        }

        @Override
        public int getDSPSignalStandard() {
            return mASSettings.getDSPSignalStandard();
        }

        @Override
        public int setDSPSignalStandard(int value) {
            return mASSettings.setDSPSignalStandard(value);
        }

        @Override
        public int getDSPIlbcPayloadLength() {
            return mASSettings.getDSPIlbcPayloadLength();
        }

        @Override
        public int setDSPIlbcPayloadLength(int value) {
            return mASSettings.setDSPIlbcPayloadLength(value);
        }

        @Override
        public int getDSPIlbcPayloadType() {
            return mASSettings.getDSPIlbcPayloadType();
        }

        @Override
        public int setDSPIlbcPayloadType(int type) {
            return mASSettings.setDSPIlbcPayloadType(type);
        }

        @Override
        public int getDSPG723BitRate() {
            return mASSettings.getDSPG723BitRate();
        }

        @Override
        public int setDSPG723BitRate(int value) {
            return mASSettings.setDSPG723BitRate(value);
        }

        @Override
        public int getDSPVad() {
            return mASSettings.getDSPVad();
        }

        @Override
        public int setDSPVad(int value) {
            return mASSettings.setDSPVad(value);
        }

        @Override
        public int getDSPVideoCodec() {
            return mASSettings.getDSPVideoCodec();
        }

        @Override
        public int setDSPVideoCodec(int value) {
            return mASSettings.setDSPVideoCodec(value);
        }

        @Override
        public int getSipStatus(int line) {
            return mASSettings.getSipStatus(line);
        }

        @Override
        public int getDSPDTMFPayloadType() {
            return mASSettings.getDSPDTMFPayloadType();
        }

        @Override
        public int setDSPDTMFPayloadType(int type) {
            return mASSettings.setDSPDTMFPayloadType(type);
        }

        @Override
        public int getDSP4CIFState() {
            return mASSettings.getDSP4CIFState();
        }

        @Override
        public int setDSP4CIFState(int enable) {
            return mASSettings.setDSP4CIFState(enable);
        }

        /**
         * The STUN getters take a line, while setSTUNServer sets server and port together in one
         * call without a line.
         */
        @Override
        public int getSTUNState(int line) {
            return mASSettings.getSTUNState(line);
        }

        @Override
        public int setSTUNState(int line, int enable) {
            return mASSettings.setSTUNState(line, enable);
        }

        @Override
        public String getSTUNServer(int line) {
            return mASSettings.getSTUNServer(line);
        }

        @Override
        public int getSTUNPort(int line) {
            return mASSettings.getSTUNPort(line);
        }

        @Override
        public int setSTUNServer(String server, int port) {
            return mASSettings.setSTUNServer(server, port);
        }

        /**
         * Only delegates; nothing in this class resets its own state or queues a push here.
         */
        @Override
        public int setFactoryReset(int value) {
            return mASSettings.setFactoryReset(value);
        }

        @Override
        public int setSNTPSwith(int value) {
            return mASSettings.setSNTPSwith(value);
        }

        @Override
        public int setAndroidLanguageSwitch(int value) {
            return mASSettings.setAndroidLanguageSwitch(value);
        }

        @Override
          public String getSESServer(int line) {
           return mASSettings.getSESServer(line);
           }

        @Override
         public int setSESServer(int index, String value) {
              return mASSettings.setSESServer(index, value);
            }

        /**
         * TR-069 credentials and URL are stored only; the TR-069 state and type reach native code
         * through other paths.
         */
        @Override
        public String getWanTR069User() {
            return mASSettings.getWanTR069User();
        }

        @Override
        public int setWanTR069User(String user) {
            return mASSettings.setWanTR069User(user);
        }

        @Override
        public String getWanTR069Password() {
            return mASSettings.getWanTR069Password();
        }

        @Override
        public int setWanTR069Password(String password) {
            return mASSettings.setWanTR069Password(password);
        }

        @Override
        public String getWanTR069Url() {
            return mASSettings.getWanTR069Url();
        }

        @Override
        public int setWanTR069Url(String url) {
            return mASSettings.setWanTR069Url(url);
        }

        @Override
        public int getRTPInitalPort() {
            return mASSettings.getRTPInitalPort();
        }

        @Override
        public int setRTPInitalPort(int port) {
            return mASSettings.setRTPInitalPort(port);
        }

        @Override
        public int getRTPPortQuantilty() {
            return mASSettings.getRTPPortQuantilty();
        }

        @Override
        public int setRTPPortQuantilty(int quantity) {
            return mASSettings.setRTPPortQuantilty(quantity);
        }

        @Override
        public String getSipServerName(int index) {
            return mASSettings.getSipServerName(index);
        }

        @Override
        public int setServerName(int line, String name) {
            // Pushes the server name before storing it; an empty name makes the push fall back to
            // the name still stored.
            setToUISServerName(line, name);
            return mASSettings.setServerName(line, name);
        }

        /**
         * Line key, codec and video settings below are stored only.
         */
        @Override
        public String getLineKeyValue(int index) {
            return mASSettings.getLineKeyValue(index);
        }

        @Override
        public int setLineKeyValue(int index, String lineKeyText) {
            return mASSettings.setLineKeyValue(index, lineKeyText);
        }

        @Override
        public int getDSPSixthCodec() {
            return mASSettings.getDSPSixthCodec();
        }

        @Override
        public int setDSPSixthCodec(int value) {
            return mASSettings.setDSPSixthCodec(value);
        }

        @Override
        public int getDSPSeventhCodec() {
            return mASSettings.getDSPSeventhCodec();
        }

        @Override
        public int setDSPSeventhCodec(int value) {
            return mASSettings.setDSPSeventhCodec(value);
        }

        @Override
        public int getDSPEighthCodec() {
            return mASSettings.getDSPEighthCodec();
        }

        @Override
        public int setDSPEighthCodec(int value) {
            return mASSettings.setDSPEighthCodec(value);
        }

        @Override
        public int getDSPAmrPayloadType() {
            return mASSettings.getDSPAmrPayloadType();
        }

        @Override
        public int setDSPAmrPayloadType(int type) {
            return mASSettings.setDSPAmrPayloadType(type);
        }

        @Override
        public int getDSPArmwbPayloadType() {
            return mASSettings.getDSPArmwbPayloadType();
        }

        @Override
        public int setDSPAmrwbPayloadType(int type) {
            return mASSettings.setDSPAmrwbPayloadType(type);
        }

        @Override
        public int getDSPFirstVideoCodec() {
            return mASSettings.getDSPFirstVideoCodec();
        }

        @Override
        public int setDSPFirstVideoCodec(int value) {
            return mASSettings.setDSPFirstVideoCodec(value);
        }

        @Override
        public int getDSPSecondVideoCodec() {
            return mASSettings.getDSPSecondVideoCodec();
        }

        @Override
        public int setDSPSecondVideoCodec(int value) {
            return mASSettings.setDSPSecondVideoCodec(value);
        }

        @Override
        public int getDSPThirdVideoCodec() {
            return mASSettings.getDSPThirdVideoCodec();
        }

        @Override
        public int setDSPThirdVideoCodec(int value) {
            return mASSettings.setDSPThirdVideoCodec(value);
        }

        @Override
        public int getDSPVideoSize() {
            return mASSettings.getDSPVideoSize();
        }

        @Override
        public int setDSPVideoSize(int size) {
            return mASSettings.setDSPVideoSize(size);
        }

        @Override
         public int getDSPH264PayloadType() {
             return mASSettings.getDSPH264PayloadType();
        }

        @Override
         public int setDSPH264PayloadType(int type) {
            return mASSettings.setDSPH264PayloadType(type);
        }

        @Override
         public int getDSPMPEGPayloadType() {
             return mASSettings.getDSPMPEGPayloadType();
        }

        @Override
         public int setDSPMPEG4PayloadType(int type) {
            return mASSettings.setDSPMPEG4PayloadType(type);
        }

        @Override
        public int getDSPVideoFrameRate() {
            return mASSettings.getDSPVideoFrameRate();
        }

        @Override
        public int setDSPVideoFrameRate(int frameRate) {
            return mASSettings.setDSPVideoFrameRate(frameRate);
        }

        @Override
        public int getDSPVideoBitRate() {
            return mASSettings.getDSPVideoBitRate();
        }

        @Override
        public int setDSPVideoBitRate(int bitRate) {
            return mASSettings.setDSPVideoBitRate(bitRate);
        }

        /**
         * The TR-069 on/off and serial values are stored only; the native TR-069 status comes from
         * getWanTR069State during a full push.
         */
        @Override
        public int getWanTR069On() {
            return mASSettings.getWanTR069On();
        }

        @Override
        public int setWanTR069On(int mode) {
            return mASSettings.setWanTR069On(mode);
        }


        @Override
        public String getWanTR069Serial() {
            return mASSettings.getWanTR069Serial();
        }

        /**
         * Answer and dial modes here are stored as ints through ASSettings and are not pushed to
         * native code by this method.
         */
        @Override
        public int setDefaultAnswerMode(int type) {
            return mASSettings.setDefaultAnswerMode(type);
        }


        @Override
        public int getDefaultAnswerMode() {
            return mASSettings.getDefaultAnswerMode();
        }

        @Override
        public int setDefaultDialMode(int type) {
            return mASSettings.setDefaultDialMode(type);
        }


        @Override
        public int getDefaultDialMode() {
            return mASSettings.getDefaultDialMode();
        }


        @Override
        public int getDSPVideoResolution() {
            return mASSettings.getDSPVideoResolution();
        }


        @Override
        public int setDSPVideoResolution(int resolution) {
            return mASSettings.setDSPVideoResolution(resolution);
        }



        @Override
        public int setWanTR069Serial(String serial, int timerID) {
            return mASSettings.setWanTR069Serial(serial, timerID);
        }


        @Override
        public int getWanQoSSignalValue() {
            return mASSettings.getWanQoSSignalValue();
        }


        @Override
        public int setWanQoSSignalValue(int value) {
            return mASSettings.setWanQoSSignalValue(value);
        }


        @Override
        public int getWanQoSVideoValue() {
            return mASSettings.getWanQoSVideoValue();
        }


        @Override
        public int setWanQoSVideoValue(int value) {
            return mASSettings.setWanQoSVideoValue(value);
        }


        /**
         * VLAN and 802.1p QoS settings for WAN and LAN are stored and read through ASSettings
         * only.
         */
        @Override
              public int getWanVlanState() {
                   return mASSettings.getWanVlanState();
        }


        @Override
          public int setWanVlanState(int state){
                   return mASSettings.setWanVlanState(state);
        }


        @Override
          public int getWanPortVlanId(){
                  return mASSettings.getWanPortVlanId();
        }


        @Override
            public int setWanPortVlanId(int id){
                   return mASSettings.setWanPortVlanId(id);
        }


        @Override
         public int get8021PQoSPriority(){
                   return mASSettings.get8021PQoSPriority();
        }


        @Override
         public int set8021PQoSPriority(int level){
                   return mASSettings.set8021PQoSPriority(level);
         }


        @Override
         public int get8021PQoSDataValue(){
                   return mASSettings.get8021PQoSDataValue();
         }


        @Override
         public int set8021PQoSDataValue(int value){
                    return mASSettings.set8021PQoSDataValue(value);
         }


        @Override
         public int get8021PQoSVideoValue(){
                    return mASSettings.get8021PQoSVideoValue();
          }


        @Override
         public int set8021PQoSVideoValue(int value){
                   return mASSettings.set8021PQoSVideoValue(value);
         }


        @Override
         public int getLanVlanState(){
                   return mASSettings.getLanVlanState();
         }


        @Override
          public int setLanVlanState(int state){
                   return mASSettings.setLanVlanState(state);
         }


        @Override
          public int getLanPortVlanId(){
                   return mASSettings.getLanPortVlanId();
          }


        @Override
         public int setLanPortVlanId(int id){
                   return mASSettings.setLanPortVlanId(id);
         }


        /**
         * LLDP modes and timer are stored only.
         */
        @Override
         public int getLLDPTxMode() {
                  return mASSettings.getLLDPTxMode();
        }


        @Override
        public int setLLDPTxMode(int mode) {
                 return mASSettings.setLLDPTxMode(mode);
        }


        @Override
        public int getLLDPTimerDuration() {
                 return mASSettings.getLLDPTimerDuration();
        }


        @Override
        public int setLLDPTimerDuration(int value) {
                 return mASSettings.setLLDPTimerDuration(value);
        }


        @Override
        public int getLLDPRxMode() {
                 return mASSettings.getLLDPRxMode();
        }


        @Override
        public int setLLDPRxMode(int mode) {
                  return mASSettings.setLLDPRxMode(mode);
        }


        /**
         * DHCP option and PnP provisioning settings are stored only.
         */
        @Override
        public int getAutoProvisionDHCPOption() {
                 return mASSettings.getAutoProvisionDHCPOption();
        }


        @Override
        public int setAutoProvisionDHCPOption(int value) {
                 return mASSettings.setAutoProvisionDHCPOption(value);
        }


        @Override
        public int getAutoProvisionDHCPOptionCustom() {
                 return mASSettings.getAutoProvisionDHCPOptionCustom();
        }


        @Override
        public int setAutoProvisionDHCPOptionCustom(int value) {
                 return mASSettings.setAutoProvisionDHCPOptionCustom(value);
        }


        @Override
        public int getAutoProvisionPnPState() {
                 return mASSettings.getAutoProvisionPnPState();
        }


        @Override
        public int setAutoProvisionPnPState(int value) {
                 return mASSettings.setAutoProvisionPnPState(value);
        }


        @Override
        public String getAutoProvisionPnPServer() {
                 return mASSettings.getAutoProvisionPnPServer();
        }


        @Override
        public int setAutoProvisionPnPServer(String server) {
                 return mASSettings.setAutoProvisionPnPServer(server);
        }


        @Override
        public int getAutoProvisionPnPPort() {
                 return mASSettings.getAutoProvisionPnPPort();
        }


        @Override
        public int setAutoProvisonPnPPort(int value) {
                 return mASSettings.setAutoProvisonPnPPort(value);
        }


        @Override
        public int getAutoProvisionPnPTransport() {
                 return mASSettings.getAutoProvisionPnPTransport();
        }


        @Override
        public int setAutoProvisionPnPTransport(int value) {
                 return mASSettings.setAutoProvisionPnPTransport(value);
        }


        @Override
        public String getAutoProvisionConfigEncryptKey() {
                 return mASSettings.getAutoProvisionConfigEncryptKey();
        }


        @Override
        public int setAutoProvisionConfigEncryptKey(String key) {
                 return mASSettings.setAutoProvisionConfigEncryptKey(key);
        }


        @Override
        public int getAutoProvisionPnPInterval() {
                 return mASSettings.getAutoProvisionPnPInterval();
        }


        @Override
        public int setAutoProvisionPnPInterval(int value) {
                 return mASSettings.setAutoProvisionPnPInterval(value);
        }


        @Override
        public String getAutoProvisionCommonConfigEncryptKey() {
                 return mASSettings.getAutoProvisionCommonConfigEncryptKey();
        }


        @Override
        public int setAutoProvisionCommonConfigEncryptKey(String key) {
                 return mASSettings.setAutoProvisionCommonConfigEncryptKey(key);
        }


        @Override
        public int getSaveAutoProvisionInfo() {
                 return mASSettings.getSaveAutoProvisionInfo();
        }


        @Override
        public int setSaveAutoProvisionInfo(int value) {
                 return mASSettings.setSaveAutoProvisionInfo(value);
        }


        /**
         * Action URL entries are indexed; the index is passed to ASSettings unchanged.
         */
        @Override
        public String getActionURLSettings(int value) {
                 return mASSettings.getActionURLSettings(value);
        }


        @Override
        public int setActionURLSetting(int index, String value) {
                 return mASSettings.setActionURLSetting(index, value);
        }


        @Override
        public String getActiveURISetting() {
                 return mASSettings.getActiveURISetting();
        }


        @Override
        public int setActiveURISeting(String uri) {
                 return mASSettings.setActiveURISeting(uri);
        }


        /**
         * SNTP and web service settings are stored only.
         */
        @Override
        public int getSNTPState() {
                 return mASSettings.getSNTPState();
        }


        @Override
        public int setSNTPState(int value) {
                 return mASSettings.setSNTPState(value);
        }


        @Override
        public int getMMIWebServiceType() {
                 return mASSettings.getMMIWebServiceType();
        }


        @Override
        public int setMMIWebServerType(int type) {
                 return mASSettings.setMMIWebServerType(type);
        }


        @Override
        public int getMMIWebServicePort(int type) {
                 return mASSettings.getMMIWebServicePort(type);
        }


        @Override
        public int setMMIWebServicePort(int type, int value) {
                 return mASSettings.setMMIWebServicePort(type, value);
        }


        /**
         * The TR-069 state is stored here and reaches native code on the next full push through
         * setToUISTR069Status.
         */
        @Override
        public int getWanTR069State() {
                 return mASSettings.getWanTR069State();
        }


        @Override
        public int setWanTR069State(int value) {
                 return mASSettings.setWanTR069State(value);
        }


        @Override
        public int getWanTR069Type() {
                 return mASSettings.getWanTR069Type();
        }


        @Override
        public int setWanTR069Type(int value) {
            // Sends the type straight to setAcsServerType, the same native call a full push makes
            // with the stored type, and then stores it.
            setAcsServerType(value);
            return mASSettings.setWanTR069Type(value);
        }


        /**
         * Language getters and setters take different types: the setter takes a String, the getter
         * returns an int.
         */
        @Override
        public int getLangageType() {
            return mASSettings.getLangageType();
        }


        @Override
        public int setLanguageType(String language) {
            return mASSettings.setLanguageType(language);
        }


        /**
         * Statistics getters keyed by a line given as text; each reads through ASSettings and none
         * of them writes anything.
         */
        @Override
        public String getAudioCodec(String lineNum) {

            return mASSettings.getAudioCodec(lineNum);
        }


        @Override
        public int getAudioEncRTPBitRate(String lineNum) {

            return mASSettings.getAudioEncRTPBitRate(lineNum);
        }


        @Override
        public int getAudioDecRTPBitRate(String lineNum) {

            return mASSettings.getAudioDecRTPBitRate(lineNum);
        }


        @Override
        public String getVideoDecCodec(String lineNum) {

            return mASSettings.getVideoDecCodec(lineNum);
        }


        @Override
        public String getVideoDecProfile(String lineNum) {

            return mASSettings.getVideoDecProfile(lineNum);
        }


        @Override
        public String getVideoDecLevel(String lineNum) {

            return mASSettings.getVideoDecLevel(lineNum);
        }


        @Override
        public String getVideoDecResolution(String lineNum) {

            return mASSettings.getVideoDecResolution(lineNum);
        }


        @Override
        public int getVideoDecFrameWidth(String lineNum) {

            return mASSettings.getVideoDecFrameWidth(lineNum);
        }


        @Override
        public int getVideoDecFrameHeight(String lineNum) {

            return mASSettings.getVideoDecFrameHeight(lineNum);
        }


        @Override
        public String getVideoEncCodec(String lineNum) {

            return mASSettings.getVideoEncCodec(lineNum);
        }


        @Override
        public String getVideoEncResolution(String lineNum) {

            return mASSettings.getVideoEncResolution(lineNum);
        }


        @Override
        public int getVideoEncTargetWidth(String lineNum) {

            return mASSettings.getVideoEncTargetWidth(lineNum);
        }


        @Override
        public int getVideoEncTargetHeight(String lineNum) {

            return mASSettings.getVideoEncTargetHeight(lineNum);
        }


        @Override
        public int getVideoEncTargetFrameRate(String lineNum) {

            return mASSettings.getVideoEncTargetFrameRate(lineNum);
        }


        @Override
        public int getVideoEncTargetBitRate(String lineNum) {

            return mASSettings.getVideoEncTargetBitRate(lineNum);
        }


        @Override
        public int getVideoDecCurrentFrameRate(String lineNum) {

            return mASSettings.getVideoDecCurrentFrameRate(lineNum);
        }


        @Override
        public int getVideoDecCurrentBitRate(String lineNum) {

            return mASSettings.getVideoDecCurrentBitRate(lineNum);
        }


        @Override
        public int getVideoDecAverageBitRate(String lineNum) {

            return mASSettings.getVideoDecAverageBitRate(lineNum);
        }


        @Override
        public int getVideoDecAverageFrameRate(String lineNum) {

            return mASSettings.getVideoDecAverageFrameRate(lineNum);
        }


        @Override
        public int getVideoEncCurrentFrameRate(String lineNum) {

            return mASSettings.getVideoEncCurrentFrameRate(lineNum);
        }


        @Override
        public int getVideoEncCurrentBitRate(String lineNum) {

            return mASSettings.getVideoEncCurrentBitRate(lineNum);
        }


        @Override
        public int getVideoEncAverageBitRate(String lineNum) {

            return mASSettings.getVideoEncAverageBitRate(lineNum);
        }


        @Override
        public int getVideoEncAverageFrameRate(String lineNum) {

            return mASSettings.getVideoEncAverageFrameRate(lineNum);
        }


        @Override
        public int getVideoEncRTPBitRate(String lineNum) {

            return mASSettings.getVideoEncRTPBitRate(lineNum);
        }


        @Override
        public int getVideoDecRTPBitRate(String lineNum) {

            return mASSettings.getVideoDecRTPBitRate(lineNum);
        }


        /**
         * Video layout values are stored and read through ASSettings; the remote and local
         * rectangles are set four values at a time.
         */
        @Override
        public int setVideoDefaultLayout(int localVideoLayoutID) {
            return mASSettings.setVideoDefaultLayout(localVideoLayoutID);
        }


        @Override
        public int getVideoDefaultLayout() {
            return mASSettings.getVideoDefaultLayout();
        }


        @Override
        public int getVideoRemoteLeft() {
            return mASSettings.getVideoRemoteLeft();
        }


        @Override
        public int getVideoRemoteTop() {
            return mASSettings.getVideoRemoteTop();
        }


        @Override
        public int getVideoRemoteWidth() {
            return mASSettings.getVideoRemoteWidth();
        }


        @Override
        public int getVideoRemoteHeight() {
            return mASSettings.getVideoRemoteHeight();
        }


        @Override
        public int getVideoLocalLeft() {
            return mASSettings.getVideoLocalLeft();
        }


        @Override
        public int getVideoLocalTop() {
            return mASSettings.getVideoLocalTop();
        }


        @Override
        public int getVideoLocalWidth() {
            return mASSettings.getVideoLocalWidth();
        }


        @Override
        public int getVideoLocalHeight() {
            return mASSettings.getVideoLocalHeight();
        }


        @Override
        public int setVideoRemoteLayout(int left, int top, int width, int height) {
            return mASSettings.setVideoRemoteLayout(left, top, width, height);
        }


        @Override
        public int setVideoLocalLayout(int left, int top, int width, int height) {
            return mASSettings.setVideoLocalLayout(left, top, width, height);
        }


        /**
         * Dsskey values, titles and types are indexed and stored through ASSettings only.
         */
        @Override
        public String getDsskeyValue(int index) {
            return mASSettings.getDsskeyValue(index);
        }


        @Override
        public int setDsskeyValue(int index, String value) {
            return mASSettings.setDsskeyValue(index, value);
        }


        @Override
        public String getDsskeyTitle(int index) {
            return mASSettings.getDsskeyTitle(index);
        }


        @Override
        public int setDsskeyTitle(int index, String value) {
            return mASSettings.setDsskeyTitle(index, value);
        }


        @Override
        public int getDsskeyType(int index) {
            return mASSettings.getDsskeyType(index);
        }


        @Override
        public int setDsskeyType(int index, int value) {
            return mASSettings.setDsskeyType(index, value);
        }

        /**
         * VLAN start and stop are forwarded to ASSettings, which returns the result.
         */
        @Override
        public int startVlan() {

           return mASSettings.startVlan();
        }

        @Override
        public int stopVlan() {
           return mASSettings.stopVlan();
        }

        @Override
        public String getTR069AreaCode(){
             return mASSettings.getTR069AreaCode();
        }

        @Override
        public int setTR069AreaCode(String areaCode){
            return mASSettings.setTR069AreaCode(areaCode);
        }

        @Override
        public int getDialWithoutRegister(int index) {
            return mASSettings.getDialWithoutRegister(index);
        }

        @Override
        public int setDialWithoutRegister(int index, int value) {
            // Pushes first, then stores; -1 makes the push read the value still stored.
            setToUISDialWithoutRegistered(index, value);
            return mASSettings.setDialWithoutRegister(index, value);
        }

        @Override
        public int vpStartSave() {
            return mASSettings.vpStartSave();
        }

        /**
         * Reads the live state from the application's TR069Manager rather than from ASSettings;
         * with no manager it returns 0.
         */
        @Override
        public int getCurrentTR069State() {
            ASApplication app = (ASApplication) mContext.getApplicationContext();
            TR069Manager manager = app.getTR069Manager();
            return manager != null ?  manager.getTR069State().toInt() : 0;
        }


        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            return mASSettings.getBoolean(key, defaultValue);
        }

        /**
         * For local profile keys the push happens before storing: setBoolean("DND", true) calls
         * setDND(1) and then stores true. Other keys are only stored.
         */
        @Override
        public boolean setBoolean(String key, boolean value) {
            if (isLocalProfileKey(key)) {
                setToUISByLocalProfileKey(key, value);
            }
            return mASSettings.setBoolean(key, value);
        }

        @Override
        public String getString(String key, String defaultValue) {
            return mASSettings.getString(key, defaultValue);
        }

        /**
         * Same push-then-store order for text: setString("defaultDialing", "video") calls
         * setDefaultDial(2) and then stores the text.
         */
        @Override
        public boolean setString(String key, String value) {
            if (isLocalProfileKey(key)) {
                setToUISByLocalProfileKey(key, value);
            }
            return mASSettings.setString(key, value);
        }

        @Override
        public int getInt(String key, int defaultValue) {
            return mASSettings.getInt(key, defaultValue);
        }

        /**
         * Same order for ints. A flag key written here reaches changeToBoolean as digits, e.g.
         * "1", and is pushed as 0; per-line timeout keys take their Integer value as given.
         */
        @Override
        public boolean setInt(String key, int value) {
            if (isLocalProfileKey(key)) {
                setToUISByLocalProfileKey(key, value);
            }
            return mASSettings.setInt(key, value);
        }

        @Override
        public long getLong(String key, long defaultValue) {
            return mASSettings.getLong(key, defaultValue);
        }

        @Override
        public boolean setLong(String key, long value) {
            // Same push-then-store order as the other generic setters.
            if (isLocalProfileKey(key)) {
                setToUISByLocalProfileKey(key, value);
            }
            return mASSettings.setLong(key, value);
        }
    }

    /**
     * Relays function-key configuration, key presses and status queries to the ASApp held by the
     * application object, fetched anew on every call.
     */
    class FunctionKeyBinder extends IFunctionKey.Stub {

        private FunctionKeyBinder() {
        }

        @Override
        public void setFunctionKey(int keyIndex, int type, String showName,
                String value, int potocol, int subType, int callMode) {
            // Logs every argument before forwarding, so the configuration request can be traced.
            Log.i(TAG,"FunctionKey setFunctionKey keyIndex=" + keyIndex +
                    ",type=" + type + ",displayName="+ showName+
                    ",value=" + value +",potocol=" + potocol +
                    ",subType=" + subType + ",callMode=" + callMode);
            ASApplication application = (ASApplication)mContext.getApplicationContext();
            ASApp asapp = application.getASApp();
            // The arguments go to ASApp unchanged; no range check on keyIndex happens here.
            asapp.requestSetFunctionKey(keyIndex, type, showName, value, potocol, subType, callMode);
        }

        @Override
        public void setKeyDown(int keyIndex) {
            Log.i(TAG,"FunctionKey setKeyDown keyIndex = " + keyIndex);
            ASApplication application = (ASApplication)mContext.getApplicationContext();
            ASApp asapp = application.getASApp();
            // Key presses are forwarded by index only.
            asapp.requestSetFunctionKeyDown(keyIndex);
        }

        @Override
        public FunctionKeyStatus getFunctionKeyStatus(int keyIndex) {
            ASApplication application = (ASApplication)mContext.getApplicationContext();
            ASApp asapp = application.getASApp();
            // The status object comes from ASApp and is returned to the remote caller as it is.
            return asapp.requestGetFunctionKeyStatus(keyIndex);
        }

    }
}
