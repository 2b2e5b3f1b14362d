package com.ixderia.sdk.ads.soulgameally;

/**
 * 插件和广告页通过反射使用的广告 SDK 类名、方法名，以及我们的监听适配器类名（按下标取用）
 */
public class IxderiaAllyBrpNameTool {
    public static String[] mCodeList = {
            "",
            // 1 插屏广告 (Activity, appId, posId)
            "com.qq.e.ads.interstitial.InterstitialAD",
            // 2 插屏监听适配器 (SGListenerObject)
            "com.ixderia.sdk.ads.soulgameally.listener.IxderiaAllyADListener",
            // 3 在 [1] 上设置 [4] 的方法
            "setADListener",
            // 4 插屏监听
            "com.qq.e.ads.ADListener",
            // 5 加载，6 展示
            "loadAD",
            "show",
            "",
            "",
            "",
            "",
            // 11 开屏广告 (Activity, ViewGroup, appId, posId, [13])
            "com.qq.e.ads.splash.SplashAD",
            // 12 开屏监听适配器 (SGListenerObject)
            "com.ixderia.sdk.ads.soulgameally.listener.IxderiaAllyADListener",
            // 13 开屏监听
            "com.qq.e.ads.ADListener",
            // 14 原生模板广告 (Context, [15], appId, posId, [16])，有 loadAD(int)
            "com.qq.e.ads.nativ.NativeExpressAD",
            // 15 广告尺寸 (int, int)
            "com.qq.e.ads.nativ.ADSize",
            // 16 原生模板广告监听
            "com.qq.e.ads.nativ.NativeExpressADListener",
            // 17 原生模板监听适配器 (SGListenerObject, ViewGroup)
            "com.ixderia.sdk.ads.soulgameally.listener.IxderiaAllyNativeExpressADListener",
            "",
            // 19 自渲染监听适配器 (SGAdsListener, AQuery, ViewGroup, ImageView[, ImageView, TextView, TextView])
            "com.ixderia.sdk.ads.soulgameally.listener.IxderiaAllyCustomRenderADListener",
            // 20 自渲染广告监听
            "com.qq.e.ads.nativ.NativeADListener",
            // 21 自渲染广告 (Context, appId, posId, [20])，22 它的加载方法 (int)
            "com.qq.e.ads.nativ.NativeAD",
            "loadAD"
    };
}
