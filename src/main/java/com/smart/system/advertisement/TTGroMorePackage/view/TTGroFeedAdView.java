/*
 * Shows one feed ad from the ad SDK inside a custom view. It either hosts the SDK's ready-made
 * template view or fills its own title, description, source, image or video slots. The public
 * four-argument constructor inflates the layout and themes the text, then showAdView picks a
 * rendering path and, for self-rendered ads, wires click, exposure, download and dislike
 * callbacks. Those callbacks share the isClick, isUnlock, isDownLoading and
 * mFirstCallDownloadActive flags, and they report events through AdStatictisEvent using
 * mAdConfigRequestAdapterData and mFromId. Both of those must be set by that constructor before
 * showAdView runs; onDestroy tears the view down.
 */
package com.smart.system.advertisement.TTGroMorePackage.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.TTGroMorePackage.TTGroMoreAdManager;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.common.util.NetWorkUtils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

import java.util.ArrayList;

public class TTGroFeedAdView extends AdBaseView<TTFeedAd> {

    private static final String TAG = TTGroFeedAdView.class.getSimpleName();

    /**
     * Set true once the ad's app has finished downloading or is installed, and cleared by
     * showAdView and by the active, paused and failed download callbacks; while it is true, any ad
     * click also calls DeviceUtils.unLock.
     */
    boolean isUnlock = false;
    boolean isShowToast = false;
    /**
     * Set by either click callback and never cleared in this class; it gates the download start,
     * finish and install statistics and the unlock after a finished download, so those fire only
     * after the user has tapped this ad.
     */
    boolean isClick = false;
    boolean isDownLoading = false;
    boolean isDestory = false;
    /**
     * Makes the download-start statistic fire once per download run: cleared when the start is
     * reported, set again on pause or failure so that a resumed download reports a new start.
     */
    private boolean mFirstCallDownloadActive = true;
    private boolean mIsBlackTheme = false;

    private TextView mTitle;
    private TextView mDesc;
    private TextView mSource;
    private Button mCreativeButton;
    /**
     * Stored by showAdView and read by onMeasure; while it is still null, onMeasure applies no
     * height cap.
     */
    private AdPosition adPosition;
    private LinearLayout layout_image_group;
    private ImageView bigImage;
    private FrameLayout iv_listitem_video;
    private ImageView iv_listitem_dislike;
    private RelativeLayout ad_title_creative_btn_layout;
    /**
     * The express container holds the SDK template view and the native container holds the
     * self-rendered layout; showAdView makes exactly one of the two visible.
     */
    private RelativeLayout expressAdContainer;
    private RelativeLayout nativeAdContainer;

    /**
     * Rooted at this view, so aQuery.id(...) looks up children of the inflated gromore_feed_ad
     * layout.
     */
    private AQuery aQuery;

    public TTGroFeedAdView(Context context, AdConfigRequestAdapterData params, String str, boolean isBlackTheme) {
        // Delegating first inflates the layout and binds every child view, so mTitle, mDesc and
        // the button row are non-null when the theme colors are applied below.
        this(context, null);
        mAdConfigRequestAdapterData = params;
        mFromId = str;
        mIsBlackTheme = isBlackTheme;
        // Black theme and default theme each set the title color, the description color and the
        // background of the title/button row.
        if (mIsBlackTheme) {
            mTitle.setTextColor(context.getResources().getColor(R.color.blackThemefeedTitleColorBlack));
            mDesc.setTextColor(context.getResources().getColor(R.color.blackThemefeedDescribColor));
            ad_title_creative_btn_layout.setBackgroundColor(context.getResources().getColor(R.color.blackThemefeedCreateBgColorBlack));
        } else {
            mTitle.setTextColor(context.getResources().getColor(R.color.feedTitleColorBlack));
            mDesc.setTextColor(context.getResources().getColor(R.color.feedDescribColorBlack));
            ad_title_creative_btn_layout.setBackgroundColor(context.getResources().getColor(R.color.feedCreateBgColorBlack));
        }
        // Passes the network tag string to the base class.
        setNetType("TTGM");
    }

