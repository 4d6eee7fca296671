// Stand-in for the phone framework's com.telvivik.bluetooth.BluetoothManager: a client of the
// app's own IBluetoothManager service (bluetooth/BluetoothManagerService), published as
// "telvivik_bluetooth", that passes the service's info-changed events on to its listeners.
// Called members only, written from their callers in src/ (BluetoothNotifier,
// config/BluetoothProcessor).
package com.telvivik.bluetooth;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothManager {
    private static final String TAG = "BluetoothManager";
    private static final String SERVICE_NAME = "telvivik_bluetooth";
    private static BluetoothManager sInstance;

    public interface BluetoothInfoChangedListener {
        void onBtLocalDeviceInfoChanged(BtLocalDeviceInfo dev);

        void onBtHeadsetInfoChanged(BtHeadsetInfo headset);
    }

    private final CopyOnWriteArrayList<BluetoothInfoChangedListener> mListeners =
            new CopyOnWriteArrayList<BluetoothInfoChangedListener>();

    private final IBluetoothEventCallback.Stub mCallback = new IBluetoothEventCallback.Stub() {
        @Override
        public void onBtScanStateChanged(int isScanning) {
        }

        @Override
        public void onBtHeadsetFound(int addHeadsetCount) {
        }

        @Override
        public void onBtLocalDeviceInfoChanged(BtLocalDeviceInfo dev) {
            for (BluetoothInfoChangedListener listener : mListeners) {
                listener.onBtLocalDeviceInfoChanged(dev);
            }
        }

        @Override
        public void onBtHeadsetInfoChanged(BtHeadsetInfo headset) {
            for (BluetoothInfoChangedListener listener : mListeners) {
                listener.onBtHeadsetInfoChanged(headset);
            }
        }
    };

    public static synchronized BluetoothManager getInstance() {
        if (sInstance == null) {
            sInstance = new BluetoothManager();
        }
        return sInstance;
    }

    private IBluetoothManager getService() {
        return IBluetoothManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
    }

    /** The service ignores a callback it already has, so adding again after a restart is safe. */
    public void addInfoChangedListener(BluetoothInfoChangedListener listener) {
        mListeners.addIfAbsent(listener);
        IBluetoothManager service = getService();
        if (service != null) {
            try {
                service.addEventCallback(mCallback);
            } catch (RemoteException e) {
                Log.e(TAG, "addEventCallback failed", e);
            }
        }
    }

    /** null when the service is not there. */
    public BtLocalDeviceInfo getLocalDeviceInfo() {
        IBluetoothManager service = getService();
        if (service != null) {
            try {
                return service.getLocalDeviceInfo();
            } catch (RemoteException e) {
                Log.e(TAG, "getLocalDeviceInfo failed", e);
            }
        }
        return null;
    }

    /** Empty when the service is not there; entries may be null (see the service). */
    public BtHeadsetInfo[] getAvailableHeadset() {
        IBluetoothManager service = getService();
        if (service != null) {
            try {
                return service.getAvailableHeadset();
            } catch (RemoteException e) {
                Log.e(TAG, "getAvailableHeadset failed", e);
            }
        }
        return new BtHeadsetInfo[0];
    }
}
