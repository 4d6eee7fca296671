/*
 * Stands in for the platform telephony binder by registering itself with ServiceManager under
 * "phone". It places calls through sip: dial and call intents and takes call state from the
 * application's phone state. Most radio, SIM, data and cell queries return fixed values such as
 * false, 0 or null. init builds and publishes the instance only once; later calls return that same
 * object and ignore their context. getApp and getASCall reach the application object that holds
 * the phone state, the call controller and the call log helper.
 */
package com.telvivik.mtservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.ServiceManager;
import android.telephony.CellInfo;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Implementation of the ITelephony interface.
 */
public class PhoneInterfaceManager extends Binder {
    private static final String TAG = "PhoneInterfaceManager";

    private static PhoneInterfaceManager sInstance;
    private Context mContext;
    private ASCall mASCall;

    /**
     * Initialize the singleton PhoneInterfaceManager instance.
     */
    static PhoneInterfaceManager init(Context context) {
        // Only the first caller's context is kept.
        if (sInstance == null) {
            sInstance = new PhoneInterfaceManager(context);
        }
        return sInstance;
    }

    /** Private constructor; @see init() */
    private PhoneInterfaceManager(Context context) {
        mContext = context;
        publish();
    }

    /**
     * Makes this object available as a system service.
     */
    private void publish() {
        // Called from the constructor, so the binder is registered once for each instance init
        // creates.
        ServiceManager.addService("phone", this);
    }

    //
    // Implementation of the ITelephony interface.
    //

    public void dial(String number) {
        // The number becomes the scheme-specific part of a sip URI, so "100" gives sip:100.
        Uri uri = Uri.fromParts("sip", number, null);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // NEW_TASK is needed because the context passed to init may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void call(String number) {
        Uri uri = Uri.fromParts("sip", number, null);
        // ACTION_CALL_PRIVILEGED places the call directly instead of opening the dialer as dial
        // does.
        Intent intent = new Intent(Intent.ACTION_CALL_PRIVILEGED, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public boolean showCallScreen() {
        // The result is true only when requestUIState returns 1.
        return getASCall().requestUIState(0) == 1;
    }

    public boolean showCallScreenWithDialpad(boolean showDialpad) {
        return false;
    }

    public boolean endCall() {
        // The result is true only when requestKey returns 1.
        return getASCall().requestKey(135) == 1;
    }

    public void answerRingingCall() {
    }

    public void silenceRinger() {
    }

    public boolean isOffhook() {
        // Phone state values follow TelephonyManager's call states: 0 idle, 1 ringing, 2 offhook.
        // isRinging and isIdle test the other two values, and getCallState returns the state
        // unchanged.
        return getApp().getPhoneState() == 2;
    }

    public boolean isRinging() {
        int state = getApp().getPhoneState();
        return state == 1;
    }

    public boolean isIdle() {
        int state = getApp().getPhoneState();
        return state == 0;
    }

    public boolean isRadioOn() {
        return false;
    }

    public boolean isSimPinEnabled() {
        return false;
    }

    public void cancelMissedCallsNotification() {
        ASApplication app = (ASApplication) mContext.getApplicationContext();
        // Missed-call notifications belong to the application's call log helper rather than to
        // this class.
        app.getCallLogHelper().cancelMissedCallNotification();
    }

    public boolean supplyPin(String pin) {
        return false;
    }

    public boolean supplyPuk(String puk, String pin) {
        return false;
    }

    public boolean handlePinMmi(String dialString) {
        return false;
    }

    public void toggleRadioOnOff() {
    }

    public boolean setRadio(boolean turnOn) {
        return false;
    }

    public void updateServiceLocation() {
    }

    public void enableLocationUpdates() {
    }

    public void disableLocationUpdates() {
    }

    public int enableApnType(String type) {
        return 0;
    }

    public int disableApnType(String type) {
        return 0;
    }

    public boolean enableDataConnectivity() {
        return false;
    }

    public boolean disableDataConnectivity() {
        return false;
    }

    public boolean isDataConnectivityPossible() {
        return false;
    }

    public Bundle getCellLocation() {
        return null;
    }

    public java.util.List<NeighboringCellInfo> getNeighboringCellInfo() {
        return null;
    }

    public int getCallState() {
        return getApp().getPhoneState();
    }

    public int getDataActivity() {
        //Always return data activity as none.
        return 0;
    }

    public int getDataState() {
        return 0;
    }

    public int getActivePhoneType() {
        // Matches the sip URIs that dial and call build.
        return TelephonyManager.PHONE_TYPE_SIP;
    }

    public int getCdmaEriIconIndex() {
        //No such feature.
        return 0;
    }

    public int getCdmaEriIconMode() {
        return 0;
    }

    public String getCdmaEriText() {
        return null;
    }

    public boolean needsOtaServiceProvisioning() {
        return false;
    }

    public int getVoiceMessageCount() {
        return 0;
    }

    public int getNetworkType() {
        return 0;
    }

    public boolean hasIccCard() {
        return false;
    };

    public int getLteOnCdmaMode() {
        return 0;
    }

    public List<CellInfo> getAllCellInfo() {
        return null;
    }

    //
    // private methods
    //

    private ASApplication getApp() {
        // The application object must be an ASApplication, or this cast throws ClassCastException.
        return ((ASApplication) mContext.getApplicationContext());
    }

    private ASCall getASCall() {
        return getApp().getASCall();
    }
}
