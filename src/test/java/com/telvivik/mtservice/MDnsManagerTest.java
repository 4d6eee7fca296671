/*
 * Drives MDnsManager through the engine's requests on ASApp and through the listeners it registers
 * with Robolectric's shadow NsdManager. It checks the {status, host, port} answer sent back as
 * requestSetMDnsResult. The manager answers and stops from its own thread, so both are awaited by
 * polling. Timeouts are reached by moving SystemClock forward by MDnsManager.DELAY. A stop counts
 * as complete only when no discovery listener is left and the manager reports itself disabled.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.SystemClock;

import com.telvivik.stubs.UiServiceEngine;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

/** mDNS discovery as the engine asks for it (ASApp.onEventMDnsDiscoverServices) over Robolectric's NsdManager. */
@RunWith(RobolectricTestRunner.class)
public class MDnsManagerTest {
    /**
     * The shadow keeps discovery listeners per service type; these helpers look only at this type.
     */
    private static final String TYPE = MDnsManager.FORTIFONE_SERVICE_TYPE;

    @Rule
    public final AppBoot boot = new AppBoot();
    private ASApp engine;
    private ShadowNsdManager nsd;

    @Before
    public void setUp() throws Exception {
        engine = UiServiceEngine.asApp();
        nsd = Shadow.extract(boot.app.getSystemService(Context.NSD_SERVICE));
    }

    /** The shadow answers null for a type no discovery runs for. */
    private int discoveries() {
        List<NsdManager.DiscoveryListener> list = nsd.getDiscoveryListeners(TYPE);
        return list == null ? 0 : list.size();
    }

    private NsdManager.DiscoveryListener discovery() {
        // Requires exactly one running discovery, so a second start that added another listener
        // would fail here.
        assertEquals(1, discoveries());
        return nsd.getDiscoveryListeners(TYPE).get(0);
    }

    private static NsdServiceInfo service(String type) {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(MDnsManager.FORTIFONE_SERVICE_NAME);
        info.setServiceType(type);
        return info;
    }

    /** The engine's answer: {status, host, port}, waited for (the manager reports from its own thread). */
    private Object[] awaitResult() throws InterruptedException {
        // awaitRequest can return null when no answer came, and awaitResult passes that null on.
        UiServiceEngine.Request r = AppBoot.awaitRequest("requestSetMDnsResult");
        return r == null ? null : r.args.toArray();
    }

    /** Until the stop has come back through onDiscoveryStopped (which ends with NSD taken as off). */
    private void awaitDiscoveryStopped() throws InterruptedException {
        MDnsManager mdns = boot.app.getMDnsManager();
        // Polls up to 100 times at 50 ms.
        for (int i = 0; i < 100 && (discoveries() > 0 || mdns.getEnabled()); i++) Thread.sleep(50);
        assertEquals(0, discoveries());
        assertFalse(mdns.getEnabled());
    }

    @Test
    public void foundServiceIsResolvedAndReportedToTheEngine() throws Exception {
        engine.onEventMDnsDiscoverServices(1);
        NsdServiceInfo other = service("_http._tcp.");
        // A service of another type is ignored: no resolve listener is registered for it.
        discovery().onServiceFound(other);
        assertNull(nsd.getResolveListeners(other));
        // TYPE with a trailing dot is still matched, and a resolve is started for it.
        NsdServiceInfo found = service(TYPE + ".");
        discovery().onServiceFound(found);

        NsdServiceInfo resolved = service(TYPE + ".");
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        resolved.setPort(8080);
        // Completing the resolve through the manager's own listener gives success with the host's
        // address text and the port; discovery then stops by itself.
        nsd.getResolveListeners(found).get(0).onServiceResolved(resolved);
        assertEquals(Arrays.asList(MDnsManager.STATUS_SUCCESS, "127.0.0.1", 8080), Arrays.asList(awaitResult()));
        awaitDiscoveryStopped();

        // A later request starts discovery again; the engine's stop ends it with no answer and drops
        // its timeout, so a discovery started again within the minute runs on past it.
        UiServiceEngine.clearRequests();
        engine.onEventMDnsDiscoverServices(1);
        discovery();
        // Half the delay passes before the engine's stop.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + MDnsManager.DELAY / 2);
        engine.onEventMDnsDiscoverServices(0);
        awaitDiscoveryStopped();
        engine.onEventMDnsDiscoverServices(1);
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + MDnsManager.DELAY / 2);
        // Runs the manager thread's due work; by now a full DELAY has passed since the first
        // start, so a timeout left from that start would fire here and stop the discovery checked
        // next.
        AppBoot.idleThread(MDnsManager.TAG);
        discovery();
        engine.onEventMDnsDiscoverServices(0);
        awaitDiscoveryStopped();
        engine.onEventMDnsDiscoverServices(5);  // unknown action
        // An unknown action starts nothing and sends no answer.
        assertEquals(0, discoveries());
        assertNull(UiServiceEngine.lastRequest("requestSetMDnsResult"));
    }

    @Test
    public void timeoutAndLostServiceReportFailure() throws Exception {
        engine.onEventMDnsDiscoverServices(1);
        discovery();
        // Moving the clock a full DELAY with no service found fires the timeout: failure, with a
        // null host and port -1.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + MDnsManager.DELAY);
        assertEquals(Arrays.asList(MDnsManager.STATUS_FAILURE, null, -1), Arrays.asList(awaitResult()));
        awaitDiscoveryStopped();

        UiServiceEngine.clearRequests();
        engine.onEventMDnsDiscoverServices(1);
        // Losing the service also ends with the same failure answer.
        discovery().onServiceLost(service(TYPE + "."));
        assertEquals(Arrays.asList(MDnsManager.STATUS_FAILURE, null, -1), Arrays.asList(awaitResult()));
        awaitDiscoveryStopped();

        // Discovery that fails to start is reported too.
        UiServiceEngine.clearRequests();
        engine.onEventMDnsDiscoverServices(1);
        // The shadow never fails by itself, so the test calls the failure callback directly.
        discovery().onStartDiscoveryFailed(TYPE, NsdManager.FAILURE_INTERNAL_ERROR);
        assertEquals(Arrays.asList(MDnsManager.STATUS_FAILURE, null, -1), Arrays.asList(awaitResult()));
    }

    @Test
    public void nsdEnabledBroadcastStartsDiscoveryThatTheEngineJoins() throws Exception {
        // The NSD-enabled broadcast alone marks the manager enabled and starts discovery. The
        // engine's later start joins it rather than adding a listener, and the engine's stop ends
        // it.
        boot.broadcast(new Intent(NsdManager.ACTION_NSD_STATE_CHANGED)
                .putExtra(NsdManager.EXTRA_NSD_STATE, NsdManager.NSD_STATE_ENABLED));
        assertTrue(boot.app.getMDnsManager().getEnabled());
        discovery();
        engine.onEventMDnsDiscoverServices(1);
        discovery();  // still the one discovery
        engine.onEventMDnsDiscoverServices(0);
        awaitDiscoveryStopped();
    }
}
