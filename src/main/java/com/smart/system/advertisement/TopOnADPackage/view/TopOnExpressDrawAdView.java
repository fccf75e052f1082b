/*
 * Shows one third-party NativeAd inside a view that inflates a layout holding an ATNativeAdView
 * container, then reports the ad's exposure and click events. Callers build it with the adapter
 * config and source id and then call renderAdView for each ad. renderAdView destroys any partner
 * ad it already holds, attaches an event listener, renders into the container and stores the new
 * ad as the partner ad. The impression callback works out an eCPM, pushes it to the manager and
 * the ad cache, and records exposure statistics. onPause and onResume forward to the held ad, and
 * both teardown methods detach the view from its parent.
 */
package com.smart.system.advertisement.TopOnADPackage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.TopOnADPackage.TopOnAdManager;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

public class TopOnExpressDrawAdView extends AdBaseView<NativeAd> {
    private static final String TAG = "TopOnExpressDrawAdView";
    boolean isUnlock = false;
    private AdPosition adPosition;
    /**
     * Set to true by both teardown paths and never reset in this class.
     */
    boolean isDestory = false;
    private long mVideoShownBeginTime = -1;
    private int mPlayType = 0;
    /**
     * Every render and prepare call targets this container, so the inflated layout must contain
     * ad_express_container as an ATNativeAdView.
     */
    private ATNativeAdView mAdViewContainer;


    /**
     * Chains through the other constructors, so the layout is inflated and the container found
     * before the adapter config and fromId are stored; bindData later reads that stored config.
     */
    public TopOnExpressDrawAdView(Context context, AdConfigRequestAdapterData mAdConfigRequestAdapterData, String mFromId, boolean mIsSupportTencentSdk) {
        this(context, null);
        this.mAdConfigRequestAdapterData = mAdConfigRequestAdapterData;
        this.mFromId = mFromId;
        setNetType("Tobid");
    }

    public TopOnExpressDrawAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopOnExpressDrawAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TopOnExpressDrawAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // attachToRoot is true, so the inflated children are added to this view and rootView is
        // this view itself; findViewById then searches those children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.topon_drawexpress_ad_view, this, true);
        mAdViewContainer = (ATNativeAdView) rootView.findViewById(R.id.ad_express_container);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns this view so callers can chain; the adPosition is stored for the view, while fromId
     * and the listener are captured by the event callbacks built in bindData.
     */
    public TopOnExpressDrawAdView renderAdView(NativeAd feedAd, String fromId, JJAdManager.InnerDrawAdEventListener listener, AdPosition adPosition) {
        isUnlock = false;
        this.adPosition = adPosition;
        // Releasing the old ad before binding means reusing this view for a new ad frees the
        // previous one; the new ad becomes the partner ad only after binding has run.
        if (getPartnerAd() != null) {
            getPartnerAd().destory();
        }
        bindData(feedAd, mAdConfigRequestAdapterData, fromId, listener);
        setPartnerAd(feedAd);
        return this;
    }

    private void bindData(NativeAd nativeAd, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, JJAdManager.InnerDrawAdEventListener listener) {
        // The callbacks capture nativeAd, the adapter config, fromId and listener, so each render
        // gets its own listener tied to the ad it was built for.
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                DebugLogUtil.d(TAG, "onAdShow -->");
                DebugLogUtil.d(TAG, "express draw feed show start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
            if (DebugLogUtil.issLogcatEnable()){
                Toast.makeText(getContext(), "Topon.....express......onAdShow",Toast.LENGTH_LONG).show();
            }
                if (null != listener){
                    listener.onADExposure();
                }
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onADExposure();
                }

                // Prefers the eCPM from the callback's ad info and falls back to the ad's own
                // info, scaled by 100; a value of 1.5 gives 150. If both are missing or not
                // positive, ecpm stays 0 and no eCPM is stored anywhere.
                double ecpm = 0;
                if (atAdInfo != null && atAdInfo.getEcpm(ATAdConst.CURRENCY.RMB) > 0){
                    ecpm = atAdInfo.getEcpm(ATAdConst.CURRENCY.RMB) * 100;
                }else{
                    if (nativeAd.getAdInfo() != null && nativeAd.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) > 0){
                        ecpm = nativeAd.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) * 100;
                    }
                }
                if (ecpm > 0) {
                    TopOnAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
                    AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
                    setAdShowEcpm(ecpm);
                }


                // The exposure flag and time are set before the exposure statistic, which receives
                // this view; the source id is then added to the shared exposureAdset.
                isUploadService = true;
                setAd_exp_time(System.currentTimeMillis());
                AdStatictisEvent.exposure(getContext(), adConfigRequestAdapterData, fromId, 1, "templateAd", TopOnExpressDrawAdView.this);
                BaseAd.exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                DebugLogUtil.d(TAG, "onAdClicked -->");
                if (DebugLogUtil.issLogcatEnable()){
                    Toast.makeText(getContext(), "Topon.....express......onAdClicked",Toast.LENGTH_LONG).show();
                }
                // The click time is stored before the click statistic, which receives this view.
                long mAdClickTime = System.currentTimeMillis();
                setAd_click_time(mAdClickTime);
                AdStatictisEvent.click(getContext(), adConfigRequestAdapterData, fromId, null, TopOnExpressDrawAdView.this);
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onAdClick();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                DebugLogUtil.i(TAG, "native ad onAdVideoStart--------");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                DebugLogUtil.i(TAG, "native ad onAdVideoEnd--------");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

            }
        });
        // Renders the container first and then prepares it. Any exception is printed and
        // swallowed, so the listener stays set and renderAdView still stores the ad as the partner
        // ad.
        try {
            DebugLogUtil.i(TAG, "native ad start to render ad------------- ");
            nativeAd.renderAdContainer(mAdViewContainer, null);
            nativeAd.prepare(mAdViewContainer, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards only when an ad has been rendered and not yet cleared by a teardown path.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getPartnerAd() != null) {
            getPartnerAd().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPartnerAd() != null) {
            getPartnerAd().onResume();
        }
    }

    /**
     * Unlike onDestroy, this path calls the superclass and drops the partner reference without
     * calling destory on the ad.
     */
    @Override
    public void destoryViewAddScreenFailed() {
        super.destoryViewAddScreenFailed();
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;

        setPartnerAd(null);
        setOnClickListener(null);
        removeAllViews();

        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Destroys the held ad before clearing the reference; this override does not call the
     * superclass method.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;

        NativeAd partnerAd = getPartnerAd();
        if (partnerAd != null) {
            partnerAd.destory();
            setPartnerAd(null);
        }

        setOnClickListener(null);
        removeAllViews();

        ViewParent parent = getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    /**
     * Does nothing for a null view or a parent that is not a ViewGroup.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

}
