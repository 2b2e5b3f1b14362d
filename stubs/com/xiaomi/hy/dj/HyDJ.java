/*
 * Stand-in for Xiaomi's game billing service (HyDJ).
 * No payment can be made here: every payment is answered unpaid (onError), unless a test has
 * called payNext(), which lets the user complete the next payment (onSuccess with the order id).
 */
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.xiaomi.hy.dj.purchase.RepeatPurchase;

public class HyDJ {
    private static final String TAG = "HyDJ";
    private static final HyDJ instance = new HyDJ();
    private static boolean sPayNext = false;

    public static void init(Application application, String appId, String appKey, InitCallback callback) {
        Log.i(TAG, "init appid=" + appId);
        callback.onInitCompleted();
    }

    public static HyDJ getInstance() {
        return instance;
    }

    /** For tests: the user completes the next payment. */
    public static void payNext() {
        sPayNext = true;
    }

    public void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate " + activity.getClass().getSimpleName());
    }

    public void onTerminate(Application application) {
        Log.i(TAG, "onTerminate");
    }

    public void wxPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        pay("wx", purchase, callback);
    }

    public void aliPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        pay("ali", purchase, callback);
    }

    public void qqPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        pay("qq", purchase, callback);
    }

    private void pay(String way, RepeatPurchase purchase, PayResultCallback callback) {
        boolean paid = sPayNext;
        sPayNext = false;
        Log.i(TAG, way + "Pay chargeCode=" + purchase.getChargeCode() + " cpOrderId=" + purchase.getCpOrderId() + " paid=" + paid);
        if (paid) {
            callback.onSuccess(purchase.getCpOrderId());
        } else {
            callback.onError(-1, "not paid");
        }
    }
}