    /**
     * 绑定确定的数据到自定义的元素上
     * 添加交互
     */
    private void bindData(TTFeedAd ad, JJAdManager.InnerADUnifiedListener innerADUnifiedListener) {
        // Makes the whole view the click target and the creative button the action target, then
        // sets the button's label and visibility from the ad's interaction type.
        DebugLogUtil.d(TAG, "bindData");
        isShowToast = true;
        ArrayList<View> clickViewList = new ArrayList<>();
        // The view itself is in the click list, so a tap anywhere on the ad counts as an ad click.
        clickViewList.add(this); //全部视为可点击
        ArrayList<View> creativeViewList = new ArrayList<>();
        //触发创意广告的view（点击下载或拨打电话等）
        creativeViewList.add(mCreativeButton);

        // The SDK delivers taps and the show event to this listener; the click paths set isClick
        // before or after reporting, which is what later enables the download statistics.
        ad.registerViewForInteraction(this, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    DebugLogUtil.d(TAG, "广告" + ad.getTitle() + "被点击");
                    isClick = true;
                    // If the download already finished (isUnlock), a click also unlocks the device
                    // so the install or open can proceed.
                    if(isUnlock){
                        DeviceUtils.unLock(getContext());
                    }
                    AdStatictisEvent.click(getContext(),mAdConfigRequestAdapterData,mFromId);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    DebugLogUtil.d(TAG, "广告" + ad.getTitle() + "被创意按钮被点击");
                    AdStatictisEvent.click(getContext(),mAdConfigRequestAdapterData,mFromId);
                    isClick = true;
                    if(isUnlock){
                        DeviceUtils.unLock(getContext());
                    }
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                DebugLogUtil.d(TAG, "FeedAdView onAdShow start -, sourceID:%s, partenerID:%s",
                        mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId,
                        mAdConfigRequestAdapterData.partnerPosId);
                if (ad != null) {
                    AdStatictisEvent.exposure(getContext(),mAdConfigRequestAdapterData,mFromId,"templateAd");
                    // Records the ad source id in the static exposure set shared through BaseAd.
                    BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                    DebugLogUtil.d(TAG, "广告" + ad.getTitle() + "展示");
                    try{
                        // The mediation eCPM arrives as a string and is parsed with
                        // Double.valueOf; only a positive value is forwarded. For example "12.5"
                        // becomes 12.5 and is stored in both the manager and the cache, while "0"
                        // stores nothing. A parse failure or null is caught, so the exposure
                        // report above is never undone.
                        if(ad.getMediationManager()!=null&&ad.getMediationManager().getShowEcpm() != null&&Double.valueOf(ad.getMediationManager().getShowEcpm().getEcpm()) > 0){
                            double ecpm = Double.valueOf(ad.getMediationManager().getShowEcpm().getEcpm());
                            TTGroMoreAdManager.getInstance().putShowAdEcpm(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId,ecpm);
                            AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId,ecpm);
                        }

                    }catch (Exception e){

                    }
                }
            }
        });

        // Download ads show the button and let the download callbacks drive its text; dial ads get
        // the dial label; browser and landing-page ads share the details label; any other type
        // hides the button.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                mCreativeButton.setVisibility(VISIBLE);
                //绑定下载的监听
                bindDownloadListener(ad);
                break;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                mCreativeButton.setVisibility(VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                mCreativeButton.setVisibility(VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            default:
                mCreativeButton.setVisibility(GONE);
                DebugLogUtil.d(TAG, "交互类型异常");
        }
    }

    /**
     * 自定义View与Ad关联起来，在显示的时候回调dislike事件
     */
    private void bindDislikeCustom(View dislikeView, TTFeedAd ad, JJAdManager.InnerADUnifiedListener innerADUnifiedListener) {
        // A tap on the custom dislike icon removes the ad from the feed, notifies the feed
        // listener, flushes statistics and destroys the view.
        dislikeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogUtil.d(TAG, "dislike  click");
                if (mCreativeButton != null) {
                    // Clearing the button reference makes every download callback skip its text
                    // update, because each one checks for null first.
                    mCreativeButton = null;
                }
                if (innerADUnifiedListener != null) {
                    innerADUnifiedListener.removeView(TTGroFeedAdView.this);
                    // The close statistic is sent only when an inner listener was supplied.
                    AdStatictisEvent.close(getContext(),mAdConfigRequestAdapterData.adConfig.getAdConfigData(),mFromId);
                }

                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onRemoveView();
                }

                // Pushes pending statistics before the view is destroyed.
                UploadStatisticsManager.getInstance(getContext()).uploadLogs();
                isDownLoading = false;
                onDestroy();
            }
        });

    }

    /**
     * 处理广告关闭
     */
    private void handleAdClose() {
        // Called by the template-ad dislike path after that path has already removed the view; it
        // reports the close, flushes statistics and destroys the view.
        DebugLogUtil.d(TAG, "handleAdClose ->");
        AdStatictisEvent.close(getContext(),mAdConfigRequestAdapterData.adConfig.getAdConfigData(),mFromId);
        UploadStatisticsManager.getInstance(getContext()).uploadLogs();
        onDestroy();
    }

    /**
     * 绑定监听器
     *
     * @param ad
     */
    private void bindDownloadListener(TTFeedAd ad) {
        // Download callbacks keep the button text in step with the download state and emit
        // download statistics with codes 1 (start), 2 (finished) and 3 (installed), each only
        // after a click.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The start is reported only on the first progress callback after a click, and
                // again after a pause or failure resets the flag.
                if (isClick && mFirstCallDownloadActive) {
                    DebugLogUtil.d(TAG, "onDownloadActive --> ");
                    onDownloadStarted(fileName, appName);
                }
                isDownLoading = true;
                isUnlock = false;
                isShowToast = true;
                if (mCreativeButton != null) {
                    // A non-positive total shows 0% and avoids dividing by zero. Otherwise,
                    // multiplying before dividing keeps the integer percentage exact: 3,000,000 of
                    // 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25, shown as "25%".
                    if (totalBytes <= 0L) {
                        mCreativeButton.setText("0%");
                    } else {
                        mCreativeButton.setText((currBytes * 100L / totalBytes) + "%");
                    }
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                isUnlock = false;
                isShowToast = false;
                isDownLoading = false;
                DebugLogUtil.d(TAG, "onDownloadFailed --> ");
                // Re-arms the start statistic so a retried download reports a fresh start.
                mFirstCallDownloadActive = true;
                if (mCreativeButton != null) {
                    mCreativeButton.setText("重新下载");
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "onDownloadFinished");
                // Lets the next ad click unlock the device so the install can proceed.
                isUnlock = true;
                isDownLoading = false;
                if (mCreativeButton != null) {
                    mCreativeButton.setText("点击安装");
                }
                // The unlock and the finished statistic (code 2) both require a prior click on
                // this ad.
                if (isClick) {
                    DeviceUtils.unLock(getContext());
                }
                if (isClick) {
                    AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(),
                            mFromId, 2, appName);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                isUnlock = false;
                isShowToast = false;
                isDownLoading = false;
                DebugLogUtil.d(TAG, "onDownloadPaused");
                // Paused uses the same percentage formula as active, and re-arms the start
                // statistic for when the download resumes.
                mFirstCallDownloadActive = true;
                if (mCreativeButton != null) {
                    if (totalBytes <= 0L) {
                        mCreativeButton.setText("0%");
                    } else {
                        mCreativeButton.setText((currBytes * 100L / totalBytes) + "%");
                    }
                }
            }

            @Override
            public void onIdle() {
                if (mCreativeButton != null) {
                    // Idle state shows the start-download label.
                    mCreativeButton.setText("开始下载");
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // Once the app is installed, clicks keep unlocking and the button switches to the
                // open label; the install statistic (code 3) needs a prior click.
                isUnlock = true;
                if (mCreativeButton != null) {
                    mCreativeButton.setText("点击打开");
                }
                DebugLogUtil.d(TAG, "onInstalled --> ");
                if (isClick) {
                    AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(),
                            mFromId, 3, appName);
                }
            }
        });
    }

    /**
     * 开始下载
     *
     * @param fileName 文件名称
     * @param appName  app名称
     */
    private void onDownloadStarted(String fileName, String appName) {
        // Clears the first-call flag before reporting, so later progress callbacks in the same run
        // do not report the start again.
        mFirstCallDownloadActive = false;
        AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(),
                mFromId, 1, appName);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Logs the template container height at attach time for diagnostics.
        DebugLogUtil.d(TAG, "onAttachedToWindow...height111="+expressAdContainer.getHeight());
    }

    @Override
    public void onDestroy() {
        // Marks the view destroyed, detaches listeners and drops child references, takes template
        // views out of the express container, then removes all children and detaches this view
        // from its parent.
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;
        if (mCreativeButton != null) {
            mCreativeButton.setOnClickListener(null);
            mCreativeButton = null;
        }

        if (iv_listitem_video != null) {
            iv_listitem_video.removeAllViews();
            iv_listitem_video = null;
        }

        if (iv_listitem_dislike != null) {
            iv_listitem_dislike.setOnClickListener(null);
            iv_listitem_dislike = null;
        }
        if (bigImage != null) {
            bigImage = null;
        }
        setOnClickListener(null);
        // Template views are detached through AdBaseView.removeFromParent before removeAllViews
        // clears this view's own children.
        if (expressAdContainer != null && expressAdContainer.getChildCount() > 0) {
            for (int i = 0; i < expressAdContainer.getChildCount(); i++) {
                AdBaseView.removeFromParent(expressAdContainer.getChildAt(i));
            }
        }
        removeAllViews();
        // Taking this view out of its parent removes the ad from the feed layout.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so getMeasuredWidth and getMeasuredHeight hold this pass's
        // values; the mode and size values below are only logged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The cap applies only when a position is set, that position has no fixed height, and the
        // configured max height/width ratio is positive.
        if (adPosition != null && adPosition.getHeight() <= 0 && mAdConfigRequestAdapterData.adConfig.getAdConfigData().getInfostream_max_hightwidth_ratio() > 0) {
            // Example: width 1000 and ratio 0.8 give a cap of 800. A measured height of 950 is cut
            // to 800 and flags the ad as an exception; a height of 700 is kept and the flag is
            // cleared.
            int maxWeight = (int) (this.getMeasuredWidth() * mAdConfigRequestAdapterData.adConfig.getAdConfigData().getInfostream_max_hightwidth_ratio());
            DebugLogUtil.d(TAG, "onMeasure.....");
            int height = getMeasuredHeight() <= maxWeight ? getMeasuredHeight() : maxWeight;
            if (getMeasuredHeight() > maxWeight) {
                setExceptionAd(true);
            } else {
                setExceptionAd(false);
            }
            DebugLogUtil.d(TAG, "onMeasure..... this.height" + this.getHeight());
            this.setMeasuredDimension(getMeasuredWidth(), height);
        }

        DebugLogUtil.d(TAG, "onMeasure.....heightSpecSize=" + heightSize + "widthSpecSize=" + widthSize);
        DebugLogUtil.d(TAG, "onMeasure.....this.height" + getMeasuredHeight());
    }

    /**
     * 视频开始播放的事件
     */
    public void onVideoPlay() {
        // elapsedRealtime is monotonic, so durations are unaffected by wall-clock changes; play
        // type is 1 on Wi-Fi and 2 otherwise.
        mVideoShownBeginTime = SystemClock.elapsedRealtime();
        mPlayType = NetWorkUtils.isWifi(getContext()) ? 1 : 2;
    }

    /**
     * 视频播放停止的事件
     */
    public void onVideoStop(Context context, AdConfigRequestAdapterData value, String fromId) {
        // A start time of -1 means no play start is recorded, so nothing is reported.
        if (mVideoShownBeginTime == -1) {
            DebugLogUtil.d("AdStatictis", "VIDEO AD showBeginTime INVALID.");
            return;
        }
        long duration = 0;
        long showEndTime = SystemClock.elapsedRealtime();
        // Duration in milliseconds; for example a start at 10,000 and a stop at 25,500 report
        // 15,500.
        duration = showEndTime - mVideoShownBeginTime;

        AdStatictisEvent.video(context, value.adConfig.getAdConfigData(), fromId, mPlayType, duration);
        // Resetting to -1 means a second stop without a new play reports nothing.
        mVideoShownBeginTime = -1;
    }

    private boolean isPurePic(int type) {
        // Returns true only for the value 9; showAdView then hides the description and the
        // title/button row.
        if (type == 9) {
            return true;
        }
        return false;
    }

    public TTGroFeedAdView showAdView(Context context, TTFeedAd ad, JJAdManager.InnerADUnifiedListener innerADUnifiedListener, int modeNoPreloadPic,
                                      AdPosition adPosition) {

        // Logs the image mode, title, description and source before choosing a path.
        DebugLogUtil.d(TAG, "showAdView.." + ad.getImageMode() + "titile=" + ad.getTitle());
        DebugLogUtil.d(TAG, "showAdView.." + ad.getImageMode() + "des=" + ad.getDescription());
        DebugLogUtil.d(TAG, "showAdView.." + ad.getImageMode() + "des=" + ad.getSource());
        // Clears the unlock flag carried over from any earlier ad shown in this view.
        isUnlock = false;
        setPartnerAd(ad);
        this.adPosition = adPosition;
        // The express branch hosts the SDK template view; the rest of the method renders the ad
        // from its fields.
        if (ad.getMediationManager().isExpress()) {
            /**
             * 模板渲染
             * 模板广告
             */
            expressAdContainer.setVisibility(VISIBLE);
            nativeAdContainer.setVisibility(GONE);
            DebugLogUtil.d(TAG, "showAdView.._hightwidth_ratio()=" + mAdConfigRequestAdapterData.adConfig.getAdConfigData().getInfostream_max_hightwidth_ratio());
            View feedview = ad.getAdView();
            DebugLogUtil.d(TAG, "showAdView.._feedview=" + (feedview == null ? "null" : "not null"));
            // With no template view, null is returned and the caller gets no ad view.
            if (feedview == null) {
                return null;
            }
            // Clearing the container and detaching the template view first avoids the
            // IllegalStateException Android throws when a view that already has a parent is added.
            expressAdContainer.removeAllViews();
            AdBaseView.removeFromParent(feedview);
            expressAdContainer.addView(feedview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //设置dislike弹窗
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                // The dislike dialog takes an Activity, so the context must be one, otherwise the
                // cast throws ClassCastException. Choosing a reason removes the view and notifies
                // the feed listener, then handleAdClose reports the close and destroys the view;
                // cancel and show do nothing.
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    DebugLogUtil.d(TAG, "onSelected -> ");
                    if (innerADUnifiedListener != null) {
                        innerADUnifiedListener.removeView(TTGroFeedAdView.this);
                    }
                    if (getFeedViewOperateListener() != null) {
                        getFeedViewOperateListener().onRemoveView();
                    }
                    handleAdClose();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {
                }
            });
            // The template branch returns without bindData or the custom dislike icon, so none of
            // this class's click, exposure or download listeners are registered for it.
            return this;
        }
        /**
         * 自渲染
         */
        expressAdContainer.setVisibility(GONE);
        // Self-rendered path: for image mode 9 the description and title/button row are hidden;
        // otherwise they are shown.
        nativeAdContainer.setVisibility(VISIBLE);
        if (isPurePic(modeNoPreloadPic)) {
            mDesc.setVisibility(GONE);
            ad_title_creative_btn_layout.setVisibility(GONE);
        } else {
            mDesc.setVisibility(VISIBLE);
            ad_title_creative_btn_layout.setVisibility(VISIBLE);
        }
        // Small-image ads return null, so the caller gets no view.
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
            return null;
        }
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
            // The large-image, group-image and video branches each fill the title and description,
            // and use a fixed source label when the source is null.
            mTitle.setText(ad.getTitle());
            mDesc.setText(ad.getDescription());
            mSource.setText(ad.getSource() != null ? ad.getSource() : "广告来源");

            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                DebugLogUtil.d(TAG, "showAdView.." + ad.getImageMode() + "image.getImageUrl()=" + image.getImageUrl());
                // Only the first image is used, and only if valid; AQuery loads it into the big
                // image with memory cache off and file cache on.
                if (image.isValid()) {
                    aQuery.id(R.id.iv_listitem_image).image(image.getImageUrl(), false, true);
                    bigImage.setVisibility(View.VISIBLE);
                }
            }
            layout_image_group.setVisibility(View.GONE);
            iv_listitem_video.setVisibility(View.GONE);
        } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
            mTitle.setText(ad.getTitle());
            mDesc.setText(ad.getDescription());
            mSource.setText(ad.getSource() != null ? ad.getSource() : "广告来源");

            ad.getIcon();
            bigImage.setVisibility(GONE);
            iv_listitem_video.setVisibility(View.GONE);
            // Fewer than three images leave the image group in its current visibility and load
            // nothing; with three or more, each valid image is loaded into its slot.
            if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
                TTImage image1 = ad.getImageList().get(0);
                TTImage image2 = ad.getImageList().get(1);
                TTImage image3 = ad.getImageList().get(2);
                if (image1 != null && image1.isValid()) {
                    aQuery.id(R.id.iv_listitem_image1).image(image1.getImageUrl(), false, true);
                }

                if (image2 != null && image2.isValid()) {
                    aQuery.id(R.id.iv_listitem_image2).image(image2.getImageUrl(), false, true);
                }
                if (image3 != null && image3.isValid()) {
                    aQuery.id(R.id.iv_listitem_image3).image(image3.getImageUrl(), false, true);
                }
                layout_image_group.setVisibility(View.VISIBLE);
            }
        } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            mTitle.setText(ad.getTitle());
            mDesc.setText(ad.getDescription());
            mSource.setText(ad.getSource() != null ? ad.getSource() : "广告来源");

            ad.getIcon();
            bigImage.setVisibility(GONE);
            layout_image_group.setVisibility(GONE);
            iv_listitem_video.setVisibility(View.VISIBLE);
            // Start and continue call onVideoPlay, while pause and complete call onVideoStop, so
            // each uninterrupted stretch of playback is reported as its own video statistic.
            ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    if (ad != null)
                        DebugLogUtil.d(TAG, "onVideoLoad" + ad.getTitle());
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    DebugLogUtil.d(TAG, "onVideoError" + errorCode + "extraCode" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    //视频开始播放回调
                    if (ad != null)
                        DebugLogUtil.d(TAG, "onVideoAdStartPlay" + ad.getTitle());
                    onVideoPlay();
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    if (ad != null)
                        DebugLogUtil.d(TAG, "onVideoAdPaused" + ad.getTitle());
                    onVideoStop(getContext(),mAdConfigRequestAdapterData,mFromId);
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    if (ad != null)
                        DebugLogUtil.d(TAG, "onVideoAdComplete" + ad.getTitle());
                    onVideoStop(getContext(),mAdConfigRequestAdapterData,mFromId);
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    if (ad != null)
                        DebugLogUtil.d(TAG, "onVideoAdContinuePlay" + ad.getTitle());
                    onVideoPlay();
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }
            });
            if (iv_listitem_video != null) {
                // The SDK video view is added only when it has no parent; otherwise the slot is
                // left unchanged.
                View adView = ad.getAdView();
                if (adView != null && adView.getParent() == null) {
                    iv_listitem_video.removeAllViews();
                    iv_listitem_video.addView(adView);
                }
            }
        } else if (ad.getImageMode() == 16) {
            // Image mode 16 returns null with nothing bound, as does any unrecognised mode below.
            return null;
        } else {
            DebugLogUtil.d(TAG, "图片展示样式错误");
            return null;
        }
        // Only the large-image, group-image and video branches reach here to register interactions
        // and the custom dislike icon.
        bindData(ad, innerADUnifiedListener);
        bindDislikeCustom(iv_listitem_dislike, ad, innerADUnifiedListener);
        return this;
    }

    public double[] unDisplayViewSize(View view) {
        // UNSPECIFIED specs let the view report its natural size without a parent or layout pass;
        // the result is {width, height}. This call replaces the view's stored measured size.
        double[] d = new double[2];
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int hh = view.getMeasuredHeight();
        int ww = view.getMeasuredWidth();
        d[0] = ww;
        d[1] = hh;
        DebugLogUtil.d(TAG, "unDisplayViewSize..height" + d[1] + "width=" + d[0]);
        return d;
    }

    public TTGroFeedAdView(Context context, AttributeSet attrs) {
        // Both shorter constructors chain down to the four-argument one, which inflates the layout
        // and binds the child views.
        this(context, attrs, 0);
    }

    public TTGroFeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TTGroFeedAdView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.gromore_feed_ad, this, true);
        aQuery = new AQuery(this);

        //绑定View
        mCreativeButton = findViewById(R.id.btn_listitem_creative);
        mTitle = findViewById(R.id.tv_listitem_ad_title);
        mDesc = findViewById(R.id.tv_listitem_ad_desc);
        mSource = findViewById(R.id.tv_listitem_ad_source);

        layout_image_group = findViewById(R.id.layout_image_group);
        bigImage = findViewById(R.id.iv_listitem_image);
        iv_listitem_video = findViewById(R.id.iv_listitem_video);
        iv_listitem_dislike = findViewById(R.id.iv_listitem_dislike);
        ad_title_creative_btn_layout = findViewById(R.id.ad_title_creative_btn_layout);
        expressAdContainer = findViewById(R.id.iv_listitem_express_container);
        nativeAdContainer = findViewById(R.id.native_container);
        // Before any layout pass this height is 0; the line only logs it.
        DebugLogUtil.d(TAG, "height=" + expressAdContainer.getHeight());


    }

    /**
     * Play type set by onVideoPlay: 1 on Wi-Fi, 2 otherwise, and 0 until the first play.
     */
    private int mPlayType = 0;
    // 视频展示的开始时间点
    private long mVideoShownBeginTime = -1;



    @Override
    public void destoryViewAddScreenFailed() {
        // Failing to add the ad to the screen tears the view down the same way onDestroy does.
        onDestroy();
    }

    @Override
    protected void onFinishInflate() {
        // Adds nothing to the default inflate-finished handling.
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Layout is left to the parent class.
        super.onLayout(changed, left, top, right, bottom);

    }
}
