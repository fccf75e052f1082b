// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/** Answers each load with as many ads as the slot asks for, built from the request. */
class StubAdNative implements TTAdNative {
    private final Context mContext;

    StubAdNative(Context context) {
        mContext = context;
    }

    private void loadExpress(final AdSlot adSlot, final NativeExpressAdListener listener, final boolean video) {
        StubSdk.get().load(adSlot, new StubSdk.Answer() {
            public void ads(StubSdk.Slot slot) {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                // Always answers with exactly the number of ads asked for, or one when the slot
                // asks for none; the real SDK treats the count as an upper limit and may return
                // fewer.
                for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                    ads.add(new StubExpressAd(mContext, slot, adSlot, i, video));
                }
                listener.onNativeExpressAdLoad(ads);
            }

            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, false);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, true);
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener, false);
    }

    @Override
    public void loadDrawFeedAd(final AdSlot adSlot, final DrawFeedAdListener listener) {
        StubSdk.get().load(adSlot, new StubSdk.Answer() {
            public void ads(StubSdk.Slot slot) {
                if (slot.network != null) {
                    StubCustomNetwork.of(slot.network).loadDraw(mContext, adSlot, slot, listener);
                    return;
                }
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                    ads.add(new StubFeedAd(mContext, slot, adSlot, i, true));
                }
                listener.onDrawFeedAdLoad(ads);
            }

            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
        StubSdk.get().load(adSlot, new StubSdk.Answer() {
            public void ads(StubSdk.Slot slot) {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                    ads.add(new StubFeedAd(mContext, slot, adSlot, i, false));
                }
                listener.onFeedAdLoad(ads);
            }

            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        StubSdk.get().load(adSlot, new StubSdk.Answer() {
            public void ads(StubSdk.Slot slot) {
                StubVideoAd ad = new StubVideoAd(mContext, slot, adSlot, false);
                // Reports the ad loaded and its video cached at once, while the real SDK calls the
                // cached callback separately, after the video has downloaded.
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached(ad);
            }

            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        StubSdk.get().load(adSlot, new StubSdk.Answer() {
            public void ads(StubSdk.Slot slot) {
                StubVideoAd ad = new StubVideoAd(mContext, slot, adSlot, true);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }

            public void error(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadSplashAd(final AdSlot adSlot, final CSJSplashAdListener listener, int timeoutMs) {
        StubSdk.get().load(adSlot, new StubSdk.Answer() {
            public void ads(StubSdk.Slot slot) {
                StubSplashAd ad = new StubSplashAd(mContext, slot, adSlot);
                listener.onSplashLoadSuccess(ad);
                // The render is reported as successful right after the load; the real SDK renders
                // separately and can call its render-failure callback instead.
                listener.onSplashRenderSuccess(ad);
            }

            public void error(int code, String msg) {
                listener.onSplashLoadFail(new CSJAdError(code, msg));
            }
        });
    }
}
