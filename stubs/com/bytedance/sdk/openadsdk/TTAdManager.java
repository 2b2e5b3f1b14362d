/*
 * Stand-in for the Toutiao (Pangle) ad service's ad manager (the real ad SDK is not part of this project).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The stand-in reads nothing of the phone, so there is no permission to ask for. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
