/*
 * Hosts a single input dialog chosen by the launching intent's action: one asks for a file name,
 * the other for a user name and password. Both dialogs reach the host's mASApp through
 * getActivity(). They pass what was typed to requestSendApFileName or requestSendApUsername, or
 * empty strings when the negative button is used. The activity sets no content view, so the dialog
 * fragment is its only visible content.
 */
package com.telvivik.mtservice.update;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telvivik.mtservice.ASApp;
import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.R;

public class AutoProvisionUserInputDialog extends Activity{

    public static final String ACTION_AP_INPUT_FILENAME ="com.telvivik.mtservice.AutoProvisionUserInputDialog.action.INPUT_FILENAME";
    public static final String ACTION_AP_INPUT_USERNAME ="com.telvivik.mtservice.AutoProvisionUserInputDialog.action.INPUT_USERNAME";

    private static final String ACTION_BASE = "com.telvivik.mtservice.AutoProvisionUserInputDialog.action.";

    /**
     * Set in onCreate before any dialog is shown, so the dialogs' button handlers can read it.
     */
    private ASApp mASApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ASApplication app= (ASApplication) getApplicationContext();
        mASApp = app.getASApp();

        String action = getIntent().getAction();
        DialogFragment dialog = null;
        // An action matching neither constant shows no dialog and leaves the activity open without
        // one.
        if (ACTION_AP_INPUT_FILENAME.equals(action)) {
            dialog = new InputFileNameDialog();
        } else if (ACTION_AP_INPUT_USERNAME.equals(action)) {
            dialog = new InputUsernameDialog();
        }
        if (dialog != null) {
            dialog.show(getFragmentManager(), "autoprovision");
        }
    }

    /**
     * Nested class; it reaches mASApp through the hosting activity.
     */
    public static class InputFileNameDialog extends ApInputDialog {

        private EditText mFileNameView;

        @Override
        protected View createView() {
            View view = View.inflate(getActivity(), R.layout.autoprovision_input_filename_layout, null);

            mFileNameView = (EditText) view.findViewById(R.id.autoprovision_filename_input);

            return view;
        }

        @Override
        protected boolean onPositiveButtonClicked() {
            // Casting getActivity() below requires this dialog to be hosted by
            // AutoProvisionUserInputDialog.
            String fileName = mFileNameView.getText().toString();
            // An empty name shows a toast and returns false without sending anything. Whitespace
            // alone counts as non-empty because the text is not trimmed.
            if (TextUtils.isEmpty(fileName)) {
                Toast.makeText(getActivity(), R.string.autoprovision_input_filename_empty, Toast.LENGTH_SHORT).show();
                return false;
            }
            ((AutoProvisionUserInputDialog) getActivity()).mASApp.requestSendApFileName(fileName);
            return true;
        }

        /**
         * Declining still sends a request, with an empty file name.
         */
        @Override
        protected boolean onNegativeButtonClicked() {
            ((AutoProvisionUserInputDialog) getActivity()).mASApp.requestSendApFileName("");
            return true;
        }
    }

    public static class InputUsernameDialog extends ApInputDialog {

        private EditText mUsernameView;
        private EditText mPasswdView;

        @Override
        protected View createView() {
            View view = View.inflate(getActivity(), R.layout.autoprovision_input_username_layout, null);

            mUsernameView = (EditText) view.findViewById(R.id.autoprovision_username_input);
            mPasswdView = (EditText) view.findViewById(R.id.autoprovision_passwd_input);

            return view;
        }

        @Override
        protected boolean onPositiveButtonClicked() {
            // Both fields are trimmed and then sent even if empty; neither field is validated.
            String userName = mUsernameView.getText().toString().trim();
            String password = mPasswdView.getText().toString().trim();
            ((AutoProvisionUserInputDialog) getActivity()).mASApp.requestSendApUsername(userName, password);
            return true;
        }

        /**
         * Declining sends an empty user name and password.
         */
        @Override
        protected boolean onNegativeButtonClicked() {
            ((AutoProvisionUserInputDialog) getActivity()).mASApp.requestSendApUsername("", "");
            return true;
        }
    }

}
