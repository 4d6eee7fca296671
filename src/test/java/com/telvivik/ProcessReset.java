package com.telvivik;

import android.bluez.server.BluetoothServer;

import com.telvivik.bluetooth.BluetoothManager;
import com.telvivik.mtservice.ASCall;
import com.telvivik.mtservice.CallManagerService;
import com.telvivik.mtservice.CallSettingsNotificationManager;
import com.telvivik.mtservice.PhoneInterfaceManager;
import com.telvivik.mtservice.RebootHandler;

import com.telvivik.mtservice.bluetooth.BluetoothHandsfree;
import com.telvivik.mtservice.broadsoft.BroadsoftAgentPolicy;
import com.telvivik.mtservice.config.DndProcessor;
import com.telvivik.mtservice.tr069.ACSActivity;
import com.telvivik.mtservice.utils.ASLedUtils;
import com.telvivik.mtservice.utils.ASRecordUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * On the phone each start of the app is a new process. Robolectric keeps the app's classes, and so
 * their static singletons, from one test to the next; this lifecycle plugin (listed in
 * src/test/resources/META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin)
 * drops them before each test's application is created, so each test starts like a new process.
 * It lives outside the app's instrumented packages.
 */
public class ProcessReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        for (Class<?> singleton : new Class<?>[] {CallManagerService.class, PhoneInterfaceManager.class,
                RebootHandler.class, CallSettingsNotificationManager.class, BroadsoftAgentPolicy.class,
                BluetoothHandsfree.class, ASLedUtils.class, ASRecordUtils.class, ACSActivity.class, BluetoothManager.class}) {
            ReflectionHelpers.setStaticField(singleton, "sInstance", null);
        }
        ReflectionHelpers.setStaticField(BluetoothServer.class, "sAdapterProxy", null);
        ReflectionHelpers.setStaticField(ASCall.class, "mUICallback", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(DndProcessor.class, "sInstanceMap")).clear();
    }
}
