/*
 * Hosts one dialog fragment, chosen by the intent action, and finishes when there is no action or
 * the action is unknown. On first creation it creates the matching fragment and shows it under the
 * tag "dialog". On re-creation it only looks up the fragment the FragmentManager restored, so no
 * second copy is shown. The authentication and firmware dialogs finish this activity when they are
 * dismissed.
 */
package com.telvivik.mtservice.tr069;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * A dummy activity to wrap the TR069 dialogs.
 */
public class TR069DialogActivity extends Activity {

    /**
     * The actions are matched with exact string equality, so senders must use these constants.
     */
    private static final String ACTION_BASE = "com.telvivik.mtservice.tr069" +
            ".TR068LogActivity.action.";

    public static final String ACTION_CHANGE_PASSWORD = ACTION_BASE + "CHANGE_PASSWORD";
    public static final String ACTION_FIRMWARE_CHECK = ACTION_BASE + "FIRMWARE_CHECK";
    public static final String ACTION_FIRMWARE_DOWNLOAD = ACTION_BASE + "FIRMWARE_DOWNLOAD";
    public static final String ACTION_LOGIN = ACTION_BASE + "LOGIN";

    private DialogFragment mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = intent.getAction();
        if (action == null) {
            finish();
        } else {
            // Saved state means the FragmentManager has already restored the dialog, so the action
            // is not checked again.
            if (savedInstanceState != null) {
                mDialog = (DialogFragment) getFragmentManager().findFragmentByTag("dialog");
            } else if (ACTION_LOGIN.equals(action)) {
                mDialog = new TR069AuthenticationDialog();
            } else if (ACTION_CHANGE_PASSWORD.equals(action)) {
                mDialog = new TR069PasswdChangeDialog();
            } else if (ACTION_FIRMWARE_DOWNLOAD.equals(action)) {
                mDialog = new TR069FirmwareDialog();
            } else if (ACTION_FIRMWARE_CHECK.equals(action)) {
                mDialog = new TR069FirmwareCheckDialog();
            }

            if (mDialog != null) {
                if (savedInstanceState == null) {
                    mDialog.show(getFragmentManager(), "dialog");
                }
            } else {
                // Reached for an unknown action, or when no fragment tagged "dialog" was restored.
                finish();
            }
        }
    }
}
