/*
 * Checks single rules the TT and GroMore adapters depend on, after the same ad start as
 * TTAdJobTest. These are: which manager each partner name gets and the refusal of a self-render TT
 * banner, the SDK version comparison, the price stored with a cached feed ad, and the verification
 * fields of a reward. It also checks how each partner decides that a cached reward video has
 * expired, and the failure path for a slot the network does not know. Callbacks go to heard or a
 * local list and are checked once the awaited condition holds.
 */
package com.smart.system.advertisement;

import static com.smart.system.advertisement.PartnerAdsHost.activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.smart.stub.StubServer;
import com.smart.system.advertisement.TTADPackage.TTAdManager;
import com.smart.system.advertisement.TTADPackage.TTAdManagerHolder;
import com.smart.system.advertisement.TTADPackage.TTRewardAd;
import com.smart.system.advertisement.TTGroMorePackage.TTGroMoreAdManager;
import com.smart.system.advertisement.TTGroMorePackage.TTGroRewardAd;
import com.smart.system.advertisement.common.util.AppOperateUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.manager.AdMagerFactory;
import com.smart.system.commonlib.Await;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rules the TT and TTGM adapters rest on. */
@RunWith(RobolectricTestRunner.class)
public class TTAdRulesTest {
    final List<String> heard = new ArrayList<>();

    @Before
    public void start() throws Exception {
        TTAdJobTest.startAds();
    }

    /** Each partner name reaches its own manager; a manager refuses a partner type it does not serve. */
    @Test
    public void partnersReachTheirManagersWhichRefuseOtherTypes() {
        // Per TTAdJobTest.adId, 10002 is the TT banner slot and 10003 the TTGM feed slot of the
        // stub config.
        AdConfigData tt = AdDataHelper.getAdConfigData("10002", 0);
        AdConfigData ttgm = AdDataHelper.getAdConfigData("10003", 0);
        assertTrue(AdMagerFactory.getInstance().getManager(RuntimeEnvironment.getApplication(), tt) instanceof TTAdManager);
        assertTrue(AdMagerFactory.getInstance().getManager(RuntimeEnvironment.getApplication(), ttgm) instanceof TTGroMoreAdManager);

        // A TT banner must be a template (partner type 2): the self-render type 3 is refused.
        tt.partnerType = 3;
        // The manager is called directly, not through JJAdManager, and answers on innerEvents'
        // error path, where only the message is recorded.
        TTAdManager.getInstance().getBannerAdView(activity(), "home", tt, PartnerAdsHost.innerEvents(heard), new AdPosition.Builder().build());
        assertEquals("[e102]", heard.toString());
    }

    /** TT requests need SDK version 3.9.0.0 or later, compared part by part as numbers. */
    @Test
    public void sdkVersionGate() {
        assertTrue(AppOperateUtils.compareVersionName(TTAdManagerHolder.get().getSDKVersion(), "3.9.0.0"));
        assertTrue(AppOperateUtils.compareVersionName("3.9.0.0", "3.9.0.0"));
        assertTrue(AppOperateUtils.compareVersionName("3.10.0.0", "3.9.0.0"));
        assertFalse(AppOperateUtils.compareVersionName("3.8.9.9", "3.9.0.0"));
    }

    /** A preloaded GroMore feed ad is cached at the price the network bid, before the configured one. */
    @Test
    public void cachedFeedTakesTheNetworksPrice() {
        Activity activity = activity();
        // The first result, success or not, ends the wait; the cache must then hold an ad for slot
        // 10003.
        JJAdManager.getInstance().preLoadFeedAd(activity, "list", "10003", 1, result -> heard.add("preloaded " + result),
                new AdPosition.Builder().setWidth(360).setHeight(0).build());
        Await.until(() -> !heard.isEmpty());
        AdCacheManager.OwneAd cached = AdCacheManager.getCacheAd(AdDataHelper.getAdConfigData("10003", 0));
        assertNotNull(cached);
        // The console's bid for the slot (stubs/data/ad_config.json "p": 120); type 2: from the ad.
        assertEquals(120, cached.getEcpm(), 0);
        assertEquals(2, cached.getEcpmType());
    }

