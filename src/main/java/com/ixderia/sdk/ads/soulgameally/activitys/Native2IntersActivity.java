/*
 * Shows a full-screen interstitial ad in the layout's container and reports its lifecycle to the
 * plugin listener. loadAD builds the ad and its listener adapter by reflection, from class names
 * in IxderiaAllyBrpNameTool.mCodeList, and routes every ad event back into listenerObj. Each
 * listenerObj callback forwards the event to IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener
 * on a new thread. A 3-second timer posted in onCreate reports a failure and finishes the screen
 * unless onExposure cancels it first. Both closing and failure end in gotoNextUI, which cancels
 * the timer and finishes the activity.
 */
package com.ixderia.sdk.ads.soulgameally.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.androidquery.AQuery;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.soulgameally.IxderiaAllyBrpNameTool;
import com.ixderia.sdk.ads.soulgameally.IxderiaAllyNative2InterstitialAdsPlugin;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sgads.help.SGListenerObject;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

@SuppressLint("NewApi")
public class Native2IntersActivity extends Activity {
	/**
	 * App id and position id passed to the ad constructor; initData sets both to "0" when the
	 * proxy has no value.
	 */
	private String mTencentGdtAppId;
	private String mTencentGdtPosId;
	
	protected AQuery aQuery;
	private int remainTime = 5;
	private ViewGroup container;
	private View closeAd;

	/**
	 * Typed as Object because its class is only known by name at runtime.
	 */
	private Object nativeExpressAD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout and view ids are looked up by name through getIdentifier, so no compile-time
		// R fields are needed.
		setContentView(getResources().getIdentifier("native2inters_activity",
				"layout", getPackageName()));

		container = (ViewGroup)findViewById(getResources().getIdentifier(
				"nativeADContainer", "id", getPackageName()));
		closeAd = findViewById(getResources().getIdentifier(
				"closeAd", "id", getPackageName()));
		aQuery = new AQuery(this);

		initData();

		// Posted before loadAD so a load that never reaches onExposure still ends the screen after
		// 3000 ms, through onPreparedFailed.
		timeoutHandler.postDelayed(threeSecondExitRunnable, 3000);

