/*
 * Converts dp to pixels by screen density, rounding: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.ixderia.sdk.ads.jiritoutiao.tools;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /**
     * dp转px，四舍五入
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
