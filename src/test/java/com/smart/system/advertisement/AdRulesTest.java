/*
 * Checks the ad selection rules one at a time. These are: ordering of sources by weight decayed
 * per exposure and by cached price; the per-slot cache that drops expired ads and serves the
 * highest price; the sensitive-word filter; the native style picker; and batched log upload.
 * Sources come from the source helper with the same cache settings, so only weight, exposure count
 * and cache rule vary between them. The upload test points the smart.server system property at a
 * refused path for one round and restores it in a finally block, so later uploads reach the server
 * again.
 */
package com.smart.system.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.stub.StubServer;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.NativeAdStyleBean;
import com.smart.system.advertisement.config.NativeAdStyleResult;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.stats.server.HKAgent;
import com.smart.system.advertisement.stats.server.db.CommonStatisticDB;
import com.smart.system.advertisement.strategy.GroupFeedAdSerialMixTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Builds one source with caching on, a cap of 3 cached ads and 60,000 ms validity; weight,
     * exposure count and cache-priority rule come from the arguments. The tests use rule 1 for
     * plain weight order and rule 2 for price first, and the 0.5 factor is what each exposure
     * multiplies the weight by in the scores worked below.
     */
    private static AdConfig source(String sourceId, int weight, int exposures, int cacheRule) {
        AdConfigData data = new AdConfigData("app", "rules", 3);
        data.adSourceId = sourceId;
        data.partnerName = "TTGM";
        data.partnerPosIdGroup.add("pos" + sourceId);
        data.partnerPosId = "pos" + sourceId;
        data.setmAdWeight(weight);
        data.setmAdMod(0.5);
        data.setCachePriorityRule(cacheRule);
        data.setCacheSwitch(true);
        data.setMaxCahceCount(3);
        data.setCacheValid(60_000);
        AdConfig config = new AdConfig.Builder().setAdConfigData(data).build();
        // The exposure count is set on the built config, not on its AdConfigData, and feeds the
        // decay.
        config.exposureCout = exposures;
        return config;
    }

    /**
     * Joins the source ids in list order, so a sorted list reads as a short string such as bca.
     */
    private static String order(List<AdConfig> configs) {
        StringBuilder sb = new StringBuilder();
        for (AdConfig config : configs) {
            sb.append(config.getAdConfigData().adSourceId);
        }
        return sb.toString();
    }

    /** Sources run by weight, lowered by each exposure; with price first, the priciest cached source moves up. */
    @Test
    public void sourcesRunByDecayedWeightThenCachedPriceFirst() {
        Context context = RuntimeEnvironment.getApplication();
        GroupFeedAdSerialMixTask task = new GroupFeedAdSerialMixTask(context, "feed", "rules", 1, false,
                (JJAdManager.ADUnifiedListener) null, new AdPosition.Builder().build());
        // Scores 100 * 0.5^2 = 25, 40 and 30.
        List<AdConfig> plain = new ArrayList<>(Arrays.asList(source("a", 100, 2, 1), source("b", 40, 0, 1), source("c", 30, 0, 1)));
        // Rule 1 orders by score alone, highest first: b at 40, c at 30, then a at 25.
        task.ascSort(plain);
        assertEquals("bca", order(plain));

        List<AdConfig> priced = new ArrayList<>(Arrays.asList(source("x", 100, 2, 2), source("y", 40, 0, 2), source("z", 30, 0, 2)));
        priced.get(2).getAdConfigData().partnerName = "BD";
        // x holds a cached ad priced 80 and z one priced 50, while y has none.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<>("ad-x", "posx", System.currentTimeMillis(), 80, 0, 0), priced.get(0).getAdConfigData());
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<>("ad-z", "posz", System.currentTimeMillis(), 50, 0, 0), priced.get(2).getAdConfigData());
        // By score alone the order would be y, z, x; x's cached price of 80 beats z's 50 and lifts
        // x above z, while y stays first.
        task.ascSort(priced);
        assertEquals("yxz", order(priced));
    }

    /** Ads past their validity or that the partner calls expired are dropped and destroyed; with price first the highest-priced valid ad is served. */
    @Test
    public void cacheDropsExpiredAdsAndServesHighestPrice() {
        // Only the source's AdConfigData is needed, as the cache key; rule 2 means price first.
        AdConfigData slot = source("e", 10, 0, 2).getAdConfigData();
        List<String> destroyed = new ArrayList<>();
        long now = System.currentTimeMillis();
        // Stored 61 seconds ago, one second past the 60,000 ms validity, so it must be dropped.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<String>("old", "pose", now - 61_000, 99, 0, 0) {
            public void destroy() { destroyed.add(getOwnAd()); }
        }, slot);
        // Fresh and priced highest at 100, but isRewardExpiration answers true, so it must be
        // dropped rather than served.
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<String>("spent", "pose", now, 100, 0, 0) {
            public void destroy() { destroyed.add(getOwnAd()); }
            public boolean isRewardExpiration() { return true; }
        }, slot);
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<>("cheap", "pose", now, 5, 0, 0), slot);
        AdCacheManager.setCacheAd(new AdCacheManager.OwneAd<>("dear", "pose", now, 9, 0, 0), slot);

        // Of the two valid ads, dear at 9 beats cheap at 5.
        assertEquals("dear", AdCacheManager.getCacheAd(slot).getOwnAd());
        // destroy ran on both dropped ads, in the order they were stored.
        assertEquals(Arrays.asList("old", "spent"), destroyed);
        // Only cheap remains: two ads were dropped and one was served.
        assertEquals(1, AdCacheManager.getInstance().getCachedAdCount(slot));
    }

    /** An ad text that holds a configured sensitive word is caught by the first word it holds. */
    @Test
    public void sensitiveWordsFilterAdTexts() throws Exception {
        // A JSON holding only a conf object with sensWords is enough to set the word list.
        AdDataHelper.parseConfigData("{\"conf\":{\"sensWords\":[\"赌博\",\"彩票\",\"\"]}}");
        // The text holds the second configured word, and that word is what comes back; a text with
        // no configured word gives null.
        assertEquals("彩票", Utils.filterSensitiveWords("今日彩票开奖"));
        assertNull(Utils.filterSensitiveWords("明天晴转多云"));
    }

    /** The style picker keeps server styles the app supports, weighs them, and falls back to the default. */
    @Test
    public void nativeStylePickerChoosesSupportedWeightedStyle() {
        // Style 1 has weight 3 and one second-level style, style 4 has weight 0, and style 9 has
        // weight 5 but is not among the styles the app supports.
        List<NativeAdStyleBean> server = Arrays.asList(
                new NativeAdStyleBean("1", 3, Collections.singletonList(new NativeAdStyleBean.NativeAdStyle2ndBean("1b", 100))),
                new NativeAdStyleBean("4", 0, null),
                new NativeAdStyleBean("9", 5, null));
        // Support for only 1 and 4 drops 9, and 4's weight of 0 leaves 1 as the pick, along with
        // its single second-level style 1b; 2 is the fallback style.
        NativeAdStyleResult picked = Utils.getNativeAdStyle(server, Arrays.asList("1", "4"), "2", 0);
        assertEquals("1", picked.getStyle());
        assertEquals("1b", picked.getStyle2nd());
        assertTrue(picked.isAnim());

        // With no server list, the fallback 2 comes back marked as the default and without
        // animation.
        NativeAdStyleResult fallback = Utils.getNativeAdStyle(null, Arrays.asList("1"), "2", 0);
        assertEquals("2", fallback.getStyle());
        assertTrue(fallback.isUseDefaultStyle());
        assertFalse(fallback.isAnim());
    }

    /** Rows go up in batches of 2000; a batch the server did not take stays for the next upload. */
    @Test
    public void uploadSendsBatchesAndDeletesOnlyWhatTheServerTook() throws Exception {
        StubServer server = StubServer.start();
        MyApplication app = AdStatsJobTest.consentedApp();
        CommonStatisticDB db = CommonStatisticDB.getInstance(app);
        // 2001 rows is one more than the 2000 batch size, so a full upload takes two requests.
        for (int i = 0; i < 2001; i++) {
            HKAgent.onCommonEvent(app, 8020004, Collections.singletonList(String.valueOf(i)));
        }
        AdStatsJobTest.await(() -> db.queryCount() == 2001);

        String base = System.getProperty("smart.server");
        // With uploads pointed at the refused path, no batch is taken and all 2001 rows must
        // remain.
        System.setProperty("smart.server", base + "/refused");
        try {
            HKAgent.uploadAllLog(app);
            // A fixed wait is used because the row count is expected to stay the same, so there is
            // no change for await to watch for.
            Thread.sleep(1500);
            assertEquals(2001, db.queryCount());
        } finally {
            System.setProperty("smart.server", base);
        }
        int before = server.received("/lockimage/logUpload.do").size();
        HKAgent.uploadAllLog(app);
        AdStatsJobTest.await(() -> db.queryCount() == 0);
        // Two new requests: one batch of 2000 rows, then one of a single row.
        assertEquals(before + 2, server.received("/lockimage/logUpload.do").size());
    }
}
