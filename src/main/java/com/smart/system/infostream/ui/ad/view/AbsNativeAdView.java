package com.smart.system.infostream.ui.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.smart.system.infostream.entity.AdItemEntity;

import adconfig.AdConfigBuilder;

/**
 * The view of a native ad: it draws the ad's data as the page's config says (a view that draws
 * itself when made leaves {@link #bind} as it is), and tells its listener of a click and of the
 * user closing it.
 */
public abstract class AbsNativeAdView extends FrameLayout {

    public interface AdViewEventListener {
        void onClose();

        void onAdClick();
    }

    /**
     * Null until setAdViewEventListener is called, so subclasses check it before reporting.
     */
    protected AdViewEventListener adViewEventListener;

    public AbsNativeAdView(Context context) {
        super(context);
    }

    /**
     * Empty by default, so a view that draws itself when made need not override it.
     */
    public void bind(AdItemEntity item, AdConfigBuilder config) {
    }

    public void setAdViewEventListener(AdViewEventListener listener) {
        this.adViewEventListener = listener;
    }
}
