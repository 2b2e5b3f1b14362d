/*
 * Stand-in for the Toutiao (Pangle) ad service's splash ad (the real ad SDK is not part of this project).
 * Its view is a plain View, solid deep orange: once it is attached the ad reports shown, and when its display time has run over
 * (on the main looper's clock) it reports time over; a click on it reports clicked.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    /** How long the splash ad stays on screen. */
    private static final long SHOW_TIME = 5000;

    private final View mSplashView;
    private AdInteractionListener mListener;

    TTSplashAd(View splashView) {
        mSplashView = splashView;
        mSplashView.setBackgroundColor(Color.rgb(0xFF, 0x70, 0x43));
        mSplashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked(v, TTAdConstant.INTERACTION_TYPE_BROWSER);
                }
            }
        });
        mSplashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onAdShow(mSplashView, TTAdConstant.INTERACTION_TYPE_BROWSER);
                        }
                    }
                });
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.onAdTimeOver();
                        }
                    }
                }, SHOW_TIME);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return mSplashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        /**
         * Never called in this stub, which shows no skip button, unlike the Pangle splash ad,
         * which calls this when its skip button is tapped.
         */
        void onAdSkip();

        void onAdTimeOver();
    }
}
