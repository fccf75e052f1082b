/*
 * Wraps one express ad view from the SDK as a WMCustomNativeAdData. The constructor marks it as an
 * express, non-draw ad and maps the SDK pattern type. For pattern type 2 it also registers itself
 * as the view's media listener, so video events become the base class's callNativeAdVideo reports.
 * GdtNativeAdExpress calls its click, show, close and render-result methods for every wrapper it
 * holds. render and the SDK origin getter work on the held view until destroy clears it.
 */
package com.velrilio.gdt;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

public class GdtNativeExpressAdData extends WMCustomNativeAdData implements NativeExpressMediaListener {
    private static final String TAG = "gdt.GdtNativeExpressAdData";

    public GdtNativeExpressAdData(NativeExpressADView nativeExpressADView) {
        // A null view leaves every setting at the base class values and registers no listener.
        // Such a wrapper renders nothing and reports a null view of 0 by 0 on render success.
        if (nativeExpressADView != null) {
            this.nativeExpressADView = nativeExpressADView;
            /*回传对象*/
            setExpressAdView(nativeExpressADView);
            setIsExpressAd(true); // 是否是模板渲染类型
            setIsNativeDrawAd(false); // 是否 draw 视频类型
            setInteractionType(0); // 广告交互类型
            // 将三方素材类型映射为本 SDK 的素材类型
            switch (this.nativeExpressADView.getBoundData().getAdPatternType()) {
                // The mapping is: 2 becomes 4, 3 stays 3, 1 and 4 both become 2, and anything else
                // becomes 0.
                case 2:
                    setAdPatternType(4);
                    break;
                case 3:
                    setAdPatternType(3);
                    break;
                case 1:
                    setAdPatternType(2);
                    break;
                case 4:
                    setAdPatternType(2);
                    break;
                default:
                    setAdPatternType(0);
                    break;
            }
            // 视频类素材才监听视频回调
            if (this.nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                nativeExpressADView.setMediaListener(this);
            }
        }
    }

    /**************************** fields ***************************/
    private NativeExpressADView nativeExpressADView;

    @Override
    public void destroy() {
        super.destroy();
        // Removes the download confirmation listener before destroying the view, then nulls it.
        // After that, render does nothing and onRenderSuccess reports a null view of size 0 by 0.
        if (nativeExpressADView != null) {
            nativeExpressADView.setDownloadConfirmListener(null);
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
    }

    public void onRenderFail() {
        // Reported as a show error, with "; onRenderFail" appended to the ERROR_ADN_SHOW message.
        TBError error = TBError.ERROR_ADN_SHOW.copy();
        error.setMessage(error.getMessage() + "; onRenderFail");
        callNativeAdShowError(new WMAdapterError(error.getErrorCode(), error.getMessage()));
    }

    public void onRenderSuccess() {
        final NativeExpressADView nativeExpressADView = this.nativeExpressADView;
        if (nativeExpressADView != null) {
            // Sends the view's measured width and height as they are when the callback arrives.
            callNativeAdRenderSuccess(nativeExpressADView, nativeExpressADView.getMeasuredWidth(), nativeExpressADView.getMeasuredHeight());
        } else {
            callNativeAdRenderSuccess(null, 0, 0);
        }
    }

    public void onClick() {
        callNativeAdClick();
    }

    public void onClose() {
        // A close is reported as a dislike selection with index 0, the label "gdt" and true.
        callNativeAdDislikeSelect(0, "gdt", true);
    }

    public void onShow() {
        callNativeAdShow();
    }

    /**
     * The init, loading, page open, page close and ready events are ignored.
     */
    @Override
    public void onVideoInit(NativeExpressADView adView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView adView) {

    }

    @Override
    public void onVideoPageOpen(NativeExpressADView adView) {

    }

    @Override
    public void onVideoPageClose(NativeExpressADView adView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView adView, long videoDuration) {

    }

    @Override
    public void onVideoError(NativeExpressADView adView, AdError error) {
        TBError tbError = TBError.ERROR_ADN_SHOW.copy();
        // With a null error only "; onVideoError" is appended. Otherwise the SDK code and message
        // follow it, as "; onVideoError: <code>; <message>".
        tbError.setMessage(tbError.getMessage() + (error == null ? "; onVideoError" : String.format("; onVideoError: %d; %s", error.getErrorCode(), error.getErrorMsg())));
        callNativeAdVideoError(new WMAdapterError(tbError.getErrorCode(), tbError.getMessage()));
    }

    @Override
    public void onVideoCached(NativeExpressADView adView) {
        // A cached video is reported as the video load event.
        callNativeAdVideoLoad();
    }

    @Override
    public void onVideoStart(NativeExpressADView adView) {
        callNativeAdVideoStart();
    }

    @Override
    public void onVideoPause(NativeExpressADView adView) {
        callNativeAdVideoPause();
    }

    @Override
    public void onVideoComplete(NativeExpressADView adView) {
        callNativeAdVideoCompleted();
    }

    @Override
    public void render() {
        NativeExpressADView nativeExpressADView = this.nativeExpressADView;
        if (nativeExpressADView != null) {
            nativeExpressADView.render();
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        // GdtNativeAdExpress.getMediaExtraOption casts this back to NativeExpressADView to read
        // the request id.
        return nativeExpressADView;
    }
}
