/*
 * Shows a splash ad before launching the game activity named by the string resource
 * gdt_splash_name. onCreate starts the analytics agent and builds the ad by reflection in loadAD,
 * whose adapter feeds ad events into listenerObj. It also posts a 3-second runnable that moves on
 * to the game if no exposure arrives. On exposure, the remainTime text view becomes a skip button,
 * and one countdown message per second is queued on remainTimeHandler. The last tick, a skip tap,
 * a close, a failure or the timer all lead to gotoNextUI, whose isFinishing guard lets only the
 * first call launch the game. Analytics events are reported at load, exposure, click, failure and
 * close.
 */
package com.ixderia.sdk.ads.soulgameally.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ixderia.analytics.SGAgent;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.soulgameally.IxderiaAllyBrpNameTool;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sgads.help.SGListenerObject;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

@SuppressLint("NewApi")
public class Native2SplashActivity extends Activity {
	private String mTencentGdtAppId;
	private String mTencentGdtPosId;
	
	protected AQuery aQuery;
	private int remainTime = 5;
	private ViewGroup container;
	private TextView tvRemainTime;

	private Object nativeExpressAD;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initializes the analytics agent in debug mode before any layout work.
		initAgent();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(getResources().getIdentifier("native2splash_activity",
				"layout", getPackageName()));

		container = (ViewGroup)findViewById(getResources().getIdentifier(
				"nativeADContainer", "id", getPackageName()));
		
		aQuery = new AQuery(this);

		initData();

		// Posted as a runnable, so it runs directly and bypasses the handler's countdown callback,
		// leaving remainTime unchanged.
		remainTimeHandler.postDelayed(threeSecondExitRunnable, 3000);

		tvRemainTime =  (TextView) findViewById(getResources().getIdentifier(
				"remainTime", "id", getPackageName()));
		// The countdown view stays hidden until onExposure shows it and makes it clickable.
		tvRemainTime.setVisibility(View.INVISIBLE);

