/*
 * Wraps a template native ad from the ad SDK in a view whose layout holds an ad container, an
 * optional clear strip and a delete button. A caller builds the view with the three-argument
 * constructor, then calls renderAdView. That call checks the ad's image mode and attaches show,
 * click, render, dislike and, for download-type ads, download listeners. It then starts rendering
 * and puts the SDK's ad view in the container. Clicks, exposures, closes and download progress are
 * recorded through AdStatictisEvent, and the isClick flag set on a click gates every download
 * report. Closing through the delete button or a dislike choice notifies the listener, records and
 * uploads close stats, then tears the view down in onDestroy.
 */
package com.smart.system.advertisement.TTADPackage.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

public class ExpressInterAdView extends AdBaseView {
    private static final String TAG = "ExpressInterAdView";
    private Context mContext;
    private ViewGroup mAdViewContainer;
    private LinearLayout clear_layout;
    private ImageButton deleteButton;
    private JJAdManager.InnerAdEventListener adEventListener;
    private TTNativeExpressAd mTTExpFeedAd;
    /**
     * Cleared on render and on active, paused or failed downloads, set on finished or installed
     * downloads; this class only writes it.
     */
    boolean isUnlock = false;
    /**
     * Set by onAdClicked and never reset here, so after one click all later download stages of
     * this ad are reported.
     */
    boolean isClick = false;
    /**
     * Set only in onDestroy; this class only writes it.
     */
    boolean isDestory = false;

