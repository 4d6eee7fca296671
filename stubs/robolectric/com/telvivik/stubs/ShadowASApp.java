/*
 * Stand-in for libUiService's side of ASApp's native methods (the phone's application engine),
 * as a Robolectric shadow. Each request is recorded in UiServiceEngine's request log; function-key
 * statuses come from UiServiceEngine's function-key table.
 */
package com.telvivik.stubs;

import com.telvivik.mtservice.ASApp;
import com.telvivik.mtservice.FunctionKeyStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/**
 * Each method stands in for an ASApp native under Robolectric and reaches no native library;
 * requestInitASApp hands the shadowed ASApp to UiServiceEngine before its own entry is logged, and
 * requestGetFunctionKeyStatus is the only request that returns a value.
 */
@Implements(value = ASApp.class, isInAndroidSdk = false)
public class ShadowASApp {

    @RealObject
    private ASApp realObject;

    /**
     * Robolectric calls this between tests; ShadowASCall and ShadowASConfig reset the same
     * UiServiceEngine, so state set through any one shadow is cleared by any of them.
     */
    @Resetter
    public static void reset() {
        UiServiceEngine.reset();
    }

    @Implementation
    protected void requestInitASApp() {
        UiServiceEngine.attach(realObject);
        UiServiceEngine.record("requestInitASApp");
    }

    @Implementation
    protected void requestSendPlayAd(String protocol, String state) {
        UiServiceEngine.record("requestSendPlayAd", protocol, state);
    }

    @Implementation
    protected void requestSendSms(int id, String protocol, String number, String name, String text) {
        UiServiceEngine.record("requestSendSms", id, protocol, number, name, text);
    }

    @Implementation
    protected void requestSendNews(int id, String protocol, String number, String name, String filePath) {
        UiServiceEngine.record("requestSendNews", id, protocol, number, name, filePath);
    }

    @Implementation
    protected void requestSetPPPoEConnected() {
        UiServiceEngine.record("requestSetPPPoEConnected");
    }

    @Implementation
    protected void requestPPPoE(int connect) {
        UiServiceEngine.record("requestPPPoE", connect);
    }

    @Implementation
    protected void requestResetData() {
        UiServiceEngine.record("requestResetData");
    }

    @Implementation
    protected void requestSendUpgradeState(String mode) {
        UiServiceEngine.record("requestSendUpgradeState", mode);
    }

    @Implementation
    protected void requestSendApFileName(String filename) {
        UiServiceEngine.record("requestSendApFileName", filename);
    }

    @Implementation
    protected void requestSendApUsername(String username, String passwd) {
        UiServiceEngine.record("requestSendApUsername", username, passwd);
    }

    @Implementation
    protected void requestSetSubscribed(int protocol, String name, String number, String method, String mode) {
        UiServiceEngine.record("requestSetSubscribed", protocol, name, number, method, mode);
    }

    @Implementation
    protected void requestIPChanged(String interfaceName, int status, String reason) {
        UiServiceEngine.record("requestIPChanged", interfaceName, status, reason);
    }

    @Implementation
    protected void requestRecord(int callId, String filePath, int status) {
        UiServiceEngine.record("requestRecord", callId, filePath, status);
    }

    @Implementation
    protected void requestSendAcsAuth(String username, String password, String status) {
        UiServiceEngine.record("requestSendAcsAuth", username, password, status);
    }

    @Implementation
    protected void requestSetAgentAction(int type, String value) {
        UiServiceEngine.record("requestSetAgentAction", type, value);
    }

    @Implementation
    protected void requestSetDhcpTimeZoneName(String value) {
        UiServiceEngine.record("requestSetDhcpTimeZoneName", value);
    }

    @Implementation
    protected void requestUpgrade(int subType, int type, int fileType, String version, String file, String url) {
        UiServiceEngine.record("requestUpgrade", subType, type, fileType, version, file, url);
    }

    @Implementation
    protected void requestNewFirmwareUpgrade(String url, String force) {
        UiServiceEngine.record("requestNewFirmwareUpgrade", url, force);
    }

    @Implementation
    protected void requestSystemReboot() {
        UiServiceEngine.record("requestSystemReboot");
    }

    @Implementation
    protected void requestSetFunctionKey(int index, int value, String number, String pro, int fwdmode, int mode, int line) {
        UiServiceEngine.record("requestSetFunctionKey", index, value, number, pro, fwdmode, mode, line);
    }

    @Implementation
    protected void requestSetFunctionKeyDown(int index) {
        UiServiceEngine.record("requestSetFunctionKeyDown", index);
    }

    @Implementation
    protected void requestPbookExported(String path, String status) {
        UiServiceEngine.record("requestPbookExported", path, status);
    }

    @Implementation
    protected void requestFirmwareCheck(String code) {
        UiServiceEngine.record("requestFirmwareCheck", code);
    }

    @Implementation
    protected void requestSetHotelAgentAction(int type, String value, String pwd, String value2) {
        UiServiceEngine.record("requestSetHotelAgentAction", type, value, pwd, value2);
    }

    @Implementation
    protected FunctionKeyStatus requestGetFunctionKeyStatus(int index) {
        UiServiceEngine.record("requestGetFunctionKeyStatus", index);
        return UiServiceEngine.getFunctionKeyStatus(index);
    }

    @Implementation
    protected void requestStartUSBUpdate(String value) {
        UiServiceEngine.record("requestStartUSBUpdate", value);
    }

    @Implementation
    protected void requestSetMDnsResult(int type, String name, int port) {
        UiServiceEngine.record("requestSetMDnsResult", type, name, port);
    }

    @Implementation
    protected void requestSelectModuleReset(String selectConfig) {
        UiServiceEngine.record("requestSelectModuleReset", selectConfig);
    }
}
