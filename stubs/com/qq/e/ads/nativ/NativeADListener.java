/*
 * Stand-in for the ally ad service's (net 29) native (custom render) ad listener
 * (the real ad SDK is not part of this project).
 */
package com.qq.e.ads.nativ;

import java.util.List;

public interface NativeADListener {
    /** 拉取到的广告数据，由应用自己渲染 */
    void onADLoaded(List<NativeADData> ads);
}
