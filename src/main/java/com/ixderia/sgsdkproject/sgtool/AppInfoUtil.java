/*
 * Reads the app's own versionName from the package manager; a package not found is logged and
 * gives null, and versionName itself can be null when the manifest sets none.
 */
package com.ixderia.sgsdkproject.sgtool;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppInfoUtil {

    /**
     * @return 应用的 versionName，取不到时返回 null
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            SGLog.e("AppInfoUtil", "getVersionName " + e);
            return null;
        }
    }
}
