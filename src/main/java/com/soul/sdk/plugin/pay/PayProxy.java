/*
 * Payment entry point held as an eagerly created singleton. pay hands the request straight to the
 * channel SDK held by SGProxy, so the channel decides success or failure. checkUnknownPay reads
 * checkOrderUrl from the SDK params, requests it on a background thread, parses an orders array
 * and posts one DataBundle per order to the main thread. A failed request or malformed JSON only
 * logs, so the callback may never run.
 */
package com.soul.sdk.plugin.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.soul.sdk.SGProxy;
import com.soul.sdk.common.DataBundle;
import com.soul.sdk.common.ISDKCallBack;
import com.soul.sdk.utils.HttpUtil;
import com.soul.sdk.utils.SGDebug;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付入口：支付交给渠道 SDK，漏单向游戏服务器查询
 */
public class PayProxy {
    private static final PayProxy instance = new PayProxy();

    private PayProxy() {
    }

    public static PayProxy getInstance() {
        return instance;
    }

    public void pay(Activity pActivity, PayParams pPayParams, IPayCallBack pPayCallBack) {
        SGProxy.getInstance().getChannelSdk().pay(pActivity, pPayParams, pPayCallBack);
    }

    /**
     * 在子线程向游戏服务器（checkOrderUrl）查询已支付但游戏未收到的订单，
     * 每个订单在主线程回调一次：check_game_orderid、check_productid、check_price
     */
    public void checkUnknownPay(Activity pActivity, final ISDKCallBack pCallBack) {
        // Read on the calling thread because it needs the activity; a missing key gives an empty
        // url, which HttpUtil fails to open, so the request returns null.
        final String url = SGProxy.getInstance().getSDKParamsJSON(pActivity).optString("checkOrderUrl");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = HttpUtil.get(url);
                SGDebug.print_d("checkUnknownPay -> " + body);
                if (body == null) {
                    return;
                }
                try {
                    // Expects a body such as
                    // {"orders":[{"game_order_id":"a1","product_id":"p1","price":"600"}]}; a
                    // missing orders key throws and is logged, dropping every order.
                    JSONArray orders = new JSONObject(body).getJSONArray("orders");
                    for (int i = 0; i < orders.length(); i++) {
                        JSONObject order = orders.getJSONObject(i);
                        // A new bundle per order, so each posted runnable keeps its own values.
                        final DataBundle dataBundle = new DataBundle();
                        // Absent fields become empty strings through optString.
                        dataBundle.putStringExtra("check_game_orderid", order.optString("game_order_id"));
                        dataBundle.putStringExtra("check_productid", order.optString("product_id"));
                        dataBundle.putStringExtra("check_price", order.optString("price"));
                        // Posts queue in array order, so callbacks arrive in the server's order;
                        // if a later element isn't an object, the exception ends the loop, but
                        // orders already posted are still delivered.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                pCallBack.onCallBack(dataBundle);
                            }
                        });
                    }
                } catch (Exception e) {
                    SGDebug.print_w("checkUnknownPay " + e);
                }
            }
        }).start();
    }
}
