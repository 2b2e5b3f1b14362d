/*
 * Declares the statistics-reporting contract: clearing collected data, setting an interval and
 * channel, and recording named events, key-value maps, error strings and event strings.
 */
package com.xiaomi.hy.dj.callback;

import java.util.Map;

public interface ReportCallback {

    /**
     * 清除统计信息
     */
    void clear();

    /**
     * 设置间隔
     */
    void setInterval(int interval);

    /**
     * 设置渠道
     */
    void setChannel(String channel);

    /**
     * 统计事件
     */
    void record(String id, String name, String value);

    /**
     * 统计事件
     */
    void recordAll(Map<String, Object> data);

    /**
     * 统计错误信息
     */
    void recordError(String value);


    /**
     * 记录事件
     */
    void recordEvent(String value);
}
