/*
 * Wraps a TopOn native ad in a feed view. renderAdView destroys any previous ad, binds close,
 * impression, click and video callbacks to the new NativeAd, renders it into the inflated
 * ATNativeAdView container, and then keeps it as the partner ad. Impressions and clicks are
 * reported to statistics and to the feed operate listener, when one is set. The close button
 * records a close, uploads logs and tears the view down through onDestroy. onMeasure can cap the
 * view's height by a configured height-to-width ratio when the ad position has no fixed height.
 * The adapter-data constructor supplies the config that the callbacks, handleAdClose and onMeasure
 * read.
 */
package com.smart.system.advertisement.TopOnADPackage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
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
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

public class ExpressFeedAdView extends AdBaseView<NativeAd> {

    private static final String TAG = ExpressFeedAdView.class.getSimpleName();

    private Context mContext;

    boolean isUnlock = false;
    boolean isClick = false;
    /**
     * Set to true by both onDestroy and destoryViewAddScreenFailed.
     */
    boolean isDestory = false;
    /**
     * Position passed to renderAdView; onMeasure only applies the ratio cap when this is set and
     * its height is zero or less.
     */
    private AdPosition adPosition;

    private boolean mFirstCallDownloadActive = true;

    //信息流广告容器
    private ATNativeAdView mAdViewContainer;

    /**
     * Installs the close listener and the event listener before rendering, so both are attached by
     * the time the container is rendered and prepared. The adapter data is final because the
     * anonymous listeners read it when the ad later fires its callbacks.
     */
    private void bindData(NativeAd nativeAd, final AdConfigRequestAdapterData adConfigRequestAdapterData) {
        bindDislike(nativeAd, false, adConfigRequestAdapterData.adConfig.getAdUnifiedListener());

        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeView, ATAdInfo atAdInfo) {
                DebugLogUtil.d(TAG, "onAdShow -->");
                DebugLogUtil.d(TAG, "express feed show start -, sourceID:%s, partenerID:%s"
                        , adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, adConfigRequestAdapterData.partnerPosId);
                if (DebugLogUtil.issLogcatEnable()){
                    Toast.makeText(mContext, "Topon.....express......onAdShow", Toast.LENGTH_LONG).show();
                }
                // Copies cache and show metadata from the config onto this view before the
                // exposure event, which is handed this view.
                setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
                setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
                setShowReason(adConfigRequestAdapterData.adConfig.showReason);
                setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);
                setAd_exp_time(System.currentTimeMillis());
                isUploadService = true;

