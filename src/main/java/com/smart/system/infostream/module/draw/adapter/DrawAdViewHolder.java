/*
 * Binds an ad page of the pager. Each bind first empties the container. If the ad has a ready view
 * from the ad SDK, it shows that view. Otherwise it gets a drawn view for the ad's data from the
 * shared reusable helper, fills it with the native render and shows it. An ad with neither leaves
 * the page empty.
 */
package com.smart.system.infostream.module.draw.adapter;

import android.content.Context;

import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.infostream.databinding.SmartInfoDrawItemAdBinding;
import com.smart.system.infostream.databinding.SmartInfoNativeAdDrawBinding;
import com.smart.system.infostream.entity.NewsCardItemAd;
import com.smart.system.infostream.module.draw.helper.DrawAdViewReusableHelper;
import com.smart.system.infostream.module.draw.helper.DrawNativeAdRender;
import com.smart.system.infostream.ui.NewsCardParams;

/** An ad page of the video pager: the ad SDK's view, or the ad's data drawn full screen. */
public class DrawAdViewHolder extends BaseViewPager2ViewHolder<Object> {
    private final SmartInfoDrawItemAdBinding binding;
    private final DrawAdViewReusableHelper reusableHelper;
    private final DrawNativeAdRender render;

    public DrawAdViewHolder(Context context, SmartInfoDrawItemAdBinding binding, NewsCardParams params,
                            DrawAdViewReusableHelper reusableHelper, DrawNativeAdRender render) {
        super(context, binding.getRoot(), params);
        this.binding = binding;
        this.reusableHelper = reusableHelper;
        this.render = render;
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
        super.onBindViewHolder(data, position);
        NewsCardItemAd ad = (NewsCardItemAd) data;
        // A recycled holder still holds the previous ad's view, so the container is cleared before
        // anything is added.
        binding.adViewContainer.removeAllViews();
        if (ad.getAdView() != null) {
            // The ad's view may still sit in another page's container from an earlier bind, and
            // addView throws for a view that already has a parent.
            CommonUtils2.removeFromParent(ad.getAdView());
            binding.adViewContainer.addView(ad.getAdView());
        } else if (ad.getAdData() != null) {
            // For an ad the helper still keeps, the same drawn view comes back, so rebinding that
            // ad renders into its earlier view again.
            SmartInfoNativeAdDrawBinding adBinding = reusableHelper.obtain(mContext, ad);
            render.render(adBinding, ad.getAdData());
            CommonUtils2.removeFromParent(adBinding.getRoot());
            binding.adViewContainer.addView(adBinding.getRoot());
        }
    }
}
