/*
 * Reaches the config service through ServiceManager and through the ConfigManager and SipManager
 * singletons, all backed by the stub engine. Sets are held until saveConfig, and callbacks then
 * get one update per changed key plus one module event, but only when the argument is true. Engine
 * events become saved and error callbacks, and clear and delete leave empty values. Removing a
 * callback or letting it die unlinks its death recipient, and the SIP manager answers line count
 * and register status from the engine config.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.ServiceManager;

import com.telvivik.config.ConfigManager;
import com.telvivik.config.IConfigCallback;
import com.telvivik.config.IConfigManager;
import com.telvivik.config.SipManager;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigServiceTest {
    /**
     * Every config call here uses this one module and section.
     */
    private static final String M = "EUI CONFIG MODULE";
    private static final String S = "BT Config";

    @Rule
    public final AppBoot boot = new AppBoot();
    private IConfigManager service;
    private final ConfigManager cm = ConfigManager.getInstance();

    /** A client's callback; it records what it is told and the death recipients linked to it. */
    private static class Callback extends IConfigCallback.Stub {
        final List<String> events = new ArrayList<>();
        final List<IBinder.DeathRecipient> linked = new ArrayList<>();

        @Override public void onUpdate(String m, String s, String key) { events.add("update " + key); }
        @Override public void onModuleUpdated(String m, String s) { events.add("module " + s); }
        @Override public void onError(String m, String s, String key, int code) { events.add("error " + key + " " + code); }
        @Override public void onSaveFinished() { events.add("saved"); }
        @Override public void linkToDeath(IBinder.DeathRecipient r, int flags) { linked.add(r); }
        @Override public boolean unlinkToDeath(IBinder.DeathRecipient r, int flags) { return linked.remove(r); }
    }

    @Before
    public void setUp() throws Exception {
        service = IConfigManager.Stub.asInterface(ServiceManager.getService("telvivik_config"));
    }

    @Test
    public void configIsStoredSavedAndReportedToCallbacks() throws Exception {
        Callback cb = new Callback();
        service.addCallback(cb);
        // The duplicate add must not double the events, as the single update per key after saving
        // shows.
        service.addCallback(cb);
        cm.setConfig(M, S, "Bt Device Name", "desk");
        cm.setConfig(M, S, "Enable Bluetooth", 1);
        assertEquals("desk", cm.getStringConfig(M, S, "Bt Device Name"));
        assertEquals(1, cm.getIntConfig(M, S, "Enable Bluetooth"));
        // Getters already see the new values, but nothing is reported before a save.
        assertTrue(cb.events.isEmpty());

        cm.saveConfig(true);
        assertEquals(Arrays.asList("update Bt Device Name", "update Enable Bluetooth", "module BT Config"), cb.events);

        cb.events.clear();
        cm.setConfig(M, S, "Bt Device Name", "desk2");
        // saveConfig(false) reports nothing yet still commits, so the later save(true) reports
        // only Enable Bluetooth and not the desk2 change.
        cm.saveConfig(false);
        assertEquals("desk2", cm.getStringConfig(M, S, "Bt Device Name"));
        // Deleting with 1 here empties Enable Bluetooth, whose value then reads as "".
        service.deleteConfig(M, S, 1);
        assertEquals("", service.getConfig(M, S, "Enable Bluetooth"));
        cm.saveConfig(true);
        assertEquals(Arrays.asList("update Enable Bluetooth", "module BT Config"), cb.events);

        cb.events.clear();
        // The load-ok event reaches callbacks as onSaveFinished, an "error" process event becomes
        // onError with its code, and an "ok" one produces no callback.
        UiServiceEngine.asApp().onEventLoadConfigOk();
        UiServiceEngine.asConfig().onEventConfigProcess("set", "error", 3, M, S, "Bt Device Name");
        UiServiceEngine.asConfig().onEventConfigProcess("set", "ok", 0, M, S, "Bt Device Name");
        assertEquals(Arrays.asList("saved", "error Bt Device Name 3"), cb.events);

        service.clearConfig();
        assertEquals("", cm.getStringConfig(M, S, "Bt Device Name"));
        // Removing the callback unlinks its death recipient, and a later save sends it nothing.
        service.removeCallback(cb);
        assertTrue(cb.linked.isEmpty());
        cb.events.clear();
        cm.saveConfig(true);
        assertTrue(cb.events.isEmpty());

        service.selectModuleReset("network");
        // The reset request reaches the engine with its module name unchanged.
        assertEquals("requestSelectModuleReset(\"network\")",
                UiServiceEngine.lastRequest("requestSelectModuleReset").toString());
    }

    @Test
    public void deadCallbackIsDropped() throws Exception {
        Callback cb = new Callback();
        service.addCallback(cb);
        assertEquals(1, cb.linked.size());

        // Firing the recipient acts as the client dying: the service unlinks it and stops sending
        // events, and adding the same callback again links it once more.
        cb.linked.get(0).binderDied();
        assertTrue(cb.linked.isEmpty());
        cm.setConfig(M, S, "Bt Device Name", "desk");
        cm.saveConfig(true);
        assertTrue(cb.events.isEmpty());

        service.addCallback(cb);
        assertEquals(1, cb.linked.size());
    }

    @Test
    public void sipServiceAnswersLineCountAndRegisterStatus() {
        UiServiceEngine.putConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP1 Enable Reg", "1");
        UiServiceEngine.putConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP3 Enable Reg", "0");
        UiServiceEngine.setSipRegisterStatus(1, UiServiceEngine.SIP_REGISTERED);
        UiServiceEngine.setSipRegisterStatus(3, UiServiceEngine.SIP_REGISTERED);

        SipManager sip = SipManager.getInstance();
        assertEquals(3, sip.getSipLineCount());
        assertEquals(200, sip.getRegisterStatus(1));
        assertEquals(0, sip.getRegisterStatus(3));
        assertTrue(sip.isLineAvailable(1));
    }
}
