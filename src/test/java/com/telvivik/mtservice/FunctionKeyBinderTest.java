/*
 * Checks that the function-key binder passes set and key-down calls to the engine stub with their
 * arguments unchanged. It also checks that a status stored in the stub is read back by key index.
 */
package com.telvivik.mtservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvivik.stubs.UiServiceEngine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionKeyBinderTest {
    @Rule
    public final AppBoot boot = new AppBoot();

    @Test
    public void functionKeyRequestsReachEngineAndStatusComesBack() throws Exception {
        boot.functionKey.setFunctionKey(3, 2, "Alice", "1001", 1, 4, 5);
        assertEquals("requestSetFunctionKey(3, 2, \"Alice\", \"1001\", 1, 4, 5)",
                UiServiceEngine.lastRequest("requestSetFunctionKey").toString());
        boot.functionKey.setKeyDown(3);
        assertEquals("requestSetFunctionKeyDown(3)",
                UiServiceEngine.lastRequest("requestSetFunctionKeyDown").toString());

        // The stub holds this status under index 3, so the lookup for 3 finds it, while index 9
        // has nothing stored and comes back null.
        UiServiceEngine.putFunctionKeyStatus(new FunctionKeyStatus(3, 2, 0, "Alice", "1001", 1, 6, 5));
        FunctionKeyStatus status = boot.functionKey.getFunctionKeyStatus(3);
        assertEquals("1001", status.getNumber());
        assertEquals(6, status.getStatus());
        // Reading a status also sends a request to the engine, carrying the key index.
        assertEquals("requestGetFunctionKeyStatus(3)",
                UiServiceEngine.lastRequest("requestGetFunctionKeyStatus").toString());
        assertNull(boot.functionKey.getFunctionKeyStatus(9));
    }
}
