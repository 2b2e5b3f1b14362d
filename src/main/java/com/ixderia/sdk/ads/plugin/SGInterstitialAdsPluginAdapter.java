package com.ixderia.sdk.ads.plugin;

/**
 * 插屏广告插件
 */
public abstract class SGInterstitialAdsPluginAdapter extends SGAdsPluginAdapter {
}
