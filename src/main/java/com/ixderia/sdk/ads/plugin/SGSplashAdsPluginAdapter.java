package com.ixderia.sdk.ads.plugin;

/**
 * 开屏广告插件：getSplashClass 返回开屏页
 */
public abstract class SGSplashAdsPluginAdapter extends SGAdsPluginAdapter {
}
