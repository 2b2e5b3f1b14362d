/*
 * Static bridge between the game's Unity side and the SG proxy layer. Game code calls these static
 * methods, which forward to SGProxy, PayProxy, AdsProxy and UserProxy. Results go back to Unity
 * through UnitySendMessage on the "SDKHandler" object. init must run first: it stores the Activity
 * in mActivity, which pay, showExitDialog, vibrate, hasNotchInScreen and the channel checks
 * dereference, and it creates the server config read by getAdsServerConfig and isShowGZH. Payment
 * callbacks also report events to SGAgent and may show a toast, gated by mEnable, and onDestroy
 * ends the whole process.
 */
package com.ixderia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;

import com.lanvalio.minigame.bumper.vo.VoCpServerConfig;
import com.lanvalio.minigame.bumper.vo.VoPayData;
import com.soul.sdk.SGProxy;
import com.soul.sdk.common.DataBundle;
import com.soul.sdk.common.ISDKCallBack;
import com.soul.sdk.plugin.ads.AdsProxy;
import com.soul.sdk.plugin.ads.ISGAdsCallback;
import com.soul.sdk.plugin.ads.ISGNativeAdsListener;
import com.soul.sdk.plugin.pay.IPayCallBack;
import com.soul.sdk.plugin.pay.PayParams;
import com.soul.sdk.plugin.pay.PayProxy;
import com.soul.sdk.plugin.user.IExitListener;
import com.soul.sdk.plugin.user.IUserListener;
import com.soul.sdk.plugin.user.UserInfos;
import com.soul.sdk.plugin.user.UserProxy;
import com.soul.sdk.utils.SGDebug;
import com.soul.sdk.utils.json.KJSONObject;
import com.ixderia.analytics.SGAgent;
import com.ixderia.sgsdkproject.sgtool.AppInfoUtil;
import com.ixderia.sgsdkproject.sgtool.DeviceUtil;
import com.ixderia.sgsdkproject.sgtool.SGLog;
import com.ixderia.sgsdkproject.sgtool.ToastUtil;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Map;

public class SoulSdk {
    /**
     * Activity saved by init and shared by pay, the exit dialog, vibrate, the channel checks and
     * hasNotchInScreen. It stays null until init runs.
     */
    private static Activity mActivity;
    /**
     * Parsed contents of the pay-type asset read in init. It is null when the asset is missing or
     * cannot be parsed.
     */
    private static KJSONObject mPayTypeKJSONObject;
    /**
     * Gate for showPayTip toasts. It is true by default and changes only through
     * setShowPayTipEnable.
     */
    private static boolean mEnable = true;
    private static String mMid = "";
    private static String operator = "";
    /**
     * Created fresh in init. getAdsServerConfig and isShowGZH treat null, before init, as ads
     * status 0 and no GZH.
     */
    private static VoCpServerConfig mVoCpServerConfig;

    /**
     * Listener handed to SGProxy.init. Each callback only logs, so login and logout results are
     * not forwarded to Unity.
     */
    private static IUserListener mUserListener = new IUserListener() {

        @Override
        public void onLoginSuccess(UserInfos pUserInfo, Map<String, String> ext) {
            SGLog.w("返回到游戏端  onLoginSuccess");
        }

        @Override
        public void onLoginFail(int code, String msg, Map<String, String> ext) {
            SGLog.w("返回到游戏端  onLoginFail");
        }

        @Override
        public void onLogout(boolean isSuccess) {
            SGLog.w("返回到游戏端  onLogout isSuccess:" + isSuccess);

        }

    };


    public static void setDebugMode(boolean debug) {
        SGLog.setDebugMode(debug);
    }


    /**
     * 接口1：初始化接口:给Soul SDK使用 SDK初始化接口
     *
     * @param pActivity     上下文
     * @param isScreenLand： 传入横竖屏标识 true横屏 false竖屏
     */
    public static void init(Activity pActivity, boolean isScreenLand) {
        SGLog.d("SoulSdk->init");
        mActivity = pActivity;
        mVoCpServerConfig = new VoCpServerConfig();
        // Set before SGProxy.init runs. Pay begin, success and end events in this class are
        // reported explicitly through SGAgent calls.
        SGProxy.getInstance().setAutoAnalytics(false);
        SGProxy.getInstance().init(pActivity, isScreenLand, false, mUserListener); // 初始化SDK
        AdsProxy.getInstance().initAds(mActivity);
        // Runs last, after ads init. A failed read leaves mPayTypeKJSONObject null rather than
        // throwing out of init.
        mPayTypeKJSONObject = loadPayTypeConfig(mActivity);
    }

