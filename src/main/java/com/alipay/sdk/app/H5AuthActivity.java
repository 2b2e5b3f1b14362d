/*
 * Hosts a full-screen WebView that loads the page URL passed in the launching Intent and watches
 * its navigation to decide how the flow ends. onCreate checks the extras and the URL, builds the
 * layout and configures the WebView. H5WebViewClient then shows a loading dialog for each page,
 * flags load errors and intercepts links. A special link either hands off to an external app after
 * a certificate comparison, or ends the flow by storing a value in p.a and closing. Every close
 * goes through finish(), which notifies the shared AuthTask.a monitor, waking one thread waiting
 * on it.
 */
package com.alipay.sdk.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.alipay.sdk.app.statistic.a_2;
import com.alipay.sdk.util.i;

import java.lang.reflect.Method;
import java.net.URLDecoder;

@SuppressLint({"DefaultLocale"})
public class H5AuthActivity extends Activity {
    // Set by H5WebViewClient.onReceivedError and never cleared; onBackPressed reads it to decide
    // whether back closes the page with the NETWORK_ERROR result.
    private boolean networkError;
    // Created on the main looper in onCreate, so it stays null when onCreate exits early;
    // onDestroy checks for that.
    private Handler handler;
    // Built lazily by showLoadingDialog and set back to null after dismissal or a failed show, so
    // the next page start builds a fresh one.
    com.alipay.sdk.widget.a_2 loadingDialog;
    boolean sslProceed;
    private WebView webView;

    /**
     * 超时处理
     */
    private Runnable timeoutRunnable = new d(this);

    // notify is only legal while holding the monitor, hence the synchronized block; finish()
    // repeats the same steps inline.
    private static void notifyAuthTask() {
        Object lock = AuthTask.a;
        synchronized (lock) {
            try {
                lock.notify();
            } catch (Exception ignored) {
            }
        }
    }

