/*
 * Stand-in for the maker's analytics service: it logs every call and event it is given.
 */
package com.ixderia.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class SGAgent {
    private static final String TAG = "SGAgent";
    private static boolean debug = false;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void initSdk(Context context, boolean isDebug) {
        Log.i(TAG, "initSdk " + context.getClass().getSimpleName() + " debug=" + (isDebug || debug));
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }

    public static void onEvent(String eventId, Map<String, String> data) {
        Log.i(TAG, "onEvent " + eventId + " " + data);
    }

    public static void onPayBeginEvent(String productId, String payType) {
        Log.i(TAG, "onPayBeginEvent " + productId + " " + payType);
    }

    public static void onPaySuccEvent(int price, String productId, String payType) {
        Log.i(TAG, "onPaySuccEvent " + price + " " + productId + " " + payType);
    }

    public static void onPayEndEvent(int result, String productId, String payType) {
        Log.i(TAG, "onPayEndEvent " + result + " " + productId + " " + payType);
    }
}
