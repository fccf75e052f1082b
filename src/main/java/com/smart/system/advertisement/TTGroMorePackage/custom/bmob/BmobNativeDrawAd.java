/*
 * Adapts one Baidu NativeResponse to a GroMore custom draw ad. The constructor copies app info and
 * creative fields into the GroMore ad and marks it as non-template. It also builds a
 * FeedPortraitVideoView bound to the response, and forwards that view's playback events as GroMore
 * video callbacks. registerView binds the clickable views to the response: exposure starts
 * playback and reports a show, and clicks are reported to GroMore. getVideoView hands the same
 * video view to GroMore for display, and onDestroy drops the response on the UI thread, after
 * which registerView binds nothing.
 */
package com.smart.system.advertisement.TTGroMorePackage.custom.bmob;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawAd;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.advertisement.debug.DebugLogUtil;

import java.util.List;

/**
 * 自己实现百度sdk接入gro More
 */
public class BmobNativeDrawAd extends MediationCustomDrawAd {

    private static final String TAG = "BmobNativeDrawAd";
    private int mWidth;
    private int mHeight;
    private AdSlot mAdSlot;
    private Context mContext;
    /**
     * The wrapped response is set in the constructor and cleared by onDestroy, which is why
     * registerView checks it for null before binding.
     */
    private NativeResponse mNativeUnifiedADData;
    private boolean mBindToCustomView = true;

    private String VIEW_TAG = "view_tag";
    private View mView;

    /**
     * The video view is created once in the constructor and reused by registerView and
     * getVideoView. The clickable view, the bound view and the displayed view are therefore the
     * same object.
     */
    private FeedPortraitVideoView mFeedVideoView;

    public BmobNativeDrawAd(Context context, NativeResponse nativeUnifiedADData, AdSlot adSlot) {
        mContext = context;
        mNativeUnifiedADData = nativeUnifiedADData;
        mAdSlot = adSlot;

        //回传App信息
        MediationNativeAdAppInfo mediationNativeAdAppInfo = new MediationNativeAdAppInfo();

        // Both the app name here and the source set below come from the brand name.
        mediationNativeAdAppInfo.setAppName(nativeUnifiedADData.getBrandName());
        mediationNativeAdAppInfo.setPackageSizeBytes(nativeUnifiedADData.getAppSize());
        mediationNativeAdAppInfo.setPermissionsUrl(nativeUnifiedADData.getAppPermissionLink());
        mediationNativeAdAppInfo.setPrivacyAgreement(nativeUnifiedADData.getAppPrivacyLink());
        mediationNativeAdAppInfo.setFunctionDescUrl(nativeUnifiedADData.getAppFunctionLink());
        mediationNativeAdAppInfo.setVersionName(nativeUnifiedADData.getAppVersion());
        setNativeAdAppInfo(mediationNativeAdAppInfo);

        setTitle(mNativeUnifiedADData.getTitle());
        setDescription(mNativeUnifiedADData.getDesc());
        setActionText(mNativeUnifiedADData.getActButtonString());
        setIconUrl(mNativeUnifiedADData.getIconUrl());
        setImageUrl(mNativeUnifiedADData.getImageUrl());
        setImageWidth(mNativeUnifiedADData.getContainerWidth()); //获取容器宽度，此为可参考的视频容器宽度值
        setImageHeight(mNativeUnifiedADData.getContainerHeight()); //获取容器高度，此为可参考的视频容器高度值
        setImageList(mNativeUnifiedADData.getMultiPicUrls());  //多图片list集合，可为空
        // 判断广告类型及展示形式告知gromore
        setExpressAd(false);//非模版
        setSource(mNativeUnifiedADData.getBrandName());
        DebugLogUtil.d(TAG, "BmobNativeDrawAd..type" + mNativeUnifiedADData.getStyleType());
        // 视频模式
        setAdImageMode(5);

        // An action type of 2 maps to interaction type 4; any other value maps to 3.
        if (mNativeUnifiedADData.getAdActionType() == 2) {
            setInteractionType(4);
            //广告是下载类
        } else {
            setInteractionType(3);
        }

        mFeedVideoView = new FeedPortraitVideoView(context);
        // Sound is on, and progress shows as a 1dp white bar on black; 0xff000000 and 0xffffffff
        // are opaque ARGB black and white.
        mFeedVideoView.setVideoMute(false);
        mFeedVideoView.setUseDownloadFrame(true);
        mFeedVideoView.setShowProgress(true);
        mFeedVideoView.setProgressBackgroundColor(0xff000000);
        mFeedVideoView.setProgressBarColor(0xffffffff);
        mFeedVideoView.setProgressHeightInDp(1);

        // Each playback event is relayed to the matching GroMore video callback. A play error is
        // reported with code 0, and a pause-button click is only logged.
        mFeedVideoView.setFeedPortraitListener(new IFeedPortraitListener() {
            @Override
            public void playCompletion() {
                DebugLogUtil.d(TAG, "playCompletion==");
                callVideoCompleted();
            }

            @Override
            public void playError() {
                DebugLogUtil.d(TAG, "playError==");
                callVideoError(0, "playError");
            }

            @Override
            public void playPause() {
                DebugLogUtil.d(TAG, "playPause==");
                callVideoPause();
            }

            @Override
            public void playRenderingStart() {
                DebugLogUtil.d(TAG, "playRenderingStart==");
                callVideoStart();
            }

            @Override
            public void playResume() {
                DebugLogUtil.d(TAG, "playResume==");
                callVideoResume();
            }

            @Override
            public void pauseBtnClick() {
                Log.i(TAG, "pauseBtnClick");
            }
        });
        // The cast requires the response to be an XAdNativeResponse; any other NativeResponse type
        // throws ClassCastException here, and construction fails.
        mFeedVideoView.setAdData((XAdNativeResponse) mNativeUnifiedADData);
        //设置媒体广告
    }


