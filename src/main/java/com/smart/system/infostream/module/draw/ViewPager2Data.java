/*
 * Builds the pager's page list by putting draw ads between videos. The constructor asks for one ad
 * at once. addBaseNews walks each new video, counts the videos since the last ad, and once that
 * count reaches AD_INTERVAL and an ad has arrived, places the ad after that video, resets the
 * count and asks for the next ad. Ads reach readyAds only through the ad SDK's load callback, so
 * an ad appears only if it loaded before its slot came up.
 */
package com.smart.system.infostream.module.draw;

import android.content.Context;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.NewsCardItemAd;
import com.smart.system.infostream.search.data.SearchConfig;
import com.smart.system.infostream.ui.ad.InfoAdManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The video pager's pages: its videos and, after every AD_INTERVAL of them, a draw ad when one has
 * come (the config's drawAdId; one is always asked for ahead).
 */
public class ViewPager2Data {
    static final int AD_INTERVAL = 4;
    private final DrawWidgetConfigBean config;
    private final List<Object> data = new ArrayList<>();
    private final Deque<NewsCardItemAd> readyAds = new ArrayDeque<>();
    /**
     * Videos appended since the last ad was placed; it keeps rising while no ad is ready.
     */
    private int videosSinceAd;

    public ViewPager2Data(DrawWidgetConfigBean config) {
        this.config = config;
        loadAd();
    }

    /** Appends the videos with the ads between them; what was appended, in order. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public List addBaseNews(List<IBaseNews> news) {
        List added = new ArrayList<>();
        if (news != null) {
            for (IBaseNews item : news) {
                added.add(item);
                // With AD_INTERVAL 4 and no ad ready at video four, the count goes on to 5, and
                // the ad goes after video five once it has loaded; then the count resets to 0.
                if (++videosSinceAd >= AD_INTERVAL && !readyAds.isEmpty()) {
                    added.add(readyAds.poll());
                    videosSinceAd = 0;
                    // A new request is made only after a ready ad is used, so one request is
                    // outstanding at a time.
                    loadAd();
                }
            }
        }
        // data holds both videos and ads, so its positions count ads too. The returned list lets
        // the caller insert just the new range.
        data.addAll(added);
        return added;
    }

    public List<Object> getData() {
        return data;
    }

    private void loadAd() {
        Context context = SmartInfoStream.getAppCtx();
        String adId = SearchConfig.getInstance().getDrawAdId();
        // If this id is refused, nothing is requested, and since only placing a loaded ad triggers
        // the next request, no later ad is asked for either.
        if (!InfoAdManager.mayLoad(adId)) {
            return;
        }
        // Asks for one ad for the page the pager was opened from, sized to the screen width.
        JJAdManager.getInstance().getDrawAd(context, config.getFrom(), adId, 1, new JJAdManager.DrawAdEventListener() {
            @Override
            public void onAdLoaded(List<AdBaseView> views, List<AdBaseData> datas) {
                // This is the only callback that acts: each load adds one ready ad to the back of
                // the queue, and errors leave the queue unchanged.
                readyAds.add(new NewsCardItemAd(views, datas));
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void preLoadedAd(boolean result, AdConfigData adConfigData, String code, String msg) {
            }
        }, InfoAdManager.screenWidePosition(context), false);
    }
}
