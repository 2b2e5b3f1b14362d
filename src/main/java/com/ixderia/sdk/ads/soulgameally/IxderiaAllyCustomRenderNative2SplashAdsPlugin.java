/*
 * Registers a custom-rendered native splash ad whose only real content is the splash activity's
 * class name. The constructor starts the dynamic jar load, while the init, load, show and destroy
 * hooks do nothing and readiness is always true.
 */
package com.ixderia.sdk.ads.soulgameally;

import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGNative2SplashAdsPluginAdapter;
import com.ixderia.sdk.ads.soulgameally.tools.GDTDynamicLoadHelp;
import com.ixderia.sdk.ads.util.Arrays;

public class IxderiaAllyCustomRenderNative2SplashAdsPlugin extends SGNative2SplashAdsPluginAdapter {

    private String[] supportedMethods = new String[]{"initAds", "loadAds", "showAds", "isAdsPrepared","onDestroy","onBackPressed"};

    public IxderiaAllyCustomRenderNative2SplashAdsPlugin() {

        //插件初始化时加载对应的jar包
        GDTDynamicLoadHelp.dynamicLoadJar();

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initPluginInApplication(SGAdsListener sgAdsListener) {

    }

    @Override
    public void initPluginInActivity(SGAdsListener sgAdsListener) {

    }

    @Override
    public boolean isAdsPrepared() {
        return true;
    }

    @Override
    public void loadAds() {

    }

    @Override
    public String showAds() {
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Matching is done by Arrays.contain over supportedMethods. For example, "showAds" gives
        // true and "hideAds" gives false.
        if (Arrays.contain(supportedMethods, methodName)) {
            return true;
        }
        return false;
    }

    @Override
    public String getSplashClass() {
        // Given as a fully qualified string rather than a class literal, so it must be updated by
        // hand if the activity is renamed or moved.
        return "com.ixderia.sdk.ads.soulgameally.activitys.CustomRenderNative2SplashActivity";
    }
}
