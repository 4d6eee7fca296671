package com.telvivik.mtservice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;

import com.telvivik.stubs.UiServiceEngine;
import com.telvivik.stubs.imp.ImpDaemon;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Boots the app the way Android does on the phone, and no more: Robolectric has created
 * ASApplication from the manifest; the IMP daemon stand-in is started, BOOT_COMPLETED goes to
 * ASReceiver, AndroidService is created from the intent ASReceiver started, UIS_START is sent the
 * same way, and the three bind actions are bound through AndroidService.onBind.
 */
public class AppBoot {
    public ASApplication app;
    public ImpDaemon imp;
    public AndroidService service;
    public ServiceController<AndroidService> controller;
    public IASSettings settings;
    public IAndroidService call;
    public IFunctionKey functionKey;

    public static AppBoot start() throws Exception {
        AppBoot boot = new AppBoot();
        boot.app = (ASApplication) RuntimeEnvironment.getApplication();
        boot.imp = ImpDaemon.start();

        boot.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = boot.nextStartedAndroidService();
        boot.controller = Robolectric.buildService(AndroidService.class, started).create();
        boot.service = boot.controller.get();
        boot.controller.withIntent(started).startCommand(0, 1);

        boot.send(new Intent(AndroidService.ACTION_UIS_START));

        boot.settings = IASSettings.Stub.asInterface(boot.bind(AndroidService.ACTION_BIND_SERVICE_SETTINGS));
        boot.call = IAndroidService.Stub.asInterface(boot.bind(AndroidService.ACTION_BIND_SERVICE_CALL));
        boot.functionKey = IFunctionKey.Stub.asInterface(boot.bind(AndroidService.ACTION_BIND_SERVICE_FUNCTION_KEY));
        return boot;
    }

    /** Delivers a broadcast to the receivers the manifest and the app registered. */
    public void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** Sends an intent to AndroidService the way ASReceiver forwards it: a broadcast, then the started intent. */
    public void send(Intent intent) {
        broadcast(intent);
        Intent started;
        while ((started = nextStartedAndroidService()) != null) {
            controller.withIntent(started).startCommand(0, 1);
        }
        ShadowLooper.idleMainLooper();
    }

    private Intent nextStartedAndroidService() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null
                    && AndroidService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /** Waits for a request that a worker thread sends to the engine; null when none came in 5 s. */
    public static UiServiceEngine.Request awaitRequest(String method) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            UiServiceEngine.Request r = UiServiceEngine.lastRequest(method);
            if (r != null) {
                return r;
            }
            Thread.sleep(50);
        }
        return null;
    }

    public IBinder bind(String action) {
        return service.onBind(new Intent(action));
    }

    public void stop() throws Exception {
        imp.stop();
    }
}
