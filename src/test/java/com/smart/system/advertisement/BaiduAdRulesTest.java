/*
 * Checks the BMob ad adapter through its shared manager instance. A PartnerAdsHost, created before
 * each test, supplies the activity, listeners, ad position and a heard list that collects what the
 * listeners receive. Each test asks the manager with a source built by source(...), lets the main
 * looper run queued callbacks, and compares the heard list's text, plus the AdCacheManager count
 * when caching is on. getInstance gives every test the same manager, while the host is new each
 * time.
 */
package com.smart.system.advertisement;

import static com.smart.system.advertisement.PartnerAdsHost.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.smart.system.advertisement.BMOBADPackage.BMobAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The rules the Baidu (BMOB) adapter rests on, asked through its manager. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAdRulesTest {
    private final BMobAdManager bmob = BMobAdManager.getInstance();
    private PartnerAdsHost host;

    @Before
    public void consentedApp() throws Exception {
        // A fresh host gives each test an empty heard list and a new activity.
        host = new PartnerAdsHost();
    }

    /** The SDK is found once started; banner and reward, which Baidu doesn't serve here, answer unsupported. */
    @Test
    public void sdkIsFoundAndUnservedTypesAnswerUnsupported() {
        // Starts the SDK with its app id before any ask, and the support flag must then be true.
        // The banner and the reward ask each add one e100 error to heard, so two are expected
        // after both calls.
        bmob.initBMobIfNeed(host.activity, "b7000001", "app");
        assertTrue(bmob.isIsmIsSupportBMobSdk());
        bmob.getBannerAdView(host.activity, "rules", source("BMOB", 6, 4, "7000011", "b7000001"), host.innerEvents, host.position);
        bmob.showRewardAd(host.activity, "rules", host.config(source("BMOB", 10, 10, "7000011", "b7000001")), "", "",
                new JJAdManager.InnerLoadRewardListener() {
                    public void onLoaded(AdConfigRequestAdapterData data) { }
                    public void onShowed(AdConfigRequestAdapterData data, String adId) { }
                    public void onClicked() { }
                    public void onClosed() { }
                    public void onRewardedArrived(AdConfigRequestAdapterData data, boolean verify, String type, RewardBundleModel model) { }
                    public void onVideoComplete() { }
                    public void onDownloadStarted(String appName) { }
                    public void onDownloadFinished(String fileName, String appName) { }
                    public void onInstalled(String fileName, String appName) { }
                    public void onError(String code, String msg, AdConfigRequestAdapterData data) { host.heard.add(msg); }
                    public void onPreLoaded(AdConfigRequestAdapterData data, String code, String msg) { }
                    public void onlyLoadResult(AdConfigRequestAdapterData data, boolean cached, boolean allFailed, String code, String msg) { }
                }, false);
        assertEquals("[e100, e100]", host.heard.toString());
    }

    /** An interstitial that loads after its page closed is not shown; the task hears the page is gone. */
    @Test
    public void interstitialLoadedAfterItsPageClosedIsNotShown() {
        // Asks for the interstitial of config 10013 and finishes the activity before time passes.
        // After pass(1) no dialog may exist, and the events must have heard isDestory.
        bmob.getInterstitialAdView(host.activity, "exit", AdDataHelper.getAdConfigData("10013", 0), host.innerEvents, host.position);
        host.activity.finish();
        PartnerAdsHost.pass(1);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("[isDestory]", host.heard.toString());
    }

    /** A template feed asked for two shows the first answer and keeps the other ad for the next ask. */
    @Test
    public void templateFeedAskedForTwoKeepsTheAdItDidNotShow() {
        AdConfigData source = source("BMOB", 3, 2, "7000014", "b7000001");
        // Caching is on with room for three ads and a 60 000 ms validity. Two are asked for, one
        // view is delivered, and exactly one ad must be left in the cache.
        source.cacheSwitch = true;
        source.maxCahceCount = 3;
        source.cacheValid = 60_000;
        bmob.getFeedAdView(host.activity, "rules", host.config(source), 2, false, host.innerFeed, host.position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[views 1]", host.heard.toString());
        assertEquals(1, AdCacheManager.getInstance().getCachedAdCount(source));
    }

    /** A load that answers frees the loader: after a plain load a preload still goes out, and a serial source's queued ask runs next. */
    @Test
    public void serialLoadFlagIsClearedOnceALoadAnswers() {
        AdConfigData plain = source("BMOB", 3, 2, "7000014", "b7000001");
        plain.cacheSwitch = true;
        plain.maxCahceCount = 1;
        // A plain cached load must answer with one view first. The preload that follows, using the
        // feed listener, must then report true, which the test takes to show that the first answer
        // freed the loader.
        bmob.getFeedAdView(host.activity, "rules", host.config(plain), 1, false, host.innerFeed, host.position);
        shadowOf(Looper.getMainLooper()).idle();
        AdConfig preload = host.config(plain);
        preload.setADUnifiedListener(host.innerFeed);
        bmob.preLoadFeedAdView(host.activity, preload, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Two asks on a serial source (serialSwitch 1) are made back to back, and both must answer
        // with one view after idling. That gives four heard entries in this exact order.
        AdConfigData serial = source("BMOB", 3, 2, "7000014", "b7000001");
        serial.adSourceId = "serial";
        serial.serialSwitch = 1;
        bmob.getFeedAdView(host.activity, "rules", host.config(serial), 1, false, host.innerFeed, host.position);
        bmob.getFeedAdView(host.activity, "rules", host.config(serial), 1, false, host.innerFeed, host.position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[views 1, preloaded true, views 1, views 1]", host.heard.toString());
    }

    /** An unknown slot's error reaches the listener; a draw preload answers and fills the cache. */
    @Test
    public void errorsAndDrawPreloadsAnswerTheListener() {
        // Slot 999 is unknown, so this ask reports its error through the feed listener before the
        // draw preload runs.
        bmob.getFeedAdView(host.activity, "rules", host.config(source("BMOB", 3, 2, "999", "b7000001")), 1, false,
                host.innerFeed, host.position);
        AdConfigData drawSource = source("BMOB", 11, 20, "7000016", "b7000001");
        drawSource.cacheSwitch = true;
        drawSource.maxCahceCount = 1;
        drawSource.cacheValid = 60_000;
        AdConfig draw = host.config(drawSource);
        // The draw listener records only preLoadedAd; with caching on for one ad, the preload must
        // report true and leave one ad cached.
        draw.setDrawAdEventListener(new JJAdManager.InnerDrawAdEventListener() {
            public void onAdLoaded(AdConfigRequestAdapterData data, List<AdBaseView> views, List<AdBaseData> datas, int r) { }
            public void onError(AdConfigRequestAdapterData data, String code, String msg, int r) { }
            public void onAdClick() { }
            public void onADExposure() { }
            public void preLoadedAd(boolean result, AdConfigRequestAdapterData data, String code, String msg, int r) {
                host.heard.add("draw preloaded " + result);
            }
        });
        bmob.preLoadDrawAdView(host.activity, draw, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[unknown ad slot 999, draw preloaded true]", host.heard.toString());
        assertEquals(1, AdCacheManager.getInstance().getCachedAdCount(drawSource));
    }
}
