/*
 * Callbacks that the ad SDK listener adapters forward into; unlike SGAdsListener, its failure
 * callback carries a message string.
 */
package com.ixderia.sgads.help;

/**
 * 广告 SDK 的监听由适配器转到这里
 */
public abstract class SGListenerObject {
    public abstract void onPrepared();

    public abstract void onExposure();

    public abstract void onPreparedFailed(String errmsg);

    public abstract void onIncentived();

    public abstract void onClosed();

    public abstract void onClicked();
}
