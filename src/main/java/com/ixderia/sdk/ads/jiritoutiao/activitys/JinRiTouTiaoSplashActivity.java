/*
 * Full-screen splash screen that shows the app's icon and name and requests one splash ad. Once
 * the ad ends or fails, it starts the activity named by the string resource jrtt_splash_name and
 * finishes itself. onCreate reads the ids, sets up the window and layout, builds the ad loader and
 * then calls loadAd. Every exit path goes through gotoNextUI, which also reports a close event:
 * error, timeout, null ad, skip, time over or restart. The layout, the view ids and the next
 * activity's name are all looked up by resource name at run time, so the host app must supply
 * them.
 */
package com.ixderia.sdk.ads.jiritoutiao.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ixderia.analytics.SGAgent;
import com.ixderia.sdk.ads.jiritoutiao.tools.TTAdManagerHolder;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.util.HashMap;
import java.util.Map;

public class JinRiTouTiaoSplashActivity extends Activity {
    private ImageView imgAppIcon;
    private TextView tvAppName;



    /**
     * Timeout passed as the last argument of loadSplashAd; if no ad arrives in time, onTimeout
     * moves on to the next screen.
     */
    private static final int AD_TIME_OUT = 3000;
    private String mAppId = null;
    private String mPosId = null;

    /**
     * Both are built in onCreate and used only by loadAd.
     */
    TTAdManager ttAdManager = null;
    TTAdNative mTTAdNative = null;

    /**
     * Receives the ad's splash view; any views already in it are removed before the ad view is
     * added.
     */
    private ViewGroup mSplashContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agent and the ids are set up before the layout, so loadAd can rely on mAppId and
        // mPosId being non-null.
        initAgent();
        //初始化数据
        initData();

        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // getIdentifier returns 0 when the host app has no layout with this name.
        int layoutID = getResources().getIdentifier("jrtt_splash_activity", "layout", getPackageName());
        setContentView(layoutID);

        initView();

        // The loader is tied to the framework's activity from SGAdsProxy, not to this activity.
        ttAdManager = TTAdManagerHolder.getInstance(SGAdsProxy.getInstance().getActivity(), mAppId);
        mTTAdNative = ttAdManager.createAdNative(SGAdsProxy.getInstance().getActivity());

