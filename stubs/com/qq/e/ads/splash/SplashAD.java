/*
 * Stand-in for the ally ad service's (net 29) splash ad (the real ad SDK is not part of this project).
 * A plain stand-in that always fills: created, it fetches on the main looper, shows a plain ad view (solid red) in the
 * container, reports exposure, and closes after SHOW_MILLIS on the main looper's clock.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.ADListener;

public class SplashAD {
    /** 开屏广告展示的时长 */
    private static final long SHOW_MILLIS = 5000;

    public SplashAD(final Activity activity, final ViewGroup container, String appId, String posId, final ADListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
                final View adView = new View(activity);
                adView.setBackgroundColor(Color.rgb(0xEF, 0x53, 0x50));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADExposure();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(adView);
                        listener.onADClosed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
