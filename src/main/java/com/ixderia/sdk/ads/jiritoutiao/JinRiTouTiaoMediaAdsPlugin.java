/*
 * Connects the host ad framework to a rewarded-video ad from the openadsdk library. The
 * constructor reads the app id and placement id from SGAdsProxy configuration.
 * initPluginInActivity builds the TTAdNative loader, loadAds requests one ad and stores it in
 * mttRewardVideoAd, and showAds plays that stored ad once and clears it. Ad events reach the
 * framework through the SGAdsListener saved at init. initPluginInActivity must run before any
 * load, since loadAds uses mTTAdNative without a null check.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ixderia.sdk.ads.jiritoutiao.tools.TTAdManagerHolder;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGMediaAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sdk.ads.util.Arrays;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.util.HashMap;
import java.util.Map;

public class JinRiTouTiaoMediaAdsPlugin extends SGMediaAdsPluginAdapter {
	
	/**
	 * Set by initPluginInActivity; every callback checks it for null, so events that arrive before
	 * init are dropped.
	 */
	private SGAdsListener sgAdsListener;

	private String mAppId;

	private String mMediaPosId;

	/**
	 * Method names the framework may call on this plugin; isSupportMethod answers by looking a
	 * name up in this list.
	 */
	private String[] supportedMethods = {
			"initAds",
			"loadAds",
			"showAds",
			"isAdsPrepared",
			"onDestroy",
			"onBackPressed",
	};

	private TTAdNative mTTAdNative;
	/**
	 * Holds a loaded ad that has not been shown yet; isAdsPrepared treats non-null as ready, and
	 * showAds sets it back to null after playing it.
	 */
	private TTRewardVideoAd mttRewardVideoAd;

	public JinRiTouTiaoMediaAdsPlugin(){
		super();

		// Both ids are read once, at construction, so the configuration must already be readable
		// when the plugin is built; a missing value becomes "0" and is logged instead of failing.
		mAppId = SGAdsProxy.getInstance().getString("videos_39");
		if(mAppId == null){
			mAppId = "0";
			SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoMediaAdsPlugin::JinRiTouTiaoMediaAdsPlugin() , mAppId is null");
		}

		mMediaPosId = SGAdsProxy.getInstance().getString("videos_39_AdsID");
		if(mMediaPosId == null){
			mMediaPosId = "0";
			SGLog.e(AnalyseConstant.SGADSLOGTAG, "JinRiTouTiaoMediaAdsPlugin::JinRiTouTiaoMediaAdsPlugin() , mMediaPosId is null");
		}

	}

	@Override
	public void initPluginInApplication(SGAdsListener adsListener) {

	}

	@Override
	public void initPluginInActivity(SGAdsListener adsListener) {
		this.sgAdsListener = adsListener;
        Context context = SGAdsProxy.getInstance().getActivity().getApplicationContext();
        TTAdManager ttAdManager = TTAdManagerHolder.getInstance(context,mAppId);
        TTAdManager ttAdManager1 = TTAdManagerHolder.getInstance(SGAdsProxy.getInstance().getActivity(), mAppId);
        ttAdManager1.requestPermissionIfNecessary(context);
        // The loader is built from the application context and reused by every later loadAds call.
        mTTAdNative = ttAdManager.createAdNative(context);
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void loadAds() {
		Map<String, String> param = new HashMap<>();
		param.put(AnalyseConstant.ADS_NETTYPE, "39");
		param.put(AnalyseConstant.ADS_TYPENAME, "videos");
		SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, param);

		 // Any orientation other than portrait, such as landscape or undefined, asks for value 2;
		 // only portrait asks for 1.
		 int orientation = getOrientation();
	        int videoOrientation=2;
	        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
	            videoOrientation = 1;
	        }

	        WindowManager wm = (WindowManager) SGAdsProxy.getInstance().getActivity().getSystemService(Context.WINDOW_SERVICE);
	        Display display = wm.getDefaultDisplay();
	        // The accepted image size is a square 10 pixels under the display width; for example,
	        // a display 1080 pixels wide gives 1070 by 1070.
	        int imgWidth = display.getWidth();

	        //创建广告请求参数AdSlot,具体参数含义参考文档
	        AdSlot adSlot = new AdSlot.Builder()
	                .setCodeId(mMediaPosId)
	                .setSupportDeepLink(true)
	                .setAdCount(1)
	                .setImageAcceptedSize(imgWidth-10, imgWidth-10)
	                .setRewardName("") //奖励的名称
	                .setRewardAmount(3)	// 奖励的数量
	                .setUserID("")//用户id,必传参数
	                .setMediaExtra("") //附加参数，可选
	                .setOrientation(videoOrientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
	                .build();
	        //请求广告，对请求回调的广告作渲染处理
	        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
	            @Override
	            public void onError(int code, String message) {
					// Load failures pass on the SDK's error code; no analytics event is reported
					// for them.
					if(sgAdsListener != null) {
						sgAdsListener.onPreparedFailed(code);
					}
	            }

	            @Override
	            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
	                // The ad is stored as soon as it loads, so isAdsPrepared reports true from
	                // here on, before onRewardVideoCached sends onPrepared.
	                mttRewardVideoAd = ad;
	                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

	                    @Override
	                    public void onAdShow() {
							if(sgAdsListener != null) {
								sgAdsListener.onExposure();
							}
	                    }

	                    @Override
	                    public void onAdVideoBarClick() {
							if(sgAdsListener != null) {
								sgAdsListener.onClicked();
							}
	                    }

	                    @Override
	                    public void onAdClose() {
							if(sgAdsListener != null) {
								sgAdsListener.onClosed();
							}
	                    }

	                    //视频播放完成回调
	                    @Override
	                    public void onVideoComplete() {
							if(sgAdsListener != null) {
								// Finishing the video is what signals the reward to the framework;
								// onRewardVerify below forwards nothing.
								sgAdsListener.onIncentived();
							}
	                    }

	                    @Override
	                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
	                    	//奖励校验回调
	                    }
	                });
	                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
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

	            @Override
	            public void onRewardVideoCached() {
					if(sgAdsListener != null) {
						// onPrepared is sent only when the SDK reports the video cached, not when
						// it first loads.
						sgAdsListener.onPrepared();
					}
	            }
	        });
	}

	@Override
	public boolean isAdsPrepared() {
		// Checking readiness has a side effect: each call that finds no stored ad starts another
		// load and still returns false.
		if(mttRewardVideoAd != null){
			return true;
		}
		this.loadAds();
		return false;
	}

	@Override
	public String showAds() {
		Map<String, String> param = new HashMap<>();
		param.put(AnalyseConstant.ADS_NETTYPE, "39");
		param.put(AnalyseConstant.ADS_TYPENAME, "videos");
		// The show event is reported before checking for an ad, so it is counted even when nothing
		// plays.
		SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UMENG_SHOWADS,getOneAnalyseData(AnalyseConstant.SENCES_NAME), param);

		if(mttRewardVideoAd != null){
			mttRewardVideoAd.showRewardVideoAd(SGAdsProxy.getInstance().getActivity());
			//show after mttRewardVideoAd just only can show once
			mttRewardVideoAd = null;
		} else{
			// With no stored ad nothing is shown and a load is started for a later call; the empty
			// string is returned either way.
			this.loadAds();
		}
		return "";
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}
	
	private int getOrientation() {
		return SGAdsProxy.getInstance().getActivity().getResources().getConfiguration().orientation;
	}
	
}
