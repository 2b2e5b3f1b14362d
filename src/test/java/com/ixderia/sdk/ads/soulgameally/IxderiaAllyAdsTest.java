/*
 * Drives the ally ad plugins from the game through SoulSdk under Robolectric. Each test follows
 * the activities the program starts with Host and moves the main looper's clock with idleFor. It
 * then checks the screens, the "SGAds" log lines that event() formats, and the
 * "SDKHandler.AdsCallback" lines the game receives. Some tests swap one entry of the static
 * IxderiaAllyBrpNameTool.mCodeList for a class name that does not resolve, so an ad cannot load,
 * and they put it back in finally. config() reads the bundled ads config asset and replaces its
 * "splash" value before initAdsConfig applies it.
 */
package com.ixderia.sdk.ads.soulgameally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ixderia.SoulSdk;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.soulgameally.activitys.CustomRenderNative2IntersActivity;
import com.ixderia.sdk.ads.soulgameally.activitys.CustomRenderNative2SplashActivity;
import com.ixderia.sdk.ads.soulgameally.activitys.Native2IntersActivity;
import com.ixderia.sdk.ads.soulgameally.activitys.Native2SplashActivity;
import com.ixderia.sgads.help.SGListenerObject;
import com.lanvalio.minigame.bumper.Host;
import com.lanvalio.minigame.bumper.LaunchActivity;
import com.lanvalio.minigame.bumper.SplashActivity;
import com.soul.sdk.utils.json.KJSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** Net 29 ads, from the game screen through SoulSdk. The splash plugin's clock is the main looper's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixderia.sdk.ads.soulgameally.IxderiaAllySplashAdsPlugin")
public class IxderiaAllyAdsTest {

    @Before
    public void setUp() {
        SoulSdk.setDebugMode(true);
    }

    @Test
    public void pauseInterstitialRewardsTheGameWhenClosed() throws Exception {
        Host.launch();
        // This scene shows as a Dialog, so it is read through ShadowDialog rather than followed as
        // an activity.
        SoulSdk.showAdsWithScene("pause");
        Host.idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Events 6 and 3 are logged on show, but the game hears nothing until the ad closes.
        assertTrue(log("SGAds").containsAll(List.of(event(6, "inters", "pause"), event(3, "inters", "pause"))));
        assertTrue(adsCallbacks().isEmpty());

        // Dismissing the dialog logs event 4. Only then does the game get a single AdsCallback
        // naming the scene and the ad type.
        ad.dismiss();
        Host.idle();
        assertTrue(log("SGAds").contains(event(4, "inters", "pause")));
        assertEquals(List.of("SDKHandler.AdsCallback({\"senceName\":\"pause\",\"adsType\":\"inters\"})"), adsCallbacks());
    }

    @Test
    public void levelStartNativeExpressInterstitialFillsItsScreen() throws Exception {
        Host.launch();
        SoulSdk.showAdsWithScene("level_start");
        // follow runs the clock in 100 ms steps, for at most 10 s, until the ad screen's intent is
        // queued.
        Activity screen = Host.follow();
        assertTrue(screen instanceof Native2IntersActivity);
        Host.idle();
        // One child in nativeADContainer means the loaded ad view was attached.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.nativeADContainer)).getChildCount());
        // await is needed because the events arrive through background handoffs to the main
        // looper.
        assertTrue(Host.await(() -> log("SGAds").containsAll(
                List.of(event(6, "native2inters", "level_start"), event(3, "native2inters", "level_start")))));

        // shown: the 3 s way out is dropped, the close control is the way out
        Host.idleFor(4000);
        // After 4 s the screen is still open, so once the ad has shown, nothing closes it on a
        // timer.
        assertTrue(!screen.isFinishing());
        View close = screen.findViewById(R.id.closeAd);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(Host.await(() -> log("SGAds").contains(event(4, "native2inters", "level_start"))));
    }

