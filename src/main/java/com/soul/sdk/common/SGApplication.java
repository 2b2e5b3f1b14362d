/*
 * Builds the application listener named by the SDK parameter applicationProxy during
 * attachBaseContext, then forwards each later Application lifecycle call to the listeners in list
 * order. The list is filled only in attachBaseContext, so onCreate and the rest reach only what
 * was added there. If the class can't be loaded, created or cast, the error is logged and the list
 * stays empty, so lifecycle calls go nowhere.
 */
package com.soul.sdk.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.soul.sdk.SGProxy;
import com.soul.sdk.utils.SGDebug;
import com.soul.sdk.utils.json.KJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 的 Application：创建 SDK 参数 applicationProxy 指定的监听，并把 Application 各阶段转给它们
 */
public class SGApplication extends Application {
    private final List<IApplicationListener> mListeners = new ArrayList<IApplicationListener>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        KJSONObject params = SGProxy.getInstance().getSDKParamsJSON(base);
        // With no params the name is empty, Class.forName throws, and the catch logs it; a missing
        // key also yields an empty string through optString.
        String name = params == null ? "" : params.optString("applicationProxy");
        try {
            // Needs a public no-argument constructor; a failed newInstance or a failed cast throws
            // into the catch below.
            mListeners.add((IApplicationListener) Class.forName(name).newInstance());
        } catch (Exception e) {
            SGDebug.print_e(this, "applicationProxy " + name + " : " + e);
        }
        for (IApplicationListener listener : mListeners) {
            // The listener gets both this Application and the raw base context, before onCreate
            // has run.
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
