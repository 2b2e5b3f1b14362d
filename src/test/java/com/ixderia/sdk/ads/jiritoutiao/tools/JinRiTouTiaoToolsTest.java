/*
 * Checks two tools from the ad network 39 module: TTAdManagerHolder starts the ad SDK once and
 * returns the same manager whatever appId comes later, and DensityUtil.dp2px scales by screen
 * density and rounds.
 */
package com.ixderia.sdk.ads.jiritoutiao.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JinRiTouTiaoToolsTest {

    @Test
    public void holderStartsTheSdkOnceAndKeepsItsManager() {
        Context app = RuntimeEnvironment.getApplication();
        TTAdManager manager = TTAdManagerHolder.getInstance(app, "5010001");
        // The number of SDK log lines after the first start; a second start would add more.
        int starts = ShadowLog.getLogsForTag(TTAdSdk.TAG).size();
        // A different appId on the second call is ignored: the first manager comes back and
        // nothing new is logged.
        assertSame(manager, TTAdManagerHolder.getInstance(app, "5010002"));
        assertEquals(starts, ShadowLog.getLogsForTag(TTAdSdk.TAG).size());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dp2pxScalesByDensityAndRounds() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(480, DensityUtil.dp2px(app, 320));
        assertEquals(2, DensityUtil.dp2px(app, 1));
    }
}
