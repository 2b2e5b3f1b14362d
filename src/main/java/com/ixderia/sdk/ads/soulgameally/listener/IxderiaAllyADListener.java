/*
 * Adapts the ad SDK's ADListener to SGListenerObject: a received ad is reported as onPrepared, and
 * exposure, click and close pass through under the same names.
 */
package com.ixderia.sdk.ads.soulgameally.listener;

import com.ixderia.sgads.help.SGListenerObject;
import com.qq.e.ads.ADListener;

/**
 * 插屏、开屏广告的监听：把广告 SDK 的事件转给 SGListenerObject
 */
public class IxderiaAllyADListener implements ADListener {
    private final SGListenerObject mListener;

    public IxderiaAllyADListener(SGListenerObject listener) {
        mListener = listener;
    }

    @Override
    public void onADReceive() {
        mListener.onPrepared();
    }

    @Override
    public void onADExposure() {
        mListener.onExposure();
    }

    @Override
    public void onADClicked() {
        mListener.onClicked();
    }

    @Override
    public void onADClosed() {
        mListener.onClosed();
    }
}
