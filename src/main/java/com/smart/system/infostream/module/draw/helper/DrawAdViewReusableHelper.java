package com.smart.system.infostream.module.draw.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.smart.system.infostream.databinding.SmartInfoNativeAdDrawBinding;

import pool.ViewPool;

/** Keeps the drawn views of the last few ad pages, so an ad page shown again reuses its view. */
public class DrawAdViewReusableHelper extends ViewPool {

    public DrawAdViewReusableHelper(int poolSize) {
        super(poolSize);
    }

    public SmartInfoNativeAdDrawBinding obtain(Context context, Object ad) {
        // Keyed by the ad object itself, so only the same ad finds its view again.
        View view = get(ad);
        if (view != null) {
            return SmartInfoNativeAdDrawBinding.bind(view);
        }
        SmartInfoNativeAdDrawBinding binding = SmartInfoNativeAdDrawBinding.inflate(LayoutInflater.from(context));
        // Stored right away, so a later bind of the same ad gets this view back.
        put(ad, binding.getRoot());
        return binding;
    }

    public void destroy() {
        clear();
    }
}
