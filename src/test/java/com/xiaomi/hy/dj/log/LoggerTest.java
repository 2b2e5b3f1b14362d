/*
 * Checks that Logger writes nothing while disabled and writes once enabled: debug under the
 * caller's tag, log under the tag Logger.
 */
package com.xiaomi.hy.dj.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    /**
     * Turning logging off after each test keeps the enabled static state from carrying into other
     * tests.
     */
    @After
    public void disable() {
        Logger.setEnabled(false);
    }

    @Test
    public void logsOnlyOnceEnabled() {
        // Disabling here keeps the first half from depending on earlier state.
        Logger.setEnabled(false);
        Logger.debug("LoggerTest", "hidden");
        Logger.error("LoggerTest", "hidden");
        assertTrue(ShadowLog.getLogsForTag("LoggerTest").isEmpty());

        Logger.setEnabled(true);
        Logger.debug("LoggerTest", "shown");
        Logger.log("shown too");
        assertEquals("shown", ShadowLog.getLogsForTag("LoggerTest").get(0).msg);
        assertEquals("shown too", ShadowLog.getLogsForTag("Logger").get(0).msg);
    }
}