    /**
     * Reads the asset into a byte array sized by available(), decodes it as UTF-8 and parses it.
     * Any exception, such as a missing asset or bad JSON, is logged and the method returns null.
     */
    private static KJSONObject loadPayTypeConfig(Context context) {
        KJSONObject kJSONObject = null;
        try {
            InputStream is = context.getAssets().open("ixderia/sg_pay_type_config.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "utf-8");
            if (json != null) {
                kJSONObject = KJSONObject.createJsonObject(json);
            }
        } catch (Exception e) {
            SGDebug.print_w(e.toString());
        }
        return kJSONObject;
    }

    /*
     * 发送消息到unity端
     */
    private static void sendNotifyUnity(String method, String notify) {
        // Calls the method named by method on the Unity GameObject "SDKHandler", with notify as
        // its single string argument. Renaming that object or its handler methods on the Unity
        // side stops every callback from arriving.
        UnityPlayer.UnitySendMessage("SDKHandler", method, notify);
    }

    /**
     * 设置支付提示开关
     *
     * @param enable true 显示提示，false 不提示
     */
    public static void setShowPayTipEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * 本地显示计费结果的提示信息
     *
     * @param msg 要显示的消息
     */
    private static void showPayTip(String msg) {
        // No toast appears before init, while mActivity is null, or when tips are switched off.
        if (mActivity != null && mEnable) {
            ToastUtil.showShort(mActivity, msg);
        }
    }

    /**
     * 接口2：计费接口
     */
    public static void pay(String productId, String appOrderId, String sdkUserId) {
        // Builds PayParams from the SDK's own parameter JSON. VoPayData looks up price and name by
        // productId, and the pay call is posted to the UI thread. The result returns to Unity as
        // PaySuccCallBack or PayFailCallBack, carrying the SDK message.
        SGDebug.print_d("SoulSdk->pay productId=" + productId);
        KJSONObject jsonparams = SGProxy.getInstance().getSDKParamsJSON(mActivity);
        VoPayData pVoPayData = new VoPayData(jsonparams);

        final PayParams pPayParams = new PayParams();
        pPayParams.setProductId(productId);
        pPayParams.setPrice(pVoPayData.getPayPrice(productId));
        pPayParams.setProductName(pVoPayData.getPayProductName(productId));
        // The description reuses the product name, so both fields carry the same text.
        pPayParams.setProductDesc(pPayParams.getProductName());
        pPayParams.setAppOrderId(appOrderId);
        pPayParams.setSdkUserId(sdkUserId);
        // The begin event is sent before payment starts on the UI thread. Each path in the
        // callback later sends a matching end event.
        SGAgent.onPayBeginEvent(productId, "");
        // 开始计费
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // mActivity must already be set by init, since it is dereferenced both here and
                // when posting to the UI thread.
                PayProxy.getInstance().pay(mActivity, pPayParams, new IPayCallBack() {

                    @Override
                    public void onSuccess(int code, String msg, PayParams payParams) {
                        SGDebug.print_d("返回到游戏端 :" + msg);
                        // Unity receives the SDK message string, not the product id or order id.
                        sendNotifyUnity("PaySuccCallBack", msg);
                        showPayTip("支付成功");
                        String payType = "";
                        int payprice = 0;
                        String resultProductId = "";
                        if (payParams != null) {
                            try {
                                // The price must be an integer string. For example, "600" yields
                                // 600, while "6.00" throws and is reported as 0, with the product
                                // id and pay type still filled in.
                                payprice = Integer.parseInt(payParams.getPrice());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            resultProductId = payParams.getProductId();
                            payType = payParams.getPayType();
                        }

                        SGAgent.onPaySuccEvent(payprice, resultProductId, payType);
                        // End status 1 marks success. onFail uses 2 for failure and 3 for cancel.
                        SGAgent.onPayEndEvent(1, resultProductId, payType);
                    }

                    @Override
                    public void onFail(int code, String msg, PayParams payParams) {
                        SGLog.w("返回到游戏端 :" + msg);
                        // Unity is told of every failure, cancel included, under the same method
                        // name. Only the toast and the SGAgent end status tell the two apart.
                        sendNotifyUnity("PayFailCallBack", msg);

                        String payType = "";
                        int payprice = 0;
                        String resultProductId = "";
                        if (payParams != null) {
                            try {
                                payprice = Integer.parseInt(payParams.getPrice());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            resultProductId = payParams.getProductId();
                            payType = payParams.getPayType();
                        }
                        // 303：支付取消
                        if (303 == code) {
                            showPayTip("支付取消");
                            SGAgent.onPayEndEvent(3, resultProductId, payType);
                        } else {
                            // Any code other than 303, including unknown ones, is treated as a
                            // failed payment.
                            showPayTip("支付失败");
                            SGAgent.onPayEndEvent(2, resultProductId, payType);
                        }
                    }
                });
            }
        });
    }

