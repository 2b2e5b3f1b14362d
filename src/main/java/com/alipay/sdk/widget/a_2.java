/*
 * Wraps a ProgressDialog that cannot be cancelled and is created lazily on the first a(), then
 * reused by later calls; b() dismisses it only while it is showing.
 */
package com.alipay.sdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 加载框
 */
public final class a_2 {
    private final Activity mActivity;
    private final String mMessage;
    private ProgressDialog mDialog;

    public a_2(Activity activity, String message) {
        mActivity = activity;
        mMessage = message;
    }

    /** 显示 */
    public final void a() {
        // Creating it only once means repeated a() calls show the same dialog instead of stacking
        // new ones.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mActivity);
            mDialog.setMessage(mMessage);
            mDialog.setCancelable(false);
        }
        mDialog.show();
    }

    /** 关闭 */
    public final void b() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
