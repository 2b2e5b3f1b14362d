package com.ixderia.sdk.ads.plugin;

/**
 * 原生开屏广告插件：getSplashClass 返回开屏页
 */
public abstract class SGNative2SplashAdsPluginAdapter extends SGAdsPluginAdapter {
}
