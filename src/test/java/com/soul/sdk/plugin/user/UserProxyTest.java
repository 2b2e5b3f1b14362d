/*
 * Checks that with the exit dialog turned off, exit answers at once through its callback with
 * isExit set to "true".
 */
package com.soul.sdk.plugin.user;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserProxyTest {
    @Test
    public void withoutExitDialogTheGameExitsAtOnce() {
        Map<String, String> got = new HashMap<String, String>();
        try {
            UserProxy.getInstance().setHasExitDialog(false);
            // The callback's map is copied into got, so the assert right after the call sees it.
            UserProxy.getInstance().exit(null, null, got::putAll);
            assertEquals("true", got.get("isExit"));
        } finally {
            // Restores the flag on the shared instance so later tests find the exit dialog on.
            UserProxy.getInstance().setHasExitDialog(true);
        }
    }
}
