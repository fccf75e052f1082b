/*
 * Shows one ToBid template feed ad inside this view and connects the SDK's callbacks to the app's
 * statistics and removal logic. Callers build the view with the ad config, then call renderAdView,
 * which binds the listeners, renders the ad, puts the SDK's express view into the inner container
 * and keeps the ad for later teardown. The exposure callback records counters, cache state and the
 * reported eCPM. A dislike selection removes the view and ends in onDestroy. onMeasure may cap the
 * height by a configured ratio, and onVideoPlay and onVideoStop share a start time to report play
 * duration.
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
 * ToBid信息流模板广告视图.
 * <p>
 * 继承自{@link AdBaseView}.
 */
public class ToBidExpressFeedAdView extends AdBaseView<CustomWMNativeAdData> {
    private static final String TAG = ToBidExpressFeedAdView.class.getSimpleName();

    /**
     * Inner FrameLayout taken from the inflated layout; renderAdView replaces its children with
     * the SDK's express view and skips that step while this is null.
     */
    private FrameLayout mAdViewContainer;

    /**
     * Set by renderAdView and read by onMeasure; while it is null no height cap is applied.
     */
    private AdPosition adPosition;

    /**
     * renderAdView resets this to false each time it runs.
     */
    boolean isUnlock = false;

    boolean isShowToast = false;

    boolean isClick = false;
    boolean isDownLoading = false;
    /**
     * Set to true by onDestroy.
     */
    boolean isDestory = false;
    /**
     * Cleared by onDownloadStarted.
     */
    private boolean mFirstCallDownloadActive = true;

    /**
     * Chains through the constructors with null attributes, so the layout is inflated before the
     * config and scene id are stored.
     */
    public ToBidExpressFeedAdView(Context context, AdConfigRequestAdapterData mAdConfigRequestAdapterData, String mFromId) {
        this(context, null);
        this.mAdConfigRequestAdapterData = mAdConfigRequestAdapterData;
        this.mFromId = mFromId;
        setNetType("Tobid");
    }

