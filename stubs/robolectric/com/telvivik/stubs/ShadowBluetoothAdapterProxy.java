/*
 * Stand-in for libbluez_bluetooth_jni's side of android.bluez.server.BluetoothAdapterProxy's
 * native methods (the rfkill event loop that watches the Bluetooth dongle), as a Robolectric
 * shadow. The event loop's running flag is kept per proxy in UiServiceEngine; while it runs, the
 * dongle being plugged in or pulled out (UiServiceEngine.plugBluetoothAdapter /
 * unplugBluetoothAdapter) is sent back through onAdapterAdded / onAdapterRemoved, and a loop that
 * starts with the dongle already in reports it with onAdapterAdded. Commands are recorded in
 * UiServiceEngine's request log; the cleanup that the proxy's finalizer makes when the garbage
 * collector takes it is no command, so it only detaches the proxy.
 */
package com.telvivik.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

@Implements(className = "android.bluez.server.BluetoothAdapterProxy", isInAndroidSdk = false)
public class ShadowBluetoothAdapterProxy {

    @RealObject
    private Object realObject;

    @Resetter
    public static void reset() {
        UiServiceEngine.reset();
    }

    @Implementation
    protected static void classInitNative() {
        UiServiceEngine.record("classInitNative");
    }

    @Implementation
    protected void initializeNativeDataNative() {
        UiServiceEngine.record("initializeNativeDataNative");
        UiServiceEngine.attachAdapterProxy(realObject);
    }

    @Implementation
    protected void cleanupNativeDataNative() {
        UiServiceEngine.detachAdapterProxy(realObject);
    }

    @Implementation
    protected void startEventLoopNative() {
        UiServiceEngine.record("startEventLoopNative");
        UiServiceEngine.setEventLoopRunning(realObject, true);
    }

    @Implementation
    protected void stopEventLoopNative() {
        UiServiceEngine.record("stopEventLoopNative");
        UiServiceEngine.setEventLoopRunning(realObject, false);
    }

    @Implementation
    protected boolean isEventLoopRunningNative() {
        return UiServiceEngine.isEventLoopRunning(realObject);
    }
}
