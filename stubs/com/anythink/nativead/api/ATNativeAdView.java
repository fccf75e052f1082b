// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a native ad is rendered in: the template view, or the host's own layout. */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }

    public ATNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
