// Stand-in for Android's service registry (android.os.ServiceManager) under Robolectric:
// Robolectric's ShadowServiceManager drops what addService is given; this shadow keeps it, so a
// client (ConfigManager, SipManager, DssKeyManager, ...) reaches the app's own published service
// as it does on the phone. Other names fall back to Robolectric's system services.
// Robolectric calls the @Resetter only of shadows run through its annotation processor, so the
// nested Reset, a lifecycle plugin (listed as com.telvivik.stubs.ShadowServiceRegistry$Reset in
// src/test/resources/META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin),
// empties the registry before each test's application is set up.
package com.telvivik.stubs;

import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowServiceRegistry extends ShadowServiceManager {
    private static final Map<String, IBinder> sServices = new ConcurrentHashMap<>();

    @Implementation
    protected static void addService(String name, IBinder service) {
        sServices.put(name, service);
    }

    @Implementation
    protected static IBinder getService(String name) {
        IBinder service = sServices.get(name);
        return service != null ? service : ShadowServiceManager.getService(name);
    }

    @Implementation
    protected static IBinder checkService(String name) {
        IBinder service = sServices.get(name);
        return service != null ? service : ShadowServiceManager.checkService(name);
    }

    @Resetter
    public static synchronized void reset() {
        sServices.clear();
        ShadowServiceManager.reset();
    }

    public static class Reset implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            sServices.clear();
        }
    }
}
