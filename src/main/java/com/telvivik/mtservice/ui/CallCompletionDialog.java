/*
 * Runs the call-completion prompt as a fragment dialog and reports the user's choice to the
 * application's ASCall through `requestCallCompletion`. `onActivityCreated` fetches that ASCall,
 * and the buttons and the timeout task depend on it. `onStart` posts two Handler tasks, a
 * repeating tone and a one-shot timeout, and `onDestroyView` removes both and stops the tone.
 * Every dismissal finishes the host activity. The number and timeout live only in fields, not in
 * arguments or saved state, so `onCallCompletion` must run before `show()`.
 */
package com.telvivik.mtservice.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.ASCall;
import com.telvivik.mtservice.R;
import com.telvivik.mtservice.utils.ToneManager;

/**
 * Asks whether to keep call completion. Redial requests TYPE_ON and Cancel requests TYPE_OFF.
 * While the dialog is shown, a tone plays every 20 seconds; when the engine's timeout (seconds)
 * passes, TYPE_OFF is requested and the dialog closes.
 */
public class CallCompletionDialog extends DialogFragment {

    private static final String TAG = "CallCompletion";

    /**
     * Codes passed to `requestCallCompletion`.
     */
    private static final int TYPE_OFF = 0;
    private static final int TYPE_ON = 1;

    private ASCall mCall;

    private boolean mIsSystem;
    private boolean mPaused;
    private String mNumber;
    private boolean mIsVideo;
    private int mTimeout;
    /**
     * Bound to the looper of the thread that constructs the fragment, and both tasks run there.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches do not close the dialog; it closes through a button,
        // the timeout, or the activity removing it.
        setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context activity = getActivity();
        ASApplication application = (ASApplication) activity.getApplicationContext();
        mCall = application.getASCall();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(R.string.dialog_call_completion_title);
        // `mNumber` fills the format string. A null number prints as the text "null".
        String message = String.format(getActivity().getString(R.string.dialog_call_completion_update), mNumber);
        builder.setMessage(message);

        builder.setNegativeButton(R.string.dialog_call_completion_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog buttons also dismiss the dialog, so `onDismiss` then finishes the
                // activity.
                mCall.requestCallCompletion(TYPE_OFF);
            }
        });
        builder.setPositiveButton(R.string.dialog_call_completion_redial, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCall.requestCallCompletion(TYPE_ON);

            }
        });
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without these removals `mPromptTask` would keep re-posting itself after the view is
        // gone, and the timeout could still fire.
        mHandler.removeCallbacks(mPromptTask);
        mHandler.removeCallbacks(mTimeoutTask);
        ASApplication app = (ASApplication) getActivity().getApplicationContext();
        ToneManager tm = app.getToneManager();
        tm.stopTone();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first tone plays on the next pass of the main loop. mPromptTask then re-posts itself
        // until onDestroyView removes it. A restart replaces the tasks of the start before it.
        mHandler.removeCallbacks(mPromptTask);
        mHandler.removeCallbacks(mTimeoutTask);
        mHandler.post(mPromptTask);
        // The timeout is in seconds. The long multiply avoids int overflow, for example 10 becomes
        // 10,000 ms.
        mHandler.postDelayed(mTimeoutTask, mTimeout * 1000L);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mCall.requestCallCompletion(TYPE_OFF);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Guards against a dismissal that arrives after the fragment has been detached from the
        // activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onCallCompletion(String number, int count, int timeout){
        mNumber = number;
        mTimeout = timeout;
    }

    private Runnable mTimeoutTask = new Runnable() {

        @Override
        public void run() {
            mCall.requestCallCompletion(TYPE_OFF);
            // The state-loss variant lets the timeout close the dialog even after the activity's
            // state has been saved.
            dismissAllowingStateLoss();
        }
    };

    private Runnable mPromptTask = new Runnable() {

        @Override
        public void run() {
            // When detached, the tone is skipped but the task still reschedules itself below.
            if (getActivity() != null) {
                ASApplication application = (ASApplication) getActivity().getApplicationContext();
                application.getToneManager().playTone(ToneManager.TONE_PROMPT);
            }
            // Next tone in 20,000 ms.
            mHandler.postDelayed(this, 1000 * 20L);
        }
    };
}
