/*
 * Exposes DSS key operations to other processes as a binder service and forwards each call
 * unchanged to a native method of matching purpose. Updates flow the other way:
 * onEventUpdateDsskey and onEventUpdateDssSoftKey fan an event out to every registered
 * IDssKeyCallback. Callbacks join through setCallback and leave when their process dies, through
 * CallbackDeathHandler. The callback set is guarded by the service's own monitor, which
 * setCallback, the event methods and the death handler all synchronize on.
 */
package com.telvivik.mtservice;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.telvivik.dsskey.DssKey;
import com.telvivik.dsskey.IDssKeyCallback;
import com.telvivik.dsskey.IDssKeyManager;

import java.util.ArrayList;
import java.util.HashSet;

public class DssKeyManagerService extends IDssKeyManager.Stub{
    private static final String TAG = "DssKeyManagerService";
    /**
     * Registered callbacks; set semantics let setCallback skip an already registered listener.
     */
    private HashSet<IDssKeyCallback> mCallbacks = new HashSet<IDssKeyCallback>();
    private ArrayList<CallbackDeathHandler> mCallbackDeathHandlers =
            new ArrayList<CallbackDeathHandler>();

    /**
     * requestInit runs once per instance, in the constructor, so it precedes any binder call that
     * reaches the forwarding methods.
     */
    DssKeyManagerService() {
        requestInit();
    }

    @Override
    public DssKey getDssKey(int index) {
        return requestGetDssKey(index);
    }

    @Override
    public void setDssKey(int index, DssKey dsskey) {
        requestSetDssKey(index, dsskey);
    }

    @Override
    public void saveDssKeys(int index) {
        requestSaveDssKeys(index);
    }

    @Override
	public void processDssKey(int id, int index){
	  requestProcessDssKey( id, index);
	}	  

	@Override
	public void setLocalPresence(int accountIndex, int status, String activity, String note){
	  requestSetLocalPresence( accountIndex, status, activity, note);
	}	  
		
    @Override
    public synchronized void setCallback(IDssKeyCallback callback) {
        if (!mCallbacks.contains(callback)) {
            CallbackDeathHandler hdlr =
                    new CallbackDeathHandler(callback);
            mCallbackDeathHandlers.add(hdlr);
            try {
                callback.asBinder().linkToDeath(hdlr, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mCallbacks.add(callback);
        }
    }

    @Override
    public String[] getCsmSoftKeyValues() {

        return  requestGetCsmSoftKeyValues();
    }

    @Override
    public String[] getCsmDssSoftKeyValues() {

        return  requestGetCsmDssSoftKeyValues();
    }

    @Override
    public int[] getDssKeyByFeature(int feature) {
        int[] value = null;
        value = requestGetDssKeyByFeature(feature);
        return value;
    }

    /**
     * The set is copied under the lock and the remote calls run on the copy, so a slow callback
     * never blocks setCallback or binderDied. A concurrent removal also cannot break the
     * iteration. A RemoteException from one callback is logged, and the remaining callbacks are
     * still called.
     */
    public void onEventUpdateDsskey(int index, DssKey dsskey) {
        IDssKeyCallback[] callbacks;
        synchronized (this) {
            callbacks = mCallbacks.toArray(new IDssKeyCallback[0]);
        }
        for (IDssKeyCallback callback: callbacks)  {
            if (callback != null) {
                try {
                    callback.onUpdate(index, dsskey);
                } catch (RemoteException e) {
                    Log.e(TAG, "onEventUpdateDsskey exception:", e);
                }
            }
        }
    }
    
    /**
     * Same snapshot-then-notify pattern as onEventUpdateDsskey, with no payload.
     */
    public void onEventUpdateDssSoftKey() {
        IDssKeyCallback[] callbacks;
        synchronized (this) {
            callbacks = mCallbacks.toArray(new IDssKeyCallback[0]);
        }
        for (IDssKeyCallback callback: callbacks)  {
            if (callback != null) {
                try {
                    callback.onUpdateDssSoftKey();
                } catch (RemoteException e) {
                    Log.e(TAG, "onEventUpdateDssSoftKey exception:", e);
                }
            }
        }
    }
  
    /**
     * Ties one callback's binder to its removal from mCallbacks when the hosting process dies.
     */
    private class CallbackDeathHandler implements IBinder.DeathRecipient {
        private IDssKeyCallback callback;

        public CallbackDeathHandler(IDssKeyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void binderDied() {
            this.getBinder().unlinkToDeath(this, 0);
            synchronized (DssKeyManagerService.this) {
                mCallbacks.remove(callback);
            }
        }

        public IBinder getBinder() {
            return callback.asBinder();
        }
    }

    /**
     * Resolves a class by name through the class loader that loaded this service.
     */
    private Class findClass(String name) throws ClassNotFoundException {
        return getClass().getClassLoader().loadClass(name);
    }

    private native int requestInit();

    private native void requestSetDssKey(int index, DssKey dsskey);

    private native DssKey requestGetDssKey(int index);

    private native void requestSaveDssKeys(int index);

    private native String[] requestGetCsmSoftKeyValues();

    private native String[] requestGetCsmDssSoftKeyValues();
 
    private native int[]  requestGetDssKeyByFeature(int feature);

	private native void requestProcessDssKey(int id, int acount);
	
	private native void requestSetLocalPresence(int accountIndex, int status, String activity, String note);

}
