/*
 * Shows one feed ad card for a TTFeedAd and reports its clicks, exposures, downloads and video
 * play time. The themed constructor inflates the layout, caches the child views and colours the
 * text for a dark or light theme. showAdView fills the card according to the ad's image mode, then
 * bindData registers it with the SDK for clicks and exposure, and download-type ads also get
 * bindDownloadListener. The flags isClick, isUnlock and mFirstCallDownloadActive carry state
 * between the click callbacks and the download callbacks. The dislike button and onDestroy tear
 * the card down and detach it from its parent.
 */
package com.smart.system.advertisement.TTADPackage.view;

import android.annotation.SuppressLint;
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
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.common.util.NetWorkUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad card view typed to the SDK's TTFeedAd; the adapter data, source id and exposure/click
 * listener it uses all come from AdBaseView.
 */
public class FeedAdView extends AdBaseView<TTFeedAd>{

    private static final String TAG = FeedAdView.class.getSimpleName();
    /**
     * AQuery wraps this view, so the image ids it loads into are looked up inside the inflated
     * card.
     */
    private AQuery aQuery;

    // UI
    private Button mCreativeButton;
    private TextView mTitle;
    private TextView mDesc;
    private TextView mSource;
    private LinearLayout layout_image_group;
    private ImageView bigImage;
    private FrameLayout iv_listitem_video;
    private ImageView iv_listitem_dislike;
    /**
     * Set once a download finishes or the app is installed, cleared again by each download start,
     * pause or failure; a later click then calls DeviceUtils.unLock.
     */
    boolean isUnlock = false;
    boolean isShowToast = false;
    /**
     * Becomes true on the first click or creative-button click and is never reset here, so
     * download statistics after that point are reported.
     */
    boolean isClick=false;
    boolean isDownLoading=false;
    boolean isDestory=false;
    private RelativeLayout ad_title_creative_btn_layout;

