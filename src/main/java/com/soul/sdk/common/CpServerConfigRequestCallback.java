/*
 * Single-method callback that receives the config response as a KJSONObject.
 */
package com.soul.sdk.common;

import com.soul.sdk.utils.json.KJSONObject;

/**
 * CP 服务器配置请求回调
 */
public interface CpServerConfigRequestCallback {
    void onCallback(KJSONObject pData);
}
