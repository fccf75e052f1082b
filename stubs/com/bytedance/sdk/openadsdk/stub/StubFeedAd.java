// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import static com.smart.stub.MediationStubs.dp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.smart.stub.MediationStubs;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A feed or draw (vertical video) ad. Self-render: the app draws its texts and picture and
 * registers its views; the container reports the exposure when shown, the registered views their
 * clicks. Express (a GroMore slot set up as template): render() builds its plain view, which
 * reports its exposure and clicks to the render listener. The dislike dialog reports the close.
 */
class StubFeedAd extends StubAd implements TTDrawFeedAd {
    private final boolean mDraw;
    private MediationExpressRenderListener mRenderListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private View mExpressView;
    private View mVideoView;

    StubFeedAd(Context context, StubSdk.Slot slot, AdSlot adSlot, int index, boolean draw) {
        super(context, slot, adSlot, index);
        mDraw = draw;
    }

    @Override
    public String getTitle() {
        return title();
    }

    @Override
    public String getDescription() {
        return description();
    }

    @Override
    public String getSource() {
        return "示例广告主";
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public MediationNativeManager getMediationManager() {
        return this;
    }

    @Override
    public int getImageMode() {
        return mDraw ? TTAdConstant.IMAGE_MODE_VIDEO : TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    @Override
    public TTImage getIcon() {
        return new TTImage(100, 100, MediationStubs.PICTURE);
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.singletonList(mDraw ? getVideoCoverImage() : new TTImage(690, 388, MediationStubs.PICTURE));
    }

    @Override
    public TTImage getVideoCoverImage() {
        return mDraw ? new TTImage(720, 1280, MediationStubs.PICTURE) : new TTImage(0, 0, null);
    }

    /** An express ad's rendered view; else the video of a draw ad (a plain panel); a picture ad has none. */
    @Override
    public View getAdView() {
        if (isExpress()) {
            return expressView();
        }
        if (mDraw && mVideoView == null) {
            mVideoView = plainView(mContext, 0, 0, null);
        }
        return mVideoView;
    }

    @Override
    public Bitmap getAdLogo() {
        return MediationStubs.logo();
    }

    /** Only app-download ads carry compliance facts; these open a landing page. */
    @Override
    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public int getAdViewWidth() {
        return dp(mContext, mAdSlot.getExpressViewAcceptedWidth());
    }

    @Override
    public int getAdViewHeight() {
        return dp(mContext, mAdSlot.getExpressViewAcceptedHeight());
    }

    /**
     * The listener is dropped here, so no video events ever reach it, whereas the SDK reports a
     * video ad's playback (load, start, pause, completion, errors) to this listener.
     */
    @Override
    public void setVideoAdListener(VideoAdListener listener) {
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        mRenderListener = listener;
    }

    @Override
    public void render() {
        if (!isExpress()) {
            return;
        }
        final View view = expressView();
        MediationStubs.MAIN.post(() -> {
            if (mRenderListener != null) {
                mRenderListener.onRenderSuccess(view, mAdSlot.getExpressViewAcceptedWidth(),
                        mAdSlot.getExpressViewAcceptedHeight(), true);
            }
        });
    }

    private View expressView() {
        if (mExpressView == null) {
            mExpressView = plainView(mContext, getAdViewWidth(), getAdViewHeight(), v -> {
                if (mDislikeCallback != null) {
                    mDislikeCallback.onSelected(0, "不感兴趣", false);
                }
            });
            mExpressView.setOnClickListener(v -> {
                if (mRenderListener != null) {
                    mRenderListener.onAdClick();
                }
            });
            watchShow(mExpressView, () -> {
                if (mRenderListener != null) {
                    mRenderListener.onAdShow();
                }
            });
        }
        return mExpressView;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        registerViewForInteraction(container, null, clickViews, creativeViews, null, listener);
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> directDownloadViews, AdInteractionListener listener, MediationViewBinder viewBinder) {
        registerViewForInteraction(container, null, clickViews, creativeViews, null, listener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews,
                                           List<View> creativeViews, View dislikeView, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        if (dislikeView != null) {
            dislikeView.setOnClickListener(v -> getDislikeDialog(null).showDislikeDialog());
        }
        watchShow(container, () -> listener.onAdShow(this));
    }

    /** The SDK's dislike dialog of this ad (one per ad): choosing a reason reports the close. */
    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike() {
            public void showDislikeDialog() {
                if (mDislikeCallback != null) {
                    mDislikeCallback.onShow();
                    mDislikeCallback.onSelected(0, "不感兴趣", false);
                }
            }

            public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
                mDislikeCallback = callback;
            }
        };
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void setDrawVideoListener(DrawVideoListener listener) {
    }
}
