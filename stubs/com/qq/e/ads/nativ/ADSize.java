/*
 * Stand-in for the ally ad service's (net 29) native express ad size (the real ad SDK is not part of this
 * project): width and height in dp, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    private final int mWidth;
    private final int mHeight;

    public ADSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
