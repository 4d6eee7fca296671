/*
 * Modal prompt that counts down to an automatic redial and lets the user redial now or cancel. The
 * host passes the number, count and seconds through onAutoRedial before showing it, and
 * onCreateDialog puts them into the view. onStart schedules a one-second tick on the timeout view;
 * when the tick reaches zero it requests a redial and dismisses. Closing the dialog ends in
 * onDismiss, which stops the tick and finishes the host activity.
 */
package com.telvivik.mtservice.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvivik.mtservice.ASApplication;
import com.telvivik.mtservice.ASCall;
import com.telvivik.mtservice.R;

public class AutoRedialDialog extends DialogFragment {

    private static final String TAG = "AutoRedial";

    /**
     * Arguments to requestAutoRedial. The cancel button sends TYPE_OFF, while the redial button,
     * onCancel and the timeout send TYPE_ON.
     */
    private static final int TYPE_OFF = 0;
    private static final int TYPE_ON = 1;

    private TextView mNumberView;
    private TextView mCountView;
    private TextView mTimeoutView;
    /**
     * Set in onActivityCreated. The button handlers and the timeout tick rely on it being set by
     * then.
     */
    private ASCall mCall;

    /**
     * Seconds left. The value -1 means no countdown: it is the state before onAutoRedial and after
     * onDismiss, and it makes the tick stop.
     */
    private int mTimeout = -1;
    private int mCount;
    private String mNumber;
    private boolean mIsSystem;
    // update timeout every second

    private Runnable mShowTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // This guard makes a tick that runs before the view exists, or after onDismiss, do
            // nothing and not repost itself.
            if (mTimeoutView != null && mTimeout >= 0) {
                // Example with a timeout of 3: the first two ticks show 2 and 1, and the third,
                // about three seconds after onStart, reaches 0 and redials.
                mTimeout--;
                // timeout reached, redial
                if (mTimeout == 0) {
                    mCall.requestAutoRedial(TYPE_ON);
                    mTimeoutView.removeCallbacks(this);
                    // The dismissal triggers onDismiss, which finishes the host activity.
                    dismiss();
                } else {
                    mTimeoutView.setText(String.valueOf(mTimeout));
                    mTimeoutView.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and touches outside the dialog cannot close the prompt.
        setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = getActivity();
        // The cast requires the application object to be an ASApplication.
        ASApplication app = (ASApplication) context.getApplicationContext();
        mCall = app.getASCall();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // create view
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(R.string.dialog_auto_redial_title);
        // AlertDialog dismisses itself after a button click, so both buttons also end in
        // onDismiss.
        builder.setNegativeButton(R.string.dialog_auto_redial_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCall.requestAutoRedial(TYPE_OFF);
            }
        });
        builder.setPositiveButton(R.string.dialog_auto_redial_redial, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCall.requestAutoRedial(TYPE_ON);
            }
        });
        View view = View.inflate(getActivity(), R.layout.auto_redial_layout, null);
        mCountView = (TextView)view.findViewById(R.id.auto_redial_count);
        mNumberView = (TextView)view.findViewById(R.id.auto_redial_number);
        mTimeoutView = (TextView)view.findViewById(R.id.auto_redial_timeout);

        mCountView.setText(String.valueOf(mCount));
        mNumberView.setText(mNumber);
        // Shows the starting value. The first tick replaces it one second after onStart.
        mTimeoutView.setText(String.valueOf(mTimeout));

        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeCallbacks();
    }

    @Override
	public void onStart() {
        super.onStart();
        // Removes any tick still queued from an earlier start so that only one chain of ticks
        // runs. This relies on onCreateDialog having set mTimeoutView before onStart.
        removeCallbacks();
        mTimeoutView.postDelayed(mShowTimeoutTask, 1000);
	}

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        mCall.requestAutoRedial(TYPE_ON);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        removeCallbacks();
        if (getActivity() != null) {
            getActivity().finish();
        }
        // Resetting to -1 makes any tick that still runs stop at the guard.
        mTimeout = -1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pauses the countdown while state is saved. A later onStart on this instance resumes it
        // from the current mTimeout.
        removeCallbacks();
    }

    private void removeCallbacks() {
        if (mTimeoutView != null) {
            mTimeoutView.removeCallbacks(mShowTimeoutTask);
        }
    }

    /**
     * Call before show. Count and number are only read when the dialog is built, so a later call
     * changes the countdown but not those labels.
     */
    public void onAutoRedial(String number, int count, int timeout) {
        mNumber = number;
        mCount = count;
        mTimeout = timeout;
    }
}
