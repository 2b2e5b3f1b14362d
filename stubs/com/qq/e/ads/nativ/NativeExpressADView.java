/*
 * Stand-in for the ally ad service's (net 29) native express ad view (the real ad SDK is not part of this project):
 * a plain View of the asked size, solid pale blue; it reports exposure when it first shows in a window, and clicks.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class NativeExpressADView extends View {
    private final NativeExpressADListener mListener;
    private boolean mExposed = false;

    NativeExpressADView(Context context, ADSize size, NativeExpressADListener listener) {
        super(context);
        mListener = listener;
        setBackgroundColor(Color.rgb(0xB3, 0xE5, 0xFC));
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(toPx(size.getWidth(), density), toPx(size.getHeight(), density)));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onADClicked(NativeExpressADView.this);
            }
        });
    }

    private static int toPx(int dp, float density) {
        return dp > 0 ? Math.round(dp * density) : dp;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mExposed) {
            mExposed = true;
            mListener.onADExposure(this);
        }
    }
}
