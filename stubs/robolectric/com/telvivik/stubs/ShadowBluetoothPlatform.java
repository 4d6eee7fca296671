/*
 * Stand-in for libbluez_bluetooth_jni's side of BluetoothPlatform's native methods (the phone's
 * Bluetooth dongle), as a Robolectric shadow. The dongle's state (enabled flag, local name,
 * scanning flag, headset list) is kept in UiServiceEngine; changes are sent back through
 * BluetoothPlatform's up-calls (onBtLocalDeviceInfoChanged, onBtScanStateChanged,
 * onBtHeadsetFound, onBtHeadsetInfoChanged) as the native side does. Commands are recorded in
 * UiServiceEngine's request log.
 */
package com.telvivik.stubs;

import com.telvivik.bluetooth.BtHeadsetInfo;
import com.telvivik.bluetooth.BtLocalDeviceInfo;
import com.telvivik.mtservice.bluetooth.BluetoothPlatform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(value = BluetoothPlatform.class, isInAndroidSdk = false)
public class ShadowBluetoothPlatform {

    @RealObject
    private BluetoothPlatform realObject;

    @Resetter
    public static void reset() {
        UiServiceEngine.reset();
    }

    @Implementation
    protected int nativeInit() {
        UiServiceEngine.record("nativeInit");
        UiServiceEngine.attachBtPlatform(realObject);
        return 1;
    }

    @Implementation
    protected int nativeSetBluetoothEnabled(int status) {
        UiServiceEngine.record("nativeSetBluetoothEnabled", status);
        UiServiceEngine.setBtEnabled(status == 1);
        return 1;
    }

    @Implementation
    protected int nativeIsBluetoothEnabled() {
        return UiServiceEngine.isBtEnabled() ? 1 : 0;
    }

    @Implementation
    protected BtLocalDeviceInfo nativeGetLocalDevInfo() {
        return UiServiceEngine.getBtLocalDeviceInfo();
    }

    @Implementation
    protected int nativeSetLocalDevName(String devName) {
        UiServiceEngine.record("nativeSetLocalDevName", devName);
        UiServiceEngine.setBtLocalName(devName);
        return 1;
    }

    @Implementation
    protected int nativeGetBtHeadsetCount() {
        return UiServiceEngine.getBtHeadsetCount();
    }

    @Implementation
    protected BtHeadsetInfo nativeGetBtHeadsetInfo(int headsetIndex) {
        return UiServiceEngine.getBtHeadset(headsetIndex);
    }

    @Implementation
    protected BtHeadsetInfo nativeGetSavedBtHeadsetInfo() {
        return UiServiceEngine.getSavedBtHeadset();
    }

    @Implementation
    protected int nativeStartBtScan() {
        UiServiceEngine.record("nativeStartBtScan");
        UiServiceEngine.setBtScanning(true);
        return 1;
    }

    @Implementation
    protected int nativeStopBtScan() {
        UiServiceEngine.record("nativeStopBtScan");
        UiServiceEngine.setBtScanning(false);
        return 1;
    }

    @Implementation
    protected int nativeIsBtScanning() {
        return UiServiceEngine.isBtScanning() ? 1 : 0;
    }

    @Implementation
    protected int nativeConnectBtHeadset(int headsetIndex) {
        UiServiceEngine.record("nativeConnectBtHeadset", headsetIndex);
        return UiServiceEngine.setBtHeadsetConnected(headsetIndex, true) ? 1 : 0;
    }

    @Implementation
    protected int nativeDisconnectBtHeadset(int headsetIndex) {
        UiServiceEngine.record("nativeDisconnectBtHeadset", headsetIndex);
        return UiServiceEngine.setBtHeadsetConnected(headsetIndex, false) ? 1 : 0;
    }
}
