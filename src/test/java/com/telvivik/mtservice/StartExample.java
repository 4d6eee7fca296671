/*
 * Boots the app by calling AppBoot.start() directly and prints its state instead of asserting it.
 * It prints what ServiceManager returns for each named service, makes one call on each of three
 * binders, and prints the requests UiServiceEngine has recorded. The stop call sits in finally, so
 * the boot is shut down even when a print or a binder call throws.
 */
package com.telvivik.mtservice;

import android.os.ServiceManager;

import com.telvivik.stubs.UiServiceEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: boots the app on its host (AppBoot does Android's part) and prints what came up.
 * Run with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppBoot boot = AppBoot.start();
        try {
            System.out.println("== published services");
            for (String name : new String[] {"telvivik_config", "telvivik_sip", "telvivik_dsskey",
                    "telvivik_bluetooth", "callmanager", "phone", "broadsoft_agent", "MWIManager"}) {
                System.out.println(name + " -> " + ServiceManager.getService(name));
            }
            System.out.println("== binders");
            boot.settings.setWanStaticIP("192.0.2.10");
            System.out.println("IASSettings getWanStaticIP -> " + boot.settings.getWanStaticIP());
            // Only the number of calls is printed, taken from the array length.
            System.out.println("IAndroidService getAllCallInfos -> " + boot.call.getAllCallInfos().length + " calls");
            System.out.println("IFunctionKey getFunctionKeyStatus(0) -> " + boot.functionKey.getFunctionKeyStatus(0));
            System.out.println("== engine requests made by the boot");
            for (UiServiceEngine.Request r : UiServiceEngine.requests()) {
                System.out.println(r);
            }
        } finally {
            boot.stop();
        }
    }
}
