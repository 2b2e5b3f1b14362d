/*
 * Hooks a channel implementation receives at each Application lifecycle stage; each gets the
 * Application, plus that stage's own argument where there is one, such as the base context or the
 * new configuration.
 */
package com.soul.sdk.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道在 Application 各阶段的处理
 */
public interface IApplicationListener {
    void onProxyAttachBaseContext(Application pApplication, Context base);

    void onProxyCreate(Application pApplication);

    void onProxyConfigurationChanged(Application pApplication, Configuration pNewConfig);

    void onProxyLowMemory(Application pApplication);

    void onProxyTerminate(Application pApplication);
}
