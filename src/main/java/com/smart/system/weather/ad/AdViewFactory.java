package com.smart.system.weather.ad;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.infostream.R;
import com.smart.system.infostream.entity.AdItemEntity;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;

import java.util.ArrayList;
import java.util.Collections;

/** Makes the view of a native ad: its title and description, an "广告" mark and a close button. */
public class AdViewFactory {

    /**
     * adConfig and extra are not read. The item's ad data is needed at once, since the view reads
     * its title and description as it is built.
     */
    public AbsNativeAdView create(Activity activity, AdItemEntity item, Object adConfig, Object extra) {
        return new TextAdView(activity, item.getAdData());
    }

    static class TextAdView extends AbsNativeAdView {
        TextAdView(Activity activity, AdBaseData data) {
            super(activity);
            // Attaches to this view itself (true), so the ids looked up below are found among its
            // children.
            LayoutInflater.from(activity).inflate(R.layout.weather_sdk_text_ad, this, true);
            ((TextView) findViewById(R.id.tvAdTitle)).setText(data.getTitle());
            ((TextView) findViewById(R.id.tvAdDesc)).setText(data.getDesc());
            // Close only tells the listener. With none set, the click does nothing.
            findViewById(R.id.tvAdClose).setOnClickListener(v -> {
                if (adViewEventListener != null) {
                    adViewEventListener.onClose();
                }
            });
            // The partner SDK finds the ad's parts in this layout by the binder's ids, and adds its own
            // views to the click list.
            JJAdNativeBaseViewBinder binder = new JJAdNativeBaseViewBinder.Builder(R.layout.weather_sdk_text_ad)
                    .titleId(R.id.tvAdTitle).descriptionTextId(R.id.tvAdDesc).build();
            // Only the adContent view is registered to take clicks. The creative list is empty,
            // and the listener overrides nothing.
            data.registerViewForInteraction(activity, this, new ArrayList<>(Collections.singletonList(findViewById(R.id.adContent))),
                    new ArrayList<>(), new AdBaseData.AdInteractionListener() {}, binder);
        }
    }
}
