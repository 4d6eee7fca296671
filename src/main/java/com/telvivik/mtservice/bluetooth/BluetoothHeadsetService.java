package com.telvivik.mtservice.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

/**
 * Headset service that AndroidService starts when a default adapter exists. Binding it gives the
 * Bluetooth manager service that BluetoothServer published as "telvivik_bluetooth".
 */
public class BluetoothHeadsetService extends Service {

    private static final String TAG = "BluetoothHeadsetService";

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: " + intent);
        return ServiceManager.getService("telvivik_bluetooth");
    }
}
