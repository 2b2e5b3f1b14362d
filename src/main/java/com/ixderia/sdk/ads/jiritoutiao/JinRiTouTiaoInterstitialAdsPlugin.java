/*
 * Loads and at once shows an interstitial from the TT ad SDK each time showAds is called,
 * forwarding its events to sgAdsListener. initPluginInActivity must run first: it reads the app
 * and slot ids through initData and builds the TTAdNative that showAds uses. Nothing is preloaded;
 * loadAds does nothing and isAdsPrepared always returns true. For download-type ads, a click shows
 * a short "download started" dialog, and closing any ad reports both onClosed and onIncentived.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.ixderia.sdk.ads.jiritoutiao.tools.TTAdManagerHolder;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGInterstitialAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sdk.ads.util.Arrays;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.util.HashMap;
import java.util.Map;

public class JinRiTouTiaoInterstitialAdsPlugin extends SGInterstitialAdsPluginAdapter{

    private String[] supportedMethods=new String[]{"initAds","loadAds","showAds","onBackPressed"};
    private SGAdsListener sgAdsListener=null;
    private String mAppId=null;
    private String mPosId=null;

    TTAdManager ttAdManager=null;
    TTAdNative mTTAdNative=null;

    @Override
    public void initPluginInApplication(SGAdsListener sgAdsListener) {

    }

    @Override
    public void initPluginInActivity(SGAdsListener sgAdsListener) {
        this.sgAdsListener=sgAdsListener;

        initData();
        ttAdManager = TTAdManagerHolder.getInstance(SGAdsProxy.getInstance().getActivity(),mAppId);
        mTTAdNative=ttAdManager.createAdNative(SGAdsProxy.getInstance().getActivity());
    }

    /**
     * A missing id falls back to "0" with an error log.
     */
    private void initData(){
        mAppId= SGAdsProxy.getInstance().getString("inters_39");
        mPosId=SGAdsProxy.getInstance().getString("inters_39_AdsID");
        if(mAppId==null){
            mAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG,"JinRiTouTiaoInterstitialAdsPlugin::initData() , mAppId is null");
        }
        if(mPosId==null){
            mPosId="0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG,"JinRiTouTiaoInterstitialAdsPlugin::initData() , mSplashPosId is null");
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods,methodName);
    }

    @Override
    public boolean isAdsPrepared() {
        return true;
    }

    @Override
    public void loadAds() {

    }

    /**
     * Returns false, leaving back handling to the caller.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns an empty string right away; the ad appears later in onInteractionAdLoad, and a
     * failure arrives only through onPreparedFailed.
     */
    @Override
    public String showAds() {
        //上报事件，广告开始请求
        Map<String,String> mapinfo=new HashMap<String, String>();
        mapinfo.put(AnalyseConstant.ADS_NETTYPE,"39");
        mapinfo.put(AnalyseConstant.ADS_TYPENAME, "inters");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN,AnalyseConstant.UMENG_PLAYADSBEGIN, null,mapinfo);

        Map<String,String> adsinfo=new HashMap<String, String>();
        adsinfo.put(AnalyseConstant.ADS_NETTYPE,"39");
        adsinfo.put(AnalyseConstant.ADS_TYPENAME,"inters");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS,AnalyseConstant.UMENG_SHOWADS, null,adsinfo);

        // The requested image is a square 10 px narrower than the display width; a 1080 px wide
        // screen asks for 1070x1070, and the width follows the current orientation.
        WindowManager windowManager = (WindowManager) SGAdsProxy.getInstance().getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        //期望的广告尺寸按屏幕宽度计算
        AdSlot adSlot=new AdSlot.Builder()
                .setCodeId(mPosId)//广告位id
                .setSupportDeepLink(true)//是否支持深链
                .setImageAcceptedSize(display.getWidth()-10,display.getWidth()-10)//期望的广告图片尺寸
                .build();
        //加载插屏广告
        mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                // Reports the failure code and logs it; nothing is retried.
                sgAdsListener.onPreparedFailed(code);
                SGLog.i(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoInterstitialAdsPlugin::onError() , code = " + code + ", message = " + message);
            }

            @Override
            public void onInteractionAdLoad(final TTInteractionAd ttInteractionAd) {
                // Listeners are set before showInteractionAd at the end, so show, click and
                // dismiss events from this ad reach sgAdsListener.
                sgAdsListener.onPrepared();
                //设置广告互动监听回调
                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        sgAdsListener.onClicked();
                        //如果是下载类型的广告，给个提示
                        if (ttInteractionAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                            SGAdsProxy.getInstance().getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SGAdsProxy.getInstance().getActivity());
                                    builder.setTitle("");
                                    builder.setMessage("已经开始下载...");
                                    final AlertDialog alertDialog=builder.show();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            alertDialog.dismiss();
                                        }
                                    },2000);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdShow() {
                        sgAdsListener.onExposure();
                    }

                    @Override
                    public void onAdDismiss() {
                        // onClosed is reported first and then onIncentived, so every dismissed ad
                        // counts as incentivised.
                        sgAdsListener.onClosed();
                        sgAdsListener.onIncentived();
                    }
                });
                // A download listener is attached only for download-type ads; all its callbacks
                // are empty, so download progress is not reported.
                if (ttInteractionAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                    //设置下载监听
                    ttInteractionAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }

                //调用showInteractionAd  显示广告
                ttInteractionAd.showInteractionAd(SGAdsProxy.getInstance().getActivity());
            }
        });
        return "";
    }
}
