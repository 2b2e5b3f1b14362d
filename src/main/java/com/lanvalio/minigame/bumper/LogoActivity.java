/*
 * First screen of the launch chain. It loads the ads configuration, shows a full-screen logo
 * layout and, after a delay chosen by the Umeng channel, opens SplashActivity and finishes. On one
 * channel, a static field remembers the live instance, so a second launch forwards its intent to
 * SGProxy and closes instead of showing the logo again. All key presses are swallowed while the
 * logo is shown.
 */
package com.lanvalio.minigame.bumper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.soul.sdk.SGProxy;
import com.soul.sdk.plugin.ads.AdsProxy;
import com.soul.sdk.utils.SGDebug;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;
import com.umeng.analytics.MobclickAgent;

public class LogoActivity extends Activity {
    /**
     * Static, so it is shared across instances; set in onCreate and cleared in onDestroy only by
     * the instance it points to.
     */
    private static Activity mActivity;
    private Handler mHandler;
    private boolean isMiguEnable = false;
    private boolean isTencent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsProxy.getInstance().initAdsConfig(this);
        if ("tencent".equals(DeviceUtil.getUmengChannel(this))){
            isTencent = true;
        }
        if(isTencent){
            SGDebug.print_v(this,"is tencent channel!!!");
            // A different instance already registered means this launch is a duplicate. Its intent
            // goes to SGProxy and it finishes before the handler or layout is set up, so mHandler
            // stays null for it.
            if (mActivity != null && !mActivity.equals(this)) {
                SGDebug.print_w(this,"Warning!Reduplicate game activity was detected.Activity will finish immediately.");
                SGProxy.getInstance().onNewIntent(getIntent());
                finish();
                return;
            } else {
                mActivity = this;
            }
        }else{
            mActivity = this;
        }
        mHandler = new Handler();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is resolved by name at runtime; if no layout named logo exists the id is 0
        // and setContentView throws.
        setContentView(getResources().getIdentifier("logo", "layout", getPackageName()));
        long delay = 0;
        String umengChannel = DeviceUtil.getUmengChannel(this);
        // For example, a channel in this list waits 2000 ms before moving on; any other channel,
        // including a null one, waits 0 ms.
        if ("anzhi".equals(umengChannel) || "toutiao".equals(umengChannel) || "m4399".equals(umengChannel) ){
            delay = 2000;
        }
        SGDebug.print_i(this,"onCreate delayMillis = "+ delay);
        final long delayMillis = delay;

        // The worker thread only posts to mHandler, which was created on the main thread, so
        // runnable itself still runs on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(runnable, delayMillis);
            }
        }).start();
    }

	/**
	 * Kept in a field so onDestroy can remove this same callback from the handler if the activity
	 * goes away before the delay ends.
	 */
	public Runnable runnable=new Runnable() {
        @Override
        public void run() {
            startGameActivity();
            finish();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void startGameActivity() {
        Intent intent = new Intent(this,SplashActivity.class);
        startActivity(intent);
        this.finish();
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(isTencent){
            // Only the matching channel forwards later intents to SGProxy, which matches the
            // duplicate check in onCreate.
            SGProxy.getInstance().onNewIntent(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mHandler != null){
            mHandler.removeCallbacks(runnable);
        }
        // The identity check keeps a finishing duplicate from clearing the reference held by the
        // live instance.
        if (mActivity == this) {
            mActivity = null;
        }

        SGDebug.print_i(this,"onDestroy");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key down and key up marks each one handled, so the back key
        // cannot leave the logo screen early.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

}