		// The close button stays hidden and unwired until onExposure shows it.
		closeAd.setVisibility(View.INVISIBLE);
		loadAD();
	}

	/**
	 * Reads both ids from the proxy by the keys "native2inters_29" and "native2inters_29_AdsID",
	 * and falls back to "0" with an error log when either key yields null.
	 */
	private void initData() {
		mTencentGdtAppId = SGAdsProxy.getInstance().getString("native2inters_29");
		mTencentGdtPosId = SGAdsProxy.getInstance().getString("native2inters_29_AdsID");

		if (mTencentGdtAppId == null) {
			mTencentGdtAppId = "0";
			SGLog.e(AnalyseConstant.SGADSLOGTAG, "Native2IntersActivity::initData() , mTencentGdtAppId is null");
		}

		if (mTencentGdtPosId == null) {
			mTencentGdtPosId = "0";
			SGLog.e(AnalyseConstant.SGADSLOGTAG, "Native2IntersActivity::initData() , mTencentGdtSplashPosId is null");
		}
	}

	/**
	 * Each class and constructor is resolved by reflection, so a missing class or signature throws
	 * into the catch below rather than failing at link time.
	 */
	public void loadAD() {
		try {
			Class<?> adSizeClass = Class.forName(IxderiaAllyBrpNameTool.mCodeList[15]);
			Constructor<?> adSizeConstructor = adSizeClass.getConstructor(int.class, int.class);
			Configuration configuration = this.getResources().getConfiguration();
			// 获取当前屏幕方向
			Object adSize = adSizeConstructor.newInstance(320,480);
			int ori = configuration.orientation;
			// Landscape swaps the size to 480 by 320; portrait and any other orientation value
			// keep the 320 by 480 default.
			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				adSize = adSizeConstructor.newInstance(480,320);
			} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
				adSize = adSizeConstructor.newInstance(320,480);
			}

			Class<?> adListenerClass =  Class.forName(IxderiaAllyBrpNameTool.mCodeList[16]);
			Class<?> listenerAdapterClass =  Class.forName(IxderiaAllyBrpNameTool.mCodeList[17]);
			Constructor<?> listenerAdapterConstructor =
					listenerAdapterClass.getConstructor(SGListenerObject.class,ViewGroup.class);

			// The adapter wraps listenerObj and the container, which is how ad events reach the
			// callbacks at the end of this class.
			Object listenerAdapter = listenerAdapterConstructor.newInstance(listenerObj,container);

			Class<?> nativeExpressADClass =  Class.forName(IxderiaAllyBrpNameTool.mCodeList[14]);
			// The constructor must take exactly (Context, size class, String, String, listener
			// class) in this order, or getConstructor throws NoSuchMethodException.
			Constructor<?> nativeExpressADConstructor =
					nativeExpressADClass.getConstructor(Context.class,adSizeClass,String.class,String.class,adListenerClass);
			nativeExpressAD = nativeExpressADConstructor.newInstance(this,adSize,mTencentGdtAppId,mTencentGdtPosId,listenerAdapter);

			// getDeclaredMethod only finds a loadAD(int) declared on that class itself, not an
			// inherited one.
			Method loadADMethod =
					nativeExpressADClass.getDeclaredMethod("loadAD",int.class);
			loadADMethod.invoke(nativeExpressAD,1);

			// Both analytics events are sent as soon as the load is requested, before any exposure
			// has happened.
			HashMap<String, String> hashMapFlag = new HashMap<String, String>();
			hashMapFlag.put(AnalyseConstant.ADS_NETTYPE, "29");
			hashMapFlag.put(AnalyseConstant.ADS_TYPENAME, "native2inters");
			SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, hashMapFlag);

			HashMap<String, String> showAdsFlags = new HashMap<String, String>();
			showAdsFlags.put(AnalyseConstant.ADS_NETTYPE, "29");
			showAdsFlags.put(AnalyseConstant.ADS_TYPENAME, "native2inters");
			SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UMENG_SHOWADS, null, showAdsFlags);

		} catch (Exception exs) {
			// Only the stack frames are logged, not the exception message; the screen is not
			// closed here, so the 3-second timer still ends it through onPreparedFailed.
			StackTraceElement[] stackArray = exs.getStackTrace();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < stackArray.length; i++) {
				sb.append(stackArray[i].toString());
				sb.append("\n");
			}
			SGLog.e(AnalyseConstant.SGADSLOGTAG, sb.toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键无效
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			// Returning true consumes the key, so the back key does not close the ad.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Removes the pending timer so it cannot fire a second failure after the screen has been
	 * closed, for example on a close at 2 s.
	 */
	private void gotoNextUI(){
		timeoutHandler.removeCallbacks(threeSecondExitRunnable);
		finish();
	}

	/**
	 * Handler bound to the looper of the thread that builds the activity; it is only used for
	 * postDelayed runnables, so its callback handles no messages.
	 */
	private Handler timeoutHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	});
	
	/**
	 * Goes through listenerObj.onPreparedFailed, so the plugin gets onPreparedFailed(0) and the
	 * screen finishes the same way as on a real load failure.
	 */
	private Runnable threeSecondExitRunnable = new Runnable() {
		@Override
		public void run() {
			listenerObj.onPreparedFailed("no exposure within 3 s");
		}
	};

	SGListenerObject listenerObj = new SGListenerObject() {

		@Override
		public void onClosed() {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2IntersActivity::onClosed()");
			// onClosed and onIncentived run in sequence on one thread, so the plugin sees them in
			// that order; the order across callbacks on separate threads is not fixed.
			new Thread(){
				public void run(){
					if(IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener != null){
						IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener.onClosed();
						IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener.onIncentived();
					}
				}
			}.start();
			
			// Runs on the caller's thread, without waiting for the forwarding thread.
			gotoNextUI();
		}
		
		@Override
		public void onClicked() {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2IntersActivity::onClicked()");
			new Thread(){
				public void run(){
					if(IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener != null){
						IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener.onClicked();
					}
				}
			}.start();
		}

		@Override
		public void onPrepared() {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2IntersActivity::onPrepared()");
			new Thread(){
				public void run(){
					if(IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener != null){
						IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener.onPrepared();
					}
				}
			}.start();
		}

		@Override
		public void onPreparedFailed(String errmsg) {
			// The error text is only logged; the plugin listener always gets code 0.
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2IntersActivity::onPreparedFailed(String errmsg) , errmsg is " + errmsg);
			new Thread(){
				public void run(){
					if(IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener != null){
						IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener.onPreparedFailed(0);
					}
				}
			}.start();
			
			gotoNextUI();
		}

		@Override
		public void onExposure() {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2IntersActivity::onExposure()");
			// Exposure cancels the 3-second failure timer, so from here the screen stays open
			// until it is closed.
			timeoutHandler.removeCallbacks(threeSecondExitRunnable);
			closeAd.setVisibility(View.VISIBLE);
			// Tapping the button goes through listenerObj.onClosed, so a button close and an
			// ad-reported close behave the same.
			closeAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listenerObj.onClosed();
				}
			});

			new Thread(){
				public void run(){
					if(IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener != null){
						IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener.onExposure();
					}
				}
			}.start();
		}

		@Override
		public void onIncentived() {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2IntersActivity::onIncentived()");
			new Thread(){
				public void run(){
					if(IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener != null){
						IxderiaAllyNative2InterstitialAdsPlugin.sgAdsListener.onIncentived();
					}
				}
			}.start();
		}
	};
}
