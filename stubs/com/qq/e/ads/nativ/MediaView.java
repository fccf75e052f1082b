// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): where a video ad plays.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
