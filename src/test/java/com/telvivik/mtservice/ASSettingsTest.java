/*
 * Checks the ASSettings that AndroidService holds, whose values go over ONC-RPC to ImpDaemon.
 * Setters answer 0 on success and -1 without a daemon; getters then fall back to "" or -1. The
 * test shows the client losing its daemon and finding a new one only after resetRPCInstance.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telvivik.stubs.imp.ImpDaemon;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ASSettings as AndroidService builds it, over ONC-RPC to the IMP daemon stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ASSettingsTest {
    @Rule
    public final AppBoot boot = new AppBoot();
    private ASSettings settings;

    @Before
    public void setUp() throws Exception {
        // The same instance the application hands out, as the first assertion checks.
        settings = AndroidService.mASSettings;
    }

    @Test
    public void wanAndPerLineSipValuesGoThroughTheDaemon() {
        assertSame(settings, boot.app.getASSettings());
        assertEquals(0, settings.setWanStaticIP("10.0.0.7"));
        assertEquals(0, settings.setSipServer(0, "pbx-a.example"));
        assertEquals(0, settings.setSipServer(1, "pbx-b.example"));
        assertEquals(0, settings.setSipServerPort(0, 5060));
        assertEquals(0, settings.setSipServerPort(1, 5062));

        assertEquals("10.0.0.7", settings.getWanStaticIP());
        assertEquals("pbx-a.example", settings.getSipServer(0));
        assertEquals("pbx-b.example", settings.getSipServer(1));
        assertEquals(5060, settings.getSipServerPort(0));
        assertEquals(5062, settings.getSipServerPort(1));
        // A line never set reads as an empty string.
        assertEquals("", settings.getSipServer(2));
    }

    @Test
    public void withoutDaemonCallsFallBackUntilOneIsFoundAgain() throws Exception {
        assertEquals(0, settings.setWanStaticIP("10.0.0.7"));
        boot.imp.stop();
        // the client it holds has lost its daemon: the calls fail and give the fallback
        assertEquals("", settings.getWanStaticIP());
        assertEquals(-1, settings.getWanMode());

        // With no daemon running, the reset leaves no client, and every call gives its fallback.
        settings.resetRPCInstance();
        assertFalse(settings.hasRPCInstance());
        assertEquals("", settings.getSipServer(1));
        assertEquals(-1, settings.getSipServerPort(1));
        assertEquals(-1, settings.setWanStaticIP("10.0.0.8"));
        assertEquals("", settings.getExternLineName("pstn", 0));

        // The new daemon holds none of the old values, so the static IP reads "" until it is
        // written again.
        boot.imp = ImpDaemon.start(); // stopped by tearDown
        settings.resetRPCInstance();
        assertTrue(settings.hasRPCInstance());
        assertEquals("", settings.getWanStaticIP());
        assertEquals(0, settings.setWanStaticIP("10.0.0.8"));
        assertEquals("10.0.0.8", settings.getWanStaticIP());
    }
}
