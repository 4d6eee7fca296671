/*
 * Hosts one call-completion prompt. Each starting or repeat intent replaces any prompt already
 * shown with a new CallCompletionDialog built from the intent's number, count and timeout extras.
 * The window stays on and shows over the lock screen. The back key is ignored, so the prompt
 * closes only through the dialog; the dialog's dismissal then finishes this activity.
 */
package com.telvivik.mtservice.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class CallCompletionActivity extends Activity {

    public static final String ACTION_BASE = "com.telvivik.mtservice.ui.CallCompletionActiviy.action.";

    public static final String EXTRA_IS_VIDEO = "isVideo";
    public static final String EXTRA_TIMEOUT = "overtime";
    public static final String EXTRA_NUMBER = "number";
    public static final String EXTRA_COUNT = "count";

    public static final String ACTION_CALL_COMPLETION_ON = ACTION_BASE + "ACTION_CALL_COMPLETION_ON";
    public static final String ACTION_UPDATE_CALL_COMPLETION = ACTION_BASE + "ACTION_UPDATE_CALL_COMPLETION";

    /**
     * Seconds used when the intent carries no EXTRA_TIMEOUT. The dialog multiplies this by 1000,
     * so 10 becomes a 10,000 ms delay.
     */
    public static final int DEFAULT_TIMEOUT = 10;
    private CallCompletionDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        Intent intent = getIntent();
        processIntent(intent);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        // `setIntent` is not called, so `getIntent()` still returns the first intent; the new one
        // is passed straight to `processIntent`.
        processIntent(newIntent);
    }

    @Override
    public void onBackPressed() {
        // so user can't cancel
    }

    private void processIntent(Intent intent) {

        // The old prompt is removed, not dismissed, because its dismissal finishes this activity.
        getFragmentManager().executePendingTransactions();
        // Flushing pending transactions first lets this lookup find a dialog whose `show()` was
        // committed but has not run yet.
        Fragment previous = getFragmentManager().findFragmentByTag("dialog");
        if (previous != null) {
            // `commitAllowingStateLoss` lets the replacement go through even after the activity's
            // state has been saved.
            getFragmentManager().beginTransaction().remove(previous).commitAllowingStateLoss();
        }

        mDialog = new CallCompletionDialog();

        int timeout = intent.getIntExtra(EXTRA_TIMEOUT, DEFAULT_TIMEOUT);
        String number = intent.getStringExtra(EXTRA_NUMBER);
        int count = intent.getIntExtra(EXTRA_COUNT, 1);

        // Values must be set before `show()`, because `onCreateDialog` reads the number and
        // `onStart` reads the timeout.
        mDialog.onCallCompletion(number, count, timeout);
        mDialog.show(getFragmentManager(), "dialog");
    }

}
