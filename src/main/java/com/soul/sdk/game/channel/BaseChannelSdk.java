/*
 * Default channel SDK that a concrete channel extends: init stores the activity and reads
 * order-reporting settings from the params, pay rejects every request, exit reports straight to
 * the listener, and the lifecycle hooks do nothing. Settings land in protected fields for
 * subclasses. init also sets the shared pay callback URL in OrderEventUtils and creates
 * mOrderEventMrg, so it must run before a subclass uses either.
 */
package com.soul.sdk.game.channel;

import android.app.Activity;
import android.content.Intent;

import com.soul.sdk.game.order.OrderEventMrg;
import com.soul.sdk.game.order.OrderEventUtils;
import com.soul.sdk.plugin.pay.IPayCallBack;
import com.soul.sdk.plugin.pay.PayParams;
import com.soul.sdk.plugin.user.IExitListener;
import com.soul.sdk.utils.json.KJSONObject;

import java.util.Map;

/**
 * 渠道 SDK 的基类：SDK 参数里 channelSdk 指定的类由 SGProxy 创建
 */
public class BaseChannelSdk {
    protected Activity mActivity;
    protected String urlNickname = "";
    protected String payEventUrl = "";
    protected boolean isServerNotifyDeliverGoods = false;
    protected String mSdkUserId = "";
    protected OrderEventMrg mOrderEventMrg;

    public void init(Activity pActivity, KJSONObject pParams) {
        mActivity = pActivity;
        if (pParams != null) {
            // urlNickname keeps its current value when the key is missing, unlike the other
            // fields, which reset to empty or false.
            urlNickname = pParams.optString("urlNickname", urlNickname);
            payEventUrl = pParams.optString("payEventUrl", "");
            isServerNotifyDeliverGoods = pParams.optBoolean("isServerNotifyDeliverGoods", false);
            // A static setting, so every channel instance shares it; an absent key sets it to
            // empty.
            OrderEventUtils.setPayCallbackUrl(pParams.optString("payCallbackUrl", ""));
        }
        // Created even when pParams is null.
        mOrderEventMrg = new OrderEventMrg();
    }

    public void pay(Activity pActivity, PayParams pPayParams, IPayCallBack pPayCallBack) {
        // Fails synchronously with code 302 and the same PayParams; pPayCallBack must not be null.
        pPayCallBack.onFail(302, "渠道不支持支付", pPayParams);
    }

    public void exit(Activity pActivity, Map<String, String> customParams, IExitListener pExitListener) {
        // customParams is passed through unchanged, so no isExit entry is added here, unlike the
        // no-dialog path in UserProxy.
        if (pExitListener != null) {
            pExitListener.onExit(customParams);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }
}
