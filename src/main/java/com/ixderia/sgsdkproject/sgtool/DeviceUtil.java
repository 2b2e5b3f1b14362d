/*
 * Reads application-level manifest meta-data for the running package and returns the value as a
 * string, or null when it is absent.
 */
package com.ixderia.sgsdkproject.sgtool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 设备与渠道信息
 */
public class DeviceUtil {

    /**
     * @return AndroidManifest.xml 中 meta-data UMENG_CHANNEL 的值
     */
    public static String getUmengChannel(Context context) {
        // Delegates to getAppMetaData, so an absent channel entry gives null.
        return getAppMetaData(context, "UMENG_CHANNEL");
    }

    /**
     * @return AndroidManifest.xml 中 application 下 meta-data 的值，没有时返回 null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf also converts values that are not strings: meta-data written as
                // 123 is stored as a number in the Bundle and comes back as "123".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            SGLog.e("DeviceUtil", "getAppMetaData " + e);
        }
        return null;
    }
}
