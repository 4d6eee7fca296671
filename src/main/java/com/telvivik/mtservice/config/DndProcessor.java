/*
 * Keeps do-not-disturb state in the Port Config settings. It opens or closes DND on
 * permission-protected OPEN_DND and CLOSE_DND broadcasts and reapplies the configured mode after a
 * Port Config change completes. When space DND is on, it also schedules an automatic close a set
 * number of hours after DND was opened. Cached config values change only in updateConfigs, and
 * mOpenDndTime, an uptime stamp or 0, links opening to the close task posted on mHandler. One
 * instance exists per application context.
 */
package com.telvivik.mtservice.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;

import com.telvivik.config.ConfigManager;

import java.util.HashMap;

/**
 * Process DND settings changes from config manager
 */
public class DndProcessor implements ConfigChangedProcessor {
    private static final String TAG = "DndProcessor";
    private static final boolean DBG = true;

    private Context mContext;
    /**
     * Bound to the constructing thread's Looper, so construction must happen on a looper thread;
     * the close and restart tasks run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Cached Port Config values; openDnd and closeDnd write the config but leave these unchanged
     * until the next updateConfigs.
     */
    private int mDndValue;
    private int mDndMode;
    private boolean mSpaceEnabled;
    private long mSpaceTime;
    /**
     * Uptime millis when DND was opened, or 0 when none; it uses the same clock as Handler delays.
     */
    private long mOpenDndTime;
    private DndActionReceiver mDndActionReceiver;
    private RestartReceiver mRestartReceiver;
    /**
     * Keyed by application context, so calls made with any context of the same app share one
     * instance.
     */
    private static HashMap<Context, DndProcessor> sInstanceMap = new HashMap<Context, DndProcessor>();

    public static DndProcessor getInstance(Context context) {
        context = context.getApplicationContext();
        DndProcessor processor = sInstanceMap.get(context);
        if (processor == null) {
            processor = new DndProcessor(context);
            sInstanceMap.put(context, processor);
        }
        return processor;
    }

    private DndProcessor(Context context) {
        mContext = context;
        // Config is loaded before the receivers are registered, so the first broadcast already
        // sees the current mode and value.
        updateConfigs();
        mRestartReceiver = new RestartReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        context.registerReceiver(mRestartReceiver, filter);
        mDndActionReceiver = new DndActionReceiver();
        filter = new IntentFilter();
        filter.addAction("com.telvivik.mtservice.action.OPEN_DND");
        filter.addAction("com.telvivik.mtservice.action.CLOSE_DND");
        // Only senders holding the DND permission can trigger open or close.
        context.registerReceiver(mDndActionReceiver, filter,
                "com.telvivik.mtservice.permission.DND", null);
    }

    @Override
    public boolean isMe(String module, String submodule) {
        return isPortConfig(module, submodule);
    }

    @Override
    public void processConfigChanged(String module, String submodule, String item, String value) {
    }

    @Override
    public void changeComplete() {
        // DND work is done once per completed Port Config change rather than for each item.
        processActionConfigChanged();
    }

    private boolean isPortConfig(String module, String submodule) {
        return "EUI CONFIG MODULE".equals(module) && "Port Config".equals(submodule);
    }

    private int getIntConfig(String item) {
        return ConfigManager.getInstance().getIntConfig("EUI CONFIG MODULE",
                                "Port Config", item);
    }

    private String getStringConfig(String item) {
        return ConfigManager.getInstance().getStringConfig("EUI CONFIG MODULE",
                "Port Config", item);
    }

    private void setConfig(String item, int value) {
        ConfigManager cm = ConfigManager.getInstance();
        cm.setConfig("EUI CONFIG MODULE", "Port Config", item, value);
    }

    private void closeDnd() {
        setConfig("P1 Enable DND", 0);
        ConfigManager.getInstance().saveConfig(true);
    }

    private void openDnd() {
        // Writes the configured mode as the DND value; a mode outside 1 to 3 writes nothing, but
        // the config is still saved.
        if (mDndMode == 1) {
            setConfig("P1 Enable DND", 1);
        } else if (mDndMode == 2) {
            setConfig("P1 Enable DND", 2);
        } else if (mDndMode == 3) {
            setConfig("P1 Enable DND", 3);
        }
        ConfigManager.getInstance().saveConfig(true);
    }

    private Runnable mCloseDndTask = new Runnable() {
        @Override
        public void run() {
            closeDnd();
            if (DBG) Log.i(TAG, "close dnd by space time end!");
            mOpenDndTime = 0;
        }
    };

