package com.ixderia.sdk.ads.plugin;

/**
 * 横幅广告插件（方法名 initBanner loadBanner showBanner hideBanner）
 */
public abstract class SGBannerAdsPluginAdapter extends SGAdsPluginAdapter {
}
