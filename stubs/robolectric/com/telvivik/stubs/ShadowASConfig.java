/*
 * Stand-in for libUiService's side of ASConfig's native methods (the phone's config engine), as
 * a Robolectric shadow. Every set and request is recorded in UiServiceEngine's request log. The
 * config natives keep a real store in UiServiceEngine keyed by (module, submodule, item); a save
 * with flag true reports each changed item back through ASConfig.onEventEuiConfigChanged and then
 * onEventAlreadyEuiConfigChanged, as the engine does. The SIP line count and register status are
 * answered from the store's "SIP CONFIG MODULE"/"SIP Line List" items.
 */
package com.telvivik.stubs;

import com.telvivik.mtservice.ASConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each method stands in for an ASConfig native under Robolectric; the config natives work on
 * UiServiceEngine's store, while the many per-feature setters such as setDND or setCallForward
 * only pass their arguments to the request log.
 */
@Implements(value = ASConfig.class, isInAndroidSdk = false)
public class ShadowASConfig {

    @RealObject
    private ASConfig realObject;

    @Resetter
    public static void reset() {
        UiServiceEngine.reset();
    }

    @Implementation
    protected void nativeSaveConfig(boolean flag) {
        UiServiceEngine.record("nativeSaveConfig", flag);
        List<String[]> changed = UiServiceEngine.saveConfig();
        // UiServiceEngine.saveConfig has already run when the flag is checked, so with false the
        // engine's save still runs and only the reports back to ASConfig are skipped.
        if (!flag) {
            return;
        }
        // Each changed item, then the end of its (module, submodule) batch, as the engine reports.
        Map<List<String>, List<String[]>> batches = new LinkedHashMap<>();
        // Each c is {module, submodule, item, value}; the LinkedHashMap keyed on (module,
        // submodule) keeps batches in the order each pair first changed and reports a pair's items
        // together: changes A/x, B/y, A/z give x, z, the end of A, then y and the end of B.
        for (String[] c : changed) {
            batches.computeIfAbsent(Arrays.asList(c[0], c[1]), k -> new ArrayList<>()).add(c);
        }
        for (Map.Entry<List<String>, List<String[]>> batch : batches.entrySet()) {
            for (String[] c : batch.getValue()) {
                realObject.onEventEuiConfigChanged(c[0], c[1], c[2], c[3]);
            }
            realObject.onEventAlreadyEuiConfigChanged(batch.getKey().get(0), batch.getKey().get(1));
        }
    }

    @Implementation
    protected void nativeClearConfig() {
        UiServiceEngine.record("nativeClearConfig");
        UiServiceEngine.clearConfig();
    }

    @Implementation
    protected void nativeSetConfig(String module, String submodule, String key, String value) {
        UiServiceEngine.record("nativeSetConfig", module, submodule, key, value);
        UiServiceEngine.setConfig(module, submodule, key, value);
    }

    /**
     * Lookups, like nativeSipGetRegisterStatus below, are not logged, so a test's request log
     * shows sets, saves, clears and deletes but no reads.
     */
    @Implementation
    protected String nativeGetConfig(String module, String submodule, String key) {
        return UiServiceEngine.getConfig(module, submodule, key);
    }

    @Implementation
    protected void nativeDeleteConfig(String module, String submodule, int index) {
        UiServiceEngine.record("nativeDeleteConfig", module, submodule, index);
        UiServiceEngine.deleteConfig(module, submodule, index);
    }

    @Implementation
    protected void setRegisterStatus(int identy, int state) {
        UiServiceEngine.record("setRegisterStatus", identy, state);
    }

    @Implementation
    protected void setDisplayName(int identy, String name) {
        UiServiceEngine.record("setDisplayName", identy, name);
    }

    @Implementation
    protected void setSipUser(int identy, String user) {
        UiServiceEngine.record("setSipUser", identy, user);
    }

