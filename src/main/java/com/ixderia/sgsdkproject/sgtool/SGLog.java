/*
 * Static logger whose debug flag gates d, w and i, while e always logs. The flag is shared across
 * the process and starts off, so debug output sent before setDebugMode(true) is dropped.
 */
package com.ixderia.sgsdkproject.sgtool;

import android.util.Log;

/**
 * SDK 日志：调试模式下才输出 d、i、w，错误总是输出
 */
public class SGLog {
    private static final String TAG = "SGSdk";
    private static boolean mDebug = false;

    public static void setDebugMode(boolean debug) {
        mDebug = debug;
    }

    public static void d(String msg) {
        if (mDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (mDebug) {
            Log.w(TAG, msg);
        }
    }

    /**
     * i and e take their own tag, while d and w always use SGSdk.
     */
    public static void i(String tag, String msg) {
        if (mDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
