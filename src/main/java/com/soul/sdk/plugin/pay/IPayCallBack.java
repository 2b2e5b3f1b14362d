/*
 * BaseChannelSdk.pay calls onFail with code 302 and the same PayParams.
 */
package com.soul.sdk.plugin.pay;

public interface IPayCallBack {
    void onSuccess(int code, String msg, PayParams payParams);

    void onFail(int code, String msg, PayParams payParams);
}
