/*
 * Wraps a JJExpressAd banner inside an AdBaseView. renderAdView stores the ad, installs an
 * interaction listener and a download listener on it, asks it to render, then moves the ad's own
 * banner view into the inflated FrameLayout container. Interaction callbacks record click,
 * exposure and close statistics and pass each event to the InnerAdEventListener; the view is
 * reported as loaded from the render-success callback, not when renderAdView returns. Download
 * callbacks record the start, finish and install stages, and onDestroy detaches the view from its
 * parent.
 */
package com.smart.system.advertisement.JJAdPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.smart.jjadsdk.JJDownloadListener;
import com.smart.jjadsdk.JJExpressAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

public class JJExpressBannerAdView extends AdBaseView {
    private static final String TAG = JJExpressBannerAdView.class.getSimpleName();
    private JJExpressAd mTTExpFeedAd;
    /**
     * Reset to false by each renderAdView call and set to true when the ad's download finishes or
     * its app is installed.
     */
    boolean isUnlock = false;
    /**
     * Set on a click callback and not reset anywhere in this class.
     */
    boolean isClick = false;
    boolean isDestory = false;

    /**
     * FrameLayout from the inflated layout that receives the ad's banner view in renderAdView.
     */
    private ViewGroup mAdViewContainer;
    private Context mContext;
    private boolean mFirstCallDownloadActive = true;

    /**
     * Chains to the attribute-set constructors so the layout is inflated before the config and
     * source id are stored; mContext is assigned only by this constructor.
     */
    public JJExpressBannerAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId) {
        this(context, null);
        mContext = context;
        mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        mFromId = fromId;
    }

    /**
     * The listener may be null; each callback checks it before forwarding, so statistics are still
     * recorded without one.
     */
    private void bindAdListener(JJExpressAd ad, JJAdManager.InnerAdEventListener listener) {
        DebugLogUtil.d(TAG, "bindAdListener -->");
        ad.setJJExpressAdInteractionListener(new JJExpressAd.JJExpressAdInteractionListener() {
            @Override
            public void onAdClicked() {
                DebugLogUtil.d(TAG, "onAdClicked -->");

                isClick = true;
                if (listener != null) {
                    listener.onAdClick();
                }
                AdStatictisEvent.click(mContext, mAdConfigRequestAdapterData, mFromId);
            }

            @Override
            public void onAdShow() {
                DebugLogUtil.d(TAG, "onAdShow -->");
                // Exposure is tagged "templateAd", and the listener always receives the string "0"
                // for this ad type.
                AdStatictisEvent.exposure(mContext, mAdConfigRequestAdapterData, mFromId, "templateAd");
                if (listener != null) {
                    listener.onADExposure("0");
                }
            }

            @Override
            public void onAdClosed() {
                DebugLogUtil.d(TAG, "onAdClosed...");
                // Removes this view's children, which are the inflated layout and the banner
                // inside it, while this view itself stays attached to its parent.
                removeAllViews();
                // Close statistics take the context from the view and the config data from
                // adConfig, whereas click and exposure pass the whole adapter data and mContext.
                AdStatictisEvent.close(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);
                if (listener != null) {
                    listener.onAdClose();
                }
                //关闭后顺便上传数据
                UploadStatisticsManager.getInstance(getContext()).uploadLogs();
            }

            @Override
            public void onRenderSuccess() {
                if (listener != null) {
                    // The caller learns the view is ready here, after the ad renders, so it must
                    // not treat the return value of renderAdView as a loaded ad.
                    listener.onAdLoaded(mAdConfigRequestAdapterData, JJExpressBannerAdView.this);
                }
            }

            @Override
            public void onRenderFail() {

            }
        });
    }


    /**
     * Both listeners are set before render is called, so callbacks fired during rendering are not
     * missed.
     */
    private void bindData(JJExpressAd ttExpFeedAd, JJAdManager.InnerAdEventListener listener, boolean autoPlay) {
        bindAdListener(ttExpFeedAd, listener);
        bindDownloadListener(JJExpressBannerAdView.this, ttExpFeedAd);
        ttExpFeedAd.render(autoPlay);
    }

    /**
     * 将广告绑定下载监听
     */
    private void bindDownloadListener(JJExpressBannerAdView tKExpressAdView, JJExpressAd mTTExpFeedAd) {
        DebugLogUtil.d(TAG, "bindDownloadListener -->");
        mTTExpFeedAd.setJJExpressDownloadListener(new JJDownloadListener() {
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onDownloadStart(String fileName, String appName) {
                DebugLogUtil.d(TAG, "onDownloadStart -->" + fileName);
                // The numeric argument marks the download stage: 1 here for start, 2 on finish and
                // 3 on install.
                AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 1, appName);
            }

            public void onDownloadActive(long currBytes, long totalBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadActive");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                isUnlock = true;
                DebugLogUtil.d(TAG, "bindDownloadListener --> onDownloadFinished");
                AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 2, appName);
            }

            public void onInstalled(String fileName, String appName) {
                isUnlock = true;
                DebugLogUtil.d(TAG, "bindDownloadListener --> onInstalled");
                AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 3, appName);
            }
        });
    }

    public JJExpressBannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JJExpressBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Inflating with attachToRoot true adds the layout to this view and returns this view, so
     * findViewById searches the new children.
     */
    public JJExpressBannerAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View view = LayoutInflater.from(context).inflate(R.layout.common_express_banner_ad_view, this, true);
        mAdViewContainer = (FrameLayout) view.findViewById(R.id.iv_listitem_express);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;
        // Clears the click listener, drops the children, then removes this view from its parent
        // when the parent is a ViewGroup.
        setOnClickListener(null);
        removeAllViews();
        ViewParent parentView = getParent();
        if (parentView instanceof ViewGroup) {
            ((ViewGroup) parentView).removeView(this);
        }
    }

    public JJExpressBannerAdView renderAdView(JJExpressAd ttExpFeedAd, JJAdManager.InnerAdEventListener listener, boolean autoPlay) {
        // Reset before the null check, so a call with a null ad still clears the previous unlock
        // state.
        isUnlock = false;

        mTTExpFeedAd = ttExpFeedAd;
        if (ttExpFeedAd == null) {
            DebugLogUtil.d(TAG, "isAdModeMatch --> express ad null");
            // With a null ad no listeners are bound and the caller receives null instead of this
            // view.
            return null;
        }

        bindData(ttExpFeedAd, listener, autoPlay);

        if (mAdViewContainer != null) {
            View expressView = ttExpFeedAd.getJJExpressBannerAdView();
            // The ad view is added only when it has no parent, because addView on a view that
            // already has a parent throws; in that case the container keeps its previous content.
            if (expressView != null && expressView.getParent() == null) {
                mAdViewContainer.removeAllViews();
                mAdViewContainer.addView(expressView);
            }
        }
        return this;
    }
}
