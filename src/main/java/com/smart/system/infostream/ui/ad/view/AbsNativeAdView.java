package com.smart.system.infostream.ui.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.smart.system.infostream.entity.AdItemEntity;

import adconfig.AdConfigBuilder;

/** A self-rendered ad's view: it draws the ad's data as the page's config says. */
public abstract class AbsNativeAdView extends FrameLayout {

    protected AbsNativeAdView(Context context) {
        super(context);
    }

    public abstract void bind(AdItemEntity item, AdConfigBuilder config);
}
