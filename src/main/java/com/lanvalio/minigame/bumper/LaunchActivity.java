/*
 * Main game activity, built on the Unity player activity. It passes each lifecycle callback,
 * activity result, new intent and back press to SoulSdk, and reports resume and pause to SGAgent
 * and Umeng analytics. Crash reporting and both SDKs are set up in onCreate after the superclass
 * onCreate. In every other callback the SDK calls run before the superclass call. onDestroy shuts
 * the SDKs down and then ends the process.
 */
package com.lanvalio.minigame.bumper;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixderia.SoulSdk;
import com.ixderia.analytics.SGAgent;
import com.soul.sdk.utils.SGDebug;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

public class LaunchActivity extends UnityPlayerActivity{
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	 	// Bugly's last argument is false, and SoulSdk and SGAgent are also started with false,
	 	// each after the Unity activity has been created by super.onCreate.
	 	CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
       SoulSdk.init(this, false);
		SGAgent.initSdk(this,false);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	SoulSdk.onActivityResult(requestCode,resultCode, data);
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onRestart(){
		SoulSdk.onRestart();
    	super.onRestart();
    }
    
    @Override
    protected void onStart(){
    	SoulSdk.onStart();
    	super.onStart();
    }
    
    @Override
    public void onResume() {
        SoulSdk.onResume();
		SGAgent.onResume(this);
		MobclickAgent.onResume(this);
        super.onResume();
    }
    
    @Override
    public void onPause() {
        SoulSdk.onPause();
		SGAgent.onPause(this);
		MobclickAgent.onPause(this);
        super.onPause();
    }
    
    @Override
    protected void onStop(){
    	SoulSdk.onStop();
    	super.onStop();
    }
    
    @Override
    public void onBackPressed(){
    	SGDebug.print_d(this,"onBackPressed");
    	SoulSdk.onBackPressed();
        super.onBackPressed();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // The back key goes to SoulSdk.exit and returns without calling the superclass, so the
        // Unity player never sees it; every other key goes through normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	SoulSdk.exit(this);
        	return false;
        }
        return super.onKeyDown(keyCode, event); 
	}
    
    @Override
    protected void onDestroy() {
    	SGDebug.print_w(this,"onDestroy");
		SGAgent.exitSdk();
    	SoulSdk.onDestroy();
        super.onDestroy();
        // Ends the whole process right after the SDKs and the superclass have been torn down, so
        // nothing in the process outlives this activity.
        System.exit(0);
    }
	
    @Override
	protected void onNewIntent(Intent intent) {
        SoulSdk.onNewIntent(intent);
        super.onNewIntent(intent);
	}
}
