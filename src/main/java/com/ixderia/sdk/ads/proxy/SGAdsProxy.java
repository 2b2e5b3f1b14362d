/*
 * Singleton that loads the ad config from assets, creates each configured plugin by reflection and
 * routes game calls by scene. A scene name maps through the config's "scenes" object to a
 * "type_platform" key, and that key picks the plugin in mPlugins. The expected order is
 * initAdsConfig, then initAds with the game activity, then show, hide and isReady calls plus
 * lifecycle forwarding. Each plugin is wrapped in AdsPlugin, which acts as the plugin's listener
 * and sends its events, tagged with scene, type and platform, to the callback of the last scene
 * shown on it.
 */
package com.ixderia.sdk.ads.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixderia.analytics.SGAgent;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGAdsPluginAdapter;
import com.ixderia.sdk.ads.plugin.SGBannerAdsPluginAdapter;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sgsdkproject.sgtool.SGLog;
import com.soul.sdk.plugin.ads.ISGAdsCallback;
import com.soul.sdk.utils.json.KJSONObject;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告框架：读取 assets/ixderia/sg_ads_config.json（plugins {"类型_平台": 插件类}、splash、scenes {场景: "类型_平台"}、
 * 各广告 id），创建插件，按场景展示/隐藏，把插件事件回调给展示该场景的一方，转发生命周期，上报统计。
 */
public class SGAdsProxy {
    private static final String CONFIG_FILE = "ixderia/sg_ads_config.json";

    /** 回调给游戏的事件码 */
    private static final int CODE_INCENTIVED = 1;
    private static final int CODE_PREPARED_FAILED = 2;
    private static final int CODE_EXPOSURE = 3;
    private static final int CODE_CLOSED = 4;
    private static final int CODE_CLICKED = 5;
    private static final int CODE_PREPARED = 6;

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static SGAdsProxy mInstance;

    /**
     * Parsed asset file, kept so the file is read only until one read succeeds; it stays null
     * after a failed read.
     */
    private KJSONObject mFileConfig;
    /**
     * Config currently applied; the identity check against it stops plugins from being re-created
     * for the same object.
     */
    private KJSONObject mConfig;
    private Context mApplicationContext;
    /**
     * Last activity passed to initAdsConfig or initAds; plugins can fetch it through getActivity.
     */
    private Activity mActivity;
    /** "类型_平台" -> 插件 */
    private Map<String, AdsPlugin> mPlugins = new LinkedHashMap<>();

    private SGAdsProxy() {
    }

    public static synchronized SGAdsProxy getInstance() {
        if (mInstance == null) {
            mInstance = new SGAdsProxy();
        }
        return mInstance;
    }

    /**
     * 读取广告配置文件（只读一次）并应用
     */
    public void initAdsConfig(Context context) {
        if (mFileConfig == null) {
            // Any failure, such as a missing asset or bad JSON, is logged and leaves mFileConfig
            // null, so the next call tries the read again.
            try {
                InputStream is = context.getAssets().open(CONFIG_FILE);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                mFileConfig = KJSONObject.createJsonObject(new String(buffer, "utf-8"));
            } catch (Exception e) {
                SGLog.e(AnalyseConstant.SGADSLOGTAG, "SGAdsProxy::initAdsConfig() read " + CONFIG_FILE + " fail: " + e);
            }
            // Without a config nothing is applied, and the plugins that already exist stay as they
            // were.
            if (mFileConfig == null) {
                return;
            }
        }
        initAdsConfig(context, mFileConfig);
    }

