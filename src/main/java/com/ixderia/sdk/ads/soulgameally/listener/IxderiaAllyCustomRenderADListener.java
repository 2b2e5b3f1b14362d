/*
 * Fills a native ad into the caller's views when the SDK delivers it. The first ad's icon, image,
 * title and description go into the given views through AQuery, the container becomes the click
 * target, and exposure is reported straight away. The four-argument constructor suits layouts with
 * only the large image and leaves the other views null.
 */
package com.ixderia.sdk.ads.soulgameally.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.qq.e.ads.nativ.NativeADData;
import com.qq.e.ads.nativ.NativeADListener;

import java.util.List;

/**
 * 自渲染广告的监听：用拉到的广告数据填充页面上的图片和文字，填好即曝光；点击容器为点击广告
 */
public class IxderiaAllyCustomRenderADListener implements NativeADListener {
    private final SGAdsListener mListener;
    private final AQuery mAQuery;
    private final ViewGroup mContainer;
    private final ImageView mLogo;
    private final ImageView mPoster;
    private final TextView mTitle;
    private final TextView mDesc;

    /** 只有大图（开屏） */
    public IxderiaAllyCustomRenderADListener(SGAdsListener listener, AQuery aQuery, ViewGroup container, ImageView poster) {
        this(listener, aQuery, container, null, poster, null, null);
    }

    public IxderiaAllyCustomRenderADListener(SGAdsListener listener, AQuery aQuery, ViewGroup container,
                                             ImageView logo, ImageView poster, TextView title, TextView desc) {
        mListener = listener;
        mAQuery = aQuery;
        mContainer = container;
        mLogo = logo;
        mPoster = poster;
        mTitle = title;
        mDesc = desc;
    }

    @Override
    public void onADLoaded(List<NativeADData> ads) {
        // Only the first ad is used; the list must not be empty.
        NativeADData ad = ads.get(0);
        // AQuery 对为 null 的 View 什么也不做
        mAQuery.id(mLogo).image(ad.getIconUrl());
        mAQuery.id(mPoster).image(ad.getImgUrl());
        mAQuery.id(mTitle).text(ad.getTitle());
        mAQuery.id(mDesc).text(ad.getDesc());
        // The container becomes clickable only once an ad has arrived, and each load replaces the
        // previous click listener.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClicked();
            }
        });
        // Exposure is reported as soon as the views are filled rather than on an SDK exposure
        // event, and onPrepared is never sent from here.
        mListener.onExposure();
    }
}
