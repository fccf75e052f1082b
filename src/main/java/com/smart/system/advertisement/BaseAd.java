/*
 * Base class for ad adapters whose partner ad object is of type T. It runs load requests one at a
 * time through three per-instance wait queues: caller loads first, then internal cache refills,
 * then external preloads. The flags isLoadingAd and isLoadingSerialAd and the counter
 * loadingAdCount decide when a queued request may start. The feed, draw, banner and interaction
 * completion callbacks notify the listener and put ads that never reached the screen back into the
 * cache. They then start the next queued request and refill the cache up to maxCahceCount. The
 * reward path works the same way through loadRewardAd, loadRewardSuccess, loadRewardFail and
 * loadWaitedRerwardAdRequest, and the static exposureAdset is shared by every adapter instance.
 */
package com.smart.system.advertisement;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.smart.system.advertisement.base.AdRequestData;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.RewardAdExtraInfo;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.advertisement.window.FloatActionController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Subclasses provide the partner calls by overriding the empty hooks, such as loadAdFromParterner,
 * fetchRewardAd, putCached, loadAdView and showAd. This base keeps the queues and flags, so each
 * adapter instance schedules its own requests independently of the others.
 */
public abstract class BaseAd<T> {
    public static final int REQ_AD_TIMEOUT_CODE = 98989;
    public static final String REQ_AD_TIMEOUT_MESSAGE = "loadAdFromThirdPartner Request timeout";
    /**
     * The message code posted by showCustomViewIfNeed and removed by removeCustomViewIfNeed. Both
     * must use the same value, or a pending show cannot be cancelled.
     */
    private static final int MSG_SHOW_CUSTOM_VIEW = 1000;
    /**
     * 智能开关作用范围
     * 已经曝光过的广告ID
     */
    public static Set<String> exposureAdset = new HashSet<>();
    /**
     * Taken from the manager when the object is built. The reward callbacks pass it to the
     * statistics events, while the caller's own context is kept only weakly in activityRef.
     */
    public Context mContext = JJAdManager.getInstance().getApplicationContext();
    /**
     * Assigned only while it is still null, by internalPreLoadAd or preLoadAd. onDestroy clears
     * the referent but leaves this field non-null, so neither method assigns a new reference
     * afterwards and getActivityRef keeps returning null.
     */
    public WeakReference<Context> activityRef;
    /**
     * The done-callbacks read this field, not their own preLoading argument, when they start
     * internalPreLoadAd. loadInteractionAdDone and onDestroy reset it to false.
     */
    public boolean preLoading = false;//预加载标记
    /**
     * Set by loadAdFromThirdPartner and cleared by loadRewardSuccess, loadRewardFail and
     * onDestroy. While it is true, loadRewardAd queues requests instead of fetching, and
     * loadWaitedAdRequest drains only waitLoadAdData.
     */
    public boolean isLoadingAd = false;//广告请求处理中
    /**
     * Set for serial requests by loadAdFromThirdPartner. While it is true, loadWaitedAdRequest
     * starts nothing from any of the three queues. In this class only onDestroy resets it.
     */
    public boolean isLoadingSerialAd = false;//广告串行请求处理中
    /**
     * loadWaitedAdRequest dequeues only when this is zero or less. This class reads it but never
     * changes it.
     */
    public int loadingAdCount = 0;//在中介请求中广告
    /**
     * Requests from callers, taken from the head so they run first-in first-out.
     * loadWaitedAdRequest and loadWaitedRerwardAdRequest always look at this queue before the
     * other two.
     */
    public List<AdRequestData> waitLoadAdData = Collections.synchronizedList(new LinkedList<AdRequestData>());
    /**
     * Internal cache-refill requests. Enqueueing code and internalPreLoadAd compare its size with
     * maxCahceCount, so normally it holds no more than that many entries.
     */
    public List<AdRequestData> waitInnerPreLoadAdData = Collections.synchronizedList(new LinkedList<AdRequestData>());
    /**
     * External preload requests, drained last. loadRewardAd stops adding to it once it holds
     * maxCahceCount entries.
     */
    public List<AdRequestData> waitPreLoadAdData = Collections.synchronizedList(new LinkedList<AdRequestData>());
    public Looper mainLooper = Looper.getMainLooper();
    public Handler timeoutHandler;
    /**
     * -1 means no partner request has been timed yet, and getRequestTime then returns 0 instead of
     * a huge elapsed value.
     */
    protected long mRequestTime = -1;//三方广告请求开始时间
    protected String TAG = this.getClass().getSimpleName();
    /**
     * Bound to the main looper, so startMonkServer always runs on the UI thread, even when
     * showCustomViewIfNeed was called from another thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any other message code is ignored.
            if (msg.what == MSG_SHOW_CUSTOM_VIEW) {
                DebugLogUtil.d(TAG, "MSG_SHOW_CUSTOM_VIEW ->");
                Object obj = msg.obj;
                // The context travels in msg.obj. A message without a Context starts nothing.
                if (obj instanceof Context) {
                    Context context = (Context) obj;
                    FloatActionController.getInstance().startMonkServer(context);
                }
            }
        }
    };

    public abstract void onResume();

    public abstract void onPause();

    /**
     * Returns the milliseconds since setRequestTime, or 0 if it never ran. Example: start at
     * 10,000 and now at 12,500 gives 2,500. The reward success and failure statistics report this
     * value.
     */
    protected long getRequestTime() {
        if (mRequestTime == -1) {
            return 0;
        }
        long duration = System.currentTimeMillis() - mRequestTime;
        DebugLogUtil.d(TAG, "request time= " + duration);
        return System.currentTimeMillis() - mRequestTime;
    }

    protected long getRequestCurrentTime() {
        return mRequestTime;
    }

    /**
     * Should run just before the partner request starts, so the response events in
     * loadRewardSuccess and loadRewardFail report a real duration.
     */
    protected void setRequestTime() {
        mRequestTime = System.currentTimeMillis();
    }

    /**
     * 获取屏幕的最窄的一边的宽度
     *
     * @param context
     * @return
     */
    public int getSuitWidth(Context context) {
        int width = DataCache.getScreenWidth(context);
        int heigh = DataCache.getScreenHeightExcludeVirtualKeyHeight(context);
        // Taking the smaller side makes the result independent of orientation. For example, 1080
        // by 2200 gives 1080, and 2340 by 1080 also gives 1080.
        int suitWidth = Math.min(width, heigh);
        DebugLogUtil.d(TAG, "min width = " + suitWidth);
        return suitWidth;
    }

    public void onWindowFocusChanged(boolean hasFocus, String ctype) {

    }