    /**
     * 应用一份广告配置：记下上下文，并为这份配置创建一次其中的每个插件
     */
    public void initAdsConfig(Context context, KJSONObject config) {
        // The context is refreshed on every call, even when the config is unchanged and the method
        // returns early below.
        mApplicationContext = context.getApplicationContext();
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        // The same object means its plugins already exist; a different object with equal content
        // still rebuilds all of them.
        if (config == mConfig) {
            return;
        }
        mConfig = config;
        // Built in a new map and swapped in at the end, keeping the order that keys() returns; the
        // old map stays in use until the swap.
        Map<String, AdsPlugin> plugins = new LinkedHashMap<>();
        KJSONObject pluginClasses = config.getJSONObject("plugins");
        // A config with no "plugins" object gives an empty iterator and leaves mPlugins empty.
        Iterator<String> keys = pluginClasses == null ? Collections.<String>emptyIterator() : pluginClasses.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String className = pluginClasses.getString(key);
            try {
                // Each plugin needs a public no-arg constructor. A bad class name, a missing
                // constructor or a class that is not a SGAdsPluginAdapter is logged and skipped,
                // and the other plugins still load.
                SGAdsPluginAdapter plugin = (SGAdsPluginAdapter) Class.forName(className).getConstructor().newInstance();
                AdsPlugin adsPlugin = new AdsPlugin(key, plugin);
                plugins.put(key, adsPlugin);
                // The plugin is put into the map before this call, so a plugin whose
                // initPluginInApplication throws stays in the map even though the failure is
                // logged.
                plugin.initPluginInApplication(adsPlugin);
            } catch (Exception e) {
                SGLog.e(AnalyseConstant.SGADSLOGTAG, "SGAdsProxy::initAdsConfig() create " + className + " fail: " + e);
            }
        }
        // Replaces the whole set; plugins from the previous config are no longer reached by any
        // method here.
        mPlugins = plugins;
    }

    /**
     * 在游戏 Activity 中初始化各插件
     */
    public void initAds(Activity activity) {
        // A plugin receives initPluginInActivity only if it reports initBanner or initAds support,
        // depending on its kind.
        mActivity = activity;
        for (AdsPlugin adsPlugin : mPlugins.values()) {
            if (adsPlugin.supports("init")) {
                adsPlugin.plugin.initPluginInActivity(adsPlugin);
            }
        }
    }

    /**
     * @return 配置中 key 的值，没有时为 null
     */
    public String getString(String key) {
        // Before any config is applied, every key reads as null.
        return mConfig == null ? null : mConfig.getString(key, null);
    }

    /**
     * @return 最后交给广告框架的 Activity
     */
    public Activity getActivity() {
        return mActivity;
    }

    public Context getAdsApplicationContext() {
        return mApplicationContext;
    }

    /**
     * 上报统计事件：sceneData 与 info 合并后报给 SGAgent 和友盟
     */
    public void reportAnalyse(String event, String umengEvent, Map<String, String> sceneData, Map<String, String> info) {
        // The later putAll wins, so an entry in info overrides an entry in sceneData that has the
        // same key.
        Map<String, String> data = new HashMap<>();
        if (sceneData != null) {
            data.putAll(sceneData);
        }
        if (info != null) {
            data.putAll(info);
        }
        // The same merged map goes to both analytics calls.
        SGAgent.onEvent(event, data);
        MobclickAgent.onEvent(mApplicationContext, umengEvent, data);
    }

    /**
     * @return 场景配置的 "类型_平台"，未配置的场景为 null
     */
    public String getSceneAdsKey(String scene) {
        KJSONObject scenes = mConfig == null ? null : mConfig.getJSONObject("scenes");
        return scenes == null ? null : scenes.getString(scene, null);
    }

    /**
     * @return 配置的开屏插件的开屏页类名，没有配置开屏时为 null
     */
    public String getSplashClass() {
        // The config's "splash" value names a plugin key, for example "splash_x". When the value
        // is missing the key is null, the lookup finds nothing and the result is null.
        AdsPlugin adsPlugin = mPlugins.get(getString("splash"));
        return adsPlugin == null ? null : adsPlugin.plugin.getSplashClass();
    }

    /**
     * 展示场景的广告，该插件之后的事件回调给 callback
     */
    public void showWithScene(final String scene, final ISGAdsCallback callback) {
        // The scene is looked up on the caller's thread; an unknown scene or an unconfigured
        // plugin makes the call do nothing, and the callback never hears back.
        final AdsPlugin adsPlugin = getScenePlugin(scene);
        if (adsPlugin == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Set on the main thread just before showing, so events the plugin sends from now
                // on reach this scene's callback; showing another scene on the same plugin
                // redirects them.
                adsPlugin.scene = scene;
                adsPlugin.callback = callback;
                Map<String, String> analyseData = new HashMap<>();
                analyseData.put(AnalyseConstant.SENCES_NAME, scene);
                // Each show gets a new analytics map holding only the scene name.
                adsPlugin.plugin.setAnalyseData(analyseData);
                // The scene and callback are recorded even when the plugin does not support show,
                // so its later events still reach this callback.
                if (adsPlugin.supports("show")) {
                    adsPlugin.plugin.showAds();
                }
            }
        });
    }

    public void hideWithScene(String scene) {
        final AdsPlugin adsPlugin = getScenePlugin(scene);
        // Unlike show, support is checked here on the calling thread before posting.
        if (adsPlugin == null || !adsPlugin.supports("hide")) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adsPlugin.plugin.hideAds();
            }
        });
    }

    /**
     * @return 场景的广告是否可展示；不提供 isAdsPrepared 的插件在展示时才加载，视为可展示
     */
    public boolean isReady(String scene) {
        AdsPlugin adsPlugin = getScenePlugin(scene);
        if (adsPlugin == null) {
            return false;
        }
        // isAdsPrepared is a full method name rather than an action, so it is checked without the
        // Banner or Ads suffix.
        if (adsPlugin.plugin.isSupportMethod("isAdsPrepared")) {
            return adsPlugin.plugin.isAdsPrepared();
        }
        return true;
    }

    /**
     * onResume and onStop reach every plugin without a check because the base class gives them
     * no-op defaults; onBackPressed and onDestroy are gated on isSupportMethod.
     */
    public void onResume() {
        for (AdsPlugin adsPlugin : mPlugins.values()) {
            adsPlugin.plugin.onResume();
        }
    }

    public void onStop() {
        for (AdsPlugin adsPlugin : mPlugins.values()) {
            adsPlugin.plugin.onStop();
        }
    }

    public void onBackPressed() {
        for (AdsPlugin adsPlugin : mPlugins.values()) {
            if (adsPlugin.plugin.isSupportMethod("onBackPressed")) {
                // The return value is ignored, so every supporting plugin gets the back key even
                // after one of them has handled it.
                adsPlugin.plugin.onBackPressed();
            }
        }
    }

    public void onDestroy() {
        for (AdsPlugin adsPlugin : mPlugins.values()) {
            if (adsPlugin.plugin.isSupportMethod("onDestroy")) {
                adsPlugin.plugin.onDestroy();
            }
        }
    }

    private AdsPlugin getScenePlugin(String scene) {
        String key = getSceneAdsKey(scene);
        return key == null ? null : mPlugins.get(key);
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main thread the work runs inline and finishes before this returns; from other
        // threads it is posted and runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * 一个配置的插件和它的事件监听：事件回调给最后在该插件上展示的场景的 callback（在主线程）
     */
    private static class AdsPlugin implements SGAdsListener {
        final SGAdsPluginAdapter plugin;
        final String type;
        final String net;
        /**
         * Volatile because show writes these on the main thread, while send reads them on whatever
         * thread the plugin reports from.
         */
        volatile String scene;
        volatile ISGAdsCallback callback;

        /**
         * Splits at the last underscore: "reward_video_x" gives type reward_video and net x, and a
         * key with no underscore becomes the whole type with an empty net.
         */
        AdsPlugin(String key, SGAdsPluginAdapter plugin) {
            this.plugin = plugin;
            int split = key.lastIndexOf('_');
            this.type = split < 0 ? key : key.substring(0, split);
            this.net = split < 0 ? "" : key.substring(split + 1);
        }

        /**
         * @param action init / load / show / hide
         */
        boolean supports(String action) {
            // Banner plugins name their actions with Banner and other plugins with Ads, so
            // supports("show") asks for showBanner or showAds.
            String suffix = plugin instanceof SGBannerAdsPluginAdapter ? "Banner" : "Ads";
            return plugin.isSupportMethod(action + suffix);
        }

        private void send(final int code) {
            // Copied to locals so the posted runnable reports the scene and callback as they were
            // at event time, even if a later show changes them before it runs.
            final String scene = this.scene;
            final ISGAdsCallback callback = this.callback;
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "SGAdsProxy event " + code + " " + type + "_" + net + " scene=" + scene);
            // Events that arrive before any show have no callback and are only logged.
            if (callback == null) {
                return;
            }
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Bundle ext = new Bundle();
                    ext.putString("adsSencesNameKey", scene);
                    ext.putString("adsTypeKey", type);
                    ext.putString("adsPlatformKey", net);
                    callback.onCallback(code, ext);
                }
            });
        }

        @Override
        public void onPrepared() {
            send(CODE_PREPARED);
        }

        @Override
        public void onPreparedFailed(int error) {
            // The error value is dropped, so the game receives only the code.
            send(CODE_PREPARED_FAILED);
        }

        @Override
        public void onExposure() {
            send(CODE_EXPOSURE);
        }

        @Override
        public void onIncentived() {
            send(CODE_INCENTIVED);
        }

        @Override
        public void onClosed() {
            send(CODE_CLOSED);
        }

        @Override
        public void onClicked() {
            send(CODE_CLICKED);
        }
    }
}
