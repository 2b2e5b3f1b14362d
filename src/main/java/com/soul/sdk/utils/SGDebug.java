/*
 * Logging helpers that write every message under the single tag SoulSdk. Each level has a plain
 * form and a form that prefixes the owner's simple class name. The print_ methods delegate to the
 * short ones, except print_w, which has no short form and calls Log.w directly.
 */
package com.soul.sdk.utils;

import android.util.Log;

/**
 * SDK 日志输出
 */
public class SGDebug {
    private static final String TAG = "SoulSdk";

    private static String msg(Object owner, String msg) {
        // A null owner logs the message bare; otherwise owner SGApplication and msg "x" give
        // "SGApplication : x". getClass reports the runtime subclass, and an anonymous class gives
        // an empty name.
        return owner == null ? msg : owner.getClass().getSimpleName() + " : " + msg;
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(Object owner, String msg) {
        Log.d(TAG, msg(owner, msg));
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(Object owner, String msg) {
        Log.i(TAG, msg(owner, msg));
    }

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(Object owner, String msg) {
        Log.v(TAG, msg(owner, msg));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Object owner, String msg) {
        Log.e(TAG, msg(owner, msg));
    }

    public static void print_d(String msg) {
        d(msg);
    }

    public static void print_d(Object owner, String msg) {
        d(owner, msg);
    }

    public static void print_i(String msg) {
        i(msg);
    }

    public static void print_i(Object owner, String msg) {
        i(owner, msg);
    }

    public static void print_v(String msg) {
        v(msg);
    }

    public static void print_v(Object owner, String msg) {
        v(owner, msg);
    }

    public static void print_w(String msg) {
        Log.w(TAG, msg);
    }

    public static void print_w(Object owner, String msg) {
        Log.w(TAG, msg(owner, msg));
    }

    public static void print_e(String msg) {
        e(msg);
    }

    public static void print_e(Object owner, String msg) {
        e(owner, msg);
    }
}
