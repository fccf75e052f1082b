/*
 * Routes splash, feed, draw, reward, banner and interstitial requests to ad classes built on
 * TTAdManagerHolder. It keeps one ad object per source id and context in a shared list. Each load
 * or preload entry point checks the ad kind with a BaseAdManager test, runs
 * TTAdManagerHolder.init, then checks isUseTTADSDK and the SDK version before choosing an ad class
 * by partner type. Most report a failed step through a fail helper or a preLoadedAd(false, ...)
 * callback, while innerPreLoadFeedAdView just returns. Ads are reused through findBaseAdFromList
 * and appended to mAdDataList on first use, and the lifecycle methods forward destroy, resume and
 * pause to the cached ads that match a tag's config entries.
 */
package com.smart.system.advertisement.TTADPackage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.common.util.AppOperateUtils;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.manager.BaseAdManager;

import java.util.ArrayList;
import java.util.List;

public class TTAdManager extends BaseAdManager {
    private static final String TAG = "TTAdManager";
    /**
     * Cache of LoadedAdData entries, matched through LoadedAdData.equals on source id and context,
     * each holding the BaseAd last set on it. Entries are appended whenever a caller creates a new
     * ad and are removed only in onDestroy, so an entry whose ad is never destroyed stays for the
     * life of this singleton.
     */
    private List<LoadedAdData> mAdDataList = new ArrayList<LoadedAdData>();
    /**
     * Set once in the constructor from isSupportSdk. Every load and preload path, and
     * showSplashEyeView, checks it before calling TTAdManagerHolder. When it is false, a load
     * fails (mostly with e100) and the SDK is never initialized.
     */
    private boolean mIsSupportTTSdk = false;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TTAdManager sInstance = null;
    /**
     * Private so that instances come only from getInstance; the support flag is fixed here for the
     * life of the singleton.
     */
    private TTAdManager(){
        mIsSupportTTSdk = isSupportSdk();
        DebugLogUtil.d(TAG,"mIsSupportTTSdk = "+mIsSupportTTSdk);
    }

    /**
     * Hard-wired to true, so mIsSupportTTSdk is always true. The checks that actually decide at
     * runtime are isUseTTADSDK and isSupportSDKVersion, which run after init.
     */
    public static boolean isSupportSdk() {
        return true;
    }

