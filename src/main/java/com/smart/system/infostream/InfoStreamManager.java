/*
 * Coordinates the info stream at runtime through one lazily created, process-wide instance. start
 * registers it once for network and foreground events, and those events make the config model
 * check or fetch the config again. Widgets register through addPagerView and removePagerView, and
 * then receive changes to personal recommendation and read-text support. List render-complete
 * events are posted to the main thread and reported to the global callback once for each category.
 * Detail-page ads are preloaded at most once, from the config's preload list. The static config
 * helpers read the current response from the config model on every call.
 */
package com.smart.system.infostream;

import android.content.Context;
import android.util.Log;

import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.ActivityLifecycleManager;
import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.commonlib.MainHandler;
import com.smart.system.commonlib.util.LogUtil;
import com.smart.system.fontscale.FontScaleManager;
import com.smart.system.infostream.common.data.DataCache;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.event.NetworkChangeListener;
import com.smart.system.infostream.common.event.NetworkChangeManager;
import com.smart.system.infostream.common.util.DeviceUtils;
import com.smart.system.infostream.data.InfoDataModel;
import com.smart.system.infostream.entity.InfoStreamChannelResponse;
import com.smart.system.infostream.entity.InfoStreamConfigBean;
import com.smart.system.infostream.entity.InfoStreamConfigResponse;
import com.smart.system.infostream.ui.ad.InfoAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoStreamManager implements NetworkChangeListener, ActivityLifecycleManager.ForegroundListener {
    private static final String TAG = "InfoStreamManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile InfoStreamManager INSTANCE;
    /**
     * Jump-to-other-page flags keyed by id; an absent id reads as false in isJumpOtherPage.
     */
    private HashMap<String, Boolean> mIsJumpOtherPageMap = new HashMap<>();
    private final InfoAdManager mInfoAdManager;
    /**
     * Widgets that receive the broadcasts from handlePersonalRecommendChanged and
     * setSupportReadTxtByAppSetting until they are removed.
     */
    private List<ISmartInfoWidget> mPagerViewList = new ArrayList<>();
    private boolean mIsStarted = false;
    private boolean mPreloadDetailPageAdDone = false;
    /**
     * Categories already reported to onListPageRenderComplete; this list is only touched by the
     * main-thread dispatch, so it needs no lock.
     */
    private List<String> mNewsRenderCompleteList = new ArrayList<>();
    /**
     * Only ever incremented; nothing here resets it.
     */
    private int mListPageContentClickCount = 0; //列表页点击item次数

    private InfoStreamManager() {
        mInfoAdManager = new InfoAdManager();
    }

    /**
     * Runs on the main thread, posted by notifyOnListPageRenderComplete.
     */
    private void dispatchListPageRenderComplete(String newsCategory) {
        InfoGlobalCallback callback = SmartInfoStream.getInfoGlobalSettings().getGlobalCallback();
        if (callback == null) {
            // Returns before recording the category, so a callback set later still gets that
            // category's first render.
            return;
        }
        if (newsCategory == null) {
            return;
        }
        // Deduplicates by category: two renders of "video" reach the callback once.
        if (mNewsRenderCompleteList.contains(newsCategory)) {
            return;
        }
        mNewsRenderCompleteList.add(newsCategory);
        callback.onListPageRenderComplete(newsCategory);
    }

    public static InfoStreamConfigBean getConfig() {
        // No caching: each call goes through the config model, so the result reflects whatever
        // response it holds now.
        return getInstance().getConfigResponse().getData();
    }

    public static InfoAdManager getInfoAdManager() {
        return getInstance().mInfoAdManager;
    }

    public static InfoStreamManager getInstance() {
        // The first check skips locking once the instance exists, and the second check inside the
        // lock stops two threads from both constructing one.
        if (INSTANCE == null) {
            synchronized (InfoStreamManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InfoStreamManager();
                }
            }
        }
        return INSTANCE;
    }

    public static boolean isAppMarketAuditMode() {
        return getConfig().isAppMarketAuditMode();
    }

    public void addListPageContentClickCount() {
        mListPageContentClickCount++;
    }

    public void addPagerView(ISmartInfoWidget pagerView) {
        DebugLogUtil.d(TAG, "addPagerView pagerView:%s", pagerView);
        CommonUtils2.addIfAbsent(mPagerViewList, pagerView);
    }

    public InfoStreamChannelResponse getChannelResponse() {
        return InfoDataModel.getChannelModel().getChannelsBean();
    }

    public InfoStreamConfigResponse getConfigResponse() {
        return InfoDataModel.getConfigModel().getConfigResponseBean();
    }

    public Context getContext() {
        return SmartInfoStream.getAppCtx();
    }

    /** The look of the info stream's views: the light one (0), the only one the app has. */
    public int getTheme() {
        return 0;
    }

    /** The feed ad id of a web article's ad slots of that kind, null when the config has none. */
    public String getAdId(int adType) {
        Map<String, String> ads = getConfig().getArticleAds();
        // Keys are decimal strings, so adType 3 looks up the key "3".
        return ads == null ? null : ads.get(String.valueOf(adType));
    }

    public int getListPageContentClickCount() {
        return mListPageContentClickCount;
    }

    public void handlePersonalRecommendChanged(boolean enable) {
        DebugLogUtil.d(TAG, "handlePersonalRecommendChanged[%s] mPagerViewList:%d", enable, mPagerViewList.size());
        // Broadcasts to every registered widget in list order.
        for (int i = 0; i < mPagerViewList.size(); i++) {
            ISmartInfoWidget infoWidget = mPagerViewList.get(i);
            infoWidget.onPersonalRecommendStateChanged(enable);
        }
    }

    public boolean isJumpOtherPage(String news_id) {
        Boolean isJumpOtherPage = mIsJumpOtherPageMap.get(news_id);
        if (isJumpOtherPage != null) {
            return isJumpOtherPage.booleanValue();
        }
        return false;
    }

    public boolean isLogEnabled() {
        return DebugLogUtil.isLogcatEnable();
    }

    public boolean isVoiceEnabled() {
        // Both the server config switch and the app-side read-text support must be true.
        return getConfig().isVoiceEnabled() && SmartInfoStream.getSmartInfoConfig().isSupportReadText();
    }

    public void notifyOnListPageRenderComplete(String newsCategory) {
        // Posting lets callers use any thread while the dispatch and its category list stay on the
        // main thread.
        MainHandler.getInstance().post(() -> dispatchListPageRenderComplete(newsCategory));
    }

    @Override
    public void onForegroundChanged(boolean foreground) {
        // Only a move to the foreground triggers a config check; going to the background does
        // nothing.
        if (foreground) {
            InfoDataModel.getConfigModel().check("MainActivityOnCreate");
        }
    }

    @Override
    public void onNetworkStateChange(Context context, boolean isNetworkAvailable) {
        // Only regaining the network triggers a fetch; losing it is ignored.
        if (isNetworkAvailable) {
            DebugLogUtil.d(TAG, "onNetworkStateChange 有网络了");
            InfoDataModel.getConfigModel().fetchIfNeed("NetworkStateChange");
        }
    }

    // 预加载详情页广告
    public void preloadDetailPageAdIfNeed(Context context) {
        if (mPreloadDetailPageAdDone) {
            return;
        }

        // A dead context returns before the done flag is set, so a later call can still preload.
        if (!CommonUtils2.isContextAlive(context)) {
            return;
        }

        List<String> preloadAds = getConfig().getPreloadAds();
        DebugLogUtil.d(TAG, "preloadDetailPageAdIfNeed 开始预加载详情页广告 %s", preloadAds);
        // An empty or missing list also leaves the flag unset, so preloading is tried again once
        // the config has entries.
        if (CommonUtils2.isEmpty(preloadAds)) {
            return;
        }

        // Set before the requests go out, so repeated calls do not start a second round even while
        // the first is still loading.
        mPreloadDetailPageAdDone = true;
        for (int i = 0; i < preloadAds.size(); i++) {
            String adId = preloadAds.get(i);
            // The screen width is converted from px to dp for the ad width; the height is passed
            // as 0.
            int adWidth = DeviceUtils.px2dp(context, DataCache.getScreenWidth(context));
            // The application context is passed to the ad SDK; the caller's context is only
            // checked for liveness and used for screen metrics. One ad is requested for each id.
            JJAdManager.getInstance().preLoadFeedAd(context.getApplicationContext(), "preload_detail_page_ad", adId, 1, new JJAdManager.PreLoadAdEventListener() {
                @Override
                public void preLoadedAd(boolean result) {
                    DebugLogUtil.d(TAG, "preloadDetailPageAdIfNeed %s 预加载结果:%s", adId, result);
                }
            }, new AdPosition.Builder().setWidth(adWidth).setHeight(0).build());
        }
    }

    public void removePagerView(ISmartInfoWidget pagerView) {
        DebugLogUtil.d(TAG, "removePagerView pagerView:%s", pagerView);
        // A null widget is ignored.
        if (pagerView != null) {
            mPagerViewList.remove(pagerView);
        }
    }

    public void setIsJumpOtherPage(String tabInfoId, boolean isJumpOtherPage) {
        // A null id is ignored; each stored flag also logs a stack trace through LogUtil.
        if (tabInfoId != null) {
            mIsJumpOtherPageMap.put(tabInfoId, isJumpOtherPage);
            LogUtil.log(TAG, Log.getStackTraceString(new Throwable("setIsJumpOtherPage " + tabInfoId)));
        }
    }

    public void setSupportReadTxtByAppSetting(boolean support) {
        DebugLogUtil.d(TAG, "setSupportReadTxtByAppSetting[%s] mPagerViewList:%d", support, mPagerViewList.size());
        for (int i = 0; i < mPagerViewList.size(); i++) {
            ISmartInfoWidget infoWidget = mPagerViewList.get(i);
            infoWidget.setSupportReadTxt(support);
        }
    }

    public void start(Context context) {
        // Later calls return here, so the listeners are registered only once.
        if (mIsStarted) {
            return;
        }
        NetworkChangeManager.getInstance().addNetworkChangeListener(this);
        FontScaleManager.getInstance().init();
        ActivityLifecycleManager.getInstance().addForegroundListener(this);
        // Set only after every registration has run.
        mIsStarted = true;
    }
}
