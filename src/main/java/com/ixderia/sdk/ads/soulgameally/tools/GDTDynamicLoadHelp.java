/*
 * Forces loading of the ad SDK and adapter classes listed in IxderiaAllyBrpNameTool.mCodeList, at
 * most once per process; classes that are missing are logged and skipped.
 */
package com.ixderia.sdk.ads.soulgameally.tools;

import com.ixderia.sdk.ads.soulgameally.IxderiaAllyBrpNameTool;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sgsdkproject.sgtool.SGLog;

/**
 * 广告 SDK 随应用一起在类路径上：第一次调用时加载 IxderiaAllyBrpNameTool.mCodeList 中的各个类
 */
public class GDTDynamicLoadHelp {
    /** mCodeList 中放类名的下标 */
    private static final int[] CLASS_INDEXES = {1, 2, 4, 11, 12, 13, 14, 15, 16, 17, 19, 20, 21};
    private static boolean mLoaded = false;

    public static synchronized void dynamicLoadJar() {
        if (mLoaded) {
            return;
        }
        // Set before the loop, so a second call returns at once even if some classes were not
        // found.
        mLoaded = true;
        for (int index : CLASS_INDEXES) {
            String className = IxderiaAllyBrpNameTool.mCodeList[index];
            try {
                // Class.forName also initializes the class, which runs its static initializers.
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                SGLog.e(AnalyseConstant.SGADSLOGTAG, "GDTDynamicLoadHelp::dynamicLoadJar() " + className + " not found");
            }
        }
    }
}
