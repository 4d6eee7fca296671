/*
 * Part of the native-engine stand-ins (see UiServiceEngine). Robolectric does not call the
 * @Resetter methods of shadows that are only listed in robolectric.properties' "shadows=" (only
 * shadows run through its annotation processor get them called), so this Robolectric lifecycle
 * plugin clears the engines' state before each test's application is set up. Listed in src/test/resources/META-INF/services/
 * org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
package com.telvivik.stubs;

import android.bluez.server.BluetoothServer;

import com.telvivik.bluetooth.BluetoothManager;
import com.telvivik.mtservice.CallManagerService;
import com.telvivik.mtservice.PhoneInterfaceManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

public class UiServiceEngineReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        UiServiceEngine.reset();
        // The app's singletons that publish a service (and the vendor BluetoothManager client) live
        // once per process; Robolectric keeps them from test to test while the registry is emptied:
        // drop them, so the next application start builds and publishes them as a new process does.
        ReflectionHelpers.setStaticField(BluetoothServer.class, "sAdapterProxy", null);
        ReflectionHelpers.setStaticField(CallManagerService.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PhoneInterfaceManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(BluetoothManager.class, "sInstance", null);
    }
}
