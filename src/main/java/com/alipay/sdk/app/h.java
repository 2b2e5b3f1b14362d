/*
 * Runnable that closes the given authorization activity by calling finish when it runs.
 */
package com.alipay.sdk.app;

/**
 * 关闭授权页
 */
final class h implements Runnable {
    private final H5AuthActivity mActivity;

    h(H5AuthActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void run() {
        mActivity.finish();
    }
}
