/*
 * Stand-in for the Toutiao (Pangle) ad service's constants (the real ad SDK is not part of this project).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    /** Clicking the ad opens a page. The stand-in's ads are all of this type. */
    public static final int INTERACTION_TYPE_BROWSER = 2;
    /** Clicking the ad downloads an app. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
