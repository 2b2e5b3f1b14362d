/*
 * Lists the authorization outcomes, each pairing a numeric code with a fixed memo; a(int) maps a
 * received code back to its constant.
 */
package com.alipay.sdk.app;

/**
 * 授权结果码
 */
public enum q {
    SUCCEEDED(9000, "处理成功"),
    FAILED(4000, "系统繁忙，请稍后再试"),
    CANCELED(6001, "用户取消"),
    NETWORK_ERROR(6002, "网络连接异常");

    private final int mCode;
    private final String mMemo;

    q(int code, String memo) {
        mCode = code;
        mMemo = memo;
    }

    /** 结果码 */
    public final int a() {
        return mCode;
    }

    /** 结果说明 */
    public final String b() {
        return mMemo;
    }

    /** 结果码对应的常量, 未知的码按失败处理 */
    public static q a(int code) {
        // Linear scan over values(): a(6002) returns NETWORK_ERROR, while a(1234) matches no
        // constant and falls back to FAILED.
        for (q result : values()) {
            if (result.mCode == code) {
                return result;
            }
        }
        return FAILED;
    }
}