    @Test
    public void nativeInterstitialThatNeverShowsReportsFailureOnce() throws Exception {
        Host.launch();
        // Entry 14 is the class that codeListNamesWhatThePluginsReach checks has loadAD(int).
        String express = IxderiaAllyBrpNameTool.mCodeList[14];
        IxderiaAllyBrpNameTool.mCodeList[14] = "com.qq.e.ads.nativ.Missing"; // the ad cannot load
        try {
            SoulSdk.showAdsWithScene("level_start");
            Activity screen = Host.follow();
            // At 2.9 s the screen is still open; by 3.1 s it is finishing, so the way out fires at
            // 3 s.
            Host.idleFor(2900);
            assertTrue(!screen.isFinishing());
            Host.idleFor(200);
            assertTrue(screen.isFinishing());
            assertTrue(Host.await(() -> log("SGAds").contains(event(2, "native2inters", "level_start"))));
            // Five more seconds pass and the failure count is still 1, so no later path reports
            // the failure again.
            Host.idleFor(5000);
            assertEquals(1, log("SGAds").stream().filter(event(2, "native2inters", "level_start")::equals).count());
        } finally {
            // The array is static and shared by later tests, so the real entry must come back even
            // if an assertion failed.
            IxderiaAllyBrpNameTool.mCodeList[14] = express;
        }
    }

    @Test
    public void shopCustomRenderInterstitialFillsItsViews() throws Exception {
        Host.launch();
        SoulSdk.showAdsWithScene("shop");
        Activity screen = Host.follow();
        assertTrue(screen instanceof CustomRenderNative2IntersActivity);
        Host.idle();
        Object icon = screen.findViewById(R.id.img_logo).getTag(AQuery.TAG_URL);
        Object image = screen.findViewById(R.id.img_poster).getTag(AQuery.TAG_URL);
        assertNotNull(icon);
        assertNotNull(image);
        // Distinct URLs on icon and poster show that each view was bound to its own asset.
        assertTrue(!icon.equals(image));
        assertTrue(((TextView) screen.findViewById(R.id.text_name)).getText().length() > 0);
        assertTrue(((TextView) screen.findViewById(R.id.text_desc)).getText().length() > 0);
        assertTrue(Host.await(() -> log("SGAds").contains(event(3, "customRenderNative2inters", "shop"))));

        View close = screen.findViewById(R.id.closeAd);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(screen.isFinishing());
        assertTrue(Host.await(() -> log("SGAds").contains(event(4, "customRenderNative2inters", "shop"))));
    }

    @Test
    public void eachLaunchSplashOfNet29LeadsToTheGame() throws Exception {
        // Each row pairs a "splash" config value with the screen class SplashActivity must open
        // for it.
        Object[][] splashes = {
                {"splash_29", IxderiaAllySplashActivity.class},
                {"native2splash_29", Native2SplashActivity.class},
                {"customRenderNative2splash_29", CustomRenderNative2SplashActivity.class}};
        Context app = RuntimeEnvironment.getApplication();
        for (Object[] splash : splashes) {
            // LogoActivity applies the config file again: start after it
            SGAdsProxy.getInstance().initAdsConfig(app, config((String) splash[0]));
            // SplashActivity is started directly, skipping LogoActivity, so the swapped config
            // stays in force.
            Host.start(new Intent(app, SplashActivity.class));
            Activity screen = Host.follow();
            assertEquals(splash[1], screen.getClass());
            Host.idle();
            TextView countdown = screen.findViewById(R.id.remainTime);
            // Splashes with no remainTime view are checked for an ad in splash_container. The
            // others are checked for a countdown text that ends in 4 after one second of clock.
            if (countdown == null) {
                assertEquals(1, ((ViewGroup) screen.findViewById(R.id.splash_container)).getChildCount());
            } else {
                Host.idleFor(1000);
                assertEquals(View.VISIBLE, countdown.getVisibility());
                assertEquals("点击可以跳过4", countdown.getText().toString());
            }
            // At 4.5 s of clock nothing has been started yet. follow then runs the clock on until
            // the splash starts the game screen.
            Host.idleFor(3500);
            assertNull(Host.nextIntent());
            assertTrue(Host.follow() instanceof LaunchActivity);
        }
    }

