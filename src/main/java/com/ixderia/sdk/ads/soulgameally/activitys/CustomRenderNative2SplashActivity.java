/*
 * Shows a full-screen splash for a custom-rendered native ad, then opens the activity whose class
 * name is stored in the string resource "gdt_splash_name". onCreate starts SGAgent, reads the ids
 * and arms a three-second fallback. It then binds the views and the host app's icon and name,
 * adjusts the poster in landscape and calls loadAD, which builds the ad's listener and ad object
 * by reflection and requests one ad. On exposure the fallback is cancelled and a countdown runs on
 * remainTimeHandler; each tick updates the skip label until gotoNextUI runs, and tapping the label
 * skips early. Callbacks here report analytics through SGAdsProxy instead of forwarding to a
 * plugin.
 */
package com.ixderia.sdk.ads.soulgameally.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ixderia.analytics.SGAgent;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.soulgameally.R;
import com.ixderia.sdk.ads.soulgameally.IxderiaAllyBrpNameTool;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class CustomRenderNative2SplashActivity extends Activity {
    protected AQuery aQuery;
    private String mTencentGdtAppId;
    private String mTencentGdtPosId;

    @SuppressWarnings("unused")
    private Bitmap splashAdBackgroundBitmap = null;
    private TextView tvRemainTime;
    private ImageView ivPoster;
    private ImageView imgAppIcon;
    private TextView tvAppName;
    private ViewGroup vgNativeADContainer;

    /**
     * Seconds left in the countdown. onExposure reads it to decide how many ticks to schedule, and
     * each tick decrements it once.
     */
    private int remainTime = 5;

    /**
     * Handles every message the same way, whatever its what value. A runnable posted to this
     * handler, such as threeSecondExitRunnable, runs as a callback and never reaches this method.
     */
    private final Handler remainTimeHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            remainTime--;
            // Example: starting from 5, ticks at 1000 to 5000 ms show 4, 3, 2, 1 and 0, and the 0
            // tick calls gotoNextUI.
            tvRemainTime.setText("点击可以跳过" + remainTime);
            if (remainTime <= 0) {
                gotoNextUI();
            }
            return false;
        }

    });
    /**
     * Runs 3000 ms after onCreate unless onExposure removes it, so a splash whose ad never shows
     * still moves on.
     */
    private final Runnable threeSecondExitRunnable = new Runnable() {
        public void run() {
            gotoNextUI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics start before the layout and the ad load, with debug mode switched on.
        initAgent();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getResources().getIdentifier("custom_render_native2splash_activity", "layout", this.getPackageName()));
        initData();
        // Armed before initView, since the runnable does not touch any view.
        remainTimeHandler.postDelayed(threeSecondExitRunnable, 3000);
        initView();
        // Runs after initView. It looks up the poster by its generated R id instead of by name.
        initSplashBG();
        aQuery = new AQuery(this);
        loadAD();
    }

    public void initAgent() {
        SGAgent.setDebugMode(true);
        SGAgent.initSdk(this, true);
    }

    private void initSplashBG() {
        // Only in landscape is the poster made full height with wrapped width. The cast requires
        // its parent to be a RelativeLayout, or a ClassCastException is thrown.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImageView imgSplash = (ImageView) findViewById(R.id.img_poster);
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) imgSplash.getLayoutParams();
            layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imgSplash.setLayoutParams(layout);
        }
    }

    private void initView() {
        tvRemainTime = (TextView) this.findViewById(getResources().getIdentifier("remainTime", "id", this.getPackageName()));
        // Hidden until onExposure, so the skip control cannot be tapped before the ad shows.
        tvRemainTime.setVisibility(View.INVISIBLE);
        tvRemainTime.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removes the pending countdown ticks, which all use what 0, before moving on. Any
                // later call to gotoNextUI returns early through its isFinishing check.
                remainTimeHandler.removeMessages(0);
                gotoNextUI();
            }
        });
        vgNativeADContainer = (ViewGroup) findViewById(getResources().getIdentifier("nativeADContainer", "id", this.getPackageName()));
        ivPoster = (ImageView) this.findViewById(getResources().getIdentifier("img_poster", "id", this.getPackageName()));
        imgAppIcon = (ImageView) findViewById(getResources().getIdentifier("appIcon", "id", this.getPackageName()));
        tvAppName = (TextView) findViewById(getResources().getIdentifier("appName", "id", this.getPackageName()));

        // Shows the host app's own icon and label. getString fails when labelRes is 0, as it is
        // for a literal label; the exception is caught and printed, and the icon is kept if it was
        // already set.
        PackageManager pm = this.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(this.getPackageName(), 0);
            Drawable icon = pm.getApplicationIcon(info);
            imgAppIcon.setImageDrawable(icon);
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            int appNameRes = packageInfo.applicationInfo.labelRes;
            String appName = getResources().getString(appNameRes);
            tvAppName.setText(appName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the interstitial version but with splash keys: a missing value becomes "0" and is
     * logged.
     */
    private void initData() {
        mTencentGdtAppId = SGAdsProxy.getInstance().getString("customRenderNative2splash_29");
        mTencentGdtPosId = SGAdsProxy.getInstance().getString("customRenderNative2splash_29_AdsID");
        if (mTencentGdtAppId == null) {
            mTencentGdtAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "TencentGdtSplashAdsPlugin::TencentGdtSplashAdsPlugin() , mTencentGdtAppId is null");
        }
        if (mTencentGdtPosId == null) {
            mTencentGdtPosId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "TencentGdtSplashAdsPlugin::TencentGdtSplashAdsPlugin() , mTencentGdtSplashPosId is null");
        }
    }

    /**
     * Only failure, exposure and click send analytics; the other callbacks just log. Failure does
     * not navigate, so the fallback runnable moves the splash on.
     */
    private final SGAdsListener sgAdsListener = new SGAdsListener() {
        @Override
        public void onPreparedFailed(int error) {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onPreparedFailed()");

            Map<String, String> map = new HashMap<>();
            map.put(AnalyseConstant.ADS_NETTYPE, "29");
            map.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2splash");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_FAIL, AnalyseConstant.UMENG_PLAYADSFAIL, null, map);
        }

        @Override
        public void onPrepared() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onPrepared()");
        }

        @Override
        public void onIncentived() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onIncentived()");
        }

        @Override
        public void onExposure() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onExposure()");
            // Cancelling the fallback first lets the countdown decide when the splash ends.
            remainTimeHandler.removeCallbacks(threeSecondExitRunnable);
            tvRemainTime.setVisibility(View.VISIBLE);
            // Schedules one tick per remaining second, at i × 1000 ms. With remainTime 5 that
            // gives five messages at 1000, 2000, 3000, 4000 and 5000 ms.
            for (int i = 1; i <= remainTime; i++) {
                Message message = new Message();
                message.what = 0;
                remainTimeHandler.sendMessageDelayed(message, i * 1000);
            }

            Map<String, String> map = new HashMap<>();
            map.put(AnalyseConstant.ADS_NETTYPE, "29");
            map.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2splash");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS_SUCCESS, AnalyseConstant.UMENG_SHOWADS_SUCCESS, null, map);

            Map<String, String> map2 = new HashMap<>();
            map2.put(AnalyseConstant.ADS_NETTYPE, "29");
            map2.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2splash");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_SUC, AnalyseConstant.UMENG_PLAYADSSUCCESS, null, map2);

            // This third event carries only the type name, with no net type.
            Map<String, String> map3 = new HashMap<>();
            map3.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2splash");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_CONVERGE_ADS_SHOW_SUCCESS, AnalyseConstant.UMENG_CONVERGE_SHOWADS_SUCCESS, null, map3);

        }

        @Override
        public void onClosed() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onClosed()");
        }

        @Override
        public void onClicked() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onClicked()");

            Map<String, String> map = new HashMap<>();
            map.put(AnalyseConstant.ADS_NETTYPE, "29");
            map.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2splash");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.CLICK_ADS, AnalyseConstant.UMENG_CLICKADS, null, map);
        }

    };

    /**
     * Follows the same reflection sequence as the interstitial, but the index-19 class is built
     * through a four-parameter constructor taking the listener, AQuery, container and poster. Any
     * exception is caught and printed, and the fallback then ends the splash.
     */
    public void loadAD() {
        SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::loadAD()");
        try {

            Constructor<?> listenerConstructor = Class.forName(IxderiaAllyBrpNameTool.mCodeList[19]).getConstructor(
                    SGAdsListener.class,
                    AQuery.class,
                    ViewGroup.class,
                    ImageView.class
            );

            Object adListener = listenerConstructor.newInstance(
                    sgAdsListener,
                    aQuery,
                    vgNativeADContainer,
                    ivPoster
            );

            Constructor<?> nativeADConstructor = Class.forName(IxderiaAllyBrpNameTool.mCodeList[21]).getConstructor(
                    Context.class,
                    String.class,
                    String.class,
                    Class.forName(IxderiaAllyBrpNameTool.mCodeList[20])
            );
            Object nativeAD = nativeADConstructor.newInstance(
                    this,
                    mTencentGdtAppId,
                    mTencentGdtPosId,
                    adListener
            );
            Method adLoadMethod = Class.forName(IxderiaAllyBrpNameTool.mCodeList[21]).getDeclaredMethod(IxderiaAllyBrpNameTool.mCodeList[22], int.class);
            adLoadMethod.invoke(nativeAD, 1);

            Map<String, String> map = new HashMap<>();
            map.put(AnalyseConstant.ADS_NETTYPE, "29");
            map.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2splash");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, map);

            Map<String, String> map2 = new HashMap<>();
            map2.put(AnalyseConstant.ADS_NETTYPE, "29");
            map2.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2splash");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UMENG_SHOWADS, null, map2);

            // As in onExposure, the converge event is sent without a net type.
            Map<String, String> map3 = new HashMap<>();
            map3.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2splash");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_CONVERGE_ADS_SHOW, AnalyseConstant.UMENG_CONVERGE_SHOWADS, null, map3);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //设置返回键和Home键不可用
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending tick and the fallback runnable, so none of them can
        // call gotoNextUI after destruction.
        remainTimeHandler.removeCallbacksAndMessages(null);
        if (null != splashAdBackgroundBitmap) {
            splashAdBackgroundBitmap.recycle();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void gotoNextUI() {
        if (isFinishing()) {
            return;
        }
        try {
            Map<String, String> map = new HashMap<>();
            map.put(AnalyseConstant.ADS_NETTYPE, "29");
            map.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2splash");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.CLOSE_ADS, AnalyseConstant.UMENG_CLOSEADS, null, map);

            Class cls = Class.forName(getString(this.getResources().getIdentifier("gdt_splash_name", "string", this.getPackageName())));
            startActivity(new Intent(CustomRenderNative2SplashActivity.this, cls));
            CustomRenderNative2SplashActivity.this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
