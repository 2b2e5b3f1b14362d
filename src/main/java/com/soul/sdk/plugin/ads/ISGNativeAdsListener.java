/*
 * Receives the string AdsProxy.showNativeAds finds under a native scene's ads key.
 */
package com.soul.sdk.plugin.ads;

public interface ISGNativeAdsListener {
    void onCallback(String appId);
}
