/*
 * String key-value holder; getStringExtra returns defValue when a key is missing or was stored
 * with a null value.
 */
package com.soul.sdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 回调给游戏的数据
 */
public class DataBundle {
    private final Map<String, String> mExtras = new HashMap<String, String>();

    public void putStringExtra(String key, String value) {
        mExtras.put(key, value);
    }

    public String getStringExtra(String key, String defValue) {
        String value = mExtras.get(key);
        return value == null ? defValue : value;
    }
}
