/*
 * Records a statistics event as one warning-level log line of the form type|name|value.
 */
package com.alipay.sdk.app.statistic;

import android.util.Log;

/**
 * 事件统计: 记入日志
 */
public final class a_2 {
    private static final String TAG = "AlipaySDK";

    public static void a(String type, String name, String value) {
        Log.w(TAG, type + "|" + name + "|" + value);
    }
}