    public static TTAdManager getInstance(){
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if(sInstance == null){
            synchronized (TTAdManager.class){
                if(sInstance == null){
                    sInstance = new TTAdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Unlike getInstance this never creates the instance: it returns null until getInstance has
     * run at least once.
     */
    public static TTAdManager obtainInstance(){
        return sInstance;
    }

    /**
     * Builds a probe from the source id and context and compares it with each cached entry through
     * LoadedAdData.equals, returning the first match. With no match the probe itself comes back
     * unregistered, so a caller that attaches a new ad to it must also append it to mAdDataList,
     * which every creating branch in this class does.
     */
    private LoadedAdData findBaseAdFromList(final Context context, final String adSourceId){
        LoadedAdData adData = new LoadedAdData(adSourceId,context);
        for (LoadedAdData baseAdData:mAdDataList){

            if(baseAdData.equals(adData)){
                return baseAdData;
            }
        }
        return adData;
    }

    @Override
    public void showSplashAd(Activity activity,String adConfigAdId,ViewGroup adContainer, final AdConfigData adConfigData,
                              final JJAdManager.LoadSplashListener loadSplashListener, boolean needStartDemoList,final AdPosition adPosition){
        // The ad kind is tested before the support flag, so a config that is not a splash fails
        // with e102 even when SDK support is off.
        if(isSplashAd(adConfigData)){
            if(mIsSupportTTSdk){
                // Runs first with the application context so that the checks below see an
                // initialized holder. Failing either check ends the request with e100 before any
                // ad object is looked up or created.
                TTAdManagerHolder.init(activity.getApplicationContext(), adConfigData.partnerAppId, mPackageName);
                //穿山甲sdk初始化完成后再作判断
                if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                    loadSplashFail(activity,loadSplashListener,"e100");
                    return;
                }

                // Once both checks pass, init runs a second time, now with the activity itself,
                // before the splash ad is fetched.
                TTAdManagerHolder.init(activity, adConfigData.partnerAppId, mPackageName);
                LoadedAdData adData = findBaseAdFromList(activity,adConfigData.adSourceId);
                BaseAd baseAd = adData.getBaseAd();
                // instanceof is false for null, so a missing ad and an ad of another type both
                // take the create branch, and the new MyTTSplashAd replaces whatever the entry
                // held.
                if(baseAd != null && baseAd instanceof MyTTSplashAd){
                    baseAd = (MyTTSplashAd)baseAd;
                }else {
                    baseAd = new MyTTSplashAd(activity);
                    adData.setBaseAd(baseAd);
                    mAdDataList.add(adData);
                }
                ((MyTTSplashAd)baseAd).loadSplashAd(activity,adConfigAdId,adConfigData,adContainer,loadSplashListener,needStartDemoList,adPosition);

            }else {
                loadSplashFail(activity,loadSplashListener,"e100");
            }

        }else {

            // Reached when isSplashAd rejects the config; no SDK call is made on this path.
            loadSplashFail(activity,loadSplashListener,"e102");
        }
    }


    /**
     * Overload without a position: it delegates with an AdPosition of width 0 and height 0.
     */
    @Override
    public void showSplashAd(final Activity activity, final String adConfigAdId, final ViewGroup adContainer, final AdConfigData adConfigData, final JJAdManager.LoadSplashListener loadSplashListener,boolean needStartDemoList) {
        DebugLogUtil.d(TAG,"showSplashAd -> TT");
        showSplashAd(activity,adConfigAdId,adContainer,adConfigData,loadSplashListener,needStartDemoList,
                new AdPosition.Builder().setWidth(0).setHeight(0).build());
    }

    @Override
    public void showSplashEyeView(Activity activity, final AdConfigData adConfigData) {
        DebugLogUtil.d(TAG,"showSplashEyeView.."+adConfigData);
        // Work happens only for a partner name of exactly TT, a splash config and SDK support. The
        // only work is initializing the holder with the activity; no ad is loaded or cached here.
        if(adConfigData.partnerName.equals("TT")){
            if(isSplashAd(adConfigData)){
                if(mIsSupportTTSdk){
                    TTAdManagerHolder.init(activity, adConfigData.partnerAppId, mPackageName);
                }
            }
        }

    }

    /**
     * Silent preload: unlike preLoadFeedAdView, every rejection here simply returns without
     * calling any listener.
     */
    @Override
    public void innerPreLoadFeedAdView(Context context, AdConfig adConfig) {//预加载
        DebugLogUtil.d(TAG,"innerPreLoadFeedAdView -> TT");
        if(!isFeedAd(adConfig.getAdConfigData())){
            return;
        }
        if(!mIsSupportTTSdk){
            return;
        }
        // Read before init but used only after the support and version checks pass.
        int partnerType = adConfig.getAdConfigData().getPartnerType();
        TTAdManagerHolder.init(context.getApplicationContext(), adConfig.getAdConfigData().partnerAppId, mPackageName);
        if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
            return;
        }

        // Partner type 2 goes to MyTTExpressFeedAd, and every other type falls through to
        // TTNativeDataAd, not only 20 and 3 as in getFeedAdView. For example, a type-7 config that
        // passes the checks is preloaded as native data here.
        if(partnerType == 2){//穿山甲模板
            DebugLogUtil.d(TAG,"EXPRESS ->");
            LoadedAdData adData = findBaseAdFromList(context,adConfig.getAdConfigData().adSourceId);
            DebugLogUtil.d(TAG,"getTTFeedExpressNativeAd..."+adData);
            BaseAd baseAd = null;
            if(adData.getBaseAd() != null && adData.getBaseAd() instanceof MyTTExpressFeedAd){
                baseAd = (MyTTExpressFeedAd)adData.getBaseAd();
            }else {
                baseAd = new MyTTExpressFeedAd(context);
                adData.setBaseAd(baseAd);
                mAdDataList.add(adData);
            }
            ((MyTTExpressFeedAd)baseAd).internalPreLoadAd(context,adConfig,false);
        }else{
            DebugLogUtil.d(TAG,"NATIVE DATA->");
            LoadedAdData adData = findBaseAdFromList(context,adConfig.getAdConfigData().adSourceId);
            BaseAd baseAd = null;
            if(adData.getBaseAd() != null && adData.getBaseAd() instanceof TTNativeDataAd){
                baseAd = (TTNativeDataAd)adData.getBaseAd();
            }else {
                // TTNativeDataAd is the only ad class constructed with its LoadedAdData entry as
                // well as the context.
                baseAd = new TTNativeDataAd(context,adData);
                adData.setBaseAd(baseAd);
                mAdDataList.add(adData);
            }
            ((TTNativeDataAd)baseAd).internalPreLoadAd(context,adConfig,false);
        }
    }

    /**
     * Called only from getFeedAdView for types 20 and 3 after the checks there pass. It
     * initializes again with the activity, reuses or creates the TTNativeDataAd for this source id
     * and context, and asks it for loadAdNum ads.
     */
    private void getTTNativeDataAd(Activity activity, AdConfig adConfig, String adConfigAdId, int loadAdNum, JJAdManager.InnerADUnifiedListener listener,AdPosition adPosition){
        TTAdManagerHolder.init(activity, adConfig.getAdConfigData().partnerAppId, mPackageName);
        LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = null;
        if(adData.getBaseAd() != null && adData.getBaseAd() instanceof TTNativeDataAd){
            baseAd = (TTNativeDataAd)adData.getBaseAd();
        }else {
            baseAd = new TTNativeDataAd(activity,adData);
            adData.setBaseAd(baseAd);
            mAdDataList.add(adData);
        }
        ((TTNativeDataAd)baseAd).loadListAd(activity,adConfigAdId,loadAdNum,adConfig,listener,adPosition);
    }

    /**
     * Reads the SDK version from TTAdManagerHolder.get(); any exception during the read leaves the
     * version empty. An empty version is rejected, and a non-empty one is accepted only when
     * AppOperateUtils.compareVersionName approves it against 3.9.0.0. Every load and preload path
     * runs this after init and fails the request when it returns false.
     */
    private boolean isSupportSDKVersion(){
        String version = "";
        try {
            version = TTAdManagerHolder.get().getSDKVersion();
        }catch (Exception e){}
        DebugLogUtil.d(TAG,"isSupportSDKVersion..."+version);
        if(!TextUtils.isEmpty(version) && AppOperateUtils.compareVersionName(version,"3.9.0.0")){
            DebugLogUtil.d(TAG,"isSupportSDKVersion..11111."+version);
            return true;
        }else {
            DebugLogUtil.d(TAG,"isSupportSDKVersion   unsupportSDK..."+version);
            return false;
        }
    }

    /**
     *  原生广告
     * @param isTRemoveTaskTimer 是否移除定时器
     */
    private void getTTFeedExpressNativeAd(Activity context, AdConfig adConfig, String adConfigAdId,final String partnerAdPosId, int loadAdNum
            , boolean isTRemoveTaskTimer, JJAdManager.InnerADUnifiedListener adEventListener, AdPosition adPosition){

        // Called from getFeedAdView for partner type 2, where the config adId arrives as
        // partnerAdPosId. isTRemoveTaskTimer is passed to loadExpressListAd unchanged.
        TTAdManagerHolder.init(context, adConfig.getAdConfigData().partnerAppId, mPackageName);
        LoadedAdData adData = findBaseAdFromList(context,adConfig.getAdConfigData().adSourceId);
        DebugLogUtil.d(TAG,"getTTFeedExpressNativeAd..."+adData);
        BaseAd baseAd = null;
        if(adData.getBaseAd() != null && adData.getBaseAd() instanceof MyTTExpressFeedAd){
            baseAd = (MyTTExpressFeedAd)adData.getBaseAd();
        }else {
            baseAd = new MyTTExpressFeedAd(context);
            adData.setBaseAd(baseAd);
            mAdDataList.add(adData);
        }
        ((MyTTExpressFeedAd)baseAd).loadExpressListAd(context,adConfigAdId,loadAdNum,adConfig,isTRemoveTaskTimer,adEventListener,adPosition);
    }

    /**
     * @param isTRemoveTaskTimer 是否移除定时器
     */
    @Override
    public void getFeedAdView(final Context activity, String adConfigAdId, AdConfig adConfig, int loadAdNum, boolean isTRemoveTaskTimer, final JJAdManager.InnerADUnifiedListener adEventListener,AdPosition adPosition){
        DebugLogUtil.d(TAG,"getFeedAdView -> TT");
        // Feed loads need an Activity; any other Context fails at once with e101, before the ad
        // kind or SDK checks.
        if(!(activity instanceof Activity)){
            loadFeedFail(adEventListener,"e101",adConfig);
            return;
        }
        Activity context = (Activity)activity;
        // The ad kind is tested before the support flag, so a non-feed config fails with e102
        // whatever the support state.
        if(isFeedAd(adConfig.getAdConfigData())){
            if(mIsSupportTTSdk){
                TTAdManagerHolder.init(context.getApplicationContext(), adConfig.getAdConfigData().partnerAppId, mPackageName);
                //穿山甲sdk初始化完成后再作判断
                if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                    // A failed SDK or version check is reported here as e102. The splash, reward,
                    // draw and banner paths report the same failure as e100, and the interstitial
                    // path reports it as e101.
                    loadFeedFail(adEventListener,"e102",adConfig);
                    return;
                }
                // Partner type picks the loader: 2 goes to the express feed loader, 20 or 3 to the
                // native data loader, and any other type fails with e102. For example, a type-3
                // config that passes every check ends in getTTNativeDataAd.
                if(adConfig.getAdConfigData().getPartnerType() == 2){//穿山甲模板
                    DebugLogUtil.d(TAG,"EXPRESS ->");
                    getTTFeedExpressNativeAd(context,adConfig,adConfigAdId,adConfig.getAdConfigData().adId,loadAdNum,isTRemoveTaskTimer,adEventListener,adPosition);
                }else if(adConfig.getAdConfigData().getPartnerType() == 20 || adConfig.getAdConfigData().getPartnerType() == 3){//穿山甲自渲染
                    DebugLogUtil.d(TAG,"NATIVE DATA->");
                    getTTNativeDataAd(context,adConfig,adConfigAdId,loadAdNum,adEventListener,adPosition);
                }else{
                    loadFeedFail(adEventListener,"e102",adConfig);
                    return;
                }
            }else {
                loadFeedFail(adEventListener,"e100",adConfig);
                return;
            }
        }else {
            loadFeedFail(adEventListener,"e102",adConfig);
            return;
        }

    }

    /**
     * Called from showRewardAd only for partner type 6. It initializes again with the activity,
     * reuses or creates the TTRewardAd cached for this source id and context, and loads it with
     * the user id, extra and timer flag.
     */
    private void loadRewardAd(final Activity activity, String adConfigAdId, AdConfig adConfig, final String userId, final String extra,
                             final JJAdManager.InnerLoadRewardListener loadRewardListener, boolean performLoadTimer){
        TTAdManagerHolder.init(activity, adConfig.getAdConfigData().partnerAppId, mPackageName);
        LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        if(baseAd != null && baseAd instanceof TTRewardAd){
            baseAd = (TTRewardAd)baseAd;
        }else {
            baseAd = new TTRewardAd(activity);
            adData.setBaseAd(baseAd);
            mAdDataList.add(adData);
        }
        ((TTRewardAd)baseAd).loadRewardAd(activity,adConfig,userId,extra,performLoadTimer);
    }

    @Override
    public void showRewardAd(final Context activity, String adConfigAdId, AdConfig adConfig, final String userId, final String extra,
                             final JJAdManager.InnerLoadRewardListener loadRewardListener, boolean performLoadTimer) {
        DebugLogUtil.d(TAG,"showRewardAd -> TT");
        // Reward loads also need an Activity. Every failure in this method, including this one,
        // passes performLoadTimer through to loadRewardFail.
        if(!(activity instanceof Activity)){
            loadRewardFail(loadRewardListener,performLoadTimer,"e101",adConfig);
            return;
        }
        Activity context = (Activity)activity;
        if(isRewardAd(adConfig.getAdConfigData())){
            if(mIsSupportTTSdk){
                TTAdManagerHolder.init(context.getApplicationContext(), adConfig.getAdConfigData().partnerAppId, mPackageName);
                //穿山甲sdk初始化完成后再作判断
                if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                    loadRewardFail(loadRewardListener,performLoadTimer,"e100",adConfig);
                    return;
                }
                // Only partner type 6 is loaded as a reward ad; any other type fails with e102.
                if(adConfig.getAdConfigData().getPartnerType() == 6){
                    loadRewardAd(context,adConfigAdId,adConfig,userId,extra,loadRewardListener,performLoadTimer);
                }else {
                    loadRewardFail(loadRewardListener,performLoadTimer,"e102",adConfig);
                    return;
                }
            }else {
                loadRewardFail(loadRewardListener,performLoadTimer,"e100",adConfig);
            }
        }else {
            loadRewardFail(loadRewardListener,performLoadTimer,"e102",adConfig);
            return;
        }
    }

