// Stand-in for Baidu's closed ad SDK (not served): a template ad, built from the request's slot.
// render() draws it; its view reports the exposure when it reaches the screen, a tap a click, and
// its close button the close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.smart.stub.StandInAds;

public class ExpressResponse {
    private final Context mContext;
    private final String mSlot;
    private Activity mActivity;
    private View mView;
    private ExpressInteractionListener mInteractionListener;
    private ExpressCloseListener mCloseListener;

    ExpressResponse(Context context, String slot) {
        mContext = context;
        mSlot = slot;
    }

    public void bindInteractionActivity(Activity activity) {
        mActivity = activity;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        mInteractionListener = listener;
    }

    /**
     * The listener is dropped, so no dislike callback ever comes, unlike the SDK, which reports
     * its dislike window to it.
     */
    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        mCloseListener = listener;
    }

    public void render() {
        View view = getExpressAdView();
        if (mInteractionListener != null) {
            mInteractionListener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    public View getExpressAdView() {
        if (mView == null) {
            mView = StandInAds.view(mActivity != null ? mActivity : mContext, "百度模板广告 " + mSlot, "关闭",
                    () -> {
                        if (mInteractionListener != null) {
                            mInteractionListener.onAdExposed();
                        }
                    },
                    () -> {
                        if (mInteractionListener != null) {
                            mInteractionListener.onAdClick();
                        }
                    },
                    () -> {
                        if (mCloseListener != null) {
                            mCloseListener.onAdClose(this);
                        }
                    });
        }
        return mView;
    }

    public void destroy() {
        mInteractionListener = null;
        mCloseListener = null;
    }

    /** Empty: the network gives no price. */
    public String getECPMLevel() {
        return "";
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeItemClick(String reason);

        void onDislikeWindowShow();

        void onDislikeWindowClose();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }
}
