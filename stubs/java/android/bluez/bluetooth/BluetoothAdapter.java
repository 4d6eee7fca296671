// Stand-in for the phone framework's android.bluez.bluetooth.BluetoothAdapter, the local adapter
// of the phone's BlueZ stack. Here it answers from the host's Bluetooth adapter
// (android.bluetooth.BluetoothAdapter; under Robolectric its shadow holds address and state).
// Called members only, written from their callers in src/ (AndroidService, ASCall).
package android.bluez.bluetooth;

public class BluetoothAdapter {
    private final android.bluetooth.BluetoothAdapter mHostAdapter;

    private BluetoothAdapter(android.bluetooth.BluetoothAdapter hostAdapter) {
        mHostAdapter = hostAdapter;
    }

    /** null when the device has no Bluetooth adapter. */
    public static BluetoothAdapter getDefaultAdapter() {
        android.bluetooth.BluetoothAdapter hostAdapter =
                android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        return hostAdapter == null ? null : new BluetoothAdapter(hostAdapter);
    }

    public String getAddress() {
        return mHostAdapter.getAddress();
    }

    /** STATE_OFF 10, STATE_TURNING_ON 11, STATE_ON 12, STATE_TURNING_OFF 13. */
    public int getState() {
        return mHostAdapter.getState();
    }
}
