/*
 * Shows an openadsdk express banner ad in an inflated layout and records close, click and download
 * statistics for it. Callers build the view with adapter data and a source id, then call
 * showBannerView, which stores the ad, binds dislike handling, attaches a download listener and
 * places the ad's view in bannerContainer, with an optional close button. Dislike choices and the
 * close button both go through disLikeAd, which empties the container, records the close, notifies
 * the listener and uploads logs. The download callbacks share isDownloading,
 * mFirstCallDownloadActive and isClick to decide which statistic to record, and onDestroy releases
 * the ad and detaches the view.
 */
package com.smart.system.advertisement.TTADPackage.view;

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
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

/**
 * 穿山甲广告
 * banner广告加载类
 */
public class TTBannerView extends AdBaseView {
    private static String TAG = TTBannerView.class.getSimpleName();
    private FrameLayout bannerContainer;
    private LinearLayout clear_layout;
    private ImageButton close_button;
    private DisLikeLinstener mdisLikeLinstener;
    private TTNativeExpressAd mTTExpFeedAd;
    /**
     * Set true by onDownloadActive and cleared on pause, failure and finish. A finish is counted
     * only while it is true: active then finish records code 2, but pause then finish with no
     * active callback in between records nothing.
     */
    boolean isDownloading = false;

    // 首次回调onDownloadActive时记录下载开始，暂停或失败后重置
    private boolean mFirstCallDownloadActive = true;