        loadAd();

    }

    public void initAgent(){
        // Debug mode is switched on every time this screen is created.
        SGAgent.setDebugMode(true);
        SGAgent.initSdk(this, true);
    }
    private void initView(){
        int id = getResources().getIdentifier("splash_container", "id", getPackageName());
        mSplashContainer = findViewById(id);

        id = getResources().getIdentifier("appIcon", "id", getPackageName());
        imgAppIcon = findViewById(id);

        id = getResources().getIdentifier("appName", "id", getPackageName());
        tvAppName = findViewById(id);


        // The icon is set before the name, so a failure while looking up the name still leaves the
        // icon shown; any exception, such as one from a label with no resource id, is only
        // printed.
        PackageManager pm = getPackageManager();
        try {
            //显示应用图标
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
            Drawable drawable = pm.getApplicationIcon(applicationInfo);
            imgAppIcon.setImageDrawable(drawable);

            //显示应用名称
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            /* 获取应用程序标签（名称）的资源 ID */
            int stringId = pi.applicationInfo.labelRes;
            String appName = getResources().getString(stringId);
            tvAppName.setText(appName);

        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void loadAd(){
        // The begin, show and converge-show events are all reported before the request is sent, so
        // they count attempts, not ads actually displayed.
        Map<String,String> playBeginParam = new HashMap<>();
        playBeginParam.put(AnalyseConstant.ADS_NETTYPE,"39");
        playBeginParam.put(AnalyseConstant.ADS_TYPENAME,"splash");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN,AnalyseConstant.UMENG_PLAYADSBEGIN,null,playBeginParam);


        //show ads
        Map<String,String> adsParam = new HashMap<>();
        adsParam.put(AnalyseConstant.ADS_NETTYPE,"39");
        adsParam.put(AnalyseConstant.ADS_TYPENAME,"splash");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS,AnalyseConstant.UMENG_SHOWADS,null,adsParam);

        Map<String,String> convergeAdsParam = new HashMap<>();
        convergeAdsParam.put(AnalyseConstant.ADS_TYPENAME,"splash");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_CONVERGE_ADS_SHOW,AnalyseConstant.UMENG_CONVERGE_SHOWADS,null,convergeAdsParam);

        // A fixed accepted size of 1080 by 1920, whatever the real screen size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {

                Map<String,String> param = new HashMap<>();
                param.put(AnalyseConstant.ADS_NETTYPE,"39");
                param.put(AnalyseConstant.ADS_TYPENAME,"splash");
                // The failure is reported and logged, and the user moves on to the next screen
                // without a retry.
                SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_FAIL,AnalyseConstant.UMENG_PLAYADSFAIL,null,param);
                SGLog.i(AnalyseConstant.SGADSLOGTAG,"JinRiTouTiaoInterstitialAdsPlugin::onError() ," +
                        " code = "+code+", message = "+message);
                gotoNextUI();
            }

            @MainThread
            @Override
            public void onTimeout() {
                // A timeout reports the same failure event as an error, so analytics cannot tell
                // the two apart.
                Map<String,String> param = new HashMap<>();
                param.put(AnalyseConstant.ADS_NETTYPE,"39");
                param.put(AnalyseConstant.ADS_TYPENAME,"splash");
                SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_FAIL,AnalyseConstant.UMENG_PLAYADSFAIL,null,param);
                gotoNextUI();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A load callback with no ad leads to the next screen like a failure does, but
                // reports no fail event.
                if (ad == null) {
                    gotoNextUI();
                    return;
                }

                // Three success events are reported as soon as the ad object exists, before its
                // view is attached.
                Map<String,String> showSuccessParam = new HashMap<>();
                showSuccessParam.put(AnalyseConstant.ADS_NETTYPE,"39");
                showSuccessParam.put(AnalyseConstant.ADS_TYPENAME,"splash");
                SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS_SUCCESS,AnalyseConstant.UMENG_SHOWADS_SUCCESS,null,showSuccessParam);

                Map<String,String> playSuccessParam = new HashMap<>();
                playSuccessParam.put(AnalyseConstant.ADS_NETTYPE,"39");
                playSuccessParam.put(AnalyseConstant.ADS_TYPENAME,"splash");
                SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_SUC,AnalyseConstant.UMENG_PLAYADSSUCCESS,null,playSuccessParam);

                Map<String,String> convergeSuccessParam = new HashMap<>();
                convergeSuccessParam.put(AnalyseConstant.ADS_TYPENAME,"splash");
                SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_CONVERGE_ADS_SHOW_SUCCESS,AnalyseConstant.UMENG_CONVERGE_SHOWADS_SUCCESS,null,convergeSuccessParam);

                //获取SplashView
                View view = ad.getSplashView();
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);

                //广告条目数据反馈
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Map<String,String> param = new HashMap<>();
                        param.put(AnalyseConstant.ADS_NETTYPE,"39");
                        param.put(AnalyseConstant.ADS_TYPENAME,"splash");
                        // A click is only reported; the screen stays until the ad is skipped or
                        // its time runs out.
                        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.CLICK_ADS, AnalyseConstant.UMENG_CLICKADS,null,param);
                    }

                    // Nothing is reported on display, because the success events were already sent
                    // in onSplashAdLoad.
                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        gotoNextUI();
                    }

                    @Override
                    public void onAdTimeOver() {
                        gotoNextUI();
                    }
                });


            }
        }, AD_TIME_OUT);
    }

    private void initData() {
        // Missing values fall back to "0" and are logged, so later code never sees null ids.
        mAppId = SGAdsProxy.getInstance().getString("splash_39");
        mPosId = SGAdsProxy.getInstance().getString("splash_39_AdsID");

        if(mAppId == null){
            mAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoSplashActivity::initData() , mAppId is null");
        }

        if(mPosId == null){
            mPosId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoSplashActivity::initData() , mSplashPosId is null");
        }
    }

    private void gotoNextUI(){
        try {
            // The next activity's class name comes from the host app's jrtt_splash_name string and
            // is loaded by reflection.
            Class<?> nextActivityClass = Class.forName(getString(getResources().getIdentifier("jrtt_splash_name", "string", getPackageName())));

            Intent intent = new Intent(this, nextActivityClass);
            startActivity(intent);
            Map<String,String> param = new HashMap<>();
            param.put(AnalyseConstant.ADS_NETTYPE,"39");
            param.put(AnalyseConstant.ADS_TYPENAME,"splash");
            // The close event is reported only after startActivity, so it is skipped when the
            // class cannot be found.
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.CLOSE_ADS,AnalyseConstant.UMENG_CLOSEADS,null,param);
            finish();
        } catch (ClassNotFoundException e) {
            // When the class is missing, the error is only printed and this activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to this screen after it was stopped moves straight on to the next screen
        // instead of showing the splash again.
        gotoNextUI();
    }
}
