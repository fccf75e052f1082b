/*
 * Connects the mediation layer's custom-adapter contract to KsAdSDK. initializeADN reads appId,
 * apiKey and appName from the configuration and pushes the privacy flags. It then builds an
 * SdkConfig whose custom controller answers device-data questions from the shared WindMillAd state
 * and the host's WMCustomController, initializes the SDK and reports through callInitSuccess or
 * callInitFail. The controller field is set during that init and read later by the anonymous
 * controller and by getPackages. The static helpers build bidding tokens, extract request ids and
 * turn a WMBidResult into BidResultCallback win or lose calls.
 */
package com.velrilio.kuaishou;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.TextUtils;

import com.czhj.sdk.common.json.JSONSerializer;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.util.NumberUtils;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.models.WMBidResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterProxy extends WMCustomAdapterProxy {

    private static final String TAG = "kuaishou.AdapterProxy";

    /**
     * The result is reported either directly in this method or, when the start callback was
     * registered, from that callback; every exception inside the outer try ends in callInitFail
     * with ERROR_ADN_INIT.
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> adapterConfiguration) {
        // Stays "unknown" whenever the lookup below throws, so a bad app name never fails init.
        String appName = "unknown";
        try {
            // A non-String value makes these casts throw, which the outer catch turns into an init
            // failure.
            final String appId = (String) adapterConfiguration.get("appId");
            String apiKey = (String) adapterConfiguration.get("apiKey");
            LogFactory.getDebugger().d(TAG, () -> "initializeADN Start ");
            // TextUtils.isEmpty is true for both null and "", so a missing appId key fails the
            // same way as an empty one.
            if (TextUtils.isEmpty(appId)) {
                TBError tbError = TBError.ERROR_ADN_INIT.copy();
                tbError.setMessage(tbError.getMessage() + "; 渠道AppId为空");
                callInitFail(tbError.getErrorCode(), tbError.getMessage());
                return;
            }
            try {
                // With no usable appName in the configuration, the app label from PackageManager
                // is used; any throw here, including a failed cast, is swallowed and the default
                // kept.
                Object _appName = adapterConfiguration.get("appName");
                if (_appName == null || TextUtils.isEmpty((CharSequence) _appName)) {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                    appName = (String) packageManager.getApplicationLabel(applicationInfo);
                } else {
                    appName = (String) _appName;
                }
            } catch (Throwable e) {
                // keep "unknown" as the app name
            }

            // Personalization is pushed before KsAdSDK.init; programmatic recommendation is pushed
            // only when the host has explicitly set it, otherwise no call is made and the SDK
            // keeps its own setting.
            KsAdSDK.setPersonalRecommend(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            LogFactory.getDebugger().d(TAG, () -> "setProgrammaticRecommend: " + WindMillAd.sharedAds().isProgrammaticRecommendOn());
            if (WindMillAd.sharedAds().isProgrammaticRecommendSet()) {
                KsAdSDK.setProgrammaticRecommend(WindMillAd.sharedAds().isProgrammaticRecommendOn());
            }
            // The field is only overwritten when a non-null controller is configured, so a
            // controller from an earlier init is kept if the current config has none.
            WMAdConfig adConfig = WindMillAd.sharedAds().getAdConfig();
            if (adConfig != null && adConfig.getCustomController() != null) {
                controller = adConfig.getCustomController();
            }
            // In the custom controller, location and installed-package access are gated on
            // personalization. Phone state, MAC address and network state are always denied. OAID,
            // storage and Android ID go straight to the host controller, and each method falls
            // back to the superclass when no controller is set.
            SdkConfig.Builder sdkConfigBuilder = new SdkConfig.Builder().appName(appName)      // 应用名称
                    .showNotification(true)   // 是否展示下载进度通知
                    .debug(WindMillAd.sharedAds().isDebugEnable())        // 是否开启debug
                    .customController(new KsCustomController() {
                        @Override
                        public boolean canReadLocation() {
                            // Read on every call rather than captured at init, so later changes to
                            // the shared flag take effect without rebuilding the config.
                            boolean setSupportPersonalized = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
                            LogFactory.getDebugger().d(TAG, () -> "isCanUseLocation setSupportPersonalized: " + setSupportPersonalized);
                            if (!setSupportPersonalized) {
                                return false;
                            }
                            if (controller != null) {
                                return controller.isCanUseLocation();
                            }
                            return super.canReadLocation();
                        }

                        // Hard-coded false; the host controller is not consulted.
                        @Override
                        public boolean canUsePhoneState() {
                            return false;
                        }

                        @Override
                        public boolean canUseOaid() {
                            if (controller != null) {
                                return controller.isCanUseOaid();
                            }
                            return super.canUseOaid();
                        }

                        @Override
                        public boolean canReadInstalledPackages() {
                            boolean setSupportPersonalized = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
                            LogFactory.getDebugger().d(TAG, () -> "isCanUseAppList setSupportPersonalized: " + setSupportPersonalized);
                            if (!setSupportPersonalized) {
                                return false;
                            }
                            if (controller != null) {
                                return controller.isCanUseAppList();
                            }
                            return super.canReadInstalledPackages();
                        }

                        @Override
                        public boolean canUseMacAddress() {
                            return false;
                        }

                        @Override
                        public boolean canUseStoragePermission() {

                            if (controller != null) {
                                return controller.isCanUseWriteExternal();
                            }
                            return super.canUseStoragePermission();
                        }

                        @Override
                        public boolean canUseNetworkState() {
                            return false;
                        }

                        // Unlike canReadLocation, the personalization-off branch returns the
                        // superclass value instead of a fixed answer.
                        @Override
                        public Location getLocation() {
                            boolean setSupportPersonalized = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
                            LogFactory.getDebugger().d(TAG, () -> "getLocation setSupportPersonalized: " + setSupportPersonalized);
                            if (!setSupportPersonalized) {
                                return super.getLocation();
                            }
                            if (controller != null) {
                                return controller.getLocation();
                            }
                            return super.getLocation();
                        }

                        // Personalization off gives an empty list; with a host controller the
                        // names come from getPackages, which itself never returns null.
                        @Override
                        public List<String> getInstalledPackages() {
                            boolean setSupportPersonalized = WindMillAd.sharedAds().isPersonalizedAdvertisingOn();
                            LogFactory.getDebugger().d(TAG, () -> "getInstalledPackages setSupportPersonalized: " + setSupportPersonalized);
                            if (!setSupportPersonalized) {
                                return new ArrayList<>();
                            }
                            if (controller != null) {
                                return getPackages();
                            }
                            return super.getInstalledPackages();
                        }

                        @Override
                        public String getOaid() {
                            if (controller != null) {
                                return controller.getDevOaid();
                            }
                            return super.getOaid();
                        }

                        @Override
                        public String getAndroidId() {
                            if (controller != null) {
                                return controller.getAndroidId();
                            }
                            return super.getAndroidId();
                        }
                    })
                    ;

            // setStartCallback is looked up by reflection; if the builder lacks it, the exception
            // is caught, this stays false and success is reported right after KsAdSDK.init.
            boolean hasSetStartCallback = false;
            try {
                Method method = sdkConfigBuilder.getClass().getMethod("setStartCallback", KsInitCallback.class);
                // The callback reports the outcome; for example onFail(1, "bad") produces the
                // ERROR_ADN_INIT message followed by "; 渠道初始化报错: 1; bad".
                method.invoke(sdkConfigBuilder, new KsInitCallback() {
                    @Override
                    public void onFail(int i, String s) {
                        LogFactory.getLogger().i(TAG, () -> "onFail");
                        TBError tbError = TBError.ERROR_ADN_INIT.copy();
                        tbError.setMessage(new StringBuilder(tbError.getMessage())
                                .append(String.format("; 渠道初始化报错: %d; %s", i, s)).toString());
                        callInitFail(tbError.getErrorCode(), tbError.getMessage());
                    }

                    @Override
                    public void onSuccess() {
                        LogFactory.getLogger().i(TAG, () -> "onSuccess");
                        callInitSuccess();
                    }
                });
                hasSetStartCallback = true;
            } catch (Throwable e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }

            // The hook sees the builder before appId and appKey are applied and before build, so
            // those two values are set after anything it does.
            callInitBefore(sdkConfigBuilder);
            SdkConfig sdkConfig = sdkConfigBuilder
                    .appId(appId)        // 渠道appId
                    .appKey(apiKey) // 渠道appKey
                    .build();

            // An already-initialized SDK gets an immediate success and no second init; the
            // callback registered above belongs to a config that is never used, so it will not
            // fire.
            if (KsAdSDK.haseInit()) {
                LogFactory.getLogger().i(TAG, () -> "onSuccess");
                callInitSuccess();
                return;
            }
            KsAdSDK.init(context, sdkConfig);

            // With the callback registered, start is invoked reflectively and success arrives
            // through onSuccess; if start is missing or throws, failure is reported here.
            if (hasSetStartCallback) {
                try {
                    Method method = KsAdSDK.class.getMethod( "start");
                    method.invoke(null);
                } catch (Throwable e) {
                    TBError tbError = TBError.ERROR_ADN_INIT.copy();
                    tbError.setMessage(tbError.getMessage() + "; 渠道初始化崩溃异常");
                    tbError.setInternalMsg(e.getMessage());
                    callInitFail(tbError.getErrorCode(), tbError.getMessage());
                }
            } else {
                LogFactory.getLogger().i(TAG, () -> "onSuccess");
                callInitSuccess();
            }

        } catch (Throwable e) {
            // Stack traces print only in debug mode; the exception message goes into the error's
            // internal message.
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
            TBError tbError = TBError.ERROR_ADN_INIT.copy();
            tbError.setMessage(tbError.getMessage() + "; 渠道初始化崩溃异常");
            tbError.setInternalMsg(e.getMessage());
            callInitFail(tbError.getErrorCode(), tbError.getMessage());
        }
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /**
     * Null until initializeADN finds a host controller; read by the anonymous KsCustomController
     * and by getPackages.
     */
    private WMCustomController controller;

    /**
     * Re-applies the same two flags as initializeADN, with the same rule that programmatic
     * recommendation is pushed only when explicitly set; exceptions are swallowed.
     */
    @Override
    public void notifyPrivacyStatusChange() {

        try {
            LogFactory.getDebugger().d(TAG, () ->
                    "notifyPrivacyStatusChange setProgrammaticRecommend: " + WindMillAd.sharedAds().isProgrammaticRecommendOn() +
                            ", setSupportPersonalized: " + WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            KsAdSDK.setPersonalRecommend(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            if (WindMillAd.sharedAds().isProgrammaticRecommendSet()) {
                KsAdSDK.setProgrammaticRecommend(WindMillAd.sharedAds().isProgrammaticRecommendOn());
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getAdapterSdkVersion() {
        return 50000;
    }


    /**
     * Returns whatever app id KsAdSDK currently holds, not the value from the adapter
     * configuration.
     */
    @Override
    public String getChannelAppId() {
        return KsAdSDK.getAppId();
    }

    @Override
    public String getNetworkSdkVersion() {
        return KsAdSDK.getSDKVersion();
    }

    /**
     * Returns a single-entry map {"sdkToken": token}, or null when the token is empty or any step
     * throws; a missing placementId throws on endsWith and so yields null. Note that localExt is
     * modified: its TB_UserId entry is removed.
     */
    protected static Map<String, String> getBiddingToken(Context context, Map<String, Object> localExt, Map<String, Object> serverExt) {
        try {
            String placementId = (String) serverExt.get("placementId");
            // One trailing L or l is stripped before parsing, so "12345L" becomes "12345".
            if (placementId.endsWith("L") || placementId.endsWith("l")) {
                placementId = placementId.substring(0, placementId.length() - 1);
            }

            // Only the String "1" selects orientation 2; null, any other string or the Integer 1
            // all give 1, because equals compares against a String.
            Object p = serverExt.get("playDirection");
            int playDirection = 1;
            if (p != null && p.equals("1")) {
                playDirection = 2;
            } else {
                playDirection = 1;
            }

            // For localExt {TB_UserId: "u1", level: "3"} this yields thirdUserId "u1" and
            // extraData holding the serialized {level: "3"}. A failure here is caught separately,
            // so the scene is still built with whatever entries were added.
            Map<String, String> rewardCallbackExtraData = new HashMap<>();
            try {
                if (localExt != null) {
                    Object uid = localExt.get("TB_UserId");
                    if (uid != null) {
                        String userId = (String) uid;
                        rewardCallbackExtraData.put("thirdUserId", userId);
                    }
                    localExt.remove("TB_UserId");
                    rewardCallbackExtraData.put("extraData", JSONSerializer.Serialize(localExt));
                }
            } catch (Exception e) {
                if (LogFactory.getLogger().isDebug()) {
                    e.printStackTrace();
                }
            }

            // The scene carries the cleaned placement id, the chosen orientation and the reward
            // extra data to getBidRequestTokenV2.
            KsScene scene = new KsScene.Builder(NumberUtils.parseLong(placementId))
                    .screenOrientation(playDirection)
                    .rewardCallbackExtraData(rewardCallbackExtraData)
                    .build();

            String bidRequestToken = KsAdSDK.getLoadManager().getBidRequestTokenV2(scene);
            if (!TextUtils.isEmpty(bidRequestToken)) {
                Map<String, String> map = new HashMap<>();
                map.put("sdkToken", bidRequestToken);
                return map;
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Converts the host's PackageInfo list into package names and skips null entries; a null
     * controller, a null or empty list, or an exception all give a new empty list, so callers
     * never receive null.
     */
    private List<String> getPackages() {
        try {
            if (controller != null) {
                List<PackageInfo> packageInfos = controller.getInstalledPackages();
                if (packageInfos != null && !packageInfos.isEmpty()) {
                    List<String> pkgList = new ArrayList<>();
                    for (int i = 0; i < packageInfos.size(); i++) {
                        PackageInfo info = packageInfos.get(i);
                        if (info != null) {
                            pkgList.add(info.packageName);
                        }
                    }
                    return pkgList;
                }
            }
        } catch (Exception e) {
            if (LogFactory.getLogger().isDebug()) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Copies localExtraParams["llsid"] into a new map under "request_id" as a string, so a Long
     * 123 becomes "123"; returns null when the map is null or has no llsid.
     */
    public static Map<String, Object> getRequestId(Map<String, Object> localExtraParams) {
        if (localExtraParams != null) {
            Object req_id = localExtraParams.get("llsid");
            LogFactory.getLogger().d(TAG, () -> "getRequestId " + req_id);
            if (req_id != null) {
                Map<String, Object> requestMap = new HashMap<>();
                requestMap.put("request_id", req_id.toString());
                LogFactory.getLogger().d(TAG, () -> "getRequestId " + requestMap);
                return requestMap;
            }
        }
        return null;
    }

    /**
     * Does nothing if either argument is null; exceptions from parsing or from the callback itself
     * are logged at error level and not rethrown.
     */
    public static void notifyBiddingResult(WMBidResult wmBidResult, BidResultCallback resultCallback) {
        if (wmBidResult == null || resultCallback == null) {
            return;
        }
        try {
            if (wmBidResult.isWin) {   //竞胜
                // Both eCPM strings are parsed to long for the win call, while the lose branch
                // below parses winEcpm with parseInt.
                long winEcpm = NumberUtils.parseLong(wmBidResult.winEcpm);
                long lossEcpm = NumberUtils.parseLong(wmBidResult.lossEcpm);
                LogFactory.getLogger().i(TAG, () -> "notifyBiddingResult: isWin=" + true + ", winEcpm=" + winEcpm + ", lossEcpm=" + lossEcpm);
                resultCallback.onWin(winEcpm, lossEcpm);
            } else {
                // lossReason,
                //    2：竞败，ks广告竞价失败 ；
                //    1：竞败，价格低于流量主设置的底价；
                //    3：竞胜后，但是第三方adn广告缓存时间过期
                //    4：竞胜后，但是第三方adn广告命中无填充或者adn缓存过滤掉.
                Integer ksFailReasonCode = getKSFailReasonCode(wmBidResult.loseReason);
                // Only click, show, adn name, advertiser name, title and win eCPM are set on this
                // object before onLose.
                AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();

                //    第三方 ADN 广告类型,
                //    1：仅adn返回广告数据，但是快手竞价失败;
                //    2：rtb 和adn的广告均返回，但是ks竞价失败
                int adnType = wmBidResult.adn == 19 ? 1 : 2;

                // 竞价失败, ADN 广告的曝光状态，未知时为2
                int isShow = wmBidResult.isShow == null ? 2 : wmBidResult.isShow.getValue();

                // 竞价失败, ADN 广告的点击状态，未知时为2
                int isClick = wmBidResult.isClick == null ? 2 : wmBidResult.isClick.getValue();

                // Values come from the result's getValue(), with 2 substituted when the state is
                // null.
                adExposureFailedReason.setIsClick(isClick);
                adExposureFailedReason.setIsShow(isShow);

                // 竞价失败第三方adn的渠道名称
                String adnName = "other";
                // Only adn codes 13, 16 and 21 get a specific name; every other code, including
                // 19, reports "other".
                switch (wmBidResult.adn) {
                    case 13:    //穿山甲
                        adnName = "chuanshanjia";
                        break;
                    case 16:   //广点通
                        adnName = "guangdiantong";
                        break;
                    case 21:  //百度
                        adnName = "baidu";
                        break;
                }
                // Copied into a final local so the logging lambda can capture it.
                final String finalAdnName = adnName;
                adExposureFailedReason.setAdnName(finalAdnName);

                // Optional fields are set only when non-empty, so null and "" both leave the
                // reason's default in place.
                if (!TextUtils.isEmpty(wmBidResult.adUserName)) {
                    adExposureFailedReason.setAdUserName(wmBidResult.adUserName);
                }
                if (!TextUtils.isEmpty(wmBidResult.adTitle)) {
                    adExposureFailedReason.setAdTitle(wmBidResult.adTitle);
                }
                if (!TextUtils.isEmpty(wmBidResult.winEcpm)) {
                    adExposureFailedReason.setWinEcpm(NumberUtils.parseInt(wmBidResult.winEcpm));
                }

                LogFactory.getLogger().i(TAG, () -> "notifyBiddingResult: isWin=" + false
                        + ", adnType=" + adnType + ", isShow=" + isShow + ", IsClick=" + isClick
                        + ", ksFailReasonCode=" + ksFailReasonCode + ", adnName=" + finalAdnName
                        + ", winEcpm=" + wmBidResult.winEcpm
                        + ", adTitle=" + wmBidResult.adTitle
                        + ", adUserName=" + wmBidResult.adUserName);
                resultCallback.onLose(ksFailReasonCode, adExposureFailedReason);
            }
        } catch (Exception e) {
            LogFactory.getLogger().e(TAG, () -> "notifyBiddingResult error: " + e.getMessage());
        }
    }


    /**
     * Maps the four listed LoseReason values to codes 1 to 4; null or any other value returns 0.
     * For example, CACHE_EXPIRED returns 3.
     */
    protected static Integer getKSFailReasonCode(WMBidResult.LoseReason loseReason) {
        if (loseReason == null) {
            return 0;
        }
        switch (loseReason) {
            case LOW_FLOOR_PRICE:
                return 1;
            case BID_FAIL:
                return 2;
            case CACHE_EXPIRED:
                return 3;
            case FILTER_PRODUCT:
                return 4;
        }
        return 0;
    }

    /**
     * onWin receives the parsed win and loss eCPM; onLose receives the code from
     * getKSFailReasonCode together with the filled AdExposureFailedReason.
     */
    public interface BidResultCallback {
        void onWin(long winEcpm, long lossEcpm);

        void onLose(int lossReason, AdExposureFailedReason adExposureFailedReason);
    }


}
