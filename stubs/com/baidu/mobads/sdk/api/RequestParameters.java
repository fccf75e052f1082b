// Stand-in for Baidu's closed ad SDK (not served): the size an ad request asks for, in px.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    private final int mWidth;
    private final int mHeight;

    private RequestParameters(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public static class Builder {
        private int mWidth;
        private int mHeight;

        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(mWidth, mHeight);
        }
    }
}
