/*
 * Asks for a draw ad and an interstitial through JJAdManager with the config file parsed, and
 * checks that each request ends in its error callback, draw first. Both listeners write tagged
 * entries into one shared list, so the final string shows both which callbacks fired and in what
 * order.
 */
package com.smart.system.advertisement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** ToBid's draw and interstitial, asked with no stand-in server to reach, end in the code's failure path (TopOnToBidJobTest serves them). */
@RunWith(RobolectricTestRunner.class)
public class AdRequestJobTest {
    /**
     * Shared by both listeners; each entry is the ad type, a colon, and either the loaded view or
     * the word error.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void loadConfig() throws Exception {
        // The ad SDK is started as after consent, before its config is read.
        ((MyApplication) RuntimeEnvironment.getApplication()).onUserAuthorized();
        // Parsing the file on disk puts slots 10004 and 10005 into AdDataHelper without a network
        // fetch; the path is relative to the directory the tests run from.
        AdDataHelper.parseConfigData(new String(Files.readAllBytes(Paths.get("stubs/data/ad_config.json")), StandardCharsets.UTF_8));
    }

    /**
     * Builds a listener that records only load and error outcomes, tagged with the given type; the
     * other callbacks are left empty because only the outcome is checked.
     */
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
        JJAdManager ads = JJAdManager.getInstance();
        ads.getDrawAd(app, "video", "10004", 1, new JJAdManager.DrawAdEventListener() {
            public void onAdLoaded(List<AdBaseView> views, List<AdBaseData> datas) { heard.add("draw:" + views); }
            public void onAdClick() {}
            public void onADExposure() {}
            public void onError(String code, String msg) { heard.add("draw:error"); }
            public void preLoadedAd(boolean result, AdConfigData data, String code, String msg) {}
        }, null, false);
        ads.getInterstitialAd(app, "exit", "10005", events("inter"), null);
        // Idling the main looper delivers the callbacks before the assert; the expected string
        // needs the draw error first, then the interstitial's.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[draw:error, inter:error]", heard.toString());
    }
}
