/*
 * Linear membership test: null entries are skipped, a null value never matches, and a null array
 * yields false.
 */
package com.ixderia.sdk.ads.util;

/**
 * 数组工具
 */
public class Arrays {
    /**
     * @return 数组中是否有与 value 相等的项
     */
    public static boolean contain(String[] array, String value) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (item != null && item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
