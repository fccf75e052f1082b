// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): the size a template ad is laid out
// at, in dp; -1 fills the width, -2 wraps the height.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int mWidth;
    final int mHeight;

    public ADSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
