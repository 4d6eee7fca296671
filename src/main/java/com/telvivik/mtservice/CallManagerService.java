/*
 * Exposes a binder call-manager interface that is registered with the system service manager under
 * "callmanager" as soon as its single instance is built. Its reboot calls are handed to an ASApp
 * reached by casting the application context to ASApplication.
 */
package com.telvivik.mtservice;

import android.content.Context;
import android.os.ServiceManager;

import com.android.cm.ICallManager;

public class CallManagerService extends ICallManager.Stub {

    private static final String TAG = "CallManagerService";
    private static CallManagerService sInstance;
    private Context mContext;
    private ASCall mASCall;

    /**
     * Creates the instance on the first call only; later calls return that same object and ignore
     * the context they pass.
     */
    static CallManagerService init(Context context) {
        if (sInstance == null) {
            sInstance = new CallManagerService(context);
        }
        return sInstance;
    }

    private CallManagerService(Context context) {
        mContext = context;
        publish();
    }
    private void publish() {
        ServiceManager.addService("callmanager", this);
    }

    public boolean reboot() {
        // Throws SecurityException unless the caller, or this process, holds REBOOT. True means
        // the reboot was requested, not that it has finished; isRebootCompleted reports that.
        mContext.enforceCallingOrSelfPermission(android.Manifest.permission.REBOOT, "reboot");
        getASApp().requestSystemReboot();
        return true;
    }

    public boolean isRebootCompleted() {
        return getASApp().isRebootCompleted();
    }

    private ASApplication getApp(){
        return (ASApplication) mContext.getApplicationContext();
    }

    private ASCall getASCall() {
        return getApp().getASCall();
    }

    private ASApp getASApp() {
        return getApp().getASApp();
    }
}
