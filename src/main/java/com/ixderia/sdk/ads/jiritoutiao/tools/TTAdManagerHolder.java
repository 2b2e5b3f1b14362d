/*
 * Initializes the ad SDK lazily with the application context and the appId of the first call;
 * later calls return the cached manager and ignore their appId.
 */
package com.ixderia.sdk.ads.jiritoutiao.tools;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲SDK管理：首次调用时用AppID初始化SDK，之后都返回同一个TTAdManager
 */
public class TTAdManagerHolder {

    private static TTAdManager mTTAdManager;

    public static TTAdManager getInstance(Context context, String appId) {
        if (mTTAdManager == null) {
            mTTAdManager = TTAdSdk.init(context.getApplicationContext(), appId);
        }
        return mTTAdManager;
    }
}
