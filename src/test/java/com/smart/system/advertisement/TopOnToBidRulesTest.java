/*
 * Robolectric tests of the rules beneath the partner ad paths. They cover: a reward arrives only
 * after a completed video; a preloaded draw ad is cached under its slot; an unknown slot ends in
 * the host's failure path; managers reject configs of other types or partners; and the privacy
 * switches reach the Kuaishou adapter under TopOn. Setup reuses TopOnToBidJobTest.start(), then
 * appends two test entries to the config's data array and parses it again. Callbacks are collected
 * as strings in heard, and order checks compare its text.
 */
package com.smart.system.advertisement;

import static com.smart.system.advertisement.PartnerAdsHost.activity;
import static com.smart.system.advertisement.TopOnToBidJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.kwad.sdk.api.KsCustomController;
import com.smart.stub.StubServer;
import com.smart.system.advertisement.TopOnADPackage.MyKSATCustomController;
import com.smart.system.advertisement.TopOnADPackage.TopOnAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.toBid.ToBidAdManager;
import com.smart.system.commonlib.Await;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The rules the TopOn and ToBid jobs rest on: reward verification, the cache keys, the ad-type checks. */
@RunWith(RobolectricTestRunner.class)
public class TopOnToBidRulesTest {
    final List<String> heard = new ArrayList<>();

    /** The app's ad SDK after consent, with two test ads: a cached ToBid draw slot and a TopOn slot its console doesn't know. */
    @Before
    public void start() throws Exception {
        // Only the side effects of start() are needed here; the server it returns stays on the
        // discarded instance.
        new TopOnToBidJobTest().start();
        JSONObject config = new JSONObject(StubServer.readData("ad_config.json"));
        JSONArray data = config.getJSONArray("data");
        // Entry 19004 is a ToBid draw slot (t 11) with si 6000004, the id the preload test later
        // reads back from the cache. The cs, mcc and cv fields are set only on this entry.
        data.put(new JSONObject("{\"i\": \"19004\", \"n\": \"draw\", \"t\": 11, \"sourceArr\": [{\"i\": \"Tobid\", \"t\": 11, "
                + "\"ai\": \"30001\", \"si\": \"6000004\", \"sid\": \"19041\", \"priority\": 1, \"cs\": 1, \"mcc\": 1, \"cv\": 1800000}]}"));
        // Entry 19103 is a TopOn feed slot (t 3) with si b69999, which the unknown-slot test
        // expects the network to reject.
        data.put(new JSONObject("{\"i\": \"19103\", \"n\": \"feed\", \"t\": 3, \"sourceArr\": [{\"i\": \"TopOn\", \"t\": 3, "
                + "\"ai\": \"a60001\", \"si\": \"b69999\", \"sid\": \"19031\", \"priority\": 1}]}"));
        // Parsing the amended text puts the two new entries where the later getAdConfigData
        // lookups find them.
        AdDataHelper.parseConfigData(config.toString());
    }

    /**
     * Models from onRewardedArrived go into the caller's list so a test can inspect their trans id
     * and req id.
     */
    JJAdManager.LoadRewardListener rewards(List<RewardBundleModel> models) {
        return new JJAdManager.LoadRewardListener() {
            public void onLoaded() {}
            public void onShowed(String adId) { heard.add("showed"); }
            public void onClicked() {}
            public void onClosed() { heard.add("closed"); }
            public void onRewardedArrived(boolean verify, String type, RewardBundleModel model) { heard.add("reward " + verify); models.add(model); }
            public void onVideoComplete() { heard.add("complete"); }
            public void onDownloadStarted(String appName) {}
            public void onDownloadFinished(String fileName, String appName) {}
            public void onInstalled(String fileName, String appName) {}
            public void onError(String msg) { heard.add("error " + msg); }
        };
    }

    @Test
    public void aRewardArrivesOnlyForAVideoPlayedToItsEnd() {
        Activity activity = activity();
        List<RewardBundleModel> models = new ArrayList<>();
        JJAdManager.getInstance().loadRewardAd(activity, "task", "10206", "extra", "user1", rewards(models), false);
        Await.until(() -> heard.contains("showed"));
        // Closing before the video ends must leave heard with no complete and no reward.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        Await.until(() -> heard.contains("closed"));
        assertEquals("[showed, closed]", heard.toString());

        heard.clear();
        // The second load of the same slot shares the models list, which the first run left empty,
        // so models.get(0) below is this run's reward.
        JJAdManager.getInstance().loadRewardAd(activity, "task", "10206", "extra", "user1", rewards(models), false);
        Await.until(() -> heard.contains("showed"));
        PartnerAdsHost.pass(6);
        assertEquals("[showed, complete, reward true]", heard.toString());
        // A reward passed on after completion carries a non-empty trans id and a req id.
        assertFalse(models.get(0).getTransId().isEmpty());
        assertNotNull(models.get(0).getReqId());
    }

