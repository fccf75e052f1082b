// Part of the stand-in for the ByteDance ad SDK (closed, not served); see StubSdk.
package com.bytedance.sdk.openadsdk.stub;

import static com.smart.stub.MediationStubs.dp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.smart.stub.MediationStubs;

import java.util.Arrays;

/**
 * A template ad (feed, draw or banner): render() builds its plain view and reports it rendered;
 * the view reports its exposure when shown and its click when tapped; its close mark shows the
 * host's dislike dialog, or reports the close through the dislike callback.
 */
class StubExpressAd extends StubAd implements TTNativeExpressAd {
    private final boolean mVideo;
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private TTDislikeDialogAbstract mDislikeDialog;
    private View mView;

    StubExpressAd(Context context, StubSdk.Slot slot, AdSlot adSlot, int index, boolean video) {
        super(context, slot, adSlot, index);
        mVideo = video;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public void render() {
        final View view = getExpressAdView();
        // Rendering here always succeeds; the real SDK renders the template asynchronously and can
        // report a render failure instead.
        MediationStubs.MAIN.post(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(view, mAdSlot.getExpressViewAcceptedWidth(), mAdSlot.getExpressViewAcceptedHeight());
            }
        });
    }

    @Override
    public View getExpressAdView() {
        if (mView == null) {
            Context context = mContext;
            mView = plainView(context, dp(context, mAdSlot.getExpressViewAcceptedWidth()),
                    dp(context, mAdSlot.getExpressViewAcceptedHeight()), v -> close());
            mView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onAdClicked(v, getInteractionType());
                }
            });
            watchShow(mView, () -> {
                if (mListener != null) {
                    mListener.onAdShow(mView, getInteractionType());
                }
            });
        }
        return mView;
    }

    private void close() {
        if (mDislikeDialog != null) {
            mDislikeDialog.show();
        } else if (mDislikeCallback != null) {
            // With only a callback set, closing picks the first dislike reason straight away; the
            // real SDK first shows its own dislike dialog so the user can choose one.
            mDislikeCallback.onSelected(0, getDislikeInfo().getFilterWords().get(0).getName(), false);
        }
    }

    @Override
    public int getImageMode() {
        return mVideo ? TTAdConstant.IMAGE_MODE_VIDEO : TTAdConstant.IMAGE_MODE_LARGE_IMG;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_LANDING_PAGE;
    }

    @Override
    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("看过了")));
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        mDislikeDialog = dialog;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void setSlideIntervalTime(int intervalMs) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }
}