    /**
     * Chains to the four-argument constructor, which inflates the layout, then stores the adapter
     * data and source id that showBannerView and the click handlers dereference, so they must be
     * non-null before showing.
     */
    public TTBannerView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId) {
        this(context, null);
        this.mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        mFromId = fromId;
    }

    public TTBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The layout is inflated with this view as its parent, so the lookups below find its children;
     * showBannerView needs all three to be non-null.
     */
    public TTBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.tt_banner_layout, this, true);
        bannerContainer = inflate.findViewById(R.id.ad_container);
        clear_layout = inflate.findViewById(R.id.clear_layout);
        close_button = inflate.findViewById(R.id.close_button);
    }

    /**
     * 绑定dislike，用户选择dislike后关闭广告
     */
    private void bindDislike(final Context context, TTNativeExpressAd ad, boolean customStyle, final AdConfigData adConfigData, final String fromId, final JJAdManager.InnerAdEventListener adEventListener) {
        // The custom branch installs a DislikeDialog built from the ad's filter words and returns
        // without one when the info or its word list is null or empty; showBannerView always
        // passes false, so it takes the default branch.
        if (customStyle) {
            //使用自定义样式
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    DebugLogUtil.d(TAG, "onItemClick -> " + filterWord.getName());
                    disLikeAd(context, adConfigData, fromId, adEventListener);
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                DebugLogUtil.d(TAG, "onSelected -> ");
                disLikeAd(context, adConfigData, fromId, adEventListener);
                if (enforce) {
                    DebugLogUtil.d(TAG, "模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                DebugLogUtil.d(TAG, "点击取消");
            }

            @Override
            public void onShow() {
            }
        });
        DebugLogUtil.d(TAG, "bindDislike --> no available dislike");
    }

    /**
     * 点击叉号或者dislike时调用，关闭广告
     * @param context
     * @param fromId
     * @param adEventListener
     */
    private void disLikeAd( final Context context, final AdConfigData adConfigData, final String fromId, final JJAdManager.InnerAdEventListener adEventListener) {
        // The container is emptied first, then the close is recorded, the listener told, and an
        // upload triggered after the close event has been recorded.
        removeAllAdViews();
        AdStatictisEvent.close(context, adConfigData, fromId);
        if (adEventListener != null) {
            adEventListener.onAdClose();
        }
        UploadStatisticsManager.getInstance(context).uploadLogs();
    }

    /**
     * 记录下载开始
     */
    private void onDownloadStarted(Context context, AdConfigData adConfigData, String fromId, String fileName) {
        // Clearing the flag stops later onDownloadActive calls in the same run from recording
        // another start.
        mFirstCallDownloadActive = false;
        AdStatictisEvent.downloadApp(context, adConfigData, fromId, 1, fileName);
    }
    private void setDownLoadListener(final AdConfigData adConfigData, TTNativeExpressAd ad, final String fromId,final JJAdManager.InnerAdEventListener adEventListener) {
        // Only ads whose getInteractionType() returns 4 get a download listener; others return
        // with no download statistics.
        if(ad.getInteractionType() != 4){
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "下载中，点击暂停" +fileName+appName);
                isDownloading = true;
                // Example: active, active, active records code 1 once; a pause or failure sets the
                // flag back to true, so the next active call records code 1 again.
                if ( mFirstCallDownloadActive ) {
                    DebugLogUtil.d(TAG, "onDownloadActive -->");
                    onDownloadStarted(getContext(), adConfigData, fromId, appName);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "下载暂停，点击继续" +fileName+appName);

                mFirstCallDownloadActive = true;
                isDownloading = false;
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "下载失败，点击重新下载" +fileName+appName);
                mFirstCallDownloadActive = true;
                isDownloading = false;
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                DebugLogUtil.d(TAG, "安装完成，点击图片打开" +fileName+appName);
                // The install is recorded with code 3 only after this view's click listener has
                // set isClick.
                if (isClick) {
                    AdStatictisEvent.downloadApp(getContext(), adConfigData, fromId, 3, appName);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "点击安装" +fileName+appName);
                if (isDownloading) {
                    AdStatictisEvent.downloadApp(getContext(), adConfigData, fromId, 2, appName);
                }
                // Reset so that a repeated finish callback is not counted a second time.
                isDownloading = false;
            }

            @Override
            public void onIdle() {
                DebugLogUtil.d(TAG, "点击开始下载");
                DebugLogUtil.d(TAG, "onIdle -->");
            }
        });
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        // Destroying and nulling the ad makes a second onDestroy skip this step.
        if (mTTExpFeedAd != null) {
            mTTExpFeedAd.destroy();
            mTTExpFeedAd = null;
        }
        setOnClickListener(null);
        removeAllViews();

        // Detaching from the parent takes the destroyed banner out of the view hierarchy.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup)getParent()).removeView(this);
        }
    }

    /**
     * Set by the click listener in showBannerView and read by onInstalled to decide whether to
     * record the install.
     */
    boolean isClick = false;
    /**
     * 清空广告容器
     */
    public void removeAllAdViews() {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        // Also drops the dislike listener reference, so a closed banner holds no caller callback.
        this.mdisLikeLinstener = null;

    }

    public boolean showBannerView(boolean showClose, TTNativeExpressAd ad,  final JJAdManager.InnerAdEventListener adEventListener) {
        DebugLogUtil.d(TAG, "bannerView.");
        // Stored before any check, so onDestroy can release the ad even when this method returns
        // false.
        mTTExpFeedAd=ad;

        //设置dislike弹窗
        bindDislike(getContext(),mTTExpFeedAd,false,mAdConfigRequestAdapterData.adConfig.getAdConfigData(),mFromId, adEventListener);

        //设置监听
        setDownLoadListener(mAdConfigRequestAdapterData.adConfig.getAdConfigData(),mTTExpFeedAd,mFromId, adEventListener);

        // 获取广告view
        View adView = mTTExpFeedAd.getExpressAdView();
        // Returns false when the ad has no express view; by then the dislike callback and download
        // listener are already bound.
        if (adView == null) {
            return false;
        }

        // Clears any earlier banner so only one ad view sits in the container.
        bannerContainer.removeAllViews();

        // 加载新广告view
        if (adView.getParent() != null) {
            // A view that already has a parent cannot be added to another; addView would throw
            // IllegalStateException.
            removeFromParent(adView);
        }
        bannerContainer.addView(adView);
        if (showClose) {
            close_button.setVisibility(VISIBLE);
            clear_layout.setVisibility(VISIBLE);

            // The cast requires clear_layout to sit in a RelativeLayout in tt_banner_layout; the
            // top margin of 10 is in pixels, since setMargins takes pixels.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clear_layout.getLayoutParams();
            layoutParams.width = DeviceUtils.dp2px(getContext(), (int) ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 10, 0, 0);
            clear_layout.setLayoutParams(layoutParams);
        }

        // A click on this view records a click statistic and sets isClick, which the install
        // statistic checks.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                isClick = true;
                AdStatictisEvent.click(getContext(), mAdConfigRequestAdapterData,mFromId);
            }
        });
        // The close button takes the same path as a dislike selection, with the listener passed to
        // this call.
        close_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                disLikeAd( getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(),mFromId, adEventListener);
            }
        });
        return true;
    }


    /**
     * The reference is cleared again by removeAllAdViews when the banner closes.
     */
    public void setMdisLikeLinstener(DisLikeLinstener mdisLikeLinstener) {
        this.mdisLikeLinstener = mdisLikeLinstener;
    }
    public interface DisLikeLinstener {
        void disLike();
    }
}
