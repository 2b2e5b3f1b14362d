/*
 * Stand-in for the Toutiao (Pangle) ad service's interstitial ad (the real ad SDK is not part of this project).
 * Showing it opens a dialog whose content is a plain View, solid green: it reports shown when the dialog shows, clicked when
 * the view is clicked, dismissed when the dialog is dismissed. Its ads open a page, they download nothing.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

public class TTInteractionAd {
    private AdInteractionListener mListener;

    TTInteractionAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Always BROWSER in this stub, unlike the Pangle SDK, which gives the served ad's own type,
     * DOWNLOAD included.
     */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** Nothing is downloaded by the stand-in's ads, so there is no progress to report. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showInteractionAd(Activity activity) {
        View adView = new View(activity);
        adView.setBackgroundColor(Color.rgb(0x66, 0xBB, 0x6A));
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClicked();
                }
            }
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(adView);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mListener != null) {
                    mListener.onAdDismiss();
                }
            }
        });
        dialog.show();
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
