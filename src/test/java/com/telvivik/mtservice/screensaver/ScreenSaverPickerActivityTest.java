/*
 * Robolectric tests for the screen saver picker, which on start shows a titled dialog listing
 * installed packages and returns the chosen package's APK path. setUp installs three fake
 * packages: two share the screen saver user id and one has none, so the list must filter by shared
 * user id. One test checks the rows and the RESULT_OK intent carrying the clicked package's source
 * path. The other checks that cancelling the dialog finishes with RESULT_CANCELED.
 */
package com.telvivik.mtservice.screensaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvivik.mtservice.AppBoot;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreenSaverPickerActivityTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    @Before
    public void setUp() throws Exception {
        install("com.example.aquarium", ScreenSaverPickerActivity.SCREEN_SAVER_UID);
        install("com.example.notes", null);
        install("com.example.clock", ScreenSaverPickerActivity.SCREEN_SAVER_UID);
    }

    /**
     * Builds a minimal PackageInfo whose label is the name from index 12 onward, the part after
     * the shared 12-character prefix, so each row's title can be checked against
     * pkg.substring(12).
     */
    private void install(String name, String sharedUserId) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = name;
        pi.sharedUserId = sharedUserId;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = name;
        pi.applicationInfo.sourceDir = "/data/app/" + name + ".apk";
        pi.applicationInfo.nonLocalizedLabel = name.substring(12);
        shadowOf(boot.app.getPackageManager()).installPackage(pi);
    }

    /**
     * setup() takes the activity through create, start and resume, so the dialog is already
     * showing when this returns.
     */
    private Activity open() {
        return Robolectric.buildActivity(ScreenSaverPickerActivity.class,
                new Intent(boot.app, ScreenSaverPickerActivity.class)).setup().get();
    }

    @Test
    public void listsScreenSaverPackagesAndReturnsTheChosenApk() {
        Activity a = open();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Choose a screen saver", shadowOf(d).getTitle().toString());
        ListView list = d.getListView();
        // Only the two screen saver packages are listed; the package with no shared user id is
        // left out.
        assertEquals(2, list.getAdapter().getCount());
        int clock = -1;
        // Row order is not assumed: each row's package (text2) and label (text1) are checked, and
        // the clock package's position is remembered for the click.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            String pkg = ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
            assertTrue(pkg, pkg.equals("com.example.aquarium") || pkg.equals("com.example.clock"));
            assertEquals(pkg.substring(12), ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            clock = pkg.equals("com.example.clock") ? i : clock;
        }
        // Idling the looper after the click lets the handler set the result and finish the
        // activity.
        list.performItemClick(list.getAdapter().getView(clock, null, list), clock, clock);
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("/data/app/com.example.clock.apk", shadowOf(a).getResultIntent()
                .getStringExtra(ScreenSaverPickerActivity.EXTRA_SCREEN_SAVER_SOURCE));
    }

    @Test
    public void cancelReturnsCanceled() {
        Activity a = open();
        // Cancelling the dialog, as the back key would, must finish the activity without a chosen
        // APK.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
