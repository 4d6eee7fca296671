/*
 * Checks the binder services the app registers with ServiceManager, each fetched by name: a
 * DSS-key manager, an MWI manager, a call manager and a phone service. Requests are checked
 * against the engine stub's request log. Engine events are fed back through UiServiceEngine's
 * stubs to check that the services pass them on to callbacks and listeners, or change their
 * answers.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;

import com.android.cm.ICallManager;
import com.telvivik.dsskey.DssKey;
import com.telvivik.dsskey.DssKeyManager;
import com.telvivik.dsskey.DssMemoryKey;
import com.telvivik.dsskey.IDssKeyCallback;
import com.telvivik.dsskey.IDssKeyManager;
import com.telvivik.mwi.IMWIManager;
import com.telvivik.mwi.INewVoiceMailListener;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** The services the app publishes for other apps: DSS keys, MWI, call manager, phone. */
@RunWith(RobolectricTestRunner.class)
public class PublishedServicesTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    @Test
    public void dssKeyServiceStoresKeysAndPassesEngineUpdatesOn() throws Exception {
        // another app's view of the service: the AIDL proxy, each call parcelled through Binder.transact
        Constructor<?> proxy = Class.forName(IDssKeyManager.class.getName() + "$Stub$Proxy").getDeclaredConstructor(IBinder.class);
        // The generated Proxy class is private to the Stub, so its constructor has to be made
        // accessible.
        proxy.setAccessible(true);
        // In the same process, asInterface would return the local object itself; building the
        // Proxy directly keeps every call on the parcel path.
        IDssKeyManager service = (IDssKeyManager) proxy.newInstance(ServiceManager.getService("telvivik_dsskey"));
        service.setDssKey(3, new DssKey("Bob", new DssMemoryKey("200")));
        // Both set and save reach the engine with index 3. The key is also kept by the local
        // manager, which reads back its title and memory-key number; an index that was never set
        // gives null.
        service.saveDssKeys(3);
        assertEquals(3, UiServiceEngine.lastRequest("requestSetDssKey").arg(0));
        assertEquals(3, UiServiceEngine.lastRequest("requestSaveDssKeys").arg(0));
        DssKey read = DssKeyManager.getInstance().getDssKey(3);
        assertEquals("Bob", read.getTitle());
        assertEquals("200", ((DssMemoryKey) read.getParam()).getNumber());
        assertNull(DssKeyManager.getInstance().getDssKey(4));

        List<Object> updates = new ArrayList<>();
        // The local callback, registered on the singleton, receives each engine update's index and
        // key.
        DssKeyManager.getInstance().addCallback(new DssKeyManager.DssKeyCallback() {
            @Override
            public void onUpdate(int index, DssKey dsskey) {
                updates.add(index);
                updates.add(dsskey);
            }
        });
        // A callback given twice is kept once: it hears each event once.
        IDssKeyCallback.Stub softKeys = new IDssKeyCallback.Stub() {
            @Override
            public void onUpdate(int index, DssKey dsskey) {
            }

            @Override
            public void onUpdateDssSoftKey() {
                updates.add("softkeys");
            }
        };
        // The second registration of the same callback must not make it hear events twice.
        service.setCallback(softKeys);
        service.setCallback(softKeys);
        DssKey key = new DssKey("Ann", new DssMemoryKey("300"));
        // The local callback records 5 and the same key object; the remote callback's onUpdate
        // adds nothing, so the single "softkeys" entry shows it heard the soft-key event only
        // once.
        UiServiceEngine.dssKeyManager().onEventUpdateDsskey(5, key);
        UiServiceEngine.dssKeyManager().onEventUpdateDssSoftKey();
        assertEquals(List.of(5, key, "softkeys"), updates);
    }

    @Test
    public void mwiCountSumsTheLinesAndListenersHearChanges() throws Exception {
        // Fetched through asInterface, so calls made in this process go straight to the service
        // object.
        IMWIManager mwi = IMWIManager.Stub.asInterface(ServiceManager.getService("MWIManager"));
        List<Integer> heard = new ArrayList<>();
        INewVoiceMailListener listener = new INewVoiceMailListener.Stub() {
            @Override
            public void onNewVoiceMail(int newCount) {
                heard.add(newCount);
            }
        };
        mwi.addNewVoiceMailListener(listener);

        ASApp engineApp = UiServiceEngine.asApp();
        // Each engine MWI event is rebroadcast as ACTION_EVENT_MWI with the line and value as
        // parameters.
        engineApp.onEventMWIChanged("sip1", "2|5");
        Intent event = shadowOf(boot.app).getBroadcastIntents().get(shadowOf(boot.app).getBroadcastIntents().size() - 1);
        assertEquals(ASApp.ACTION_EVENT_MWI, event.getAction());
        assertEquals("sip1", event.getStringExtra(ASApp.EXTRA_PARAM1));
        assertEquals("2|5", event.getStringExtra(ASApp.EXTRA_PARAM2));
        // The first field of the value is that line's count, with spaces trimmed, and lines match
        // without regard to case: sip1's 2 plus SIP2's 1 gives 3. Had "SIP1" been taken as a new
        // line, the total after the next event would be 5 instead of 3.
        engineApp.onEventMWIChanged("SIP2", " 1 |0");
        assertEquals(3, mwi.getNewVoiceMailCount());
        engineApp.onEventMWIChanged("SIP1", "2|9");   // same total: no call
        engineApp.onEventMWIChanged("sip2", "none");  // not a count: 0 for that line
        assertEquals(2, mwi.getNewVoiceMailCount());
        mwi.removeNewVoiceMailListener(listener);
        engineApp.onEventMWIChanged("sip1", "0|0");
        assertEquals(0, mwi.getNewVoiceMailCount());
        // The listener heard each change of the total (2, then 3, then 2); the unchanged total and
        // the change after removal were not heard.
        assertEquals(List.of(2, 3, 2), heard);
    }

    @Test
    public void callManagerRequestsRebootAndReportsItsCompletion() throws Exception {
        // reboot checks the caller's REBOOT permission; without it a SecurityException is thrown
        // and no request reaches the engine.
        ICallManager cm = ICallManager.Stub.asInterface(ServiceManager.getService("callmanager"));
        try {
            cm.reboot();  // a caller without the reboot permission
            fail();
        } catch (SecurityException expected) {
        }
        assertNull(UiServiceEngine.lastRequest("requestSystemReboot"));
        shadowOf(boot.app).grantPermissions(Manifest.permission.REBOOT);
        assertTrue(cm.reboot());
        assertTrue(UiServiceEngine.lastRequest("requestSystemReboot") != null);
        // reboot only sends the request; completion comes from onEventRebootCompleted, where 1
        // sets it and 0 clears it again.
        assertFalse(cm.isRebootCompleted());
        UiServiceEngine.asApp().onEventRebootCompleted(1);
        assertTrue(cm.isRebootCompleted());
        UiServiceEngine.asApp().onEventRebootCompleted(0);
        assertFalse(cm.isRebootCompleted());
    }

    @Test
    public void phoneServiceStartsCallScreensReachesTheEngineAndFollowsTheCallState() {
        PhoneInterfaceManager phone = (PhoneInterfaceManager) ServiceManager.getService("phone");
        // dial opens the dialer with a sip: URI. call sends ACTION_CALL_PRIVILEGED, which resolves
        // to CallOptionHandler.
        phone.dial("100");
        Intent dial = shadowOf(boot.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.fromParts("sip", "100", null), dial.getData());
        phone.call("100");
        Intent call = shadowOf(boot.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL_PRIVILEGED, call.getAction());
        assertEquals(CallOptionHandler.class.getName(), boot.app.getPackageManager()
                .resolveActivity(call, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

        // endCall and showCallScreen are passed on as engine requests; the test checks the values
        // 135 and 0 are sent.
        assertTrue(phone.endCall());
        assertEquals(135, UiServiceEngine.lastRequest("requestKey").arg(0));
        assertTrue(phone.showCallScreen());
        assertEquals(0, UiServiceEngine.lastRequest("requestUIState").arg(0));

        assertTrue(phone.isIdle());
        // Predial alone counts as off hook; onStateIdle brings the state back to idle.
        UiServiceEngine.asCall().onStatePredial(new DialerInfo());
        assertTrue(phone.isOffhook() && !phone.isIdle() && !phone.isRinging());
        assertEquals(TelephonyManager.CALL_STATE_OFFHOOK, phone.getCallState());
        UiServiceEngine.asCall().onStateIdle();
        assertEquals(TelephonyManager.CALL_STATE_IDLE, phone.getCallState());
    }
}
