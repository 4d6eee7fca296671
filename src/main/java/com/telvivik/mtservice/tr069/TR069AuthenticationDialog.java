/*
 * Shows a non-cancelable login dialog, prefilled from the hosting activity's intent extras, and
 * reports the result to the authentication callback taken from the application's TR069 manager. A
 * single 50-second handler timer starts in onStart. If it fires, the callback gets a timeout and
 * the dialog is dismissed. Typing pauses the timer and restarts it, and clicking either checkbox
 * restarts it. OK checks the trimmed input before reporting acceptance, Cancel reports
 * cancellation, and every dismissal finishes the hosting activity.
 */
package com.telvivik.mtservice.tr069;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.R;

public class TR069AuthenticationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * These are the ids AlertDialog gives its negative and positive buttons, so onClick can tell
     * the two apart by View.getId().
     */
    private static final int BUTTON_NEGATIVE_ID = android.R.id.button2;
    private static final int BUTTON_POSITIVE_ID = android.R.id.button1;
    /**
     * 50000 ms, so the dialog times out after 50 seconds with no interaction.
     */
    private static final long DELAYED_DISMISS_TIME = 50000;

    /**
     * Intent extra keys that createView reads from the hosting activity's intent to prefill the
     * form.
     */
    public static final String EXTRA_USERNAME = "username";
    public static final String EXTRA_PASSWD = "passwd";
    public static final String EXTRA_SAVE = "save";
    public static final String EXTRA_AUTOLOGIN = "autoLogin";

    /**
     * Bound to the looper of the thread that constructs the fragment, so the timeout runnable runs
     * on that thread.
     */
    private Handler mHandler = new Handler();
    private EditText mNameText;
    private EditText mPasswdText;
    private CheckBox mSaveCheckBox;
    private CheckBox mLoginCheckBox;

    private TR069AuthInterface mAuthInterface;
    private TR069Manager mManager;

    /**
     * Filled by acceptAuth on each OK press, whether or not validation passes.
     */
    private String mUsername;
    private String mPasswd;
    private boolean mSave;
    private boolean mAutoLogin;


    /**
     * If the manager is null, mAuthInterface stays null, and every callback below is guarded for
     * that case.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getActivity();
        ASApplication app = (ASApplication) context.getApplicationContext();
        mManager = app.getTR069Manager();
        if (mManager != null) {
            mAuthInterface = mManager.getAuthentication();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside touches cannot close the dialog, so only the two buttons or the timeout
        // end it.
        setCancelable(false);
    }

    /**
     * Removing before posting leaves exactly one pending timeout, and it restarts the full 50
     * seconds.
     */
    private void delayDialogDismiss() {

        mHandler.removeCallbacks(mDismissRunnable);
        mHandler.postDelayed(mDismissRunnable, DELAYED_DISMISS_TIME);
    }

    private Runnable mDismissRunnable = new Runnable() {

        @Override
        public void run() {
            // notify manager of auth timeout
            if (mAuthInterface != null) {
                // user didn't click any button
                mAuthInterface.onAuthTimeout();
            }
            // dismiss() leads to onDismiss, which cancels the timer and finishes the hosting
            // activity.
            dismiss();
        }
    };



    /**
     * onTextChanged removes the pending timeout and afterTextChanged posts a fresh one, so each
     * edit restarts the 50 seconds with one runnable queued.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // stop the timer
            mHandler.removeCallbacks(mDismissRunnable);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // re-active the timer
            mHandler.postDelayed(mDismissRunnable, DELAYED_DISMISS_TIME);
        }
    };

    private View createView() {

        View v = View.inflate(getActivity(), R.layout.tr069_login_dialog, null);
        // setText further down fires mTextWatcher and posts the timer early, but onStart's
        // delayDialogDismiss replaces that post.
        mNameText = (EditText) v.findViewById(R.id.nameEdit);
        mPasswdText = (EditText) v.findViewById(R.id.passwordEdit);
        mSaveCheckBox = (CheckBox) v.findViewById(R.id.saveLoginPasswd);
        mLoginCheckBox = (CheckBox) v.findViewById(R.id.autoLoginCheck);

        // register text changed watcher
        mNameText.addTextChangedListener(mTextWatcher);
        mPasswdText.addTextChangedListener(mTextWatcher);

        // register save check listener
        mSaveCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                delayDialogDismiss();
            }
        });

        // register auto login check listener
        mLoginCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                delayDialogDismiss();
            }
        });

        // A missing string extra becomes an empty field, and a missing boolean extra leaves its
        // checkbox unchecked.
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            String name = intent.getStringExtra(EXTRA_USERNAME);
            String passwd = intent.getStringExtra(EXTRA_PASSWD);
            boolean save = intent.getBooleanExtra(EXTRA_SAVE, false);
            boolean autoLogin = intent.getBooleanExtra(EXTRA_AUTOLOGIN, false);

            mNameText.setText(name != null ? name : "");
            mPasswdText.setText(passwd != null ? passwd : "");
            mSaveCheckBox.setChecked(save);
            mLoginCheckBox.setChecked(autoLogin);
        }

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(R.string.acs_auth);
        builder.setView(createView());
        // Null listeners here; onStart replaces the button click handlers so that a failed
        // validation can keep the dialog open, which AlertDialog's default handling would dismiss.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, null);

        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The buttons exist only once the dialog has been shown, which is why the listeners are
        // attached in onStart rather than onCreateDialog.
        AlertDialog dialog = (AlertDialog) getDialog();
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        positive.setOnClickListener(this);
        negative.setOnClickListener(this);

        // Starts the timeout each time the fragment starts, including after it is restored.
        delayDialogDismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pending timeout is dropped once state is saved, and onStart posts a new one when the
        // fragment starts again.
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
    public void onClick(View v) {

        switch (v.getId()) {
            case BUTTON_POSITIVE_ID:
                // On invalid input acceptAuth has already shown a toast; the dialog stays open and
                // the 50 seconds restart.
                if (acceptAuth()) {
                    dismiss();
                } else {
                    // reactive the clock
                    delayDialogDismiss();
                }
                break;
            case BUTTON_NEGATIVE_ID:
                if (mAuthInterface != null) {
                    mAuthInterface.onAuthCanceled();
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when both trimmed fields are non-empty and at most 60 characters each, so
     * " admin " becomes "admin" and is accepted, while a 61-character password is rejected with a
     * toast. The checkbox states go to the callback as they are.
     */
    private boolean acceptAuth() {
        boolean ret = false;

        // read the text
        mUsername = mNameText.getText().toString().trim();
        mPasswd = mPasswdText.getText().toString().trim();
        mSave = mSaveCheckBox.isChecked();
        mAutoLogin = mLoginCheckBox.isChecked();

        if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPasswd)) {
            // show toast
            Toast.makeText(getActivity(), R.string.tr069_login_account_empty,
                    Toast.LENGTH_SHORT).show();
        } else if (mUsername.length() > 60 || mPasswd.length() > 60) {
            Toast.makeText(getActivity(), R.string.tips_msg_longinput,
                    Toast.LENGTH_SHORT).show();
        } else {
            ret = true;
            // true if the user accepted to auth
            if (mAuthInterface != null) {
                mAuthInterface.onAuthAccepted(mUsername, mPasswd, mSave, mAutoLogin);
            }
        }

        return ret;
    }
}