    @Implementation
    protected void setServerName(int identy, String name) {
        UiServiceEngine.record("setServerName", identy, name);
    }

    @Implementation
    protected void setServerAddress(int identy, String address) {
        UiServiceEngine.record("setServerAddress", identy, address);
    }

    @Implementation
    protected void setRingType(int identy, String ring) {
        UiServiceEngine.record("setRingType", identy, ring);
    }

    @Implementation
    protected void setDND(int status) {
        UiServiceEngine.record("setDND", status);
    }

    @Implementation
    protected void setBanOutgoing(int status) {
        UiServiceEngine.record("setBanOutgoing", status);
    }

    @Implementation
    protected void setCallWaitting(int status) {
        UiServiceEngine.record("setCallWaitting", status);
    }

    @Implementation
    protected void setTrasnfer(int status) {
        UiServiceEngine.record("setTrasnfer", status);
    }

    @Implementation
    protected void setSemiAttendedTransfer(int status) {
        UiServiceEngine.record("setSemiAttendedTransfer", status);
    }

    @Implementation
    protected void setConference(int status) {
        UiServiceEngine.record("setConference", status);
    }

    @Implementation
    protected void setAutoHanddown(int status) {
        UiServiceEngine.record("setAutoHanddown", status);
    }

    @Implementation
    protected void setsilentRing(int status) {
        UiServiceEngine.record("setsilentRing", status);
    }

    @Implementation
    protected void setPressPoundSend(int status) {
        UiServiceEngine.record("setPressPoundSend", status);
    }

    @Implementation
    protected void setTimeoutSend(int status, int second) {
        UiServiceEngine.record("setTimeoutSend", status, second);
    }

    @Implementation
    protected void setFixedLengthSend(int status, int length) {
        UiServiceEngine.record("setFixedLengthSend", status, length);
    }

    @Implementation
    protected void setPressPoundXfer(int status) {
        UiServiceEngine.record("setPressPoundXfer", status);
    }

    @Implementation
    protected void setE164(int status) {
        UiServiceEngine.record("setE164", status);
    }

    @Implementation
    protected void setAutoRedial(int status, int count, int interval) {
        UiServiceEngine.record("setAutoRedial", status, count, interval);
    }

    @Implementation
    protected void setAxferOnhook(int status) {
        UiServiceEngine.record("setAxferOnhook", status);
    }

    @Implementation
    protected void setBxferOnhook(int status) {
        UiServiceEngine.record("setBxferOnhook", status);
    }

    @Implementation
    protected void setIntercom(int status) {
        UiServiceEngine.record("setIntercom", status);
    }

    @Implementation
    protected void setAutoAnswerVideoInvite(int status) {
        UiServiceEngine.record("setAutoAnswerVideoInvite", status);
    }

    @Implementation
    protected void setDefaultDial(int type) {
        UiServiceEngine.record("setDefaultDial", type);
    }

    @Implementation
    protected void setRingFromHeadset(int status) {
        UiServiceEngine.record("setRingFromHeadset", status);
    }

    @Implementation
    protected void setDefaultExternLine(int line) {
        UiServiceEngine.record("setDefaultExternLine", line);
    }

    @Implementation
    protected void setDefaultAnswer(int type) {
        UiServiceEngine.record("setDefaultAnswer", type);
    }

    @Implementation
    protected void setBanAnonymousCall(int keyid, int status) {
        UiServiceEngine.record("setBanAnonymousCall", keyid, status);
    }

    @Implementation
    protected void setCallCompletion(int status) {
        UiServiceEngine.record("setCallCompletion", status);
    }

    @Implementation
    protected void setTr069Status(int status) {
        UiServiceEngine.record("setTr069Status", status);
    }

    @Implementation
    protected void setRecordFilePath(String filePath) {
        UiServiceEngine.record("setRecordFilePath", filePath);
    }

    @Implementation
    protected void setAutoHanddownTimeout(int time) {
        UiServiceEngine.record("setAutoHanddownTimeout", time);
    }

