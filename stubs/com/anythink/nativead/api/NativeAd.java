// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.smart.stub.MediationStubs;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A native ad built from the request: a template ad (express placement) renders its own panel
 * into the container; a self-render ad hands out its material and wraps the host's layout. A
 * request taller than wide gets a video (a plain panel), any other a picture. The container on
 * screen reports the exposure, a tap on the panel or a registered view the click, its close mark
 * or the registered close view the close.
 */
public class NativeAd {
    private final Context mContext;
    private final String mSlot;
    private final boolean mExpress;
    private final boolean mVideo;
    private final ATAdInfo mAdInfo;
    private ATNativeEventListener mEventListener;
    private ATNativeDislikeListener mDislikeListener;
    private boolean mDestroyed;
    private boolean mImpressed;

    NativeAd(Context context, JSONObject placement, Map<String, Object> localExtra) {
        mContext = context;
        mSlot = placement.optString("id");
        mExpress = placement.optBoolean("express");
        mVideo = MediationStubs.intOf(localExtra, "key_height", 0) > MediationStubs.intOf(localExtra, "key_width", 0);
        mAdInfo = new ATAdInfo(placement);
    }

    public ATAdInfo getAdInfo() {
        return mAdInfo;
    }

    public boolean isNativeExpress() {
        return mExpress;
    }

    public int getDownloadStatus() {
        return 0;
    }

    public int getDownloadProgress() {
        return 0;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        mDislikeListener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    /** Template: the ad's panel fills the container. Self-render: the host's view moves into it. */
    public void renderAdContainer(final ATNativeAdView container, View selfRenderView) {
        if (mExpress) {
            container.removeAllViews();
            View panel = MediationStubs.plainView(mContext, mSlot, 0, 0, v -> close(container));
            panel.setOnClickListener(v -> click(container));
            container.addView(panel);
        } else if (selfRenderView != null && selfRenderView.getParent() != container) {
            if (selfRenderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
            }
            container.addView(selfRenderView);
        }
    }

    /** Binds the host's click and close views (self-render) and watches for the exposure. */
    public void prepare(final ATNativeAdView container, ATNativePrepareInfo info) {
        if (info != null) {
            for (View view : info.mClickViews) {
                if (view != null) {
                    view.setOnClickListener(v -> click(container));
                }
            }
            if (info.mCloseView != null) {
                info.mCloseView.setOnClickListener(v -> close(container));
            }
        }
        MediationStubs.watchShow(container, () -> {
            if (!mDestroyed && !mImpressed && mEventListener != null) {
                mImpressed = true;
                mEventListener.onAdImpressed(container, mAdInfo);
            }
        });
    }

    private void click(ATNativeAdView container) {
        if (!mDestroyed && mEventListener != null) {
            mEventListener.onAdClicked(container, mAdInfo);
        }
    }

    private void close(ATNativeAdView container) {
        if (!mDestroyed && mDislikeListener != null) {
            mDislikeListener.onAdCloseButtonClick(container, mAdInfo);
        }
    }

    public IATThirdPartyMaterial getAdMaterial() {
        return mMaterial;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destory() {
        mDestroyed = true;
        mEventListener = null;
        mDislikeListener = null;
    }

    private final IATThirdPartyMaterial mMaterial = new IATThirdPartyMaterial() {
        private View mMediaView;

        public String getTitle() {
            return MediationStubs.title(mSlot);
        }

        public String getDescriptionText() {
            return MediationStubs.description(mSlot);
        }

        public String getIconImageUrl() {
            return MediationStubs.PICTURE;
        }

        public String getCallToActionText() {
            return "查看详情";
        }

        public String getAdvertiserName() {
            return "示例广告主";
        }

        public String getAdFrom() {
            return "TopOn";
        }

        public String getAdChoiceIconUrl() {
            return null;
        }

        public String getMainImageUrl() {
            return MediationStubs.PICTURE;
        }

        public String getAdType() {
            return mVideo ? "1" : "2";
        }

        public Bitmap getAdLogo() {
            return MediationStubs.logo();
        }

        public View getAdLogoView() {
            return null;
        }

        public View getAdIconView() {
            return null;
        }

        /** The video of a video ad (a plain panel); a picture ad has none. */
        public View getAdMediaView(Object... args) {
            if (mVideo && mMediaView == null) {
                mMediaView = MediationStubs.plainView(mContext, mSlot, 0, 0, null);
            }
            return mVideo ? mMediaView : null;
        }

        public List<String> getImageUrlList() {
            return Collections.singletonList(MediationStubs.PICTURE);
        }

        public int getMainImageHeight() {
            return mVideo ? 1280 : 388;
        }

        public int getMainImageWidth() {
            return mVideo ? 720 : 690;
        }

        public int getVideoWidth() {
            return mVideo ? 720 : 0;
        }

        public int getVideoHeight() {
            return mVideo ? 1280 : 0;
        }

        public ATAdAppInfo getAdAppInfo() {
            return null;
        }

        public int getNativeAdInteractionType() {
            return 0;
        }
    };
}
