/*
 * Stand-in for libUiService's side of DssKeyManagerService's native methods (the phone's DSS key
 * engine), as a Robolectric shadow. Each request is recorded in UiServiceEngine's request log;
 * keys are kept in and answered from UiServiceEngine's DSS key table. The service is a Binder, so
 * its shadow is a ShadowBinder, as Robolectric's Binder.transact expects.
 */
package com.telvivik.stubs;

import com.telvivik.dsskey.DssKey;
import com.telvivik.mtservice.DssKeyManagerService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBinder;

@Implements(value = DssKeyManagerService.class, isInAndroidSdk = false)
public class ShadowDssKeyManagerService extends ShadowBinder {

    @RealObject
    private DssKeyManagerService realObject;

    @Resetter
    public static void reset() {
        UiServiceEngine.reset();
    }

    @Implementation
    protected int requestInit() {
        UiServiceEngine.attach(realObject);
        UiServiceEngine.record("requestInit");
        return 1;
    }

    @Implementation
    protected void requestSetDssKey(int index, DssKey dsskey) {
        UiServiceEngine.record("requestSetDssKey", index, dsskey);
        UiServiceEngine.putDssKey(index, dsskey);
    }

    @Implementation
    protected DssKey requestGetDssKey(int index) {
        UiServiceEngine.record("requestGetDssKey", index);
        return UiServiceEngine.getDssKey(index);
    }

    @Implementation
    protected void requestSaveDssKeys(int index) {
        UiServiceEngine.record("requestSaveDssKeys", index);
    }

    @Implementation
    protected String[] requestGetCsmSoftKeyValues() {
        UiServiceEngine.record("requestGetCsmSoftKeyValues");
        return UiServiceEngine.getCsmSoftKeyValues();
    }

    @Implementation
    protected String[] requestGetCsmDssSoftKeyValues() {
        UiServiceEngine.record("requestGetCsmDssSoftKeyValues");
        return UiServiceEngine.getCsmDssSoftKeyValues();
    }

    @Implementation
    protected int[] requestGetDssKeyByFeature(int feature) {
        UiServiceEngine.record("requestGetDssKeyByFeature", feature);
        return UiServiceEngine.getDssKeysByFeature(feature);
    }

    @Implementation
    protected void requestProcessDssKey(int id, int acount) {
        UiServiceEngine.record("requestProcessDssKey", id, acount);
    }

    @Implementation
    protected void requestSetLocalPresence(int accountIndex, int status, String activity, String note) {
        UiServiceEngine.record("requestSetLocalPresence", accountIndex, status, activity, note);
    }
}
