package com.ixderia.sdk.ads.plugin;

/**
 * 原生插屏广告插件
 */
public abstract class SGNative2InterstitialAdsPluginAdapter extends SGAdsPluginAdapter {
}
