package com.ixderia.sdk.ads.plugin;

/**
 * 激励视频广告插件
 */
public abstract class SGMediaAdsPluginAdapter extends SGAdsPluginAdapter {
}
