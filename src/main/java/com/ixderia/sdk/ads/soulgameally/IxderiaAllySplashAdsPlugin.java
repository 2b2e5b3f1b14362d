/*
 * Acts as the splash ad plugin: the ad methods do little or nothing, and the real ad is shown by
 * IxderiaAllySplashActivity. onStop and onResume track background time in static fields, and a
 * return after more than five seconds either clears the first-start preference or reopens the
 * splash activity. onDestroy sets that preference back to true, and the splash activity reads it
 * to decide whether to open the game.
 */
package com.ixderia.sdk.ads.soulgameally;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGSplashAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.soulgameally.tools.GDTDynamicLoadHelp;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sdk.ads.util.Arrays;
import com.ixderia.sgsdkproject.sgtool.SGLog;
import com.ixderia.sgsdkproject.sgtool.SharedPreferencesUtil;

import java.util.List;

public class IxderiaAllySplashAdsPlugin extends SGSplashAdsPluginAdapter
{

    /**
     * Checked by isSupportMethod through Arrays.contain; names not listed report as unsupported.
     */
    private String[] supportedMethods = {"initAds", "loadAds", "showAds", "isAdsPrepared", "onDestroy", "onBackPressed"};

    @Override
    public void initPluginInApplication(SGAdsListener listener)
    {
    }

    @Override
    public void initPluginInActivity(SGAdsListener listener)
    {
    }

    @Override
    public String showAds()
    {
        return null;
    }

    @Override
    public void loadAds()
    {
    }

    @Override
    public boolean isAdsPrepared()
    {
        // Always true; the ad is built and shown by the splash activity, not through this plugin.
        return true;
    }

    public IxderiaAllySplashAdsPlugin()
    {
        // Loads the ad jar as soon as the plugin is constructed, before any lifecycle callback
        // here runs.
        GDTDynamicLoadHelp.dynamicLoadJar();
    }

    /**
     * Static so the values are shared across instances; both times are whole seconds since the
     * epoch.
     */
    public static boolean wasInBackground = false;
    public static long onResumeCurTime;
    public static long onStopCurTime;

    @Override
    public void onResume()
    {
        super.onResume();
        if (wasInBackground) {
            SGLog.i(AnalyseConstant.SGADSLOGTAG, "程序从后台唤醒");
            wasInBackground = false;
            onResumeCurTime = System.currentTimeMillis() / 1000L;
            // Example: stopped at 100 and resumed at 106 gives 6 > 5, so this branch runs; a
            // resume at 105 gives exactly 5 and shows nothing.
            if (onResumeCurTime - onStopCurTime > 5L) {
                final Activity context = SGAdsProxy.getInstance().getActivity();
                // The first long background return after launch only clears the flag; later
                // returns open the splash activity, whose startGameActivity then just finishes
                // because the flag is false.
                if(isFirstStartApp())
                {
                    SharedPreferencesUtil.editBoolean(context,"isFirstStartApp","isFirstStartApp",false);
                }
                else
                {
                    Intent intent = new Intent(context, IxderiaAllySplashActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Counts as backgrounded only when no process of this package is in the foreground, so
        // stopping one activity while another of the app comes up does not set the flag.
        if(!isAppOnForeground())
        {
            SGLog.i(AnalyseConstant.SGADSLOGTAG,"程序进入后台");
            wasInBackground = true;
            // 记录切后台时间
            onStopCurTime = System.currentTimeMillis() / 1000L;
        }
        super.onStop();
    }

    @Override
    public void hideAds()
    {
        super.hideAds();
    }

    @Override
    public boolean isSupportMethod(String methodName)
    {
        return Arrays.contain(supportedMethods, methodName);
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }

    @Override
    public void onDestroy()
    {
        Context con = SGAdsProxy.getInstance().getActivity();
        // Sets the flag back to true so the next launch is treated as a first start again.
        SharedPreferencesUtil.editBoolean(con,"isFirstStartApp","isFirstStartApp",true);

    }

    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        Context context = SGAdsProxy.getInstance().getAdsApplicationContext();
        ActivityManager activityManager = (ActivityManager) context
                .getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // A null process list is treated as not being in the foreground.
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public boolean isFirstStartApp()
    {
        Context con = SGAdsProxy.getInstance().getAdsApplicationContext();
        return SharedPreferencesUtil.getBoolean(con,"isFirstStartApp","isFirstStartApp",true);
    }

    @Override
    public String getSplashClass() {
        // Returns the fully qualified name of the activity that shows the splash ad.
        return IxderiaAllySplashActivity.class.getName();
    }

}
