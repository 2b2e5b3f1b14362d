/*
 * Holds two process-wide static strings, the pay type and the pay callback base URL, set by
 * channel code and read when orders are packed.
 */
package com.soul.sdk.game.order;

/**
 * 订单相关的公共参数：渠道支付方式、支付回调地址
 */
public class OrderEventUtils {
    private static String sPayType = "";
    private static String sPayCallbackUrl = "";

    /**
     * 设置渠道的支付方式，打包订单时写入 PayParams
     */
    public static void setPayType(String payType) {
        sPayType = payType;
    }

    public static String getPayType() {
        return sPayType;
    }

    /**
     * 设置 SDK 参数里的 payCallbackUrl
     */
    public static void setPayCallbackUrl(String payCallbackUrl) {
        sPayCallbackUrl = payCallbackUrl;
    }

    /**
     * @return 计费方通知游戏服务器的地址：payCallbackUrl + 游戏别名
     */
    public static String getPayCallbackUrl(String urlNickname) {
        // Plain concatenation with no separator added: base "x/" and nickname "g1" give "x/g1".
        return sPayCallbackUrl + urlNickname;
    }
}
