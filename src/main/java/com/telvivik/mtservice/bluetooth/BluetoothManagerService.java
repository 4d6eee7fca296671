/*
 * Exposes the Bluetooth manager binder interface by forwarding each call to a BluetoothPlatform
 * object that wraps native functions, and sends native events on to registered client callbacks.
 * Native events arrive as Handler messages on mCallbackHandler, which picks a dispatch method by
 * message code. Each dispatch refreshes the cached headset list from the platform, then calls
 * every registered callback, printing and skipping any that throw RemoteException. The headset
 * list is shared by binder calls and dispatches, so each read or rebuild of it locks on the list
 * itself.
 */
package com.telvivik.mtservice.bluetooth;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.telvivik.bluetooth.BtHeadsetInfo;
import com.telvivik.bluetooth.BtLocalDeviceInfo;
import com.telvivik.bluetooth.IBluetoothEventCallback;
import com.telvivik.bluetooth.IBluetoothManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bluetooth Manager service, It can manage Bluetooth module
 * such as set on or off, connect, disconnect bt headset
 *
 * Support bt headset List:
 *    BtHeadsetInfo[] getAvailableHeadset();
 * Manager status:
 *    isBluetoothEnabled();
 *    isScanning();
 * Manager operations:
 *    void startScan();
 *    void stopScan();
 *    void addEventCallback(IBluetoothEventCallback callback);
 *    void removeEventCallback(IBluetoothEventCallback callback);
 *
 */

public class BluetoothManagerService extends IBluetoothManager.Stub {
    private static final String TAG = "FvlBluetoothManagerService";

    private BluetoothPlatform mPlatform;
    /**
     * Copy-on-write, so the dispatch loops can iterate while binder threads add or remove
     * callbacks without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<IBluetoothEventCallback> mEventCallbacks;
    /**
     * Cache of headsets in native index order, rebuilt from scratch on each query or event; it is
     * also the lock for its own access.
     */
    private List<BtHeadsetInfo> mAvailableHeadsetList;


