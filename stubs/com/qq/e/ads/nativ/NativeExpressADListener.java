/*
 * Stand-in for the ally ad service's (net 29) native express ad listener (the real ad SDK is not part of this project).
 */
package com.qq.e.ads.nativ;

import java.util.List;

public interface NativeExpressADListener {
    /** 拉取到的广告，每个是一个待放进页面的 View */
    void onADLoaded(List<NativeExpressADView> ads);

    void onADExposure(NativeExpressADView ad);

    void onADClicked(NativeExpressADView ad);
}
