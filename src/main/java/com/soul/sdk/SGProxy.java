/*
 * Singleton entry point of the SDK. init reads assets/ixderia/sg_sdk_params.json once, builds the
 * channel SDK named by its channelSdk key through reflection, initialises it, and then fetches the
 * CP server config from cpServerConfigUrl on a worker thread. The answer is stored on the main
 * thread and passed to any registered callback. The lifecycle methods forward to the channel SDK
 * only once init has built it, and some also forward to SGAdsProxy and SGAgent.
 */
package com.soul.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixderia.analytics.SGAgent;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.soul.sdk.common.CpServerConfigRequestCallback;
import com.soul.sdk.game.channel.BaseChannelSdk;
import com.soul.sdk.plugin.user.IUserListener;
import com.soul.sdk.utils.HttpUtil;
import com.soul.sdk.utils.SGDebug;
import com.soul.sdk.utils.json.KJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * SDK 入口：读取 SDK 参数，创建渠道 SDK，请求 CP 服务器配置，转发生命周期
 */
public class SGProxy {
    private static final String SDK_PARAMS_FILE = "ixderia/sg_sdk_params.json";
    /**
     * Created eagerly, so every caller shares one instance and its cached params, channel SDK and
     * config.
     */
    private static final SGProxy instance = new SGProxy();

    private KJSONObject mSDKParamsJSON;
    private KJSONObject mCpServerConfigJSON;
    private CpServerConfigRequestCallback mCpServerConfigRequestCallback;
    private BaseChannelSdk mChannelSdk;
    private Activity mActivity;
    private boolean mAutoAnalytics = false;

    private SGProxy() {
    }

    public static SGProxy getInstance() {
        return instance;
    }

    /**
     * SDK 参数 assets/ixderia/sg_sdk_params.json，只读一次
     */
    public synchronized KJSONObject getSDKParamsJSON(Context context) {
        // The params are read only once and then cached. A null context returns whatever is
        // cached, which is null if nothing was read yet. A failed read leaves the cache null, so
        // the next call with a context tries again.
        if (mSDKParamsJSON == null && context != null) {
            try {
                InputStream is = context.getAssets().open(SDK_PARAMS_FILE);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                // Copies the asset in 1024-byte chunks until read returns -1, so a file of any
                // size is read whole before it is decoded.
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                is.close();
                mSDKParamsJSON = KJSONObject.createJsonObject(out.toString("UTF-8"));
            } catch (Exception e) {
                SGDebug.print_e(this, "getSDKParamsJSON " + e);
            }
        }
        return mSDKParamsJSON;
    }

    /**
     * @return init 创建的渠道 SDK，init 之前为 null
     */
    public BaseChannelSdk getChannelSdk() {
        return mChannelSdk;
    }

    /**
     * 初始化：创建参数 channelSdk 指定的渠道 SDK 并初始化，然后请求 CP 服务器配置
     *
     * @param isScreenLand true横屏 false竖屏
     */
    public void init(Activity pActivity, boolean isScreenLand, boolean pFlag, IUserListener pUserListener) {
        SGDebug.print_d(this, "init isScreenLand=" + isScreenLand);
        mActivity = pActivity;
        KJSONObject params = getSDKParamsJSON(pActivity);
        // Without params nothing else happens: no channel SDK is made and no server config is
        // requested.
        if (params == null) {
            SGDebug.print_e(this, "init: no sdk params");
            return;
        }
        String channelSdk = params.optString("channelSdk");
        try {
            // The class named by channelSdk must have a static, no-argument getInstance, which is
            // why invoke gets a null target. If this fails, mChannelSdk keeps its old value (null
            // on a first call), so the lifecycle forwards are skipped, but the config request
            // below still runs.
            mChannelSdk = (BaseChannelSdk) Class.forName(channelSdk).getMethod("getInstance").invoke(null);
            mChannelSdk.init(pActivity, params);
        } catch (Exception e) {
            SGDebug.print_e(this, "init channelSdk " + channelSdk + " : " + e);
        }
        requestCpServerConfig(params.optString("cpServerConfigUrl"));
    }

    /**
     * 在子线程请求 CP 服务器配置，结果在主线程保存（请求失败时保留原配置）并回调
     */
    private void requestCpServerConfig(final String url) {
        // The handler is bound to the main looper whatever thread init runs on, so the result is
        // always stored and reported on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The HTTP call runs on this worker thread because Android forbids network calls
                // on the main thread.
                final KJSONObject config = KJSONObject.createJsonObject(HttpUtil.get(url));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SGDebug.print_d(SGProxy.this, "cpServerConfig=" + config);
                        // A failed or unparsable answer leaves the previous config in place, but
                        // the callback still runs, with null.
                        if (config != null) {
                            mCpServerConfigJSON = config;
                        }
                        // The callback is read when the answer arrives, so one registered after
                        // init but before the reply still gets it.
                        if (mCpServerConfigRequestCallback != null) {
                            mCpServerConfigRequestCallback.onCallback(config);
                        }
                    }
                });
            }
        }).start();
    }

    public void setCpServerConfigRequestCallback(CpServerConfigRequestCallback pCallback) {
        mCpServerConfigRequestCallback = pCallback;
    }

    /**
     * @return CP 服务器配置，未返回之前为 null
     */
    public KJSONObject getCpServerConfigJSON() {
        return mCpServerConfigJSON;
    }

    /**
     * @param auto true 时生命周期同时上报统计
     */
    public void setAutoAnalytics(boolean auto) {
        mAutoAnalytics = auto;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChannelSdk != null) {
            mChannelSdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRestart() {
        if (mChannelSdk != null) {
            mChannelSdk.onRestart();
        }
    }

    public void onStart() {
        if (mChannelSdk != null) {
            mChannelSdk.onStart();
        }
    }

    public void onResume() {
        if (mChannelSdk != null) {
            mChannelSdk.onResume();
        }
        // The ads proxy is resumed even when no channel SDK exists.
        SGAdsProxy.getInstance().onResume();
        // Analytics are reported only after setAutoAnalytics(true) and once init has stored an
        // activity.
        if (mAutoAnalytics && mActivity != null) {
            SGAgent.onResume(mActivity);
        }
    }

    public void onPause() {
        if (mChannelSdk != null) {
            mChannelSdk.onPause();
        }
        if (mAutoAnalytics && mActivity != null) {
            SGAgent.onPause(mActivity);
        }
    }

    public void onStop() {
        if (mChannelSdk != null) {
            mChannelSdk.onStop();
        }
        SGAdsProxy.getInstance().onStop();
    }

    public void onBackPressed() {
        if (mChannelSdk != null) {
            mChannelSdk.onBackPressed();
        }
        SGAdsProxy.getInstance().onBackPressed();
    }

    public void onDestroy() {
        if (mChannelSdk != null) {
            mChannelSdk.onDestroy();
        }
        SGAdsProxy.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        if (mChannelSdk != null) {
            mChannelSdk.onNewIntent(intent);
        }
    }
}
