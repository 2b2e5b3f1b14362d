/*
 * Base type for ad plugins: subclasses implement setup and the ad operations, while the optional
 * hooks default to no-ops. It also holds a per-show analytics map, which the proxy replaces before
 * each show and plugins read one key at a time through getOneAnalyseData.
 */
package com.ixderia.sdk.ads.plugin;

import com.ixderia.sdk.ads.listener.SGAdsListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告插件的公共基类：SGAdsProxy 按 isSupportMethod 给出的方法名调用插件
 * （横幅：initBanner loadBanner showBanner hideBanner，其它：initAds loadAds showAds hideAds；
 * 都可有 isAdsPrepared onBackPressed onDestroy）。插件由无参构造方法创建。
 */
public abstract class SGAdsPluginAdapter {
    /** 本次展示的统计数据（场景名等），由 SGAdsProxy 在展示前设置 */
    private Map<String, String> mAnalyseData = new HashMap<>();

    /**
     * Called once, right after the no-arg constructor and before any activity is known; the
     * listener passed here is the one events should be reported through.
     */
    public abstract void initPluginInApplication(SGAdsListener sgAdsListener);

    public abstract void initPluginInActivity(SGAdsListener sgAdsListener);

    public abstract boolean isSupportMethod(String methodName);

    public abstract boolean isAdsPrepared();

    public abstract void loadAds();

    public abstract String showAds();

    public abstract void onDestroy();

    public void hideAds() {
    }

    /**
     * @return 插件是否处理了返回键
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onStop() {
    }

    /**
     * 开屏插件返回开屏页 Activity 的类名，其它插件没有开屏页
     */
    public String getSplashClass() {
        return null;
    }

    /**
     * 设置本次展示的统计数据
     */
    public void setAnalyseData(Map<String, String> data) {
        // Stores the given map itself instead of a copy, so later changes by the caller show
        // through.
        mAnalyseData = data;
    }

    /**
     * @return {key: 本次展示的值}，没有该值时为空表
     */
    public Map<String, String> getOneAnalyseData(String key) {
        // A fresh map on each call, so callers can add their own entries without touching
        // mAnalyseData; a key with no value gives {}.
        Map<String, String> one = new HashMap<>();
        String value = mAnalyseData.get(key);
        if (value != null) {
            one.put(key, value);
        }
        return one;
    }
}