    /**
     * 主动加载广告的时候，提前获取广告缓存
     *
     * @param context
     * @param adConfig
     * @param preLoading
     */
    public void internalPreLoadAd(Context context, AdConfig adConfig, boolean preLoading) {
        // Only the first context is remembered, and later calls with another context keep the old
        // reference.
        if (activityRef == null) {
            activityRef = new WeakReference<Context>(context);
        }
        AdPosition adPosition = adConfig.getAdPosition();
        AdConfigData adConfigData = adConfig.getAdConfigData();
        DebugLogUtil.d(TAG, "internalPreLoadAd-> [%s]主动预加载广告 preLoading[%s], sourcePosId[%s], 总开关=%s, 主动开关=%s, 最大缓存=%d",
                adPosition.getReqId(), preLoading, adConfigData.adSourceId, adConfigData.cacheSwitch, adConfigData.cacheAssistSwitch, adConfigData.maxCahceCount);
        //Context已被销毁 则释放资源并直接返回
        if (context == null || (context instanceof Activity && JJAdManager.isDestroy((Activity) context))) {
            // With a null or destroyed Activity, the queues are emptied and their unified
            // listeners detached instead of starting a refill.
            onDestroy();
            return;
        }
        // Returns without draining the wait queues either, so queued requests stay until another
        // path drains them.
        if (adConfig.getAdConfigData().cacheSwitch == false) {
            //总开关关闭时 不进行主动缓存
            return;
        }
        // With the assist switch off, or with preLoading true, this method does nothing at all,
        // not even a queue drain.
        if (adConfig.getAdConfigData().cacheAssistSwitch) {
            if (adConfig.getAdConfigData().maxCahceCount > 0 && !preLoading) {
                int cache = AdCacheManager.getInstance().getCachedAdCount(adConfig.getAdConfigData());
                DebugLogUtil.d(TAG, "internalPreLoadAd-> [%s] 已缓存广告个数:%d", adPosition.getReqId(), cache);
                // This is the room left in the cache. Example: max 3 and 1 cached gives 2, while 3
                // cached gives 0 and only the queue is drained.
                int adCount = adConfigData.maxCahceCount - cache;
                if (adCount > 0) {
                    //支持智能开关
                    if (adConfig.getAdConfigData().smartCacheSwitch == 1 // 智能开关
                            && !exposureAdset.contains(adConfig.getAdConfigData().adSourceId)) {//曝光过一条广告就不用在缓存
                        // With the smart switch on and no ad from this source shown yet, the cache
                        // is kept at a single ad. If one or more ads are already cached, only the
                        // queue is drained.
                        if (cache < 1) {
                            //补充缓存一条
                            if (waitInnerPreLoadAdData.size() >= adConfigData.maxCahceCount) {
                                // When the refill queue already holds maxCahceCount entries, no
                                // new refill starts. The queue is drained instead, which avoids
                                // piling up requests.
                                DebugLogUtil.d(TAG, "internalPreLoadAd-> 主动缓存等待队列数量 已经大于 配置数量，不在放入等待队列，等待队列数量" + waitInnerPreLoadAdData.size());
                                loadWaitedAdRequest(context);
                            } else {
                                DebugLogUtil.d(TAG, "internalPreLoadAd-> 开始补充缓存...智能开关开,没有曝光只缓存一条");
                                // Requests exactly one ad, not prepared, through the inner
                                // listener, with cache source 1. The last argument passes the full
                                // room, e.g. 3 - 0 = 3.
                                loadAdFromParterner(adConfig, context, 1, false, true, 1, adConfig.getAdConfigData().maxCahceCount - cache);
                            }
                        } else {
                            loadWaitedAdRequest(context);
                        }
                    } else {
                        //智能开关未开启 或者 曝光过一条广告需要全部缓存
                        if (waitInnerPreLoadAdData.size() >= adConfigData.maxCahceCount) {
                            DebugLogUtil.d(TAG, "internalPreLoadAd-> 主动缓存等待队列数量 已经大于 配置数量，不在放入等待队列，等待队列数量" + waitInnerPreLoadAdData.size());
                            loadWaitedAdRequest(context);
                        } else {
                            DebugLogUtil.d(TAG, "internalPreLoadAd-> 开始补充缓存..已经曝光过或者智能开关关.");
                            // Requests the whole gap, e.g. max 3 with 1 cached requests 2. The
                            // room is passed again as the cache limit.
                            loadAdFromParterner(adConfig, context, adConfig.getAdConfigData().maxCahceCount - cache, false, true, 1, adConfig.getAdConfigData().maxCahceCount - cache);
                        }
                    }
                } else {
                    // The cache is already full, so no new ad is requested and only waiting
                    // requests are served.
                    loadWaitedAdRequest(context);
                }
            }
        }
    }

    /**
     * 判断广告是否有效，默认有效
     *
     * @param ad
     * @return
     */
    public boolean isValidAd(T ad) {
        // Default accepts every ad. Adapters whose partner ads can go stale override this.
        return true;
    }


    // 是否需要添加自家的滚动层
    public void showCustomViewIfNeed(Context context) {
        DebugLogUtil.d(TAG, "showCustomViewIfNeed ->");
        if (context == null) {
            return;
        }
        // The context stays referenced by the queued message for 10 seconds. Calling this twice
        // queues two messages, and each one calls startMonkServer.
        Message msg = mMainHandler.obtainMessage(MSG_SHOW_CUSTOM_VIEW, context);
        mMainHandler.sendMessageDelayed(msg, 10 * 1000);
    }

    public void removeCustomViewIfNeed(Context context) {
        DebugLogUtil.d(TAG, "removeCustomViewIfNeed ->");
        // Removes every pending show message of this handler whatever context it holds, so a show
        // scheduled within the last 10 seconds never fires. The server is then stopped for the
        // given context.
        mMainHandler.removeMessages(MSG_SHOW_CUSTOM_VIEW);
        FloatActionController.getInstance().stopMonkServer(context);
    }

    /**
     * 判断广告过期的方法,并且过期的方法需要做对应的处理
     *
     * @return true表示过期， false表示没有过期
     */
    public boolean isRewardExpiration(T ad) {
        // Default treats no ad as expired. An override must also handle the expired ad itself.
        return false;
    }

    /**
     * 主动加载广告的时候，提前获取广告缓存
     *
     * @param activity
     * @param adConfig
     * @param preLoading
     */
    public void internalPreLoadRewardAd(Activity activity, AdConfig adConfig, boolean preLoading) {
        AdConfigData adConfigData = adConfig.getAdConfigData();
        DebugLogUtil.d(TAG, "internalPreLoadRewardAd-> 主动预加载广告 preLoading[%s], partnerPosId[%s], 总开关=%s, 主动开关=%s, 最大缓存=%d", this.preLoading, adConfigData.adSourceId, adConfigData.cacheSwitch, adConfigData.cacheAssistSwitch, adConfigData.maxCahceCount);
        // As with the zero-size check below, it returns without draining the reward queues.
        if (adConfig.getAdConfigData().cacheSwitch == false) {
            //总开关关闭时 不进行主动缓存
            return;
        }
        if (adConfig.getAdConfigData().maxCahceCount <= 0) {
            return;
        }
        //普通触发的缓存策略
        if (preLoading) {
            // This branch serves only a cache strategy, so the refill count comes from the current
            // cache size, not from a finished request.
            int cache = AdCacheManager.getInstance().getCachedAdCount(adConfig.getAdConfigData());
            DebugLogUtil.d(TAG, "internalPreLoadRewardAd-> 仅触发缓存策略 已缓存广告个数:%d", cache);
            // A full refill queue means enough requests are already waiting, so the next waiting
            // reward request is served instead of adding more.
            if (waitInnerPreLoadAdData.size() >= adConfigData.maxCahceCount) {
                DebugLogUtil.d(TAG, "internalPreLoadAd-> 主动缓存等待队列数量 已经大于 配置数量，不在放入等待队列，等待队列数量" + waitInnerPreLoadAdData.size());
                // This drains the reward queue, like the other branches in this method.
                loadWaitedRerwardAdRequest(activity);
            } else {
                //内部级联补充缓存
                if (adConfigData.cacheAssistSwitch && adConfigData.maxCahceCount - cache > 0) {
                    // One loadRewardAd call per missing ad, e.g. max 3 with 1 cached makes 2
                    // calls. Each call fetches at once or, while isLoadingAd is true, joins
                    // waitInnerPreLoadAdData because internalLoad is true.
                    for (int i = 0; i < adConfigData.maxCahceCount - cache; i++) {
                        loadRewardAd(activity, adConfig, false, true, false);
                    }
                } else {
                    //非级联补充缓存
                    if (cache <= 0) {
                        // Without the assist switch, only an empty cache is refilled, and only
                        // with a single ad.
                        loadRewardAd(activity, adConfig, false, true, false);
                    } else {
                        //有缓存但不进行补充，接着加载等待队列中的剩余项
                        loadWaitedRerwardAdRequest(activity);
                    }
                }
            }
        } else {
            //请求回来后为是否支持级联请求
            if (adConfig.getAdConfigData().cacheAssistSwitch
                    && adConfig.getAdConfigData().maxCahceCount > 0) {
                // This branch runs after a shown ad or a failed user request, and it refills only
                // when the assist switch is on.
                int cache = AdCacheManager.getInstance().getCachedAdCount(adConfig.getAdConfigData());
                DebugLogUtil.d(TAG, "internalPreLoadRewardAd-> 已缓存广告个数:%d", cache);
                int adCount = adConfigData.maxCahceCount - cache;
                if (adCount > 0) {
                    // Same cap as above: a refill queue already at maxCahceCount entries only gets
                    // drained.
                    if (waitInnerPreLoadAdData.size() >= adConfigData.maxCahceCount) {
                        DebugLogUtil.d(TAG, "internalPreLoadAd-> 主动缓存等待队列数量 已经大于 配置数量，不在放入等待队列，等待队列数量" + waitInnerPreLoadAdData.size());
                        loadWaitedRerwardAdRequest(activity);
                    } else {
                        // Requests the whole gap, e.g. max 2 with 0 cached gives two loadRewardAd
                        // calls.
                        for (int i = 0; i < adConfigData.maxCahceCount - cache; i++) {
                            loadRewardAd(activity, adConfig, false, true, false);
                        }
                    }
                } else {
                    // The cache is full, so the next waiting reward request is started instead.
                    loadWaitedRerwardAdRequest(activity);
                }
            } else {//不支持级联缓存
                // Without assisted caching, finishing a request only starts the next waiting one.
                loadWaitedRerwardAdRequest(activity);//直接判断是否有广告在等待加载中
            }
        }
    }

