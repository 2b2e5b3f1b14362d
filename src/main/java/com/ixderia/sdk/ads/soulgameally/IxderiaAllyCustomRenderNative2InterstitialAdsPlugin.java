/*
 * Plugs a custom-rendered native interstitial into the ad plugin framework. The constructor starts
 * the dynamic jar load, and both init hooks store the framework listener in a static field.
 * showAds then starts CustomRenderNative2IntersActivity from the proxy's current activity.
 * Readiness is always reported as true and loadAds does nothing, so no load step is needed before
 * showAds.
 */
package com.ixderia.sdk.ads.soulgameally;

import android.content.Intent;

import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGNative2InterstitialAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.soulgameally.activitys.CustomRenderNative2IntersActivity;
import com.ixderia.sdk.ads.soulgameally.tools.GDTDynamicLoadHelp;
import com.ixderia.sdk.ads.util.Arrays;

public class IxderiaAllyCustomRenderNative2InterstitialAdsPlugin extends SGNative2InterstitialAdsPluginAdapter {

    private String[] supportedMethods = new String[]{"initAds", "loadAds", "showAds", "isAdsPrepared","onDestroy","onBackPressed"};
    /**
     * Static, so every instance shares one listener. Whichever init hook ran last decides its
     * value, and it stays null until one of them runs.
     */
    public static SGAdsListener sgAdsListener;

    public IxderiaAllyCustomRenderNative2InterstitialAdsPlugin() {

        //插件初始化时加载对应的jar包
        GDTDynamicLoadHelp.dynamicLoadJar();

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initPluginInApplication(SGAdsListener sgAdsListener) {
        this.sgAdsListener = sgAdsListener;
    }

    @Override
    public void initPluginInActivity(SGAdsListener sgAdsListener) {
        this.sgAdsListener = sgAdsListener;
    }

    @Override
    public String showAds() {
        // Needs a non-null current activity from the proxy, which is both the Intent's context and
        // the activity that launches it.
        Intent intent = new Intent(SGAdsProxy.getInstance().getActivity(), CustomRenderNative2IntersActivity.class);
        SGAdsProxy.getInstance().getActivity().startActivity(intent);
        return "";
    }

    @Override
    public boolean isAdsPrepared() {
        return true;
    }

    @Override
    public void loadAds() {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        if (Arrays.contain(supportedMethods, methodName)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


}
