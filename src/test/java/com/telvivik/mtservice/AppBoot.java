package com.telvivik.mtservice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.telvivik.stubs.UiServiceEngine;
import com.telvivik.stubs.imp.ImpDaemon;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Boots the app the way Android does on the phone, and no more: Robolectric has created
 * ASApplication from the manifest; the IMP daemon stand-in is started, BOOT_COMPLETED goes to
 * ASReceiver, AndroidService is created from the intent ASReceiver started, UIS_START is sent the
 * same way and its profile push is waited for, and the three bind actions are bound through
 * AndroidService.onBind. As a JUnit rule it boots before each test and stops the daemon after it.
 */
public class AppBoot extends ExternalResource {
    public ASApplication app;
    public ImpDaemon imp;
    public AndroidService service;
    public ServiceController<AndroidService> controller;
    public IASSettings settings;
    public IAndroidService call;
    public IFunctionKey functionKey;

    public static AppBoot start() throws Exception {
        AppBoot boot = new AppBoot();
        boot.before();
        return boot;
    }

    @Override
    protected void before() throws Exception {
        app = (ASApplication) RuntimeEnvironment.getApplication();
        imp = ImpDaemon.start();

        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = nextStartedAndroidService();
        controller = Robolectric.buildService(AndroidService.class, started).create();
        service = controller.get();
        controller.withIntent(started).startCommand(0, 1);

        send(new Intent(AndroidService.ACTION_UIS_START));
        // The profile push UIS_START starts reads the daemon on ASConfig's worker; a UIS_START or
        // settings call during it would share its RPC client. It ends with setTr069Status.
        if (awaitRequest("setTr069Status") == null) {
            throw new IllegalStateException("the boot's profile push did not end");
        }

        settings = IASSettings.Stub.asInterface(bind(AndroidService.ACTION_BIND_SERVICE_SETTINGS));
        call = IAndroidService.Stub.asInterface(bind(AndroidService.ACTION_BIND_SERVICE_CALL));
        functionKey = IFunctionKey.Stub.asInterface(bind(AndroidService.ACTION_BIND_SERVICE_FUNCTION_KEY));
    }

    @Override
    protected void after() {
        try {
            stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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

    /** Runs what is due on the looper of the app's background thread with this name. */
    public static void idleThread(String name) {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (name.equals(looper.getThread().getName())) {
                shadowOf(looper).idle();
            }
        }
    }

    /** The arguments of the newest engine request of this method; null when none was made. */
    public static List<Object> lastArgs(String method) {
        UiServiceEngine.Request r = UiServiceEngine.lastRequest(method);
        return r == null ? null : r.args;
    }

    /** The broadcasts the app sent with this action, oldest first. */
    public List<Intent> sent(String action) {
        List<Intent> list = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) list.add(i);
        }
        return list;
    }

    /** The newest broadcast the app sent with this action; null when it sent none. */
    public Intent lastBroadcast(String action) {
        List<Intent> list = sent(action);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public IBinder bind(String action) {
        return service.onBind(new Intent(action));
    }

    public void stop() throws Exception {
        imp.stop();
    }
}