                AdStatictisEvent.exposure(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), 1, "templateAd", ExpressFeedAdView.this);

                // Marks the ad source as exposed and increments the global exposure counter; the
                // app-level callback, if one is registered, receives the new total.
                BaseAd.exposureAdset.add(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if(JJAdManager.getInstance().getCallBack() != null){
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }
                if (getFeedViewOperateListener() != null){
                    getFeedViewOperateListener().onADExposure();
                }

                // The eCPM from the impression callback is preferred and the ad's own info is the
                // fallback; neither is stored unless it is positive. Values are multiplied by 100,
                // so an eCPM of 2.5 is stored as 250 both as the shown eCPM and in the cache
                // update.
                if (atAdInfo != null && atAdInfo.getEcpm(ATAdConst.CURRENCY.RMB) > 0) {
                    TopOnAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, atAdInfo.getEcpm(ATAdConst.CURRENCY.RMB) * 100);
                    AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, atAdInfo.getEcpm(ATAdConst.CURRENCY.RMB) * 100);
                } else if (nativeAd.getAdInfo() != null && nativeAd.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) > 0) {
                    TopOnAdManager.getInstance().putShowAdEcpm(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, nativeAd.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) * 100);
                    AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(adConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, nativeAd.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) * 100);
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeView, ATAdInfo atAdInfo) {
                DebugLogUtil.d(TAG, "onAdClicked -->");
                if (DebugLogUtil.issLogcatEnable()){
                    Toast.makeText(mContext, "Topon.....express......onAdClicked", Toast.LENGTH_LONG).show();
                }
                ExpressFeedAdView.this.setAd_click_time(System.currentTimeMillis());

                AdStatictisEvent.click(mContext, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), null, ExpressFeedAdView.this);
                if (getFeedViewOperateListener() != null){
                    getFeedViewOperateListener().onAdClick();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeADView) {
                DebugLogUtil.i(TAG, "native ad onAdVideoStart--------");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeADView) {
                DebugLogUtil.i(TAG, "native ad onAdVideoEnd--------");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeADView, int i) {
                DebugLogUtil.i(TAG, "native ad onAdVideoProgress--------:" + i);
            }
        });

        // Renders into the container and then prepares it; any exception is printed and swallowed,
        // so a failed render leaves the view without an ad and the caller is not told.
        try {
            Log.i(TAG, "native ad start to render ad------------- ");
            nativeAd.renderAdContainer(mAdViewContainer, null);
            nativeAd.prepare(mAdViewContainer, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindDislike(NativeAd ad, final boolean customStyle, final JJAdManager.InnerADUnifiedListener listener) {
        DebugLogUtil.d(TAG, "bindAdListener --> customStyle=" + customStyle);
        // On close, the outer listener removes this view first, then the feed listener is told,
        // and only then is the close recorded and the view destroyed.
        ad.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, final ATAdInfo atAdInfo) {
                DebugLogUtil.d(TAG, "AdCloseButtonClick..onItemClick -> ");
                if (listener != null) {
                    listener.removeView(ExpressFeedAdView.this);
                }

                if (getFeedViewOperateListener() != null){
                    getFeedViewOperateListener().onRemoveView();
                }

                handleAdClose();

            }
        });
    }


    /**
     * 处理广告关闭回调
     */
    private void handleAdClose() {
        DebugLogUtil.d(TAG, "handleAdClose ->");
        // Reads mAdConfigRequestAdapterData, so it depends on the adapter-data constructor having
        // run. The close is recorded and logs are uploaded before onDestroy detaches the view.
        AdStatictisEvent.close(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);
        UploadStatisticsManager.getInstance(getContext()).uploadLogs();
        onDestroy();
    }


    /**
     * A null view, or one whose parent is not a ViewGroup, is left as it is.
     */
    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Unlike onDestroy, this drops the partner ad reference without calling destory on it, then
     * clears children and detaches this view from its parent.
     */
    @Override
    public void destoryViewAddScreenFailed() {
        super.destoryViewAddScreenFailed();
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;
        setPartnerAd(null);
        setOnClickListener(null);
        removeAllViews();

        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        isDestory = true;
        // The partner ad is destroyed and cleared, so a second call skips this step.
        if (getPartnerAd() != null) {
            getPartnerAd().destory();
            setPartnerAd(null);
        }
        setOnClickListener(null);
        removeAllViews();


        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The cap applies only when a position is set with height zero or below and the configured
        // ratio is positive. Example: a measured width of 1080 and a ratio of 1.5 give maxHeight
        // 1620, since the cast truncates; a measured height of 1800 becomes 1620 and the ad is
        // flagged as an exception, while 1500 is kept and the flag is cleared.
        if (adPosition != null && adPosition.getHeight() <=0 && mAdConfigRequestAdapterData.adConfig.getAdConfigData().getInfostream_max_hightwidth_ratio() > 0) {
            //如果开启最大宽高比的限制检查
            int maxHeight = (int) (getMeasuredWidth() * mAdConfigRequestAdapterData.adConfig.getAdConfigData().getInfostream_max_hightwidth_ratio());
            if (getMeasuredHeight() <= maxHeight) { //比例范围内
                heightSize = getMeasuredHeight();
            } else {
                heightSize = maxHeight;
            }

            // 设置自身宽高
            if (getMeasuredHeight() > maxHeight) {  //比例范围之外，标记为异常广告
                setExceptionAd(true);
            } else { //正常数据
                setExceptionAd(false);
            }

            // Width stays as measured by super.onMeasure; only the height can change.
            setMeasuredDimension(getMeasuredWidth(), heightSize);
        }
    }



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
     * Chains to the attribute constructor, which inflates the layout, then stores the context,
     * config and source id used by the callbacks and by close handling.
     */
    public ExpressFeedAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId) {
        this(context, null);
        mContext = context;
        mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        mFromId = fromId;
        setNetType("TopOn");
    }

    /**
     * Destroys the previously held partner ad, binds and renders the new one, and only then
     * records it as the partner ad, so onPause, onResume and onDestroy act on the new ad. Returns
     * this for chaining.
     */
    public ExpressFeedAdView renderAdView(NativeAd ad, AdPosition position) {
            isUnlock = false;
        this.adPosition = position;
            if (getPartnerAd() != null) {
                getPartnerAd().destory();
            }
            bindData(ad, mAdConfigRequestAdapterData);
            setPartnerAd(ad);

        return this;
    }

    public ExpressFeedAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ExpressFeedAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflates the layout into this view and finds the ATNativeAdView that bindData renders
        // into.
        View rootView = LayoutInflater.from(context).inflate(R.layout.topon_express_ad_view, this, true);

        mAdViewContainer = rootView.findViewById(R.id.ad_express_container);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
