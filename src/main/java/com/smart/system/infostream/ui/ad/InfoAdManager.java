package com.smart.system.infostream.ui.ad;

import android.content.Context;

import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.infostream.InfoGlobalSettings;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.data.DataCache;
import com.smart.system.infostream.common.util.DeviceUtils;

import java.util.List;

/** Loads the feed ads of a list's ad rows through the ad SDK, when ads are on and consented. */
public class InfoAdManager {

    public interface FeedAdListener {
        /** The ads that came, none when the request failed. */
        void onAdsLoaded(List<AdBaseView> views);

        void onAdClosed(AdBaseView view);
    }

    public void loadFeedAd(Context context, String posId, String adId, int count, FeedAdListener listener) {
        InfoGlobalSettings settings = SmartInfoStream.getInfoGlobalSettings();
        if (!settings.isSupportAdFunction() || !settings.isUserAlreadyConfirm() || adId == null || adId.isEmpty() || count <= 0) {
            return;
        }
        int width = DeviceUtils.px2dp(context, DataCache.getScreenWidth(context));
        JJAdManager.getInstance().getFeedAdView(context, posId, adId, count, false, new JJAdManager.ADUnifiedListener() {
            @Override
            public void loadAdSuccess(List<AdBaseView> views) {
                if (views != null && !views.isEmpty()) {
                    listener.onAdsLoaded(views);
                }
            }

            @Override
            public void removeView(AdBaseView view) {
                listener.onAdClosed(view);
            }
        }, new AdPosition.Builder().setWidth(width).setHeight(0).build());
    }
}
