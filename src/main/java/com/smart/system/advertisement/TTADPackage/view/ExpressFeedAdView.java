/*
 * Hosts an express (template) feed ad from the ad SDK inside an inflated container view and
 * reports its clicks, exposures, closes and download progress to the statistics module. A caller
 * builds the view with config data and a source id, then calls renderAdView, which binds the
 * dislike callback and, for download ads, the download listener; it then moves the ad's own view
 * into the container and keeps the ad as the partner ad. Choosing a dislike reason detaches the
 * view through the listeners, logs and flushes a close event, and then destroys everything. The
 * isClick and mFirstCallDownloadActive flags are shared between the click and download callbacks,
 * so download events are logged only after a click, and a start event is logged once per active
 * run.
 */
package com.smart.system.advertisement.TTADPackage.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

/***
 * 渲染穿山甲信息流广告
 */
public class ExpressFeedAdView extends AdBaseView<TTNativeExpressAd>{
    private static final String TAG = ExpressFeedAdView.class.getSimpleName();
    /**
     * Child of the inflated layout that holds the SDK's rendered ad view. It is emptied before
     * each new ad view is added.
     */
    private ViewGroup mAdViewContainer;

    /**
     * Set true when the download finishes or the app is installed. It is reset to false by
     * renderAdView and by the active, paused and failed download callbacks.
     */
    boolean isUnlock = false;
    /**
     * Set by onAdClicked. Download statistics are logged only when this is true.
     */
    boolean isClick = false;
    /**
     * Starts true. onDownloadStarted clears it so the start event is logged once. Pause or failure
     * sets it back so a resumed download logs a start again.
     */
    private boolean mFirstCallDownloadActive = true;
    boolean isDestory = false;

    private AdPosition adPosition;

    private Context mContext;

    /**
     * Chains to the inflating constructor first, so the layout and container exist before the
     * config data, source id and network type are stored.
     */
    public ExpressFeedAdView(Context context, AdConfigRequestAdapterData data, String fromId) {
        this(context, null);
        this.mContext = context;
        this.mAdConfigRequestAdapterData = data;
        this.mFromId = fromId;
        setNetType("TT");
    }

