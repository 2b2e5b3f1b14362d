/*
 * Mutable holder that carries one payment through the SDK: the game fills product, price and its
 * own order id, OrderEventMrg.packPayParams adds the SDK order id, user id and pay type, and
 * packPayEventData reads the fields back as report form fields. Every field is a String that
 * starts as null, and the setters accept any value without checks.
 */
package com.soul.sdk.plugin.pay;

/**
 * 一次支付的参数，价格单位为分
 */
public class PayParams {
    private String productId;
    /**
     * Kept as text and never parsed; it goes into the report form as it is, so it must already be
     * in the unit the class comment gives.
     */
    private String price;
    private String productName;
    private String productDesc;
    private String appOrderId;
    /**
     * packPayParams overwrites it only when given a non-empty user id.
     */
    private String sdkUserId;
    /**
     * Sent as notify_url in order reports; packPayParams does not fill it, so it stays null unless
     * set.
     */
    private String payNotifyUrl;
    /**
     * Replaced with a fresh id on each packPayParams call.
     */
    private String sdkOrderId;
    /**
     * Copied from the global pay type in OrderEventUtils by packPayParams.
     */
    private String payType;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getAppOrderId() {
        return appOrderId;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
