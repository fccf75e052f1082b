/*
 * Hosts one template feed ad response from the ad SDK inside a view. render wires up the SDK
 * listeners, renders the ad, binds it to the hosting Activity and adds the SDK's ad view as a
 * child. Clicks and exposures send stats and notify the feed-view operate listener. An exposure
 * also records the ad source id in BaseAd.exposureAdset and raises the global exposure count
 * reported through the manager's callback. A dislike and a close both remove the view through
 * adUnifiedListener and the operate listener, then share handleAdClose, which reports the close,
 * uploads logs and tears the view down.
 */
package com.smart.system.advertisement.BMOBADPackage.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

/**
 * 用于展示模板信息流广告的view
 */
public class BMobExpressSamrtFeedView extends AdBaseView<ExpressResponse> {
    private static String TAG = "BMobExpressSamrtFeedView";

    /**
     * This is the only constructor that sets the request data and from id, and the click, exposure
     * and close handlers read both.
     */
    public BMobExpressSamrtFeedView(Context context, AdConfigRequestAdapterData mAdConfigRequestAdapterData, String mFromId) {
        this(context, null);
        TAG = "BMobExpressSamrtFeedView_" + this.hashCode();
        this.mAdConfigRequestAdapterData = mAdConfigRequestAdapterData;
        this.mFromId = mFromId;
        this.setNetType("BMOB");
    }

    public BMobExpressSamrtFeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BMobExpressSamrtFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BMobExpressSamrtFeedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void destoryViewAddScreenFailed() { //视图添加失败时的处理
        this.onDestroy();
        if(this.getPartnerAd() != null) {
            View expressView = this.getPartnerAd().getExpressAdView();
            if (expressView != null) {
                AdBaseView.removeFromParent(expressView);
            }
        }
    }

    /**
     * 需要释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLogUtil.d(TAG, "onDestroy");

        // The parent check guards the cast, so this also works on a view that is not attached.
        setOnClickListener(null);
        removeAllViews();
        if(getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Precondition: the view's context must be an Activity, because the cast when binding throws
     * ClassCastException otherwise. The partner ad is stored first so that getPartnerAd works even
     * if the caller later fails to add this view.
     */
    public BMobExpressSamrtFeedView render(ExpressResponse nativeExpressADView, JJAdManager.InnerADUnifiedListener adUnifiedListener) {
        DebugLogUtil.d(TAG, "render start.");
        setPartnerAd(nativeExpressADView);

        //先清除本身其他子控件
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Detaching from any old parent lets the caller add the returned view again without a
        // second parent.
        ViewParent parentView = getParent();
        if (parentView instanceof ViewGroup) {
            ((ViewGroup) parentView).removeView(this);
            DebugLogUtil.d(TAG, "remove old view");
        }

        //设置监听并渲染广告
        renderExpressResponses(nativeExpressADView, adUnifiedListener);

        nativeExpressADView.bindInteractionActivity((Activity) getContext());
        //添加广告视图
        View adView = nativeExpressADView.getExpressAdView();
        if (adView != null) {
            // addView throws IllegalStateException for a child that already has a parent, so the
            // ad view is detached from any previous host first.
            AdBaseView.removeFromParent(adView);
            this.addView(adView);
        }

        DebugLogUtil.d(TAG, "render succeed.");
        return this;
    }

    private void renderExpressResponses(final ExpressResponse nativeExpressADView, final JJAdManager.InnerADUnifiedListener adUnifiedListener) {
        nativeExpressADView.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            /**
             * 广告点击回调
             */
            @Override
            public void onAdClick() {
                DebugLogUtil.d(TAG, "onAdClick ->");
                // The debug toasts appear only when logcat logging is enabled.
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(getContext(), "Bmob.....smartexpress......onAdClick",Toast.LENGTH_LONG).show();
                }
                AdStatictisEvent.click(BMobExpressSamrtFeedView.this.getContext(), mAdConfigRequestAdapterData, mFromId);
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onAdClick();
                }
            }

            /**
             * 广告曝光回调
             */
            @Override
            public void onAdExposed() {   // 广告曝光
                DebugLogUtil.d(TAG, "onADExposed ->");
                if (DebugLogUtil.issLogcatEnable()) {
                    Toast.makeText(getContext(), "Bmob.....smartexpress......onAdShow",Toast.LENGTH_LONG).show();
                }
                DebugLogUtil.d(TAG, "adexposed start -, sourceID:%s, partenerID:%s"
                        , mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, mAdConfigRequestAdapterData.partnerPosId);
                AdStatictisEvent.exposure(getContext(), mAdConfigRequestAdapterData, mFromId, "templateAd");
                // The source id is added to the shared set of exposed sources, which BaseAd keeps
                // statically across ads.
                BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);

                // The count is raised before it is read, so a count of 4 becomes 5 and the
                // callback receives 5.
                JJAdManager.getInstance().autoincreamentTotalExposureCount();
                if (JJAdManager.getInstance().getCallBack() != null) {
                    JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
                }

                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onADExposure();
                }
                DebugLogUtil.d(TAG, "onADExposed ->end");
            }

            /**
             * 渲染失败回调
             */
            @Override
            public void onAdRenderFail(View view, String errorMsg, int errorCode) {
                DebugLogUtil.d(TAG, "onAdRenderFail ->" + errorMsg + errorCode);
            }

            /**
             * 渲染成功回调
             */
            @Override
            public void onAdRenderSuccess(View view, float v, float v1) {   // 模板广告渲染成功
                DebugLogUtil.d(TAG, "onAdRenderSuccess: " + v + ", " + v1);
            }

            @Override
            public void onAdUnionClick() {

            }
        });

        nativeExpressADView.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            /**
             * 选中dislike回调
             */
            @Override
            public void onDislikeItemClick(String s) {
                DebugLogUtil.d(TAG, "onDislikeItemClick: " + s);
                if (adUnifiedListener != null) {
                    // Unlike a close, a dislike does not call destroy() on the SDK response before
                    // the view is removed.
                    adUnifiedListener.removeView(BMobExpressSamrtFeedView.this);
                }
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onRemoveView();
                }
                handleAdClose();
            }

            @Override
            public void onDislikeWindowShow() {
                DebugLogUtil.d(TAG, "onDislikeWindowShow");
            }

            @Override
            public void onDislikeWindowClose() {
                DebugLogUtil.d(TAG, "onDislikeWindowClose");
            }
        });

        nativeExpressADView.setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
            @Override
            public void onAdClose(ExpressResponse expressResponse) {
                // The SDK response is destroyed before the listeners remove the view.
                expressResponse.destroy();
                if (adUnifiedListener != null) {
                    adUnifiedListener.removeView(BMobExpressSamrtFeedView.this);
                }
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onRemoveView();
                }
                handleAdClose();
            }
        });

        // render() comes after all three listeners are set, so that the render callbacks above
        // reach this view.
        nativeExpressADView.render();
    }

    /**
     * 处理广告关闭：上报关闭事件并释放视图
     */
    private void handleAdClose() {
        DebugLogUtil.d(TAG, "handleAdClose ->");
        // The close stat takes the AdConfigData and not the request adapter data. onDestroy comes
        // last, after the stats and the log upload have used getContext().
        AdStatictisEvent.close(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId);
        UploadStatisticsManager.getInstance(getContext()).uploadLogs();
        onDestroy();
    }
}