    public BluetoothManagerService() {
        mEventCallbacks = new CopyOnWriteArrayList<IBluetoothEventCallback>();
        mAvailableHeadsetList = new ArrayList<>();
        // mCallbackHandler is already set here because field initializers run before the
        // constructor body, whatever their order in the source.
        mPlatform = new BluetoothPlatform(mCallbackHandler);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this service, so
     * all dispatch methods run on that thread.
     */
    private Handler mCallbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BluetoothPlatform.HANDLE_MSG_SCAN_STATE_CHANGED:
                    dispatchScanStateChanged(msg.arg1);
                break;
                case BluetoothPlatform.HANDLE_MSG_HEADSET_FOUND:
                    dispatchHeadsetFound(msg.arg1);
                break;
                case BluetoothPlatform.HANDLE_MSG_LOCAL_INFO_CHANGED:
                    dispatchLocalDeviceInfoChanged();
                break;
                case BluetoothPlatform.HANDLE_MSG_HEADSET_INFO_CHANGED:
                    dispatchHeadsetInfoChanged(msg.arg1);
                break;
            }
        }
    };

    @Override
    public void setBluetoothEnabled(boolean enable) throws RemoteException {
        // The native side takes 1 for on and 0 for off.
        mPlatform.nativeSetBluetoothEnabled(enable ? 1 : 0);
    }

    @Override
    public boolean isBluetoothEnabled() throws RemoteException {
        // Only a native result of exactly 1 counts as enabled; any other value reads as false.
        return  mPlatform.nativeIsBluetoothEnabled() == 1;
    }

    @Override
    public BtLocalDeviceInfo getLocalDeviceInfo() throws RemoteException {
        return mPlatform.nativeGetLocalDevInfo();
    }

    @Override
    public void setLocalDeviceName(String deviceName) throws RemoteException {
        mPlatform.nativeSetLocalDevName(deviceName);
    }

    @Override
    public BtHeadsetInfo[] getAvailableHeadset() throws RemoteException {
        // Rebuild and copy under one lock so a concurrent event cannot clear the list between the
        // refresh and toArray; callers get a snapshot array, which may hold null entries.
        synchronized (mAvailableHeadsetList) {
            updateAvailableHeadsetList();
            return  mAvailableHeadsetList.toArray(new BtHeadsetInfo[mAvailableHeadsetList.size()]);
        }
    }

    @Override
    public BtHeadsetInfo getSavedHeadset() throws RemoteException {
        return mPlatform.nativeGetSavedBtHeadsetInfo();
    }

    @Override
    public void startScan() throws RemoteException {
        mPlatform.nativeStartBtScan();
    }

    @Override
    public void stopScan() throws RemoteException {
        mPlatform.nativeStopBtScan();
    }

    @Override
    public boolean isScanning() throws RemoteException {
        return mPlatform.nativeIsBtScanning() == 1;
    }

    @Override
    public void connectHeadset(BtHeadsetInfo headsetInfo) throws RemoteException {
        // Headsets are addressed only by the index the native layer reported; no other
        // BtHeadsetInfo field is used.
        mPlatform.nativeConnectBtHeadset(headsetInfo.getIndex());
    }

    @Override
    public void disconnectHeadset(BtHeadsetInfo headsetInfo) throws RemoteException {
        mPlatform.nativeDisconnectBtHeadset(headsetInfo.getIndex());
    }

    @Override
    public void addEventCallback(IBluetoothEventCallback callback) throws RemoteException {
        Log.d(TAG, "addEventCallback: " + callback);
        // Skips duplicates so a client registered twice gets each event once; matching relies on
        // the callback's equals.
        if (!mEventCallbacks.contains(callback)) {
            mEventCallbacks.add(callback);
        }
    }

    @Override
    public void removeEventCallback(IBluetoothEventCallback callback) {
        if (mEventCallbacks.contains(callback)) {
            mEventCallbacks.remove(callback);
        }
    }


    /**
     * Clears, then refills from the native count and per-index queries. Null results are still
     * added, so list position i always matches native index i, which dispatchHeadsetInfoChanged
     * relies on. The lock is re-entrant, so callers already holding it can call this.
     */
    private void updateAvailableHeadsetList() {
        synchronized (mAvailableHeadsetList) {
            mAvailableHeadsetList.clear();
            int count =  mPlatform.nativeGetBtHeadsetCount();
            for(int i = 0; i < count; i++) {
                BtHeadsetInfo headsetInfo = mPlatform.nativeGetBtHeadsetInfo(i);
                if (null != headsetInfo) {
                    Log.d(TAG, "updateAvailableHeadsetList: " + headsetInfo.toString());
                }
                mAvailableHeadsetList.add(headsetInfo);
            }
        }
    }



    private void dispatchScanStateChanged(int state){
        updateAvailableHeadsetList();
        for (IBluetoothEventCallback callback : mEventCallbacks) {
            try {
                callback.onBtScanStateChanged(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchHeadsetFound(int count) {
        updateAvailableHeadsetList();
        for (IBluetoothEventCallback callback : mEventCallbacks) {
            try {
                callback.onBtHeadsetFound(count);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void dispatchLocalDeviceInfoChanged(){
        // A fresh snapshot is fetched from native; if it is null, no callback is notified.
        BtLocalDeviceInfo localDev = null;
        updateAvailableHeadsetList();
        try {
            localDev = getLocalDeviceInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (null != localDev) {
            for (IBluetoothEventCallback callback : mEventCallbacks) {
                try {
                    callback.onBtLocalDeviceInfoChanged(localDev);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void dispatchHeadsetInfoChanged(int index) {
        BtHeadsetInfo headsetInfo;
        // The index is checked and read under the lock so the list cannot be rebuilt in between,
        // while the callbacks run outside it. Example: with 3 headsets, index 3 or -1 returns
        // without notifying anyone.
        synchronized (mAvailableHeadsetList) {
            updateAvailableHeadsetList();
            int avaCount = mAvailableHeadsetList.size();
            if (index < 0 || index >= avaCount || avaCount == 0) {
                return;
            }
            headsetInfo  =  mAvailableHeadsetList.get(index);
        }
        // A null here is a position whose native lookup returned null during the refresh.
        if (null == headsetInfo) {
            Log.w(TAG, "dispatchHeadsetDisconnected headset can't found: " + index);
            return;
        }

        for (IBluetoothEventCallback callback : mEventCallbacks) {
            try {
                callback.onBtHeadsetInfoChanged(headsetInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


}
