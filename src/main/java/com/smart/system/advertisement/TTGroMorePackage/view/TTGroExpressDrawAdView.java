/*
 * Hosts a template-rendered draw feed ad from the mediation SDK inside this view. The constructor
 * stores the request data and from id. renderAdView registers the SDK render callbacks, inflates
 * the container layout and moves the SDK's ad view into it. The show callback fires the exposure
 * listeners, records a positive eCPM in the manager and the cache, copies cache and reason fields
 * from the ad config, then sends exposure statistics; the click callback stamps the click time and
 * fires the click listeners. onDestroy releases the SDK ad, while destoryViewAddScreenFailed only
 * detaches the view and leaves the ad alive.
 */
package com.smart.system.advertisement.TTGroMorePackage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.TTGroMorePackage.TTGroMoreAdManager;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

public class TTGroExpressDrawAdView extends AdBaseView<TTDrawFeedAd> {
    private final static String TAG = "TTGroExpressDrawAdView";
    /**
     * Reset to false each time renderAdView runs.
     */
    boolean isUnlock = false;
    boolean isClick = false;
    /**
     * Set to true by both teardown methods.
     */
    boolean isDestory = false;
    private ViewGroup mAdViewContainer;
    /**
     * Same object as the partner ad, kept so onDestroy can destroy it; it is nulled afterwards, so
     * a second onDestroy skips the destroy call.
     */
    private TTDrawFeedAd mTTExpFeedAd;
    private Context mContext;
    private boolean mFirstCallDownloadActive = true;   //判断每次进入是否第一次调用展示

    /**
     * Chains to the two-argument constructor with null attrs, so the view is built before the
     * request data, from id and the "TTGM" net type are set on it.
     */
    public TTGroExpressDrawAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId) {
        this(context, null);
        mContext = context;
        this.mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        this.mFromId = fromId;
        setNetType("TTGM");
    }

    /**
     * No-op for a null view or a parent that is not a ViewGroup; addView throws if the child still
     * has a parent, so callers detach views through this first.
     */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(view);
            }
        }
    }

    @Override
    public void destoryViewAddScreenFailed() {
        // Unlike onDestroy, this does not destroy the SDK ad; it only clears the listeners,
        // empties the view and detaches it from its parent.
        isDestory = true;
        setOnClickListener(null);
        setFeedViewOperateListener(null);
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this); // 需要从父类中移除
        }
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;
        if (mTTExpFeedAd != null) {
            mTTExpFeedAd.destroy();
            mTTExpFeedAd = null;
        }
        setOnClickListener(null);
        setFeedViewOperateListener(null);
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this); // 需要从父类中移除
        }
    }

    /**
     * Returns this view ready to attach, or null when the SDK view belongs to Baidu; if the SDK
     * gives no view, this is still returned with an empty container. The listener is set before
     * the view is placed so that show and click callbacks reach it.
     */
    public TTGroExpressDrawAdView renderAdView(TTDrawFeedAd ad, AdConfigRequestAdapterData adConfigRequestAdapterData) {
        ad.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {
                DebugLogUtil.d(TAG, "onRenderSuccess --");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onAdShow() {
                DebugLogUtil.d(TAG, "onAdShow --");
                DebugLogUtil.d(TAG, "DrawAdView onAdShow start -, sourceID:%s, partenerID:%s",
                        adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);

                if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                    adConfigRequestAdapterData.adConfig.getDrawAdEventListener().onADExposure();
                }

                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onADExposure();
                }

                try {
                    // The eCPM arrives as a string, so it is parsed and only a positive value is
                    // recorded, e.g. "12.5" puts 12.5 into the manager and the cache under the ad
                    // source id and onto this view; a parse error or a null partner ad is
                    // swallowed so exposure reporting still runs.
                    if (getPartnerAd().getMediationManager() != null && getPartnerAd().getMediationManager().getShowEcpm() != null && Double.valueOf(getPartnerAd().getMediationManager().getShowEcpm().getEcpm()) > 0) {
                        double d = Double.valueOf(getPartnerAd().getMediationManager().getShowEcpm().getEcpm());
                        TTGroMoreAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, d);
                        AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, d);
                        setAdShowEcpm(d);
                    }
                } catch (Exception e) {

                }

                // These fields are copied onto the view before the exposure statistic below so
                // that the report carries them.
                setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
                setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
                setShowReason(adConfigRequestAdapterData.adConfig.showReason);
                setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);


                // The exposure time and the upload flag must be set before
                // AdStatictisEvent.exposure reads this view.
                setAd_exp_time(System.currentTimeMillis());
                isUploadService = true;
                AdStatictisEvent.exposure(getContext().getApplicationContext(), adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), 1, "templateAd", TTGroExpressDrawAdView.this);
                // Adds the source id to the shared static set of exposed sources.
                BaseAd.exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
            }

            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick --");
                setAd_click_time(System.currentTimeMillis());
                // Click statistics use the request data stored by the constructor, while the from
                // id comes from the config passed to renderAdView.
                AdStatictisEvent.click(getContext().getApplicationContext(), mAdConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), null, TTGroExpressDrawAdView.this);

                if (adConfigRequestAdapterData.adConfig.getDrawAdEventListener() != null) {
                    adConfigRequestAdapterData.adConfig.getDrawAdEventListener().onAdClick();
                }

                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onAdClick();
                }
            }
        });

        isUnlock = false;
        setPartnerAd(ad);
        mTTExpFeedAd = ad;
        DebugLogUtil.d(TAG, "renderAdView --> adType=");
        // With attachToRoot true, inflate returns this view, so the lookup below searches the
        // newly added children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.listitem_ad_draw_express, this, true);
        mAdViewContainer = inflate.findViewById(R.id.iv_listitem_express);
        View drawView = ad.getAdView();
        DebugLogUtil.d(TAG, "renderAdView --> drawView=" + (drawView == null));
        if (drawView != null) {
            removeFromParent(drawView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clears any earlier ad view so only the current one is shown.
            mAdViewContainer.removeAllViews();

            // 百度的广告视图不在此展示
            if (drawView.getClass().getName().contains("com.baidu")) {
                // The container stays empty and callers get null, so they must check the result
                // before attaching it.
                return null;
            }
            mAdViewContainer.addView(drawView, layoutParams);
        }

        return this;
    }

    public TTGroExpressDrawAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTGroExpressDrawAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TTGroExpressDrawAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

}
