/*
 * Robolectric tests of SoulSdk's core jobs, run from the program's start. They check that
 * application start and the game screen's init build the channel SDK through SGProxy and fill its
 * fields from the SDK params. They cover the CP server config before and after the reply, manifest
 * meta-data and version lookups, storage path, notch check, vibration, and the debug switch for
 * logging. SGProxy is a singleton that outlives each test, so tests reset or depend on its cached
 * state.
 */
package com.ixderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;

import com.ixnora.bridge.ChannelSdk;
import com.lanvalio.minigame.bumper.Host;
import com.lanvalio.minigame.bumper.LaunchActivity;
import com.soul.sdk.SGProxy;
import com.soul.sdk.game.channel.BaseChannelSdk;
import com.soul.sdk.utils.json.KJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * The core jobs of SoulSdk, each from the program's start: the game screen calls SoulSdk.init.
 */
@RunWith(RobolectricTestRunner.class)
public class SoulSdkCoreTest {

    /**
     * Reads a private field declared on BaseChannelSdk itself, so owner must be that class or a
     * subclass. A field declared only in the subclass would not be found.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = BaseChannelSdk.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * True when any log line under the tag contains the text, anywhere in the message.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startRunsChannelApplicationProxyAndInitMakesChannelSdk() throws Exception {
        // With a null context, getSDKParamsJSON only returns what is already cached, so this works
        // only because application start has already read the params.
        KJSONObject params = SGProxy.getInstance().getSDKParamsJSON(null);
        // the application start (GameApplication -> ApplicationProxy) gave HyDJ the xiaomi appid
        assertTrue(logged("HyDJ", "init appid=" + params.getJSONObject("xiaomi").getString("appid")));

        LaunchActivity game = Host.launch();

        BaseChannelSdk channel = SGProxy.getInstance().getChannelSdk();
        // The reflection in SGProxy.init must yield the same singleton ChannelSdk.getInstance
        // returns.
        assertSame(ChannelSdk.getInstance(), channel);
        assertSame(game, field(channel, "mActivity"));
        // payEventUrl is copied from the SDK params, while urlNickname has a fixed expected value.
        assertEquals(params.getString("payEventUrl"), field(channel, "payEventUrl"));
        assertEquals("bumper_xiaomi", field(channel, "urlNickname"));
        assertTrue(logged("HyDJ", "onMainActivityCreate LaunchActivity"));
    }

    @Test
    public void cpServerConfigBeforeAndAfterTheServerAnswers() throws Exception {
        Host.startServer();
        LaunchActivity game = Host.launch();
        // as at a fresh start, nothing came from the server yet (Robolectric keeps SGProxy between tests);
        // the game screen's init asks the server, whose answer is handed over on the main looper
        Field kept = SGProxy.class.getDeclaredField("mCpServerConfigJSON");
        kept.setAccessible(true);
        kept.set(SGProxy.getInstance(), null);
        SoulSdk.init(game, false);
        // Right after init the request is still on its worker thread and the answer can only land
        // through the main looper, so nothing is stored yet.
        assertNull(SGProxy.getInstance().getCpServerConfigJSON());
        // Before the answer, the ads config reads 0 and the GZH is not shown.
        assertEquals(0, SoulSdk.getAdsServerConfig());
        assertFalse(SoulSdk.isShowGZH());

        // Runs until the posted answer has been stored and read back as 1.
        assertTrue(Host.await(() -> SoulSdk.getAdsServerConfig() == 1));
        assertTrue(SoulSdk.isShowGZH());
        assertEquals(1, SGProxy.getInstance().getCpServerConfigJSON().optInt("is_show_gzh", 0));

        // a channel that never shows the GZH, whatever the server says
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "oppo");
        // The oppo channel hides the GZH even though the server sent is_show_gzh = 1, and the ads
        // config is unaffected.
        assertFalse(SoulSdk.isShowGZH());
        assertEquals(1, SoulSdk.getAdsServerConfig());
    }

    @Test
    public void getMetaData() throws Exception {
        LaunchActivity game = Host.launch();
        assertEquals("xiaomi", SoulSdk.getMetaData(game, "UMENG_CHANNEL"));
        // A key missing from the manifest meta-data gives null, not an empty string.
        assertNull(SoulSdk.getMetaData(game, "NO_SUCH_KEY"));
    }

    @Test
    public void getVersionName() throws Exception {
        assertEquals("1.0.0", SoulSdk.getVersionName(Host.launch()));
    }

    @Test
    public void getSDCardPath() throws Exception {
        Host.launch();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path is given only while storage is mounted; once it is removed the result is null.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), SoulSdk.getSDCardPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(SoulSdk.getSDCardPath());
    }

    @Test
    public void hasNotchInScreen() throws Exception {
        Host.launch();
        assertFalse(SoulSdk.hasNotchInScreen());
    }

    @Test
    public void vibrate() throws Exception {
        LaunchActivity game = Host.launch();
        // The duration comes in as a string and is parsed to milliseconds: "300" gives 300 ms.
        SoulSdk.vibrate("300");
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void setDebugMode() throws Exception {
        Host.launch();
        // The debug flag is static and outlives this test, so finally switches it back off.
        try {
            SoulSdk.setDebugMode(false);
            SoulSdk.onPause();
            // With debug off, onPause writes no SGSdk log, and with debug on it does.
            assertFalse(logged("SGSdk", "SoulSdk->onPause"));
            SoulSdk.setDebugMode(true);
            SoulSdk.onPause();
            assertTrue(logged("SGSdk", "SoulSdk->onPause"));
        } finally {
            SoulSdk.setDebugMode(false);
        }
    }
}
