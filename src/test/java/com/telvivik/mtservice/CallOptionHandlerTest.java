/*
 * Starts the CallOptionHandler activity with ACTION_CALL intents and checks, through the stub
 * engine's recorded requestMakeCall, how a tel:, sip: or IP target becomes a dial string and which
 * line it goes out on. The line comes from the selected registered line, a choice dialog when
 * several lines are registered and none is selected, a dial-plan entry, a "line" extra, or no line
 * at all. SIP lines are set up as engine config plus register status before the activity is built,
 * because it reads them while starting. Where the lines load in the background, until() polls the
 * main looper; elsewhere the request is expected as soon as setup() returns.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Another app starts CallOptionHandler with ACTION_CALL; the engine plays the SIP lines. */
@RunWith(RobolectricTestRunner.class)
public class CallOptionHandlerTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    /**
     * The register status is set only when registered is true, so a line can be enabled yet left
     * out of the usable lines, as Bob's line is in the dialog test.
     */
    private static void line(int n, String name, boolean registered) {
        UiServiceEngine.putConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP" + n + " Enable Reg", "1");
        UiServiceEngine.putConfig(UiServiceEngine.SIP_MODULE, UiServiceEngine.SIP_LINE_LIST, "SIP" + n + " Display Name", name);
        if (registered) UiServiceEngine.setSipRegisterStatus(n, UiServiceEngine.SIP_REGISTERED);
    }

    private Activity call(String uri) {
        Intent intent = new Intent(Intent.ACTION_CALL, uri == null ? null : Uri.parse(uri));
        // setup() takes the activity through creation and resume, which is where it handles the
        // intent.
        return Robolectric.buildActivity(CallOptionHandler.class, intent).setup().get();
    }

    // The line list loads on an AsyncTask: idle the main looper until its result is in.
    private static void until(BooleanSupplier done) throws InterruptedException {
        // The check runs up to 250 rounds of 20 ms (about five seconds) before the final assertion
        // fails the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<Object> makeCall() {
        UiServiceEngine.Request r = UiServiceEngine.lastRequest("requestMakeCall");
        // Returns the argument list of the latest requestMakeCall, or null when none was recorded.
        return r == null ? null : r.args;
    }

    @Test
    public void telCallGoesOutOnTheSelectedRegisteredLine() throws Exception {
        line(1, "Alice", true);
        UiServiceEngine.setSelectedLine(1);

        Activity activity = call("tel:1234");
        until(() -> makeCall() != null);

        assertEquals(Arrays.<Object>asList("sip1:tel_1234", 0, 0, -1, 1, 0), makeCall());
        assertTrue(activity.isFinishing());
        Intent outgoing = boot.lastBroadcast(Intent.ACTION_NEW_OUTGOING_CALL);
        assertNotNull(outgoing);
        assertEquals("sip1:tel_1234", outgoing.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
    }

    @Test
    public void severalRegisteredLinesAskWhichOneToUse() throws Exception {
        line(1, "Alice", true);
        line(2, "Bob", false);
        line(3, "Carol", true);
        UiServiceEngine.setSelectedLine(0);

        Activity activity = call("sip:200");
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView lines = dialog.findViewById(R.id.line_listview);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals(activity.getString(R.string.call_option_line_name, 1, "Alice"), lines.getAdapter().getItem(0));
        assertEquals(activity.getString(R.string.call_option_line_name, 3, "Carol"), lines.getAdapter().getItem(1));
        assertNull(makeCall());

        lines.performItemClick(null, 1, 1);
        assertEquals(Arrays.<Object>asList("sip3:200", 0, 0, -1, 1, 0), makeCall());
        assertTrue(activity.isFinishing());

        // A dial-plan entry matching the number (2xx on line 3) picks its line without asking.
        String[][] plan = {{"Entry Num", "1"}, {"Number", "2xx"}, {"ApplyToCall", "0"}, {"Line", "3"}};
        // Each dial-plan field is stored under "Item1 " plus its name in the engine's dial plan
        // list.
        for (String[] item : plan) UiServiceEngine.putConfig("TELE CONFIG MODULE", "Dial Plan List", "Item1 " + item[0], item[1]);
        // Clearing the log ensures the next makeCall() result is the dial-plan call, not the
        // earlier sip3:200 one.
        UiServiceEngine.clearRequests();
        call("tel:250");
        until(() -> makeCall() != null);
        assertEquals("sip3:250", makeCall().get(0));
    }

    @Test
    public void lineRulesOfTheCall() throws Exception {
        line(1, "Alice", true);
        line(2, "Bob", true);
        // No selected line (-1): the number goes to the engine without a line.
        call("tel:555");
        // This path makes the request while the activity is set up, so no polling is needed.
        assertEquals("tel_555", makeCall().get(0));

        // A "line" extra calls at once on that line (0x22: SIP line 2), video as asked.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:556"))
                .putExtra("line", 0x22).putExtra("is_video", true);
        Robolectric.buildActivity(CallOptionHandler.class, intent).setup();
        // The third argument is 1 here because of is_video, where the earlier calls had 0.
        assertEquals(Arrays.<Object>asList("sip2:556", 0, 1, -1, 1, 0), makeCall());

        // An IP address is called without a line, in the default dial mode (2: video).
        UiServiceEngine.putConfig("EUI CONFIG MODULE", "Tele Config", "Default Dial Mode", "2");
        UiServiceEngine.setSelectedLine(1);
        call("sip:127.0.0.1");
        assertEquals(Arrays.<Object>asList("127.0.0.1", 0, 1, -1, 1, 0), makeCall());
    }

    @Test
    public void noRegisteredLineOrNoNumberMakesNoCall() throws Exception {
        line(1, "Alice", false);
        UiServiceEngine.setSelectedLine(0);
        Activity activity = call("tel:1234");
        until(() -> ShadowToast.getLatestToast() != null);
        // With the only line unregistered and none selected, the activity shows the no-line toast
        // and finishes without calling.
        assertEquals(activity.getString(R.string.call_option_no_line_registered_for_call), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // An empty tel: number is passed on as it is; no number at all closes the screen before
        // it asks the engine anything.
        UiServiceEngine.setSelectedLine(-1);
        call("tel:");
        assertEquals("tel_", makeCall().get(0));
        UiServiceEngine.clearRequests();
        activity = call(null);
        assertNull(UiServiceEngine.lastRequest("requestGetSelectedLine"));
        assertNull(makeCall());
        assertTrue(activity.isFinishing());
    }
}
