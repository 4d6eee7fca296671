/*
 * Keeps one status-bar notification in step with the Bluetooth state reported by BluetoothManager.
 * The constructor registers as an info-changed listener and posts the current state at once. Each
 * local device or headset change then rebuilds the whole notification from the manager's current
 * data rather than from the event passed in. The notification is cancelled when no adapter is
 * plugged; otherwise it shows off, not connected, or connected with the first connected headset's
 * name, and opens the Bluetooth settings screen on tap.
 */
package com.telvivik.mtservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telvivik.bluetooth.BluetoothManager;
import com.telvivik.bluetooth.BtHeadsetInfo;
import com.telvivik.bluetooth.BtLocalDeviceInfo;

public class BluetoothNotifier implements BluetoothManager.BluetoothInfoChangedListener {

    private static final String TAG = "BluetoothNotifier";

    /**
     * The fixed id makes each notify replace the previous Bluetooth notification, and lets cancel
     * remove it.
     */
    private static final int NOTIFY_BLUETOOTH_ID = 9;

    private Context mContext;
    private BluetoothManager mBluetoothManager;
    private NotificationManager mNotificationManager;

    /**
     * Constructor
     * */
    public BluetoothNotifier(Context context) {
        Log.d(TAG, "BluetoothNotifier");
        mContext = context;

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        mBluetoothManager = BluetoothManager.getInstance();
        mBluetoothManager.addInfoChangedListener(this);

        /** update the notification state when created */
        notifyBluetoothState();
    }

    @Override
    public void onBtLocalDeviceInfoChanged(BtLocalDeviceInfo dev) {
        // The dev argument is only logged; notifyBluetoothState queries the manager again.
        Log.d(TAG, "onBtLocalDeviceInfoChanged: state: " + dev.getState()); 

        notifyBluetoothState();
    }

    @Override
    public void onBtHeadsetInfoChanged(BtHeadsetInfo headset) {
        Log.d(TAG, "onBtHeadsetInfoChanged: state: " + headset.getState()); 

        notifyBluetoothState();
    }

    /**
     * Maps the device state to plugged and enabled: NONE or UNPLUGGED means not plugged, DISABLED
     * or DOWN means plugged but off, and UP means plugged and on. A null info or any other state
     * leaves both false, which cancels the notification.
     */
    private void notifyBluetoothState() {
        Log.d(TAG, "notifyBluetoothState");

        boolean bluetoothPlugged = false;
        boolean bluetoothEnabled = false;
        boolean bluetoothConnected = false;
        String btHsName = "";
        boolean showInfo = false;

        BtLocalDeviceInfo deviceInfo = mBluetoothManager.getLocalDeviceInfo();
        if ( deviceInfo != null ) {
            BtLocalDeviceInfo.State deviceState = deviceInfo.getState();
            if  ( deviceState == BtLocalDeviceInfo.State.NONE || deviceState == BtLocalDeviceInfo.State.UNPLUGGED ) {
                bluetoothEnabled = false;
                bluetoothPlugged = false;
            }
            else if ( deviceState == BtLocalDeviceInfo.State.DISABLED || deviceState == BtLocalDeviceInfo.State.DOWN ) {
                bluetoothEnabled = false;
                bluetoothPlugged = true;
            }
            else if ( deviceState == BtLocalDeviceInfo.State.UP) {
                bluetoothEnabled = true;
                bluetoothPlugged = true;
            }
        }

        Log.d(TAG, "notifyBluetoothState: bluetoothPlugged=" + bluetoothPlugged); 
        Log.d(TAG, "notifyBluetoothState: bluetoothEnabled=" + bluetoothEnabled); 

        int iconId = R.drawable.ic_bluetooth_off;
        String state = "";

        if ( bluetoothPlugged == true ) {

            // use the first connected headset
            BtHeadsetInfo[] availableDevs = mBluetoothManager.getAvailableHeadset();
            // Skips null slots and stops at the first CONNECTED headset; with a null slot, a
            // headset that is not connected, then connected headsets A and B, the name shown is A.
            for (int i = 0; i < availableDevs.length; i++ ) {
                BtHeadsetInfo headset = availableDevs[i];
                if (headset == null) continue;
                BtHeadsetInfo.State btHsState = headset.getState();
                if ( BtHeadsetInfo.State.CONNECTED == btHsState) {
                    bluetoothConnected = true;
                    btHsName = headset.getName();
                    break;
                }
            }

            Log.d(TAG, "notifyBluetoothState: bluetoothConnected=" + bluetoothConnected); 
            Log.d(TAG, "notifyBluetoothState: btHsName=" + btHsName); 

            if ( bluetoothEnabled == false ) {
                iconId = R.drawable.ic_bluetooth_off;
                state = mContext.getString(R.string.bluetooth_off);
            }
            else {
                if ( bluetoothConnected == false ) {
                    iconId = R.drawable.ic_bluetooth_not_connected;
                    state = mContext.getString(R.string.bluetooth_not_connected);
                }
                else {
                    iconId = R.drawable.ic_bluetooth_connected;
                    state = mContext.getString(R.string.bluetooth_connected);
                    showInfo = true;
                }
            }
        }
        else {
            // When not plugged, the notification is removed and no new one is posted.
            cancelBluetoothState();
            return;
        }

        StringBuilder bluetoothInfoBuilder = new StringBuilder();

        if ( showInfo == true ) {            
            bluetoothInfoBuilder.append(btHsName);
        }

        Intent notifIntent = new Intent();
        ComponentName component = new ComponentName(
                "com.telvivik.settings",
                "com.telvivik.settings.Settings");
        notifIntent.setComponent(component);
        notifIntent.setAction("com.telvivik.settings.BluetoothSettings");
        notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses the same PendingIntent across updates,
        // refreshing it instead of creating another.
        PendingIntent appIntent = PendingIntent.getActivity(mContext, 1, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification();
        notification.icon = iconId;
        // FLAG_NO_CLEAR stops a clear-all from dismissing it; only cancelBluetoothState removes
        // it.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notification.tickerText = state;
        // Only the connected state shows the headset name as content text; the other states show
        // an empty line.
        if (showInfo) {
        	notification.setLatestEventInfo(mContext, state, bluetoothInfoBuilder.toString(), appIntent);
        }
        else {
        	notification.setLatestEventInfo(mContext, state, "", appIntent);
        }
        
        mNotificationManager.notify(NOTIFY_BLUETOOTH_ID,notification);
    }

    private void cancelBluetoothState() {
        mNotificationManager.cancel(NOTIFY_BLUETOOTH_ID);
    }

}
