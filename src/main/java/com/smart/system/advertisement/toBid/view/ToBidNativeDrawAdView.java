/*
 * Shows one ad delivered through the ToBid SDK as a full-size draw-style native view. Each
 * constructor chains to the four-argument one, which inflates the smart_ad_native_draw_ad layout
 * once and caches its media frame, large image and info view, so those views exist before
 * showAdView runs. showAdView fills the info view, attaches either the ad's own container or a
 * third-party container, picks video or image, and registers clicks and exposure with the ad data.
 * The partner ad stored there is destroyed in onDestroy, which also detaches this view and uploads
 * statistics logs. showAdView casts getContext() to Activity, so the view must be built with an
 * Activity context.
 */
package com.smart.system.advertisement.toBid.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.TTGroMorePackage.view.SmartNativeADUnifiedAdInfoView;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;

public class ToBidNativeDrawAdView extends AdBaseView<WMNativeAdData> {
    private static final String TAG = ToBidNativeDrawAdView.class.getSimpleName();
    private FrameLayout mMediaView;
    private ImageView mBigImageView;
    private SmartNativeADUnifiedAdInfoView mttGroNativeADUnifiedAdInfoView;

    private View adContainer;

    /**
     * Runs the full constructor chain first, so the layout is inflated before the request config,
     * source id and net type "Tobid" are stored on the base view.
     */
    public ToBidNativeDrawAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String mFromId) {
        this(context, null);
        this.mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        this.mFromId = mFromId;
        setNetType("Tobid");
    }

    @Override
    public void destoryViewAddScreenFailed() {
        super.destoryViewAddScreenFailed();
        this.removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        this.removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A partner ad exists only after showAdView has stored one, so this guard covers a view
        // that was never shown.
        if (this.getPartnerAd() != null) {
            this.getPartnerAd().destroy();
        }
        UploadStatisticsManager.getInstance(getContext()).uploadLogs();
    }


    public void showAdView(ToBidDrawNativeData smartDrawNativeData) {
        mttGroNativeADUnifiedAdInfoView.setAdInfo(smartDrawNativeData);
        // The info view's clickable views are extended with the media frame and the large image,
        // so taps on either video or picture count as ad clicks.
        List<View> clickViews = mttGroNativeADUnifiedAdInfoView.getClickableViews();
        clickViews.add(mMediaView);
        clickViews.add(mBigImageView);

        // Stored so that onDestroy can later destroy the partner ad.
        setPartnerAd((WMNativeAdData) smartDrawNativeData.getPartnerAd());
        // With a third-party container, that container fills this view instead of adContainer, but
        // adContainer is still the view passed to registerViewForInteraction.
        if (smartDrawNativeData.isNeedThirdAdContainer()) {
            View thirdParteAdContainer = smartDrawNativeData.getThirdParteAdContainer((Activity) getContext());
            addView(thirdParteAdContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            // A view can have only one parent and addView throws if it already has one, so
            // adContainer is detached first; this lets showAdView run again on the same view.
            if (adContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
            addView(adContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Video wins over image. When there is no video and the image URL is empty, neither branch
        // runs and both views keep their earlier visibility.
        if (smartDrawNativeData.getVideoView() != null) {
            DebugLogUtil.d(TAG, "fillAdData video");
            // Clears any video left from an earlier call before the new one is added at full size.
            mMediaView.removeAllViews();
            mMediaView.setVisibility(View.VISIBLE);
            mBigImageView.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mMediaView.addView(smartDrawNativeData.getVideoView(), layoutParams);
        } else if (smartDrawNativeData.getVideoView() == null && !TextUtils.isEmpty(smartDrawNativeData.getAdImageUrl())) {
            DebugLogUtil.d(TAG, "fillAdData Img");
            mMediaView.setVisibility(View.GONE);
            mBigImageView.setVisibility(View.VISIBLE);
            // A custom target shows the loaded drawable with CENTER_INSIDE, so the whole picture
            // fits the view without cropping; a null resource leaves the image view unchanged.
            Glide.with(getContext()).load(smartDrawNativeData.getAdImageUrl()).into(new ImageViewTarget<Drawable>(mBigImageView) {
                @Override
                protected void setResource(@Nullable Drawable resource) {
                    DebugLogUtil.d(TAG, "fillAdData setResource  ");
                    if (resource != null) {
                        float rate = ((float) resource.getIntrinsicHeight()) / resource.getIntrinsicWidth();
                        DebugLogUtil.d(TAG, "fillAdData setResource h:%d w:%d ", resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
                        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        view.setImageDrawable(resource);
                    }
                }
            });
        }
        // Binds the container, click views, creative views, listener and a binder that maps layout
        // ids to the title, description, image, media, logo, call-to-action and icon views.
        smartDrawNativeData.registerViewForInteraction((Activity) getContext(), adContainer, clickViews, mttGroNativeADUnifiedAdInfoView.getCreativeViews(), new AdBaseData.AdInteractionListener() {
            @Override
            public void onAdClick() {
                // After the base handling, forwards the click to the feed listener when one is
                // set.
                super.onAdClick();
                if (getFeedViewOperateListener() != null)
                    getFeedViewOperateListener().onAdClick();
            }

            @Override
            public void onAdClosed() {
                // A close has no base call here; it only asks the feed listener, when set, to
                // remove the view.
                if (getFeedViewOperateListener() != null)
                    getFeedViewOperateListener().onRemoveView();
            }

            @Override
            public void onAdExposure() {
                // Logs the ad source id and partner position id from the stored config, then
                // passes the exposure to the feed listener.
                super.onAdExposure();
                DebugLogUtil.d(TAG, "native draw feed successs start -, sourceID:%s, partenerID:%s", mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, mAdConfigRequestAdapterData.partnerPosId);
                if (getFeedViewOperateListener() != null)
                    getFeedViewOperateListener().onADExposure();
            }

            @Override
            public void onADStatusChanged() {
                super.onADStatusChanged();
            }

        }, new JJAdNativeBaseViewBinder.Builder(R.layout.smart_ad_native_draw_ad).mediaViewIdId(R.id.gromore_media_view).descriptionTextId(R.id.text_desc).mainImageId(R.id.big_img_src).titleId(R.id.text_title).logoLayoutId(R.id.tt_ad_logo).callToActionId(R.id.img_logo_download).iconImageId(R.id.img_brand).build());
    }

    public ToBidNativeDrawAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToBidNativeDrawAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @SuppressLint("NewApi")
    public ToBidNativeDrawAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        DebugLogUtil.d(TAG, "TTGroNativeDrawAdView: ");
        // Inflated with no root and not attached, so it gets its size only when showAdView adds it
        // with MATCH_PARENT in both directions.
        adContainer = LayoutInflater.from(context).inflate(R.layout.smart_ad_native_draw_ad, null, false);
        mMediaView = adContainer.findViewById(R.id.gromore_media_view);
        mBigImageView = adContainer.findViewById(R.id.big_img_src);
        mttGroNativeADUnifiedAdInfoView = adContainer.findViewById(R.id.ad_info_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
