/*
 * Callbacks an ad plugin uses to report load, load failure, display, reward, close and click
 * events.
 */
package com.ixderia.sdk.ads.listener;

/**
 * 广告插件事件
 */
public interface SGAdsListener {
    void onPrepared();

    void onPreparedFailed(int error);

    void onExposure();

    void onIncentived();

    void onClosed();

    void onClicked();
}
