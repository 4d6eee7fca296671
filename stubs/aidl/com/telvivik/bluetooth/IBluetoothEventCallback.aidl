// Stand-in for the phone framework's com.telvivik.bluetooth.IBluetoothEventCallback, called by
// bluetooth.BluetoothManagerService with Bluetooth events.
package com.telvivik.bluetooth;

import com.telvivik.bluetooth.BtHeadsetInfo;
import com.telvivik.bluetooth.BtLocalDeviceInfo;

interface IBluetoothEventCallback {
    void onBtScanStateChanged(int state);
    void onBtHeadsetFound(int count);
    void onBtLocalDeviceInfoChanged(in BtLocalDeviceInfo localDev);
    void onBtHeadsetInfoChanged(in BtHeadsetInfo headsetInfo);
}
