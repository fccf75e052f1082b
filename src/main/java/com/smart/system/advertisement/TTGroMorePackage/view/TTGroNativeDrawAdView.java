/*
 * Shows a self-rendered draw ad built from a TTGroDrawNativeData object. The constructor inflates
 * the draw layout and finds the media frame, the big image and the info view. showAdView fills the
 * info view, registers the clickable and creative views with the data object through a view
 * binder, and then shows either the video view or a Glide-loaded image. The interaction callbacks
 * pass exposure, click and close on to the feed view listener. onDestroy detaches the view,
 * destroys the partner ad and flushes pending statistics uploads.
 */
package com.smart.system.advertisement.TTGroMorePackage.view;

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
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;

import java.util.List;

public class TTGroNativeDrawAdView extends AdBaseView<TTDrawFeedAd> {
    private static final String TAG = TTGroNativeDrawAdView.class.getSimpleName();
    private SmartNativeADUnifiedAdInfoView mttGroNativeADUnifiedAdInfoView;
    private FrameLayout mMediaView;
    private ImageView mBigImageView;

    /**
     * Chains to the two-argument constructor, so the layout and child views exist before the
     * request data, from id and "TTGM" net type are set.
     */
    public TTGroNativeDrawAdView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId) {
        this(context, null);
        setAdConfigRequestAdapterData(adConfigRequestAdapterData);
        this.mFromId = fromId;
        setNetType("TTGM");
    }

    @Override
    public void destoryViewAddScreenFailed() {
        // The base cleanup runs first, then the view is emptied and detached; the partner ad is
        // not destroyed here, unlike in onDestroy.
        super.destoryViewAddScreenFailed();
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this); // 需要从父类中移除
        }
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this); // 需要从父类中移除
        }
        // Guarded because showAdView, which sets the partner ad, may never have run.
        if (getPartnerAd() != null) {
            getPartnerAd().destroy();
        }
        // Flushes collected statistics when the ad is torn down.
        UploadStatisticsManager.getInstance(getContext()).uploadLogs();
    }

    /**
     * The view's context must be an Activity, since it is cast for registration; otherwise a
     * ClassCastException is thrown.
     */
    public void showAdView(TTGroDrawNativeData mttGroDrawNativeData, JJAdManager.InnerDrawAdEventListener innerDrawAdEventListener, String sourceAppName) {
        mttGroNativeADUnifiedAdInfoView.setAdInfo(mttGroDrawNativeData);
        List<View> clickableViews = mttGroNativeADUnifiedAdInfoView.getClickableViews();
        // The media frame and big image are added to the info view's clickable list so taps on the
        // creative also count as clicks.
        clickableViews.add(mMediaView);
        clickableViews.add(mBigImageView);
        // The data object's partner ad must be a TTDrawFeedAd, or this cast throws.
        setPartnerAd((TTDrawFeedAd) mttGroDrawNativeData.getPartnerAd());
        //值得注意的是，最好使用 nativeADUnifiedAdInfoView.getClickableViews(); 返回的view来注册
        mttGroDrawNativeData.registerViewForInteraction((Activity) getContext(), this, clickableViews, mttGroNativeADUnifiedAdInfoView.getCreativeViews(), new AdBaseData.AdInteractionListener() {

            @Override
            public void onAdExposure() {
                // Each super call keeps the base listener's handling before the event is passed to
                // the feed listener.
                super.onAdExposure();
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onADExposure();
                }
            }

            @Override
            public void onAdClick() {
                super.onAdClick();
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onAdClick();
                }
            }

            @Override
            public void onAdClosed() {
                // Close has no base handling here; it only asks the feed listener to remove the
                // view.
                if (getFeedViewOperateListener() != null) {
                    getFeedViewOperateListener().onRemoveView();
                }
            }

            @Override
            public void onADStatusChanged() {
                super.onADStatusChanged();
            }
        }, new JJAdNativeBaseViewBinder.Builder(R.layout.smart_ad_native_draw_ad)
                .mediaViewIdId(R.id.gromore_media_view)//媒体内容
                .descriptionTextId(R.id.text_desc)//描述
                .mainImageId(R.id.big_img_src)//大图
                .titleId(R.id.text_title)//标题
                .logoLayoutId(R.id.tt_ad_logo)//tt_ad_logo广告标签
                .callToActionId(R.id.img_logo_download)//tt_ad_logo下载标签
                .iconImageId(R.id.img_brand)//头像
                .build()
        );

        // Video takes priority; the image path runs only with no video and a non-empty URL, and
        // with neither, both views keep their layout visibility.
        if (mttGroDrawNativeData.getVideoView() != null) {
            //如果是视频情况
            mMediaView.removeAllViews();
            mMediaView.setVisibility(VISIBLE);
            mBigImageView.setVisibility(GONE);
            removeFromParent(mttGroDrawNativeData.getVideoView());
            // Full width, natural height, centered vertically in the media frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mMediaView.addView(mttGroDrawNativeData.getVideoView(), params);
        } else if (mttGroDrawNativeData.getVideoView() == null && !TextUtils.isEmpty(mttGroDrawNativeData.getAdImageUrl())) {
            //如果是图片情况
            mMediaView.setVisibility(GONE);
            mBigImageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(mttGroDrawNativeData.getAdImageUrl())
                    .into(new ImageViewTarget<Drawable>(mBigImageView) {
                        @Override
                        protected void setResource(@Nullable Drawable resource) {
                            // A null resource, such as after a cleared load, leaves the image view
                            // unchanged.
                            if (resource != null) {
                                // 获得原图的宽高
                                int intrinsicWidth = resource.getIntrinsicWidth();
                                int intrinsicHeight = resource.getIntrinsicHeight();
                                // Height over width, e.g. a 720x1280 image gives 1280/720 ≈ 1.78;
                                // Drawable reports -1 for a missing size, so a drawable without
                                // intrinsic size yields 1.0.
                                float rate = (float) (intrinsicHeight) / (float) intrinsicWidth;
                                DebugLogUtil.d(TAG, "fillAdData setResource h:%d w:%d ", resource.getIntrinsicHeight(), resource.getIntrinsicWidth());
                                if (rate > 0.9f) {
                                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                } else {
                                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                }
                                view.setImageDrawable(resource);
                            }
                        }
                    });
        }
    }

    public TTGroNativeDrawAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTGroNativeDrawAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TTGroNativeDrawAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        DebugLogUtil.d(TAG, "TTGroNativeDrawAdView: ");
        // Attached to this view, so the findViewById calls below search the inflated children;
        // every constructor path reaches here, so the fields are set before showAdView.
        LayoutInflater.from(context).inflate(R.layout.smart_ad_native_draw_ad, this, true);
        mMediaView = (FrameLayout) findViewById(R.id.gromore_media_view);
        mBigImageView = (ImageView) findViewById(R.id.big_img_src);
        mttGroNativeADUnifiedAdInfoView = (SmartNativeADUnifiedAdInfoView) findViewById(R.id.ad_info_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
