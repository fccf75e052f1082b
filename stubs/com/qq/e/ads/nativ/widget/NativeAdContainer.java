// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): the layout a self-rendered ad's
// views go in; the ad counts as shown when it reaches the screen.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
