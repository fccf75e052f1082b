/*
 * Hosts a Pangle (TTNativeExpressAd) draw-style express ad inside an inflated container and
 * reports its clicks and exposures. Construction inflates the layout, renderAdView swaps the ad's
 * view into the container and attaches listeners, and onDestroy releases the ad. Click and show
 * callbacks fan out to the per-request draw listener and the view's feed listener, and send
 * statistics events that are handed this view. renderAdView must run before any callback fires,
 * and onDestroy only releases an ad that renderAdView stored.
 */
package com.smart.system.advertisement.TTADPackage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

public class TTExpressDrawView extends AdBaseView<TTNativeExpressAd>{
    private static final String TAG = TTExpressDrawView.class.getSimpleName();
    /**
     * Single parent for the ad's express view; it is cleared on every render so at most one ad
     * view is shown.
     */
    private FrameLayout mAdViewContainer;
    private TTNativeExpressAd mTTNativeExpressAd;

    public TTExpressDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTExpressDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Programmatic entry point: chains down to the four-argument constructor for inflation, then
     * stores the request data and source id that the later stats calls read, and tags the view
     * with the "TT" network type.
     */
    public TTExpressDrawView(Context context, AdConfigRequestAdapterData mAdConfigRequestAdapterData, String fromId) {
        this(context, null);
        this.mAdConfigRequestAdapterData = mAdConfigRequestAdapterData;
        this.mFromId = fromId;
        setNetType("TT");

    }

    /**
     * Inflating with attachToRoot true adds the layout directly under this view, so the container
     * lookup below finds it.
     */
    public TTExpressDrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(R.layout.tt_express_inter_ad_view, this, true);
        mAdViewContainer = (FrameLayout) this.findViewById(R.id.inter_ad_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is only set by renderAdView, so it is null if destroy runs before any render.
        if(mTTNativeExpressAd != null){
            mTTNativeExpressAd.destroy();
        }
    }

    public void renderAdView(TTNativeExpressAd ad, String fromId, AdConfig adConfig){
        // Kept so onDestroy can release this ad.
        mTTNativeExpressAd = ad;

        setPartnerAd(ad);
        // An Android View may have only one parent, so the express view is detached from any
        // earlier holder before it is added here.
        removeFromParent(ad.getExpressAdView());
        mAdViewContainer.removeAllViews();
        mAdViewContainer.addView(ad.getExpressAdView());

        // Only start-play and retry are logged; the other video events are ignored.
        ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoAdStartPlay() {
                DebugLogUtil.d(TAG, "onVideoAdStartPlay!");
            }

            @Override
            public void onVideoAdPaused() {

            }

            @Override
            public void onVideoAdContinuePlay() {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoAdComplete() {

            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {

            }

            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onClickRetry() {
                DebugLogUtil.d(TAG, "onClickRetry!");
            }
        });


        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                DebugLogUtil.d(TAG,"onAdClicked -->");
                // The click time is set before AdStatictisEvent.click receives this view.
                setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(getContext().getApplicationContext(), mAdConfigRequestAdapterData, fromId, null, TTExpressDrawView.this);
                // Both listeners are optional, so each is null-checked before it is notified.
                if (adConfig.getDrawAdEventListener() != null){
                    adConfig.getDrawAdEventListener().onAdClick();
                }
                if (getFeedViewOperateListener() != null){
                    getFeedViewOperateListener().onAdClick();
                }

            }

            @Override
            public void onAdShow(View view, int type) {
                DebugLogUtil.d(TAG,"onAdShow -->");
                DebugLogUtil.d(TAG, "express draw show start -, sourceID:%s, partenerID:%s", mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, mAdConfigRequestAdapterData.partnerPosId);
                if (adConfig.getDrawAdEventListener() != null){
                    adConfig.getDrawAdEventListener().onADExposure();
                }
                if (getFeedViewOperateListener() != null){
                    getFeedViewOperateListener().onADExposure();
                }
                // The cache, show-reason and regroup values are copied from adConfig onto this
                // view, and the exposure time is stamped, before the exposure event is given this
                // view.
                setAdCacheDataList(adConfig.adCacheDataList);
                setAdCahcheState(adConfig.adCahcheState);
                setShowReason(adConfig.showReason);
                setRe_group_ad_time(adConfig.re_group_ad_time);
                setAd_exp_time(System.currentTimeMillis());
                isUploadService = true;
                AdStatictisEvent.exposure(getContext().getApplicationContext(),
                        mAdConfigRequestAdapterData,
                        fromId, 1,
                        "templateAd",
                        TTExpressDrawView.this);
                // Records the ad source id in the static BaseAd.exposureAdset, which is shared
                // across all ad instances.
                BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
            }

            // Render failures are not handled, so the container keeps whatever view was added.
            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                DebugLogUtil.d(TAG,"onRenderSuccess -->" +"width="+width+"height="+height);

            }
        });
    }

}
