package com.smart.system.commonlib.module.ad;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import java.util.List;

/** One feed ad through the ad SDK: its views and, for a self-rendered ad, its data. */
public class FeedAdWrapper {

    /**
     * Both methods do nothing by default; override only what is needed.
     */
    public static class FeedAdListener {
        /** Both lists may be empty or null when no ad came. */
        public void onAdLoaded(List<AdBaseView> adViews, List<AdBaseData> adDatas) {
        }

        public void onAdClosed(AdBaseView adView) {
        }
    }

    public static void loadFeedAd(Context context, String posId, String adId, AdPosition position, FeedAdListener listener) {
        JJAdManager.getInstance().getFeedAdView(context, posId, adId, 1, false, new JJAdManager.ADNativeUnifiedListener() {
            @Override
            public void loadAdSuccess(List<AdBaseData> datas, List<AdBaseView> views) {
                // The SDK passes data before views; the listener takes views first.
                listener.onAdLoaded(views, datas);
            }

            @Override
            public void loadAdSuccess(List<AdBaseView> views) {
                // This SDK callback brings views only, so adDatas is null.
                listener.onAdLoaded(views, null);
            }

            @Override
            public void removeView(AdBaseView view) {
                // The SDK asks to remove a closed ad's view; it is handed on unchanged.
                listener.onAdClosed(view);
            }
        }, position);
    }

    /** A plain ad view with a centred text, the given colour and height. */
    public static AdBaseView createTextAdView(Context context, String text, int color, int heightPx) {
        AdBaseView view = new AdBaseView(context);
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(color);
        label.setGravity(Gravity.CENTER);
        // The label fills the width; heightPx sets its height in pixels.
        view.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        return view;
    }
}
