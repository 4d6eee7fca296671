/*
 * Robolectric test that the test activity's start button starts AndroidService and that destroying
 * the activity stops it. The ActivityController holds the activity so the test can click its
 * button and then drive it to destroy, while the shadow application records each service start and
 * stop request.
 */
package com.telvivik.mtservice.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.telvivik.mtservice.AndroidService;
import com.telvivik.mtservice.AppBoot;
import com.telvivik.mtservice.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    @Test
    public void buttonStartsAndroidServiceAndLeavingStopsIt() {
        ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class,
                new Intent(boot.app, TestActivity.class)).setup();
        Button start = c.get().findViewById(R.id.startServiceButton);
        assertEquals("Start service", start.getText().toString());
        start.performClick();
        assertEquals(AndroidService.class.getName(),
                shadowOf(boot.app).getNextStartedService().getComponent().getClassName());
        // The stop request appears only after destroy(), so it is tied to the activity's teardown
        // rather than to the click.
        c.destroy();
        assertEquals(AndroidService.class.getName(),
                shadowOf(boot.app).getNextStoppedService().getComponent().getClassName());
    }
}
