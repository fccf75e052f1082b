/*
 * Hosts one template-rendered native draw ad from the SDK inside a FrameLayout inflated from
 * tobid_express_draw_ad_view. renderAdView binds SDK listeners in bindData, renders the ad, moves
 * the SDK's express view into the container and stores the ad data as the partner ad. Exposure,
 * click and dislike callbacks then report statistics and forward events to the draw-ad listener
 * and the feed operate listener. A dislike choice leads through handleAdClose to onDestroy, which
 * destroys the partner ad and detaches this view from its parent. onVideoPlay and onVideoStop time
 * playback on their own and must be called in that order for a duration to be reported.
 */
package com.smart.system.advertisement.toBid.view;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.common.util.NetWorkUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;
import com.smart.system.advertisement.toBid.ToBidAdManager;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;
import com.velrilio.sdk.natives.WMNativeAdData;

/**
 * @Description ToBid 模板 Draw 广告 View
 */
public class ToBidExpressDrawAdView extends AdBaseView<WMNativeAdData> {

    private static final String TAG = ToBidExpressDrawAdView.class.getSimpleName();
    boolean isUnlock = false;
    boolean isShowToast = false;
    boolean isClick = false;
    boolean isDownLoading = false;
    /**
     * Set by both teardown methods and not reset by renderAdView.
     */
    boolean isDestory = false;
    private boolean mFirstCallDownloadActive = true;
    private FrameLayout mAdViewContainer;
    /**
     * 0 until onVideoPlay sets 1 on Wi-Fi or 2 otherwise.
     */
    private int mPlayType = 0;
    /**
     * -1 means no playback is being timed; onVideoStop ignores calls in that state and resets to
     * -1 after reporting.
     */
    private long mVideoShownBeginTime = -1;
    /**
     * Kept by renderAdView for the ad it is given.
     */
    private AdPosition adPosition;

