package com.telvivik.mtservice.bluetooth;

import android.content.Context;
import android.util.Log;

/**
 * Handsfree side of the Bluetooth headset, one per application. AndroidService creates it when a
 * default adapter exists and keeps it in ASApplication.
 */
public class BluetoothHandsfree {

    private static final String TAG = "BluetoothHandsfree";
    private static BluetoothHandsfree sInstance;
    private Context mContext;

    public static synchronized BluetoothHandsfree init(Context context) {
        if (sInstance == null) {
            Log.d(TAG, "init");
            sInstance = new BluetoothHandsfree(context);
        }
        return sInstance;
    }

    private BluetoothHandsfree(Context context) {
        mContext = context;
    }
}
