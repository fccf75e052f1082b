// Stand-in for the maker's own closed ad SDK (not served): a template ad built from the request's
// slot. render() draws it; its view reports the showing when it reaches the screen, a tap a click
// and its close button the close.
package com.smart.jjadsdk;

import android.content.Context;
import android.view.View;

import com.smart.stub.StandInAds;

public class JJExpressAd {
    final String mSlotSid;
    private final Context mContext;
    private final String mKind;
    private JJExpressAdInteractionListener mListener;
    private View mView;

    JJExpressAd(Context context, String slotSid, String kind) {
        mContext = context;
        mSlotSid = slotSid;
        mKind = kind;
    }

    /** The content provider of the ad. */
    public String getAdCp() {
        return "jj";
    }

    public void setJJExpressAdInteractionListener(JJExpressAdInteractionListener listener) {
        mListener = listener;
    }

    public void setJJExpressDownloadListener(JJDownloadListener listener) {
    }

    public void render(boolean autoPlay) {
        mView = StandInAds.view(mContext, mKind + mSlotSid, "关闭",
                () -> mListener.onAdShow(), () -> mListener.onAdClicked(), () -> mListener.onAdClosed());
        mListener.onRenderSuccess();
    }

    public View getJJExpressBannerAdView() {
        return mView;
    }

    public View getmJJExpressFeedAdView() {
        return mView;
    }

    public interface JJExpressAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onRenderSuccess();

        void onRenderFail();
    }
}
