/*
 * Wraps a JJExpressAd feed ad inside an AdBaseView for a unified listener. renderAdView stores the
 * ad, installs interaction and download listeners, renders with autoplay off, then moves the ad's
 * feed view into the inflated FrameLayout container. Click and exposure are only recorded as
 * statistics and are not forwarded. On close the view clears its children, records the close, asks
 * the listener to remove it and uploads logs. Download callbacks record stage codes 1, 2 and 3 and
 * set isUnlock on finish or install.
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

public class JJExpressFeedAdView extends AdBaseView {
    private static final String TAG = JJExpressFeedAdView.class.getSimpleName();
    private JJExpressAd mTTExpFeedAd;
    /**
     * Reset to false by each renderAdView call and set to true when the ad's download finishes or
     * its app is installed.
     */
    boolean isUnlock = false;
    boolean isClick = false;
    boolean isDestory = false;

    /**
     * FrameLayout from the inflated layout that receives the ad's feed view in renderAdView.
     */
    private ViewGroup mAdViewContainer;
    private Context mContext;
    private boolean mFirstCallDownloadActive = true;

    /**
     * Chains to the attribute-set constructors so the layout is inflated first; mContext is
     * assigned only here.
     */
    public JJExpressFeedAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId) {
        this(context, null);
        mContext = context;
        mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        mFromId = fromId;
    }

    private void bindAdListener(JJExpressAd ad, JJAdManager.InnerADUnifiedListener listener) {
        DebugLogUtil.d(TAG, "bindAdListener -->");
        // Render success and failure do nothing here, so the listener receives no load or failure
        // event from this view.
        ad.setJJExpressAdInteractionListener(new JJExpressAd.JJExpressAdInteractionListener() {
            @Override
            public void onAdClicked() {
                DebugLogUtil.d(TAG, "onAdClicked -->");

                isClick = true;
                AdStatictisEvent.click(mContext, mAdConfigRequestAdapterData, mFromId);
            }

            @Override
            public void onAdShow() {
                DebugLogUtil.d(TAG, "onAdShow -->");
                AdStatictisEvent.exposure(mContext, mAdConfigRequestAdapterData, mFromId, "templateAd");
            }

            @Override
            public void onAdClosed() {
                // Clearing children hides the ad at once, and listener.removeView then lets the
                // owner drop this view from wherever it holds it.
                removeAllViews();
                AdStatictisEvent.close(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);
                if (listener != null) {
                    listener.removeView(JJExpressFeedAdView.this);
                }
                //关闭后顺便上传数据
                UploadStatisticsManager.getInstance(getContext()).uploadLogs();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
    }


    /**
     * Listeners are bound before render so events raised while rendering reach them; render is
     * always called with false.
     */
    private void bindData(JJExpressAd ttExpFeedAd, JJAdManager.InnerADUnifiedListener listener) {
        bindAdListener(ttExpFeedAd, listener);
        bindDownloadListener(JJExpressFeedAdView.this, ttExpFeedAd);
        ttExpFeedAd.render(false);
    }

    /**
     * 将广告绑定下载监听
     */
    private void bindDownloadListener(JJExpressFeedAdView tKExpressAdView, JJExpressAd mTTExpFeedAd) {
        DebugLogUtil.d(TAG, "bindDownloadListener -->");
        mTTExpFeedAd.setJJExpressDownloadListener(new JJDownloadListener() {
            private boolean mHasShowDownloadActive = false;

            @Override
            public void onDownloadStart(String fileName, String appName) {
                DebugLogUtil.d(TAG, "onDownloadStart -->" + fileName);
                // The numeric argument marks the download stage: 1 for start, 2 for finish and 3
                // for install.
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

    public JJExpressFeedAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JJExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public JJExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflates a different layout from the banner view but expects the same container id
        // inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.tt_express_native_ad_view, this, true);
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
        // Clears the click listener and children, then removes this view from a ViewGroup parent
        // if there is one.
        setOnClickListener(null);
        removeAllViews();
        ViewParent parentView = getParent();
        if (parentView instanceof ViewGroup) {
            ((ViewGroup) parentView).removeView(this);
        }
    }

    public JJExpressFeedAdView renderAdView(JJExpressAd ttExpFeedAd, JJAdManager.InnerADUnifiedListener listener) {
        // Reset before the null check, so a null ad still clears the previous unlock state.
        isUnlock = false;

        mTTExpFeedAd = ttExpFeedAd;
        if (ttExpFeedAd == null) {
            DebugLogUtil.d(TAG, "isAdModeMatch --> express ad null");
            // With a null ad nothing is bound and null is returned instead of this view.
            return null;
        }

        bindData(ttExpFeedAd, listener);

        if (mAdViewContainer != null) {
            View expressView = ttExpFeedAd.getmJJExpressFeedAdView();
            // Only an unparented feed view is added, because adding a view that already has a
            // parent throws; otherwise the container is left unchanged.
            if (expressView != null && expressView.getParent() == null) {
                mAdViewContainer.removeAllViews();
                mAdViewContainer.addView(expressView);
            }
        }
        return this;
    }
}
