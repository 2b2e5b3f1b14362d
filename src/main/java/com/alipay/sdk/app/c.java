package com.alipay.sdk.app;

/**
 * 下载链接交给浏览器打开 (同 b)
 */
final class c extends b {
    c(H5AuthActivity activity) {
        super(activity);
    }
}