    /**
     * Constructor for code use: builds the layout through the chained constructors, then sets the
     * adapter data and source id that handleAdClose reads, and tags the network type.
     */
    public ToBidExpressDrawAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String mFromId, boolean isUploadService) {
        this(context, null);
        mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        this.mFromId = mFromId;
        setNetType("Tobid");
    }

    public ToBidExpressDrawAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToBidExpressDrawAdView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Every constructor ends here; renderAdView adds the ad view only when the container id is
     * found in the inflated layout.
     */
    public ToBidExpressDrawAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.tobid_express_draw_ad_view, this, true);
        mAdViewContainer = this.findViewById(R.id.iv_listitem_express);
    }

    /**
     * Registers all SDK callbacks on data before renderAdView calls render; the callbacks capture
     * the adapter data, source id and event listener passed in here.
     */
    private void bindData(final WMNativeAdData data,final AdConfigRequestAdapterData adConfigRequestAdapterData,
                          final String mFromId, JJAdManager.InnerDrawAdEventListener adEventListener) {
        data.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener(){


            @Override
            public void onADExposed(AdInfo adInfo) {
                DebugLogUtil.d(TAG, "onADExposed -->");
                DebugLogUtil.d(TAG, "express draw show successs start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                // The draw listener may be null, and the feed operate listener is fetched and
                // checked each time, so either may be missing.
                if(adEventListener != null){
                    adEventListener.onADExposure();
                }
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onADExposure();
                }

                DebugLogUtil.d(TAG," feed show...adinfo"+adInfo.getPlacementId()+"..ecpm...."+adInfo.geteCPM());
                // The eCPM from adInfo goes through Double.valueOf, any exception is swallowed,
                // and a value of 0 or less is not recorded; e.g. 12.5 is stored on this view, in
                // the ToBid manager and in the ad cache under the source id.
                try {
                    double ecpm = Double.valueOf(adInfo.geteCPM());
                    if (ecpm > 0) {
                        setAdShowEcpm(ecpm);
                        ToBidAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
                        AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
                    }
                } catch (Exception e) {
                }

                // Cache list, cache state, show reason and regroup time are copied from the
                // request config onto this view before the exposure report, which receives this
                // view as an argument.
                setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
                setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
                setShowReason(adConfigRequestAdapterData.adConfig.showReason);
                setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);

                setAd_exp_time(System.currentTimeMillis());
                isUploadService = true;
                AdStatictisEvent.exposure(getContext(), adConfigRequestAdapterData, mFromId, 1, "templateAd", ToBidExpressDrawAdView.this);
                // Adds the source id to the shared exposureAdset on BaseAd after the report.
                BaseAd.exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                DebugLogUtil.d(TAG, "----------onADError----------:"+windMillError.toString());
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                DebugLogUtil.d(TAG, "onAdClicked -->");
                // Click time is stamped before the click report, which receives this view.
                setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(getContext().getApplicationContext(), adConfigRequestAdapterData, mFromId, null, ToBidExpressDrawAdView.this);
                if(adEventListener != null){
                    adEventListener.onAdClick();
                }
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onAdClick();
                }
            }


            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float v, float v1) {
                DebugLogUtil.d(TAG, "----------onADRenderSuccess----------:"+v+":"+v1);
            }

        });

        // 4: 视频素材
        if (data.getAdPatternType() == 4) {
            // The video callbacks only log; playback timing is done through onVideoPlay and
            // onVideoStop.
            data.setMediaListener(new WMNativeAdData.WMNativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                    DebugLogUtil.d(TAG, "----------onVideoLoad----------");
                }

                @Override
                public void onVideoError(WindMillError windMillError) {
                    DebugLogUtil.d(TAG, "----------onVideoError----------:"+windMillError.toString());
                }

                @Override
                public void onVideoStart() {
                    DebugLogUtil.d(TAG, "----------onVideoStart----------");
                }

                @Override
                public void onVideoPause() {
                    DebugLogUtil.d(TAG, "----------onVideoPause----------");
                }

                @Override
                public void onVideoResume() {
                    DebugLogUtil.d(TAG, "----------onVideoResume----------");
                }

                @Override
                public void onVideoCompleted() {
                    DebugLogUtil.d(TAG, "----------onVideoCompleted----------");
                }
            });
        }

        // 1: 下载类广告
        if (data.getInteractionType() == 1) {
            // The download callbacks only log; no download state on this view changes.
            data.setDownloadListener(new WMNativeAdData.AppDownloadListener(){

                @Override
                public void onDownloadActive(long l, long l1, String s, String s1) {
                    DebugLogUtil.d(TAG, "----------onADExposed----------");
                }

                @Override
                public void onDownloadFailed(long l, long l1, String s, String s1) {
                    DebugLogUtil.d(TAG, "----------onDownloadFailed----------");
                }

                @Override
                public void onDownloadFinished(long l, String s, String s1) {
                    DebugLogUtil.d(TAG, "----------onDownloadFinished----------");
                }

                @Override
                public void onDownloadPaused(long l, long l1, String s, String s1) {
                    DebugLogUtil.d(TAG, "----------onDownloadActive----------");
                }

                @Override
                public void onIdle() {
                    DebugLogUtil.d(TAG, "----------onIdle----------");
                }

                @Override
                public void onInstalled(String s, String s1) {
                    DebugLogUtil.d(TAG, "----------onInstalled----------");
                }
            });
        }


        // getContext() must be an Activity, or this cast throws ClassCastException and the dislike
        // callback is never registered.
        data.setDislikeInteractionCallback((Activity) getContext(), new WMNativeAdData.WMDislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                Log.d("drawdebug","----------onSelected----------:"+i+":"+s+":"+b);
                // Choosing a dislike reason first asks the feed to remove the item, then reports
                // the close and tears this view down; cancel and show only log.
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onRemoveView();
                }
                handleAdClose();
            }

            @Override
            public void onCancel() {
                Log.d("drawdebug","----------onCancel----------");
            }

            @Override
            public void onShow() {
                Log.d("drawdebug","----------onShow----------");
            }
        });

    }


    /**
     * Reports the close for the stored config, uploads the pending statistics logs, then destroys
     * this view, so the partner ad is gone afterwards.
     */
    private void handleAdClose() {
        DebugLogUtil.d(TAG, "handleAdClose ->");
        AdStatictisEvent.close(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);
        UploadStatisticsManager.getInstance(getContext()).uploadLogs();
        onDestroy();
    }

    private void onDownloadStarted(String savePath) {
        mFirstCallDownloadActive = false;
        AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 1, savePath);
    }

    /**
     * Does nothing for null or for a parent that is not a ViewGroup; renderAdView needs it because
     * Android will not add a view that still has a parent.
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

    /**
     * Same view cleanup as onDestroy, but the partner ad is neither destroyed nor cleared.
     */
    @Override
    public void destoryViewAddScreenFailed() {
        DebugLogUtil.d(TAG, "destoryViewAddScreenFailed");
        isDestory = true;
        this.setOnClickListener(null);
        this.removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }

    /**
     * Destroys and clears the SDK ad, drops the click listener and children, then leaves the
     * parent; a second call finds no partner ad and repeats only the view cleanup.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;
        if (this.getPartnerAd() != null) {
            this.getPartnerAd().destroy();
            this.setPartnerAd(null);
        }
        this.setOnClickListener(null);
        this.removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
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

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * elapsedRealtime keeps counting across wall-clock changes; the network type is taken when
     * playback starts.
     */
    public void onVideoPlay() {
        mVideoShownBeginTime = SystemClock.elapsedRealtime();
        mPlayType = NetWorkUtils.isWifi(getContext()) ? 1 : 2;
    }

    /**
     * Reports elapsed playback, e.g. a start at 10000 ms and a stop at 25000 ms gives 15000, then
     * resets so a second stop without a new play is ignored.
     */
    public void onVideoStop(Context context, AdConfigData adConfigData, String mFromId) {
        if(mVideoShownBeginTime == -1){
            DebugLogUtil.d("AdStatictis", "VIDEO AD showBeginTime INVALID.");
            return;
        }

        long stopShowTime = SystemClock.elapsedRealtime();
        AdStatictisEvent.video(context, adConfigData, mFromId, mPlayType, stopShowTime - mVideoShownBeginTime);
        mVideoShownBeginTime = -1;
    }

    /**
     * Listeners are bound before render, and the express view is fetched only after render.
     */
    public ToBidExpressDrawAdView renderAdView(WMNativeAdData data, String mFromId, JJAdManager.InnerDrawAdEventListener adEventListener, AdPosition adPosition) {
        isUnlock = false;
        this.adPosition = adPosition;
        bindData(data,mAdConfigRequestAdapterData,mFromId,adEventListener);
        data.render();
        View adView = data.getExpressAdView();
        if (mAdViewContainer !=null){
            // When getExpressAdView returns null nothing is added, but the data is still stored as
            // the partner ad below.
            if (adView!=null){
                DebugLogUtil.d(TAG,"adView != null");
                // Detaching the view and clearing the container first leaves exactly one ad view
                // inside when this method runs again.
                removeFromParent(adView);
                mAdViewContainer.removeAllViews();
                mAdViewContainer.addView(adView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }else {
                DebugLogUtil.d(TAG,"adView == null");
            }
        }

        // Storing the data is what lets onDestroy destroy the SDK ad later.
        this.setPartnerAd(data);

        return this;
    }
}
