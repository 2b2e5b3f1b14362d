/*
 * Builds authorization result strings from a q constant's code and memo; the cancel and failure
 * shortcuts pass an empty result.
 */
package com.alipay.sdk.app;

/**
 * 授权结果: resultStatus={码};memo={说明};result={内容}
 */
public final class p {
    /** 最近一次授权的结果 */
    public static String a;

    /** 用户取消 */
    public static String a() {
        return a(q.CANCELED.a(), q.CANCELED.b(), "");
    }

    public static String a(int code, String memo, String result) {
        // Example: a(6001, m, "") gives resultStatus={6001};memo={m};result={}; each part is
        // placed inside braces as given, with no escaping.
        return "resultStatus={" + code + "};memo={" + memo + "};result={" + result + "}";
    }

    /** 失败 */
    public static String b() {
        return a(q.FAILED.a(), q.FAILED.b(), "");
    }
}
