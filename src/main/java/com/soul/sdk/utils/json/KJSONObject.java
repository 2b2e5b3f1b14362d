/*
 * Wraps an org.json JSONObject so reads never throw: the factories return null for bad text, the
 * getters fall back to defaults, and put swallows errors. getString differs from optString in that
 * a JSON null yields the default instead of the text "null".
 */
package com.soul.sdk.utils.json;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * JSONObject 的封装：取不到的值不抛异常
 */
public class KJSONObject {
    private final JSONObject mJSONObject;

    /**
     * Private, so instances come only from the factories or getJSONObject, none of which pass
     * null.
     */
    private KJSONObject(JSONObject pJSONObject) {
        mJSONObject = pJSONObject;
    }

    /**
     * @return 文本不是 JSON 对象时返回 null
     */
    public static KJSONObject createJsonObject(String pJson) {
        // Null text returns null without parsing; so does text that isn't a JSON object, such as
        // the array "[1]".
        if (pJson == null) {
            return null;
        }
        try {
            return new KJSONObject(new JSONObject(pJson));
        } catch (Exception e) {
            return null;
        }
    }

    public static KJSONObject createJsonObject() {
        return new KJSONObject(new JSONObject());
    }

    /**
     * @return key 不存在或不是对象时返回 null
     */
    public KJSONObject getJSONObject(String key) {
        JSONObject obj = mJSONObject.optJSONObject(key);
        // Wraps the same underlying object, so writes through the result also change this one.
        return obj == null ? null : new KJSONObject(obj);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        // has plus isNull sends both a missing key and a JSON null to defValue, where optString
        // would return "null" for the latter.
        return mJSONObject.has(key) && !mJSONObject.isNull(key) ? mJSONObject.optString(key, defValue) : defValue;
    }

    public String optString(String key) {
        return mJSONObject.optString(key);
    }

    public String optString(String key, String defValue) {
        return mJSONObject.optString(key, defValue);
    }

    public int optInt(String key, int defValue) {
        // Numeric strings such as "5" are coerced to 5; any other value gives defValue.
        return mJSONObject.optInt(key, defValue);
    }

    public boolean optBoolean(String key, boolean defValue) {
        return mJSONObject.optBoolean(key, defValue);
    }

    public Iterator<String> keys() {
        return mJSONObject.keys();
    }

    public KJSONObject put(String key, Object value) {
        try {
            // A KJSONObject value is unwrapped so it nests as JSON instead of as text; a null key
            // or a non-finite number throws JSONException, which is printed and ignored, leaving
            // the object unchanged.
            mJSONObject.put(key, value instanceof KJSONObject ? ((KJSONObject) value).mJSONObject : value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns this for chaining even when the put failed.
        return this;
    }

    @Override
    public String toString() {
        return mJSONObject.toString();
    }
}
