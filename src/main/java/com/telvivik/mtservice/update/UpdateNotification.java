/*
 * Runs a firmware upgrade through one status-bar notification. A named update package is checked
 * with RecoverySystem, and its progress and outcome are written into that same notification. A
 * verified package is either handed to RecoverySystem for installation at once or held until a
 * pending-reboot flag is cleared. The shared Notification.Builder is created by the two
 * notifyUpgrade methods and then changed by the progress and result helpers, so those helpers
 * depend on one of them having run first. A screen-bright wake lock is held only while verifying
 * or starting an install.
 */
package com.telvivik.mtservice.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;
import android.os.RecoverySystem;
import android.util.Log;

import com.telvivik.mtservice.R;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public class UpdateNotification {

    private static final String TAG = "UpdateNotification";

    /**
     * Fixed id used by every notify call here, so each update replaces the previous entry instead
     * of adding a new one.
     */
    private static final int NOTIFY_ID = 1011;

    /**
     * Result codes returned by verifyFirmware and installFirmware and read by
     * notifyFirmwareResult.
     */
    private static final int FIRMWARE_OK = 0;

    private static final int FIRMWARE_IO_ERROR = 1;

    private static final int FIRMWARE_SECURITY_ERROR = 2;

    private NotificationManager mNotifyManager;

    private Notification.Builder mBuilder;

    private Context mContext;

    // Wake lock to keep the phone awake while upgrading.
    private PowerManager.WakeLock mWakelock;

    // Pending reboot flag.  The install is deferred until it is cleared.
    private boolean mPendingReboot;

    // pending install firmware file.
    private File mPendingInstallFirmware;

    public UpdateNotification(Context context) {
        mContext = context;
        mNotifyManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        mWakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "IMPUpdate Lock");
    }

    /**
     * Only a real change of state has any effect. Clearing the flag while a verified package is
     * waiting starts its install and reports the result, then drops the stored file so it is
     * installed at most once.
     */
    public void setPendingReboot(boolean pendingReboot) {
        if (mPendingReboot != pendingReboot) {
            mPendingReboot = pendingReboot;

            if (!mPendingReboot && mPendingInstallFirmware != null) {
                notifyFirmwareResult(installFirmware(mPendingInstallFirmware));
                mPendingInstallFirmware = null;
            }
        }
    }

    /**
     * A missing file only logs a warning and returns. Otherwise a fresh notification is posted
     * before verification, so the progress callbacks have a builder to update.
     */
    public void notifyUpgradeFirmware(final String filename) {
        File firmware = new File(filename);
        if (!firmware.exists()) {
            Log.w(TAG, "notifyUpgradeFirmware firmware is not exists! filename = " + filename);
            return;
        }

        mBuilder = new Notification.Builder(mContext);
        mBuilder.setOngoing(true);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);

        mBuilder.setContentTitle(getString(R.string.new_version_tip));
        mBuilder.setContentText(getString(R.string.new_version_update));
        mBuilder.setSmallIcon(android.R.drawable.stat_notify_sync);

        mNotifyManager.notify(NOTIFY_ID, mBuilder.build());

        int verifyResult = verifyFirmware(firmware);
        notifyFirmwareResult(verifyResult);
        if (verifyResult == FIRMWARE_OK) {
            if (!mPendingReboot) {
                verifyResult = installFirmware(firmware);
            } else {
                mPendingInstallFirmware = firmware;
            }

            // The verify result has already been shown. On success this posts the install result,
            // or, when a reboot is pending, posts the same OK text again because verifyResult is
            // unchanged.
            notifyFirmwareResult(verifyResult);
        }
    }

    /**
     * Posts an ongoing prompt under the shared id and swaps in a new builder, so any later result
     * update changes this notification.
     */
    public void notifyUpgradeMmiset() {
        mBuilder = new Notification.Builder(mContext);
        mBuilder.setOngoing(true);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);

        mBuilder.setContentTitle(getString(R.string.autoprovision_input_mmiset_title));
        mBuilder.setContentText(getString(R.string.autoprovision_input_mmiset_message));
        mBuilder.setSmallIcon(android.R.drawable.stat_notify_sync);

        mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
    }

    /**
     * A code other than the three known ones only re-posts the current text. OK leaves the
     * notification ongoing, while either error makes it dismissible.
     */
    private void notifyFirmwareResult(int result) {
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);

        if (result == FIRMWARE_OK) {
            mBuilder.setContentText(getString(R.string.imp_verify_reboot));
        } else if (result == FIRMWARE_IO_ERROR) {
            mBuilder.setContentText(getString(R.string.imp_check_version_failed_io));
            mBuilder.setOngoing(false);
        } else if (result == FIRMWARE_SECURITY_ERROR) {
            mBuilder.setContentText(getString(R.string.imp_check_version_failed_gs));
            mBuilder.setOngoing(false);
        }

        mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
    }

    /**
     * For example, progress 40 shows a bar at 40 of 100, while 100 removes the bar by setting max
     * and progress to zero. Sound defaults are cleared so repeated updates stay silent.
     */
    private void firmwareVerifyProgress(File firmware, int progress) {
        mBuilder.setDefaults(0);
        mBuilder.setContentText(getString(R.string.imp_check_version_validity));

        if (progress == 100) {
            mBuilder.setProgress(0, 0, false);
        } else {
            mBuilder.setProgress(100, progress, false);
        }

        mNotifyManager.notify(NOTIFY_ID, mBuilder.build());
    }

    /**
     * Verifies the firmware file.
     *
     * @param firmware File
     * @return FIRMWARE_OK if verify ok; FIRMWARE_IO_ERROR on an I/O error;
     *         FIRMWARE_SECURITY_ERROR if the signature check fails
     */
    private int verifyFirmware(File firmware) {
        // The lock is released in finally, so it is freed on success and on both caught failure
        // types.
        try {
            mWakelock.acquire();
            RecoverySystem.ProgressListener listener =
                    new RecoverySystem.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    firmwareVerifyProgress(firmware, progress);
                }
            };
            // Verify package
            RecoverySystem.verifyPackage(firmware, listener, null);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return FIRMWARE_IO_ERROR;
        } catch (GeneralSecurityException gse) {
            gse.printStackTrace();
            return FIRMWARE_SECURITY_ERROR;
        } finally {
            mWakelock.release();
        }

        return FIRMWARE_OK;
    }

    /**
     * Runs the install firmware process.
     *
     * @param firmware firmware package to install
     * @return FIRMWARE_OK if install started; FIRMWARE_IO_ERROR on an I/O error;
     *         FIRMWARE_SECURITY_ERROR on a security error
     */
    private int installFirmware(File firmware) {
        try {
            mWakelock.acquire();
            // On success this call normally reboots the device into recovery, so the FIRMWARE_OK
            // return after it may never run.
            RecoverySystem.installPackage(mContext, firmware);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return FIRMWARE_IO_ERROR;
        } catch (SecurityException se) {
            se.printStackTrace();
            return FIRMWARE_SECURITY_ERROR;
        } finally {
            mWakelock.release();
        }

        return FIRMWARE_OK;
    }

    /**
     * Resolves a string resource through the stored context.
     */
    private String getString(int resId) {
        return mContext.getString(resId);
    }
}
