/*
 * Shows a modal auto-redial prompt and ties it to the phone's call state. Every intent goes
 * through processIntent: the first one through onCreate, and later ones through onNewIntent.
 * processIntent swaps in a fresh AutoRedialDialog built from the number, count and countdown
 * extras. A call-state listener is registered in onCreate and unregistered in onDestroy; it closes
 * both the dialog and the activity as soon as the phone leaves idle.
 */
package com.telvivik.mtservice.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class AutoRedialActivity extends Activity {

    private static final String TAG = "AutoRedial";

    /**
     * Prefix for the action strings below. processIntent never checks the action and reads only
     * the extras.
     */
    public static final String ACTION_BASE =  "com.telvivik.mtservice.ui.AutoRedialActivity.action.";
    public static final String ACTION_AUTO_REDIAL_ON = ACTION_BASE + "ACTION_AUTO_REDIAL_ON";
    public static final String ACTION_UPDATE_AUTO_REDIAL = ACTION_BASE + "ACTION_UPDATE_AUTO_REDIAL";

    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_TIMEOUT = "timeout";
    public static final String EXTRA_IS_VIDEO = "isVideo";
    public static final String EXTRA_NUMBER = "number";
    /**
     * Countdown in seconds used when EXTRA_TIMEOUT is absent. The dialog decrements it once per
     * second.
     */
    public static final int DEFAULT_INTERVAL = 10;

    /**
     * The dialog on screen, either built by processIntent or recovered after recreation. The
     * call-state listener dismisses it.
     */
    private AutoRedialDialog mDialog;

    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and off-hook both count as leaving idle, so either an incoming call or an
            // active call ends the prompt. Updates reporting idle are ignored.
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                // call state left idle, close the redial prompt
                if (mDialog != null) {
                    // Uses the state-loss variant because this callback can arrive after
                    // onSaveInstanceState, when a plain dismiss would throw.
                    mDialog.dismissAllowingStateLoss();
                }
                finish();
                Log.i(TAG, "Call state changed, dimiss!");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // After recreation the fragment manager has already restored the tagged dialog, so it is
        // reused instead of adding a second one. The original intent is not processed again.
        AutoRedialDialog restored = savedInstanceState != null
                ? (AutoRedialDialog) getFragmentManager().findFragmentByTag("dialog") : null;
        if (restored != null) {
            mDialog = restored;
        } else {
            processIntent(intent);
        }
        TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // The same listener object is passed with LISTEN_NONE in onDestroy to stop updates.
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        // An intent reaching the running instance replaces the open dialog with one built from its
        // extras, which restarts the countdown.
        processIntent(newIntent);
    }

    @Override
    public void onBackPressed() {
        //Disable back key by default!
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        tm.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Each intent replaces the dialog with a new one. The old one is removed, not dismissed,
     * because its dismissal finishes this activity.
     */
    private void processIntent(Intent intent) {
        // show() commits asynchronously, so pending transactions are flushed first. Otherwise a
        // dialog shown for the previous intent could not yet be found by tag and would stay on
        // screen.
        getFragmentManager().executePendingTransactions();
        Fragment previous = getFragmentManager().findFragmentByTag("dialog");
        if (previous != null) {
            getFragmentManager().beginTransaction().remove(previous).commitAllowingStateLoss();
        }
        AutoRedialDialog dialog = new AutoRedialDialog();
        // With no extras the prompt counts down from 10, shows count 1 and has a null number.
        int timeout = intent.getIntExtra(EXTRA_TIMEOUT, DEFAULT_INTERVAL);
        int count = intent.getIntExtra(EXTRA_COUNT, 1);
        String number = intent.getStringExtra(EXTRA_NUMBER);
        // Must happen before show(), because onCreateDialog reads these values when it builds the
        // view.
        dialog.onAutoRedial(number, count, timeout);
        dialog.show(getFragmentManager(), "dialog");
        mDialog = dialog;
    }
}
