/*
 * Holds this module's custom version name and update time as instance strings.
 */
package com.ixderia.sdk.ads.soulgameally;

public class IxderiaAllyVersion {
    /**
     *我们自己定制的版本名称
     */
    public  String mVersionName = "4.11.552.min";
    /**
     * 版本更新时间
     */
    public  String mUpdateTime = "2018-05-24";
}