    public ExpressFeedAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every constructor ends here. The layout is inflated with attachToRoot true, so its root
     * becomes this view's child and the container can be looked up at once.
     */
    public ExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context).inflate(R.layout.tt_express_native_ad_view, this, true);
        mAdViewContainer = findViewById(R.id.iv_listitem_express);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Teardown for when the view could not be put on screen. Unlike onDestroy, it calls the
     * superclass and leaves the partner ad undestroyed.
     */
    @Override
    public void destoryViewAddScreenFailed() {
        super.destoryViewAddScreenFailed();
        DebugLogUtil.d(TAG,"destoryViewAddScreenFailed");

        isDestory = true;

        setOnClickListener(null);
        removeAllViews();

        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG,"onDestroy");
        // Releases the SDK ad and clears the reference so a second call does not destroy it again.
        // The view then drops its click listener and children and detaches itself from any parent.
        isDestory = true;
        if (getPartnerAd() != null) {
            getPartnerAd().destroy();
            setPartnerAd(null);
        }

        setOnClickListener(null);
        removeAllViews();

        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Always uses the SDK's default dislike dialog (customStyle false). Only ads with interaction
     * type 4 get a download listener.
     */
    private void bindData(TTNativeExpressAd ad, JJAdManager.InnerADUnifiedListener innerADUnifiedListener) {
        bindDislike(ad, false, innerADUnifiedListener);
        // 4: 下载类广告
        if (ad.getInteractionType() == 4) {
            bindDownloadListener(this, ad);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        DebugLogUtil.d(TAG,"onLayout.....");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The cap applies only after renderAdView has set adPosition, when that position has no
        // fixed height and the config gives a positive height-to-width ratio. For example, width
        // 1080 with ratio 0.8 gives a cap of 864. A measured height of 600 is kept and the ad is
        // not flagged. A measured height of 1000 is clipped to 864 and the ad is flagged as an
        // exception.
        if (adPosition!=null && adPosition.getHeight()<= 0 && mAdConfigRequestAdapterData.adConfig.getAdConfigData().getInfostream_max_hightwidth_ratio()>0){
            //流内广告单独处理，防止占位过高
            int  mLayoutHeight =(int)(getMeasuredWidth()*mAdConfigRequestAdapterData.adConfig.getAdConfigData().getInfostream_max_hightwidth_ratio());
            DebugLogUtil.d(TAG,"onMeasure.....");

            if (getMeasuredHeight() <= mLayoutHeight) {
                mLayoutHeight = getMeasuredHeight();
            }

            if (getMeasuredHeight() > mLayoutHeight) {
                setExceptionAd(true);
            } else {
                setExceptionAd(false);
            }
            DebugLogUtil.d(TAG,"onMeasure.....this.height"+getHeight());
            setMeasuredDimension(getMeasuredWidth(), mLayoutHeight);
        }
        DebugLogUtil.d(TAG,"onMeasure.....heightSpecSize="+heightSpecSize+"widthSpecSize="+widthSpecSize);
        DebugLogUtil.d(TAG,"onMeasure.... "+getMeasuredHeight());
    }

    /**
     * 设置广告的交互监听并渲染
     *
     * @param ad 穿山甲广告实例
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        DebugLogUtil.d(TAG,"bindAdListener -->");
        // The listener is registered before render() so the show and click callbacks for this
        // render are received. onAdShow logs an exposure and records the ad source id in the
        // shared exposureAdset.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                DebugLogUtil.d(TAG,"onAdClicked -->");
                isClick = true;

                AdStatictisEvent.click(mContext,mAdConfigRequestAdapterData,mFromId);
            }

            @Override
            public void onAdShow(View view, int type) {
                DebugLogUtil.d(TAG,"onAdShow -->");
                DebugLogUtil.d(TAG
                        , " feed show start -, sourceID:%s, partenerID:%s"
                        , mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId
                        , mAdConfigRequestAdapterData.partnerPosId);

                // 打点，展示
                AdStatictisEvent.exposure(mContext,mAdConfigRequestAdapterData,mFromId, "templateAd");
                BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                DebugLogUtil.d(TAG, "onRenderFail --> code=" + code +", msg= " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                DebugLogUtil.d(TAG,"onRenderSuccess -->");
            }
        });
        // 渲染
        ad.render();
    }

    /**
     * Resets the unlock flag and stores the position that onMeasure reads. It binds the listeners
     * before attaching the SDK view. The ad is stored as the partner ad last so that onDestroy can
     * later destroy it. Returns this view for chaining.
     */
    public ExpressFeedAdView renderAdView(TTNativeExpressAd ad, JJAdManager.InnerADUnifiedListener listener,AdPosition adPosition) {
        isUnlock = false;

        this.adPosition = adPosition;
        bindData(ad, listener);

        if (mAdViewContainer!=null){
            final View adView = ad.getExpressAdView();
            if (adView!=null) {
                DebugLogUtil.d(TAG,"adView != null");
                // A View can have only one parent, and addView throws if the ad view is still
                // attached elsewhere (for example after a re-render). So it is detached first.
                removeFromParent(adView);

                mAdViewContainer.removeAllViews();
                mAdViewContainer.addView(adView);
            }else{
                DebugLogUtil.d(TAG,"adView == null");
            }
        }
        setPartnerAd(ad);
        return this;
    }

    /**
     * Null-safe helper that detaches a view from its ViewGroup parent. It does nothing when there
     * is no parent or the parent is not a ViewGroup.
     */
    public static void removeFromParent(final View child) {
        if (child != null) {
            ViewParent viewParent = child.getParent();
            if (viewParent != null && viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(child);
            }
        }
    }

    /**
     * 绑定广告的不感兴趣（Dislike）回调
     *
     * @param ad                穿山甲广告实例
     * @param customStyle       是否使用自定义样式的Dislike弹窗，false时使用默认Dislike弹窗
     * @param innerADUnifiedListener
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle, JJAdManager.InnerADUnifiedListener innerADUnifiedListener) {
        DebugLogUtil.d(TAG,"bindAdListener --> customStyle="+customStyle);
        // The custom path returns early, without any dialog, when the ad supplies no filter words.
        if (customStyle) {
            //使用自定义样式
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(getContext(), dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    DebugLogUtil.d(TAG,"onItemClick -> "+filterWord.getName());
                    if (innerADUnifiedListener != null) {
                        innerADUnifiedListener.removeView(ExpressFeedAdView.this);
                    }

                    if (getFeedViewOperateListener()!=null){
                        getFeedViewOperateListener().onRemoveView();
                    }
                    handleAdClose();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }

        // The default dialog requires an Activity. getContext() must be one here, or the cast
        // throws ClassCastException.
        ad.setDislikeCallback((Activity) getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                DebugLogUtil.d(TAG,"onSelected -> ");
                if (innerADUnifiedListener != null) {
                    innerADUnifiedListener.removeView(ExpressFeedAdView.this);
                }

                if (getFeedViewOperateListener()!=null){
                    getFeedViewOperateListener().onRemoveView();
                }
                handleAdClose();

                if(enforce){
                    //穿山甲sdk强制将view关闭了
                    DebugLogUtil.d(TAG, "模版Banner 穿山甲sdk强制将view关闭了");
                }
            }

            @Override
            public void onCancel() {
                DebugLogUtil.d(TAG,"点击取消");
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * 处理反馈广告的关闭
     */
    private void handleAdClose() {
        DebugLogUtil.d(TAG,"handleAdClose ->");

        // 打点
        AdStatictisEvent.close(getContext(),mAdConfigRequestAdapterData.adConfig.getAdConfigData(),mFromId);

        // 确保打点都发送了
        UploadStatisticsManager.getInstance(getContext()).uploadLogs();
        onDestroy();
    }

    /**
     * 绑定下载类型广告的事件监听器
     *
     * @param ad 穿山甲广告实例
     */
    private void bindDownloadListener(ExpressFeedAdView view, TTNativeExpressAd ad) {
        DebugLogUtil.d(TAG,"bindDownloadListener -->");
        ad.setDownloadListener(new TTAppDownloadListener() {
            // Set on the first active callback but not read anywhere in this listener.
            private boolean mHasShowDownloadActive = false;

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                isUnlock = false;
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
                DebugLogUtil.d(TAG,"bindDownloadListener --> onDownloadActive");
                // Logs the start event (code 1) only for a user-clicked ad and only on the first
                // active callback since the last reset.
                if (isClick && mFirstCallDownloadActive) {
                    ExpressFeedAdView.this.onDownloadStarted(appName);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                isUnlock = false;
                DebugLogUtil.d(TAG,"bindDownloadListener --> onDownloadPaused");

                // Re-arms the start event so that resuming after a pause logs a new start.
                mFirstCallDownloadActive = true;
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                isUnlock = false;
                DebugLogUtil.d(TAG,"bindDownloadListener --> onDownloadFailed");

                mFirstCallDownloadActive = true;
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                isUnlock = true;
                DebugLogUtil.d(TAG,"bindDownloadListener --> onDownloadFinished");
                // Code 2 marks a finished download. Like install (code 3), it is logged only when
                // the ad was clicked.
                if (isClick) {
                    // 打点, 下载成功
                    AdStatictisEvent.downloadApp(getContext(),mAdConfigRequestAdapterData.adConfig.getAdConfigData(),mFromId,
                            2,appName);
                }
            }

            @Override
            public void onIdle() {
                if (!isValid()) {
                    return;
                }
                DebugLogUtil.d(TAG,"bindDownloadListener --> onIdle");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (!isValid()) {
                    return;
                }
                isUnlock = true;
                DebugLogUtil.d(TAG,"bindDownloadListener --> onInstalled");
                if (isClick) {
                    // 打点，安装成功
                    AdStatictisEvent.downloadApp(getContext(),mAdConfigRequestAdapterData.adConfig.getAdConfigData(),mFromId,
                            3,appName);
                }
            }

            private boolean isValid() {

                return true;
            }
        });
    }

    /**
     * Clears the first-call flag before logging, so further progress callbacks in the same run do
     * not log duplicate start events.
     */
    private void onDownloadStarted(String appName) {
        mFirstCallDownloadActive = false;
        // 打点，下载开始
        AdStatictisEvent.downloadApp(getContext(),mAdConfigRequestAdapterData.adConfig.getAdConfigData(),mFromId,
                1,appName);
    }

    /**
     * 测量未展示view的大小
     *
     * @param view
     * @return
     */
    public double[] unDisplayViewSize(View view) {
        // Measures with UNSPECIFIED in both directions, so the view reports its natural size with
        // no limit from a parent. The result is {width, height} in pixels as doubles. The call
        // replaces the view's measured size until its next layout pass.
        double[] size = new double[2];
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);

        size[0] = view.getMeasuredWidth();
        size[1] = view.getMeasuredHeight();
        DebugLogUtil.d(TAG,"unDisplayViewSize..height"+size[1]+"width="+size[0]);
        return size;
    }

    private boolean isAdModeMatch(int mode) {
        // True only for the seven listed mode values. Any other value, including 0 and negative
        // numbers, gives false.
        return mode == 2 || mode == 3 || mode == 4 || mode == 5 || mode == 15 || mode == 16 || mode == 166;
    }
}
