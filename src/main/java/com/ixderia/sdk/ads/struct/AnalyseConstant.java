/*
 * Holds the string constants used for ad logging and analytics: a log tag, three parameter keys,
 * and the event names. Each event is defined twice, once in snake_case for SGAgent and once in
 * camelCase for the second group, with matching pairs such as PLAY_ADS_BEGIN and
 * UMENG_PLAYADSBEGIN.
 */
package com.ixderia.sdk.ads.struct;

/**
 * 广告统计的事件名与字段名
 */
public class AnalyseConstant {
    /** 广告日志标签 */
    public static final String SGADSLOGTAG = "SGAds";

    /** 统计字段：广告平台编号、广告类型、场景名 */
    public static final String ADS_NETTYPE = "adsNetType";
    /**
     * These keys name the parameters sent with an event, so a value changed here changes what the
     * receiving side sees.
     */
    public static final String ADS_TYPENAME = "adsTypeName";
    public static final String SENCES_NAME = "sencesName";

    /** 统计事件（SGAgent） */
    public static final String PLAY_ADS_BEGIN = "play_ads_begin";
    public static final String PLAY_ADS_SUC = "play_ads_success";
    public static final String PLAY_ADS_FAIL = "play_ads_fail";
    public static final String SHOW_ADS = "show_ads";
    public static final String SHOW_ADS_SUCCESS = "show_ads_success";
    public static final String CLICK_ADS = "click_ads";
    public static final String CLOSE_ADS = "close_ads";
    /**
     * The converge show events are kept apart from SHOW_ADS and SHOW_ADS_SUCCESS, so the two show
     * paths are counted under different names.
     */
    public static final String PLAY_CONVERGE_ADS_SHOW = "play_converge_ads_show";
    public static final String PLAY_CONVERGE_ADS_SHOW_SUCCESS = "play_converge_ads_show_success";

    /** 统计事件（友盟） */
    public static final String UMENG_PLAYADSBEGIN = "playAdsBegin";
    public static final String UMENG_PLAYADSSUCCESS = "playAdsSuccess";
    public static final String UMENG_PLAYADSFAIL = "playAdsFail";
    public static final String UMENG_SHOWADS = "showAds";
    public static final String UMENG_SHOWADS_SUCCESS = "showAdsSuccess";
    public static final String UMENG_CLICKADS = "clickAds";
    public static final String UMENG_CLOSEADS = "closeAds";
    public static final String UMENG_CONVERGE_SHOWADS = "convergeShowAds";
    public static final String UMENG_CONVERGE_SHOWADS_SUCCESS = "convergeShowAdsSuccess";
}