    /**
     * Unlike the feed and reward helpers, this does not call init itself; it depends on
     * getDrawAdView having initialized the holder and passed the checks first.
     */
    private void loadDrawAd(Context activity, String adConfigAdId, AdConfig adConfig,int loadAdNum,JJAdManager.InnerDrawAdEventListener loadSmartUnlockaListener,AdPosition adPosition) {
        LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        if(baseAd != null && baseAd instanceof TTDrawAd){
            baseAd = (TTDrawAd)baseAd;
        }else {
            baseAd = new TTDrawAd(activity);
            adData.setBaseAd(baseAd);
            mAdDataList.add(adData);
        }
        ((TTDrawAd)baseAd).loadExpressDrawAd(activity,adConfigAdId,loadAdNum,adConfig,loadSmartUnlockaListener,adPosition);
    }

    /**
     * Same reuse-or-create steps as loadDrawAd, but for TTDrawNativeAd; getDrawAdView calls it for
     * partner types 20 and 3.
     */
    private void loadNativeDrawAd(Context activity, String adConfigAdId, AdConfig adConfig, int loadAdNum, JJAdManager.InnerDrawAdEventListener loadSmartUnlockaListener, AdPosition adPosition) {
        LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        if(baseAd != null && baseAd instanceof TTDrawNativeAd){
            baseAd = (TTDrawNativeAd)baseAd;
        }else {
            baseAd = new TTDrawNativeAd(activity);
            adData.setBaseAd(baseAd);
            mAdDataList.add(adData);
        }
        ((TTDrawNativeAd)baseAd).loadNativeDrawAd(activity,adConfigAdId,loadAdNum,adConfig,loadSmartUnlockaListener,adPosition);
    }

