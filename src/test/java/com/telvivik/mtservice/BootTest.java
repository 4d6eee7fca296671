/*
 * Boots the app through the AppBoot rule under Robolectric and checks what startup leaves behind.
 * The checks cover the preferences file's permissions, the settings, call and function-key
 * binders, the services published in ServiceManager, the boot-complete broadcast and the profile
 * pushed to the stubbed UiServiceEngine. The second test stores a preference, clears the engine's
 * recorded requests and then sends the UIS start intent, so any setDND request seen afterwards
 * answers that intent rather than the boot.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.os.ServiceManager;

import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    @Test
    public void bootBringsUpServiceBindersAndPublishedServices() throws Exception {
        // The default profile is copied readable by other apps, and not writable by them.
        Thread.sleep(1000);  // chmod runs as a process of its own
        // The file checked lives under the app's data directory, so the copy must be finished
        // before the permission bits are read.
        Path prefs = Paths.get(boot.app.getApplicationInfo().dataDir, "shared_prefs", "asconfig_preferences.xml");
        assertFalse(Files.getPosixFilePermissions(prefs).contains(PosixFilePermission.OTHERS_WRITE));
        assertNotNull(boot.service);
        // The setter is expected to answer 0, and the getter must then return the same address.
        assertEquals(0, boot.settings.setWanStaticIP("10.1.2.3"));
        assertEquals("10.1.2.3", boot.settings.getWanStaticIP());
        assertEquals(0, boot.call.getAllCallInfos().length);
        // Only the request sent to the engine is checked here, not the returned status.
        boot.functionKey.getFunctionKeyStatus(0);
        assertNotNull(UiServiceEngine.lastRequest("requestGetFunctionKeyStatus"));

        // Passing the name as the assertion message tells which service was not registered.
        for (String name : new String[] {"telvivik_config", "telvivik_sip", "telvivik_dsskey", "callmanager", "phone"}) {
            assertNotNull(name, ServiceManager.getService(name));
        }
        assertNotNull(boot.lastBroadcast(AndroidService.ACTION_AS_BOOT_COMPLETE));

        // the shipped profile's forward style 3 is engine type 0; the code's fallback "0" would give 1
        UiServiceEngine.Request forward = AppBoot.awaitRequest("setCallForward");
        assertNotNull(forward);
        assertEquals(0, forward.arg(1));
    }

    @Test
    public void uisStartPushesStoredProfileToEngine() throws Exception {
        boot.app.getSharedPreferences("asconfig_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("DND", true).commit();
        // Clearing here drops the boot-time requests, so the setDND found next was sent in answer
        // to the start intent.
        UiServiceEngine.clearRequests();

        boot.send(new Intent(AndroidService.ACTION_UIS_START));

        UiServiceEngine.Request dnd = AppBoot.awaitRequest("setDND");
        assertNotNull(dnd);
        // The stored true arrives at the engine as the integer 1.
        assertEquals(1, dnd.arg(0));
    }
}
