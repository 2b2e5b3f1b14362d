/*
 * Prepares an order and reports it to a server. packPayParams stamps a fresh SDK order id, the
 * user id and the global pay type onto PayParams, packPayEventData turns those params into form
 * fields, and sendPayEvent posts the fields plus a status from a new thread. The class holds no
 * state of its own; the pay type comes from OrderEventUtils, so setPayType must run before
 * packPayParams for it to be non-empty.
 */
package com.soul.sdk.game.order;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.soul.sdk.plugin.pay.PayParams;
import com.soul.sdk.utils.HttpUtil;
import com.soul.sdk.utils.SGDebug;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 订单事件：生成 SDK 订单，向游戏服务器上报订单状态
 */
public class OrderEventMrg {
    /**
     * 给订单新的 SDK 订单号、用户 id（渠道有登录用户时）和支付方式
     */
    public void packPayParams(PayParams pPayParams, String userId) {
        // A UUID is 36 characters with 4 dashes, so removing them leaves a 32-character hex id;
        // each call replaces any earlier id.
        pPayParams.setSdkOrderId(UUID.randomUUID().toString().replace("-", ""));
        // A null or empty userId leaves the existing sdkUserId untouched.
        if (!TextUtils.isEmpty(userId)) {
            pPayParams.setSdkUserId(userId);
        }
        pPayParams.setPayType(OrderEventUtils.getPayType());
    }

    /**
     * @return 上报订单事件的表单字段
     */
    public Map<String, String> packPayEventData(PayParams pPayParams) {
        // Null getters give null values here; HttpUtil.post sends those as empty strings.
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("sdk_order_id", pPayParams.getSdkOrderId());
        fields.put("game_order_id", pPayParams.getAppOrderId());
        fields.put("product_id", pPayParams.getProductId());
        fields.put("product_name", pPayParams.getProductName());
        fields.put("price", pPayParams.getPrice());
        fields.put("user_id", pPayParams.getSdkUserId());
        fields.put("pay_type", pPayParams.getPayType());
        fields.put("notify_url", pPayParams.getPayNotifyUrl());
        return fields;
    }

    /**
     * 在子线程上报订单字段和状态，结果在主线程回调
     *
     * @param status   "0" 下单，"1" 成功，"2" 失败，"3" 取消
     * @param callback 服务器是否收下，可为 null
     */
    public void sendPayEvent(final String url, Map<String, String> fields, final String status, final IOrderCallback callback) {
        // Copied so adding status never changes the caller's map, which can then be reused for
        // later statuses of the same order.
        final Map<String, String> form = new HashMap<String, String>(fields);
        form.put("status", status);
        // Bound to the main looper so the callback runs on the UI thread whatever thread called
        // this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any non-null body counts as success, meaning an HTTP 200; the body's content is
                // not checked.
                final boolean success = HttpUtil.post(url, form) != null;
                SGDebug.print_d("sendPayEvent status=" + status + " success=" + success);
                // With a null callback the report is fire-and-forget.
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onCallback(success);
                        }
                    });
                }
            }
        }).start();
    }
}
