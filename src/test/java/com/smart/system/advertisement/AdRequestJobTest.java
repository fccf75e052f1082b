package com.smart.system.advertisement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** One request per ad type: no partner is in the build, so each ends in the code's failure path. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestJobTest {
    private final List<String> heard = new ArrayList<>();

    @Before
    public void loadConfig() throws Exception {
        AdDataHelper.parseConfigData(new String(Files.readAllBytes(Paths.get("stubs/data/ad_config.json")), StandardCharsets.UTF_8));
    }

    private JJAdManager.AdEventListener events(String type) {
        return new JJAdManager.AdEventListener() {
            public void onADDismissed() {}
            public void onADExposure(String msg) {}
            public void onAdClick() {}
            public void onAdClose() {}
            public void onAdLoaded(AdBaseView view) { heard.add(type + ":" + view); }
            public void onError() { heard.add(type + ":error"); }
        };
    }

    @Test
    public void eachAdTypeEndsInItsFailurePath() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JJAdManager ads = JJAdManager.getInstance();
        ads.showSplashAd(activity, "cold", new FrameLayout(activity), "10001", new JJAdManager.LoadSplashListener() {
            public Intent getSplashCloseIntent() { return null; }
            public void onADDismissed() {}
            public void onADExposure() {}
            public void onAdClick() {}
            public void onAdClose() {}
            public void onAdSkip() {}
            public void onGlobalTimeout() {}
            public void onTTAdClick() {}
            public void onError(String code, String msg) { heard.add("splash:" + msg); }
        }, false);
        ads.getBannerAdView(app, "home", "10002", events("banner"), null);
        ads.getFeedAdView(app, "weather", "10003", 1, false, new JJAdManager.ADUnifiedListener() {
            public void loadAdSuccess(List<AdBaseView> views) { heard.add("feed:" + views); }
            public void removeView(AdBaseView view) {}
        }, null);
        ads.getDrawAd(app, "video", "10004", 1, new JJAdManager.DrawAdEventListener() {
            public void onAdLoaded(List<AdBaseView> views, List<AdBaseData> datas) { heard.add("draw:" + views); }
            public void onAdClick() {}
            public void onADExposure() {}
            public void onError(String code, String msg) { heard.add("draw:error"); }
            public void preLoadedAd(boolean result, AdConfigData data, String code, String msg) {}
        }, null, false);
        ads.getInterstitialAd(app, "exit", "10005", events("inter"), null);
        ads.loadRewardAd(app, "task", "10006", "extra", "user1", new JJAdManager.LoadRewardListener() {
            public void onLoaded() { heard.add("reward:loaded"); }
            public void onShowed(String adId) {}
            public void onClicked() {}
            public void onClosed() {}
            public void onRewardedArrived(boolean verify, String type, RewardBundleModel model) {}
            public void onVideoComplete() {}
            public void onDownloadStarted(String appName) {}
            public void onDownloadFinished(String fileName, String appName) {}
            public void onInstalled(String fileName, String appName) {}
            public void onError(String msg) { heard.add("reward:error"); }
        }, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[splash:0, banner:error, feed:null, draw:error, inter:error, reward:error]", heard.toString());
    }
}
