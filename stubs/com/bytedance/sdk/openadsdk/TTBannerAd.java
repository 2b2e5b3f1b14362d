/*
 * Stand-in for the Toutiao (Pangle) ad service's banner ad (the real ad SDK is not part of this project).
 * Its view is a plain View, solid amber: once it is attached and shown on screen the ad reports shown; a click on it reports clicked.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.View;

public class TTBannerAd {
    private final View mBannerView;
    private AdInteractionListener mListener;
    private boolean mShown;

    TTBannerAd(View bannerView) {
        mBannerView = bannerView;
        mBannerView.setBackgroundColor(Color.rgb(0xFF, 0xCA, 0x28));
        mBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
                }
            }
        });
        mBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mShown && mListener != null && mBannerView.isShown()) {
                            mShown = true;
                            mListener.onAdShow(mBannerView, TTAdConstant.INTERACTION_TYPE_BROWSER);
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getBannerView() {
        return mBannerView;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
