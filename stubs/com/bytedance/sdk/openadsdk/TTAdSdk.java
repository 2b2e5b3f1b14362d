/*
 * Stand-in for the Toutiao (Pangle) ad service's SDK entry (the real ad SDK is not part of this project).
 * init logs the app id it is started with and hands back the SDK's ad manager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static final String TAG = "TTAdSdk";

    public static TTAdManager init(Context context, String appId) {
        Log.i(TAG, "init appId=" + appId);
        return new TTAdManager();
    }
}
