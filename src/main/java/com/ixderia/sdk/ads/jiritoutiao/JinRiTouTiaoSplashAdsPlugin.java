/*
 * Splash-ad plugin that only supplies the name of the activity class showing the splash. Init,
 * load, show and destroy do nothing, isAdsPrepared always returns true, and all the ad work runs
 * in JinRiTouTiaoSplashActivity.
 */
package com.ixderia.sdk.ads.jiritoutiao;

import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGSplashAdsPluginAdapter;
import com.ixderia.sdk.ads.util.Arrays;

public class JinRiTouTiaoSplashAdsPlugin extends SGSplashAdsPluginAdapter {

	private String[] supportedMethods = {
			"initAds",
			"loadAds",
			"showAds",
			"onBackPressed",
	};
	
	@Override
	public String getSplashClass() {
		// Must equal that activity's fully qualified class name; renaming or moving the class
		// without updating this string breaks the launch.
		return "com.ixderia.sdk.ads.jiritoutiao.activitys.JinRiTouTiaoSplashActivity";
	}


	@Override
	public void initPluginInApplication(SGAdsListener adsListener) {
		
	}

	@Override
	public void initPluginInActivity(SGAdsListener adsListener) {
		
	}

	@Override
	public void loadAds() {
		
	}

	@Override
	public boolean isAdsPrepared() {
		return true;
	}

	@Override
	public String showAds() {
		return "";
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

}
