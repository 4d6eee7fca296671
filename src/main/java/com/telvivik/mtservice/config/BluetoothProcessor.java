/*
 * Handles configuration changes for one config sub-module: isMe claims events whose module and
 * sub-module match two fixed names, and processConfigChanged logs the change, trims the value and
 * selects a branch by item name.
 */
package com.telvivik.mtservice.config;

import android.content.Context;
import android.util.Log;

import com.telvivik.bluetooth.BluetoothManager;
import com.telvivik.config.ConfigManager;

public class BluetoothProcessor implements ConfigChangedProcessor{
    private static final String TAG = "BluetoothProcessor";
    private BluetoothManager mBtManager;
    private Context mContext;

    BluetoothProcessor(Context context) {
        mContext  = context;
        mBtManager = BluetoothManager.getInstance();
    }

    @Override
    public boolean isMe(String module, String subModule) {
        // Calling equals on the literals makes a null module or subModule yield false rather than
        // throw.
        return "EUI CONFIG MODULE".equals(module)
                && "BT Config".equals(subModule);
    }

    @Override
    public void processConfigChanged(String module, String subModule, String item, String value) {
        Log.i(TAG, "processConfigChanged module = " + module
                + " submodule = " + subModule + " item = " + item
                + " value = " + value);

        // Trimming is skipped for null so the item comparisons below still run.
        if (null != value) {
            value = value.trim();
        }

        if ("Enable Bluetooth".equals(item)){

        }else if("Enable Auto Conn Hs".equals(item)){

        }else if("Bt Device Name".equals(item)){

        }

    }

    @Override
    public void changeComplete() {
        Log.i(TAG, "changeComplete");
    }

    /**
     * Reads one item from the same module and sub-module that isMe accepts.
     */
    private String getStringValue(String item) {
        return ConfigManager.getInstance().getStringConfig("EUI CONFIG MODULE", "BT Config",item);
    }

    private int getIntValue(String item) {
        return ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE", "BT Config",item);
    }

}
