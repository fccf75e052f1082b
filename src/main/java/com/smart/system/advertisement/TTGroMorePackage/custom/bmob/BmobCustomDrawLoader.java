/*
 * Bridges Baidu portrait video feed ads into a GroMore custom draw slot. load checks that the
 * Baidu SDK is supported, then on a pool thread requests ads sized from the AdSlot. It wraps each
 * returned NativeResponse in a BmobNativeDrawAd and hands them to callLoadSuccess, or reports
 * callLoadFail. Received responses are kept in a shared list so that receiveBidResult can later
 * send the client-bidding win or loss back to each of them.
 */
package com.smart.system.advertisement.TTGroMorePackage.custom.bmob;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.smart.system.advertisement.BMOBADPackage.BMobAdManager;
import com.smart.system.advertisement.TTGroMorePackage.custom.Const;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.advertisement.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 自己实现百度sdk接入gro More
 */
public class BmobCustomDrawLoader extends MediationCustomDrawLoader {
    private static final String TAG = BmobCustomDrawLoader.class.getSimpleName();
    /**
     * Holds the NativeResponse objects this loader has received: all from successful loads, and
     * non-null ones from the two failure callbacks. It is filled from SDK callbacks and read by
     * receiveBidResult.
     */
    private List<NativeResponse> mNativeUnifiedADDataList = new ArrayList<>();
    private Context mContext;

    /**
     * 加载广告
     */
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        // When the support flag is false the method returns without sending a request and without
        // calling callLoadFail or callLoadSuccess.
        if (!BMobAdManager.getInstance().isIsmIsSupportBMobSdk()) {
            DebugLogUtil.d(TAG, "未集成百度Sdk");
            return;
        }
        // The request is built and sent on a pool thread, so load returns at once; results arrive
        // later through the FeedAdListener below.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                mContext = context;
                // The requested size comes from the slot's accepted image width and height.
                RequestParameters parameters = new RequestParameters.Builder()
                        .setWidth(adSlot.getImgAcceptedWidth())
                        .setHeight(adSlot.getImgAcceptedHeight())
                        .build();
                BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, serviceConfig.getADNNetworkSlotId());
                // The portrait video feed request uses the slot id configured in GroMore's service
                // config.
                baiduNativeManager.loadPortraitVideoAd(parameters, new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeFail(int reason, String message, NativeResponse nativeResponse) {
                        // The response passed with a failure is stored as well when it is not
                        // null; receiveBidResult later calls biddingFail or biddingSuccess on
                        // every stored entry.
                        if (nativeResponse != null) {
                            mNativeUnifiedADDataList.add(nativeResponse);
                        }
                        callLoadFail(reason, message);
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> nativeResponses) {
                        // A null or empty list counts as a failure and is reported with
                        // Const.LOAD_ERROR.
                        if (nativeResponses == null || nativeResponses.size() <= 0) {
                            callLoadFail(Const.LOAD_ERROR, "no ad");
                            return;
                        }

                        // All responses are stored before wrapping, so that bid results can later
                        // reach each of them.
                        mNativeUnifiedADDataList.addAll(nativeResponses);
                        List<MediationCustomNativeAd> ads = new ArrayList<>();
                        for (NativeResponse response : nativeResponses) {
                            BmobNativeDrawAd nativeDrawAd = new BmobNativeDrawAd(context, response, adSlot);
                            // A price is attached to each ad only in client bidding mode;
                            // otherwise no bidding price is set here.
                            if (isClientBidding()) {
                                double ecpm = 0;
                                try {
                                    // The eCPM arrives as text. For example, "120" gives 120.0,
                                    // while null or non-numeric text throws, is caught and leaves
                                    // 0. A negative result such as "-5" is clamped to 0 below, so
                                    // the price passed to GroMore is never negative.
                                    ecpm = Double.parseDouble(response.getECPMLevel());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (ecpm < 0) {
                                    ecpm = 0;
                                }
                                DebugLogUtil.e(TAG, "ecpm:" + ecpm);
                                nativeDrawAd.setBiddingPrice(ecpm);
                            }
                            ads.add(nativeDrawAd);
                        }
                        // All wrapped ads from one batch are reported together in a single
                        // callLoadSuccess call.
                        callLoadSuccess(ads);
                    }

                    @Override
                    public void onNoAd(int reason, String message, NativeResponse nativeResponse) {
                        // Handled the same way as onNativeFail: a non-null response is stored and
                        // the failure is forwarded.
                        if (nativeResponse != null) {
                            mNativeUnifiedADDataList.add(nativeResponse);
                        }
                        callLoadFail(reason, message);
                    }

                    @Override
                    public void onLpClosed() {

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        DebugLogUtil.d(TAG, "onVideoDownloadSuccess");
                    }

                });
            }
        });
    }

    /**
     * 竞价结果回调，客户端竞价时把结果回传给百度
     */

    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, int loseReason, Map<String, Object> extra) {
        DebugLogUtil.d(TAG, "receiveBidResult.." + isWin + "winnerPrice" + winnerPrice + "loseReason" + loseReason);
        // Results are forwarded only in client bidding mode; in any other mode the call just logs.
        if (!isClientBidding()) {
            return;
        }
        //把竞价结果回传给百度
        if (isWin) {
            LinkedHashMap<String, Object> biddingWinResult = new LinkedHashMap<>();
            // The winning price is truncated to an int, so 123.9 becomes 123, and is sent under
            // the "ecpm" key.
            biddingWinResult.put("ecpm", (int) winnerPrice);
            BiddingListener BiddingListener = new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> biddingTokenResult) {
                    // 竞胜回调结果
                    DebugLogUtil.d(TAG, "onBiddingResult-win: " + isSuccess + " msg信息：" + msg);
                }
            };
            // Each stored response, including any stored by earlier loads on this loader, is told
            // it won, using the same map and listener.
            for (NativeResponse nativeResponse : mNativeUnifiedADDataList) {
                nativeResponse.biddingSuccess(biddingWinResult, BiddingListener);
            }
        } else {
            // GroMore's loss reason is passed through unchanged under the "reason" key.
            LinkedHashMap<String, Object> biddingLossResult = new LinkedHashMap<>();
            // 百度AD的竞败回调原因
            biddingLossResult.put("reason", loseReason);
            BiddingListener BiddingListener = new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> biddingTokenResult) {
                    // 竞败回调结果
                    DebugLogUtil.d(TAG, "onBiddingResult-loss: " + isSuccess + " msg信息：" + msg);
                }
            };
            // Each stored response is told it lost, using the same map and listener.
            for (NativeResponse nativeResponse : mNativeUnifiedADDataList) {
                nativeResponse.biddingFail(biddingLossResult, BiddingListener);
            }
        }
    }

    /**
     * 判断是否是客户端类型
     */
    public boolean isClientBidding() {
        // A bidding type of 1 marks client bidding; both receiveBidResult and the price step in
        // load depend on this check.
        return getBiddingType() == 1;
    }

}
