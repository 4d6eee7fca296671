/*
 * Sends confirm-dial events through UiServiceEngine.asCall() and follows each to the screen it
 * starts. It then drives that screen's dialog buttons, countdown, lifecycle and call state, and
 * checks the answer recorded through UiServiceEngine. The confirm helper clears earlier starts,
 * fires the event with number "100" and the values 3 and 2, and pins the start delay at 600 ms.
 * open builds an activity and returns the AlertDialog of its fragment tagged "dialog"; last reads
 * the first argument of the newest request of a name. Type 1 leads to AutoRedialActivity, type 2
 * to CallCompletionActivity, and type 3 to no screen.
 */
package com.telvivik.mtservice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.R;
import com.telvivik.mtservice.utils.ToneManager;
import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.concurrent.TimeUnit;

/** The engine's confirm-dial events (auto redial, call completion) and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialTest {
    /**
     * AppBoot serves as a JUnit rule around each test; boot.app is the application whose started
     * activities the tests read.
     */
    @Rule
    public final AppBoot boot = new AppBoot();

    /** The engine's event, then the screen it starts after its 600 ms delay (null: none). */
    private Intent confirm(int type) {
        // getNextStartedActivity removes one intent per call and returns null when none is left,
        // so this loop empties the queue; otherwise an earlier start would be taken for this
        // event's.
        while (shadowOf(boot.app).getNextStartedActivity() != null) { }
        UiServiceEngine.asCall().onEventConfirmDial(type, "100", 3, 2);
        // Idling 599 ms with nothing started and then 1 ms more pins the delay at exactly 600 ms:
        // a shorter delay fails assertNull, and a longer one makes the return below null.
        ShadowLooper.idleMainLooper(599, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(boot.app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        return shadowOf(boot.app).getNextStartedActivity();
    }

    /**
     * setup() takes the activity through resume, so the fragment's dialog exists; a fragment
     * missing under the tag "dialog" makes this chain throw.
     */
    private static <T extends Activity> AlertDialog open(Class<T> cls, Intent intent) {
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        return (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog")).getDialog();
    }

    /**
     * Unboxes the first argument of the newest request of that name; a missing request throws
     * here, so the tests check absence with lastRequest directly.
     */
    private static int last(String request) {
        return (Integer) UiServiceEngine.lastRequest(request).arg(0);
    }

    @Test
    public void autoRedialEventOpensTheCountdownAndRedialTurnsItOn() {
        Intent intent = confirm(1);
        assertEquals(AutoRedialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("100", intent.getStringExtra("number"));
        assertEquals(3, intent.getIntExtra("timeout", 0));
        assertEquals(2, intent.getIntExtra("count", 0));

        // The dialog shows the number and count as sent and starts the countdown at the timeout of
        // 3; one second of looper time brings it to 2.
        AlertDialog dialog = open(AutoRedialActivity.class, intent);
        assertEquals("100", ((TextView) dialog.findViewById(R.id.auto_redial_number)).getText().toString());
        assertEquals("2", ((TextView) dialog.findViewById(R.id.auto_redial_count)).getText().toString());
        TextView timeout = dialog.findViewById(R.id.auto_redial_timeout);
        assertEquals("3", timeout.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", timeout.getText().toString());

        // Redial answers requestAutoRedial with 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, last("requestAutoRedial"));
    }

    @Test
    public void autoRedialCancelTurnsItOffTheCountdownEndTurnsItOnACallClosesIt() {
        Intent intent = confirm(1);
        // Cancel answers with 0.
        open(AutoRedialActivity.class, intent).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, last("requestAutoRedial"));

        // Cleared so that the countdown's answer cannot be confused with the 0 sent by cancel.
        UiServiceEngine.clearRequests();
        AlertDialog dialog = open(AutoRedialActivity.class, intent);
        // With timeout 3, nothing is sent after 2 seconds, and the third second sends 1, closes
        // the dialog and finishes its activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(UiServiceEngine.lastRequest("requestAutoRedial"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, last("requestAutoRedial"));
        assertTrue(!dialog.isShowing() && dialog.getOwnerActivity().isFinishing());

        // A call starting closes the prompt.
        Activity activity = Robolectric.buildActivity(AutoRedialActivity.class, intent).setup().get();
        // Setting the off-hook state through the TelephonyManager shadow reaches the activity's
        // call-state listener, which must finish it with no looper idle in between.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(activity.isFinishing());

        // A confirm type the code does not know opens nothing.
        assertNull(confirm(3));
    }

    @Test
    public void callCompletionEventOpensThePromptItsButtonsAndTimeoutAnswerTheEngine() {
        // For type 2 the same 3 arrives as overtime rather than timeout.
        Intent intent = confirm(2);
        assertEquals(CallCompletionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("100", intent.getStringExtra("number"));
        assertEquals(3, intent.getIntExtra("overtime", 0));
        assertEquals(2, intent.getIntExtra("count", 0));

        AlertDialog dialog = open(CallCompletionActivity.class, intent);
        TextView message = dialog.findViewById(android.R.id.message);
        // The message is dialog_call_completion_update formatted with the number.
        assertEquals(boot.app.getString(R.string.dialog_call_completion_update, "100"), message.getText().toString());
        UiServiceEngine.clearRequests();
        // With overtime 3 the prompt answers on its own: nothing at 2 seconds, then 0 with the
        // dialog closed and the screen finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(UiServiceEngine.lastRequest("requestCallCompletion"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, last("requestCallCompletion"));
        assertTrue(!dialog.isShowing() && dialog.getOwnerActivity().isFinishing());

        // Each open builds a new activity from the same intent; positive answers 1 and negative 0.
        open(CallCompletionActivity.class, intent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, last("requestCallCompletion"));

        open(CallCompletionActivity.class, intent).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, last("requestCallCompletion"));

        // A second event replaces the prompt; the screen stays open.
        ActivityController<CallCompletionActivity> screen = Robolectric.buildActivity(CallCompletionActivity.class, intent).setup();
        // The first dialog is kept so the test can check it is dismissed once a second event with
        // number "200" arrives.
        AlertDialog first = (AlertDialog) ((DialogFragment) screen.get().getFragmentManager().findFragmentByTag("dialog")).getDialog();
        // newIntent delivers the event to the live activity instead of building a new one, so the
        // same screen must swap its dialog and stay open.
        screen.newIntent(new Intent(intent).putExtra("number", "200"));
        ShadowLooper.idleMainLooper();
        dialog = (AlertDialog) ((DialogFragment) screen.get().getFragmentManager().findFragmentByTag("dialog")).getDialog();
        assertTrue(!first.isShowing() && dialog.isShowing() && !screen.get().isFinishing());
        message = dialog.findViewById(android.R.id.message);
        assertEquals(boot.app.getString(R.string.dialog_call_completion_update, "200"), message.getText().toString());
    }

    @Test
    public void callCompletionPromptKeepsOneToneThroughARestartAndTimesOutWhileStopped() {
        // Overtime is raised to 60 so the prompt outlasts the 20-second tone interval and the
        // restart below.
        Intent intent = confirm(2).putExtra("overtime", 60);
        ActivityController<CallCompletionActivity> screen = Robolectric.buildActivity(CallCompletionActivity.class, intent).setup();
        // Screen off and on: still one prompt tone every 20 seconds.
        screen.pause().stop().restart().start().resume();
        // The main looper and the ToneManager thread are idled before reset, so tones from the
        // restart are cleared and the count covers only the next 20 seconds.
        ShadowLooper.idleMainLooper();
        AppBoot.idleThread(ToneManager.TAG);
        ShadowToneGenerator.reset();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        AppBoot.idleThread(ToneManager.TAG);
        // One tone in 20 seconds: a restart that started a second tone timer would make this two.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

        // The timeout passes while the stopped screen has saved its state: the prompt still ends.
        screen.pause().saveInstanceState(new Bundle()).stop();
        // Another 60 seconds takes the clock past the 60-second overtime; the answer 0 and
        // finishing must still come while the activity is stopped with saved state.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(0, last("requestCallCompletion"));
        assertTrue(screen.get().isFinishing());
    }
}