    /**
     * 从缓存中获取奖励广告
     *
     * @return
     */
    public AdCacheManager.OwneAd getRewradAdFromCache(Context context, AdConfig adCofig) {
        // Looks the ad up in the shared AdCacheManager by the config data. The context argument
        // plays no part.
        AdCacheManager manager = AdCacheManager.getInstance();
        AdCacheManager.OwneAd ad = manager.getCacheAd(adCofig.getAdConfigData());
        return ad;
    }

    /**
     * 主动预加载
     *
     * @param activity
     * @param adConfig
     * @param errorCode
     * @param errorMsg
     */
    public void preLoadRewardAd(Activity activity, AdConfig adConfig, String errorCode, String errorMsg) {
        DebugLogUtil.d(TAG, "preLoadRewardAd...对外预加载广告。。preLoading=" + preLoading);
        DebugLogUtil.d(TAG, "preLoadRewardAd...对外预加载广告。。总开关=" + adConfig.getAdConfigData().cacheSwitch + "缓存最大数" + adConfig.getAdConfigData().maxCahceCount);
        // Both the cache switch and a positive maximum are needed. Otherwise the listener gets
        // "cache switch is closed" with code "0".
        if (adConfig.getAdConfigData().cacheSwitch && adConfig.getAdConfigData().maxCahceCount > 0) {
            //判断该广告位下是否已经有加载过的广告
            if (CommonUtils.isEmpty(AdCacheManager.getInstance().getAllCached(adConfig.getAdConfigData()))) {
                DebugLogUtil.d(TAG, "preLoadRewardAd....");
                // Starts a preload. The listener hears back later through loadRewardSuccess or
                // loadRewardFail, or at once if loadRewardAd finds the preload queue full.
                loadRewardAd(activity, adConfig, true, false, false);
            } else {
                //有缓存的情况下也要检测是否有等待的广告去加载
                loadWaitedRerwardAdRequest(activity);

                // A cached ad already counts as a successful preload, so the listener gets code
                // "0" at once without a new request.
                if (adConfig.getInnerLoadRewardListener() != null) {
                    AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
                    data.adConfig = adConfig;
                    data.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getInnerLoadRewardListener().onPreLoaded(data, "0", "cache had data");
                }
            }
        } else {
            if (adConfig.getInnerLoadRewardListener() != null) {
                AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
                data.adConfig = adConfig;
                data.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getInnerLoadRewardListener().onPreLoaded(data, "0", "cache switch is closed");
            }
        }
    }

    /**
     * Returns null both when no context was ever stored and when the weak reference was cleared or
     * collected.
     */
    public Context getActivityRef() {
        if (activityRef == null) {
            return null;
        }
        return activityRef.get();
    }

