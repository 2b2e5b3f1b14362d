/*
 * Stand-in for the ally ad service's (net 29) native (custom render) ad data
 * (the real ad SDK is not part of this project): the texts and image URLs the app renders.
 */
package com.qq.e.ads.nativ;

public class NativeADData {
    private final String mTitle;
    private final String mDesc;
    private final String mIconUrl;
    private final String mImgUrl;

    NativeADData(String title, String desc, String iconUrl, String imgUrl) {
        mTitle = title;
        mDesc = desc;
        mIconUrl = iconUrl;
        mImgUrl = imgUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getImgUrl() {
        return mImgUrl;
    }
}
