/*
 * Receives a DataBundle; PayProxy.checkUnknownPay calls it once per recovered order.
 */
package com.soul.sdk.common;

public interface ISDKCallBack {
    void onCallBack(DataBundle dataBundle);
}
