package com.soul.sdk.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.soul.sdk.SGProxy;
import com.soul.sdk.utils.SGDebug;
import com.soul.sdk.utils.json.KJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 的 Application：创建 SDK 参数 applicationProxy 指定的监听（多个以逗号分隔），并把 Application 各阶段转给它们
 */
public class SGApplication extends Application {
    private final List<IApplicationListener> mListeners = new ArrayList<IApplicationListener>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        KJSONObject params = SGProxy.getInstance().getSDKParamsJSON(base);
        String names = params == null ? "" : params.optString("applicationProxy");
        for (String name : names.split(",")) {
            if (TextUtils.isEmpty(name.trim())) {
                continue;
            }
            try {
                mListeners.add((IApplicationListener) Class.forName(name.trim()).newInstance());
            } catch (Exception e) {
                SGDebug.print_e(this, "applicationProxy " + name + " : " + e);
            }
        }
        for (IApplicationListener listener : mListeners) {
            listener.onProxyAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (IApplicationListener listener : mListeners) {
            listener.onProxyCreate(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (IApplicationListener listener : mListeners) {
            listener.onProxyConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (IApplicationListener listener : mListeners) {
            listener.onProxyLowMemory(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (IApplicationListener listener : mListeners) {
            listener.onProxyTerminate(this);
        }
    }
}
