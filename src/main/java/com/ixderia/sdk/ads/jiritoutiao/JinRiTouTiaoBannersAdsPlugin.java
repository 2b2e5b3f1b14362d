/*
 * Shows a 320x50 dp banner from the TT ad SDK in a FrameLayout laid over the host activity and
 * reloads it every 10 seconds once shown. The constructor reads the app id and slot id from
 * SGAdsProxy; initPluginInActivity must run next, since it builds the container and the TTAdNative
 * that loadBanner uses. The first showAds call loads a banner and starts the refresh loop; later
 * calls only unhide the current view. Each load reports two analytics events, and bannerAdListener
 * swaps each new view into the container, keeps it hidden if the old one was hidden, and forwards
 * events to sgAdsListener.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.ixderia.sdk.ads.jiritoutiao.tools.DensityUtil;
import com.ixderia.sdk.ads.jiritoutiao.tools.TTAdManagerHolder;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGBannerAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sdk.ads.util.Arrays;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.util.HashMap;
import java.util.Map;

public class JinRiTouTiaoBannersAdsPlugin extends SGBannerAdsPluginAdapter{

    /**
     * Checked by isSupportMethod through Arrays.contain.
     */
    private String[] supportedMethods=new String[]{"initBanner", "loadBanner", "showBanner", "hideBanner", "onDestroy"};
    private SGAdsListener sgAdsListener=null;

    private FrameLayout mBannerContainer;
    private FrameLayout.LayoutParams containerParam;

    private TTAdManager ttAdManager=null;
    private TTAdNative mTTAdNative=null;

    private View bannerView=null;

    private String mJinRiTouTiaoAppId;//穿山甲AppID
    private String mJinRiTouTiaoBannerPosId;//穿山甲Banner广告位ID

    /**
     * A missing config value falls back to "0" with an error log, so the SDK is called with that
     * id instead of null.
     */
    public JinRiTouTiaoBannersAdsPlugin(){
        mJinRiTouTiaoAppId= SGAdsProxy.getInstance().getString("banners_39");
        if(mJinRiTouTiaoAppId==null){
            mJinRiTouTiaoAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG,"JinRiTouTiaoBannersAdsPlugin::JinRiTouTiaoBannersAdsPlugin() , mJinRiTouTiaoAppId is null");
        }

        mJinRiTouTiaoBannerPosId=SGAdsProxy.getInstance().getString("banners_39_AdsID");
        if(mJinRiTouTiaoBannerPosId==null){
            mJinRiTouTiaoBannerPosId="0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG,"JinRiTouTiaoBannersAdsPlugin::JinRiTouTiaoBannersAdsPlugin() , mJinRiTouTiaoBannerPosId is null");
        }
    }

    @Override
    public void initPluginInApplication(SGAdsListener sgAdsListener) {

    }

    @Override
    public void initPluginInActivity(SGAdsListener sgAdsListener) {
        this.sgAdsListener=sgAdsListener;

        // Attached with addContentView, so it overlays the existing content; landscape pins it top
        // centre, portrait bottom centre, and any other orientation leaves gravity unset.
        mBannerContainer = new FrameLayout(SGAdsProxy.getInstance().getActivity());

        //显示默认支持320*50
        containerParam = new FrameLayout.LayoutParams(DensityUtil.dp2px(SGAdsProxy.getInstance().getActivity(), 320), DensityUtil.dp2px(SGAdsProxy.getInstance().getActivity(), 50));
        if(SGAdsProxy.getInstance().getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            containerParam.gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        }else if(SGAdsProxy.getInstance().getActivity().getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            containerParam.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        }
        SGAdsProxy.getInstance().getActivity().addContentView(mBannerContainer, containerParam);

        // TTAdManagerHolder.getInstance receives the app id read in the constructor.
        ttAdManager= TTAdManagerHolder.getInstance(SGAdsProxy.getInstance().getActivity(),mJinRiTouTiaoAppId);
        mTTAdNative=ttAdManager.createAdNative(SGAdsProxy.getInstance().getActivity());
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods,methodName);
    }

    /**
     * Always true, whether or not a banner has loaded.
     */
    @Override
    public boolean isAdsPrepared() {
        return true;
    }

    @Override
    public void loadAds() {

    }

    @Override
    public void onDestroy() {
        // Stops the refresh loop by dropping its pending message; the banner view and container
        // stay attached.
        refreshBannerHandler.removeMessages(0);
    }

    @Override
    public String showAds() {
        // bannerView is set only after a load returns a view, so until then each showAds call
        // requests again and restarts the 10-second timer from now.
        if (bannerView!=null)
        {
            //已经加载过广告
            bannerView.setVisibility(View.VISIBLE);
            sgAdsListener.onExposure();
        }
        else {
            //首次加载,从网络请求广告
            loadBanner();
            refreshBannerHandler.removeMessages(0);
            refreshBannerHandler.sendEmptyMessageDelayed(0, 10*1000);//每10s刷新一次
        }
        return "";
    }

    @Override
    public void hideAds() {
        // INVISIBLE keeps the container's space, and a banner that arrives while hidden stays
        // hidden.
        if(bannerView!=null){
            bannerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Bound to the looper of the thread that constructs the plugin; each message loads a banner
     * and reposts itself 10,000 ms later, so the loop runs until onDestroy removes message 0.
     */
    private Handler refreshBannerHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            loadBanner();
            refreshBannerHandler.sendEmptyMessageDelayed(0, 10*1000);//每10s刷新一次
        }
    };

    /**
     * Reports the begin and show events with net type "39" on every call, refreshes included;
     * mTTAdNative must already exist from initPluginInActivity.
     */
    private void loadBanner(){
        //上报事件，广告开始请求
        Map<String,String> mapinfo=new HashMap<String, String>();
        mapinfo.put(AnalyseConstant.ADS_NETTYPE,"39");
        mapinfo.put(AnalyseConstant.ADS_TYPENAME, "banners");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN,AnalyseConstant.UMENG_PLAYADSBEGIN, null,mapinfo);

        Map<String,String> adsinfo=new HashMap<String, String>();
        adsinfo.put(AnalyseConstant.ADS_NETTYPE,"39");
        adsinfo.put(AnalyseConstant.ADS_TYPENAME,"banners");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS,AnalyseConstant.UMENG_SHOWADS, null,adsinfo);

        // 创建TT广告请求参数AdSlot
        AdSlot adSlot=new AdSlot.Builder()
                .setCodeId(mJinRiTouTiaoBannerPosId)//广告位id
                .setSupportDeepLink(true)//是否支持深链
                .setImageAcceptedSize(640,100)//期望的广告图片尺寸
                .build();
        //开始加载广告
        mTTAdNative.loadBannerAd(adSlot, bannerAdListener);
    }

    /**
     * banner广告请求回调接口
     */
    private TTAdNative.BannerAdListener bannerAdListener = new TTAdNative.BannerAdListener() {

        @MainThread
        @Override
        public void onError(int code, String message) {
            // Only reports the code; the current banner stays and the refresh loop keeps going.
            sgAdsListener.onPreparedFailed(code);
        }

        @MainThread
        @Override
        public void onBannerAdLoad(TTBannerAd ad) {
            // onPrepared fires before the null check, so a load with no view still counts as
            // prepared while the old banner stays.
            sgAdsListener.onPrepared();

            //取出本次加载的bannerView,替换容器中旧的广告并设置交互监听
            View newBannerView = ad.getBannerView();
            if (newBannerView == null) {
                return;
            }
            //旧广告处于隐藏状态时,新广告同样隐藏
            if (bannerView!=null && bannerView.getVisibility()==View.INVISIBLE){
                newBannerView.setVisibility(View.INVISIBLE);
            }
            bannerView=newBannerView;

            // Clearing first keeps at most one banner in the container.
            mBannerContainer.removeAllViews();
            mBannerContainer.addView(bannerView);

            ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {

                @Override
                public void onAdClicked(View view, int type) {
                    sgAdsListener.onClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    // Each show also reports onIncentived.
                    sgAdsListener.onExposure();
                    sgAdsListener.onIncentived();
                }
            });
        }
    };
}
