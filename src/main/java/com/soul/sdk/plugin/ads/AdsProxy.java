/*
 * Game-facing ad facade, a lazily created singleton that forwards init, show, hide and readiness
 * calls to SGAdsProxy. Native ads get extra handling: showNativeAds remembers the scene and hands
 * the string stored under the scene's ads key to the listener, and the later exposure and click
 * calls report analytics for that remembered scene. Only the last scene that had an ads key is
 * kept, so reports refer to it, and nothing is reported before the first such show.
 */
package com.soul.sdk.plugin.ads;

import android.app.Activity;
import android.content.Context;

import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏使用的广告接口，交给 SGAdsProxy 完成
 */
public class AdsProxy {
    /**
     * Created on first getInstance; the synchronized method keeps two threads from creating
     * separate instances.
     */
    private static AdsProxy mInstance;

    /** 最后展示的原生广告场景 */
    private String mNativeScene;

    private AdsProxy() {
    }

    public static synchronized AdsProxy getInstance() {
        if (mInstance == null) {
            mInstance = new AdsProxy();
        }
        return mInstance;
    }

    public void initAdsConfig(Context context) {
        SGAdsProxy.getInstance().initAdsConfig(context);
    }

    public void initAds(Activity activity) {
        SGAdsProxy.getInstance().initAds(activity);
    }

    /**
     * @return 配置的开屏页，没有配置开屏时为 null
     */
    public Class getSplashClass() {
        // A missing splash config gives null, and a class name that can't be loaded is logged and
        // also gives null, so callers must check the result.
        String className = SGAdsProxy.getInstance().getSplashClass();
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "AdsProxy::getSplashClass() " + e);
            return null;
        }
    }

    public void showWithScene(String sceneName, ISGAdsCallback callback) {
        SGAdsProxy.getInstance().showWithScene(sceneName, callback);
    }

    public void hideWithScene(String sceneName) {
        SGAdsProxy.getInstance().hideWithScene(sceneName);
    }

    public boolean isReady(String sceneName) {
        return SGAdsProxy.getInstance().isReady(sceneName);
    }

    /**
     * 展示原生广告场景，并把该场景的广告 app id 交给 listener
     */
    public void showNativeAds(String sceneName, ISGNativeAdsListener listener) {
        String adsKey = SGAdsProxy.getInstance().getSceneAdsKey(sceneName);
        // A scene without an ads key is ignored: no show, no listener call, and the remembered
        // scene stays as it was.
        if (adsKey == null) {
            return;
        }
        mNativeScene = sceneName;
        // Shown with no event callback; the listener instead receives the string looked up under
        // the ads key.
        SGAdsProxy.getInstance().showWithScene(sceneName, null);
        listener.onCallback(SGAdsProxy.getInstance().getString(adsKey));
    }

    /**
     * 原生广告位曝光
     */
    public void onNativeAdsExposure() {
        reportNative(AnalyseConstant.SHOW_ADS_SUCCESS, AnalyseConstant.UMENG_SHOWADS_SUCCESS);
    }

    /**
     * 原生广告位点击
     */
    public void onNativeAdsClick() {
        reportNative(AnalyseConstant.CLICK_ADS, AnalyseConstant.UMENG_CLICKADS);
    }

    private void reportNative(String event, String umengEvent) {
        // Reports nothing before a native scene is shown, or if that scene no longer maps to an
        // ads key.
        String adsKey = mNativeScene == null ? null : SGAdsProxy.getInstance().getSceneAdsKey(mNativeScene);
        if (adsKey == null) {
            return;
        }
        // The key is split at its last underscore into type and network: "a_b_c" gives type "a_b"
        // and network "c", while a key with no underscore becomes the type with an empty network.
        int split = adsKey.lastIndexOf('_');
        Map<String, String> sceneData = new HashMap<>();
        sceneData.put(AnalyseConstant.SENCES_NAME, mNativeScene);
        Map<String, String> info = new HashMap<>();
        info.put(AnalyseConstant.ADS_TYPENAME, split < 0 ? adsKey : adsKey.substring(0, split));
        info.put(AnalyseConstant.ADS_NETTYPE, split < 0 ? "" : adsKey.substring(split + 1));
        SGAdsProxy.getInstance().reportAnalyse(event, umengEvent, sceneData, info);
    }
}
