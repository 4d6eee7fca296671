/*
 * Wraps the native Bluetooth functions and turns native events into messages on a Handler supplied
 * by the owner. Each private on* method posts a message with one of the four codes below, carrying
 * the event value in arg1 where there is one, so the handler's thread does the work instead of the
 * calling thread.
 */
package com.telvivik.mtservice.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.telvivik.bluetooth.BtHeadsetInfo;
import com.telvivik.bluetooth.BtLocalDeviceInfo;

public class BluetoothPlatform {
    public static final String TAG = "BluetoothPlatform";
    /**
     * Message what codes; the receiving handler switches on these, so the values must stay
     * distinct.
     */
    public static final int HANDLE_MSG_SCAN_STATE_CHANGED = 0x00;
    public static final int HANDLE_MSG_HEADSET_FOUND = 0x01;
    public static final int HANDLE_MSG_LOCAL_INFO_CHANGED = 0x02;
    public static final int HANDLE_MSG_HEADSET_INFO_CHANGED = 0x03;

    private Handler mHandler;



    public BluetoothPlatform(Handler jniCallbackHandler) {
        nativeInit();
        mHandler = jniCallbackHandler;
    }

    /*
        In native, Callback use module: com/telvivik/mtservice/bluetooth/BluetoothPlatform.java
    */
    private void onBtScanStateChanged(int isScanning) {
        // obtainMessage returns a recycled Message already targeted at mHandler, so sendToTarget
        // posts it there.
        Message msg = mHandler.obtainMessage(HANDLE_MSG_SCAN_STATE_CHANGED);
        msg.arg1 = isScanning;
        msg.sendToTarget();
    }

    private void onBtHeadsetFound(int addHeadsetCount) {
        Message msg = mHandler.obtainMessage(HANDLE_MSG_HEADSET_FOUND);
        msg.arg1 = addHeadsetCount;
        msg.sendToTarget();
    }

    private void onBtLocalDeviceInfoChanged() {
        Message msg = mHandler.obtainMessage(HANDLE_MSG_LOCAL_INFO_CHANGED);
        // No payload: the receiver queries the local device info itself.
        msg.sendToTarget();
    }

    private void onBtHeadsetInfoChanged(int headsetIndex) {
        Message msg = mHandler.obtainMessage(HANDLE_MSG_HEADSET_INFO_CHANGED);
        msg.arg1 = headsetIndex;
        msg.sendToTarget();
    }

    private Class findClass(String className) throws ClassNotFoundException {
        // Resolves a class by name through the loader that loaded this class, throwing
        // ClassNotFoundException if it is absent.
        return getClass().getClassLoader().loadClass(className);
    }


    public native int nativeInit();
    public native int nativeSetBluetoothEnabled(int status);
    /**
     * This and nativeIsBtScanning are read by the service as true only when they return 1.
     */
    public native int nativeIsBluetoothEnabled();

    public native BtLocalDeviceInfo nativeGetLocalDevInfo();
    public native int nativeSetLocalDevName(String devName);
    public native int nativeGetBtHeadsetCount();
    public native BtHeadsetInfo nativeGetBtHeadsetInfo(int headsetIndex);
    public native BtHeadsetInfo nativeGetSavedBtHeadsetInfo();

    public native int nativeStartBtScan();
    public native int nativeStopBtScan();
    public native int nativeIsBtScanning();

    public native int nativeConnectBtHeadset(int headsetIndex);
    public native int nativeDisconnectBtHeadset(int headsetIndex);

}
