/*
 * Adapts one Kuaishou draw ad to the mediation native-ad data type as an express ad. The
 * constructor maps the SDK's interaction and material types to the mediation's codes, forwards the
 * ad's click, show and video events to the base class's call methods, and sets the SDK-built draw
 * view as the express view. render fetches the draw view again and reports render success. destroy
 * drops the ad and the context so that later calls do nothing.
 */
package com.velrilio.kuaishou;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomNativeAdData;

import java.lang.ref.WeakReference;

/**
 * 快手 Draw 广告数据相关功能对接
 */
public class KsNativeDrawAdData extends WMCustomNativeAdData {
    private static final String TAG = "kuaishou.KsNativeDrawAdData";
    private WeakReference<Context> contextRef;
    private KsDrawAd ksDrawAd;

    public KsNativeDrawAdData(Context context, KsDrawAd ksDrawAd) {
        // A null ad leaves every field unset, so render and setVideoMute do nothing and
        // getOriginNativeAdData returns null.
        if (ksDrawAd == null) {
            return;
        }

        this.ksDrawAd = ksDrawAd;
        this.contextRef = new WeakReference<>(context);

        setIsExpressAd(true);
        setIsNativeDrawAd(true);
        // Interaction types 1 and 2 keep their values; any other value becomes 0.
        if (ksDrawAd.getInteractionType() == 1) {
            setInteractionType(1);
        } else if (ksDrawAd.getInteractionType() == 2) {
            setInteractionType(2);
        } else {
            setInteractionType(0);
        }

        // 快手素材类型映射为广告样式类型
        if (ksDrawAd.getMaterialType() == 2) {
            // Material types 2 and 3 keep their values, 1 and 8 both become pattern 4, and any
            // other type becomes 0.
            setAdPatternType(2);
        } else if (ksDrawAd.getMaterialType() == 3) {
            setAdPatternType(3);
        } else if(ksDrawAd.getMaterialType() == 1 || ksDrawAd.getMaterialType() == 8) {
            setAdPatternType(4);
        } else {
            setAdPatternType(0);
        }


        ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {

            @Override
            public void onAdClicked() {
                LogFactory.getLogger().i(TAG, () -> "onAdClicked");
                callNativeAdClick();
            }

            @Override
            public void onAdShow() {
                LogFactory.getLogger().i(TAG, () -> "onAdShow");
                callNativeAdShow();
            }

            @Override
            public void onVideoPlayStart() {
                LogFactory.getLogger().i(TAG, () -> "onVideoPlayStart");
                callNativeAdVideoStart();
            }

            @Override
            public void onVideoPlayEnd() {
                LogFactory.getLogger().i(TAG, () -> "onVideoPlayEnd");
                callNativeAdVideoCompleted();
            }

            @Override
            public void onVideoPlayError() {
                LogFactory.getLogger().i(TAG, () -> "onVideoPlayError");
                // Video errors are reported as a copy of ERROR_ADN_SHOW with the event name
                // appended to its message.
                TBError adError = TBError.ERROR_ADN_SHOW.copy();
                adError.setMessage(adError.getMessage() + "; onVideoPlayError");
                callNativeAdVideoError(new WMAdapterError(adError.getErrorCode(), adError.getMessage()));
            }

            @Override
            public void onVideoPlayPause() {
                LogFactory.getLogger().i(TAG, () -> "onVideoPlayPause");
                callNativeAdVideoPause();
            }

            @Override
            public void onVideoPlayResume() {
                LogFactory.getLogger().i(TAG, () -> "onVideoPlayResume");
                callNativeAdVideoResume();
            }
        });

        // The view is taken with the constructor's context, which may be null if the loader's weak
        // reference was already cleared.
        View drawView = ksDrawAd.getDrawView(context);
        setExpressAdView(drawView);
    }


    @Override
    public void destroy() {
        super.destroy();
        if (ksDrawAd != null) {
            ksDrawAd = null;
        }

        if(contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }


    @Override
    public void render() {
        // After destroy, or for a wrapper built with a null ad, there is nothing to render.
        if (ksDrawAd == null || contextRef == null) {
            return;
        }

        // The context is read from the weak reference here, so it may be null if it has been
        // collected.
        View drawView = ksDrawAd.getDrawView(contextRef.get());
        if (drawView != null) {
            LogFactory.getLogger().i(TAG, () -> "render: drawView is not null, call render success");

            // Measured sizes are 0 if the view has not yet been through a measure pass.
            callNativeAdRenderSuccess(drawView, drawView.getMeasuredWidth(), drawView.getMeasuredHeight());
        } else {
            LogFactory.getLogger().i(TAG, () -> "render: drawView is null, call render success with null view");
            // Success is reported even without a view, with zero width and height.
            callNativeAdRenderSuccess(null, 0, 0);
        }
    }

    @Override
    public void setVideoMute(boolean mute) {
        if(ksDrawAd != null) {
            // The flag is inverted because the SDK takes a sound-enabled value: mute true gives
            // setVideoSoundEnable(false).
            ksDrawAd.setVideoSoundEnable(!mute);
        }
    }

    @Override
    public Object getOriginNativeAdData() {
        return ksDrawAd;
    }
}