	/**
     * 接口3：生命周期接口：将方法分别放置到Unity本地对应的几个方法中
	 */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unchanged to SGProxy. The lifecycle methods below follow the same pattern,
        // some adding a log line first.
        SGProxy.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRestart() {
        SGProxy.getInstance().onRestart();
    }

    public static void onStart() {
        SGProxy.getInstance().onStart();
    }

    public static void onResume() {
        SGLog.d("SoulSdk->onResume");
        SGProxy.getInstance().onResume();
    }

    public static void onPause() {
        SGLog.d("SoulSdk->onPause");
        SGProxy.getInstance().onPause();
    }

    public static void onStop() {
        SGLog.d("SoulSdk->onStop");
        SGProxy.getInstance().onStop();
    }

    public static void onBackPressed() {
        SGLog.d("SoulSdk->onBackPressed");
        SGProxy.getInstance().onBackPressed();
    }

    /**
     * Shuts down SGProxy, then SGAgent, then ends the process. Both exit paths call this right
     * after finishing the Activity.
     */
    public static void onDestroy() {
        SGLog.d("SoulSdk->onDestroy");
        SGProxy.getInstance().onDestroy();
        SGAgent.exitSdk();
        // Terminates the whole process, not just the Activity, so no code after this call runs.
        System.exit(0);
    }

    public static void onNewIntent(Intent pIntent) {
        SGLog.d("SoulSdk->onNewIntent");
        SGProxy.getInstance().onNewIntent(pIntent);
    }

	/**
     * 接口4：游戏退出接口
	 */