    @Override
    public void getDrawAdView(final Context activity, String adConfigAdId, final AdConfig adConfig,int loadAdNum, final JJAdManager.InnerDrawAdEventListener loadDrawAdEventListener,AdPosition adPosition){
        // There is no Activity check here, so draw ads accept any Context, and init uses that
        // Context's application context.
        if(isDrawAd(adConfig.getAdConfigData())){
            if(mIsSupportTTSdk){
                TTAdManagerHolder.init(activity.getApplicationContext(), adConfig.getAdConfigData().partnerAppId, mPackageName);
                if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                    loadDrawFailed(loadDrawAdEventListener,"e100",adConfig);
                    return;
                }
                // Type 2 goes to TTDrawAd, 20 or 3 to TTDrawNativeAd, and anything else fails with
                // e102.
                if(adConfig.getAdConfigData().getPartnerType() == 2){
                    //穿山甲模板
                    loadDrawAd(activity,adConfigAdId,adConfig,loadAdNum,loadDrawAdEventListener,adPosition);
                }else if(adConfig.getAdConfigData().getPartnerType() == 20 || adConfig.getAdConfigData().getPartnerType() == 3){
                    loadNativeDrawAd(activity,adConfigAdId,adConfig,loadAdNum,loadDrawAdEventListener,adPosition);
                }else {
                    loadDrawFailed(loadDrawAdEventListener,"e102",adConfig);
                    return;
                }
            }else {
                loadDrawFailed(loadDrawAdEventListener,"e100",adConfig);
            }
        }else {
            loadDrawFailed(loadDrawAdEventListener,"e102",adConfig);
        }
    }

    @Override
    public void preLoadDrawAdView(Context activity, AdConfig adConfig,int loadAdNum){
        // Each rejection in this method is reported only if the config has a draw listener. The
        // call is preLoadedAd(false, ...) with the config, the id from
        // onlyGetCurrentRequestPartenerId, code "0", message "illegal data" and the value 5.
        // Without a listener the rejection is silent.
        if(isDrawAd(adConfig.getAdConfigData())){
            if(mIsSupportTTSdk){
                TTAdManagerHolder.init(activity.getApplicationContext(), adConfig.getAdConfigData().partnerAppId, mPackageName);
                if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                    if(adConfig.getDrawAdEventListener() != null){
                        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig = adConfig;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getDrawAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data",5);
                    }
                    return;
                }
                // Type 2 is handled inline with the same reuse-or-create steps as loadDrawAd and
                // then preloaded; types 20 and 3 go to preLoadNativeDrawAd.
                if(adConfig.getAdConfigData().getPartnerType() == 2){
                    //穿山甲模板
                    //广告数据ID
                    LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
                    BaseAd baseAd = adData.getBaseAd();
                    if(baseAd != null && baseAd instanceof TTDrawAd){
                        baseAd = (TTDrawAd)baseAd;
                    }else {
                        baseAd = new TTDrawAd(activity);
                        adData.setBaseAd(baseAd);
                        mAdDataList.add(adData);
                    }
                    ((TTDrawAd)baseAd).preLoadAd(activity,adConfig);
                }else if(adConfig.getAdConfigData().getPartnerType() == 20 || adConfig.getAdConfigData().getPartnerType() == 3){
                    preLoadNativeDrawAd(activity,adConfig);
                }else {
                    if(adConfig.getDrawAdEventListener() != null){
                        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig = adConfig;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getDrawAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data",5);
                    }
                }
            }else {
                if(adConfig.getDrawAdEventListener() != null){
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getDrawAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data",5);
                }
            }
        }else {
            if(adConfig.getDrawAdEventListener() != null){
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getDrawAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data",5);
            }
        }
    }

    @Override
    public void preLoadFeedAdView(Context activity, AdConfig adConfig,int loadAdNum) {
        DebugLogUtil.d(TAG,"preLoadFeedAdView -> TT");
        // Same shape as preLoadDrawAdView, but rejections go through getAdUnifiedListener. Type 2
        // is preloaded into MyTTExpressFeedAd, 20 or 3 into TTNativeDataAd, and any other type is
        // reported as a failure.
        if(isFeedAd(adConfig.getAdConfigData())){
            if(mIsSupportTTSdk){
                TTAdManagerHolder.init(activity.getApplicationContext(), adConfig.getAdConfigData().partnerAppId, mPackageName);
                // The support checks run after init, as in the load paths; a failure skips the
                // preload and notifies the unified listener if one is set.
                if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                    if(adConfig.getAdUnifiedListener() != null){
                        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig = adConfig;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getAdUnifiedListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data",5);
                    }
                    return;
                }
                if(adConfig.getAdConfigData().getPartnerType() == 2){//穿山甲模板
                    DebugLogUtil.d(TAG,"EXPRESS ->");
                    LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
                    BaseAd baseAd = adData.getBaseAd();
                    if(baseAd != null && baseAd instanceof MyTTExpressFeedAd){
                        baseAd = (MyTTExpressFeedAd)baseAd;
                    }else {
                        baseAd = new MyTTExpressFeedAd(activity);
                        adData.setBaseAd(baseAd);
                        mAdDataList.add(adData);
                    }
                    ((MyTTExpressFeedAd)baseAd).preLoadAd(activity,adConfig);
                }else if(adConfig.getAdConfigData().getPartnerType() == 20 || adConfig.getAdConfigData().getPartnerType() == 3){//穿山甲自渲染
                    DebugLogUtil.d(TAG,"NATIVE data->");
                    LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
                    BaseAd baseAd = adData.getBaseAd();
                    if(baseAd != null && baseAd instanceof TTNativeDataAd){
                        baseAd = (TTNativeDataAd)baseAd;
                    }else {
                        baseAd = new TTNativeDataAd(activity,adData);
                        adData.setBaseAd(baseAd);
                        mAdDataList.add(adData);
                    }
                    ((TTNativeDataAd)baseAd).preLoadAd(activity,adConfig);
                }else{
                    if(adConfig.getAdUnifiedListener() != null){
                        AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                        adConfigRequestAdapterData.adConfig = adConfig;
                        adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                        adConfig.getAdUnifiedListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data",5);
                    }
                }
            }else {
                if(adConfig.getAdUnifiedListener() != null){
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdUnifiedListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data",5);
                }
            }
        }else {
            if(adConfig.getAdUnifiedListener() != null){
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdUnifiedListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data",5);
            }
        }
    }


    /**
     * Called only from preLoadDrawAdView for types 20 and 3, after init there. It reuses or
     * creates the TTDrawNativeAd for this source id and context and preloads it.
     */
    private void preLoadNativeDrawAd(Context activity, AdConfig adConfig) {//预加载
        LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        if(baseAd != null && baseAd instanceof TTDrawNativeAd){
            baseAd = (TTDrawNativeAd)baseAd;
        }else {
            baseAd = new TTDrawNativeAd(activity);
            adData.setBaseAd(baseAd);
            mAdDataList.add(adData);
        }
        ((TTDrawNativeAd)baseAd).preLoadAd(activity,adConfig);
    }

    /**
     * Called from getInterstitialAdView for partner type 21. It initializes again with the
     * activity, reuses or creates the TTFullVideoInteractionExpressAd cached for this source id
     * and context, and loads it with the listener and position.
     */
    private void showFullVideoInteractionExpressAd(final Activity activity, final AdConfigData adConfigData, String adConfigAdId, final JJAdManager.InnerAdEventListener innerAdEventListener, AdPosition adPosition){
        TTAdManagerHolder.init(activity, adConfigData.partnerAppId, mPackageName);
        LoadedAdData adData = findBaseAdFromList(activity, adConfigData.adSourceId);
        BaseAd baseAd = adData.getBaseAd();
        if (baseAd != null && baseAd instanceof TTFullVideoInteractionExpressAd) {
            baseAd = (TTFullVideoInteractionExpressAd) baseAd;
        } else {
            baseAd = new TTFullVideoInteractionExpressAd(activity);
            adData.setBaseAd(baseAd);
            mAdDataList.add(adData);
        }
        ((TTFullVideoInteractionExpressAd) baseAd).loadExpressInterAd(activity, adConfigAdId, adConfigData, innerAdEventListener, adPosition);
    }

    /**
     * Called only from getBannerAdView, with isTimer set to false. It does not call init itself
     * and relies on the caller's init and checks.
     */
    private void showTTExpressBanner(Activity activity, final AdConfigData adConfigData,String adConfigAdId, final JJAdManager.InnerAdEventListener loadAdListener, final AdPosition adPosition, boolean isTimer){
        //广告数据ID
        LoadedAdData adData = findBaseAdFromList(activity,adConfigData.adSourceId);
        BaseAd baseAd;
        if(adData.getBaseAd() != null && adData.getBaseAd() instanceof TTExpressBanner){
            baseAd = (TTExpressBanner)adData.getBaseAd();
        }else {
            baseAd = new TTExpressBanner(activity);
            adData.setBaseAd(baseAd);
            mAdDataList.add(adData);
        }
        ((TTExpressBanner)baseAd).loadExpressBnnaerAd(activity,adConfigAdId,adConfigData,loadAdListener,adPosition,isTimer);
    }




    @Override
    public void getBannerAdView(Context activity, String adConfigAdId, final AdConfigData adConfigData,final JJAdManager.InnerAdEventListener loadAdListener,AdPosition adPosition) {
        DebugLogUtil.d(TAG,"getBannerAdView -> TT");
        // Banner loads need an Activity; any other Context fails with e101. The ad kind is tested
        // next, then the support flag.
        if(!(activity instanceof Activity)){
            loadBannerFail(loadAdListener,"e101",adConfigData);
            return;
        }
        Activity context = (Activity)activity;
        if(!isBannerAd(adConfigData)){
            loadBannerFail(loadAdListener,"e102",adConfigData);
            return;
        }
        if(mIsSupportTTSdk){
            TTAdManagerHolder.init(context.getApplicationContext(), adConfigData.partnerAppId, mPackageName);
            //穿山甲sdk初始化完成后再作判断
            if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                loadBannerFail(loadAdListener,"e100",adConfigData);
                return;
            }
            // Only partner type 2 is loaded as a banner; any other type fails with e102.
            if(adConfigData.getPartnerType() == 2){
                showTTExpressBanner(context,adConfigData,adConfigAdId,loadAdListener,adPosition,false);
            }else {
                loadBannerFail(loadAdListener,"e102",adConfigData);
                return;
            }
        }else {
            loadBannerFail(loadAdListener,"e100",adConfigData);
            return;
        }
    }

    /**
     *  预加载banner广告
     */
    @Override
    public void preLoadBannerAdView(final Context activity, AdConfig adConfig, int loadAdNum) {
        // Rejections here go to getAdEventListener().preLoadedAd with four arguments, code "0" and
        // message "illegal data", and only when that listener is non-null. The ad kind is tested
        // first, and no Activity is required.
        if(!isBannerAd(adConfig.getAdConfigData())){
            if(adConfig.getAdEventListener() != null){
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data");
            }
            return;
        }
        if(mIsSupportTTSdk){
            TTAdManagerHolder.init(activity.getApplicationContext(), adConfig.getAdConfigData().partnerAppId, mPackageName);
            //穿山甲sdk初始化完成后再作判断
            if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                if(adConfig.getAdEventListener() != null){
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data");
                }
                return;
            }
            // Only partner type 2 is preloaded, into a TTExpressBanner reused or created for this
            // source id and context.
            if(adConfig.getAdConfigData().getPartnerType() == 2){
                LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
                BaseAd baseAd;
                if(adData != null &&adData.getBaseAd() != null && adData.getBaseAd() instanceof TTExpressBanner){
                    baseAd = (TTExpressBanner)adData.getBaseAd();
                }else {
                    baseAd = new TTExpressBanner(activity);
                    adData.setBaseAd(baseAd);
                    mAdDataList.add(adData);
                }
                ((TTExpressBanner)baseAd).preLoadAd(activity,adConfig);
            }else {
                if(adConfig.getAdEventListener() != null){
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data");
                }
                return;
            }
        }else {
            if(adConfig.getAdEventListener() != null){
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data");
            }
            return;
        }
    }

    @Override
    public void getInterstitialAdView(final Context activity, String adConfigAdId, final AdConfigData adConfigData, final JJAdManager.InnerAdEventListener loadAdListener,AdPosition adPosition) {
        DebugLogUtil.d(TAG,"getInterstitialAdView -> TT");
        // Interstitial loads need an Activity; any other Context fails with e101.
        if(!(activity instanceof Activity)){
            loadInterstitialFail(loadAdListener,"e101",adConfigData);
            return;
        }
        Activity context = (Activity)activity;
        if(!isInterstitialAd(adConfigData)){
            loadInterstitialFail(loadAdListener,"e102",adConfigData);
            return;
        }
        if(mIsSupportTTSdk){
            TTAdManagerHolder.init(activity.getApplicationContext(), adConfigData.partnerAppId, mPackageName);
            //穿山甲sdk初始化完成后再作判断
            if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                // A failed SDK or version check is reported with e101, the same code used for a
                // non-Activity context.
                loadInterstitialFail(loadAdListener,"e101",adConfigData);
                return;
            }
            // Only partner type 21 is loaded here, while preLoadInteractionAdView also accepts
            // type 12; any other type fails with e102.
            if (adConfigData.getPartnerType() == 21) {
                showFullVideoInteractionExpressAd(context, adConfigData, adConfigAdId, loadAdListener, adPosition);
            } else {
                loadInterstitialFail(loadAdListener,"e102",adConfigData);
                return;
            }
        }else {
            loadInterstitialFail(loadAdListener,"e100",adConfigData);
            return;
        }
    }

    /**
     *  预加载全屏广告
     */
    @Override
    public void preLoadInteractionAdView(final Context activity, AdConfig adConfig,int loadAdNum){
        // Rejections are reported the same way as in preLoadBannerAdView, through the
        // four-argument preLoadedAd on getAdEventListener when it is set.
        if(!isInterstitialAd(adConfig.getAdConfigData())){
            if(adConfig.getAdEventListener() != null){
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data");
            }
            return;
        }
        if(mIsSupportTTSdk){
            TTAdManagerHolder.init(activity.getApplicationContext(), adConfig.getAdConfigData().partnerAppId, mPackageName);
            //穿山甲sdk初始化完成后再作判断
            if (!TTAdManagerHolder.isUseTTADSDK() || !isSupportSDKVersion()) {
                if(adConfig.getAdEventListener() != null){
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data");
                }
                return;
            }
            // Types 21 and 12 both preload through TTFullVideoInteractionExpressAd. Init runs a
            // second time, now with the given context rather than its application context, before
            // the cached ad is looked up.
            if (adConfig.getAdConfigData().getPartnerType() == 21 || adConfig.getAdConfigData().getPartnerType() == 12) {
                TTAdManagerHolder.init(activity, adConfig.getAdConfigData().partnerAppId, mPackageName);
                //广告数据ID
                LoadedAdData adData = findBaseAdFromList(activity,adConfig.getAdConfigData().adSourceId);
                BaseAd baseAd = adData.getBaseAd();
                if (baseAd != null && baseAd instanceof TTFullVideoInteractionExpressAd) {
                    baseAd = (TTFullVideoInteractionExpressAd) baseAd;
                } else {
                    baseAd = new TTFullVideoInteractionExpressAd(activity);
                    adData.setBaseAd(baseAd);
                    mAdDataList.add(adData);
                }
                ((TTFullVideoInteractionExpressAd) baseAd).preLoadAd(activity,adConfig);
            }else {
                if(adConfig.getAdEventListener() != null){
                    AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                    adConfigRequestAdapterData.adConfig = adConfig;
                    adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                    adConfig.getAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data");
                }
            }
        }else {
            if(adConfig.getAdEventListener() != null){
                AdConfigRequestAdapterData adConfigRequestAdapterData = new AdConfigRequestAdapterData();
                adConfigRequestAdapterData.adConfig = adConfig;
                adConfigRequestAdapterData.partnerPosId = adConfig.getAdConfigData().onlyGetCurrentRequestPartenerId();
                adConfig.getAdEventListener().preLoadedAd(false,adConfigRequestAdapterData,"0","illegal data");
            }
            return;
        }
    }



    @Override
    public void onDestroy(String tag,Context context) {
        DebugLogUtil.d(TAG,"onDestroy adId= "+tag+"context:"+context.getClass().getSimpleName());
        // Ads are found through the config entries registered under tag in AdDataHelper; if there
        // are no entries, or the cache is empty, nothing is destroyed.
        List<AdConfigData> adConfigDataList = (List) AdDataHelper.getAdConfigDatas().get(tag);
        if(!CommonUtils.isEmpty(adConfigDataList)&& !CommonUtils.isEmpty(mAdDataList)){
            for(AdConfigData adConfigData : adConfigDataList){
                // With an Application context, every cached entry that holds an ad is destroyed
                // and removed, whatever its source id or context. The outer loop repeats this for
                // each config entry, but after the first pass those entries are already gone.
                if ((context instanceof Application)) {
                    // Entries are collected first and removed after the scan, because removing
                    // from mAdDataList while iterating over it would throw
                    // ConcurrentModificationException.
                    List<LoadedAdData> destroyAdDataList = new ArrayList<>();
                    for (LoadedAdData adData : mAdDataList) {
                        BaseAd baseAd = adData.getBaseAd();
                        if (baseAd != null) {
                            DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                            baseAd.onDestroy();
                            destroyAdDataList.add(adData);
                        }
                    }
                    for(LoadedAdData adData : destroyAdDataList){
                        mAdDataList.remove(adData);
                    }
                } else {
                    // For any other context, only entries that LoadedAdData.equals matches to a
                    // probe built from this config's source id and that context are destroyed and
                    // removed.
                    LoadedAdData adData = new LoadedAdData(adConfigData.adSourceId, context);
                    DebugLogUtil.d(TAG, "onDestroy..." + adData);
                    List<LoadedAdData> destroyAdDataList = new ArrayList<>();

                    for (LoadedAdData ad : mAdDataList) {
                        if (ad.equals(adData)) {
                            BaseAd baseAd = ad.getBaseAd();
                            if (baseAd != null) {
                                DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                                baseAd.onDestroy();
                                destroyAdDataList.add(ad);
                            }
                        }
                    }
                    for (LoadedAdData data : destroyAdDataList) {
                        mAdDataList.remove(data);
                    }
                }
            }
        }
    }

    @Override
    public void onResume(String tag,Context activity) {
        DebugLogUtil.d(TAG,"onResume adId= "+tag);
        // Calls onResume on each cached ad that matches a probe built from a config entry under
        // tag and this context. Unlike onDestroy, entries stay in the list and an Application
        // context gets no special case.
        List<AdConfigData> adConfigDataList = (List) AdDataHelper.getAdConfigDatas().get(tag);
        if(!CommonUtils.isEmpty(adConfigDataList)&&!CommonUtils.isEmpty(mAdDataList)){
            for(AdConfigData adConfigData : adConfigDataList) {
                LoadedAdData adData = new LoadedAdData(adConfigData.adSourceId, activity);
                for (LoadedAdData ad : mAdDataList) {
                    if(ad.equals(adData)){
                        BaseAd baseAd = ad.getBaseAd();
                        if (baseAd != null) {
                            DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                            baseAd.onResume();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause(String tag,Context activity) {
        DebugLogUtil.d(TAG,"onPause adId= "+tag);
        // Mirrors onResume, calling onPause on each cached ad that matches a config entry under
        // tag and this context; nothing is removed from the list.
        List<AdConfigData> adConfigDataList = (List) AdDataHelper.getAdConfigDatas().get(tag);
        if(!CommonUtils.isEmpty(adConfigDataList)&&!CommonUtils.isEmpty(mAdDataList)){
            for(AdConfigData adConfigData : adConfigDataList) {
                LoadedAdData adData = new LoadedAdData(adConfigData.adSourceId, activity);
                for (LoadedAdData ad : mAdDataList) {
                    if(ad.equals(adData)){
                        BaseAd baseAd = ad.getBaseAd();
                        if (baseAd != null) {
                            DebugLogUtil.d(TAG, "onDestroy adConfigData.partnerPosId");
                            baseAd.onPause();
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化sdk
     */
    @Override
    public void initSdkIfNeed(Context context, AdConfigData adConfigData) {
        // Only initializes the holder with the application context; neither mIsSupportTTSdk nor
        // the SDK version is checked here.
        TTAdManagerHolder.init(context.getApplicationContext(), adConfigData.partnerAppId, mPackageName);
    }
}