    // Reuses an existing dialog; if showing it throws, the reference is dropped so the next call
    // builds a new one.
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new com.alipay.sdk.widget.a_2(this, "正在加载");
        }
        try {
            loadingDialog.a();
        } catch (Exception e) {
            loadingDialog = null;
        }
    }

    // Calls b() only when a dialog exists and always clears the field, so a second call does
    // nothing.
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.b();
        }
        loadingDialog = null;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras;
        // A failure reading the extras, a null bundle, a failed lookup or a URL rejected by i.b
        // all close the activity before any view is built, leaving handler and webView null.
        try {
            extras = getIntent().getExtras();
        } catch (Exception e) {
            finish();
            return;
        }
        if (extras == null) {
            finish();
            return;
        }

        String url;
        try {
            url = extras.getString("url");
        } catch (Exception e) {
            finish();
            return;
        }

        if (!i.b(url)) {
            finish();
            return;
        }

        // requestWindowFeature must run before setContentView, so it sits after validation but
        // ahead of building the layout.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        handler = new Handler(getMainLooper());
        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(linearLayout, layoutParams);

        webView = new WebView(getApplicationContext());
        // A weight of 1 lets the WebView fill the vertical layout.
        layoutParams.weight = 1.0f;
        webView.setVisibility(View.VISIBLE);
        linearLayout.addView(webView, layoutParams);
        WebSettings settings = webView.getSettings();
        // The text from i.c is appended to the default user agent, so pages receive both.
        settings.setUserAgentString(settings.getUserAgentString() + i.c(getApplicationContext()));

        settings.setRenderPriority(RenderPriority.HIGH);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Raises the minimum font size by 8 over the WebView default; a default of 8 would become
        // 16.
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 8);
        settings.setAllowFileAccess(false);
        settings.setTextSize(TextSize.NORMAL);

        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new H5WebViewClient());
        // setDownloadListener replaces the previous listener, so the one from c, set right after
        // loadUrl, is the one left in place.
        webView.setDownloadListener(new b(this));
        webView.loadUrl(url);
        webView.setDownloadListener(new c(this));
        // setDomStorageEnabled is looked up by reflection and any failure is ignored, leaving DOM
        // storage at the WebView default.
        if (Build.VERSION.SDK_INT >= 7) {
            try {
                Method method = webView.getSettings().getClass().getMethod("setDomStorageEnabled", boolean.class);
                if (method != null) {
                    method.invoke(webView.getSettings(), true);
                }
            } catch (Exception e) {
            }
        }
        // removeJavascriptInterface exists only from API 11; if the direct calls throw, the same
        // three removals are retried by reflection and any further failure is ignored.
        try {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable e) {
            try {
                Method removeInterface = webView.getClass().getMethod("removeJavascriptInterface", String.class);
                if (removeInterface != null) {
                    removeInterface.invoke(webView, "searchBoxJavaBridge_");
                    removeInterface.invoke(webView, "accessibility");
                    removeInterface.invoke(webView, "accessibilityTraversal");
                }
            } catch (Throwable ignored) {
            }
        }

        // From API 19 on, a cached copy is used whenever one exists, even if expired, and the
        // network only when nothing is cached.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    // Back never navigates WebView history: with history present it closes with NETWORK_ERROR only
    // after a load error and is otherwise ignored; with no history it stores p.a() and closes.
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            if (networkError) {
                q quitResult = q.NETWORK_ERROR;
                p.a = p.a(quitResult.a(), quitResult.b(), "");
                finish();
                return;
            }
            return;
        }

        p.a = p.a();
        finish();
    }

    // Runs on every close, including the early exits in onCreate, so a thread waiting on
    // AuthTask.a is woken whatever path ended the page.
    @Override
    public void finish() {
        Object lock = AuthTask.a;
        synchronized (lock) {
            try {
                lock.notify();
            } catch (Exception ignored) {
            }
        }

        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    // Cancels a pending timeout, closes the dialog and tears down the WebView; destroy() errors
    // are swallowed and the field is cleared so the destroyed view is not touched again.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
        dismissLoadingDialog();
        if (this.webView != null) {
            this.webView.removeAllViews();
            try {
                this.webView.destroy();
            } catch (Throwable ignored) {
            }
            this.webView = null;
        }
    }

    final class H5WebViewClient extends WebViewClient {

        @Override
        public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Marks the page as failed; the flag stays set for the rest of the activity.
            H5AuthActivity.this.networkError = true;
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Only records the certificate error through a_2.a; the superclass default then
            // cancels the load.
            a_2.a("net", "SSLAUTHError", "证书错误");
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every branch returns true, so the WebView never follows a link on its own: empty
            // URLs are dropped and ordinary ones go through loadUrl here.
            if (TextUtils.isEmpty(url)) {
                return true;
            } else if (url.toLowerCase().startsWith("alipays://platformapi/startApp?".toLowerCase()) || url.toLowerCase().startsWith("intent://platformapi/startapp?".toLowerCase())) {
                try {
                    i.a_2 alipayCert = i.a(H5AuthActivity.this, "com.eg.android.AlipayGphone");
                    // A null result from i.a drops the link without opening anything.
                    if (alipayCert == null) {
                        return true;
                    }

                    String signature = i.a(alipayCert.a);
                    // A signature that differs from the expected constant is reported and the link
                    // dropped; a null signature skips the comparison and the link still opens.
                    if (signature != null && !TextUtils.equals(signature, "b6cbad6cbd5ed0d209afc69ad3b7a617efaae9b3c47eabe0be42d924936fa78c8001b1fd74b079e5ff9690061dacfa4768e981a526b9ca77156ca36251cf2f906d105481374998a7e6e6e18f75ca98b8ed2eaf86ff402c874cca0a263053f22237858206867d210020daa38c48b20cc9dfd82b44a51aeb5db459b22794e2d649")) {
                        a_2.a("biz", "ClientSignError", signature);
                        return true;
                    }

                    String alipaysUrl;
                    // This test is case-sensitive, unlike the one above, so an intent URL in other
                    // casing is passed on unchanged.
                    if (url.startsWith("intent://platformapi/startapp")) {
                        alipaysUrl = url.replaceFirst("intent://platformapi/startapp\\?", "alipays://platformapi/startApp?");
                    } else {
                        alipaysUrl = url;
                    }

                    // If starting the activity throws, the error is swallowed and the page stays
                    // open.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alipaysUrl));
                    H5AuthActivity.this.startActivity(intent);
                } catch (Throwable ignored) {
                }

                return true;
            } else if (TextUtils.equals(url, "sdklite://h5quit") || TextUtils.equals(url, "http://m.alipay.com/?action=h5quit")) {
                p.a = p.a();
                H5AuthActivity.this.finish();
                return true;
            } else if (!url.startsWith("sdklite://h5quit?result=")) {
                webView.loadUrl(url);
                return true;
            } else {
                try {
                    String source = url.substring(url.indexOf("sdklite://h5quit?result=") + 24);
                    int endCode = Integer.parseInt(source.substring(source.lastIndexOf("&end_code=") + 10));
                    if (endCode == q.SUCCEEDED.a()) {
                        // The result text is cut from the URL-decoded form, between the prefix and
                        // the last "&end_code="; any other code stores FAILED with empty text.
                        String decodedSource = URLDecoder.decode(url);
                        String content = decodedSource.substring(decodedSource.indexOf("sdklite://h5quit?result=") + 24, decodedSource.lastIndexOf("&end_code="));

                        q quitResult = q.a(endCode);
                        p.a = p.a(quitResult.a(), quitResult.b(), content);
                    } else {
                        q quitResult = q.FAILED;
                        p.a = p.a(quitResult.a(), quitResult.b(), "");
                    }
                } catch (Exception e) {
                    // Any exception while parsing stores p.b() instead.
                    p.a = p.b();
                }

                // The result is already stored in p.a before h runs on the UI thread.
                h quitTask = new h(H5AuthActivity.this);
                H5AuthActivity.this.runOnUiThread(quitTask);
                return true;
            }
        }

        @Override
        public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            // Each page start schedules timeoutRunnable 30,000 ms later; removeCallbacks in
            // onPageFinished clears every queued copy at once.
            H5AuthActivity.this.showLoadingDialog();
            H5AuthActivity.this.handler.postDelayed(H5AuthActivity.this.timeoutRunnable, 30000);
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            H5AuthActivity.this.dismissLoadingDialog();
            H5AuthActivity.this.handler.removeCallbacks(H5AuthActivity.this.timeoutRunnable);
        }
    }
}
