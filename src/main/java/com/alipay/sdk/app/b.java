/*
 * Sends each download that a WebView starts to the system by starting an ACTION_VIEW intent for
 * its URL from the stored activity, so whichever app handles that link opens it.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 下载链接交给浏览器打开
 */
class b implements DownloadListener {
    private final Activity mActivity;

    b(Activity activity) {
        mActivity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
