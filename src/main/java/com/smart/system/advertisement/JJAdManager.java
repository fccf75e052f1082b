/*
 * Serves as the SDK's entry point: one eagerly created instance that the host configures once
 * through init and then calls for splash, banner, feed, draw, interstitial and reward ads. Each ad
 * call is wrapped by run, which waits for RequestConfig to report the config and then posts the
 * strategy task to the main thread. For splash, banner, feed and reward ads, the choice between
 * the weighted Mix task and the priority task is made inside the posted lambda, so isMix reads the
 * config only after it has arrived. Draw and interstitial ads always use their Mix task, which is
 * built at call time. Every request's position is stamped with a fresh eight-character request id
 * before its task starts.
 */
package com.smart.system.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.smart.system.advertisement.ActivityJump.ActivityJumpHook;
import com.smart.system.advertisement.common.alarm.AlarmManager;
import com.smart.system.advertisement.common.preference.AdConfigPreferences;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.RequestConfig;
import com.smart.system.advertisement.manager.AdMagerFactory;
import com.smart.system.advertisement.manager.BaseAdManager;
import com.smart.system.advertisement.stats.server.HKAgent;
import com.smart.system.advertisement.stats.server.UploadStatisticsManager;
import com.smart.system.advertisement.strategy.GroupBannerSerialAdTask;
import com.smart.system.advertisement.strategy.GroupBannerSerialMixAdTask;
import com.smart.system.advertisement.strategy.GroupDrawrSerialMixAdTask;
import com.smart.system.advertisement.strategy.GroupFeedAdSerialMixTask;
import com.smart.system.advertisement.strategy.GroupFeedAdSerialTask;
import com.smart.system.advertisement.strategy.GroupInterSerialMixAdTask;
import com.smart.system.advertisement.strategy.GroupRewardAdMixSerialTask;
import com.smart.system.advertisement.strategy.GroupRewardAdTask;
import com.smart.system.advertisement.strategy.GroupSplashAdMixSerialTask;
import com.smart.system.advertisement.strategy.GroupSplashAdTask;
import com.smart.system.commonlib.CommonContext;
import com.smart.system.commonlib.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * The ad SDK's facade. The host initialises it once with its app id, channel, package, stat
 * agent, parameters and callback; then each ad call runs the group task of its ad type, on the
 * main thread, once the ad config is ready. An ad id whose sources use "ploy" 2 runs the weighted
 * (Mix) task, any other the one by priority.
 */
public final class JJAdManager {
    /**
     * Created when the class loads, so getInstance needs no locking or null check.
     */
    private static final JJAdManager INSTANCE = new JJAdManager();
    /**
     * Static so it can be read without the instance; each call to init replaces it.
     */
    private static AppStatAgent sAppStatAgent;

    /**
     * Bound to the main looper, so every posted task runs on the main thread, whichever thread
     * made the ad call.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private String mAppId;
    private String mChannel;
    private String mAppPackageName;
    /**
     * Starts as an empty map, so the parameter lookups work before init. init replaces it only
     * with a non-null map, so passing null keeps the previous parameters.
     */
    private HashMap<String, Object> mAdsdkParams = new HashMap<>();
    private CallBack mCallBack;
    private boolean mNeedUploadEcpmService = true;
    /**
     * Counts exposures for this process only; it starts at zero on each run and is not saved.
     */
    private int mTotalExposureCount;

    public static JJAdManager getInstance() {
        return INSTANCE;
    }

    public static boolean isDestroy(Activity activity) {
        // Treats a null, finishing or destroyed activity alike, so callers need just one check
        // before using it.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static AppStatAgent getAppStatAgent() {
        return sAppStatAgent;
    }

