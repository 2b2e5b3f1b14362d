/*
 * Second screen of the launch chain. It shows a full-screen splash layout for 1500 ms, then opens
 * the ads splash activity if AdsProxy supplies one, or LaunchActivity otherwise, and finishes
 * itself. Key presses are swallowed in the meantime.
 */
package com.lanvalio.minigame.bumper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.soul.sdk.plugin.ads.AdsProxy;
import com.soul.sdk.utils.SGDebug;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends Activity {
	
	private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mHandler = new Handler();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(getResources().getIdentifier("splash", "layout", getPackageName()));
		SGDebug.print_i(this,"onCreate");
		new Thread(new Runnable() {
	          @Override
	          public void run() {
	        	  // Posted through the handler created on the main thread in onCreate, so
	        	  // startGameActivity runs on the main thread about 1500 ms after onCreate.
	        	  mHandler.postDelayed(new Runnable() {
	        		    @Override
	        		    public void run() {
	                        startGameActivity();
						}
					},1500);
			}
		}).start();
    }

	@Override
    protected void onResume() {
        super.onResume();
		MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void startGameActivity() {
        // AdsProxy decides whether an ads splash screen comes next; a null class skips it and
        // opens LaunchActivity directly.
        Class splashClass = AdsProxy.getInstance().getSplashClass();
        if(splashClass!=null){
            Intent intent = new Intent(this,splashClass);
            SGDebug.print_i(this,"adsSplashClass == "+ splashClass);
            startActivity(intent);
            this.finish();
        }else{
            Intent intent = new Intent(this,LaunchActivity.class);
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
		super.onDestroy();
		SGDebug.print_i(this,"onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
}
