/*
 * Stand-in for the ally ad service's (net 29) interstitial ad (the real ad SDK is not part of this project).
 * A plain stand-in that always fills: the load answers on the main looper, show() puts a plain ad view (solid purple) in a
 * dialog, which reports exposure when shown and closes the ad when dismissed.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.ads.ADListener;

public class InterstitialAD {
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ADListener mListener;

    /**
     * appId and posId are ignored and every load fills; the real service requests by them and may
     * return no ad.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
        mActivity = activity;
    }

    public void setADListener(ADListener listener) {
        mListener = listener;
    }

    public void loadAD() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onADReceive();
            }
        });
    }

    public void show() {
        View adView = new View(mActivity);
        adView.setBackgroundColor(Color.rgb(0xAB, 0x47, 0xBC));
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onADClicked();
            }
        });
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(adView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                mListener.onADExposure();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                mListener.onADClosed();
            }
        });
        dialog.show();
    }
}
