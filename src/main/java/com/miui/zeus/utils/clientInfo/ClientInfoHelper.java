/*
 * Builds JSON objects describing the device, the user's locale and network, and an app package.
 * Each builder fills its fields from SystemInfoUtil, NetworkInfoUtil and AdPrivacyHelper inside
 * one try block. If a call throws, the error is logged and the object is returned holding only the
 * fields put before the failure. Which identifiers the user object carries depends on the region
 * and privacy checks in AdPrivacyHelper.
 */
package com.miui.zeus.utils.clientInfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.logger.ZeusLogger;
import com.miui.zeus.utils.AdPrivacyHelper;
import com.miui.zeus.utils.TriggerIdHelper;
import com.miui.zeus.utils.system.SystemInfoUtil;
import com.miui.zeus.utils.clientInfo.utils.AdvertisingIdHelper;
import com.miui.zeus.utils.network.NetworkInfoUtil;

import java.util.Locale;

import org.json.JSONObject;

public final class ClientInfoHelper {
    private static final String TAG = "ClientInfoHelper";

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject deviceInfos = new JSONObject();
        try {
            deviceInfos.put("screenWidth", SystemInfoUtil.getScreenWidth(context));
            deviceInfos.put("screenHeight", SystemInfoUtil.getScreenHeight(context));
            // The density is truncated to an int, so a density of 2.75 is sent as 2.
            deviceInfos.put("screenDensity", (int) SystemInfoUtil.getScreenDensity(context));
            deviceInfos.put("model", Build.MODEL);
            deviceInfos.put("device", Build.DEVICE);
            deviceInfos.put("androidVersion", SystemInfoUtil.getAndroidVersion(context));
            deviceInfos.put("miuiVersion", SystemInfoUtil.getMiuiVersion());
            deviceInfos.put("miuiVersionName", SystemInfoUtil.getMiuiVersionName());
            deviceInfos.put("bc", AdPrivacyHelper.getBc());
            deviceInfos.put("make", Build.MANUFACTURER.toLowerCase(Locale.US));
            deviceInfos.put("isInter", AdPrivacyHelper.isInter());
            deviceInfos.put("os", "android");
        } catch (Exception e) {
            ZeusLogger.e(TAG, "buildDeviceInfo exception", e);
        }
        return deviceInfos;
    }

    /**
     * Always attempts the locale, network, user agent and trigger fields, then adds one of three
     * identifier sets chosen by region.
     */
    public static JSONObject getUserInfo(Context context) {
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("locale", SystemInfoUtil.getLocale());
            userInfo.put("language", SystemInfoUtil.getLanguage());
            userInfo.put("country", SystemInfoUtil.getCountry());
            userInfo.put("customization", SystemInfoUtil.getCustomization());
            userInfo.put("networkType", NetworkInfoUtil.getNetworkType(context));
            userInfo.put("connectionType", NetworkInfoUtil.getConnectionType(context));
            userInfo.put("ua", SystemInfoUtil.getUserAgent());
            userInfo.put("serviceProvider", NetworkInfoUtil.getServiceProvider(context));
            userInfo.put("triggerId", TriggerIdHelper.getTriggerId());
            // The EU check comes first. There, gaid is added only when personalized ads are
            // enabled, and no other identifier is added either way.
            if (AdPrivacyHelper.isEuRegion()) {
                ZeusLogger.i(TAG, "Is in EU region");
                if (AdPrivacyHelper.isPersonalizedAdEnabled(context)) {
                    ZeusLogger.i(TAG, "Open personalizedAdEnabled");
                    userInfo.put("gaid", AdvertisingIdHelper.getInstance().getAdvertisingId());
                }
            } else if (AdPrivacyHelper.isInter()) {
                userInfo.put("gaid", AdvertisingIdHelper.getInstance().getAdvertisingId());
            } else {
                userInfo.put("imei", SystemInfoUtil.getImei(context));
                userInfo.put("mac", SystemInfoUtil.getMacAddress(context));
                userInfo.put("aaid", AdPrivacyHelper.getAaid(context));
                userInfo.put("androidId", SystemInfoUtil.getAndroidId(context));
                userInfo.put("ip", NetworkInfoUtil.getIpAddress());
            }
        } catch (Exception e) {
            ZeusLogger.e(TAG, "buildCommonUserInfo exception", e);
        }
        return userInfo;
    }

    /**
     * A null context gives null rather than an empty object, unlike getDeviceInfo and getUserInfo.
     */
    public static JSONObject getApplicationInfo(Context context) {
        if (context == null) {
            return null;
        }
        return buildApplicationInfo(context, context.getPackageName());
    }

    public static JSONObject buildApplicationInfo(Context context, String packageName) {
        // A null or empty package name also gives null, so callers of either method must check the
        // result for null.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        JSONObject applicationInfo = new JSONObject();
        try {
            applicationInfo.put("platform", SystemInfoUtil.getPlatform());
            applicationInfo.put("packageName", packageName);
            // The version is looked up for the given package, which need not be the caller's own.
            applicationInfo.put("version", SystemInfoUtil.getVersion(context, packageName));
        } catch (Exception e) {
            ZeusLogger.e(TAG, "buildCommonApplicationInfo exception", e);
        }
        return applicationInfo;
    }

}
