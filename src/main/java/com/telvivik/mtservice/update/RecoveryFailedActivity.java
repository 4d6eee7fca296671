/*
 * Shows one dark-themed alert dialog reporting a failed recovery. The activity is both the cancel
 * listener and the button listener, so it closes itself once the user dismisses the dialog either
 * way.
 */
package com.telvivik.mtservice.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.telvivik.mtservice.R;

/**
 * Dialog Activity telling the user that the recovery has failed.
 */
public class RecoveryFailedActivity
        extends Activity
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // OK dialog box to acknowledge the failed recovery
        Dialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK)
                .setTitle(R.string.recovery_failed_title)
                .setMessage(R.string.recovery_failed_message)
                .setOnCancelListener(this)
                .setNegativeButton(R.string.recovery_failed_ok, this)
                .create();
        dialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling and pressing the single button both end in finish(), so the activity does not
        // stay open behind the closed dialog.
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        finish();
    }
}