    /** The reward reaches the host with the network's server-side verification and transaction id. */
    @Test
    public void rewardCarriesTheNetworksVerification() {
        Activity activity = activity();
        List<RewardBundleModel> rewards = new ArrayList<>();
        JJAdManager.getInstance().loadRewardAd(activity, "task", "10006", "extra", "user1", new JJAdManager.LoadRewardListener() {
            public void onLoaded() {}
            public void onShowed(String adId) {}
            public void onClicked() {}
            public void onClosed() {}
            public void onRewardedArrived(boolean verify, String type, RewardBundleModel model) { rewards.add(model); }
            public void onVideoComplete() {}
            public void onDownloadStarted(String appName) {}
            public void onDownloadFinished(String fileName, String appName) {}
            public void onInstalled(String fileName, String appName) {}
            public void onError(String msg) {}
        }, false);
        // Waits for the SDK's screen intent. videoScreen takes it and runs the screen, and six
        // seconds of looper time let the video finish and the reward arrive.
        Await.until(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        TTAdJobTest.videoScreen(activity);
        PartnerAdsHost.pass(6);
        Await.until(() -> !rewards.isEmpty());
        RewardBundleModel model = rewards.get(0);
        // The model must report server-side verification with error code 0, a non-empty
        // transaction id, and extra info that begins as a JSON object.
        assertTrue(model.isServerSideVerify());
        assertEquals(Integer.valueOf(0), model.getServerErrorCode());
        assertFalse(model.getTransId().isEmpty());
        assertTrue(model.getExtraInfo().startsWith("{"));
    }

    /** TT's cached reward video expires at its expiration time; GroMore's once the network says it is no longer ready. */
    @Test
    public void cachedRewardVideosExpire() {
        Activity activity = activity();
        TTRewardAd tt = new TTRewardAd(activity);
        // TT goes by the expiration timestamp against the wall clock: one second in the past
        // counts as expired, a minute ahead does not.
        assertTrue(tt.isRewardExpiration(reward(System.currentTimeMillis() - 1000, true)));
        assertFalse(tt.isRewardExpiration(reward(System.currentTimeMillis() + 60_000, true)));
        TTGroRewardAd gromore = new TTGroRewardAd(activity);
        // TTGM ignores the timestamp, passed as 0 here, and goes by the mediation manager's
        // isReady: not ready means expired.
        assertTrue(gromore.isRewardExpiration(reward(0, false)));
        assertFalse(gromore.isRewardExpiration(reward(0, true)));
    }

    /** A slot the network's console does not know answers the SDK's error callback: the feed fails. */
    @Test
    public void unknownSlotFails() throws Exception {
        // Adds slot 29003 of type 3 with one TT source, then parses the whole config again so
        // AdDataHelper knows the new slot.
        JSONObject config = new JSONObject(StubServer.readData("ad_config.json"));
        config.getJSONArray("data").put(new JSONObject().put("i", "29003").put("t", 3).put("sourceArr", new JSONArray()
                .put(new JSONObject().put("i", "TT").put("t", 3).put("ai", "5000001").put("si", "999999999").put("sid", "9"))));
        AdDataHelper.parseConfigData(config.toString());
        JJAdManager.getInstance().getFeedAdView(activity(), "list", "29003", 1, false, new JJAdManager.ADUnifiedListener() {
            public void loadAdSuccess(List<AdBaseView> views) { heard.add("feed:" + views); }
            public void removeView(AdBaseView view) {}
        }, new AdPosition.Builder().build());
        Await.until(() -> !heard.isEmpty());
        // The failure reaches the host as a null view list, so exactly one entry, feed:null, is
        // recorded.
        assertEquals("[feed:null]", heard.toString());
    }

    /** A reward video as the SDK hands it: its expiration time and the network's readiness. */
    static TTRewardVideoAd reward(long expiration, boolean ready) {
        // Only the expiration timestamp and the readiness given here carry values. Every other
        // method does nothing or returns 0 or null.
        return new TTRewardVideoAd() {
            public int getRewardVideoAdType() { return 0; }
            public long getExpirationTimestamp() { return expiration; }
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {}
            public void setDownloadListener(TTAppDownloadListener listener) {}
            public void showRewardVideoAd(Activity activity) {}
            public Map<String, Object> getMediaExtraInfo() { return null; }
            public MediationRewardManager getMediationManager() {
                return new MediationRewardManager() {
                    public com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo getShowEcpm() { return null; }
                    public com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo getBestEcpm() { return null; }
                    public boolean isReady() { return ready; }
                    public void destroy() {}
                };
            }
        };
    }
}
