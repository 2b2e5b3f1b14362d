/*
 * Stand-in for the Toutiao (Pangle) ad service's ad request (the real ad SDK is not part of this project).
 * It holds what the request asks for; the stand-in service serves one plain ad whatever the size asked.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String mCodeId;
    boolean mSupportDeepLink;
    int mImgAcceptedWidth;
    int mImgAcceptedHeight;
    int mAdCount = 1;
    String mRewardName;
    int mRewardAmount;
    String mUserID;
    String mMediaExtra;
    int mOrientation;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mAdSlot.mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            mAdSlot.mSupportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mAdSlot.mImgAcceptedWidth = width;
            mAdSlot.mImgAcceptedHeight = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdSlot.mAdCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mAdSlot.mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mAdSlot.mRewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            mAdSlot.mUserID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            mAdSlot.mMediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mAdSlot.mOrientation = orientation;
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
