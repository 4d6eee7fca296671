/*
 * Part of the native-engine stand-ins (see UiServiceEngine). Robolectric does not call the
 * @Resetter methods of shadows that are only listed in robolectric.properties' "shadows=" (only
 * shadows run through its annotation processor get them called), so this Robolectric lifecycle
 * plugin clears the engines' state before each test's application is set up. Listed in src/test/resources/META-INF/services/
 * org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 * Robolectric also keeps the app's static fields from test to test (one class loader), while on
 * the phone each process starts without them: the app's process-wide singletons that hold the
 * application or publish a service once are cleared here too, so each test's app makes its own.
 */
package com.telvivik.stubs;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

public class UiServiceEngineReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        UiServiceEngine.reset();
        String[][] singletons = {
                {"com.telvivik.mtservice.CallManagerService", "sInstance"},
                {"com.telvivik.mtservice.PhoneInterfaceManager", "sInstance"},
                {"com.telvivik.mtservice.utils.ASLedUtils", "sInstance"},
                {"com.telvivik.mtservice.utils.ASRecordUtils", "sInstance"},
                {"com.telvivik.mtservice.bluetooth.BluetoothHandsfree", "sInstance"},
                {"com.telvivik.mtservice.CallOptionHandler$Configuration", "sInstance"},
                {"android.bluez.server.BluetoothServer", "sAdapterProxy"},
                {"com.telvivik.mtservice.ASCall", "mUICallback"}};
        for (String[] field : singletons) {
            try {
                ReflectionHelpers.setStaticField(Class.forName(field[0]), field[1], null);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