    /**
     * Makes the "downloading" report fire once per download run: onDownloadStarted clears it, and
     * a pause or failure sets it again so a resumed download is reported anew.
     */
    private boolean mFirstCallDownloadActive = true;
    /**
     * Chains through the two-argument constructor with null attributes, so the layout is inflated
     * before the context, config and from id are stored.
     */
    public ExpressInterAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId){
        this(context, null);
        this.mContext = context;
        this.mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        this.mFromId = fromId;
    }
    public ExpressInterAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressInterAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ExpressInterAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);

        // With attachToRoot true, inflate returns this view itself, so the lookups below search
        // the inflated children; the container must be a FrameLayout in the layout or the cast
        // throws.
        View currentDragView = LayoutInflater.from(context).inflate(R.layout.tt_express_native_ad_view, this, true);
        mAdViewContainer = (FrameLayout) currentDragView.findViewById(R.id.iv_listitem_express);
        clear_layout = currentDragView.findViewById(R.id.clear_layout);
        deleteButton = currentDragView.findViewById(R.id.delete_button);
        // The listener is called before handleAdClose because onDestroy inside it sets
        // adEventListener to null; in the other order the caller would never hear of the close.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "deleteButton--> no available dislike");
                if (adEventListener != null) {
                    adEventListener.onAdClose();
                }
                handleAdClose();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * 绑定广告展示的监听器
     */
    private void bindAdListener(TTNativeExpressAd ad, final boolean isShowClearButton) {
        DebugLogUtil.d(TAG, "bindAdListener -->");
        // The interaction listener is set before render() below, so the render success or failure
        // callbacks reach it.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                DebugLogUtil.d(TAG, "onAdClicked -->");
                isClick = true;
                AdStatictisEvent.click(mContext, mAdConfigRequestAdapterData, mFromId);
            }

            @Override
            public void onAdShow(View view, int type) {
                DebugLogUtil.d(TAG, "onAdShow -->");
                DebugLogUtil.d(TAG, "inter feed show start -, sourceID:%s, partenerID:%s", mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, mAdConfigRequestAdapterData.partnerPosId);
                AdStatictisEvent.exposure(mContext, mAdConfigRequestAdapterData, mFromId, "templateAd");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                DebugLogUtil.d(TAG, "onRenderFail --> code=" + code + ", msg= " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                DebugLogUtil.d(TAG, "onRenderSuccess -->width=" + width);
                // Sizes the clear strip to the rendered ad width, treating the callback width as
                // dp, e.g. 300 becomes dp2px(300). The strip's parent must be a RelativeLayout for
                // the cast, and the 10 top margin is in raw pixels.
                if (isShowClearButton) {
                    clear_layout.setVisibility(VISIBLE);
                    ViewGroup.LayoutParams layoutParams = clear_layout.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
                    layoutParams1.width = DeviceUtils.dp2px(mContext, (int) width);
                    layoutParams1.setMargins(0, 10, 0, 0);
                    clear_layout.setLayoutParams(layoutParams1);
                }
            }
        });
        ad.render();
    }

    /**
     * Passes customStyle false, so the SDK's own dislike dialog is used; the download listener is
     * bound only when the existing type check matches.
     */
    private void bindData(TTNativeExpressAd ad, JJAdManager.InnerAdEventListener adEventListener, final boolean isShowClearButton) {
        bindAdListener(ad, isShowClearButton);
        bindDislike(ad, false,adEventListener);
        // 4: download-type interaction
        if (ad.getInteractionType() == 4) {
            bindDownloadListener(this, ad);
        }
    }

    /**
     * 绑定dislike事件/
     *
     * @param customStyle 是否自定义样式
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, final JJAdManager.InnerAdEventListener adEventListener) {
        DebugLogUtil.d(TAG, "bindAdListener --> customStyle=" + customStyle);
        // The custom branch always returns without setting a dislike callback, and it installs a
        // DislikeDialog only when the ad has at least one filter word.
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo != null) {
                if ((dislikeInfo.getFilterWords() == null) || dislikeInfo.getFilterWords().isEmpty()) {
                    return;
                }
                final DislikeDialog dislikeDialog = new DislikeDialog(mContext, dislikeInfo);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        DebugLogUtil.d(TAG, "onItemClick -> " + filterWord.getName());
                        // Same close order as the delete button: notify the listener first, then
                        // handleAdClose.
                        if (adEventListener != null) {
                            adEventListener.onAdClose();
                        }
                        handleAdClose();
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }
            return;
        }

        // mContext must be an Activity here, or the cast throws a ClassCastException.
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                DebugLogUtil.d(TAG, "onSelected -> ");
                if (adEventListener != null) {
                    adEventListener.onAdClose();
                }
                handleAdClose();
                if (b) {
                    DebugLogUtil.d(TAG, "模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {
                DebugLogUtil.d(TAG, "点击取消");
            }
        });

        DebugLogUtil.d(TAG, "bindAdListener --> no available dislike");
    }

    /**
     * 绑定下载监听器
     */
    private void bindDownloadListener(final ExpressInterAdView expressAdView, final TTNativeExpressAd nativeExpressAD) {
        DebugLogUtil.d(TAG, "bindDownloadListener -->");
        nativeExpressAD.setDownloadListener(new TTAppDownloadListener() {
            private boolean mHasShowDownloadActive = false;
            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }

                // An active download clears isUnlock, so the ad is unlocked only once a finish or
                // install callback arrives.
                isUnlock = false;
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
                DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadActive");
                // Reports "downloading" only after a user click and only on the first active
                // callback of a run. For example, the sequence active, active, paused, active
                // yields two reports, because the pause sets mFirstCallDownloadActive back to
                // true.
                if (isClick == true && mFirstCallDownloadActive) {
                    onDownloadStarted(appName);
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                isUnlock = false;
                DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadPaused");
                // Re-arms the "downloading" report for when the download resumes.
                mFirstCallDownloadActive = true;

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                isUnlock = false;
                DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadFailed");
                // A failure re-arms the report the same way, so a retried download is reported
                // again.
                mFirstCallDownloadActive = true;

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                isUnlock = true;
                DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadFinished");
                // The finished stage is recorded only when the user clicked this ad; download
                // callbacks without a click set isUnlock but record nothing.
                if (isClick) {
                    // 2: download complete
                    AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 2, appName);
                }
            }

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                DebugLogUtil.d(TAG, "bindDownloadListener --> onIdle");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                isUnlock = true;
                DebugLogUtil.d(TAG, "bindDownloadListener --> onInstalled");
                // The install stage is gated by the same click check as the finished stage.
                if (isClick) {
                    // 3: install complete
                    AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 3, appName);
                }
            }

            private boolean isValid() {
                return true;
            }
        });
    }

    /**
     * Records the close, pushes the queued logs out through UploadStatisticsManager, and only then
     * destroys the view. The stats calls still see the config, because onDestroy releases the ad
     * and detaches the view but does not clear mAdConfigRequestAdapterData.
     */
    private void handleAdClose() {
        DebugLogUtil.d(TAG, "handleAdClose ->");
        AdStatictisEvent.close(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);

        UploadStatisticsManager.getInstance(getContext()).uploadLogs();

        onDestroy();

    }

    private void onDownloadStarted(String urlName) {
        // The flag is cleared before reporting, so later active callbacks in the same run skip
        // this method.
        mFirstCallDownloadActive = false;
        // 1: downloading
        AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 1, urlName);

    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;

        adEventListener = null;
        if (mTTExpFeedAd != null) {
            //不需要时，手动释放所有素材
            mTTExpFeedAd.destroy();
        }

        setOnClickListener(null);
        removeAllViews();
        if (getParent() instanceof  ViewGroup){
            ((ViewGroup)getParent()).removeView(this);
        }
    }

    /**
     * Returns this view on success and null when the ad is null or its image mode is not accepted.
     * The ad and listener are stored before those checks, so a later onDestroy still releases an
     * ad that was rejected.
     */
    public ExpressInterAdView renderAdView(TTNativeExpressAd mTTExpFeedAd, JJAdManager.InnerAdEventListener adEventListener, boolean isShowClearButton) {
        isUnlock = false;
        this.mTTExpFeedAd = mTTExpFeedAd;
        this.adEventListener = adEventListener;
        if (mTTExpFeedAd == null) {
            DebugLogUtil.d(TAG, "isAdModeMatch --> express ad null");
            return null;
        }
        boolean isMode = isAdModeMatch(mTTExpFeedAd.getImageMode());
        if (!isMode) {
            DebugLogUtil.d(TAG, "isAdModeMatch --> no match mode");
            return null;
        }

        // Listeners are bound, and rendering starts, before the SDK view is added to the
        // container.
        bindData(mTTExpFeedAd, adEventListener, isShowClearButton);

        if (mAdViewContainer != null) {
            View adView = mTTExpFeedAd.getExpressAdView();
            if (adView != null) {
                // The SDK view is first detached from any earlier parent, since a view with a
                // parent cannot be added again. The container is then cleared, so it always holds
                // exactly one ad view.
                removeFromParent(adView);
                mAdViewContainer.removeAllViews();
                mAdViewContainer.addView(adView);
            }
        }
        return this;
    }



    /**
     * Returns true only for the six listed mode values; any other value, such as 1, makes
     * renderAdView return null.
     */
    private boolean isAdModeMatch(int mode) {
        return mode == 2
                || mode == 3
                || mode == 4
                || mode == 5
                || mode == 15
                || mode == 16;
    }
}
