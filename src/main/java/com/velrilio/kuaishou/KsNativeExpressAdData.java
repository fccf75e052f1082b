/*
 * Wraps one template feed ad from the network SDK as a mediation native ad datum. The constructor
 * registers callbacks that forward show, click and dislike events to the mediation callbacks, and
 * sets the network-rendered view as the express view. render later fetches the view again and
 * reports its measured size. The context is held only through a weak reference.
 */
package com.velrilio.kuaishou;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.lang.ref.WeakReference;

/**
 * 快手模板信息流广告：快手渲染的视图，曝光、点击和不感兴趣交给 ToBid。
 */
public class KsNativeExpressAdData extends WMCustomNativeAdData {
    private static final String TAG = "kuaishou.KsNativeExpressAdData";
    private WeakReference<Context> contextRef;
    private KsFeedAd ksFeedAd;

    public KsNativeExpressAdData(Context context, KsFeedAd ksFeedAd) {
        // A null ad leaves every field unset; render then returns at once and
        // getOriginNativeAdData returns null.
        if (ksFeedAd == null) {
            return;
        }
        this.ksFeedAd = ksFeedAd;
        this.contextRef = new WeakReference<>(context);
        setIsExpressAd(true);
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogFactory.getLogger().i(TAG, () -> "onAdClicked");
                callNativeAdClick();
            }

            @Override
            public void onAdShow() {
                LogFactory.getLogger().i(TAG, () -> "onAdShow");
                callNativeAdShow();
            }

            @Override
            public void onDislikeClicked() {
                LogFactory.getLogger().i(TAG, () -> "onDislikeClicked");
                callNativeAdDislikeSelect(0, "不感兴趣", false);
            }
        });
        setExpressAdView(ksFeedAd.getFeedView(context));
    }

    @Override
    public void destroy() {
        super.destroy();
        ksFeedAd = null;
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    @Override
    public void render() {
        if (ksFeedAd == null || contextRef == null) {
            return;
        }
        View feedView = ksFeedAd.getFeedView(contextRef.get());
        // The size reported is the view's measured size at this moment, which is 0 by 0 before it
        // has been measured, and 0 by 0 when the view is null.
        callNativeAdRenderSuccess(feedView, feedView == null ? 0 : feedView.getMeasuredWidth(), feedView == null ? 0 : feedView.getMeasuredHeight());
    }

    @Override
    public Object getOriginNativeAdData() {
        return ksFeedAd;
    }
}
