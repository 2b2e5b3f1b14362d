/*
 * Stand-in for the ally ad service's (net 29) native express ad (the real ad SDK is not part of this project).
 * A plain stand-in that always fills: loadAD(count) answers on the main looper with count plain ad views.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context mContext;
    private final ADSize mSize;
    private final NativeExpressADListener mListener;

    /**
     * Ignores appId and posId and always fills, unlike the real service.
     */
    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        mContext = context;
        mSize = size;
        mListener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeExpressADView> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeExpressADView(mContext, mSize, mListener));
                }
                mListener.onADLoaded(ads);
            }
        });
    }
}
