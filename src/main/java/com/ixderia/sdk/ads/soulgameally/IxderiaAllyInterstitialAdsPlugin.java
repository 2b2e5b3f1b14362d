/*
 * Shows an interstitial from a dynamically loaded ad library entirely through reflection, with
 * class and method names taken from IxderiaAllyBrpNameTool.mCodeList by index. Nothing loads ahead
 * of time: each showAds call reports two analytics events, then startShowAds builds a fresh ad
 * object, wraps an SGListenerObject in the library's listener class, registers it and requests a
 * load. The library's onPrepared callback then triggers the actual show. Callbacks go to the
 * listener stored by initPluginInActivity, so that hook must run before showAds.
 */
package com.ixderia.sdk.ads.soulgameally;

import android.app.Activity;

import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGInterstitialAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.soulgameally.tools.GDTDynamicLoadHelp;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sdk.ads.util.Arrays;
import com.ixderia.sdk.ads.util.RefInvoke;
import com.ixderia.sgads.help.SGListenerObject;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class IxderiaAllyInterstitialAdsPlugin extends SGInterstitialAdsPluginAdapter {

    /**
     * Checked by isSupportMethod; hideAds is overridden but not listed here.
     */
    private String[] supportedMethods = new String[]{"initAds", "loadAds", "showAds", "isAdsPrepared","onDestroy","onBackPressed"};

    private SGAdsListener mSGAdsListener;
    /**
     * Replaced on every startShowAds call. dynamicLoadAds and dynamicShowAds act on whichever
     * instance is current and return early while it is null.
     */
    private Object mDynamicInterstitial;
    /**
     * Set by onPrepared and cleared by the first onExposure. Exposure is therefore forwarded at
     * most once per prepared ad: prepare sets the flag, the first exposure reports and clears it,
     * and later exposures are ignored until the next prepare.
     */
    private boolean bReportShowAd = false;
    private boolean bHasInit = false;
    private String mIxderiaAllyAppId;
    private String mIxderiaAllyIntersPosId;

    public IxderiaAllyInterstitialAdsPlugin() {
        // Both values come from proxy config. A null result is replaced with "0" and logged, so
        // the reflective constructor still receives non-null strings.
        mIxderiaAllyAppId = SGAdsProxy.getInstance().getString("inters_29");
        mIxderiaAllyIntersPosId = SGAdsProxy.getInstance().getString("inters_29_AdsID");
        if( mIxderiaAllyAppId ==  null ){
            mIxderiaAllyAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG,  "IxderiaAllyInterstitialAdsPlugin::IxderiaAllyInterstitialAdsPlugin() , mIxderiaAllyAppId is null" );
        }
        if( mIxderiaAllyIntersPosId ==  null ){
            mIxderiaAllyIntersPosId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG,  "IxderiaAllyInterstitialAdsPlugin::IxderiaAllyInterstitialAdsPlugin() , mIxderiaAllyIntersPosId is null" );
        }

        //开始动态加载jar包
        GDTDynamicLoadHelp.dynamicLoadJar();

    }

    @Override
    public void loadAds() {

    }

    @Override
    public void initPluginInApplication(SGAdsListener sgAdsListener) {

    }

    @Override
    public void initPluginInActivity(SGAdsListener sgAdsListener) {
        mSGAdsListener = sgAdsListener;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void startShowAds() {
        try {
            // Looks up the class named at index 1 and its (Activity, String, String) constructor.
            // It passes the proxy's current activity, the app id and the position id, in that
            // order.
            Class<?> interClass = Class.forName( IxderiaAllyBrpNameTool.mCodeList[1]);
            Constructor<?> cstInter = interClass.getConstructor(Activity.class, String.class, String.class);
            mDynamicInterstitial = cstInter.newInstance(SGAdsProxy.getInstance().getActivity(), mIxderiaAllyAppId, mIxderiaAllyIntersPosId);
            if (mDynamicInterstitial == null) {
                SGLog.e(AnalyseConstant.SGADSLOGTAG, "IxderiaAllyInterstitialAdsPlugin::dynamicInitAds() InterstitialAd newInstance fail!");
                return;
            }

            // Bridges the library's callbacks to mSGAdsListener. Every forwarded call dereferences
            // that field, so it must have been set by initPluginInActivity before any callback
            // arrives.
            SGListenerObject sgListener = new SGListenerObject() {

                @Override
                public void onPrepared() {
                    SGLog.i(AnalyseConstant.SGADSLOGTAG,  "IxderiaAllyInterstitialAdsPlugin::onPrepared()" );
                    // Show is requested straight from the prepare callback, so each successful
                    // load is followed by a show without the caller polling isAdsPrepared.
                    bReportShowAd = true;
                    mSGAdsListener.onPrepared();
                    dynamicShowAds();
                }

                @Override
                public void onExposure() {
                    if( bReportShowAd ){
                        bReportShowAd = false;
                        SGLog.i(AnalyseConstant.SGADSLOGTAG,  "IxderiaAllyInterstitialAdsPlugin::onExposure()" );
                        mSGAdsListener.onExposure();
                    }
                }

                @Override
                public void onPreparedFailed(String errmsg) {
                    SGLog.i(AnalyseConstant.SGADSLOGTAG,  "IxderiaAllyInterstitialAdsPlugin::onPreparedFailed() , errmsg is " + errmsg );
                    // The library's error message is only logged; the listener always receives
                    // code 0.
                    mSGAdsListener.onPreparedFailed(0);
                }

                @Override
                public void onIncentived() {

                }

                @Override
                public void onClosed() {
                    SGLog.i(AnalyseConstant.SGADSLOGTAG,  "IxderiaAllyInterstitialAdsPlugin::onClosed()" );
                    // Closing is reported to the listener as both closed and incentived, in that
                    // order.
                    mSGAdsListener.onClosed();
                    mSGAdsListener.onIncentived();
                }

                @Override
                public void onClicked() {
                    SGLog.i(AnalyseConstant.SGADSLOGTAG,  "IxderiaAllyInterstitialAdsPlugin::onClicked()" );
                    mSGAdsListener.onClicked();
                }

            };
            // The class at index 2 must offer a constructor taking SGListenerObject. The resulting
            // object is passed to the method named at index 3, whose single parameter type is the
            // class named at index 4.
            Class<?> listenerClass = Class.forName( IxderiaAllyBrpNameTool.mCodeList[2] );
            Constructor<?> cst = listenerClass.getConstructor( SGListenerObject.class );
            Object dynamicListener = cst.newInstance( sgListener );
            RefInvoke.invokeMethod( IxderiaAllyBrpNameTool.mCodeList[1],
                    IxderiaAllyBrpNameTool.mCodeList[3],
                    mDynamicInterstitial, new Class[] { Class.forName( IxderiaAllyBrpNameTool.mCodeList[4] ) }, new Object[] { dynamicListener } );

            // The load is requested only after the listener is attached, so its prepare or failure
            // result reaches sgListener.
            dynamicLoadAds();
        } catch (Exception e) {
            // Failures in class lookup, constructor lookup or construction end up here. The stack
            // trace is logged one frame per line, and the listener gets onPreparedFailed(0).
            StackTraceElement[] sts = e.getStackTrace();
            StringBuilder  sb = new StringBuilder();
            for ( StackTraceElement st : sts ){
                sb.append(st.toString() + "\n");
            }
            SGLog.e(AnalyseConstant.SGADSLOGTAG, sb.toString() );
            mSGAdsListener.onPreparedFailed(0);
        }
    }

    private void dynamicLoadAds() {
        if (mDynamicInterstitial == null) {
            return;
        }
        // Invokes the no-argument method named at index 5 on the current ad object.
        RefInvoke.invokeMethod( IxderiaAllyBrpNameTool.mCodeList[1],
                IxderiaAllyBrpNameTool.mCodeList[5],
                mDynamicInterstitial, new Class[0], new Object[0] );
    }

    private void dynamicShowAds() {
        if (mDynamicInterstitial == null) {
            return;
        }
        // Invokes the no-argument method named at index 6; it is called only from onPrepared.
        RefInvoke.invokeMethod( IxderiaAllyBrpNameTool.mCodeList[1],
                IxderiaAllyBrpNameTool.mCodeList[6],
                mDynamicInterstitial, new Class[0], new Object[0] );
    }

    @Override
    public void hideAds() {
        super.hideAds();
    }

    @Override
    public String showAds() {
        // Two separate maps carry the same net type "29" and type name "inters". The first event
        // marks the start of playback; the second marks the show and also carries the scene name
        // from getOneAnalyseData.
        Map<String, String> map1 = new HashMap<>();
        map1.put( AnalyseConstant.ADS_NETTYPE, "29" );
        map1.put( AnalyseConstant.ADS_TYPENAME, "inters" );
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, map1);
        Map<String, String> map2 = new HashMap<>();
        map2.put( AnalyseConstant.ADS_NETTYPE, "29" );
        map2.put( AnalyseConstant.ADS_TYPENAME, "inters" );
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UMENG_SHOWADS,
                getOneAnalyseData( AnalyseConstant.SENCES_NAME ), map2 );

        // Returns null right away; the outcome arrives later through the listener callbacks.
        startShowAds();
        return null;
    }

    @Override
    public boolean isAdsPrepared() {
        // Always true because loading happens inside showAds rather than beforehand.
        return true;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        if (Arrays.contain(supportedMethods, methodName)) {
            return true;
        }
        return false;
    }

}
