/*
 * Stand-in for the Bugly crash report service: it logs that it was started.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.i("Bugly", "initCrashReport appId=" + appId + " debug=" + debug);
    }
}