		loadAD();
	}

	/**
	 * Turns on the analytics agent's debug mode, then initializes its SDK with this activity and
	 * true.
	 */
	public void initAgent(){
		SGAgent.setDebugMode(true);
		SGAgent.initSdk(this, true);
	}


	/**
	 * Reads the ids by the keys "native2splash_29" and "native2splash_29_AdsID", and substitutes
	 * "0" with an error log when either is null.
	 */
	private void initData() {
		mTencentGdtAppId = SGAdsProxy.getInstance().getString("native2splash_29");
		mTencentGdtPosId = SGAdsProxy.getInstance().getString("native2splash_29_AdsID");

		if (mTencentGdtAppId == null) {
			mTencentGdtAppId = "0";
			SGLog.e(AnalyseConstant.SGADSLOGTAG, "Native2SplashActivity::initData() , mTencentGdtAppId is null");
		}

		if (mTencentGdtPosId == null) {
			mTencentGdtPosId = "0";
			SGLog.e(AnalyseConstant.SGADSLOGTAG, "Native2SplashActivity::initData() , mTencentGdtSplashPosId is null");
		}
	}

	public void loadAD() {
		try {
			// The size is built from MATCH_PARENT and WRAP_CONTENT, the constants -1 and -2, in
			// every orientation branch.
			Class<?> adSizeClass =  Class.forName(IxderiaAllyBrpNameTool.mCodeList[15]);
			Constructor<?> adSizeConstructor =  adSizeClass.getConstructor(int.class, int.class);
			Configuration configuration = this.getResources().getConfiguration();
			// 获取当前屏幕方向
			Object adSize =  adSizeConstructor.newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int ori = configuration.orientation;
			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				adSize =  adSizeConstructor.newInstance(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
				adSize =  adSizeConstructor.newInstance(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			Class<?> adListenerClass  = 	 Class.forName(IxderiaAllyBrpNameTool.mCodeList[16]);
			Class<?> listenerAdapterClass  =  Class.forName(IxderiaAllyBrpNameTool.mCodeList[17]);
			Constructor<?> listenerAdapterConstructor =
					listenerAdapterClass.getConstructor(SGListenerObject.class,ViewGroup.class);
			Object listenerAdapter =
					listenerAdapterConstructor.newInstance(listenerObj,container);

			Class<?> nativeExpressADClass = Class.forName(IxderiaAllyBrpNameTool.mCodeList[14]);
			Constructor<?> nativeExpressADConstructor =
					nativeExpressADClass.getConstructor(Context.class,adSizeClass,String.class,String.class,adListenerClass);
			// Argument order must match the constructor signature looked up just above.
			nativeExpressAD = nativeExpressADConstructor.newInstance
					(this, adSize, mTencentGdtAppId, mTencentGdtPosId, listenerAdapter);

			Method loadADMethod =
					nativeExpressADClass.getDeclaredMethod("loadAD",int.class);
			loadADMethod.invoke(nativeExpressAD,1);

			HashMap<String, String> hashMapFlag = new HashMap<String, String>();
			hashMapFlag.put(AnalyseConstant.ADS_NETTYPE, "29");
			hashMapFlag.put(AnalyseConstant.ADS_TYPENAME, "native2splash");
			SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, hashMapFlag);

			HashMap<String, String> showAdsFlags = new HashMap<String, String>();
			showAdsFlags.put(AnalyseConstant.ADS_NETTYPE, "29");
			showAdsFlags.put(AnalyseConstant.ADS_TYPENAME, "native2splash");
			SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UMENG_SHOWADS, null, showAdsFlags);


			//CONVERGE_SHOW_ADS_SHOW
			HashMap<String, String> convergeShowFlags = new HashMap<String, String>();
			// This event carries only the type name, with no network type.
			convergeShowFlags.put(AnalyseConstant.ADS_TYPENAME, "native2splash");
			SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_CONVERGE_ADS_SHOW, AnalyseConstant.UMENG_CONVERGE_SHOWADS, null, convergeShowFlags);
		} catch (Exception exs) {
			StackTraceElement[] stackArray = exs.getStackTrace();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < stackArray.length; i++) {
				sb.append(stackArray[i].toString());
				sb.append("\n");
			}
			SGLog.e(AnalyseConstant.SGADSLOGTAG, sb.toString());
			
			// On any reflection or load failure the screen goes straight to the game instead of
			// waiting for the 3-second timer.
			gotoNextUI();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the 3-second runnable and any pending countdown messages, so none of them runs
		// against a destroyed activity.
		remainTimeHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键无效
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	private void gotoNextUI(){
		// The guard makes repeated calls harmless: only the first call starts the game activity
		// and reports the close.
		if (isFinishing()) {
			return;
		}
		try {
			// The game activity's fully qualified class name comes from a string resource, looked
			// up by name.
			final String gameActivityName =  getString(getResources().getIdentifier(
					"gdt_splash_name", "string", getPackageName()));
			Class<?> gameActivityClass = Class.forName(gameActivityName);
			Intent intent = new Intent(this, gameActivityClass);
			startActivity(intent);

			// finish() only schedules the teardown, so the close report below still runs.
			finish();
			
			HashMap<String, String> hashMapFlag = new HashMap<String, String>();
			hashMapFlag.put(AnalyseConstant.ADS_NETTYPE, "29");
			hashMapFlag.put(AnalyseConstant.ADS_TYPENAME, "native2splash");
			SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.CLOSE_ADS, AnalyseConstant.UMENG_CLOSEADS, null, hashMapFlag);

			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each what=0 message counts remainTime down and updates the label. With remainTime at 5, the
	 * ticks at 1 s to 5 s show 4, 3, 2, 1 and 0, and the fifth tick calls gotoNextUI.
	 */
	private Handler remainTimeHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			remainTime--;
			tvRemainTime.setText("点击可以跳过" + remainTime);
			if (remainTime <= 0) {
				gotoNextUI();
			}
			return false;
		}
	});
	
	/**
	 * Ends the splash if no exposure arrives within 3000 ms of onCreate.
	 */
	private Runnable threeSecondExitRunnable = new Runnable() {
		@Override
		public void run() {
			gotoNextUI();
		}
	};

	/**
	 * Unlike the interstitial, these callbacks run analytics and navigation inline and forward
	 * nothing to a plugin listener.
	 */
	SGListenerObject listenerObj = new SGListenerObject() {
		
		@Override
		public void onClosed() {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2SplashActivity::onClosed()");
			gotoNextUI();
		}
		
		@Override
		public void onClicked() {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2SplashActivity::onClicked()");

			 // Each click is reported with network type 29 and type name native2splash; the screen
			 // stays open.
			 HashMap<String, String> hashMap = new HashMap<String, String>();
	         hashMap.put(AnalyseConstant.ADS_NETTYPE, "29");
	         hashMap.put(AnalyseConstant.ADS_TYPENAME, "native2splash");
	         SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.CLICK_ADS, AnalyseConstant.UMENG_CLICKADS, null, hashMap);
		}

		@Override
		public void onPrepared() {
			// Only logs; the 3-second timer keeps running until onExposure cancels it.
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2SplashActivity::onPrepared()");
		}

		@Override
		public void onPreparedFailed(String errmsg) {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2SplashActivity::onPreparedFailed(String errmsg) , errmsg is " + errmsg);
			// A failure is reported as PLAY_ADS_FAIL before moving on to the game.
			HashMap<String, String> hashMap = new HashMap<String, String>();
	        hashMap.put(AnalyseConstant.ADS_NETTYPE, "29");
	        hashMap.put(AnalyseConstant.ADS_TYPENAME, "native2splash");
	        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_FAIL, AnalyseConstant.UMENG_PLAYADSFAIL, null, hashMap);
			
			gotoNextUI();
		}

		@Override
		public void onExposure() {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2SplashActivity::onExposure()");
			// Exposure cancels the 3-second exit, so the countdown alone controls when the game
			// starts.
			remainTimeHandler.removeCallbacks(threeSecondExitRunnable);
			tvRemainTime.setVisibility(View.VISIBLE);
			tvRemainTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Drops the queued countdown ticks (what 0) before leaving, so none of them
					// runs after the skip.
					remainTimeHandler.removeMessages(0);
					gotoNextUI();
				}
			});

			// one countdown tick per second until remainTime reaches zero
			for (int i = 1; i <= remainTime; i++) {
				// The loop reads remainTime once per pass; with 5 it queues ticks at 1000 to 5000
				// ms, matching the handler's countdown to zero.
				Message msg = new Message();
				msg.what = 0;
				remainTimeHandler.sendMessageDelayed(msg, 1000 * i);
			}


			 // Exposure counts as both a successful show and a successful play, and is also
			 // reported as a converge show success.
			 HashMap<String, String> hashMap = new HashMap<String, String>();
	         hashMap.put(AnalyseConstant.ADS_NETTYPE, "29");
	         hashMap.put(AnalyseConstant.ADS_TYPENAME, "native2splash");
	         SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS_SUCCESS, AnalyseConstant.UMENG_SHOWADS_SUCCESS, null, hashMap);

	         HashMap<String, String> playAdsSuccessFlags = new HashMap<String, String>();
	         playAdsSuccessFlags.put(AnalyseConstant.ADS_NETTYPE, "29");
	         playAdsSuccessFlags.put(AnalyseConstant.ADS_TYPENAME, "native2splash");
	         SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_SUC, AnalyseConstant.UMENG_PLAYADSSUCCESS, null, playAdsSuccessFlags);

	         //CONVERGE_SHOW_ADS_SHOW_SUCCESS
	         HashMap<String, String> convergeShowSuccessFlags = new HashMap<String, String>();
	         convergeShowSuccessFlags.put(AnalyseConstant.ADS_TYPENAME, "native2splash");
	         SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_CONVERGE_ADS_SHOW_SUCCESS, AnalyseConstant.UMENG_CONVERGE_SHOWADS_SUCCESS, null, convergeShowSuccessFlags);
	
		}

		@Override
		public void onIncentived() {
			SGLog.i(AnalyseConstant.SGADSLOGTAG, "Native2SplashActivity::onIncentived()");
		}
	};
}