    private String formatTime(long timeMillis) {
        return DateFormat.getTimeFormat(mContext).format(timeMillis);
    }

    private void scheduleCloseDnd() {
        if (mOpenDndTime > 0) {
            long curTime = SystemClock.uptimeMillis();
            // Remaining time of the space period. Example: a 2-hour space time is 7,200,000 ms; if
            // DND opened 1,800,000 ms ago, the close is posted 5,400,000 ms ahead. If more than
            // the period has passed, the delay is negative and Handler treats it as zero.
            long delayedTime = mSpaceTime - (curTime - mOpenDndTime);
            // Any pending close is removed first so at most one is queued; with space DND off, the
            // close is simply cancelled.
            mHandler.removeCallbacks(mCloseDndTask);
            if (mSpaceEnabled) {
                mHandler.postDelayed(mCloseDndTask, delayedTime);
                if (DBG) Log.i(TAG, String.format("dnd will be closed at time %s",
                        formatTime(System.currentTimeMillis() + delayedTime)));
            }
        }
    }

    private void updateConfigs() {
        mDndValue = getIntConfig("P1 Enable DND");
        mDndMode = getIntConfig("P1 DND Mode");
        mSpaceEnabled = getIntConfig("P1 Enable Space DND") == 1;
        // Example: 2 hours gives 2 * 60 * 60 * 1000 = 7,200,000 ms.
        mSpaceTime = getIntConfig("P1 DND Space Time") * 60 * 60 * 1000;    // hour to millis
    }

    private class RestartReceiver extends BroadcastReceiver {
        private long mTimeChangedMillis;

        private Runnable mRestartTask = new Runnable() {
            @Override
            public void run() {
                restart();
            }
        };

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                // Removing first makes repeated boot broadcasts collapse into one restart a second
                // later.
                mHandler.removeCallbacks(mRestartTask);
                mHandler.postDelayed(mRestartTask, 1000);
            } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
            }
        }

        private void restart() {
            processActionRestart();
        }
    }

    private class DndActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.telvivik.mtservice.action.OPEN_DND".equals(action)) {
                processActionOpenDnd();
            } else if ("com.telvivik.mtservice.action.CLOSE_DND".equals(action)) {
                processAcionCloseDnd();
            }
        }
    }

    private void processActionRestart() {
        updateConfigs();
        if (mDndMode != 0) {
            // After a restart, the open time is stamped as now if DND is on and none is recorded,
            // so the space period counts from the restart.
            if (mOpenDndTime == 0 && mDndValue != 0) {
                mOpenDndTime = SystemClock.uptimeMillis();
            }
            scheduleCloseDnd();
        }
    }

    private void processActionOpenDnd() {
        if (mDndMode == 0) {
            return;
        }
        // Acts only when the cached value says DND is off, so a second OPEN_DND does not reset the
        // timer.
        if (mDndValue == 0) {
            openDnd();
            if (DBG) Log.i(TAG, "open dnd by action");

            long curTime = SystemClock.uptimeMillis();
            mOpenDndTime = curTime;
            scheduleCloseDnd();
        }
    }

    private void processAcionCloseDnd() {
        if (mDndMode == 0) {
            return;
        }
        if (mDndValue != 0) {
            closeDnd();
            if (DBG) Log.i(TAG, "close dnd by action");

            // Clearing both the stamp and the pending task stops a later scheduleCloseDnd from
            // posting a close for this session.
            mOpenDndTime = 0;
            mHandler.removeCallbacks(mCloseDndTask);
        }
    }

    private void processActionConfigChanged() {
        // The old mode is kept before reloading so a switch to off can be detected; that case
        // closes DND and returns without scheduling.
        final int oDndMode = mDndMode;
        updateConfigs();
        if (oDndMode != mDndMode && mDndMode == 0) {
            closeDnd();
            mOpenDndTime = 0;
            if (DBG) Log.i(TAG, "close dnd when mode change to off");
            return;
        }

        // Example: mode 3 with value 1 rewrites the value to 3 and restarts the space period. The
        // final call also reschedules from an existing stamp when nothing was rewritten, so a
        // changed space time takes effect.
        if (mDndValue != 0 && mDndValue != mDndMode) {
            openDnd();
            if (DBG) Log.i(TAG, "open dnd by config changed");

            long curTime = SystemClock.uptimeMillis();
            mOpenDndTime = curTime;
            scheduleCloseDnd();
        }
        scheduleCloseDnd();
    }
}
