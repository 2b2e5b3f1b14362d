/*
 * Stand-in for the ally ad service's (net 29) listener of an interstitial or splash ad
 * (the real ad SDK is not part of this project).
 */
package com.qq.e.ads;

public interface ADListener {
    /** 广告已拉取 */
    void onADReceive();

    /** 广告已展示 */
    void onADExposure();

    void onADClicked();

    /** 广告已关闭 */
    void onADClosed();
}
