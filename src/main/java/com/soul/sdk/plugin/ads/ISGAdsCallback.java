/*
 * AdsProxy.showWithScene passes it unchanged to SGAdsProxy.
 */
package com.soul.sdk.plugin.ads;

import android.os.Bundle;

/**
 * 广告场景事件回调，ext 中有 adsSencesNameKey、adsTypeKey、adsPlatformKey
 */
public interface ISGAdsCallback {
    void onCallback(int code, Bundle ext);
}