    /**
     * Reads the config saved by the last run, then fetches the current one from the server and
     * starts the statistics store, its uploads, the midnight reset of the daily counts.
     */
    public void init(Context context, String appId, String channel, String packageName, AppStatAgent statAgent,
                     HashMap<String, Object> params, CallBack callBack) {
        // Keeps the application context rather than the given one, so the manager does not hold an
        // activity beyond its life.
        mContext = context.getApplicationContext();
        mAppId = appId;
        mChannel = channel;
        mAppPackageName = packageName;
        sAppStatAgent = statAgent;
        if (params != null) {
            mAdsdkParams = params;
        }
        mCallBack = callBack;
        // The common library is initialised only if nothing has done so yet, so a host that set it
        // up earlier keeps its own context and channel.
        if (CommonContext.getContext() == null) {
            CommonContext.init(mContext, channel);
        }
        // The saved config is read before the statistics, uploads, alarm and config request start.
        AdConfigPreferences.getInstance(mContext).readAdConfigDatas();
        HKAgent.startStatisticThread(mContext);
        UploadStatisticsManager.getInstance(mContext).init(null);
        AlarmManager.getInstance(mContext).initAlarm(mContext);
        RequestConfig.getInstance().setNeedRequest(true);
        RequestConfig.getInstance().requestConfig(mContext);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public String getSmartLibsAppID() {
        return mAppId;
    }

    public String getSmartLibsChannel() {
        return mChannel;
    }

    public String getmAppPackageName() {
        return mAppPackageName;
    }

    public HashMap<String, Object> getAdsdkParams() {
        return mAdsdkParams;
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    /** The host's Baidu privacy switches, from the parameters; all off when it gives none. */
    public BaiduSdkPermissionController getBaiduSdkPermController() {
        // When the key is missing or holds another type, a new all-false controller is built on
        // each call.
        return ListUtils.getValue(mAdsdkParams, "baiduSdkPermController", BaiduSdkPermissionController.class,
                new BaiduSdkPermissionController(false, false, false));
    }

    /** Whether the host lets its own ads show over the lock screen ("showWhenLocked"); off by default. */
    public boolean isShowWhenLocked() {
        return ListUtils.getValue(mAdsdkParams, "showWhenLocked", Boolean.class, false);
    }

    /**
     * Whether the bidding, click and adapter logs go to the SDK's server (each also needs its
     * switch in the config); on unless the host turns it off.
     */
    public boolean isNeedUploadEcpmService() {
        return mNeedUploadEcpmService;
    }

    public void setNeedUploadEcpmService(boolean needUploadEcpmService) {
        mNeedUploadEcpmService = needUploadEcpmService;
    }

    /**
     * Only increments the in-memory count; this class does not notify the host callback.
     */
    public void autoincreamentTotalExposureCount() {
        mTotalExposureCount++;
    }

    public int getTotalExposureCount() {
        return mTotalExposureCount;
    }

    /**
     * Starts the SDK of each GroMore source of the config.
     */
    public void initTTGromoreSDKIfNeed() {
        // Walks every source list in the config and starts each source whose partner name equals
        // "TTGM". A source for which the factory returns no manager is skipped. A source listed
        // under several ad ids reaches initSdkIfNeed once per listing, so that method has to
        // tolerate repeated calls.
        for (List<AdConfigData> list : AdDataHelper.getAdConfigDatas().values()) {
            for (AdConfigData data : list) {
                if ("TTGM".equals(data.getPartnerName())) {
                    BaseAdManager manager = AdMagerFactory.getInstance().getManager(mContext, data);
                    if (manager != null) {
                        manager.initSdkIfNeed(mContext, data);
                    }
                }
            }
        }
    }

    /**
     * Installs the activity-launch hook when the config's start-app switch is on.
     */
    public void initHookIfNeed() {
        // Needs both the switch set to 1 and a context from init, so nothing is hooked before
        // init.
        if (AdDataHelper.STATISTIC_START_APP_SWITCH == 1 && mContext != null) {
            ActivityJumpHook.hook(mContext);
        }
    }

    public void showSplashAd(Activity activity, String fromId, ViewGroup container, String adId,
                             SplashListener listener, boolean isFinishSelf) {
        // Without a position, a blank one is built, with zero width and height.
        showSplashAd(activity, fromId, container, adId, listener, isFinishSelf, new AdPosition.Builder().build());
    }

    public void showSplashAd(Activity activity, String fromId, ViewGroup container, String adId,
                             SplashListener listener, boolean isFinishSelf, AdPosition adPosition) {
        // isMix is evaluated inside the task, after the config is ready. A call made before the
        // config arrives is therefore still routed by the fetched sources.
        run(activity, () -> (isMix(adId)
                ? new GroupSplashAdMixSerialTask(activity, fromId, container, adId, listener, isFinishSelf, position(adPosition))
                : new GroupSplashAdTask(activity, fromId, container, adId, listener, isFinishSelf, position(adPosition))).run());
    }

    public void getBannerAdView(Context context, String fromId, String adId, AdEventListener listener, AdPosition adPosition) {
        run(context, () -> (isMix(adId)
                ? new GroupBannerSerialMixAdTask(context, fromId, adId, listener, position(adPosition))
                : new GroupBannerSerialAdTask(context, fromId, adId, listener, position(adPosition))).run());
    }

    /**
     * Preload variants pass true as an extra last argument and take a PreLoadAdEventListener in
     * place of the normal event listener.
     */
    public void preLoadBannerAd(Context context, String fromId, String adId, PreLoadAdEventListener listener, AdPosition adPosition) {
        run(context, () -> (isMix(adId)
                ? new GroupBannerSerialMixAdTask(context, fromId, adId, listener, position(adPosition), true)
                : new GroupBannerSerialAdTask(context, fromId, adId, listener, position(adPosition), true)).run());
    }

    public void getFeedAdView(Context context, String fromId, String adId, int count, boolean isBlackTheme,
                              ADUnifiedListener listener, AdPosition adPosition) {
        run(context, () -> (isMix(adId)
                ? new GroupFeedAdSerialMixTask(context, fromId, adId, count, isBlackTheme, listener, position(adPosition))
                : new GroupFeedAdSerialTask(context, fromId, adId, count, isBlackTheme, listener, position(adPosition))).run());
    }

    public void preLoadFeedAd(Context context, String fromId, String adId, int count, PreLoadAdEventListener listener,
                              AdPosition adPosition) {
        // Preloading a feed always passes false for the black theme, whatever the later display
        // uses.
        run(context, () -> (isMix(adId)
                ? new GroupFeedAdSerialMixTask(context, fromId, adId, count, false, listener, position(adPosition), true)
                : new GroupFeedAdSerialTask(context, fromId, adId, count, false, listener, position(adPosition), true)).run());
    }

    public void getDrawAd(Context context, String fromId, String adId, int count, DrawAdEventListener listener,
                          AdPosition adPosition, boolean isPreLoad) {
        // Unlike the lambda-based calls, the draw task is constructed immediately, before the
        // config is ready, and is always the Mix kind; only its run waits for the config.
        run(context, new GroupDrawrSerialMixAdTask(context, fromId, adId, count, listener, position(adPosition), isPreLoad));
    }

    public void getInterstitialAd(Context context, String fromId, String adId, AdEventListener listener, AdPosition adPosition) {
        // Interstitial ads skip isMix as well, so they always use the Mix task regardless of the
        // first source's ploy.
        run(context, new GroupInterSerialMixAdTask(context, fromId, adId, listener, position(adPosition)));
    }

    public void preLoadInterstitialAd(Context context, String fromId, String adId, PreLoadAdEventListener listener,
                                      AdPosition adPosition) {
        run(context, new GroupInterSerialMixAdTask(context, fromId, adId, listener, position(adPosition), true));
    }

    public void loadRewardAd(Context context, String fromId, String adId, String extraInfo, String userId,
                             LoadRewardListener listener, boolean isPreLoad) {
        run(context, () -> (isMix(adId)
                ? new GroupRewardAdMixSerialTask(context, fromId, adId, extraInfo, userId, listener, isPreLoad)
                : new GroupRewardAdTask(context, fromId, adId, extraInfo, userId, listener, isPreLoad)).run());
    }

    private static boolean isMix(String adId) {
        // Only the first source of the ad id decides: ploy 2 there makes the whole id use Mix. An
        // id with no source at index 0 gets the priority task.
        AdConfigData first = AdDataHelper.getAdConfigData(adId, 0);
        return first != null && first.getAdPloy() == 2;
    }

    /**
     * Each request gets its own position object with a fresh request id.
     */
    private static AdPosition position(AdPosition given) {
        // A null position is replaced by a blank one, while a given one is changed in place.
        // Reusing the same position object across calls therefore overwrites its earlier request
        // id. The id is the first 8 characters of a random UUID, all hex digits from before its
        // first dash.
        AdPosition position = given == null ? new AdPosition.Builder().build() : given;
        position.setReqId(UUID.randomUUID().toString().substring(0, 8));
        return position;
    }

    /**
     * Runs the task on the main thread once the config is ready.
     */
    private void run(Context context, Runnable task) {
        // The callback ignores the ready flag, so the task is posted whether or not the config
        // fetch succeeded.
        RequestConfig.getInstance().requestConfig(context, configReady -> mMainHandler.post(task));
    }

    /**
     * The host's statistics; an event without values or with a label reaches onEvent with a map.
     */
    public interface AppStatAgent {
        default void onEvent(Context context, String eventId) {
            // An event without values sends an empty map and a labelled event sends a one-entry
            // map under "label", so an implementer only needs to write the map overload.
            onEvent(context, eventId, java.util.Collections.emptyMap());
        }

        default void onEvent(Context context, String eventId, String label) {
            onEvent(context, eventId, java.util.Collections.singletonMap("label", label));
        }

        void onEvent(Context context, String eventId, java.util.Map<String, ?> values);
    }

    /**
     * The host hears how many ads have been exposed in this run.
     */
    public interface CallBack {
        void adTotalExposuredCount(int count);
    }

    public interface SplashListener {
        Intent getSplashCloseIntent();

        void onADDismissed();

        void onADExposure();

        void onAdClick();

        void onAdClose();

        void onAdLoaded();

        void onAdSkip();

        void onError(String code, String msg);

        void onGlobalTimeout();

        void onTTAdClick();

        void onTimeout();
    }

    /**
     * The splash listener that partners call with the request's data; the host may implement
     * either the plain calls or these.
     */
    public interface LoadSplashListener extends SplashListener {
        /**
         * The plain forms default to doing nothing and the adapter-data forms forward to them. A
         * host that implements neither form silently drops the call.
         */
        @Override
        default void onAdLoaded() {
        }

        @Override
        default void onError(String code, String msg) {
        }

        @Override
        default void onTimeout() {
        }

        /**
         * Forwards to the plain form with the adapter data dropped.
         */
        default void onAdLoaded(AdConfigRequestAdapterData adapterData) {
            onAdLoaded();
        }

        default void onError(AdConfigRequestAdapterData adapterData, String code, String msg) {
            onError(code, msg);
        }

        default void onTimeout(AdConfigRequestAdapterData adapterData) {
            onTimeout();
        }
    }

    public interface AdEventListener {
        void onADDismissed();

        void onADExposure(String msg);

        void onAdClick();

        void onAdClose();

        void onAdLoaded(AdBaseView view);

        void onError();
    }

    public interface PreLoadAdEventListener {
        void preLoadedAd(boolean result);
    }

    public interface InnerAdEventListener {
        void onADDismissed();

        void onADExposure(String msg);

        void onAdClick();

        void onAdClose();

        void onAdLoaded(AdConfigRequestAdapterData adapterData, AdBaseView view);

        void onError(AdConfigRequestAdapterData adapterData, String code, String msg);

        /**
         * Preload results arrive here together with the request context and the partner's code and
         * message, in place of onAdLoaded or onError.
         */
        void preLoadedAd(boolean result, AdConfigRequestAdapterData adapterData, String code, String msg);
    }

    public interface ADUnifiedListener {
        void loadAdSuccess(List<AdBaseView> views);

        void removeView(AdBaseView view);
    }

    /**
     * Feed listener that also takes self-rendered ads.
     */
    public interface ADNativeUnifiedListener extends ADUnifiedListener {
        void loadAdSuccess(List<AdBaseData> datas, List<AdBaseView> views);
    }

    public interface InnerADUnifiedListener {
        void loadAdSuccess(List<AdBaseView> views, List<AdBaseData> datas, AdConfigRequestAdapterData adapterData,
                           String code, String msg, int adRequestResult);

        void preLoadedAd(boolean result, AdConfigRequestAdapterData adapterData, String code, String msg, int adRequestResult);

        void removeView(AdBaseView view);
    }

    public interface DrawAdEventListener {
        void onAdLoaded(List<AdBaseView> views, List<AdBaseData> datas);

        void onAdClick();

        void onADExposure();

        void onError(String code, String msg);

        void preLoadedAd(boolean result, AdConfigData adConfigData, String code, String msg);
    }

    public interface InnerDrawAdEventListener {
        void onAdLoaded(AdConfigRequestAdapterData adapterData, List<AdBaseView> views, List<AdBaseData> datas, int adRequestResult);

        void onError(AdConfigRequestAdapterData adapterData, String code, String msg, int adRequestResult);

        void onAdClick();

        void onADExposure();

        void preLoadedAd(boolean result, AdConfigRequestAdapterData adapterData, String code, String msg, int adRequestResult);
    }

    public interface LoadRewardListener {
        void onLoaded();

        void onShowed(String adId);

        void onClicked();

        void onClosed();

        void onRewardedArrived(boolean verify, String ecpmOrType, RewardBundleModel model);

        void onVideoComplete();

        void onDownloadStarted(String appName);

        void onDownloadFinished(String fileName, String appName);

        void onInstalled(String fileName, String appName);

        void onError(String msg);
    }

    public interface InnerLoadRewardListener {
        void onLoaded(AdConfigRequestAdapterData adapterData);

        void onShowed(AdConfigRequestAdapterData adapterData, String adId);

        void onClicked();

        void onClosed();

        void onRewardedArrived(AdConfigRequestAdapterData adapterData, boolean verify, String ecpmOrType, RewardBundleModel model);

        void onVideoComplete();

        void onDownloadStarted(String appName);

        void onDownloadFinished(String fileName, String appName);

        void onInstalled(String fileName, String appName);

        void onError(String code, String msg, AdConfigRequestAdapterData adapterData);

        void onPreLoaded(AdConfigRequestAdapterData adapterData, String code, String msg);

        void onlyLoadResult(AdConfigRequestAdapterData adapterData, boolean cached, boolean allFailed, String code, String msg);
    }
}