    /**
     * Before each queue is emptied, the unified listener of every request in it is set to null.
     * This stops late callbacks through those listeners for requests that will never run.
     */
    public void onDestroy() {
        for (AdRequestData data : waitLoadAdData) {
            data.adConfig.setAdUnifiedListener(null);
        }
        waitLoadAdData.clear();
        for (AdRequestData data : waitInnerPreLoadAdData) {
            data.adConfig.setAdUnifiedListener(null);
        }
        waitInnerPreLoadAdData.clear();
        for (AdRequestData data : waitPreLoadAdData) {
            data.adConfig.setAdUnifiedListener(null);
        }
        waitPreLoadAdData.clear();

        // Resetting the flags lets the next request start directly. loadingAdCount is left as it
        // is.
        preLoading = false;
        isLoadingAd = false;
        isLoadingSerialAd = false;

        // clear() empties the reference but keeps the object, so activityRef stays non-null after
        // this.
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    /**
     * Hook called by loadDrawAdDone for each view or data item that failed to reach the screen.
     * Exactly one of its two arguments is non-null.
     */
    public void notificateCustomResultAsync(AdBaseView adBaseView, AdBaseData adBaseData) {
    }

    /** Loads the request's feed ads for the listener; a feed adapter overrides it. */
    public void loadListAd(Context context, String fromId, int adCount, AdConfig adConfig, JJAdManager.InnerADUnifiedListener listener, AdPosition adPosition) {
    }

    //把加载来的广告进行缓存
    public void putCached(AdConfigRequestAdapterData adlist, T ad) {
    }

    /**
     * The reward path uses this overload with the partner request id. The base does nothing, so
     * subclasses must store the ad themselves.
     */
    public void putCached(AdConfigRequestAdapterData data, String reqId, T ad) {
    }

    //只放入临时缓存池
    public void putTempCached(AdConfigRequestAdapterData data, String reqId, T ad) {
    }

    /**
     * 开始处理广告请求
     */
    public void loadAdFromThirdPartner(AdConfig adConfig, Context context, int adCount, boolean isPrepare, boolean useInnerListeber) {
        // Subclasses are expected to call this before sending the request. A serial request also
        // sets isLoadingSerialAd, which stops loadWaitedAdRequest from starting anything until
        // that flag is reset.
        isLoadingAd = true;
        // A request counts as serial when the config enables serialSwitch, when it is a prepare
        // (preload) request, or when it goes through the inner listener.
        if (adConfig.getAdConfigData().serialSwitch == 1 || isPrepare || useInnerListeber) {//串行调度
            isLoadingSerialAd = true;
        }
    }

    /**
     * Hook for the actual partner request. preLoadAd calls it with (1, prepare, no inner listener,
     * 0, 0). Refills call it with (count, not prepare, inner listener, cache source 1, room left).
     */
    public void loadAdFromParterner(AdConfig adConfig, Context context, int adCount, boolean isPrepare, boolean useInnerListeber, int cacheSource, int maxCacheCount) {
    }

    /**
     * Replays a dequeued refill request. max is the count stored in the queued entry and caps how
     * many ads are requested.
     */
    public void operateWaitInternalLoadAd(Context context, AdConfig config, int max) {
        //支持级联请求
        AdPosition adPosition = config.getAdPosition();
        AdConfigData adConfigData = config.getAdConfigData();
        DebugLogUtil.d(TAG, "operateWaitInternalLoadAd-> [%s]主动预加载广告 preLoading[%s], partnerPosId[%s], 总开关=%s, 主动开关=%s, 最大缓存=%d",
                adPosition.getReqId(), preLoading, adConfigData.adSourceId, adConfigData.cacheSwitch, adConfigData.cacheAssistSwitch, adConfigData.maxCahceCount);
        // Unlike internalPreLoadAd, there is no destroyed-context check, no preLoading check and
        // no queue-size cap here.
        if (config.getAdConfigData().cacheSwitch == false) {
            //总开关关闭时 不进行主动缓存
            return;
        }
        if (config.getAdConfigData().cacheAssistSwitch) {
            if (config.getAdConfigData().maxCahceCount > 0) {
                int cache = AdCacheManager.getInstance().getCachedAdCount(config.getAdConfigData());
                DebugLogUtil.d(TAG, "operateWaitInternalLoadAd-> [%s] 已缓存广告个数:%d", adPosition.getReqId(), cache);
                // Example: max 4 with 1 cached gives 3. A queued max of 2 then requests 2 ads.
                int adCount = adConfigData.maxCahceCount - cache;
                if (adCount > 0) {
                    //支持智能开关
                    if (config.getAdConfigData().smartCacheSwitch == 1 // 智能开关
                            && !exposureAdset.contains(config.getAdConfigData().adSourceId)) {//曝光过一条广告就不用在缓存
                        // With the smart switch on and no exposure yet, one cached ad is enough.
                        // The method drains the queue and returns.
                        if (cache >= 1) {
                            DebugLogUtil.d(TAG, "operateWaitInternalLoadAd->智能开关开 已经缓存1条广告，不在触发主动过缓存...");
                            loadWaitedAdRequest(context);
                            return;
                        }
                    }
                    DebugLogUtil.d(TAG, "operateWaitInternalLoadAd-> 开始补充缓存...");
                    // Requests the smaller of max and the room left, e.g. max 5 with room 3
                    // requests 3.
                    loadAdFromParterner(config, context, max > adCount ? adCount : max, false, true, 1, config.getAdConfigData().maxCahceCount - cache);
                } else {
                    loadWaitedAdRequest(context);
                }
            }
        }
    }

    /**
     * Hook that turns partner ads into views. loadAdFromCache calls it with every flag false, as
     * if the ads were a fresh direct load.
     */
    public void loadAdView(List<T> nads, Context context, AdConfigRequestAdapterData data, boolean preLoading, boolean internalLoad, boolean cacheSwitch) {
    }

    /**
     * Hook for load errors. loadWaitedAdRequest calls it with code "980000" when a queued request
     * has waited too long.
     */
    public void loadAdError(String code, String errorMsg, Context context, AdConfigRequestAdapterData data, boolean preLoading, boolean internalPreLoad) {
    }

    /**
     * A preload reports preLoadedAd. A cache-only load (cacheSwitch true) reports nothing. A
     * direct load reports onAdLoaded, or onError with "0" when no view was built. This method does
     * not drain the wait queues.
     */
    public void loadBannerAdDone(Context context, AdConfigRequestAdapterData data, boolean preLoading, AdBaseView adBaseView, T nad, boolean cacheSwitch, boolean internalLoad) {
        if (data.adConfig.getAdEventListener() != null) {
            if (preLoading) {
                data.adConfig.getAdEventListener().preLoadedAd(true, data, "0", "success");
            } else {
                if (!cacheSwitch) {
                    if (adBaseView == null) {
                        data.adConfig.getAdEventListener().onError(data, "0", "adBaseView is null");
                    } else {
                        data.adConfig.getAdEventListener().onAdLoaded(data, adBaseView);
                    }
                }
            }

        }
        //第一次请求结束后 才进行级联预加载
        if (!preLoading && !cacheSwitch && !internalLoad) {
            // Refills only after a direct caller load and passes the field preLoading, not the
            // argument. Preloads and cache loads do not cascade.
            internalPreLoadAd(context, data.adConfig, this.preLoading);
        }
    }

    public void loadInteractionAdDone(Context context, AdConfigRequestAdapterData data, boolean preLoading, AdBaseView adBaseView, T nad, boolean cacheSwitch, boolean internalLoad) {
        if (cacheSwitch || preLoading) {
            // Clearing the field after a preload or cache load lets a later direct load's
            // internalPreLoadAd pass its preLoading check.
            this.preLoading = false;
        }
        if (data.adConfig.getAdEventListener() != null) {
            if (preLoading) {
                data.adConfig.getAdEventListener().preLoadedAd(true, data, "0", "success");
            } else {
                if (!cacheSwitch) {
                    data.adConfig.getAdEventListener().onAdLoaded(data, adBaseView);
                }
            }
        }
        //第一次请求结束后 才进行级联预加载
        if (!preLoading && !cacheSwitch && !internalLoad) {
            internalPreLoadAd(context, data.adConfig, this.preLoading);
        }
    }

    public void loadFeedAdDone(Context context, AdConfigRequestAdapterData data, boolean preLoading, List<AdBaseView> listAdBaseView, List<AdBaseData> listAdbaseData, boolean cacheSwitch, boolean internalLoad, int cacheSource) {
        // An empty message makes the empty-result case fall back to "adData is null".
        loadFeedAdDone(context, data, preLoading, listAdBaseView, listAdbaseData, "", cacheSwitch, internalLoad, cacheSource);
    }

    public void loadFeedAdDone(Context context, AdConfigRequestAdapterData data, boolean preLoading, List<AdBaseView> listAdBaseView, List<AdBaseData> listAdbaseData,
                               String emptyMsg, boolean cacheSwitch, boolean internalLoad, int cacheSource) {
        AdPosition adPosition = data.adConfig.getAdPosition();
        DebugLogUtil.d(TAG, "loadFeedAdDone -> [%s] internalPreLoad:%s, prepareLoaded:%s", adPosition.getReqId(), cacheSwitch, preLoading);
        // With no listener, nothing is reported, but the queue is still drained and the refill
        // still runs below.
        if (data.adConfig.getAdUnifiedListener() != null) {
            if (preLoading) {
                data.adConfig.getAdUnifiedListener().preLoadedAd(true, data, "0", "success", cacheSource);
                // Dropping the listener after one report keeps a request from being reported
                // twice.
                data.adConfig.setAdUnifiedListener(null);
            } else {
                // A cache-only load (cacheSwitch true) reports nothing. The listener is still
                // cleared below.
                if (cacheSwitch == false) {
                    DebugLogUtil.d(TAG, "loadFeedAdDone ->...return group");
                    if (CommonUtils.isEmpty(listAdBaseView) && CommonUtils.isEmpty(listAdbaseData)) {
                        // An empty result still goes through loadAdSuccess, with code "-10000" and
                        // the caller's message or the default.
                        data.adConfig.getAdUnifiedListener().loadAdSuccess(listAdBaseView, listAdbaseData, data, "-10000", TextUtils.isEmpty(emptyMsg) ? "adData is null" : emptyMsg, cacheSource);
                    } else {
                        data.adConfig.getAdUnifiedListener().loadAdSuccess(listAdBaseView, listAdbaseData, data, "0", "success", cacheSource);
                        DebugLogUtil.d(TAG, "loadFeedAdDone ->...return group .....end");
                        if (listAdbaseData != null) {
                            for (AdBaseData adBaseItem : listAdbaseData) {
                                DebugLogUtil.d(TAG, "loadFeedAdDone -> on ExpFeedAdLoaded..end..." + adBaseItem.isShowedOnScreen());
                                // Items the caller did not put on screen return their partner ad
                                // to the cache. Example: 3 items with 1 not shown make 1 putCached
                                // call. Nulling the partner ad keeps the item from also using the
                                // cached ad.
                                if (!adBaseItem.isShowedOnScreen()) {
                                    DebugLogUtil.d(TAG, "loadFeedAdDone -> on ExpFeedAdLoaded: show View failed");
                                    if (adBaseItem.getPartnerAd() != null) {
                                        putCached(data, (T) adBaseItem.getPartnerAd());
                                        adBaseItem.setPartnerAd(null);
                                    }
                                }
                            }
                        }
                        if (listAdBaseView != null) {
                            for (AdBaseView adBaseView : listAdBaseView) {
                                if (!adBaseView.isShowedOnScreen()) {
                                    DebugLogUtil.d(TAG, "loadFeedAdDone -> on ExpFeedAdLoaded: show View failed");
                                    //广告view 上屏幕失败时调用缓存
                                    adBaseView.destoryViewAddScreenFailed();
                                    if (adBaseView.getPartnerAd() != null) {
                                        putCached(data, (T) adBaseView.getPartnerAd());
                                        adBaseView.setPartnerAd(null);
                                    }
                                }
                            }
                        }
                    }
                }
                // Cleared after every non-preload outcome, including cache-only loads.
                data.adConfig.setAdUnifiedListener(null);
            }
        }
        // Runs whatever the outcome, so one finished request starts the next queued one.
        loadWaitedAdRequest(context);
        //第一次请求结束后 才进行级联预加载
        if (!preLoading && !cacheSwitch && !internalLoad) {
            // Same cascade rule as the other done-callbacks: only a direct caller load triggers a
            // refill.
            internalPreLoadAd(context, data.adConfig, this.preLoading);
        }
    }

    /**
     * Mirrors loadFeedAdDone but reports to the draw listener. An empty result is reported through
     * onError with code "0", not through onAdLoaded.
     */
    public void loadDrawAdDone(Context context, AdConfigRequestAdapterData data, boolean preLoading, List<AdBaseView> listAdBaseView, List<AdBaseData> listAdbaseData, boolean cacheSwitch, boolean internalLoad, int cacheSource) {
        if (data.adConfig.getDrawAdEventListener() != null) {
            if (preLoading) {
                data.adConfig.getDrawAdEventListener().preLoadedAd(true, data, "0", "success", cacheSource);
                data.adConfig.setDrawAdEventListener(null);
            } else {
                if (cacheSwitch == false) {
                    if (CommonUtils.isEmpty(listAdBaseView) && CommonUtils.isEmpty(listAdbaseData)) {
                        data.adConfig.getDrawAdEventListener().onError(data, "0", "adBaseView is null", cacheSource);
                    } else {
                        data.adConfig.getDrawAdEventListener().onAdLoaded(data, listAdBaseView, listAdbaseData, cacheSource);

                        if (listAdbaseData != null) {
                            for (AdBaseData adBaseItem : listAdbaseData) {
                                DebugLogUtil.d(TAG, "loadDrawAdDone -> on ExpFeedAdLoaded..end..." + adBaseItem.isShowedOnScreen());
                                // For each item that did not reach the screen, the partner ad is
                                // cached and detached, the item is destroyed, and the hook is told
                                // with the data argument.
                                if (!adBaseItem.isShowedOnScreen()) {
                                    DebugLogUtil.d(TAG, "loadDrawAdDone -> on ExpFeedAdLoaded: show View failed");
                                    if (adBaseItem.getPartnerAd() != null) {
                                        putCached(data, (T) adBaseItem.getPartnerAd());
                                        adBaseItem.setPartnerAd(null);
                                    }
                                    adBaseItem.destoryAddWhenScreenFailed();
                                    notificateCustomResultAsync(null, adBaseItem);
                                }
                            }
                        }

                        if (listAdBaseView != null) {
                            for (AdBaseView adBaseItem : listAdBaseView) {
                                // Failed views follow the same order: cache the partner ad,
                                // destroy the view, then notify the hook with the view argument.
                                if (!adBaseItem.isShowedOnScreen()) {
                                    DebugLogUtil.d(TAG, "loadDrawAdDone -> on ExpFeedAdLoaded: show View failed");
                                    if (adBaseItem.getPartnerAd() != null) {
                                        putCached(data, (T) adBaseItem.getPartnerAd());
                                    }
                                    adBaseItem.destoryViewAddScreenFailed();
                                    notificateCustomResultAsync(adBaseItem, null);
                                }
                            }
                        }

                    }
                }
                // Cleared after every non-preload outcome, so the draw listener is called at most
                // once per request.
                data.adConfig.setDrawAdEventListener(null);
            }
        }
        DebugLogUtil.d(TAG, "loadDrawAdDone ->loadingAdCount: " + loadingAdCount);
        // Drains the queue and then refills, in the same order as loadFeedAdDone.
        loadWaitedAdRequest(context);

        //第一次请求结束后 才进行级联预加载
        if (!preLoading && !cacheSwitch && !internalLoad) {
            internalPreLoadAd(context, data.adConfig, this.preLoading);
        }

    }

    /**
     * Takes up to length ads from the static cache, one lookup per slot. Example: length 3 with 2
     * cached gives 2 ads and returns true. sourceId ends up as the id of the last ad found, and
     * false means nothing was cached and nothing was shown.
     */
    public boolean loadAdFromCache(Context context, int length, AdConfigData adConfigData, AdConfig config) {
        //从缓存中取出可展示的广告
        AdPosition adPosition = config.getAdPosition();
        List<T> data = new ArrayList<>();
        String sourceId = "";
        for (int i = 0; i < length; i++) {
            AdCacheManager.OwneAd cacheOwneAd = AdCacheManager.getCacheAd(adConfigData);
            if (cacheOwneAd != null) {
                DebugLogUtil.d(TAG, "loadAdFromCache [%s] 从缓存取出一个可以展示的广告", adPosition.getReqId());
                data.add((T) cacheOwneAd.getOwnAd());
                sourceId = cacheOwneAd.getmAdId();
            }
        }
        if (data.size() > 0) {
            DebugLogUtil.d(TAG, "loadAdFromCache [%s] 从缓存取出了可以展示的广告", adPosition.getReqId());
            AdConfigRequestAdapterData nData = new AdConfigRequestAdapterData();
            nData.adConfig = config;
            nData.partnerPosId = sourceId;
            loadAdView(data, context, nData, false, false, false);
            return true;
        }
        return false;
    }


    public void loadWaitedAdRequest(Context context) {
        DebugLogUtil.d(TAG, "loadWaitedFeedAdRequest..." + (context == null) + "...isLoadingSerialAd" + isLoadingSerialAd + "...isLoadingAd" + isLoadingAd + "loadingAdCount:" + loadingAdCount);
        DebugLogUtil.d(TAG, "loadWaitedFeedAdRequest...waitLoadAdData" + CommonUtils.isEmpty(waitLoadAdData) + "...waitInnerPreLoadAdData" + CommonUtils.isEmpty(waitInnerPreLoadAdData));
        // A dead or destroyed context drops all queued work rather than starting a request with
        // it.
        if (context == null || (context instanceof Activity && JJAdManager.isDestroy((Activity) context))) {
            onDestroy();
            return;
        }
        // Caller requests need only no serial load and loadingAdCount at zero or less, so they may
        // start while isLoadingAd is true. The other two queues also need isLoadingAd false. Each
        // call dequeues at most one entry.
        if (!isLoadingSerialAd && loadingAdCount <= 0 && !CommonUtils.isEmpty(waitLoadAdData)) {
            //当前串行加载解决，等待处理的加载请求数量大于0 且没有广告在加载时 才去处理等待的加载请求
            AdRequestData data = waitLoadAdData.remove(0);
            DebugLogUtil.d(TAG, "start request waitLoadAd...have waitLoag" + waitLoadAdData.size());
            //优先从缓存中取广告，取到则直接返回
            boolean loadAdaptCache = loadAdFromCache(context, data.adCount, data.adConfig.getAdConfigData(), data.adConfig);
            if (loadAdaptCache) {
                DebugLogUtil.d(TAG, "loadWaitedFeedAdRequest -> [%s] 有缓存数据", data.adConfig.getAdPosition().getReqId());
                return;
            }
            // A positive customRequestTime older than 120,000 ms fails the request with "980000".
            // Example: queued at 0 and checked at 130,000 fails. A value of 0 never expires.
            if (data.customRequestTime > 0 && System.currentTimeMillis() - data.customRequestTime > (60 * 2 * 1000)) {
                AdConfigRequestAdapterData nData = new AdConfigRequestAdapterData();
                nData.adConfig = data.adConfig;
                nData.partnerPosId = nData.adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                loadAdError("980000", "custom request wait list timeout " + 60 * 2 * 1000, context, nData, false, false);
            } else {
                // Replays the caller request as not prepared and without the inner listener, so
                // isLoadingSerialAd is set only if the config enables serialSwitch.
                loadAdFromThirdPartner(data.adConfig, context, data.adCount, false, false);
            }
        } else if (!isLoadingSerialAd && !isLoadingAd && loadingAdCount <= 0 && !CommonUtils.isEmpty(waitInnerPreLoadAdData)) {//等待列表
            AdRequestData data = waitInnerPreLoadAdData.remove(0);
            DebugLogUtil.d(TAG, "start request waitInnerLoadAd...have waitLoag" + waitInnerPreLoadAdData.size());
            // The queued count is passed as the cap for operateWaitInternalLoadAd.
            operateWaitInternalLoadAd(context, data.adConfig, data.adCount);
        } else if (!isLoadingSerialAd && !isLoadingAd && loadingAdCount <= 0 && !CommonUtils.isEmpty(waitPreLoadAdData)) {//预加载等待列表
            AdRequestData data = waitPreLoadAdData.remove(0);
            DebugLogUtil.d(TAG, "start request waitPreLoadAd...have waitLoag" + waitPreLoadAdData.size());
            // Replays the preload, which checks the cache again before requesting.
            preLoadAd(context, data.adConfig);
        }
    }

    public void loadWaitedRerwardAdRequest(Activity activity) {
        DebugLogUtil.d(TAG, "loadWaitedRerwardAdRequest..." + (activity == null) + "...isLoadingSerialAd" + isLoadingSerialAd + "...isLoadingAd" + isLoadingAd + "loadingAdCount:" + loadingAdCount);
        DebugLogUtil.d(TAG, "loadWaitedRerwardAdRequest...waitLoadAdData" + CommonUtils.isEmpty(waitLoadAdData) + "...waitInnerPreLoadAdData" + CommonUtils.isEmpty(waitInnerPreLoadAdData));
        // The reward path needs an Activity. A null or destroyed one drops every queue.
        if (activity == null || JJAdManager.isDestroy(activity)) {
            onDestroy();
            return;
        }
        // Only isLoadingAd gates the reward queues, and the queue order matches
        // loadWaitedAdRequest.
        if (!isLoadingAd && !CommonUtils.isEmpty(waitLoadAdData)) {
            //当前串行加载解决，等待处理的加载请求数量大于0 且没有广告在加载时 才去处理等待的加载请求
            AdRequestData data = waitLoadAdData.remove(0);
            DebugLogUtil.d(TAG, "start request waitLoadAd...have waitLoag" + waitLoadAdData.size());
            loadRewardAdAndShowAd(activity, data.adConfig);
        } else if (!isLoadingAd && !CommonUtils.isEmpty(waitInnerPreLoadAdData)) {//等待列表
            AdRequestData data = waitInnerPreLoadAdData.remove(0);
            DebugLogUtil.d(TAG, "start request waitInnerLoadAd...have waitLoag" + waitInnerPreLoadAdData.size());
            // Cache-only entries go through onlyLoadRewardAdPutCache, which reports success at
            // once if an ad is already cached.
            if (data.onlyLoadAndPutCache) {
                onlyLoadRewardAdPutCache(activity, data.adConfig);
            } else {
                // If the cache already reached maxCahceCount, this entry is skipped and the method
                // recurses to the next one. Each level removes an entry, so the depth stays within
                // the queue length.
                if (AdCacheManager.getInstance().getCachedAdCount(data.adConfig.getAdConfigData()) >= data.adConfig.getAdConfigData().maxCahceCount) {
                    loadWaitedRerwardAdRequest(activity);
                } else {
                    loadRewardAd(activity, data.adConfig, false, data.internalPreLoad, data.onlyLoadAndPutCache);
                }
            }
        } else if (!isLoadingAd && !CommonUtils.isEmpty(waitPreLoadAdData)) {//预加载等待列表
            AdRequestData data = waitPreLoadAdData.remove(0);
            DebugLogUtil.d(TAG, "start request waitPreLoadAd...have waitLoag" + waitPreLoadAdData.size());
            // A preload with a full cache is answered with code "200" and skipped, and the next
            // entry is tried.
            if (AdCacheManager.getInstance().getCachedAdCount(data.adConfig.getAdConfigData()) >= data.adConfig.getAdConfigData().maxCahceCount) {
                if (data.adConfig.getInnerLoadRewardListener() != null) {
                    AdConfigRequestAdapterData nData = new AdConfigRequestAdapterData();
                    nData.adConfig = data.adConfig;
                    nData.partnerPosId = nData.adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    data.adConfig.getInnerLoadRewardListener().onPreLoaded(nData, "200", "cache pool have max count,not load");
                }
                loadWaitedRerwardAdRequest(activity);
            } else {
                // isLoadingAd is false in this branch, so loadRewardAd goes straight to
                // fetchRewardAd with preLoad true.
                loadRewardAd(activity, data.adConfig, true, data.internalPreLoad, data.onlyLoadAndPutCache);
            }
        }
    }

    public void preLoadAd(Context context, AdConfig adConfig) {
        DebugLogUtil.d(TAG, "preLoadAd...对外预加载广告。。preLoading=" + preLoading);
        DebugLogUtil.d(TAG, "preLoadAd...对外预加载广告。。总开关=" + adConfig.getAdConfigData().cacheSwitch + "缓存最大数" + adConfig.getAdConfigData().maxCahceCount);
        // Stores the context only if none was stored before.
        if (activityRef == null) {
            activityRef = new WeakReference<Context>(context);
        }
        if (adConfig.getAdConfigData().cacheSwitch && adConfig.getAdConfigData().maxCahceCount > 0) {
            //判断该广告位下缓存是否已满
            int cacheNum = AdCacheManager.getInstance().getCachedAdCount(adConfig.getAdConfigData());
            // Loads only while the cache has room. Example: max 2 with 2 cached goes to the
            // full-cache branch instead.
            if (adConfig.getAdConfigData().maxCahceCount - cacheNum > 0) {
                DebugLogUtil.d(TAG, "loadAdFromParterner1111");
                // One ad as a prepare request without the inner listener. Cache source 0 and limit
                // 0 are passed as they stand.
                loadAdFromParterner(adConfig, context, 1, true, false, 0, 0);
                // 先请求后在判断数据
                if (adConfig.getAdConfigData().isImmediateReturn()) {
                    DebugLogUtil.d(TAG, "立即返回开返回数据拿广告，缓存没广告");
                    AdConfigRequestAdapterData nData = new AdConfigRequestAdapterData();
                    nData.adConfig = adConfig;
                    nData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    if (adConfig.getAdUnifiedListener() != null) {
                        adConfig.getAdUnifiedListener().preLoadedAd(false, nData, "50000", "There is no cache，immedidateReturn", 1);
                    }
                    if (adConfig.getDrawAdEventListener() != null) {
                        adConfig.getDrawAdEventListener().preLoadedAd(false, nData, "50000", "There is no cache，immedidateReturn", 1);
                    }
                }
            } else {
                //缓存已满的情况下也要检测是否有等待的广告去加载
                loadWaitedAdRequest(context);

                // A full cache counts as a successful preload. Each listener type present gets
                // "cache had data" with code "0", and the two typed listeners get cache source 0.
                AdConfigRequestAdapterData nData = new AdConfigRequestAdapterData();
                nData.adConfig = adConfig;
                nData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                if (adConfig.getAdUnifiedListener() != null) {
                    adConfig.getAdUnifiedListener().preLoadedAd(true, nData, "0", "cache had data",0);
                }
                if (adConfig.getAdEventListener() != null) {
                    adConfig.getAdEventListener().preLoadedAd(true, nData, "0", "cache had data");
                }
                if (adConfig.getDrawAdEventListener() != null) {
                    adConfig.getDrawAdEventListener().preLoadedAd(true, nData, "0", "cache had data",0);
                }
            }
        } else {
            // A closed switch or a zero maximum is reported as a failed preload with code "0". The
            // unified and draw listeners get cache source 5.
            AdConfigRequestAdapterData nData = new AdConfigRequestAdapterData();
            nData.adConfig = adConfig;
            nData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
            if (adConfig.getAdUnifiedListener() != null) {
                adConfig.getAdUnifiedListener().preLoadedAd(false, nData, "0", "cache switch is closed",5);
            }
            if (adConfig.getAdEventListener() != null) {
                adConfig.getAdEventListener().preLoadedAd(false, nData, "0", "cache switch is closed");
            }
            if (adConfig.getDrawAdEventListener() != null) {
                adConfig.getDrawAdEventListener().preLoadedAd(false, nData, "0", "cache switch is closed",5);
            }
        }
    }

    public void onlyLoadRewardAdPutCache(Activity activity, AdConfig adConfig) {
        AdConfigData adConfigData = adConfig.getAdConfigData();
        DebugLogUtil.d(TAG, "onlyLoadRewardAdPutCache-> 主动预加载广告 preLoading[%s], partnerPosId[%s], 总开关=%s, 主动开关=%s, 最大缓存=%d", preLoading, adConfigData.adSourceId, adConfigData.cacheSwitch, adConfigData.cacheAssistSwitch, adConfigData.maxCahceCount);
        // With the cache switch on, the shared cache is checked. Otherwise the count comes from
        // the temporary pool that putTempCached fills.
        if (adConfig.getAdConfigData().cacheSwitch) {
            int cacheNum = AdCacheManager.getInstance().getCachedAdCount(adConfig.getAdConfigData());
            // An ad already cached satisfies the request. The listener gets success and the next
            // waiting reward request is served.
            if (cacheNum > 0) {
                if (adConfig.getInnerLoadRewardListener() != null) {
                    AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
                    data.adConfig = adConfig;
                    data.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getInnerLoadRewardListener().onlyLoadResult(data, true, false, "0", "success");
                }
                //有缓存的情况下也要检测是否有等待的广告去加载
                loadWaitedRerwardAdRequest(activity);
            } else {
                // Loads in cache-only mode. loadRewardSuccess then stores the ad and reports
                // onlyLoadResult.
                loadRewardAd(activity, adConfig, false, false, true);
            }
        } else {
            // 临时缓存
            int adCount = AdCacheManager.getInstance().getTempCachedAdCount(adConfig);
            if (adCount <= 0) {//本地无广告需要启动加载流程
                // Same cache-only load, but the result goes to the temporary pool because the
                // cache switch is off.
                loadRewardAd(activity, adConfig, false, false, true);
            } else {
                if (adConfig.getInnerLoadRewardListener() != null) {
                    AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
                    data.adConfig = adConfig;
                    data.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getInnerLoadRewardListener().onlyLoadResult(data, true, false, "0", "success");
                }
                //有缓存的情况下也要检测是否有等待的广告去加载
                loadWaitedRerwardAdRequest(activity);
            }
        }
    }

    /**
     * 子类需要具体化的方法
     */
    public void loadRewardAdAndShowAd(Activity activity, AdConfig adConfig) {
    }

    /**
     * Hook that sends the reward request to the partner. loadRewardAd calls it only while
     * isLoadingAd is false.
     */
    public void fetchRewardAd(Activity activity, AdConfig adConfig, boolean preLoad, boolean internalLoad, boolean onlyLoadAndPutCache) {

    }

    public void loadRewardAd(Activity activity, AdConfig adConfig, boolean preLoad, boolean internalLoad, boolean onlyLoadAndPutCache) {
        // While a request is in flight, the new one is queued by kind, and each entry is queued
        // with an ad count of 1.
        if (isLoadingAd) {//串行加载，当前有广告在加载中的时候 把要加载的广告存入等待队列
            if (preLoad) {
                //预加载 等待队列大小比缓存最大值小才进行预加载
                if (waitPreLoadAdData.size() < adConfig.getAdConfigData().maxCahceCount) {
                    waitPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoad, internalLoad, onlyLoadAndPutCache, 0));
                    DebugLogUtil.d(TAG, "loadAdFromParterner...wait pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "..current wait" + waitPreLoadAdData.size());
                } else {
                    if (adConfig.getInnerLoadRewardListener() != null) {
                        AdConfigRequestAdapterData data = new AdConfigRequestAdapterData();
                        data.adConfig = adConfig;
                        data.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getInnerLoadRewardListener().onPreLoaded(data, "0", "have wait PreLoad count is more then maxCahceCount");
                    }
                }
            } else {
                if (internalLoad) {
                    // Internal refills above the cap are dropped without any callback.
                    if (waitInnerPreLoadAdData.size() < adConfig.getAdConfigData().maxCahceCount) {
                        waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoad, internalLoad, onlyLoadAndPutCache, 0));
                        DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());
                    }
                } else {
                    if (onlyLoadAndPutCache) {
                        // Cache-only requests join the refill queue with internalLoad forced to
                        // true. This queue is not capped here.
                        waitInnerPreLoadAdData.add(new AdRequestData(adConfig, 1, preLoad, true, onlyLoadAndPutCache, 0));
                        DebugLogUtil.d(TAG, "loadAdFromParterner...wait inner pre load ad && return isLoading:" + isLoadingAd + "isLoadingSerialAd:" + isLoadingSerialAd + "current wait =" + waitInnerPreLoadAdData.size());
                    } else {
                        // Caller requests are always queued, with no cap.
                        waitLoadAdData.add(new AdRequestData(adConfig, 1, preLoad, internalLoad, onlyLoadAndPutCache, 0));
                        DebugLogUtil.d(TAG, "loadAdFromParterner...wait load ad && return isLoadingSerialAd" + isLoadingSerialAd + "currentWait" + waitLoadAdData.size());
                    }
                }
            }
        } else {
            fetchRewardAd(activity, adConfig, preLoad, internalLoad, onlyLoadAndPutCache);
        }
    }

    /**
     * Default shows nothing and returns false. The reward subclass overrides it.
     */
    public boolean showAd(Activity activity, AdConfigRequestAdapterData data, T result, String cacheSource) {
        return false;
    }

    /**
     * 广告加载成功回调，按预加载、内部预加载、仅缓存和直接展示分别处理
     *
     * @param activity
     * @param result
     * @param loadResult
     */
    public void loadRewardSuccess(Activity activity, T result, AdConfigRequestAdapterData data, RewardAdExtraInfo loadResult, boolean preLoad, boolean internalPreLoad, boolean onlyLoadAndPutCache) {
        // The response event tags preloads with 1, internal refills with 2 and the rest with 3.
        // The boolean is true for the first two.
        if (preLoad) {
            AdStatictisEvent.adapterResponse(mContext, data, data.adConfig.getFromId(), true, "0", "success", getRequestTime(), true, 1, "templateAd");
        } else {
            if (internalPreLoad) {

                AdStatictisEvent.adapterResponse(mContext, data, data.adConfig.getFromId(), true, "0", "success", getRequestTime(), true, 2, "templateAd");
            } else {
                AdStatictisEvent.adapterResponse(mContext, data, data.adConfig.getFromId(), true, "0", "success", getRequestTime(), false, 3, "templateAd");
            }
        }
        // Cleared before any branch drains the queue, or loadWaitedRerwardAdRequest would find the
        // adapter still busy.
        isLoadingAd = false;
        if (preLoad) {
            DebugLogUtil.d(TAG, "onRewardVideoCached ->preload");
            // Every preloaded ad goes to the cache. The listener is told with "200" and then
            // detached so it is not called again.
            if (data.adConfig.getInnerLoadRewardListener() != null) {
                //预加载全部统一加入缓存，找到该广告位下适合的展示场景后再进行业务逻辑的展示
                data.adConfig.getInnerLoadRewardListener().onPreLoaded(data, "200", "success");
            }
            putCached(data, loadResult.reqId, result);
            data.adConfig.setInnerLoadRewardListener(null);
            //预加载成功时 从等待队列中是首查询是否有待加载的广告
            loadWaitedRerwardAdRequest(activity);

        } else {
            if (internalPreLoad) {
                // Refills only go into the cache and then start the next waiting request, without
                // any listener callback.
                putCached(data, loadResult.reqId, result);
                //预加载成功时 从等待队列中是首查询是否有待加载的广告
                loadWaitedRerwardAdRequest(activity);
            } else {
                if (onlyLoadAndPutCache) {
                    // The cache switch decides between the shared cache and the temporary pool.
                    if (data.adConfig.getAdConfigData().cacheSwitch) {
                        putCached(data, loadResult.reqId, result);
                    } else {
                        //只放入临时缓存池
                        putTempCached(data, loadResult.reqId, result);
                    }
                    if (data.adConfig.getInnerLoadRewardListener() != null) {
                        data.adConfig.getInnerLoadRewardListener().onlyLoadResult(data, true, false, "0", "success");
                    }
                    //预加载成功时 从等待队列中是首查询是否有待加载的广告
                    loadWaitedRerwardAdRequest(activity);
                } else {
                    DebugLogUtil.d(TAG, "onRewardVideoCached ->showAd");
                    // If the Activity is gone, the ad is kept in the cache and every queue is
                    // dropped. The method returns without showing or draining.
                    if (activity == null || JJAdManager.isDestroy(activity)) {
                        DebugLogUtil.d(TAG, "onRewardVideoCached ->showAd activity is null");
                        putCached(data, loadResult.reqId, result);
                        onDestroy();
                        return;
                    }
                    // Tells the listener first, then shows the ad, then starts the next request,
                    // then refills the cache with preLoading false.
                    if (data.adConfig.getInnerLoadRewardListener() != null) {
                        data.adConfig.getInnerLoadRewardListener().onLoaded(data);
                    }
                    showAd(activity, data, result, loadResult.reqId);
                    //展示广告成功后 在从等待队列去请求新的广告
                    loadWaitedRerwardAdRequest(activity);
                    internalPreLoadRewardAd(activity, data.adConfig, false);
                }
            }
        }
    }

    /**
     * 广告加载失败回调
     *
     * @param activity
     * @param data
     * @param error
     * @param msg
     * @param preLoad
     * @param internalPreLoad
     * @param onlyLoadAndPutCache
     */
    public void loadRewardFail(Activity activity, AdConfigRequestAdapterData data, String error, String msg, boolean preLoad, boolean internalPreLoad, boolean onlyLoadAndPutCache) {
        // Cleared first so the drain below can start the next request.
        isLoadingAd = false;
        if (preLoad) {
            // Same 1, 2 and 3 tagging as in loadRewardSuccess, with the error code and message.
            AdStatictisEvent.adapterResponse(mContext, data, data.adConfig.getFromId(), false, error, msg, getRequestTime(), true, 1, "unknown");
        } else {
            if (internalPreLoad) {
                AdStatictisEvent.adapterResponse(mContext, data, data.adConfig.getFromId(), false, error, msg, getRequestTime(), true, 2, "unknown");
            } else {
                AdStatictisEvent.adapterResponse(mContext, data, data.adConfig.getFromId(), false, error, msg, getRequestTime(), false, 3, "unknown");
            }
        }
        // The next queued request starts before the failed request's listener is told.
        loadWaitedRerwardAdRequest(activity);//广告加载失败以后请求下一条广告
        // A failed preload reports through onPreLoaded with the partner's code and message, and
        // then the listener is detached.
        if (preLoad) {
            if (data.adConfig.getInnerLoadRewardListener() != null) {
                data.adConfig.getInnerLoadRewardListener().onPreLoaded(data, error, msg);
            }
            data.adConfig.setInnerLoadRewardListener(null);
        } else {
            // A failed cache-only load reports through onlyLoadResult and keeps its listener.
            if (onlyLoadAndPutCache) {
                if (data.adConfig.getInnerLoadRewardListener() != null) {
                    data.adConfig.getInnerLoadRewardListener().onlyLoadResult(data, false, false, error, msg);
                }
            } else {
                // A failed internal refill makes no callback. Only a direct caller load gets
                // onError, then its float view is cancelled and the cache refill is tried.
                if (!internalPreLoad) {//级联调用请求失败无界面回调，这里过滤一下回调
                    if (data.adConfig.getInnerLoadRewardListener() != null) {
                        data.adConfig.getInnerLoadRewardListener().onError(error, msg, data);
                    }
                    // Cancels a float view scheduled by showCustomViewIfNeed, because no ad will
                    // be shown.
                    removeCustomViewIfNeed(activity);
                    data.adConfig.setInnerLoadRewardListener(null);
                    // After a failed direct load, refilling may still fill the cache for the next
                    // request.
                    internalPreLoadRewardAd(activity, data.adConfig, false);
                }

            }
        }
    }
}
