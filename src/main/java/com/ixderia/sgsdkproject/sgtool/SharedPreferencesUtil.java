/*
 * Reads and writes single booleans in a named private preferences file; writes use apply, so they
 * are saved to disk asynchronously, and a missing key reads as defValue.
 */
package com.ixderia.sgsdkproject.sgtool;

import android.content.Context;

/**
 * SharedPreferences 读写
 */
public class SharedPreferencesUtil {

    public static void editBoolean(Context context, String fileName, String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
