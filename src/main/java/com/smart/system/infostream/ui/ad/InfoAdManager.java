package com.smart.system.infostream.ui.ad;

import android.content.Context;
import android.text.TextUtils;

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

    /** Whether an ad may be asked for: the app has ads on, the user has consented, and there is an ad id. */
    public static boolean mayLoad(String adId) {
        InfoGlobalSettings settings = SmartInfoStream.getInfoGlobalSettings();
        // TextUtils.isEmpty treats null and "" alike, so either blocks the request.
        return settings.isSupportAdFunction() && settings.isUserAlreadyConfirm() && !TextUtils.isEmpty(adId);
    }

    /** An ad as wide as the screen (in dp), its height left free. */
    public static AdPosition screenWidePosition(Context context) {
        return new AdPosition.Builder().setWidth(DeviceUtils.px2dp(context, DataCache.getScreenWidth(context))).setHeight(0).build();
    }

    public void loadFeedAd(Context context, String posId, String adId, int count, FeedAdListener listener) {
        // When loading isn't allowed or count is zero or less, nothing is requested and the
        // listener is never called.
        if (!mayLoad(adId) || count <= 0) {
            return;
        }
        JJAdManager.getInstance().getFeedAdView(context, posId, adId, count, false, new JJAdManager.ADUnifiedListener() {
            @Override
            public void loadAdSuccess(List<AdBaseView> views) {
                // The listener only ever gets non-empty lists. A null or empty success is dropped.
                if (views != null && !views.isEmpty()) {
                    listener.onAdsLoaded(views);
                }
            }

            @Override
            public void removeView(AdBaseView view) {
                // The closed ad is passed on as is. Removing its row is left to the listener.
                listener.onAdClosed(view);
            }
        }, screenWidePosition(context));
    }
}
