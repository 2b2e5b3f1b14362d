/*
 * Shows a full-screen interstitial for a custom-rendered native ad and relays the ad's lifecycle
 * events to the plugin's static listener. onCreate inflates a layout looked up by name, binds the
 * views, reads the app and position ids from SGAdsProxy and arms a three-second timeout. It then
 * calls loadAD, which builds the ad's listener and the ad object by reflection from class names in
 * IxderiaAllyBrpNameTool.mCodeList and requests one ad. The inner sgAdsListener receives the ad's
 * callbacks: exposure cancels the timeout and reveals the close control, and if no exposure comes
 * the timeout reports failure and finishes. Every callback is forwarded to
 * IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener on a new thread, and the
 * forward is skipped when that listener is null.
 */
package com.ixderia.sdk.ads.soulgameally.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.soulgameally.IxderiaAllyBrpNameTool;
import com.ixderia.sdk.ads.soulgameally.IxderiaAllyCustomRenderNative2InterstitialAdsPlugin;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class CustomRenderNative2IntersActivity extends Activity {
    /**
     * Created in onCreate after initView and before loadAD, because loadAD passes it to the
     * reflected listener constructor.
     */
    protected AQuery aQuery;
    /**
     * Both ids are set by initData to the proxy's value, or to "0" when the proxy has none, so the
     * reflected ad constructor never receives null.
     */
    private String mTencentGdtAppId;
    private String mTencentGdtPosId;

    private ImageView ivLogo;
    private ImageView ivPoster;
    private TextView tvTitle;
    private TextView tvDesc;
    /**
     * Kept invisible until onExposure, so before exposure the activity ends only through the
     * timeout.
     */
    private View closeAd;
    private RelativeLayout adBackground;
    private ViewGroup vgNativeADContainer;

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper. Its
     * callback handles no messages and returns false; the handler is used only to post and cancel
     * threeSecondExitRunnable.
     */
    private final Handler timeoutHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            return false;
        }

    });
    /**
     * Fires 3000 ms after onCreate unless onExposure removed it. It goes through the activity's
     * own listener, which forwards failure code 0 to the plugin on a new thread, and then it
     * finishes.
     */
    private final Runnable threeSecondExitRunnable = new Runnable() {
        public void run() {
            sgAdsListener.onPreparedFailed(0);
            CustomRenderNative2IntersActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is resolved by name at runtime, so the resource must exist under this exact
        // name in the host package.
        setContentView(getResources().getIdentifier("custom_render_native2inters_activity", "layout", this.getPackageName()));
        initView();
        aQuery = new AQuery(this);
        initData();
        // Armed before loadAD, so a load that throws inside loadAD or never reaches exposure still
        // ends the activity after three seconds.
        timeoutHandler.postDelayed(threeSecondExitRunnable, 3000);
        loadAD();
    }

    private void initView() {
        closeAd = this.findViewById(getResources().getIdentifier("closeAd", "id", this.getPackageName()));
        closeAd.setVisibility(View.INVISIBLE);
        // Notifies the plugin off the main thread and finishes at once, without waiting for that
        // thread.
        closeAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Thread() {
                    @Override
                    public void run() {
                        if (IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener != null) {
                            IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener.onClosed();
                        }
                    }
                }.start();

                CustomRenderNative2IntersActivity.this.finish();
            }
        });

        vgNativeADContainer = (ViewGroup) findViewById(getResources().getIdentifier("nativeADContainer", "id", this.getPackageName()));
        ivLogo = (ImageView) this.findViewById(getResources().getIdentifier("img_logo", "id", this.getPackageName()));
        ivPoster = (ImageView) this.findViewById(getResources().getIdentifier("img_poster", "id", this.getPackageName()));
        tvTitle = (TextView) this.findViewById(getResources().getIdentifier("text_name", "id", this.getPackageName()));
        tvTitle.setTextColor(Color.BLACK);
        tvDesc = (TextView) this.findViewById(getResources().getIdentifier("text_desc", "id", this.getPackageName()));
        tvDesc.setTextColor(Color.BLACK);
        adBackground = (RelativeLayout) this.findViewById(getResources().getIdentifier("adBackgroup","id",this.getPackageName()));
    }

    /**
     * A null from the proxy is replaced with "0" and logged, so later code can rely on non-null
     * ids.
     */
    private void initData() {
        mTencentGdtAppId = SGAdsProxy.getInstance().getString("customRenderNative2inters_29");
        mTencentGdtPosId = SGAdsProxy.getInstance().getString("customRenderNative2inters_29_AdsID");
        if (mTencentGdtAppId == null) {
            mTencentGdtAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::initData() , mTencentGdtAppId is null");
        }
        if (mTencentGdtPosId == null) {
            mTencentGdtPosId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::initData() , mTencentGdtSplashPosId is null");
        }
    }

    /**
     * Handed to the reflected ad listener in loadAD. Each override logs, then forwards the same
     * event to the plugin listener on its own thread, so calls to the plugin are not ordered
     * relative to each other.
     */
    private final SGAdsListener sgAdsListener = new SGAdsListener() {
        @Override
        public void onPreparedFailed(int error) {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onPreparedFailed()");
            new Thread() {
                @Override
                public void run() {
                    if (IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener != null) {
                        IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener.onPreparedFailed(0);
                    }
                }
            }.start();
        }

        @Override
        public void onPrepared() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onPrepared()");
            new Thread() {
                @Override
                public void run() {
                    if (IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener != null) {
                        IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener.onPrepared();
                    }
                }
            }.start();
        }

        @Override
        public void onIncentived() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onIncentived()");
            new Thread() {
                @Override
                public void run() {
                    if (IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener != null) {
                        IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener.onIncentived();
                    }
                }
            }.start();
        }

        @Override
        public void onExposure() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onExposure()");
            // Cancelling the timeout first keeps a late exposure from being followed by a failure
            // report and finish.
            timeoutHandler.removeCallbacks(threeSecondExitRunnable);
            // These calls change views directly, and Android permits that only on the thread that
            // created them.
            closeAd.setVisibility(View.VISIBLE);
            Resources res = getResources();
            Drawable drawable = res.getDrawable(res.getIdentifier("bg_custom_render_native2inters", "drawable", getPackageName()));
            adBackground.setBackground(drawable);

            new Thread() {
                @Override
                public void run() {
                    if (IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener != null) {
                        // Here the plugin receives onPrepared just before onExposure, in addition
                        // to any onPrepared forwarded by the method above.
                        IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener.onPrepared();
                        IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener.onExposure();
                    }
                }
            }.start();
        }

        @Override
        public void onClosed() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onClosed()");
            new Thread() {
                @Override
                public void run() {
                    if (IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener != null) {
                        IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener.onClosed();
                    }
                }
            }.start();
        }

        @Override
        public void onClicked() {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "CustomRenderNative2IntersActivity::onClicked()");
            new Thread() {
                @Override
                public void run() {
                    if (IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener != null) {
                        IxderiaAllyCustomRenderNative2InterstitialAdsPlugin.sgAdsListener.onClicked();
                    }
                }
            }.start();
        }

    };

    /**
     * Any exception in these steps is caught and printed, for example a missing class, a
     * constructor whose signature does not match, or a failing invocation. In that case no
     * analytics are sent, and only the timeout closes the activity.
     */
    public void loadAD() {
        try {

            // The listener class comes from index 19. Its public constructor must take these seven
            // parameter types in this order, matching the argument order passed to newInstance
            // below.
            Constructor<?> listenerConstructor = Class.forName(IxderiaAllyBrpNameTool.mCodeList[19]).getConstructor(
                    SGAdsListener.class,
                    AQuery.class,
                    ViewGroup.class,
                    ImageView.class,
                    ImageView.class,
                    TextView.class,
                    TextView.class
            );

            Object adListener = listenerConstructor.newInstance(
                    sgAdsListener,
                    aQuery,
                    vgNativeADContainer,
                    ivLogo,
                    ivPoster,
                    tvTitle,
                    tvDesc
            );
            // The ad class comes from index 21. Its constructor's last parameter is the type named
            // at index 20, so the object built from index 19 must be assignable to that type or
            // newInstance throws.
            Constructor<?> nativeADConstructor = Class.forName(IxderiaAllyBrpNameTool.mCodeList[21]).getConstructor(
                    Context.class,
                    String.class,
                    String.class,
                    Class.forName(IxderiaAllyBrpNameTool.mCodeList[20])
            );
            Object nativeAD = nativeADConstructor.newInstance(
                    this,
                    mTencentGdtAppId,
                    mTencentGdtPosId,
                    adListener
            );
            // getDeclaredMethod finds only a method declared on the index-21 class itself, not one
            // it inherits. The method named at index 22 takes one int and is invoked with 1.
            Method adLoadMethod = Class.forName(IxderiaAllyBrpNameTool.mCodeList[21]).getDeclaredMethod(IxderiaAllyBrpNameTool.mCodeList[22], int.class);
            adLoadMethod.invoke(nativeAD, 1);

            // Both events are tagged with net type "29" and this type name. They are sent as soon
            // as the load call returns, before any ad callback.
            Map<String, String> map = new HashMap<>();
            map.put(AnalyseConstant.ADS_NETTYPE, "29");
            map.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2inters");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, map);

            Map<String, String> map2 = new HashMap<>();
            map2.put(AnalyseConstant.ADS_NETTYPE, "29");
            map2.put(AnalyseConstant.ADS_TYPENAME, "customRenderNative2inters");
            SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UMENG_SHOWADS, null, map2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming these keys stops Back from leaving the ad, so the close control or the timeout
        // ends it.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //设置返回键和Home键不可用
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
