package com.smart.system.infostream.ui.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of a native ad: it tells its listener of a click and of the user closing it. */
public abstract class AbsNativeAdView extends FrameLayout {

    public interface AdViewEventListener {
        void onClose();

        void onAdClick();
    }

    protected AdViewEventListener adViewEventListener;

    public AbsNativeAdView(Context context) {
        super(context);
    }

    public void setAdViewEventListener(AdViewEventListener listener) {
        this.adViewEventListener = listener;
    }
}
