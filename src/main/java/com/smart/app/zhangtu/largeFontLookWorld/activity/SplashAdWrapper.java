/*
 * Overlays a splash-ad layout on a caller's container and shows a spinning icon and a six-second
 * percentage text while JJAdManager loads the ad, then removes the overlay when the ad ends.
 * showAd stores the parent, the close listener and the inflated views in fields and starts the
 * animators, then hands an ad listener to JJAdManager. Each ad callback logs and reports a
 * splash_ad analytics event tagged with the scene. The dismissed, close, skip, error, timeout and
 * global-timeout callbacks call removeAdViews and then the close listener; the exposure, load and
 * click callbacks only report.
 */
package com.smart.app.zhangtu.largeFontLookWorld.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.AppLog;
import com.smart.app.zhangtu.largeFontLookWorld.R;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.analysis.AnalysisAgent;
import com.smart.system.commonlib.analysis.DataMap;

public class SplashAdWrapper {
    private ViewGroup parentContainer;
    private ViewGroup adContainer;
    private ImageView loadingIcon;
    private TextView loadingText;
    private Animator rotateAnimator;
    private Animator progressAnimator;
    /**
     * Cleared after its first call, so the close listener fires at most once per showAd even if
     * several ending callbacks arrive.
     */
    private SplashCloseListener closeListener;

    public SplashAdWrapper() {
    }

    /**
     * Nulls each animator after cancelling it, so a second call does nothing; the infinite
     * rotation only stops here.
     */
    private void cancelAnimators() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    private void invokeCloseListener(String scene) {
        if (closeListener != null) {
            closeListener.onClosed(scene);
            closeListener = null;
        }
    }

    /**
     * Animators are cancelled first so no progress update touches the text after teardown. Each
     * field is nulled, so later calls from other ad callbacks or from dismiss have no further
     * effect.
     */
    private void removeAdViews() {
        cancelAnimators();
        if (parentContainer != null) {
            parentContainer.removeView(adContainer);
            parentContainer = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

    /**
     * The icon turns one full circle every 1000 ms and repeats until cancelAnimators runs. The
     * progress animator runs once over 6000 ms, whatever the real load state.
     */
    private void startAnimations() {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0.0F, 360F)
            .setDuration(1000);

        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
        this.rotateAnimator = rotateAnimator;

        //6秒内显示的加载进度
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The fraction is linear in elapsed time and the int cast truncates it: at 3 s it
                // is 0.5 and shows 50%, while 0.999 shows 99%, so 100% appears only on the final
                // frame.
                float value = (float)animation.getAnimatedFraction();
                int showValue = (int) (value * 100);

                loadingText.setText("正在获取精彩内容 " + showValue + "%");
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(6 * 1000L);
        animator.start();
        progressAnimator = animator;
    }

    /**
     * Unlike the ending ad callbacks, this never calls the close listener, and the stored listener
     * stays set.
     */
    public void dismiss() {
        removeAdViews();
    }

    /**
     * The fields are assigned first so that removeAdViews and invokeCloseListener can use them
     * from any later callback. The overlay root is added full-size to localAdViewGroup, and the ad
     * itself goes into its inner flAdLocalContainer.
     */
    public void showAd(Activity context, ViewGroup localAdViewGroup, String scene, String adId, SplashCloseListener listener) {
        closeListener = listener;
        parentContainer = localAdViewGroup;

        adContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.include_localad, null, false);
        ViewGroup container = adContainer.findViewById(R.id.flAdLocalContainer);
        ViewUtils.addView(localAdViewGroup, adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), 1000);
        loadingIcon = adContainer.findViewById(R.id.ivLocalLoading);
        loadingText = adContainer.findViewById(R.id.tvProgress);

        startAnimations();

        // The request is reported before the ad manager is called, so every showAd produces one
        // showSplashAd event even if loading then fails.
        AppLog.log("SplashAdWrapper", "showAd:"+scene +", adId:"+ adId);
        DataMap dataMap = DataMap.create();
        dataMap.putString("scene", scene);
        dataMap.putString("event", "showSplashAd");
        AnalysisAgent.onEvent(context, "splash_ad", dataMap);

        JJAdManager.getInstance().showSplashAd(context, scene, container, adId, new JJAdManager.LoadSplashListener() {

            @Override
            public void onADDismissed() {
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onADDismissed");
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onADDismissed");
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);

                // The overlay is removed before the listener runs, so it is already gone when the
                // caller continues.
                removeAdViews();
                invokeCloseListener(scene);
            }

            @Override
            public void onADExposure() {
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onADExposure");
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onADExposure");
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);
            }

            @Override
            public void onAdClick() {
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onAdClick");
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onAdClick");
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);
            }

            @Override
            public void onAdClose() {
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onAdClose");
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onAdClose");
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);

                removeAdViews();
                invokeCloseListener(scene);
            }

            @Override
            public Intent getSplashCloseIntent() {
                return null;
            }

            @Override
            public void onAdLoaded() {
                // Loading alone neither stops the animations nor removes the overlay; that waits
                // for an ending callback or dismiss.
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onAdLoaded");
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onAdLoaded");
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);
            }

            @Override
            public void onAdSkip() {
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onAdSkip");
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onAdSkip");
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);

                removeAdViews();
                invokeCloseListener(scene);
            }

            @Override
            public void onError(String adGroup, String err) {
                // The error text goes both to the log and into the event's err field; adGroup is
                // only logged.
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onError:"+ err +", code:"+ adGroup);
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onError");
                dataMap.putString("err", err);
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);

                removeAdViews();
                invokeCloseListener(scene);
            }

            @Override
            public void onGlobalTimeout() {
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onGlobalTimeout");
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onGlobalTimeout");
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);

                removeAdViews();
                invokeCloseListener(scene);
            }

            @Override
            public void onTTAdClick() {
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onTTAdClick");
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onTTAdClick");
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);
            }

            @Override
            public void onTimeout() {
                AppLog.log("SplashAdWrapper", "scene:"+scene +", adId:"+ adId +", onTimeout");
                DataMap dataMap = DataMap.create();
                dataMap.putString("scene", scene);
                dataMap.putString("event", "onTimeout");
                AnalysisAgent.onEvent(context, "splash_ad", dataMap);

                removeAdViews();
                invokeCloseListener(scene);
            }
        }, false);
    }

    /**
     * Receives the scene string that was passed to showAd.
     */
    public interface SplashCloseListener {
        void onClosed(String aplaceId);
    }
}
