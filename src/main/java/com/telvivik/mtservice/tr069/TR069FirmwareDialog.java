/*
 * Asks the user whether to accept a new firmware download and reports the answer to the firmware
 * callback from the application's manager. If there is no answer within 30 seconds, the download
 * is accepted on the user's behalf and the dialog is dismissed. Button clicks go through
 * AlertDialog's own listener, which dismisses the dialog after the callback returns. Every
 * dismissal cancels the timer and finishes the hosting activity.
 */
package com.telvivik.mtservice.tr069;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.R;

public class TR069FirmwareDialog extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * 30000 ms, so the user has 30 seconds to answer.
     */
    private static final long DELAYED_DISMISS_TIME = 30000;

    private Handler mHandler = new Handler();

    /**
     * Stays null if the manager is null; every use is guarded.
     */
    private TR069FirmwareInterface mFirmwareInterface;
    private TR069Manager mManager;

    /**
     * A timeout counts as acceptance: the callback gets onDownloadAccepted, the same as pressing
     * OK.
     */
    private Runnable mDismissRunnable = new Runnable() {

        @Override
        public void run() {
            // accept the download when the user didn't click any button in time
            if (mFirmwareInterface != null) {
                mFirmwareInterface.onDownloadAccepted();
            }
            dismiss();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getActivity();
        ASApplication app = (ASApplication) context.getApplicationContext();
        mManager = app.getTR069Manager();
        if (mManager != null) {
            mFirmwareInterface = mManager.getFirmwareDownload();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches cannot close the dialog, so only the two buttons or the timeout
        // end it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                AlertDialog.THEME_DEVICE_DEFAULT_DARK);

        builder.setTitle(R.string.tr069_firmware_upgrade_title);
        builder.setMessage(R.string.new_firmware);
        builder.setPositiveButton(R.string.ok, this);
        builder.setNegativeButton(R.string.cancel, this);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing before posting keeps one pending timeout when onStart runs again after a stop.
        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, DELAYED_DISMISS_TIME);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once state is saved the timer is dropped, and onStart posts a fresh 30 seconds.
        mHandler.removeCallbacks(mDismissRunnable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mHandler.removeCallbacks(mDismissRunnable);

        // finish TR069DialogActivity
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:

                if (mFirmwareInterface != null) {
                    mFirmwareInterface.onDownloadAccepted();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (mFirmwareInterface != null) {
                    mFirmwareInterface.onDownloadCanceled();
                }
                break;
            default:
                break;
        }
    }

}
