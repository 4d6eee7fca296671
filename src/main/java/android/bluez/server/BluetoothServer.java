package android.bluez.server;

import android.content.Context;
import android.os.ServiceManager;
import android.util.Log;

import com.telvivik.mtservice.bluetooth.BluetoothManagerService;

/**
 * Starts the Bluetooth side of the application once, from ASApplication: the Bluetooth manager
 * service, published as "telvivik_bluetooth" for its clients, and the adapter proxy whose event
 * loop reports the dongle being added or removed.
 */
public class BluetoothServer {

    private static final String TAG = "BluezBluetoothServer";
    private static BluetoothAdapterProxy sAdapterProxy;

    public static void init(Context context) {
        Log.d(TAG, "init");
        // A second call finds the proxy already built and does nothing.
        if (sAdapterProxy == null) {
            BluetoothManagerService manager = new BluetoothManagerService();
            ServiceManager.addService("telvivik_bluetooth", manager);
            sAdapterProxy = new BluetoothAdapterProxy(context, new BluetoothService(manager));
            sAdapterProxy.start();
        }
    }
}
