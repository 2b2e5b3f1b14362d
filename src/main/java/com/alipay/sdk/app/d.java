/*
 * Runs on a load timeout to dismiss the activity's loading dialog, then clears the field so a
 * later run finds nothing to dismiss.
 */
package com.alipay.sdk.app;

/**
 * 页面加载超时: 关掉加载框
 */
final class d implements Runnable {
    private final H5AuthActivity mActivity;

    d(H5AuthActivity activity) {
        mActivity = activity;
    }

    @Override
    public final void run() {
        if (mActivity.loadingDialog != null) {
            mActivity.loadingDialog.b();
        }
        mActivity.loadingDialog = null;
    }
}
