/*
 * Stand-in for the phone framework's "ethernet" system service registration: on the phone,
 * getSystemService("ethernet") answers with the one android.net.ethernet.EthernetManager
 * (stubs/java). Robolectric knows only Android's own EthernetManager under that name, and
 * ASApplication.onCreate already asks for it, so this shadow of ContextImpl answers the name with
 * one vendor manager per test; every other name goes to Robolectric's ShadowContextImpl. The nested
 * Reset (a lifecycle plugin listed in src/test/resources/META-INF/services/
 * org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin) gives each test a new manager.
 */
package com.telvivik.stubs;

import android.net.ethernet.EthernetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowVendorContextImpl extends ShadowContextImpl {
    public static final String ETHERNET_SERVICE = "ethernet";

    private static EthernetManager sEthernetManager = new EthernetManager();

    @Implementation
    @Override
    protected Object getSystemService(String name) {
        if (ETHERNET_SERVICE.equals(name)) {
            return sEthernetManager;
        }
        return super.getSystemService(name);
    }

    public static class Reset implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            sEthernetManager = new EthernetManager();
        }
    }
}
