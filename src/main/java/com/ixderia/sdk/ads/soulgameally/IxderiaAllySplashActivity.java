/*
 * Shows a splash screen with the app's own icon and name, then builds a third-party splash ad by
 * reflection, using class names read from fixed indexes of mCodeList. onCreate runs initView,
 * initAgent and initData in that order, and initData hands off to dynamicInitAds. That method
 * reports start events and wraps an SGListenerObject whose callbacks report further events. When
 * the ad closes, next() works with onPause and onResume through the shared canJump flag, so the
 * game is started only while this activity is resumed. startGameActivity opens the game activity
 * only when the "isFirstStartApp" preference is true; in every case that reaches finish it closes
 * this screen.
 */
package com.ixderia.sdk.ads.soulgameally;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.analytics.SGAgent;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sgads.help.SGListenerObject;
import com.ixderia.sgsdkproject.sgtool.SGLog;
import com.ixderia.sgsdkproject.sgtool.SharedPreferencesUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import static com.ixderia.sdk.ads.soulgameally.IxderiaAllyBrpNameTool.mCodeList;
import static com.ixderia.sdk.ads.struct.AnalyseConstant.*;

public class IxderiaAllySplashActivity extends Activity
{

    /**
     * Handshake flag between ad close and the lifecycle: onResume sets it, onPause clears it, and
     * next() starts the game when it is set or sets it so the next onResume does.
     */
    public boolean canJump = false;
    /**
     * Only assigned in dynamicInitAds; nothing in this class calls a method on the object
     * afterwards.
     */
    private Object mDynamicSplash = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by name at runtime, so the host app must ship
        // resources named activity_gdt_splash, splash_container, appIcon and appName.
        setContentView(getResources().getIdentifier("activity_gdt_splash","layout",getPackageName()));
        initView();
        initAgent();
        initData();
    }
    private View splashContainer;
    private ImageView ivAppIcon;
    private TextView tvAppName;

    private void initView() {
        splashContainer = findViewById(getResources().getIdentifier("splash_container","id",getPackageName()));
        ivAppIcon = (ImageView)findViewById(getResources().getIdentifier("appIcon","id",getPackageName()));
        tvAppName = (TextView)findViewById(getResources().getIdentifier("appName","id",getPackageName()));
        PackageManager pm = getPackageManager();
        ApplicationInfo info = null;
        try {
            // Icon and label come from this package's own ApplicationInfo; any failure, such as a
            // zero labelRes making getString throw, is caught and printed, which leaves the views
            // as the layout defines them.
            info = pm.getApplicationInfo(getPackageName(), 0);
            Drawable appIcon = pm.getApplicationIcon(info);
            ivAppIcon.setImageDrawable(appIcon);
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            int appNameRes = packageInfo.applicationInfo.labelRes;
            String appName = getResources().getString(appNameRes);
            tvAppName.setText(appName);

        } catch (Exception e) {
          e.printStackTrace();
        }

    }

    public void initAgent() {
        // Enables debug mode and initialises the analytics agent with this activity; onCreate runs
        // this before initData and the ad reports it sends.
        SGAgent.setDebugMode(true);
        SGAgent.initSdk(this, true);
    }

    private String mIxderiaAllyAppId;
    private String mIxderiaAllySplashPosId;

    private void initData()
    {
        // The app id and placement id come from the proxy's "splash_29" keys; a missing value
        // becomes "0" with an error log, so the reflective constructor always receives non-null
        // strings.
        mIxderiaAllyAppId = SGAdsProxy.getInstance().getString("splash_29");
        mIxderiaAllySplashPosId = SGAdsProxy.getInstance().getString("splash_29_AdsID");
        if (mIxderiaAllyAppId == null)
        {
            mIxderiaAllyAppId = "0";
            SGLog.e(SGADSLOGTAG, "TencentGdtSplashAdsPlugin::TencentGdtSplashAdsPlugin() , mIxderiaAllyAppId is null");
        }
        if (mIxderiaAllySplashPosId == null)
        {
            mIxderiaAllySplashPosId = "0";
            SGLog.e(SGADSLOGTAG, "TencentGdtSplashAdsPlugin::TencentGdtSplashAdsPlugin() , mIxderiaAllySplashPosId is null");
        }
        // 动态加载sdk
        dynamicInitAds();
    }

    private void dynamicInitAds()
    {
        // Three begin/show events are reported before the ad object even exists, each with its own
        // map; network type "29" matches the config keys, and the converge event carries only the
        // type name.
        Map<String, String> map = new HashMap<>();
        map.put(ADS_NETTYPE, "29");
        map.put(ADS_TYPENAME, "splash");
        SGAdsProxy.getInstance().reportAnalyse(PLAY_ADS_BEGIN, UMENG_PLAYADSBEGIN, null, map);

        Map<String, String> map1 = new HashMap<>();
        map1.put(ADS_NETTYPE, "29");
        map1.put(ADS_TYPENAME, "splash");
        SGAdsProxy.getInstance().reportAnalyse(SHOW_ADS, UMENG_SHOWADS, null, map1);

        Map<String, String> map2 = new HashMap<>();
        map2.put(ADS_TYPENAME, "splash");
        SGAdsProxy.getInstance().reportAnalyse(PLAY_CONVERGE_ADS_SHOW, UMENG_CONVERGE_SHOWADS, null, map2);
        try
        {
            // Bridges ad callbacks to this activity: exposure and click only report events, close
            // goes through next() so the game waits for a resumed activity, and a load failure
            // jumps straight to startGameActivity.
            SGListenerObject listener = new SGListenerObject()
            {
                @Override
                public void onExposure()
                {
                    SGLog.i(SGADSLOGTAG, "IxderiaAllySplashActivity::onExposure");
                    Map<String, String> map = new HashMap<>();
                    map.put(ADS_NETTYPE, "29");
                    map.put(ADS_TYPENAME, "splash");
                    SGAdsProxy.getInstance().reportAnalyse(SHOW_ADS_SUCCESS, UMENG_SHOWADS_SUCCESS, null, map);
                    Map<String, String> map1 = new HashMap<>();
                    map1.put(ADS_NETTYPE, "29");
                    map1.put(ADS_TYPENAME, "splash");
                    SGAdsProxy.getInstance().reportAnalyse(PLAY_ADS_SUC, UMENG_PLAYADSSUCCESS, null, map1);
                    Map<String, String> map2 = new HashMap<>();
                    map2.put(ADS_TYPENAME, "splash");
                    SGAdsProxy.getInstance().reportAnalyse(PLAY_CONVERGE_ADS_SHOW_SUCCESS, UMENG_CONVERGE_SHOWADS_SUCCESS, null, map2);
                }

                @Override
                public void onPrepared()
                {
                    SGLog.i(SGADSLOGTAG, "IxderiaAllySplashAdsPlugin::onPrepared()");
                }

                @Override
                public void onIncentived()
                {
                }

                @Override
                public void onClosed()
                {
                    SGLog.i(SGADSLOGTAG, "IxderiaAllySplashActivity::onClosed");
                    Map<String, String> map = new HashMap<>();
                    map.put(ADS_NETTYPE, "29");
                    map.put(ADS_TYPENAME, "splash");
                    SGAdsProxy.getInstance().reportAnalyse(CLOSE_ADS, UMENG_CLOSEADS, null, map);
                    IxderiaAllySplashActivity.this.next();
                }

                @Override
                public void onClicked()
                {
                    SGLog.i(SGADSLOGTAG, "IxderiaAllySplashActivity::onClicked");
                    Map<String, String> map = new HashMap<>();
                    map.put(ADS_NETTYPE, "29");
                    map.put(ADS_TYPENAME, "splash");
                    SGAdsProxy.getInstance().reportAnalyse(CLICK_ADS, UMENG_CLICKADS, null, map);
                }

                @Override
                public void onPreparedFailed(String errmsg)
                {
                    SGLog.i(SGADSLOGTAG, "IxderiaAllySplashActivity::onPreparedFailed , errmsg is " + errmsg);
                    Map<String, String> map = new HashMap<>();
                    map.put(ADS_NETTYPE, "29");
                    map.put(ADS_TYPENAME, "splash");
                    SGAdsProxy.getInstance().reportAnalyse(PLAY_ADS_FAIL, UMENG_PLAYADSFAIL, null, map);
                    IxderiaAllySplashActivity.this.startGameActivity();
                }
            };

            // The wrapper listener, the splash class and its listener type are resolved from
            // mCodeList indexes 12, 11 and 13; the wrapper is built around our listener and passed
            // as the constructor's last argument, so it must be an instance of the index 13 class.
            Class<?> listenerClass = Class.forName(mCodeList[12]);
            Constructor<?> listenerConstructor = listenerClass.getConstructor(SGListenerObject.class);
            final Object splashListener = listenerConstructor.newInstance(listener);

            Class<?> splashClass = Class.forName(mCodeList[11]);
            Class adListenerClass = Class.forName(mCodeList[13]);
            Constructor<?> splashConstructor = splashClass.getConstructor(Activity.class, ViewGroup.class, String.class, String.class, adListenerClass);
            // The ad receives this activity, the container view cast to ViewGroup, and both ids
            // read in initData.
            mDynamicSplash = splashConstructor.newInstance(this, (ViewGroup) splashContainer, mIxderiaAllyAppId, mIxderiaAllySplashPosId, splashListener);
            if(mDynamicSplash ==null)
            {
                SGLog.e(SGADSLOGTAG,"IxderiaAllySplashAdsPlugin::mDynamicSplash() SplashAd newInstance fail!");
                return ;
            }
        }catch (Exception e){
            // Any reflective failure, including an exception thrown inside the ad constructor,
            // logs the full stack trace and skips the ad by starting the game directly.
            StackTraceElement[] stackArray = e.getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < stackArray.length; i++)
            {
                StackTraceElement element = stackArray[i];
                sb.append(element.toString() + "\n");
            }
            SGLog.e(SGADSLOGTAG,sb.toString());
            startGameActivity();
        }
    }


    /**
     * Example: if the ad closes while paused, canJump is false, so it becomes true, and the next
     * onResume sees it and calls next() again, which starts the game; if it closes while visible,
     * onResume already set it, so the game starts at once.
     */
    private void next() {
        if (canJump) {
            startGameActivity();
        } else {
            canJump = true;
        }
    }

    /**
     * On first start it opens the activity named by the gdt_splash_name string resource; otherwise
     * it only finishes this screen.
     */
    private void startGameActivity() {
        Class startClass = null;
        try {
            if(isFirstStartApp())
            {
                String gameActivityName = getString(getResources().getIdentifier("gdt_splash_name","string",getPackageName()));
                startClass = Class.forName(gameActivityName); // 根据项目的不同，请在res/values/string中更改该值
                startActivity(new Intent(this, startClass));
            }
            // A ClassNotFoundException skips this finish, so a bad gdt_splash_name leaves the
            // splash open.
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so an ad close that arrives while paused only arms the flag instead of launching
        // the game in the background.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        // Set after the check, so the first resume only arms the flag; a later resume with the
        // flag already set by next() triggers the launch.
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes these key events; all other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean isFirstStartApp()
    {
        Context con = SGAdsProxy.getInstance().getAdsApplicationContext();
        // Reads the "isFirstStartApp" flag through the application context; an unset flag counts
        // as true, the same default the plugin uses.
        return SharedPreferencesUtil.getBoolean(con,"isFirstStartApp","isFirstStartApp",true);
    }

}
