/*
 * Part of the native-engine stand-ins (see UiServiceEngine). Robolectric does not call the
 * @Resetter methods of shadows that are only listed in robolectric.properties' "shadows=" (only
 * shadows run through its annotation processor get them called), so this Robolectric lifecycle
 * plugin clears the engines' state before each test's application is set up. Listed in src/test/resources/META-INF/services/
 * org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
package com.telvivik.stubs;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

public class UiServiceEngineReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        UiServiceEngine.reset();
    }
}