    /**
     * Registers the interaction listener, the media and download listeners when the ad's type
     * values match, and the dislike callback. renderAdView calls this before render(), so the
     * callbacks are in place when the SDK renders the ad.
     */
    private void bindData(WMNativeAdData ad, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromID, JJAdManager.InnerADUnifiedListener listener) {
        ad.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                DebugLogUtil.d(TAG, "onADExposed -->");
                DebugLogUtil.d(TAG, "express feed show start -, sourceID:%s, partenerID:%s", adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                // The global exposure count is raised first, so the registered callback, if any,
                // receives the count that includes this exposure.
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if (JJAdManager.getInstance().getCallBack() != null) {
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }
                // Cache, show-reason and timing values are copied from the config onto this view
                // before AdStatictisEvent.exposure is called with the view.
                setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
                setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
                setShowReason(adConfigRequestAdapterData.adConfig.showReason);
                setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);
                setAd_exp_time(System.currentTimeMillis());
                isUploadService = true;
                AdStatictisEvent.exposure(getContext(), mAdConfigRequestAdapterData, fromID, 1, "templateAd", ToBidExpressFeedAdView.this);
                BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                DebugLogUtil.d(TAG, " feed show...adinfo" + adInfo.getPlacementId() + "..ecpm...." + adInfo.geteCPM());
                try {
                    // A missing or non-numeric eCPM throws and is caught, and only a positive
                    // price is stored. For example "12.5" stores 12.5 for this ad source in
                    // ToBidAdManager and updates the cached ad's eCPM, while "0" or "abc" changes
                    // nothing.
                    double price = Double.valueOf(adInfo.geteCPM());
                    if (price > 0) {
                        ToBidAdManager.getInstance().putShowAdEcpm(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, price);
                        AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, price);
                    }
                } catch (Exception e) {
                    // ecpm无法解析时忽略。
                }
            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                DebugLogUtil.d(TAG, "onAdClicked -->");
                setAd_click_time(System.currentTimeMillis());
                AdStatictisEvent.click(getContext(), mAdConfigRequestAdapterData, fromID, null, ToBidExpressFeedAdView.this);
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                DebugLogUtil.d(TAG, "----------onADError----------:" + windMillError.toString());
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
                DebugLogUtil.d(TAG, "----------onADRenderSuccess----------:" + width + ":" + height);
            }
        });

        // The media listener is attached only when getAdPatternType returns 4, and its callbacks
        // only log.
        if (ad.getAdPatternType() == 4) {
            ad.setMediaListener(new WMNativeAdData.WMNativeADMediaListener() {
                @Override
                public void onVideoCompleted() {
                    DebugLogUtil.d(TAG, "----------onVideoCompleted----------");
                }

                @Override
                public void onVideoError(WindMillError windMillError) {
                    DebugLogUtil.d(TAG, "----------onVideoError----------:" + windMillError.toString());
                }

                @Override
                public void onVideoLoad() {
                    DebugLogUtil.d(TAG, "----------onVideoLoad----------");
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
                public void onVideoStart() {
                    DebugLogUtil.d(TAG, "----------onVideoStart----------");
                }
            });
        }

        // The download listener is attached only when getInteractionType returns 1, and its
        // callbacks only log.
        if (ad.getInteractionType() == 1) {
            ad.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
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

        // The cast needs the view to be built with an Activity context; any other Context throws
        // ClassCastException here.
        ad.setDislikeInteractionCallback((Activity) getContext(), new WMNativeAdData.WMDislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                Log.d("lance", "----------onSelected----------:" + i + ":" + s + ":" + b);
                // Both removal listeners are told before handleAdClose, because handleAdClose ends
                // in onDestroy, which destroys the SDK ad and detaches this view.
                if (listener != null) {
                    listener.removeView(ToBidExpressFeedAdView.this);
                }
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onRemoveView();
                }
                handleAdClose();
            }

            @Override
            public void onCancel() {
                Log.d("lance", "----------onCancel----------");
            }

            @Override
            public void onShow() {
                Log.d("lance", "----------onShow----------");
            }
        });
    }

    /**
     * Reports the close event, asks the statistics manager to upload logs, then tears the view
     * down.
     */
    private void handleAdClose() {
        DebugLogUtil.d(TAG, "handleAdClose ->");
        AdStatictisEvent.close(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);
        UploadStatisticsManager.getInstance(getContext()).uploadLogs();
        onDestroy();
    }

    /**
     * 下载开始。
     *
     * @param appName 应用名字。
     */
    private void onDownloadStarted(String appName) {
        // Records that a download started and sends the download event with the app name.
        mFirstCallDownloadActive = false;
        AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 1, appName);
    }

    /**
     * Detaches a view from its ViewGroup parent so it can be added elsewhere, since Android throws
     * IllegalStateException when a view that still has a parent is added. A null view or a parent
     * that is not a ViewGroup is left alone.
     */
    public static void removeFromParent(View v) {
        if (null != v) {
            ViewParent p = v.getParent();
            if (p instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) p;
                vg.removeView(v);
            }
        }
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;
        // Destroying the SDK ad and then clearing the partner ad means a later call finds null and
        // does not destroy it again.
        if (this.getPartnerAd() != null) {
            this.getPartnerAd().wmNativeAdData.destroy();
            this.setPartnerAd(null);
        }
        setOnClickListener(null);
        // Removes the children, then detaches this view from its parent if that parent is a
        // ViewGroup.
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The spec modes and sizes are used only in the log lines below.
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (null != adPosition) {
            // The cap applies only when the position has no configured height (zero or less) and
            // the ratio is positive. For example, width 1080 and ratio 0.8 give a limit of 864: a
            // measured height of 1000 becomes 864 and marks the ad as an exception, while 700 is
            // kept and clears the flag.
            if (adPosition.getHeight() <= 0 && this.mAdConfigRequestAdapterData.adConfig.getAdConfigData().getInfostream_max_hightwidth_ratio() > 0) {
                //广告位未配置高度时，按最大高宽比限制高度;
                int calculateHeight = (int) (getMeasuredWidth() * this.mAdConfigRequestAdapterData.adConfig.getAdConfigData().getInfostream_max_hightwidth_ratio());

                DebugLogUtil.d(TAG, "onMeasure.....");
                int finalHeight = getMeasuredHeight() <= calculateHeight ? getMeasuredHeight() : calculateHeight;
                if (getMeasuredHeight() > calculateHeight) {
                    setExceptionAd(true);
                } else {
                    setExceptionAd(false);
                }
                DebugLogUtil.d(TAG, "onMeasure..... this.height" + getHeight());
                // This overrides the size set by super.onMeasure, so children keep the heights
                // they were measured with and any part past the cap is outside this view's bounds.
                this.setMeasuredDimension(getMeasuredWidth(), finalHeight);
            }
        }
        DebugLogUtil.d(TAG, "onMeasure.....heightSpecSize=" + hSpecSize + "widthSpecSize=" + wSpecSize);
        DebugLogUtil.d(TAG, "onMeasure.....this.height" + getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * -1 means no play is in progress; onVideoStop checks for this value.
     */
    private long mVideoShownBeginTime = -1; // 记录一个video广告显示的起始时间点。
    private int mPlayType = 0;  // 0: none, 1: wifi, 2: network.

    /**
     * 记录播放开始时间及对应的网络类型。
     */
    public void onVideoPlay() {
        // elapsedRealtime is not changed by wall-clock adjustments, so the later difference is a
        // true duration. The network type is sampled once, at start.
        mVideoShownBeginTime = SystemClock.elapsedRealtime();
        mPlayType = NetWorkUtils.isWifi(getContext()) ? 1 : 2;
    }

    /**
     * 计算播放时长并上报。
     *
     * @param c 上下文。
     * @param adConfigData 上报参数。
     * @param fromID 场景。
     */
    public void onVideoStop(Context c, AdConfigData adConfigData, String fromID) {
        // A stop with no matching play, or a second stop, returns without reporting.
        if (mVideoShownBeginTime == -1) {
            DebugLogUtil.d("AdStatictis", "VIDEO AD showBeginTime INVALID.");
            return;
        }

        long showBeginTime = mVideoShownBeginTime;
        long showEndTime = SystemClock.elapsedRealtime();
        // The duration is in milliseconds; for example, a start at 5000 and a stop at 12500 report
        // 7500.
        AdStatictisEvent.video(c, adConfigData, fromID, mPlayType, (showEndTime - showBeginTime));

        // Resetting to -1 means each report needs a fresh onVideoPlay.
        mVideoShownBeginTime = -1;
    }

    /**
     * 1 创建view并且bind数据.
     */
    public ToBidExpressFeedAdView renderAdView(CustomWMNativeAdData ad, String fromID, JJAdManager.InnerADUnifiedListener listener, AdPosition adPosition) {
        // Sets up one ad and returns this view for chaining. The adPosition stored here is what
        // onMeasure later uses for the height cap.
        isUnlock = false;
        //1 bind data
        this.adPosition = adPosition;
        bindData(ad.wmNativeAdData, mAdConfigRequestAdapterData, fromID, listener);
        // The express view is read only after render(), and after the listeners were bound.
        ad.wmNativeAdData.render();

        View adView = ad.wmNativeAdData.getExpressAdView();
        // 添加视图.
        if (mAdViewContainer != null) {
            if (adView != null) {
                DebugLogUtil.d(TAG, "adView != null");
                // The ad view is detached from any old parent and the container is emptied, so the
                // container holds only this ad. If adView is null, the container is left as it
                // was, but the ad is still stored below.
                removeFromParent(adView);
                mAdViewContainer.removeAllViews();
                mAdViewContainer.addView(adView);
            } else {
                DebugLogUtil.d(TAG, "adView == null");
            }
        }
        // Stored so onDestroy can destroy the SDK ad and the exposure code can find it through the
        // partner ad.
        this.setPartnerAd(ad);
        return this;
    }

    public ToBidExpressFeedAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToBidExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Inflating with attachToRoot true makes the layout a child of this view, so the container
     * lookup searches that inflated tree.
     */
    public ToBidExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflates the layout into this view and keeps its inner FrameLayout as the holder for
        // the rendered express ad view.
        this.mAdViewContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.tt_express_native_ad_view, this, true).findViewById(R.id.iv_listitem_express);
    }

    @Override
    public void destoryViewAddScreenFailed() {
        onDestroy();
    }

}
