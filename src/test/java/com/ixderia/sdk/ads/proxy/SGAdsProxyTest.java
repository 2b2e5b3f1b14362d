/*
 * Checks how SGAdsProxy routes scene calls, lifecycle calls and plugin events, using the three
 * recording plugins nested below. launchWithTestPlugins reaches the game screen, applies a config
 * that maps four scenes onto three plugin keys whose classes are these nested ones, and then inits
 * ads in the game activity. Every plugin call appends "Name.method" to the shared CALLS list, and
 * initPluginInApplication stores the plugin's listener in LISTENERS. The first test reads back
 * per-plugin call order with callsOf. The second test fires events through a stored listener and
 * checks what reaches the scene callbacks.
 */
package com.ixderia.sdk.ads.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.ixderia.SoulSdk;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGBannerAdsPluginAdapter;
import com.ixderia.sdk.ads.plugin.SGMediaAdsPluginAdapter;
import com.ixderia.sdk.ads.util.Arrays;
import com.lanvalio.minigame.bumper.Host;
import com.soul.sdk.SGProxy;
import com.soul.sdk.plugin.ads.AdsProxy;
import com.soul.sdk.utils.json.KJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SGAdsProxyTest {
    /** Calls the test plugins got, as "Plugin.method". */
    static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());
    /** The listener each test plugin was given, by plugin name. */
    static final Map<String, SGAdsListener> LISTENERS = new HashMap<>();

    /** Launches to the game screen, then applies a config of the test plugins and inits them in the game. */
    static void launchWithTestPlugins() throws Exception {
        // The game activity that launch returns is the context both for applying the config and
        // for initAds.
        Activity game = Host.launch();
        // The config names the plugins by binary class name, so "Outer$Videos" resolves to the
        // nested class.
        String p = SGAdsProxyTest.class.getName();
        // CALLS is static, so it is emptied here before these plugins record anything.
        CALLS.clear();
        // "plugins" maps each key to a class and "scenes" maps each scene to a key. Both reward
        // and reward_again share videos_77. The second test expects the key videos_77 to arrive in
        // the extras as type "videos" and platform "77".
        SGAdsProxy.getInstance().initAdsConfig(game, KJSONObject.createJsonObject("{\"plugins\": {"
                + "\"videos_77\": \"" + p + "$Videos\", \"banners_77\": \"" + p + "$Banner\", \"inters_77\": \"" + p + "$Bare\"},"
                + "\"scenes\": {\"reward\": \"videos_77\", \"reward_again\": \"videos_77\", \"top\": \"banners_77\", \"bare\": \"inters_77\"}}"));
        // Only Videos and Banner record initPluginInActivity in the first test's expected lists;
        // Bare, whose support list is empty, records only initPluginInApplication.
        AdsProxy.getInstance().initAds(game);
    }

    @Test
    public void pluginMethodsAreCalledOnlyWhenSupported_lifecycleReachesEveryPlugin() throws Exception {
        launchWithTestPlugins();
        // Each scene is shown and then hidden once. Videos records one showAds/hideAds pair, from
        // "reward", and Banner records one, from "top". Bare records neither, because it supports
        // no names.
        for (String scene : new String[]{"reward", "top", "bare"}) {
            SoulSdk.showAdsWithScene(scene);
            SoulSdk.hideWithScene(scene);
        }
        // Videos supports isAdsPrepared, so the proxy calls it and passes on its false.
        assertFalse(SoulSdk.isAdsReady("reward")); // the plugin's own answer
        // Bare lists no isAdsPrepared, so the proxy answers true without calling it, and no
        // "Bare.isAdsPrepared" is recorded.
        assertTrue(SoulSdk.isAdsReady("bare")); // no isAdsPrepared: loads when shown
        // onResume and onStop reach all three plugins, even Bare, while onBackPressed and
        // onDestroy reach only Videos, the one plugin listing them.
        SoulSdk.onResume();
        SoulSdk.onStop();
        SoulSdk.onBackPressed();
        SGProxy.getInstance().onDestroy(); // SoulSdk.onDestroy() does this, then ends the process

        // Banner's list has no isAdsPrepared because no readiness check is made on the "top"
        // scene.
        assertEquals(java.util.Arrays.asList("initPluginInApplication", "initPluginInActivity", "showAds", "hideAds",
                "isAdsPrepared", "onResume", "onStop", "onBackPressed", "onDestroy"), callsOf("Videos"));
        assertEquals(java.util.Arrays.asList("initPluginInApplication", "initPluginInActivity", "showAds", "hideAds",
                "onResume", "onStop"), callsOf("Banner"));
        assertEquals(java.util.Arrays.asList("initPluginInApplication", "onResume", "onStop"), callsOf("Bare"));
    }

    @Test
    public void eventsGoOnTheMainThreadToTheSceneShownLast_withACodeEach() throws Exception {
        launchWithTestPlugins();
        final List<String> got = new ArrayList<>();
        // This is the listener the proxy handed Videos at initPluginInApplication; the events
        // below enter the proxy through it.
        SGAdsListener videos = LISTENERS.get("Videos");
        // None of the six expected entries comes from this call, so an event before any show is
        // dropped.
        videos.onExposure(); // nothing shown yet: nobody to tell
        // The "first" callback never shows up in the expected list. Once reward_again is shown on
        // the same plugin, events go only to its callback.
        AdsProxy.getInstance().showWithScene("reward", (code, ext) -> got.add("first " + code));
        // Each entry records the code, the three extras and whether the callback ran on the main
        // looper.
        AdsProxy.getInstance().showWithScene("reward_again", (code, ext) -> got.add(code + " " + describe(ext)
                + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other")));
        // The events are fired from a background thread. Every expected entry ends in " main", so
        // the proxy hands them to the main looper.
        new Thread(() -> {
            videos.onPrepared();
            videos.onPreparedFailed(5);
            videos.onExposure();
            videos.onIncentived();
            videos.onClosed();
            videos.onClicked();
        }).start();
        // await idles the main looper on each pass, which runs the posted callbacks; it gives up
        // after about 5 s.
        assertTrue(Host.await(() -> got.size() == 6));
        // Traced in order: onPrepared gives 6, onPreparedFailed(5) gives 2 (its argument is not
        // the code), onExposure 3, onIncentived 1, onClosed 4 and onClicked 5.
        assertEquals(java.util.Arrays.asList("6 reward_again videos 77 main", "2 reward_again videos 77 main",
                "3 reward_again videos 77 main", "1 reward_again videos 77 main", "4 reward_again videos 77 main",
                "5 reward_again videos 77 main"), got);
    }

    private static String describe(Bundle ext) {
        return ext.getString("adsSencesNameKey") + " " + ext.getString("adsTypeKey") + " " + ext.getString("adsPlatformKey");
    }

    /**
     * Keeps the order of CALLS and strips the "Plugin." prefix, so "Videos.showAds" becomes
     * "showAds". The dot in the prefix keeps "Videos" from matching any other name that merely
     * starts with it.
     */
    private static List<String> callsOf(String plugin) {
        List<String> calls = new ArrayList<>();
        for (String call : CALLS) {
            if (call.startsWith(plugin + ".")) {
                calls.add(call.substring(plugin.length() + 1));
            }
        }
        return calls;
    }

    /** A video plugin supporting every name a non-banner plugin may have; it records each call. */
    public static class Videos extends SGMediaAdsPluginAdapter {
        /**
         * isSupportMethod checks names against this array. Bare's instance initializer runs after
         * this field initializer, so Bare's empty array wins.
         */
        String[] mSupported = {"initAds", "loadAds", "showAds", "hideAds", "isAdsPrepared", "onBackPressed", "onDestroy"};

        /**
         * The prefix is the runtime simple name, so Bare's inherited methods record as "Bare.x",
         * not "Videos.x".
         */
        void call(String method) { CALLS.add(getClass().getSimpleName() + "." + method); }
        @Override public void initPluginInApplication(SGAdsListener l) { LISTENERS.put(getClass().getSimpleName(), l); call("initPluginInApplication"); }
        @Override public void initPluginInActivity(SGAdsListener l) { call("initPluginInActivity"); }
        @Override public boolean isSupportMethod(String methodName) { return Arrays.contain(mSupported, methodName); }
        /**
         * Returning false is what makes isAdsReady("reward") false in the first test.
         */
        @Override public boolean isAdsPrepared() { call("isAdsPrepared"); return false; }
        @Override public void loadAds() { call("loadAds"); }
        @Override public String showAds() { call("showAds"); return ""; }
        @Override public void hideAds() { call("hideAds"); }
        @Override public boolean onBackPressed() { call("onBackPressed"); return false; }
        @Override public void onResume() { call("onResume"); }
        @Override public void onStop() { call("onStop"); }
        @Override public void onDestroy() { call("onDestroy"); }
    }

    /** A plugin supporting no name. */
    public static class Bare extends Videos {
        { mSupported = new String[0]; }
    }

    /** A banner plugin supporting only the banner names; it records each call. */
    public static class Banner extends SGBannerAdsPluginAdapter {
        /**
         * Banner records under a fixed "Banner" prefix through a static method.
         */
        static void call(String method) { CALLS.add("Banner." + method); }
        @Override public void initPluginInApplication(SGAdsListener l) { LISTENERS.put("Banner", l); call("initPluginInApplication"); }
        @Override public void initPluginInActivity(SGAdsListener l) { call("initPluginInActivity"); }
        /**
         * Only banner-style names are supported, yet the first test still sees showAds and hideAds
         * reach Banner. isAdsPrepared, onBackPressed and onDestroy never do.
         */
        @Override public boolean isSupportMethod(String methodName) { return Arrays.contain(new String[]{"initBanner", "loadBanner", "showBanner", "hideBanner"}, methodName); }
        @Override public boolean isAdsPrepared() { call("isAdsPrepared"); return false; }
        @Override public void loadAds() { call("loadAds"); }
        @Override public String showAds() { call("showAds"); return ""; }
        @Override public void hideAds() { call("hideAds"); }
        @Override public boolean onBackPressed() { call("onBackPressed"); return false; }
        @Override public void onResume() { call("onResume"); }
        @Override public void onStop() { call("onStop"); }
        @Override public void onDestroy() { call("onDestroy"); }
    }
}
