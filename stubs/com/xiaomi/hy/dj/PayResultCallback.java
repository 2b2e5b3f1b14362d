/*
 * Stand-in for Xiaomi's game billing service (HyDJ):
 * the callback of one payment.
 */
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String cpOrderId);

    void onError(int errcode, String errstr);
}
