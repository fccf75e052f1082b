// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;

import java.util.List;

/**
 * A custom network's ad as its loader hands it to GroMore: what it tells of itself, which GroMore
 * shows through its own ad (stub.StubCustomAd), and its shows and clicks, which GroMore reports
 * to the host. GroMore's stand-in, like its own ads, reports no video progress, app facts or
 * action text.
 */
public class MediationCustomNativeAd {
    private String mTitle;
    private String mDescription;
    private String mSource;
    private String mIconUrl;
    private String mImageUrl;
    private int mImageWidth;
    private int mImageHeight;
    private int mAdImageMode;
    private int mInteractionType;
    private boolean mExpressAd;
    private double mBiddingPrice;
    private Runnable mOnShow;
    private Runnable mOnClick;

    public void setNativeAdAppInfo(MediationNativeAdAppInfo info) {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setActionText(String text) {
    }

    public void setIconUrl(String url) {
        mIconUrl = url;
    }

    public void setImageUrl(String url) {
        mImageUrl = url;
    }

    public void setImageWidth(int width) {
        mImageWidth = width;
    }

    public void setImageHeight(int height) {
        mImageHeight = height;
    }

    /**
     * The picture list is dropped in this stub; GroMore keeps it for ads that show several
     * pictures.
     */
    public void setImageList(List<String> urls) {
    }

    public void setExpressAd(boolean express) {
        mExpressAd = express;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void setAdImageMode(int mode) {
        mAdImageMode = mode;
    }

    public void setInteractionType(int type) {
        mInteractionType = type;
    }

    public void setBiddingPrice(double price) {
        mBiddingPrice = price;
    }

    public void callAdShow() {
        if (mOnShow != null) {
            mOnShow.run();
        }
    }

    public void callAdClick() {
        if (mOnClick != null) {
            mOnClick.run();
        }
    }

    public void callVideoStart() {
    }

    public void callVideoPause() {
    }

    public void callVideoResume() {
    }

    public void callVideoCompleted() {
    }

    public void callVideoError(int code, String message) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The host's views of this ad, for the network to watch its show and clicks. */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, List<View> viewTags) {
    }

    /** The ad's video, which GroMore puts in the host's media view. */
    public View getVideoView() {
        return null;
    }

    // GroMore's side: what it reads of the ad, and where the shows and clicks go.

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSource() {
        return mSource;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public int getAdImageMode() {
        return mAdImageMode;
    }

    public int getInteractionType() {
        return mInteractionType;
    }

    public boolean isExpressAd() {
        return mExpressAd;
    }

    public double getBiddingPrice() {
        return mBiddingPrice;
    }

    public void setEvents(Runnable onShow, Runnable onClick) {
        mOnShow = onShow;
        mOnClick = onClick;
    }
}
