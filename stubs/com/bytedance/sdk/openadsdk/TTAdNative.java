/*
 * Stand-in for the Toutiao (Pangle) ad service's ad loader (the real ad SDK is not part of this project).
 * It always fills: each load logs its position id and answers on the main looper with an ad whose view is a plain View.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class TTAdNative {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadBannerAd(AdSlot adSlot, final BannerAdListener listener) {
        Log.i(TTAdSdk.TAG, "loadBannerAd codeId=" + adSlot.mCodeId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new TTBannerAd(new View(mContext)));
            }
        });
    }

    public void loadInteractionAd(AdSlot adSlot, final InteractionAdListener listener) {
        Log.i(TTAdSdk.TAG, "loadInteractionAd codeId=" + adSlot.mCodeId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        Log.i(TTAdSdk.TAG, "loadRewardVideoAd codeId=" + adSlot.mCodeId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /** The stand-in answers at once, so the timeout never runs over. */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        Log.i(TTAdSdk.TAG, "loadSplashAd codeId=" + adSlot.mCodeId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(new View(mContext)));
            }
        });
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