    public FeedAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor reaches this one, so every instance has the layout inflated and all
     * view fields set before any other method runs.
     */
    public FeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attaching to this (the third argument is true) makes the layout's root a child of the
        // card, so findViewById below can find its views.
        LayoutInflater.from(context).inflate(R.layout.tt_feed_ad, this, true);
        aQuery = new AQuery(this);
        mCreativeButton = (Button) findViewById(R.id.btn_listitem_creative);
        mTitle = (TextView) findViewById(R.id.tv_listitem_ad_title);
        mDesc = (TextView) findViewById(R.id.tv_listitem_ad_desc);
        mSource = (TextView) findViewById(R.id.tv_listitem_ad_source);
        layout_image_group = (LinearLayout) findViewById(R.id.layout_image_group);
        bigImage = (ImageView) findViewById(R.id.iv_listitem_image);
        iv_listitem_video = (FrameLayout) findViewById(R.id.iv_listitem_video);
        iv_listitem_dislike = (ImageView) findViewById(R.id.iv_listitem_dislike);
        ad_title_creative_btn_layout=(RelativeLayout) findViewById(R.id.ad_title_creative_btn_layout);
    }

    /**
     * Constructor used in code; it delegates with a null AttributeSet, then stores the adapter
     * data and source id that every statistics call later reads.
     */
    public FeedAdView(Context context, AdConfigRequestAdapterData mAdConfigRequestAdapterData, String mFromId, boolean isBlackTheme) {
        this(context, null);

        this.mAdConfigRequestAdapterData = mAdConfigRequestAdapterData;
        this.mFromId = mFromId;
        this.mIsBlackTheme = isBlackTheme;
        // Tags the card as coming from the "TT" network, presumably for the base class.
        setNetType("TT");
        // The theme is picked once, at construction; showAdView does not change colours again.
        if (mIsBlackTheme) {
            mTitle.setTextColor(context.getResources().getColor(R.color.blackThemefeedTitleColorBlack));
            mDesc.setTextColor(context.getResources().getColor(R.color.blackThemefeedDescribColor));
            ad_title_creative_btn_layout.setBackgroundColor(context.getResources().getColor(R.color.blackThemefeedCreateBgColorBlack));
        }else {
            mTitle.setTextColor(context.getResources().getColor(R.color.feedTitleColorBlack));
            mDesc.setTextColor(context.getResources().getColor(R.color.feedDescribColorBlack));
            ad_title_creative_btn_layout.setBackgroundColor(context.getResources().getColor(R.color.feedCreateBgColorBlack));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Returns this when the ad is shown, or null for image modes 2 and 16 and for unknown modes,
     * in which case no click, exposure or dislike handling is bound. Callers must check for null
     * before adding the view.
     */
    public FeedAdView showAdView(final TTFeedAd ad, final JJAdManager.InnerADUnifiedListener adEventListener, int templateID) {
        DebugLogUtil.d(TAG, "showAdView.."+ ad.getImageMode() + "titile=" + ad.getTitle());
        DebugLogUtil.d(TAG, "showAdView.."+ ad.getImageMode() + "des=" + ad.getDescription());
        DebugLogUtil.d(TAG, "showAdView.."+ ad.getImageMode() + "des=" + ad.getSource());
            // Reset on every bind, so a card reused for a new ad does not carry over the unlock
            // permission from a previous download.
            isUnlock=false;
        setPartnerAd(ad);
        // Template 9 (pure picture) hides the description and the title/button row, but the
        // branches below still fill their text.
        if (isPurePic(templateID)) {
            mDesc.setVisibility(GONE);
            ad_title_creative_btn_layout.setVisibility(GONE);
        } else {
            mDesc.setVisibility(VISIBLE);
            ad_title_creative_btn_layout.setVisibility(VISIBLE);
        }

        // Image modes follow the SDK: 2 small, 3 large, 4 group of three, 5 video, 16 vertical
        // large. Only modes 3, 4 and 5 are rendered.
        if (ad.getImageMode() == 2) {//普通小图
            return null;
        } else if (ad.getImageMode() == 3) {//普通大图
            mTitle.setText(ad.getTitle());
            mDesc.setText(ad.getDescription());
            mSource.setText(ad.getSource() != null ? ad.getSource() : "广告来源");
            // With no image, or an image that is not valid, the large image view keeps whatever
            // visibility it had before.
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                DebugLogUtil.d(TAG, "showAdView.."+ ad.getImageMode() + "image.getImageUrl()=" + image.getImageUrl());
                if (image.isValid()) {
                    // AQuery loads the URL into the view with id iv_listitem_image, which is the
                    // same view as bigImage; the boolean arguments set AQuery's memory and file
                    // cache flags.
                    aQuery.id(R.id.iv_listitem_image).image(image.getImageUrl(), false, true);
                    bigImage.setVisibility(View.VISIBLE);
                }
            }
            layout_image_group.setVisibility(View.GONE);
            iv_listitem_video.setVisibility(View.GONE);
        } else if (ad.getImageMode() == 4) {//组图，至少三张图片时展示
            //一组3图
            mTitle.setText(ad.getTitle());
            mDesc.setText(ad.getDescription());
            mSource.setText(ad.getSource() != null ? ad.getSource() : "广告来源");
            ad.getIcon();//可以从这个值中获得广告的可用封面值
            bigImage.setVisibility(View.GONE);
            iv_listitem_video.setVisibility(View.GONE);
            // With fewer than three images the three-image row is never made visible, so the card
            // shows only its text.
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
                // The row is shown even if one of the three images was skipped as invalid.
                layout_image_group.setVisibility(View.VISIBLE);
            }
        } else if (ad.getImageMode() == 5) {//视频
            //视频广告视图
            mTitle.setText(ad.getTitle());
            mDesc.setText(ad.getDescription());
            mSource.setText(ad.getSource() != null ? ad.getSource() : "广告来源");
            ad.getIcon();
            bigImage.setVisibility(View.GONE);
            layout_image_group.setVisibility(View.GONE);
            // Video mode hides both image areas and hosts the SDK's own video view in this frame.
            iv_listitem_video.setVisibility(View.VISIBLE);
            // 视频视图回调
            ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    if(ad != null) {
                        DebugLogUtil.d(TAG, "onVideoLoad" + ad.getTitle());
                    }
                }
                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    DebugLogUtil.d(TAG, "onVideoError" + errorCode + "extraCode" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    if(ad != null) {
                        DebugLogUtil.d(TAG, "onVideoAdStartPlay" + ad.getTitle());
                    }
                    onVideoPlay();
                }
                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    if(ad != null) {
                        DebugLogUtil.d(TAG, "onVideoAdPaused" + ad.getTitle());
                    }

                    // Pauses and completion both end a timing span that onVideoPlay began. A pause
                    // followed by completion with no resume reports only once, because onVideoStop
                    // resets the start time.
                    onVideoStop(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);
                }
                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    if(ad != null) {
                        DebugLogUtil.d(TAG, "onVideoAdContinuePlay" + ad.getTitle());
                    }
                    onVideoPlay();
                }
                @Override
                public void onProgressUpdate(long current, long duration) {
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    if(ad != null) {
                        DebugLogUtil.d(TAG, "onVideoAdComplete" + ad.getTitle());
                    }
                    // Completion closes the span begun by the latest start or resume.
                    onVideoStop(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);
                }
            });
            //获取视频视图
            if (iv_listitem_video != null) {
                // The SDK's view is attached only if it has no parent yet; this prevents the
                // illegal-state error from adding a view that already has a parent, and leaves any
                // existing content in the frame when the view is already attached elsewhere.
                final View videoView = ad.getAdView();
                if (videoView != null && videoView.getParent() == null) {
                    iv_listitem_video.removeAllViews();
                    iv_listitem_video.addView(videoView);
                }
            }
        } else if (ad.getImageMode() == 16) {//竖版大图
            return null;
        } else {
            DebugLogUtil.d(TAG, "图片展示样式错误");
            return null;
        }
        //绑定事件
        bindData(ad, adEventListener);
        //绑定不感兴趣事件
        bindDislikeCustom(iv_listitem_dislike, ad, adEventListener);
        // Reached only for modes 3, 4 and 5, after data binding and dislike binding.
        return this;
    }

    /**
     * Registers the whole card as the click area and the creative button as the hot area with the
     * SDK, then sets the button label from the ad's interaction type.
     */
    private void bindData(TTFeedAd ad, JJAdManager.InnerADUnifiedListener adEventListener) {
        DebugLogUtil.d(TAG, "bindData");
        isShowToast=true;
        List<View> views = new ArrayList<>();
        // The card itself is passed as both the container and the clickable view list.
        views.add(this); // 可以点击的view：固定传入，用于计算广告可点击区域大小和定位
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mCreativeButton); // 重点可点击区域：当仅需要点击图标等部分区域可响应预设的点击热区之外的点击事件/下载时候使用，否则传null
        // The SDK calls back onAdClicked for the card area, onAdCreativeClick for the button and
        // onAdShow when the ad is exposed.
        ad.registerViewForInteraction(this, views, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {//广告点击事件，不包括创意按钮
                if (ad != null) {
                    DebugLogUtil.d(TAG, "广告" + ad.getTitle() + "被点击");
                    isClick = true;
                         // Unlock happens only when isUnlock was set by a finished download or an
                         // install, so clicking to install or open the app also unlocks.
                         if(isUnlock) {
                             DeviceUtils.unLock(getContext());
                         }
                    // Only card clicks are forwarded to the operate listener; creative-button
                    // clicks record the statistic but do not notify it.
                    AdStatictisEvent.click(getContext(), mAdConfigRequestAdapterData, mFromId);

                    if (getFeedViewOperateListener() != null) {
                        getFeedViewOperateListener().onAdClick();
                    }

                }

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {//创意按钮点击事件
                if (ad != null) {
                    DebugLogUtil.d(TAG, "广告" + ad.getTitle() + "被创意按钮被点击");
                    AdStatictisEvent.click(getContext(), mAdConfigRequestAdapterData, mFromId);
                    isClick = true;
                         if(isUnlock) {
                             DeviceUtils.unLock(getContext());
                         }
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {//广告展示
                // Exposure is reported under the "templateAd" label and forwarded to the operate
                // listener even when the SDK passes a null ad, though the statistic needs a
                // non-null ad.
                DebugLogUtil.d(TAG," feed show start -, sourceID:%s, partenerID:%s", mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, mAdConfigRequestAdapterData.partnerPosId);
                if (ad != null) {
                    AdStatictisEvent.exposure(getContext(), mAdConfigRequestAdapterData, mFromId, "templateAd");
                    DebugLogUtil.d(TAG, "广告" + ad.getTitle() + "展示");
                }
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onADExposure();
                }

            }
        });

        //根据广告类型，为交互区域设置不同提示信息
        int interactionType = ad.getInteractionType();
        // Types 2 and 3 show a "view details" label and type 5 a "call now" label. Type 4 gets no
        // fixed label because the download listener writes progress into the button.
        switch (interactionType) {
            case 2:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            case 3:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("查看详情");
                break;
            case 4:
                mCreativeButton.setVisibility(View.VISIBLE);
                bindDownloadListener(ad);
                break;
            case 5:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            // Any other type hides the button, so only the card area stays clickable.
            default:
                mCreativeButton.setVisibility(View.GONE);
                DebugLogUtil.d(TAG, "交互类型异常");
        }
    }

    /**
     * Makes sure one download start is reported per active run: it is cleared when a start is
     * reported and set again on pause or failure, so a resume counts as a new start.
     */
    private boolean mFirstCallDownloadActive = true;

    /**
     * Turns the SDK's download states into button text and download statistics; the statistics
     * calls pass code 1 on start, 2 on finish and 3 on install.
     */
    private void bindDownloadListener(TTFeedAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // onDownloadActive fires again and again while downloading; only the first call
                // after a user click reports a start, so automatic downloads the user never
                // clicked are not counted.
                if (isClick && mFirstCallDownloadActive) {
                    DebugLogUtil.d(TAG, "onDownloadActive --> ");
                    onDownloadStarted(fileName, appName);
                }

                // Progress updates keep isUnlock false, so a click during a download does not
                // unlock.
                isDownLoading=true;
                isUnlock = false;
                isShowToast=true;
                if (mCreativeButton == null) {
                    return;
                }
                // Guards against a zero or unknown total. The percentage multiplies before
                // dividing with integer arithmetic: 250 of 1000 bytes gives 250*100/1000 = 25%,
                // and 999 of 1000 gives 99%, never rounding up.
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("0%");
                } else {
                    mCreativeButton.setText((currBytes * 100 / totalBytes) + "%");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                isUnlock = false;
                isShowToast = false;
                isDownLoading=false;
                DebugLogUtil.d(TAG, "onDownloadPaused");
                // Re-arms start reporting so resuming from pause counts as a new start.
                mFirstCallDownloadActive = true;
                if (mCreativeButton == null) {
                    return;
                }
                if (totalBytes <= 0L) {
                    mCreativeButton.setText("0%");
                } else {
                    mCreativeButton.setText((currBytes * 100 / totalBytes) + "%");
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                isUnlock = false;
                isShowToast=false;
                isDownLoading=false;
                DebugLogUtil.d(TAG, "onDownloadFailed --> ");
                mFirstCallDownloadActive = true;
                if (mCreativeButton == null) {
                    return;
                }
                // After a failure the button offers a fresh download; the progress text is
                // dropped.
                mCreativeButton.setText("重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                DebugLogUtil.d(TAG, "onDownloadFinished");
                // Set before the isClick check, so later clicks unlock even when the download
                // itself began without a click.
                isUnlock = true;
                isDownLoading=false;
                if (mCreativeButton != null) {
                    mCreativeButton.setText("点击安装");
                }
                // The unlock and the statistic are both tied to a click that happened in this
                // card's lifetime.
                if (isClick) {
                    DeviceUtils.unLock(getContext());

                }
                if(isClick) {
                    AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 2, appName);
                }
            }

            @Override
            public void onIdle() {
                if (mCreativeButton == null) {
                    return;
                }
                // Idle is the state before any download, and it sets the initial button label for
                // download ads.
                mCreativeButton.setText("开始下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // An installed app leaves the card allowing unlock on its next click, just as a
                // finished download does.
                isUnlock = true;
                if (mCreativeButton != null) {
                    mCreativeButton.setText("点击打开");
                }
                DebugLogUtil.d(TAG, "onInstalled --> ");
                if (isClick) {
                    AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 3,appName);
                }
            }
        });
    }

    /**
     * 绑定 dislike 点击事件, 自定义dislike
     */
    private void bindDislikeCustom(View dislikeView, final TTFeedAd nativeAd, final JJAdManager.InnerADUnifiedListener adEventListener) {
        // Removing the card is done by three parties in order: the unified listener takes out the
        // view and records the close, then the operate listener is told, then pending logs are
        // uploaded.
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "dislike  click");
                // Clearing the button first makes later download callbacks find it null and stop
                // before touching the text.
                if (mCreativeButton != null){
                    mCreativeButton = null;
                }

                // The close statistic is recorded only when a unified listener was given.
                if(adEventListener != null) {
                    adEventListener.removeView(FeedAdView.this);
                    AdStatictisEvent.close(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);
                }

                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onRemoveView();
                }
                // Logs are uploaded right away when the user dismisses the card.
                UploadStatisticsManager.getInstance(getContext()).uploadLogs();

                isDownLoading=false;
                // Releases the views and detaches the card after the listeners have run.
                FeedAdView.this.onDestroy();
            }
        });
    }

    /**
     * Drops click listeners and view references, empties the video frame and the card, and removes
     * the card from its parent. Download and click callbacks that run later must handle the null
     * button.
     */
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        // No code in this file reads this flag.
        isDestory=true;
        if (mCreativeButton != null){
            mCreativeButton.setOnClickListener(null);
            mCreativeButton = null;
        }

        if (iv_listitem_video != null){
            iv_listitem_video.removeAllViews();
            iv_listitem_video = null;
        }

        if (iv_listitem_dislike != null){
            iv_listitem_dislike.setOnClickListener(null);
            iv_listitem_dislike = null;
        }

        if (bigImage != null){
            bigImage = null;
        }

        this.setOnClickListener(null);
        // Removing all children also removes the inflated layout, so this card cannot be shown
        // again after destruction.
        this.removeAllViews();

        // Detaching from a ViewGroup parent lets the host list drop the card even when the caller
        // did not remove it.
        if(getParent() instanceof  ViewGroup){
            ((ViewGroup)(getParent())).removeView(this);
        }

    }

    // 模板 9 为纯图样式
    private boolean isPurePic(int templateId) {
        // Only template id 9 counts as pure picture; every other id, 0 included, shows the
        // description and the button row.
        if (templateId == 9) {
            return true;
        }
        return false;
    }

    /**
     * Clearing the flag before reporting means later onDownloadActive calls in this run are not
     * counted again.
     */
    private void onDownloadStarted(String fileName, String appName) {
        mFirstCallDownloadActive = false;
        AdStatictisEvent.downloadApp(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, 1,appName);
    }

    private boolean mIsBlackTheme = false;
    private int mPlayType = 0;
    /**
     * A value of -1 means no video span is open; onVideoPlay sets it and onVideoStop clears it.
     */
    private long mVideoShownBeginTime = -1;

    /**
     * Called when the card could not be added to the screen; it tears down just as a dismissal
     * does, but without statistics or listener callbacks.
     */
    @Override
    public void destoryViewAddScreenFailed() {
        onDestroy();
    }
    /**
     * Each start or resume restarts the timer, and it also samples the network so the play type
     * reflects the connection at that moment.
     */
    public void onVideoPlay() {
        mVideoShownBeginTime = SystemClock.elapsedRealtime();
        // 1: WiFi 播放，2: 非 WiFi 播放
        mPlayType = NetWorkUtils.isWifi(getContext()) ? 1 : 2;
    }

    /**
     * Reports the time since the latest play or resume. For example, play at 10000 ms elapsed and
     * pause at 13500 ms report 3500 ms with the play type recorded at start.
     */
    public void onVideoStop(Context context, AdConfigData adConfigData, String fromId) {
        // A stop with no open span, such as completion right after a pause, reports nothing.
        if (mVideoShownBeginTime == -1) {
            DebugLogUtil.d("AdStatictis", "VIDEO AD showBeginTime INVALID.");
            return;
        }

        long showEndTime = SystemClock.elapsedRealtime();
        // Elapsed realtime keeps counting during deep sleep and does not move with wall-clock
        // changes, so the difference is a real duration.
        AdStatictisEvent.video(context, adConfigData, fromId, mPlayType, showEndTime - mVideoShownBeginTime);
        // Closes the span so the next stop needs a fresh onVideoPlay.
        mVideoShownBeginTime = -1;
    }

}