    @Test
    public void nativeSplashesStartTheGameOnceWhenTheAdFailsClosesOrShowsLate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the ad cannot load: the screen moves on at once; its 3 s way out must not start the game again
        String express = IxderiaAllyBrpNameTool.mCodeList[14];
        IxderiaAllyBrpNameTool.mCodeList[14] = "com.qq.e.ads.nativ.Missing";
        try {
            // With the ad unable to load, the screen moves on at once. Counting over 5 s also
            // covers its 3 s timer, which must not add a second start.
            assertEquals(1, gameStarts(splash(app, "native2splash_29"), 5000));
        } finally {
            IxderiaAllyBrpNameTool.mCodeList[14] = express;
        }

        // the ad closes during the countdown
        Activity screen = splash(app, "native2splash_29");
        Host.idleFor(1000);
        ((SGListenerObject) field(screen, "listenerObj")).onClosed();
        assertEquals(1, gameStarts(screen, 6000));

        // the ad shows only after the 3 s way out has started the game
        String nativeAd = IxderiaAllyBrpNameTool.mCodeList[21];
        // The entry is swapped only while the splash is created, so its ad does not load in time.
        // It is restored before the late exposure below.
        IxderiaAllyBrpNameTool.mCodeList[21] = "com.qq.e.ads.nativ.Missing";
        try {
            screen = splash(app, "customRenderNative2splash_29");
        } finally {
            IxderiaAllyBrpNameTool.mCodeList[21] = nativeAd;
        }
        Host.idleFor(3500);
        // By 3.5 s the 3 s way out has started the game and the screen is finishing. That start
        // stays queued, so gameStarts must still count exactly 1 after the late onExposure.
        assertTrue(screen.isFinishing());
        ((SGAdsListener) field(screen, "sgAdsListener")).onExposure();
        assertEquals(1, gameStarts(screen, 6000));
    }

    /** The launch splash screen of the config's splash, after SplashActivity. */
    private static Activity splash(Context app, String splash) throws Exception {
        SGAdsProxy.getInstance().initAdsConfig(app, config(splash));
        Host.start(new Intent(app, SplashActivity.class));
        return Host.follow();
    }

    /** How many times the screen started the game screen within the given time. */
    private static int gameStarts(Activity screen, long millis) {
        // gameStarts drains every queued intent but counts only those naming LaunchActivity, so
        // other screens started in that window don't count.
        Host.idleFor(millis);
        int starts = 0;
        for (Intent intent; (intent = Host.nextIntent()) != null; ) {
            starts += LaunchActivity.class.getName().equals(intent.getComponent().getClassName()) ? 1 : 0;
        }
        assertTrue(screen.isFinishing());
        return starts;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void splashShowsAgainOnlyAfterMoreThanFiveSecondsAway() throws Exception {
        LaunchActivity game = Host.launch();
        SGAdsProxy.getInstance().initAdsConfig(game, config("splash_29"));
        // With importance FOREGROUND the app is still in front, so a 6 s absence shows no splash.
        away(game, true, 6000);   // another of the app's screens came on top
        away(game, false, 3000);  // short absence
        // This is the first return from the background that lasts over 5 s, and it still shows
        // nothing.
        away(game, false, 6000);  // the first return never shows it
        assertNull(Host.nextIntent());

        // The second background return of over 5 s opens the splash.
        away(game, false, 6000);
        Activity splash = Host.follow();
        assertTrue(splash instanceof IxderiaAllySplashActivity);
        Host.idleFor(5000);
        assertTrue(splash.isFinishing());
        // The splash opened from the game finishes within 5 s and starts nothing, so the game
        // screen below it comes back.
        assertNull(Host.nextIntent());
    }

    @Test
    public void codeListNamesWhatThePluginsReach() throws Exception {
        // Each Class.forName, getConstructor or getMethod below throws, and fails the test, if a
        // name in the list no longer resolves to the expected shape. For example, c[1] must have
        // an (Activity, String, String) constructor and a method named c[3] that takes c[4].
        String[] c = IxderiaAllyBrpNameTool.mCodeList;
        Class<?> inters = Class.forName(c[1]);
        inters.getConstructor(Activity.class, String.class, String.class);
        inters.getMethod(c[3], Class.forName(c[4]));
        inters.getMethod(c[5]);
        inters.getMethod(c[6]);
        assertTrue(Class.forName(c[4]).isAssignableFrom(Class.forName(c[2])));
        Class.forName(c[2]).getConstructor(SGListenerObject.class);

        Class.forName(c[11]).getConstructor(Activity.class, ViewGroup.class, String.class, String.class, Class.forName(c[13]));
        assertTrue(Class.forName(c[13]).isAssignableFrom(Class.forName(c[12])));
        Class.forName(c[12]).getConstructor(SGListenerObject.class);

        Class<?> express = Class.forName(c[14]);
        express.getConstructor(Context.class, Class.forName(c[15]), String.class, String.class, Class.forName(c[16]));
        // getDeclaredMethod requires loadAD(int) to be declared on c[14] itself.
        express.getDeclaredMethod("loadAD", int.class);
        Class.forName(c[15]).getConstructor(int.class, int.class);
        assertTrue(Class.forName(c[16]).isAssignableFrom(Class.forName(c[17])));
        Class.forName(c[17]).getConstructor(SGListenerObject.class, ViewGroup.class);

        Class<?> render = Class.forName(c[19]);
        assertTrue(Class.forName(c[20]).isAssignableFrom(render));
        render.getConstructor(SGAdsListener.class, AQuery.class, ViewGroup.class, ImageView.class);
        // c[19] must offer both the 4-argument and the 7-argument constructor.
        render.getConstructor(SGAdsListener.class, AQuery.class, ViewGroup.class, ImageView.class,
                ImageView.class, TextView.class, TextView.class);
        Class.forName(c[21]).getConstructor(Context.class, String.class, String.class, Class.forName(c[20]));
        Class.forName(c[21]).getDeclaredMethod(c[22], int.class);
    }

    /** The game screen stops (the app in the background or not), time passes, and it comes back. */
    private static void away(Activity game, boolean appInForeground, long millis) {
        // The ShadowActivityManager's process list decides whether the code under test sees the
        // app in the foreground (FOREGROUND) or in the background (CACHED).
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(game.getPackageName(), Process.myPid(), null);
        process.importance = appInForeground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(game.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        Instrumentation instrumentation = new Instrumentation();
        // The calls follow the system's order: pause and stop, then the clock runs for the
        // absence, then restart, start and resume.
        instrumentation.callActivityOnPause(game);
        instrumentation.callActivityOnStop(game);
        Host.idleFor(millis);
        instrumentation.callActivityOnRestart(game);
        instrumentation.callActivityOnStart(game);
        instrumentation.callActivityOnResume(game);
    }

    /** The config file with another launch splash. */
    private static KJSONObject config(String splash) throws Exception {
        try (InputStream is = RuntimeEnvironment.getApplication().getAssets().open("ixderia/sg_ads_config.json")) {
            // The modified object is returned by put and chained straight out, so the asset itself
            // is never changed.
            return KJSONObject.createJsonObject(new String(is.readAllBytes(), StandardCharsets.UTF_8)).put("splash", splash);
        }
    }

    private static String event(int code, String type, String scene) {
        // For example, event(4, "inters", "pause") gives "SGAdsProxy event 4 inters_29
        // scene=pause".
        return "SGAdsProxy event " + code + " " + type + "_29 scene=" + scene;
    }

    /** What the game was told of ads. */
    private static List<String> adsCallbacks() {
        return log("Unity").stream().filter(msg -> msg.startsWith("SDKHandler.AdsCallback")).collect(Collectors.toList());
    }

    private static List<String> log(String tag) {
        // Only the message text is kept, so assertions compare whole log messages.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
