// Stand-in for the phone framework's com.telvivik.dsskey.DssKeyManager: a client of the app's own
// "telvivik_dsskey" IDssKeyManager service (DssKeyManagerService) that passes the service's key
// updates on to its callbacks. Called members only, written from their callers in src/
// (CallLogHelper).
package com.telvivik.dsskey;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class DssKeyManager {
    private static final String TAG = "DssKeyManager";
    private static DssKeyManager sInstance;

    public static abstract class DssKeyCallback {
        public abstract void onUpdate(int index, DssKey dsskey);
    }

    private final CopyOnWriteArrayList<DssKeyCallback> mCallbacks =
            new CopyOnWriteArrayList<DssKeyCallback>();

    private final IDssKeyCallback.Stub mServiceCallback = new IDssKeyCallback.Stub() {
        @Override
        public void onUpdate(int index, DssKey dsskey) {
            for (DssKeyCallback callback : mCallbacks) {
                callback.onUpdate(index, dsskey);
            }
        }

        @Override
        public void onUpdateDssSoftKey() {
        }
    };

    public static synchronized DssKeyManager getInstance() {
        if (sInstance == null) {
            sInstance = new DssKeyManager();
        }
        return sInstance;
    }

    private IDssKeyManager getService() {
        return IDssKeyManager.Stub.asInterface(ServiceManager.getService("telvivik_dsskey"));
    }

    /** null when the key is not there or the service is not there. */
    public DssKey getDssKey(int index) {
        IDssKeyManager service = getService();
        if (service != null) {
            try {
                return service.getDssKey(index);
            } catch (RemoteException e) {
                Log.e(TAG, "getDssKey failed", e);
            }
        }
        return null;
    }

    /** The service ignores a callback it already has, so adding again is safe. */
    public void addCallback(DssKeyCallback callback) {
        mCallbacks.addIfAbsent(callback);
        IDssKeyManager service = getService();
        if (service != null) {
            try {
                service.setCallback(mServiceCallback);
            } catch (RemoteException e) {
                Log.e(TAG, "setCallback failed", e);
            }
        }
    }
}