    /** A preloaded ToBid draw ad is kept under its slot, where the next request of that slot finds it. */
    @Test
    public void aPreloadedDrawAdIsFoundUnderItsSlot() {
        Activity activity = activity();
        // True as the last argument makes this a preload, so the listener gets preLoadedAd instead
        // of onAdLoaded.
        JJAdManager.getInstance().getDrawAd(activity, "video", "19004", 1, new JJAdManager.DrawAdEventListener() {
            public void onAdLoaded(List<AdBaseView> views, List<AdBaseData> datas) {}
            public void onAdClick() {}
            public void onADExposure() {}
            public void onError(String code, String msg) { heard.add("error " + msg); }
            public void preLoadedAd(boolean result, AdConfigData data, String code, String msg) { heard.add("preloaded " + result); }
        }, null, true);
        Await.until(() -> !heard.isEmpty());
        assertEquals("[preloaded true]", heard.toString());
        // The cache is looked up by the slot's config data at index 0, and the cached ad id equals
        // the si from the appended entry.
        AdCacheManager.OwneAd cached = AdCacheManager.getCacheAd(AdDataHelper.getAdConfigData("19004", 0));
        assertNotNull(cached);
        assertEquals("6000004", cached.getmAdId());
    }

    /** A slot the network's console doesn't know answers the SDK's error, which ends the request in the host's failure path. */
    @Test
    public void anUnknownSlotEndsInTheFailurePath() {
        // The failure path reports through loadAdSuccess with a null list rather than through a
        // separate error callback, so heard reads "loaded null".
        JJAdManager.getInstance().getFeedAdView(activity(), "weather", "19103", 1, false, new JJAdManager.ADUnifiedListener() {
            public void loadAdSuccess(List<AdBaseView> views) { heard.add("loaded " + views); }
            public void removeView(AdBaseView view) {}
        }, null);
        Await.until(() -> !heard.isEmpty());
        assertEquals("[loaded null]", heard.toString());
    }

    /** Each manager serves only its partner's ad types, and only a config of the type asked for. */
    @Test
    public void managersRefuseOtherAdTypes() {
        Activity activity = activity();
        // innerEvents writes each refusal into heard as an error code string.
        JJAdManager.InnerAdEventListener events = PartnerAdsHost.innerEvents(heard);
        AdConfigData feed = AdDataHelper.getAdConfigData("10103", 0);
        AdConfigData interstitial = AdDataHelper.getAdConfigData("10005", 0);
        TopOnAdManager.getInstance().getBannerAdView(activity, "home", feed, events, new AdPosition.Builder().build());
        TopOnAdManager.getInstance().getInterstitialAdView(activity, "exit", interstitial, events, new AdPosition.Builder().build());
        ToBidAdManager.getInstance().getBannerAdView(activity, "home", AdDataHelper.getAdConfigData("10102", 0), events, new AdPosition.Builder().build());
        ToBidAdManager.getInstance().getInterstitialAdView(activity, "exit", feed, events, new AdPosition.Builder().build());
        ToBidAdManager.getInstance().getInterstitialAdView(activity.getApplicationContext(), "exit", interstitial, events, new AdPosition.Builder().build());
        // In call order: TopOn banner given a feed config gives e102; TopOn interstitial given the
        // ToBid config gives e100; ToBid banner given a TopOn config gives e100; ToBid
        // interstitial given a feed config gives e102; ToBid interstitial given the application
        // context instead of an activity gives e101.
        assertEquals("[e102, e100, e100, e102, e101]", heard.toString());
    }

    /** TopOn's Kuaishou adapter gets the host's switches, and never the phone state, MAC or ICCID. */
    @Test
    public void kuaishouUnderTopOnGetsOnlyWhatTheHostAllows() {
        // The wrapper takes the host's CustomSdkController and derives both the Kuaishou
        // controller and its own read switches from it.
        MyKSATCustomController topOn = new MyKSATCustomController(new CustomSdkController() {
            public boolean isCanUseLocation() { return true; }
            public boolean isCanUseOaid() { return true; }
            public String getDevOaid() { return "oaid-1"; }
        });
        KsCustomController ks = topOn.getKsCustomeController();
        assertTrue(ks.canReadLocation() && ks.canUseOaid());
        assertEquals("oaid-1", ks.getOaid());
        // Storage, phone state, MAC and network state stay refused even though the host allows
        // location and OAID.
        assertFalse(ks.canUseStoragePermission() || ks.canUsePhoneState() || ks.canUseMacAddress() || ks.canUseNetworkState());
        assertFalse(topOn.getCanReadICCID() || topOn.getCanReadMacAddress() || topOn.getCanReadNearbyWifiList());
        // With no host controller, location is refused as well.
        assertFalse(new MyKSATCustomController(null).getKsCustomeController().canReadLocation());
    }
}