    // 显示更多游戏
    public static void moreGame(final Activity pActivity) {
        // Posted to the UI thread of the Activity passed in, not mActivity, so this works even if
        // init has not stored an Activity.
        SGLog.d("SoulSdk->moreGame");
        pActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                UserProxy.getInstance().moreGame(pActivity);
            }
        });
    }

    public static void pauseGame(Activity pActivity) {
        SGLog.d("SoulSdk->pauseGame");
        pActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    public static boolean exit(final Activity pActivity) {
        // Always returns true at once. The actual decision happens later on the UI thread: the two
        // listed channels get the local dialog, and all others go through UserProxy.exit, whose
        // extra map picks between exiting directly and the local dialog.
        SGDebug.print_d("SoulSdk->exit");
        pActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Channel name returned by DeviceUtil, compared case-sensitively below.
                String qdName = DeviceUtil.getUmengChannel(pActivity);
                // 这些渠道直接使用本地退出对话框
                if ("taptap".equals(qdName) || "ixderia".equals(qdName)) {
                    showExitDialog();
                } else {
                    UserProxy.getInstance().exit(pActivity, null, new IExitListener() {
                        @Override
                        public void onExit(Map<String, String> extra) {
                            SGDebug.print_d("退出回调到游戏端");
                            // Only an isExit value of "true", in any letter case, exits directly.
                            // A null map, a missing key or any other value falls back to the
                            // confirmation dialog.
                            if (extra != null) {
                                String isExit = extra.get("isExit");
                                if ("true".equalsIgnoreCase(isExit)) {
                                    // finish() comes before onDestroy, because onDestroy ends the
                                    // process with System.exit.
                                    pActivity.finish();
                                    SoulSdk.onDestroy();
                                } else {
                                    showExitDialog();
                                }
                            } else {
                                showExitDialog();
                            }
                        }
                    });
                }
            }
        });
        return true;
    }

    /**
     * Uses mActivity rather than the Activity passed to exit, so init must have run. The title is
     * the app label. Confirming finishes the Activity and ends the process, while cancel only
     * closes the dialog.
     */
    private static void showExitDialog() {
        PackageManager pm = mActivity.getPackageManager();
        String applicationName = mActivity.getApplicationInfo().loadLabel(pm).toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (null != applicationName) {
            builder.setTitle(applicationName);
        }
        builder.setMessage("确定退出游戏？");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                mActivity.finish();
                SoulSdk.onDestroy();
            }
        });
        builder.setNegativeButton("取消", null).show();
    }

	/**
     * 接口5：游戏中公用的接口
	 */

    public static void openNetSettings(final Activity pActivity) {
        // The positive button is labelled cancel and only dismisses. The negative button opens
        // system settings. Any exception while building or showing the dialog is printed and
        // swallowed.
        pActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(pActivity);
                    builder.setTitle("没有网络连接");
                    builder.setMessage("您可以在“设置”中为游戏打开网络。");
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // ACTION_SETTINGS opens the top-level system settings screen, not a
                            // network-specific page.
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            pActivity.startActivity(intent);
                        }

                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取 SDCard 路径
     */
    public static String getSDCardPath() {
        // Returns null when external storage is not mounted or the state check throws, so callers
        // must handle null.
        String path = null;
        try {
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                File sdDir = Environment.getExternalStorageDirectory();//获取根目录
                path = sdDir.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 获取游戏配置
     *
     * @param context
     * @param metaKey AndroidManifest.xml 文件内 meta-data 配置的name属性
     */
    public static String getMetaData(Context context, String metaKey) {
        // Delegates to DeviceUtil. metaKey is the name attribute of a manifest meta-data entry.
        return DeviceUtil.getAppMetaData(context, metaKey);
    }

    /**
     * Shared callback for every showAdsWithScene call. It reads the scene and ad type from the
     * bundle, with empty-string defaults, and builds the JSON {senceName, adsType} for Unity. ext
     * must not be null, since it is read without a check.
     */
    private static ISGAdsCallback mSGAdsCallback = new ISGAdsCallback() {
        @SuppressLint("NewApi")
        @Override
        public void onCallback(int code, Bundle ext) {
            String sceneName = ext.getString("adsSencesNameKey", "");
            String adsType = ext.getString("adsTypeKey", "");

            KJSONObject dataObj = KJSONObject.createJsonObject();
            dataObj.put("senceName", sceneName);
            dataObj.put("adsType", adsType);
            String data = dataObj.toString();

            // Only two cases reach Unity: code 1 for any type except "banners", and code 3 for
            // "banners". For example, code 1 with adsType "banners", or code 3 with any other
            // type, is dropped silently.
            if (1 == code && !"banners".equals(adsType)) {
                SGDebug.print_v("**** INCENTIVED mSGAdsCallback *** " + data);
                sendNotifyUnity("AdsCallback", data);
            } else if (3 == code && "banners".equals(adsType)) {
                SGDebug.print_v("**** AD_SUCCESS mSGAdsCallback *** " + data);
                sendNotifyUnity("AdsCallback", data);
            }
        }
    };

    public static void showAdsWithScene(String sceneName) {
        SGDebug.print_i("**** showAdsWithScene *** " + sceneName);
        // The scene name is passed unchanged, and results arrive through mSGAdsCallback.
        AdsProxy.getInstance().showWithScene(sceneName, mSGAdsCallback);
    }

    public static void hideWithScene(String sceneName) {
        SGDebug.print_i("**** hideWithScene *** " + sceneName);
        String qdName = DeviceUtil.getUmengChannel(mActivity);
        // Hides by scene name alone; no callback is involved, so Unity gets no notice.
        AdsProxy.getInstance().hideWithScene(sceneName);
    }

    public static boolean isAdsReady(String sceneName) {
        // The readiness result is returned as-is after both values are logged.
        boolean isReady = AdsProxy.getInstance().isReady(sceneName);
        SGDebug.v("**** isAdsReady sceneName*** " + sceneName);
        SGDebug.v("**** isAdsReady isReady*** " + isReady);
        return isReady;
    }

    //获取游戏版本号
    public static String getVersionName(Activity activity) {
        // Maps a null version name to an empty string, so Unity never receives null.
        String versionName = AppInfoUtil.getVersionName(activity);
        if (versionName == null) return "";
        return versionName;
    }

    //广告是否开启
    public static int getAdsServerConfig() {
        // For example, called before init, this returns 0 because no config object exists yet.
        int status = 0;
        if (mVoCpServerConfig != null) {
            status = mVoCpServerConfig.getAds();
        }
        SGDebug.v("**** getAdsServerConfig status*** " + status);
        return status;
    }

    // 以下渠道始终不显示
    public static boolean isShowGZH() {
        // Starts from the server config value, then forces false for the channels listed below,
        // whatever that value is.
        boolean isShowGZH = false;
        if (mVoCpServerConfig != null) {
            isShowGZH = mVoCpServerConfig.isShowGZH();
        }
        String qdName = DeviceUtil.getUmengChannel(mActivity);
        if ("oppo".equals(qdName)
                || "vivo".equals(qdName)
                || "huawei".equals(qdName)
                || "uc".equals(qdName)
                || "wdj".equals(qdName)
                || "youku".equals(qdName)
                || "jidi".equals(qdName)
                || "mm".equals(qdName)
                || "anime".equals(qdName)
                || "woshop".equals(qdName)
                || "egame".equals(qdName)

                ) {
            isShowGZH = false;
        }
        SGDebug.i("isShowGZH() = " + isShowGZH);
        return isShowGZH;
    }

    public static void initSDK(Activity activity) {
    }

    /**
     * 震动
     * 传入震动时长 毫秒
     *
     * @param time
     */
    public static void vibrate(String time) {
        // time is a decimal millisecond string; for example, "200" vibrates for 200 ms. A
        // non-numeric value makes Long.parseLong throw NumberFormatException, and mActivity must
        // be set by init.
        SGDebug.print_d("vibrate tiem = " + time);
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(Long.parseLong(time));
    }

    /*
    原生广告
     */
    public static void showNativeAds(String sceneName){
        SGDebug.print_d("showNativeAds sceneName=" + sceneName);
        AdsProxy.getInstance().showNativeAds(sceneName, new ISGNativeAdsListener() {
            @Override
            public void onCallback(String appId) {
                if (!TextUtils.isEmpty(appId)) {

                }
            }
        });
    }

    /*
    原生 广告位曝光事件
     */
    public static void onNativeAdsExposure(){
        // Exposure here and clicks below are reported to AdsProxy without any scene name.
        SGDebug.print_d("onNativeAdsExposure");
        AdsProxy.getInstance().onNativeAdsExposure();
    }

    /*
    原生  广告位点击事件
     */
    public static void onNativeAdsClick(){
        SGDebug.print_d("onNativeAdsClick");
        AdsProxy.getInstance().onNativeAdsClick();
    }


    //检测补发未完成的订单接口
    public static void checkUnknownPay(){
        SGDebug.print_d("checkUnknownPay");
        // Asks PayProxy for orders left unfinished. For each callback carrying data, Unity
        // receives only the product id via RestoreSucCallBack, while the order id and price go to
        // the log. Missing keys become empty strings, so Unity may receive an empty product id.
        PayProxy.getInstance().checkUnknownPay(null, new ISDKCallBack(){
            @Override
            public void onCallBack(DataBundle dataBundle) {
                if (dataBundle != null) {
                    String appOrderId = dataBundle.getStringExtra("check_game_orderid", "");
                    String productId = dataBundle.getStringExtra("check_productid", "");
                    String price = dataBundle.getStringExtra("check_price", "");
                    sendNotifyUnity("RestoreSucCallBack", productId);
                    SGDebug.d(String.format("漏单查询回调 > appOrderid=%s || productid=%s || price=%s", appOrderId, productId, price));
                }
            }
        });
    }

    public static boolean hasNotchInScreen() {
        boolean ret = false;
        try {
            // Loads a vendor utility class by name through reflection. On devices without it,
            // ClassNotFoundException is logged and false is returned.
            Class clazz = mActivity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchMethod = clazz.getMethod("hasNotchInScreen"); // 是否有刘海区域
            // For a static method, invoke ignores the receiver argument, and the returned Boolean
            // is unboxed. Any other failure falls to the generic catch and leaves ret false.
            ret = (boolean) hasNotchMethod.invoke(clazz);
        } catch (ClassNotFoundException e) {
            SGDebug.print_w("hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            SGDebug.print_w("hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            SGDebug.print_w("hasNotchInScreen Exception");
        } finally {
            // The finally block logs ret on every path, including after a caught exception.
            SGDebug.print_d("hasNotchInScreen ret=" + ret);
        }
        return ret;
    }
}
