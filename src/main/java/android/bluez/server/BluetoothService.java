/*
 * Wraps an IBluetoothManager so that no RemoteException reaches the caller. enable and disable
 * both go through setEnabled, and isEnabled asks the manager on each call, with nothing cached.
 */
package android.bluez.server;

import android.os.RemoteException;
import android.util.Log;

import com.telvivik.bluetooth.IBluetoothManager;

/**
 * Switches the Bluetooth adapter on and off for BluetoothAdapterProxy, through the Bluetooth
 * manager service that drives the dongle.
 */
public class BluetoothService {

    private static final String TAG = "BluezBluetoothService";
    private final IBluetoothManager mBluetoothManager;

    BluetoothService(IBluetoothManager bluetoothManager) {
        mBluetoothManager = bluetoothManager;
    }

    public boolean isEnabled() {
        try {
            return mBluetoothManager.isBluetoothEnabled();
        } catch (RemoteException e) {
            Log.e(TAG, "isEnabled", e);
            // A failed call reports false, the same answer as an adapter that is off.
            return false;
        }
    }

    public void enable() {
        setEnabled(true);
    }

    public void disable() {
        setEnabled(false);
    }

    private void setEnabled(boolean enable) {
        Log.d(TAG, "setEnabled: " + enable);
        try {
            // A RemoteException is only logged, so enable and disable return normally either way.
            mBluetoothManager.setBluetoothEnabled(enable);
        } catch (RemoteException e) {
            Log.e(TAG, "setEnabled", e);
        }
    }
}