    /**
     * 页面销毁时，调用，用于释放一些资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The clearing runs later on the UI thread, so the field may still be set for a short time
        // after onDestroy returns.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "onDestroy");
                //页面销毁时，调用此方法，用于视频资源的释放
                if (mNativeUnifiedADData != null) {
                    mNativeUnifiedADData = null;
                }
            }
        });

    }

    /**
     * 页面onPause调用，有些平台需要调用native自己的onPause业务类方法，如优量汇
     */
    @Override
    public void onPause() {
        super.onPause();
        // The posted task only logs and reads the current response.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                DebugLogUtil.d(TAG, "onPause");
                NativeResponse adData = mNativeUnifiedADData;
            }
        });
    }

    /**
     * 页面onResume调用，有些平台需要调用native自己的onResume业务类方法，如优量汇
     */
    @Override
    public void onResume() {
        super.onResume();
        // Like onPause, the posted task only logs and reads the current response.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {

                DebugLogUtil.d(TAG, "onResume");
                NativeResponse adData = mNativeUnifiedADData;
            }
        });

    }

    /**
     * 这个方法里面可以做一些渲染或者点击事件绑定操作
     * 必须有一个可点击的 View，一般是广告中的图片和 点击按钮<p>
     * 将上报 View 传入 clickViews 和 creativeViews 均可，调用
     * sdk 中的点击/曝光均由传入的 view 决定
     *
     * @param container      SDK 创建的大容器，自渲染的视频等一些视频时会放到容器中直接显示，用户无需对此容器做处理，这里提供出来用来获取容器大小
     * @param clickViews     代码位中，可点击区域
     * @param creativeViews  代码位中，创意区域 包含可点击区域和不可点击区域
     * @param viewTag        代码位对应布局视图中的控件
     */
    @Override
    public void registerView(@Nullable ViewGroup container, List<View> clickViews, List<View> creativeViews, @Nullable List<View> viewTag) {
        super.registerView(container, clickViews, creativeViews, viewTag);
        DebugLogUtil.d(TAG, "registerView");
        // The video view is appended to the caller's own clickViews list, so clicks on the video
        // count as ad clicks. A null list is left as it is and passed on as null.
        if (clickViews != null) {
            clickViews.add(mFeedVideoView);
        }

        // Binding is skipped once onDestroy has cleared the response, so no exposure or click
        // reports follow.
        if (mNativeUnifiedADData != null) {

            // The response is bound with the video view plus the click and creative views, and its
            // callbacks drive the GroMore show and click reports.
            mNativeUnifiedADData.registerViewForInteraction(mFeedVideoView, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    // On exposure the video starts playing before the show is reported, so
                    // playback begins only when the ad is exposed.
                    DebugLogUtil.d(TAG, "onADExposed==");
                    // 广告曝光回调
                    mFeedVideoView.play();
                    callAdShow();
                }

                @Override
                public void onAdClick() {
                    // 广告点击回调
                    DebugLogUtil.d(TAG, "onAdClick==");
                    callAdClick();
                }

                @Override
                public void onAdUnionClick() {
                    // 广告联盟使用默认浏览器打开时回调；应用内打开不回调
                    DebugLogUtil.d(TAG, "onAdUnionClick==");
                    // A union click ends in callAdClick, the same as a normal click.
                    callAdClick();
                }

                @Override
                public void onADExposureFailed(int reason) {
                    // 广告曝光失败回调
                    DebugLogUtil.d(TAG, "onADExposureFailed==");

                }

                @Override
                public void adActReward(int value) {
                    // 激励广告奖励回调

                }

                @Override
                public void adActRewardSuccess() {
                    // 激励广告奖励发放成功的回调
                }

                @Override
                public void onADStatusChanged() {
                    // 广告物料外显属性发生变化时调用，如app评分、下载量变化时触发
                }
            });

            // The video pauses while the download window is shown and resumes when it closes; the
            // privacy, permission and function events are only logged.
            mNativeUnifiedADData.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
                @Override
                public void adDownloadWindowClose() {
                    Log.i(TAG, "adDownloadWindowClose: ");
                    mFeedVideoView.resume();
                }

                @Override
                public void adDownloadWindowShow() {
                    Log.i(TAG, "adDownloadWindowShow: ");
                    mFeedVideoView.pause();
                }

                @Override
                public void onADFunctionClick() {
                    Log.i(TAG, "onADFunctionClick: ");
                }

                @Override
                public void onADPermissionClose() {
                    Log.i(TAG, "onADPermissionClose: ");
                }

                @Override
                public void onADPermissionShow() {
                    Log.i(TAG, "onADPermissionShow: ");
                }

                @Override
                public void onADPrivacyClick() {
                    Log.i(TAG, "onADPrivacyClick: ");
                }
            });
        }
    }

    /**
     * 当客户端渲染成功后,需要返回视频view,否则不显示视频
     */
    @Override
    public View getVideoView() {
        // Returns the portrait video view built in the constructor, the same view that
        // registerView bound for interaction.
        return mFeedVideoView;
    }

}
