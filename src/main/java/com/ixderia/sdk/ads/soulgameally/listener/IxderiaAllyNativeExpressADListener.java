/*
 * Adapts the native express ad listener: on load it reports prepared and adds the delivered ad
 * view to the container, and it passes exposure and click on to SGListenerObject.
 */
package com.ixderia.sdk.ads.soulgameally.listener;

import android.view.ViewGroup;

import com.ixderia.sgads.help.SGListenerObject;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * 原生模板广告的监听：把拉到的广告 View 放进容器，事件转给 SGListenerObject
 */
public class IxderiaAllyNativeExpressADListener implements NativeExpressADListener {
    private final SGListenerObject mListener;
    private final ViewGroup mContainer;

    public IxderiaAllyNativeExpressADListener(SGListenerObject listener, ViewGroup container) {
        mListener = listener;
        mContainer = container;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        // Prepared is reported before the view is attached; only the first delivered view is
        // added, and each load adds another view without removing earlier ones.
        mListener.onPrepared();
        mContainer.addView(ads.get(0));
    }

    @Override
    public void onADExposure(NativeExpressADView ad) {
        mListener.onExposure();
    }

    @Override
    public void onADClicked(NativeExpressADView ad) {
        mListener.onClicked();
    }
}
