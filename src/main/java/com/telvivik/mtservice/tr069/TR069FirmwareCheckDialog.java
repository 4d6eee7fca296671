/*
 * Shows a non-cancelable progress dialog while a firmware check runs. It listens for TR069
 * messages from the application's manager only between onStart and onStop. The first of three
 * check results (up to date, checking, or timeout) shows a toast and dismisses the dialog, which
 * finishes the hosting activity. Any other message is ignored. There is no timer here, so the
 * dialog stays until one of those three results arrives.
 */
package com.telvivik.mtservice.tr069;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.R;

public class TR069FirmwareCheckDialog extends DialogFragment implements
        TR069Manager.OnTR069MessageListener {

    private TR069Manager mTR069Manager;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getActivity();
        ASApplication app = (ASApplication) context.getApplicationContext();
        // Used by onStart and onStop, which run after onActivityCreated.
        mTR069Manager = app.getTR069Manager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(),
                android.R.style.Theme_DeviceDefault_Dialog);

        dialog.setTitle(R.string.tr069_firmware_check_title);
        dialog.setMessage(getActivity().getString(R.string.tr069_firmware_check_message));

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on start and released on stop, so no messages arrive while the dialog is
        // stopped.
        mTR069Manager.addOnMessageListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mTR069Manager.releaseOnMessageListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // finish TR069DialogActivity
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onTR069Message(TR069Message message) {

        // Each of the three results dismisses; any other message leaves the progress dialog
        // showing.
        if (TR069Message.FIRMWARE_CHECKING_UPTODATE.isSameAs(message)) {
            showToast(R.string.acs_fireware_check_up_to_date);
            dismiss();
        } else if (TR069Message.FIRMWARE_CHECKING.isSameAs(message)) {
            showToast(R.string.acs_fireware_checking);
            dismiss();
        } else if (TR069Message.FIRMWARE_CHECKING_TIMEOUT.isSameAs(message)) {
            showToast(R.string.acs_fireware_checking_timeout);
            dismiss();
        }
    }

    /**
     * getActivity() is null once the fragment is detached, and then no toast is shown.
     */
    private void showToast(int messageId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
        }
    }
}
