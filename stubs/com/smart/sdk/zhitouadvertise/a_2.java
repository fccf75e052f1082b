// Stand-in for the maker's closed "zhitou" ad SDK: SplashAdParams under the obfuscated name the
// app calls, with its width and height setters.
package com.smart.sdk.zhitouadvertise;

public class a_2 extends SplashAdParams {
    public void d(int width) {
        mWidth = width;
    }

    public void c(int height) {
        mHeight = height;
    }
}
