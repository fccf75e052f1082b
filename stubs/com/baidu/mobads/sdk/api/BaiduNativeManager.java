// Stand-in for Baidu's closed ad SDK (not served): loads feed, template and portrait video ads
// for one slot. A slot the stand-in ad config names answers with one ad built from it, after the
// call as a network answer would; any other slot answers onNativeFail.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.smart.stub.StandInAds;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    static final int ERROR_UNKNOWN_SLOT = 107000;

    private final Context mContext;
    private final String mAdPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        mContext = context;
        mAdPlaceId = adPlaceId;
    }

    /**
     * Ignored here, whereas the SDK sends this app id with the ad requests.
     */
    public void setAppSid(String appSid) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NativeResponse ad = new XAdNativeResponse(mAdPlaceId, false, parameters);
        StandInAds.answer(mAdPlaceId, () -> listener.onNativeLoad(Collections.singletonList(ad)),
                () -> listener.onNativeFail(ERROR_UNKNOWN_SLOT, "unknown ad slot " + mAdPlaceId, null));
    }

    public void loadPortraitVideoAd(RequestParameters parameters, FeedAdListener listener) {
        NativeResponse ad = new XAdNativeResponse(mAdPlaceId, true, parameters);
        StandInAds.answer(mAdPlaceId, () -> listener.onNativeLoad(Collections.singletonList(ad)),
                () -> listener.onNativeFail(ERROR_UNKNOWN_SLOT, "unknown ad slot " + mAdPlaceId, null));
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        ExpressResponse ad = new ExpressResponse(mContext, mAdPlaceId);
        StandInAds.answer(mAdPlaceId, () -> listener.onNativeLoad(Collections.singletonList(ad)),
                () -> listener.onNativeFail(ERROR_UNKNOWN_SLOT, "unknown ad slot " + mAdPlaceId, null));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message, NativeResponse ad);

        void onNoAd(int code, String message, NativeResponse ad);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message, ExpressResponse ad);

        void onNoAd(int code, String message, ExpressResponse ad);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
