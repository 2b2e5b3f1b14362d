package com.alipay.sdk.app;

/**
 * 授权任务: 等待 H5 授权页结束的锁
 */
public final class AuthTask {
    /** H5AuthActivity 关闭时 notify 的锁 */
    public static final Object a = new Object();
}
