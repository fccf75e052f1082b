/*
 * Displays a draw-feed ad inside a view that inflates its own layout. The four-argument
 * constructor inflates the layout and looks up the media frame, the big image and the info view.
 * showAdView then fills the info view, registers the clickable views and passes click, close and
 * exposure events to the feed listener. It stores the partner ad and shows either the ad's video
 * view or an image loaded with Glide. onDestroy and destoryViewAddScreenFailed empty the view and
 * detach it from its parent, and onDestroy also destroys the stored partner ad.
 */
package com.smart.system.advertisement.TTADPackage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.TTGroMorePackage.view.SmartNativeADUnifiedAdInfoView;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

import java.util.List;

/**
 * 头条 带图片广告
 */
public class TTNativeDrawAdView extends AdBaseView<TTDrawFeedAd> {
    private static final String TAG = TTNativeDrawAdView.class.getSimpleName();

    private FrameLayout mMediaView;
    private ImageView mBigImageView;
    private SmartNativeADUnifiedAdInfoView mttGroNativeADUnifiedAdInfoView;

    /**
     * Chains to the two-argument constructor, which inflates the layout, and only then sets the
     * config, the source id and the "TT" network type that AdBaseView holds.
     */
    public TTNativeDrawAdView(Context context, AdConfigRequestAdapterData mAdConfigRequestAdapterData, String mFromId) {
        this(context, null);
        this.mAdConfigRequestAdapterData = mAdConfigRequestAdapterData;
        this.mFromId = mFromId;
        setNetType("TT");
    }

    @Override
    public void destoryViewAddScreenFailed() {
        super.destoryViewAddScreenFailed();
        // Children are cleared before this view leaves its parent, so no ad content is left
        // attached to it.
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onDestroy() {
        // Same teardown as destoryViewAddScreenFailed, plus releasing the SDK ad and flushing
        // stats.
        DebugLogUtil.d(TAG, "onDestroy");

        //将没有在activity上的view去掉
        this.removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The partner ad is set in showAdView, so this guards against destroying when no ad was
        // stored.
        if (getPartnerAd() != null) {
            getPartnerAd().destroy();
        }

        // Pending statistics logs are uploaded on each destroy, whether or not an ad was shown.
        UploadStatisticsManager.getInstance(getContext()).uploadLogs();
    }

    /**
     * Precondition: the view's context must be an Activity, because the context is cast for
     * registration and any other context throws ClassCastException; the constructor must already
     * have found the child views.
     */
    public void showAdView(TTDrawNativeData adData, JJAdManager.InnerDrawAdEventListener innerDrawAdEventListener, AdConfigData adConfigData, String unitId) {

        mttGroNativeADUnifiedAdInfoView.setAdInfo(adData);

        // The media frame and the big image are added to the info view's list of clickable views,
        // so taps on the video or the image also count as ad clicks.
        List<View> clickViews = mttGroNativeADUnifiedAdInfoView.getClickableViews();
        clickViews.add(mMediaView);
        clickViews.add(mBigImageView);

        // Interaction events go to the feed listener only when one is set; a close is reported as
        // onRemoveView. The binder maps the layout's view ids to the ad fields.
        adData.registerViewForInteraction((Activity) getContext(), this, clickViews, mttGroNativeADUnifiedAdInfoView.getCreativeViews(), new AdBaseData.AdInteractionListener() {

            @Override
            public void onAdClick() {
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onRemoveView();
                }
            }

            @Override
            public void onAdExposure() {
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onADExposure();
                }
            }

            @Override
            public void onADStatusChanged() {
                super.onADStatusChanged();
            }
        }, new JJAdNativeBaseViewBinder.Builder(R.layout.smart_ad_native_draw_ad)
                .mediaViewIdId(R.id.gromore_media_view)
                .descriptionTextId(R.id.text_desc)
                .mainImageId(R.id.big_img_src)
                .titleId(R.id.text_title)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.img_logo_download)
                .iconImageId(R.id.img_brand)
                .build());

        //记录下点击对象
        setPartnerAd((TTDrawFeedAd) adData.getPartnerAd());

        //优先渲染video
        if (adData.getVideoView() != null) {
            // The video wins over the image: old media children are cleared and the image is
            // hidden. The video view is detached from any earlier parent, because a View with a
            // parent cannot be added again.
            mMediaView.removeAllViews();
            mMediaView.setVisibility(VISIBLE);
            mBigImageView.setVisibility(GONE);
            removeFromParent(adData.getVideoView());

            FrameLayout.LayoutParams mediaViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mediaViewLayoutParams.gravity = Gravity.CENTER;
            mMediaView.addView(adData.getVideoView(), mediaViewLayoutParams);
        } else if (adData.getVideoView() == null && !TextUtils.isEmpty(adData.getAdImageUrl())) {
            mMediaView.setVisibility(GONE);
            mBigImageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(adData.getAdImageUrl()).into(new ImageViewTarget<Drawable>(mBigImageView) {
                @Override
                protected void setResource(@Nullable Drawable resource) {
                    // A null drawable leaves the image unchanged. CENTER_INSIDE scales the image
                    // down to fit and keeps its aspect ratio.
                    if (resource != null) {
                        float ratio = (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        DebugLogUtil.d(TAG, "fillAdData setResource h:%d w:%d ",
                                resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
                        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        view.setImageDrawable(resource);
                    }
                }
            });
        }


    }

    public TTNativeDrawAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTNativeDrawAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TTNativeDrawAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        DebugLogUtil.d(TAG, "TTGroNativeDrawAdView: ");
        // The layout is attached to this view, so the findViewById calls that follow find its
        // children directly.
        LayoutInflater.from(context).inflate(R.layout.smart_ad_native_draw_ad, this, true);
        mMediaView = (FrameLayout) findViewById(R.id.gromore_media_view);
        mBigImageView = (ImageView) findViewById(R.id.big_img_src);
        mttGroNativeADUnifiedAdInfoView = findViewById(R.id.ad_info_view);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
