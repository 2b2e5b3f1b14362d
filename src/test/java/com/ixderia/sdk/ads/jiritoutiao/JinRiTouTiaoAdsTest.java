/*
 * Robolectric tests of ad network 39, driven from the program's start the way the game uses it:
 * through SoulSdk with the config's scene names. Ad results are counted from Unity log lines
 * carrying SDKHandler.AdsCallback and the scene, and loads from the ad SDK's log tag. The cases
 * cover a banner that is reused and refreshed until destroy, an interstitial that rewards only on
 * close, a reward video that needs a new load after each show, and the launch splash that gives
 * way to the game screen.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixderia.SoulSdk;
import com.ixderia.sdk.ads.jiritoutiao.activitys.JinRiTouTiaoSplashActivity;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.lanvalio.minigame.bumper.Host;
import com.lanvalio.minigame.bumper.LaunchActivity;
import com.lanvalio.minigame.bumper.LogoActivity;
import com.lanvalio.minigame.bumper.R;
import com.soul.sdk.SGProxy;
import com.soul.sdk.utils.json.KJSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The net 39 ads, from the program's start, as the game asks for them through SoulSdk with the config's scenes.
 */
@RunWith(RobolectricTestRunner.class)
public class JinRiTouTiaoAdsTest {

    /**
     * Runs before each test so every launch starts its ad plugins from scratch.
     */
    @Before
    public void freshPlugins() {
        // The ad plugins live as long as the sandbox; another config in between makes the next launch create them anew.
        SGAdsProxy.getInstance().initAdsConfig(RuntimeEnvironment.getApplication(), KJSONObject.createJsonObject());
    }

    @Test
    public void bannerShowsInItsContainerHidesAndShowsAgainWithoutNewLoad() throws Exception {
        LaunchActivity game = Host.launch();
        SoulSdk.showAdsWithScene("home_banner");
        // Runs the work posted to the main looper, where the ad is loaded and shown.
        Host.idle();
        View banner = bannerOf(game);
        assertNotNull(banner);
        assertTrue(banner.isShown());
        assertEquals(1, adsCallbacks("home_banner"));

        SoulSdk.hideWithScene("home_banner");
        Host.idle();
        assertFalse(banner.isShown());

        // Showing again after a hide must reuse the same view; the load count below stays at 1.
        SoulSdk.showAdsWithScene("home_banner");
        Host.idle();
        assertSame(banner, bannerOf(game));
        assertTrue(banner.isShown());
        assertEquals(2, adsCallbacks("home_banner"));
        assertEquals(1, logs(TTAdSdk.TAG, "loadBannerAd"));
    }

    @Test
    public void bannerRefreshesEveryTenSecondsOnceAndStopsWhenTheGameEnds() throws Exception {
        Host.launch();
        SoulSdk.showAdsWithScene("home_banner");
        // A second show before the first ad arrives must not start a second refresh timer.
        SoulSdk.showAdsWithScene("home_banner"); // again before the first ad came
        Host.idle();
        int loads = logs(TTAdSdk.TAG, "loadBannerAd");
        // After 10 seconds exactly one more load happens, which would be two if both shows had
        // scheduled a timer.
        Host.idleFor(10000);
        assertEquals(loads + 1, logs(TTAdSdk.TAG, "loadBannerAd"));

        SGProxy.getInstance().onDestroy(); // the game screen's destroy, as SoulSdk.onDestroy hands it on
        // Thirty seconds would mean three more refreshes if the timer had survived destroy.
        Host.idleFor(30000);
        assertEquals(loads + 1, logs(TTAdSdk.TAG, "loadBannerAd"));
    }

    @Test
    public void interstitialShowsAndRewardsOnClose() throws Exception {
        Host.launch();
        SoulSdk.showAdsWithScene("level_end");
        Host.idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());

        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Host.idle();
        // A click on the ad neither closes it nor opens a new dialog, and it gives no callback.
        assertTrue(ad.isShowing());
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertEquals(0, adsCallbacks("level_end"));

        // Only the dismissal reports the result for the scene.
        ad.dismiss();
        Host.idle();
        assertEquals(1, adsCallbacks("level_end"));
    }

    @Test
    public void rewardVideoIsReadyOnceLoadedAndEachShowNeedsANewLoad() throws Exception {
        Host.launch();
        // Not ready right after launch: the load runs only when the looper is idled.
        assertFalse(SoulSdk.isAdsReady("revive"));
        Host.idle();
        assertTrue(SoulSdk.isAdsReady("revive"));

        SoulSdk.showAdsWithScene("revive");
        Host.idle();
        assertEquals(1, adsCallbacks("revive"));
        // Showing uses up the loaded video, and the next idle loads a new one.
        assertFalse(SoulSdk.isAdsReady("revive"));
        Host.idle();
        assertTrue(SoulSdk.isAdsReady("revive"));
    }

    @Test
    public void launchSplashShowsItsAdUntilTimeOverThenTheGame() throws Exception {
        Host.nextIntent();
        Activity screen = Host.start(new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class));
        // Follows each started activity until the splash appears; a null means the chain ended
        // without one, which fails the check below.
        while (screen != null && !(screen instanceof JinRiTouTiaoSplashActivity)) {
            screen = Host.follow();
        }
        assertNotNull(screen);
        // After 3 s the ad view sits in the splash container and no next screen has been started
        // yet.
        Host.idleFor(3000);
        ViewGroup container = screen.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertNull(Host.nextIntent());

        // The next step opens the game screen and finishes the splash.
        assertTrue(Host.follow() instanceof LaunchActivity);
        assertTrue(screen.isFinishing());
    }

    /** The plain ad view in a container added to the game screen's content. */
    private static View bannerOf(Activity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof FrameLayout && ((FrameLayout) child).getChildCount() == 1
                    && ((FrameLayout) child).getChildAt(0).getClass() == View.class) {
                return ((FrameLayout) child).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Counts Unity log lines that contain both the callback marker and the scene name.
     */
    private static int adsCallbacks(String scene) {
        return logs("Unity", "SDKHandler.AdsCallback(", scene);
    }

    /**
     * Counts log items that contain every part. With no parts, every item under the tag counts.
     */
    private static int logs(String tag, String... parts) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            n += all ? 1 : 0;
        }
        return n;
    }
}
