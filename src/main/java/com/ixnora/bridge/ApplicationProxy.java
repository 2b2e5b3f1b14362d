/*
 * Application lifecycle hooks that start the HyDJ SDK on create, using the appid and appkey from
 * the SDK params JSON, and pass termination on to it. The attach hook only logs, and the
 * configuration and low-memory hooks do nothing.
 */
package com.ixnora.bridge;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.soul.sdk.SGProxy;
import com.soul.sdk.common.IApplicationListener;
import com.soul.sdk.utils.SGDebug;
import com.soul.sdk.utils.json.KJSONObject;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

public class ApplicationProxy implements IApplicationListener {
	@Override
	public void onProxyAttachBaseContext(Application pApplication, Context base) {
		SGDebug.print_i("*********onProxyAttachBaseContext*********");
	}

	@Override
	public void onProxyCreate(Application pApplication) {
		SGDebug.print_i("*********onProxyCreate*********");

		KJSONObject sdkParamsJson = SGProxy.getInstance().getSDKParamsJSON(pApplication);
		if (sdkParamsJson != null) {
			// The channel-specific object is tried first and the generic "channel" object is the
			// fallback. With neither, or with no params at all, init is skipped and nothing is
			// logged.
			KJSONObject xiaomiParamJson =  sdkParamsJson.getJSONObject("xiaomi");
			if(xiaomiParamJson == null) {
				xiaomiParamJson = sdkParamsJson.getJSONObject("channel");
			}
			if (xiaomiParamJson != null) {
				String  appId =xiaomiParamJson.getString("appid");
				String  appKey =xiaomiParamJson.getString("appkey");
				// A null application or an empty appid or appkey logs an error and skips init.
				if (pApplication == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {

					SGDebug.print_e(this, "pApplication、appid and appkey cannot be empty !");
					return;
				}
				SGDebug.d(this, " appid = " + appId);
			/*
			* 初始化方法
			* */
				HyDJ.init(pApplication, appId, appKey,new InitCallback() {
					@Override
					public void onInitCompleted(){
						SGDebug.i(" init completed.");
					}
					@Override
					public void onInitFail(String message){
						SGDebug.e(" init fail. " + message);
					}
				});

			}
		}
	}

	@Override
	public void onProxyConfigurationChanged(Application pApplication, Configuration pNewConfig) {

	}

	@Override
	public void onProxyLowMemory(Application pApplication) {

	}

	@Override
	public void onProxyTerminate(Application pApplication) {
		HyDJ.getInstance().onTerminate(pApplication);
	}
}
