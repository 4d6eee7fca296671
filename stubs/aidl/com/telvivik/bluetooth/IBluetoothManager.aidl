// Stand-in for the phone framework's com.telvivik.bluetooth.IBluetoothManager, served by
// bluetooth.BluetoothManagerService.
package com.telvivik.bluetooth;

import com.telvivik.bluetooth.BtHeadsetInfo;
import com.telvivik.bluetooth.BtLocalDeviceInfo;
import com.telvivik.bluetooth.IBluetoothEventCallback;

interface IBluetoothManager {
    void setBluetoothEnabled(boolean enable);
    boolean isBluetoothEnabled();
    BtLocalDeviceInfo getLocalDeviceInfo();
    void setLocalDeviceName(String deviceName);
    BtHeadsetInfo[] getAvailableHeadset();
    BtHeadsetInfo getSavedHeadset();
    void startScan();
    void stopScan();
    boolean isScanning();
    void connectHeadset(in BtHeadsetInfo headsetInfo);
    void disconnectHeadset(in BtHeadsetInfo headsetInfo);
    void addEventCallback(IBluetoothEventCallback callback);
    void removeEventCallback(IBluetoothEventCallback callback);
}
