package com.alipay.sdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class H5AuthActivityTest {
    private static final String PAGE = "https://mapi.alipay.com/auth.htm";
    private static final String NEXT = "https://mapi.alipay.com/next.htm";
    /**
     * The result string expected whenever the user backs out or quits without parameters: status
     * 6001 with an empty result.
     */
    private static final String CANCELED = "resultStatus={6001};memo={用户取消};result={}";

    /**
     * setup() drives the activity through create, start and resume, so the WebView is built and
     * the first URL is loaded when this returns.
     */
    private static H5AuthActivity start(Intent intent) {
        return Robolectric.buildActivity(H5AuthActivity.class, intent).setup().get();
    }

    /** Starts the screen with the url extra, as its caller does. */
    private static H5AuthActivity open(String url) {
        return start(new Intent(RuntimeEnvironment.getApplication(), H5AuthActivity.class).putExtra("url", url));
    }

    /**
     * Relies on the layout the activity builds: the content's first child is a LinearLayout whose
     * first child is the WebView. Changing that layout breaks every test here.
     */
    private static WebView webView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) ((LinearLayout) content.getChildAt(0)).getChildAt(0);
    }

    /**
     * The shadow hands back the client the activity installed, so the tests can call its callbacks
     * directly instead of loading real pages.
     */
    private static WebViewClient client(Activity activity) {
        return shadowOf(webView(activity)).getWebViewClient();
    }

    @Test
    public void opensWebUrlAndClosesAtOnceWithoutOne() {
        H5AuthActivity activity = open(PAGE);
        WebView webView = webView(activity);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        // links inside the page load in the same WebView
        assertTrue(client(activity).shouldOverrideUrlLoading(webView, NEXT));
        assertEquals(NEXT, shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        assertTrue(start(new Intent(RuntimeEnvironment.getApplication(), H5AuthActivity.class)).isFinishing());
        assertTrue(open("file:///android_asset/auth.html").isFinishing());
    }

    @Test
    public void quitUrlsSetResultAndClose() throws Exception {
        // Holds quotes, an ampersand and a space, so the URL-encoded round trip shows that the
        // result is decoded verbatim into the braces.
        String content = "success=\"true\"&auth_code=\"A1 b\"";
        H5AuthActivity activity = open(PAGE);
        client(activity).shouldOverrideUrlLoading(webView(activity),
                "sdklite://h5quit?result=" + URLEncoder.encode(content, "UTF-8") + "&end_code=9000");
        assertEquals("resultStatus={9000};memo={处理成功};result={" + content + "}", p.a);
        assertTrue(activity.isFinishing());

        activity = open(PAGE);
        // end_code 6002 is not passed through: it is reported as 4000 with an empty result.
        client(activity).shouldOverrideUrlLoading(webView(activity), "sdklite://h5quit?result=x&end_code=6002");
        assertEquals("resultStatus={4000};memo={系统繁忙，请稍后再试};result={}", p.a);
        assertTrue(activity.isFinishing());

        activity = open(PAGE);
        // Cleared after open, so the canceled string checked below can only come from the quit
        // link itself.
        p.a = null;
        client(activity).shouldOverrideUrlLoading(webView(activity), "sdklite://h5quit");
        assertEquals(CANCELED, p.a);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alipayIntentLinkOpensTheAlipayApp() {
        // Alipay installed; its certificate cannot be read here, which the check lets pass (it refuses another key)
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);

        H5AuthActivity activity = open(PAGE);
        assertTrue(client(activity).shouldOverrideUrlLoading(webView(activity),
                "intent://platformapi/startapp?appId=20000067&url=https%3A%2F%2Fm.alipay.com"));
        assertEquals("alipays://platformapi/startApp?appId=20000067&url=https%3A%2F%2Fm.alipay.com",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backCancelsAtFirstPageAndReportsNetworkErrorLater() {
        H5AuthActivity activity = open(PAGE);
        p.a = null;
        // With no page history, back cancels the flow and closes.
        activity.onBackPressed();
        assertEquals(CANCELED, p.a);
        assertTrue(activity.isFinishing());

        activity = open(PAGE);
        WebView webView = webView(activity);
        // Two history entries let the WebView go back, so back navigates instead of closing.
        shadowOf(webView).pushEntryToHistory(PAGE); // the WebView went on to a second page
        shadowOf(webView).pushEntryToHistory(NEXT);
        p.a = null;
        activity.onBackPressed(); // past the first page, no error: stays
        assertNull(p.a);
        assertFalse(activity.isFinishing());

        // After a load error, back no longer navigates; it reports 6002 with a network-error memo
        // and closes.
        client(activity).onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", NEXT);
        activity.onBackPressed();
        assertEquals("resultStatus={6002};memo={网络连接异常};result={}", p.a);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageTimeoutDropsLoadingDialog() {
        H5AuthActivity activity = open(PAGE);
        // Starting a page load shows the loading dialog.
        client(activity).onPageStarted(webView(activity), PAGE, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Still showing at 29 s, dismissed at 30 s with the field cleared, so the timeout is
        // exactly 30 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        // loadingDialog is reachable because the test shares the activity's package.
        assertNull(activity.loadingDialog);
    }

    @Test
    public void closingWakesAuthTaskWaiter() throws Exception {
        // waiting lets the test go on only once the waiter holds AuthTask.a; woken records that
        // wait returned.
        CountDownLatch waiting = new CountDownLatch(1);
        CountDownLatch woken = new CountDownLatch(1);
        Thread waiter = new Thread(() -> {
            synchronized (AuthTask.a) {
                waiting.countDown();
                try {
                    // The 10-second bound keeps this thread from waiting forever if no notify
                    // comes.
                    AuthTask.a.wait(10000);
                    woken.countDown();
                } catch (InterruptedException ignored) {
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if it stays stuck.
        waiter.setDaemon(true);
        waiter.start();
        waiting.await();

        H5AuthActivity activity = open(PAGE);
        activity.onBackPressed(); // notifying takes the lock: the waiter is in wait() by then
        // Fails after 5 seconds rather than hanging if the close never notifies.
        assertTrue(woken.await(5, TimeUnit.SECONDS));
    }
}
