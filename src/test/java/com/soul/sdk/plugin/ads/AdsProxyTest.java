/*
 * Drives the ad layer through SoulSdk and AdsProxy and checks which ad screen each scene opens and
 * what each shown ad reports. It also checks which screen follows the splash for a given ads
 * config. Screens are seen through the intents Host records, and reports through the log lines
 * that ShadowLog captures under their tags.
 */
package com.soul.sdk.plugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.ixderia.SoulSdk;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.soulgameally.activitys.CustomRenderNative2IntersActivity;
import com.ixderia.sdk.ads.soulgameally.activitys.Native2IntersActivity;
import com.ixderia.sdk.ads.soulgameally.activitys.Native2SplashActivity;
import com.lanvalio.minigame.bumper.Host;
import com.lanvalio.minigame.bumper.LaunchActivity;
import com.lanvalio.minigame.bumper.LogoActivity;
import com.lanvalio.minigame.bumper.SplashActivity;
import com.soul.sdk.utils.json.KJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsProxyTest {

    @Test
    public void scenesThroughSoulSdk_configuredAndUnknown() throws Exception {
        Host.launch();
        // level_start is a configured scene, so it reports ready, and showing it starts the native
        // interstitial screen.
        assertTrue(SoulSdk.isAdsReady("level_start"));
        SoulSdk.showAdsWithScene("level_start");
        assertEquals(Native2IntersActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        // An unknown scene is not ready. Showing or hiding it starts no screen, and showNativeAds
        // never calls back, so fail() does not run.
        assertFalse(SoulSdk.isAdsReady("no_such_scene"));
        SoulSdk.showAdsWithScene("no_such_scene");
        SoulSdk.hideWithScene("no_such_scene");
        AdsProxy.getInstance().showNativeAds("no_such_scene", appId -> fail());
        assertNull(Host.nextIntent());
    }

    @Test
    public void nativeAds_appIdHandedBack_exposureAndClickReported() throws Exception {
        Host.launch();
        String[] appId = {null};
        // The one-element array lets the lambda write out the app id that the callback hands back
        // for the shop scene.
        AdsProxy.getInstance().showNativeAds("shop", id -> appId[0] = id);
        assertEquals("1107000001", appId[0]);
        assertEquals(CustomRenderNative2IntersActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        SoulSdk.showNativeAds("level_start");
        assertEquals(Native2IntersActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        // Clearing the log before the two reports leaves exactly their lines to count.
        ShadowLog.clear();
        SoulSdk.onNativeAdsExposure();
        SoulSdk.onNativeAdsClick();
        List<String> events = messages("SGAgent");
        // Exposure logs first and click second. Each event names the last scene shown,
        // level_start, along with its ad type and adsNetType=29.
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("onEvent show_ads_success "));
        assertTrue(events.get(1).startsWith("onEvent click_ads "));
        for (String event : events) {
            assertTrue(event, event.contains("sencesName=level_start") && event.contains("adsTypeName=native2inters")
                    && event.contains("adsNetType=29"));
        }
        // Each of the two reports also logs one line under the second tag.
        assertEquals(2, messages("Umeng").size());
    }

    @Test
    public void launchSplashIsTheConfiguredOne_orNone() throws Exception {
        // The plugin entry maps native2splash_29 to a native splash plugin. The first config also
        // names it as the splash; the second leaves the splash out.
        String plugins = "\"plugins\": {\"native2splash_29\": \"com.ixderia.sdk.ads.soulgameally.IxderiaAllyNative2SplashAdsPlugin\"}";
        assertEquals(Native2SplashActivity.class.getName(), screenAfterSplash("{" + plugins + ", \"splash\": \"native2splash_29\"}"));
        assertEquals(LaunchActivity.class.getName(), screenAfterSplash("{" + plugins + "}"));
    }

    @Test
    public void adsCallbackReachesTheGame_onRewardAndOnBannerShown() throws Exception {
        Host.launch();
        ShadowLog.clear();
        SoulSdk.isAdsReady("revive"); // loads the video when it is not loaded yet
        // Running the looper's pending work lets the video load finish before the second readiness
        // check.
        Host.idle();
        assertTrue(SoulSdk.isAdsReady("revive"));
        SoulSdk.showAdsWithScene("revive");
        // Each shown ad sends one callback to the game, logged under Unity. Waiting for each count
        // keeps the video's callback ahead of the banner's.
        assertTrue(Host.await(() -> messages("Unity").size() == 1));
        SoulSdk.showAdsWithScene("home_banner");
        assertTrue(Host.await(() -> messages("Unity").size() == 2));
        // The callback text carries the scene and its ad type: videos for revive, banners for
        // home_banner.
        assertEquals(Arrays.asList("SDKHandler.AdsCallback({\"senceName\":\"revive\",\"adsType\":\"videos\"})",
                "SDKHandler.AdsCallback({\"senceName\":\"home_banner\",\"adsType\":\"banners\"})"), messages("Unity"));
    }

    /** Boots the logo screen, applies the config, and gives the class of the screen the splash screen opens. */
    private static String screenAfterSplash(String config) throws Exception {
        Host.nextIntent();
        Activity logo = Host.start(new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class));
        // The config is applied after the logo screen starts and before the splash screen is
        // followed, so the splash reads this config.
        SGAdsProxy.getInstance().initAdsConfig(logo, KJSONObject.createJsonObject(config));
        assertTrue(Host.follow() instanceof SplashActivity);
        // Polls for up to 100 rounds. Each round moves the looper clock on by 100 ms and sleeps 5
        // ms, about 10,000 ms of looper time in all. It returns null if no screen starts in that
        // time.
        for (int i = 0; i < 100; i++) {
            Intent next = Host.nextIntent();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            Host.idleFor(100);
            Thread.sleep(5);
        }
        return null;
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
