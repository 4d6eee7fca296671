/*
 * Checks the agent manager that ServiceManager publishes under its service name. Agent actions
 * called on it must reach the engine as requests whose printed form shows the exact arguments.
 * Agent-status and hotel-guest events from the engine then change the manager's status and reach
 * the registered listener as updates. Each update line is built as line number, then the two
 * strings of the event.
 */
package com.telvivik.mtservice.broadsoft;

import static org.junit.Assert.assertEquals;

import android.os.ServiceManager;

import com.telvivik.config.IBroadsoftAgentManager;
import com.telvivik.config.IBroadsoftAgentUpdateListener;
import com.telvivik.mtservice.AppBoot;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadsoftAgentPolicyTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    @Test
    public void agentActionsReachEngineAndStatusFollowsItsEvents() throws Exception {
        IBroadsoftAgentManager agent = IBroadsoftAgentManager.Stub.asInterface(ServiceManager.getService("broadsoft_agent"));
        agent.setNormalAgentAction(2, "login");
        // A request prints as its method name and arguments, with string arguments in double
        // quotes.
        assertEquals("requestSetAgentAction(2, \"login\")", UiServiceEngine.lastRequest("requestSetAgentAction").toString());
        agent.setHotelGuestAction(1, "2001", "1", "checkin");
        assertEquals("requestSetHotelAgentAction(1, \"2001\", \"1\", \"checkin\")",
                UiServiceEngine.lastRequest("requestSetHotelAgentAction").toString());
        // Before any event the status is 0.
        assertEquals(0, agent.getAgentStatus());

        final List<String> updates = new ArrayList<>();
        agent.setUpdateListener(new IBroadsoftAgentUpdateListener.Stub() {
            @Override public void normalUpdate(int line, String status, String reason) { updates.add(line + " " + status + " " + reason); }
            @Override public void hotelGuestUpdate(int line, String number, String result) { updates.add(line + " " + number + " " + result); }
        });
        // The line is taken from the name: "sip2" gives 2 in the update, and a normal status event
        // sets status 1.
        UiServiceEngine.asApp().onEventAgentStatus("sip2", "available", "none");
        assertEquals(1, agent.getAgentStatus());
        UiServiceEngine.asApp().onEventHotelGuestResult("SIP1", "2001", "ok");
        assertEquals(2, agent.getAgentStatus());
        // notifyUpdate sends the latest update again, which is why "1 2001 ok" appears twice in
        // the list below.
        agent.notifyUpdate();
        // A "pstn1" name gives line -1, and this normal event sets status back to 1.
        UiServiceEngine.asApp().onEventAgentStatus("pstn1", "unavailable", "lunch");
        assertEquals(Arrays.asList("2 available none", "1 2001 ok", "1 2001 ok", "-1 unavailable lunch"), updates);
        assertEquals(1, agent.getAgentStatus());
    }
}