    @Implementation
    protected void setIntercomMute(int status) {
        UiServiceEngine.record("setIntercomMute", status);
    }

    @Implementation
    protected void setIntercomPromptTone(int status) {
        UiServiceEngine.record("setIntercomPromptTone", status);
    }

    @Implementation
    protected void setIntercomBarge(int status) {
        UiServiceEngine.record("setIntercomBarge", status);
    }

    @Implementation
    protected void setJoinCallNumber(int keyid, String number) {
        UiServiceEngine.record("setJoinCallNumber", keyid, number);
    }

    @Implementation
    protected void setPickupNumber(int keyid, String number) {
        UiServiceEngine.record("setPickupNumber", keyid, number);
    }

    @Implementation
    protected void setParkNumber(int keyid, String number) {
        UiServiceEngine.record("setParkNumber", keyid, number);
    }

    @Implementation
    protected void setAutoAnswerMode(int type) {
        UiServiceEngine.record("setAutoAnswerMode", type);
    }

    @Implementation
    protected void setCallWitingTone(int status) {
        UiServiceEngine.record("setCallWitingTone", status);
    }

    @Implementation
    protected void setAutoAnswer(int linenum, int status, int timeout) {
        UiServiceEngine.record("setAutoAnswer", linenum, status, timeout);
    }

    @Implementation
    protected void setCallForward(int linenum, int type, String num, int timeout) {
        UiServiceEngine.record("setCallForward", linenum, type, num, timeout);
    }

    @Implementation
    protected void setMWINumber(int linenum, String number) {
        UiServiceEngine.record("setMWINumber", linenum, number);
    }

    @Implementation
    protected void setHotline(int linenum, int status, int timeout, String num) {
        UiServiceEngine.record("setHotline", linenum, status, timeout, num);
    }

    @Implementation
    protected void setMissedCallLog(int linenum, int status) {
        UiServiceEngine.record("setMissedCallLog", linenum, status);
    }

    @Implementation
    protected void setPasswordDialPrefix(String prefix) {
        UiServiceEngine.record("setPasswordDialPrefix", prefix);
    }

    @Implementation
    protected void setPasswordDial(int status) {
        UiServiceEngine.record("setPasswordDial", status);
    }

    @Implementation
    protected void setDialPrefixStatus(int status) {
        UiServiceEngine.record("setDialPrefixStatus", status);
    }

    @Implementation
    protected void setDialPrefixNumber(String number) {
        UiServiceEngine.record("setDialPrefixNumber", number);
    }

    @Implementation
    protected void setCallWaitingResponseCode(int code) {
        UiServiceEngine.record("setCallWaitingResponseCode", code);
    }

    @Implementation
    protected void setPasswordLength(int code) {
        UiServiceEngine.record("setPasswordLength", code);
    }

    @Implementation
    protected void setDTMFDisplay(int code) {
        UiServiceEngine.record("setDTMFDisplay", code);
    }

    @Implementation
    protected void setDialWithoutRegistered(int linenum, int status) {
        UiServiceEngine.record("setDialWithoutRegistered", linenum, status);
    }

    @Implementation
    protected void setSipServerType(int linenum, int type) {
        UiServiceEngine.record("setSipServerType", linenum, type);
    }

    @Implementation
    protected void setAcsServerType(int status) {
        UiServiceEngine.record("setAcsServerType", status);
    }

    @Implementation
    protected int requestGetSipLineNum() {
        UiServiceEngine.record("requestGetSipLineNum");
        return UiServiceEngine.sipLineCount();
    }

    @Implementation
    protected int nativeSipGetRegisterStatus(int line) {
        return UiServiceEngine.sipRegisterStatus(line);
    }

    @Implementation
    protected void requestInitASConfig() {
        UiServiceEngine.attach(realObject);
        UiServiceEngine.record("requestInitASConfig");
    }
}
