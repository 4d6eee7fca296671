/*
 * Bridges a native Bluetooth adapter event loop to the BluetoothService and to app broadcasts.
 * Loading the class runs classInitNative once, and each constructor then sets up its native data;
 * finalize releases it. start and stop only call into native code when the loop's running state
 * calls for it. The private onAdapter methods have no Java callers in this class. An added adapter
 * enables the service if needed and broadcasts state 1, and a removed one disables it and
 * broadcasts state 0.
 */
package android.bluez.server;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.UserHandle;
import android.util.Log;

class BluetoothAdapterProxy {

    private static final String TAG = "BluezBluetoothAdapterProxy";
    private static final boolean DBG = true;
    private final BluetoothService mBluetoothService;
    private final Context mContext;
    private boolean mInterrupted;
    private boolean mStarted;
    private Thread mThread;
    private PowerManager.WakeLock mWakeLock;
    private int mNativeData;

    private static final int ADAPTER_REMOVEED = 0x00000000;
    private static final int ADAPTER_ADDED =  0x00000001;

    static {
        Log.d(TAG, "classInitNative");
        classInitNative();
    }

    BluetoothAdapterProxy(Context context, BluetoothService bluetoothService) {
        Log.d(TAG, "Construtor");
        mBluetoothService = bluetoothService;
        mContext = context;
        PowerManager lPowerManager = ((PowerManager) context.getSystemService(Context.POWER_SERVICE));
        mWakeLock = lPowerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
                TAG);
        // With reference counting off, a single release frees the lock however many times it was
        // acquired.
        mWakeLock.setReferenceCounted(false);

        initializeNativeDataNative();
    }

    @Override
    protected void finalize() throws Throwable {
        cleanupNativeDataNative();
    }

    void start() {
        if (DBG) Log.d(TAG, "start");

        // Checking first makes repeated start calls harmless: while the loop runs, nothing more is
        // started.
        if (!isEventLoopRunningNative()) {
            Log.d(TAG, "Starting Event Loop thread");
            startEventLoopNative();
        }
    }

    public void stop() {
        if (isEventLoopRunningNative()) {
            Log.d(TAG, "Stopping Event Loop thread");
            stopEventLoopNative();
        }
    }

    public boolean isEventLoopRunning() {
        return isEventLoopRunningNative();
    }

    private void onAdapterAdded(String aRfkillPath) {
        Log.d(TAG, "onAdapterAdded: rfkillPath=" + aRfkillPath);

        // A null rfkill path only logs; the service is left alone and no broadcast is sent.
        if (aRfkillPath == null) {
            Log.e(TAG,"ERROR: Rfkill path are null");
        }
        else {
            if (!mBluetoothService.isEnabled()) {
				mBluetoothService.enable();
			}
            broadcastStateChange(ADAPTER_ADDED);
        }
    }

    private void onAdapterChanged(String aRfkillPath, int aRfkillId, int aRfkillState) {
        Log.d(TAG, "onAdapterChanged: rfkillPath=" + aRfkillPath + " rfkillId=" + aRfkillId + " rfkillState=" + aRfkillState);
    }

    private void onAdapterRemoved(String aRfkillPath) {
        Log.d(TAG, "onAdapterRemoved: rfkillPath=" + aRfkillPath);

        // Unlike the add path, this disables without checking isEnabled first.
        mBluetoothService.disable();
        broadcastStateChange(ADAPTER_REMOVEED);
    }

    /**
     * Sends a broadcast with the new adapter state.
     * @param newState new adapter state
     */
    private void broadcastStateChange(int newState){
        Intent intent = new Intent("android.bluez.bluetooth.adapter.action.STATE_CHANGED");
        // The extra carries 1 after an add and 0 after a removal.
        intent.putExtra("android.bluez.bluetooth.adapter.extra.STATE", newState);
        // 0x08000000: deliver only to registered receivers before boot completes
        intent.addFlags(0x08000000);
        // Goes to all users, but only to receivers holding the BLUETOOTH permission.
        mContext.sendBroadcastAsUser(intent, UserHandle.ALL, android.Manifest.permission.BLUETOOTH);
    }

    // JNI

    private static native void classInitNative();

    private native void initializeNativeDataNative();

    private native void cleanupNativeDataNative();

    private native void startEventLoopNative();

    private native void stopEventLoopNative();

    private native boolean isEventLoopRunningNative();
}
