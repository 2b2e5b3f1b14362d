/*
 * Stand-in for the ally ad service's (net 29) native (custom render) ad (the real ad SDK is not part of this project).
 * A plain stand-in that always fills: loadAD(count) answers on the main looper with count ads for the position,
 * each with a title, a description and the URLs of its icon and image (at the stand-in service's address,
 * which serves no images: the views get the URLs, not pictures).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private static final String SERVICE_URL = "http://localhost/ally/";

    private final String mAppId;
    private final String mPosId;
    private final NativeADListener mListener;

    public NativeAD(Context context, String appId, String posId, NativeADListener listener) {
        mAppId = appId;
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeADData> ads = new ArrayList<>();
                for (int i = 1; i <= count; i++) {
                    String url = SERVICE_URL + mAppId + "/" + mPosId + "/" + i;
                    ads.add(new NativeADData("广告 " + mPosId + "-" + i, "应用 " + mAppId + " 广告位 " + mPosId + " 的第 " + i + " 条广告",
                            url + "/icon.png", url + "/image.png"));
                }
                mListener.onADLoaded(ads);
            }
        });
    }
}
