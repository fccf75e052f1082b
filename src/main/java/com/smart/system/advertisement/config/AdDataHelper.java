/*
 * Turns the server's JSON ad configuration into static state that the rest of the SDK reads:
 * per-slot lists of AdConfigData, plus request and log-upload intervals, splash timeouts,
 * reporting switches and package and word lists. parseConfigData builds the slot map locally from
 * the "data" array and sorts each slot's sources by ascending priority. Only then, under the class
 * lock, does it copy the "conf" values into the static fields and refill the shared map. It
 * finishes by posting SDK initialisation onto the main thread, and readers fetch a source by slot
 * key and index through getAdConfigData, which takes the same lock.
 */
package com.smart.system.advertisement.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.commonlib.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdDataHelper {

    private static final String TAG = "AdDataHelper";

    /** 需要统计的应用包名 */
    private static List<String> needStatisticApp = new ArrayList<>();

    /** 信息流广告加载超时配置 */
    public static int FEED_AD_LOAD_TIMEOUT = 50000;

    /** 敏感词列表 */
    private static List<String> sensWordList = new ArrayList<>();

    /** 敏感词正则匹配 */
    private static Pattern SENSITIVE_WORD_PATTERN;

    /**
     * Filled from conf "zt_n_app" in the same clear-and-refill way as needStatisticApp.
     */
    private static List<String> zhitouAdNeedAppList = new ArrayList<>();

    /** 广告位id对应的广告配置列表 */
    public static HashMap<String, List<AdConfigData>> sAdConfigDatas = new HashMap<>();

    /**
     * 广告请求时间间隔
     */
    public static long sRequestInterval = 15 * 60 * 1000;

    /**
     * 广告日志上传时间间隔
     */
    public static long sLoguploadInterval = 15 * 60 * 1000;

    /**
     * 广告日志一次上传最小条数
     */
    public static int sLoguploadMinCount = 5;

    /**
     * 广告日志最长上传时间间隔
     */
    public static long sLoguploadMaxInterval = 60 * 60 * 24 * 1000;

    /**
     * 开屏广告超时时间，下发配置大于0时使用下发值。
     */
    public static int sSplashTimeOut = 4 * 1000;
    /**
     * Default 10000 ms; replaced by conf "sdkspot" only when that value is above 0.
     */
    public static int sSdkSplashTimeOut = 10 * 1000;

    /**
     * TopOn 多实例缓存接入开关
     */
    public static boolean topon_multiton_switch = true;

    /**
     * 广告平台：上报ecpm值  0: 默认关闭 1:开启
     */
    public static boolean upload_ecpm_switch = false;
    /**
     * 统计用户点击上报接口  0: 默认关闭 1:开启
     */
    public static boolean upload_click_ad_switch = false;
    /**
     * 统计广告响应上报接口  0: 默认关闭 1:开启
     */
    public static boolean upload_response_adapter_switch = false;

    /**启动应用统计开关*/
    public static int STATISTIC_START_APP_SWITCH = 0;

    /**
     * Returns the first entry of the slot's sorted list, which has the lowest priority value. It
     * returns null when the slot is unknown or its list is empty.
     */
    public static AdConfigData getAdConfigData(String partnerID) {
        return getAdConfigData(partnerID, 0);
    }

    /**
     * The lock covers only reading the reference. Callers get the live map, which parseConfigData
     * clears and refills under the same lock.
     */
    public static HashMap<String, List<AdConfigData>> getAdConfigDatas() {
        synchronized (AdDataHelper.class) {
            return sAdConfigDatas;
        }
    }

    /**
     * Returns the live list rather than a copy. The next parse with a conf object clears and
     * refills this same instance.
     */
    public static List<String> getNeedStatisticApp() {
        synchronized (AdDataHelper.class) {
            return needStatisticApp;
        }
    }

    public static List<String> getSensWordList() {
        synchronized (AdDataHelper.class) {
            return sensWordList;
        }
    }

    public static List<String> getZhitouAdNeedAppList() {
        synchronized (AdDataHelper.class) {
            return zhitouAdNeedAppList;
        }
    }

    /**
     * Null or empty input returns without changing anything. Malformed JSON throws from the
     * JSONObject constructor, and because shared state is written only after the data loop, an
     * exception there leaves the previous configuration in place.
     */
    public static void parseConfigData(String adResultData) throws Exception {
        if (TextUtils.isEmpty(adResultData))
            return;

        // Built locally so readers never see a half-filled map.
        HashMap<String, List<AdConfigData>> adConfigDatas = new HashMap<>();

        JSONObject adResultObject = new JSONObject(adResultData);
        JSONArray dataArrObj = adResultObject.optJSONArray("data");
        // A missing "data" array yields zero slots, which later keeps the old sAdConfigDatas
        // instead of wiping it.
        int dataCount = dataArrObj != null ? dataArrObj.length() : 0;
        for (int dataIndex = 0; dataIndex < dataCount; dataIndex++) {
            List<AdConfigData> adConfigList;
            // A non-object element gives null here, and the following optString call throws. That
            // aborts the whole parse before any shared state changes.
            JSONObject dataObject = dataArrObj.optJSONObject(dataIndex);
            //广告id
            String adId = dataObject.optString("i");
            //广告名字
            String adName = dataObject.optString("n");
            int adType = dataObject.optInt("t");
            int adOpenMode = dataObject.optInt("om");
            long adPriorityTime = dataObject.optLong("td");
            // These slot-level values are copied into every source config built below. "ploy"
            // defaults to 1 and "rn" defaults to 0.
            int adPloy = dataObject.optInt("ploy", 1);
            long showIntervalTime = dataObject.optLong("ei");
            int adImmediateReturn = dataObject.optInt("rn", 0);

            //广告有效期
            int effectiveDays = dataObject.optInt("vd",0);
            int continueEffectiveDays = dataObject.optInt("svd",0);

            //banner轮训时间间隔
            long banner_rotation_time = dataObject.optLong("brt",-1);
            //公共banner的高宽比
            String banner_ratio = dataObject.optString("bratio", "600:90");
            // 闪屏单日最大展示次数
            int max = dataObject.optInt("max", -1);
            // 闪屏展示比例
            int rate = dataObject.optInt("rate", 100);

            //信息流最大高宽比
            String maxRatio = dataObject.optString("maxratio","");

            //缓存优先逻辑规则
            int pr = dataObject.optInt("pr", 1);

            // A data entry without "sourceArr" is dropped entirely, so its key never reaches the
            // map.
            JSONArray sourceArr = dataObject.optJSONArray("sourceArr");
            if (sourceArr == null) {
                DebugLogUtil.d(TAG, "drop one data not sourceArr.");
                continue;
            }
            String styleV2 = dataObject.optString("styleV2","");
            String style = dataObject.optString("style", "");
            int anim = dataObject.optInt("anim", 0);

            // "styleV2" is a JSON list and takes precedence over "style", which is a
            // comma-separated name list. For example, "a,b" yields two beans, each built with 100
            // and null.
            List<NativeAdStyleBean> styleList = null;
            if (!TextUtils.isEmpty(styleV2)) {
                styleList = JsonUtils.fromJsonByType(styleV2,new TypeToken<List<NativeAdStyleBean>>(){}.getType());
            } else if (!TextUtils.isEmpty(style)) {
                try {
                    styleList = new ArrayList<>();
                    String[] split = style.split(",");
                    for (String styleName : split) {
                        styleList.add(new NativeAdStyleBean(styleName, 100, null));
                    }
                } catch (Exception e) { //para here don't need
                }
            }

            // Guarantees a non-null list. The same list object is handed to every source config of
            // this slot.
            if(styleList == null){
                styleList = new ArrayList<>();
            }

            adConfigList = new ArrayList<>();

            // Declared outside the loop but reassigned for every source, so no value carries over
            // between sources.
            int sourceCount = sourceArr.length();
            String partnerName;
            String partnerChannel;
            int partnerAccessType;
            int partnerAdslotSid;
            int priority;
            int requestCount;
            int adEcpm; //ecpm值
            int serialSwitch;//串行加载广告开关
            int smartCacheSwitch;//高阶缓存开关
            long cacheValid;
            int immediateReturn;

            /** ecpm微调系数 */
            int ecpmCoefficient;
            /** 分片系数 */
            int adMod;
            /** 权重 */
            int adWeight;
            boolean cacheSwitch;
            int maxCahceCount;
            boolean cacheAssistSwitch;
            // Each source becomes one AdConfigData combining its own fields with the slot-level
            // values read above.
            for (int sourceIndex = 0; sourceIndex < sourceCount; sourceIndex++) {
                JSONObject sourceObject = sourceArr.optJSONObject(sourceIndex);
                String partnerAppId = sourceObject.optString("ai");
                String partnerAppKey = sourceObject.optString("ak");
                String partnerPosId = sourceObject.optString("si");
                //广告平台名字
                partnerName = sourceObject.optString("i");
                int partnerType = sourceObject.optInt("t");
                partnerChannel = sourceObject.optString("ch");

                // 当前接入方式
                partnerAccessType = sourceObject.optInt("at");

                // 广告对应sid
                partnerAdslotSid = sourceObject.optInt("sid");

                //优先级
                priority = sourceObject.optInt("priority");

                /** 请求次数 */
                requestCount = sourceObject.optInt("count", 30);

                adWeight = sourceObject.optInt("weight", 10);

                adMod = sourceObject.optInt("mod", 30);

                /** 总缓存广告开关 */
                cacheSwitch = sourceObject.optInt("cs",0) == 1;

                /** 只加载缓存广告 */
                int onlyCache = sourceObject.optInt("oc", 0);

                /** 是否需要缓存辅助广告 */
                cacheAssistSwitch = sourceObject.optInt("cas",0) == 1;

                /** 串行加载 */
                serialSwitch = sourceObject.optInt("sr", 0);

                /**高阶缓存开关*/
                smartCacheSwitch = sourceObject.optInt("csc", 0);

                /** 最大缓存数 */
                maxCahceCount = sourceObject.optInt("mcc",0);

                /** 缓存时效 */
                cacheValid = sourceObject.optLong("cv", 0);

                /**当前广告是否是直接返回*/
                immediateReturn = sourceObject.optInt("rn", 0);

                /**ecpm值*/
                adEcpm = sourceObject.optInt("p", 0);

                /**ecpm微调系数*/
                ecpmCoefficient = sourceObject.optInt("pc", 100);

                int ecpmShowMaxInterval = sourceObject.optInt("mi",0);

                String adSourceId = sourceObject.optString("sid", "");

                AdConfigData adConfig = new AdConfigData(partnerAppId, adId, adType);
                adConfig.setAdName(adName);
                adConfig.setAdOpenMode(adOpenMode);

                adConfig.partnerAppKey = partnerAppKey;

                adConfig.setPartnerName(partnerName);
                adConfig.setPartnerType(partnerType);
                adConfig.setPartnerChannel(partnerChannel);
                adConfig.setPartnerAccessType(partnerAccessType);
                adConfig.setPartnerAdslotSid(partnerAdslotSid);
                adConfig.setPriority(priority);
                adConfig.setRequestCount(requestCount);
                adConfig.setPriorityTime(adPriorityTime);
                adConfig.setAdPloy(adPloy);
                adConfig.setmAdWeight(adWeight);
                adConfig.serialSwitch = serialSwitch;
                adConfig.smartCacheSwitch = smartCacheSwitch;
                adConfig.onlyCache = (onlyCache == 1);
                adConfig.adEcpmShowMaxInterval = ecpmShowMaxInterval;
                adConfig.adSourceId = adSourceId;

                // A non-empty "sis" array replaces the single "si" value, and entries that can't
                // be read become empty strings.
                JSONArray partnerPosIds = sourceObject.optJSONArray("sis");
                if(partnerPosIds != null && partnerPosIds.length() != 0){
                    int posIdSize = partnerPosIds.length();
                    for (int i = 0; i < posIdSize; i++) {
                        String partnerPosId1 = partnerPosIds.optString(i, "");
                        adConfig.partnerPosIdGroup.add(partnerPosId1);
                    }
                } else {
                    adConfig.partnerPosIdGroup.add(partnerPosId);
                }
                // One of the branches above has just added at least one id, so index 0 exists.
                // That first id becomes the primary one.
                adConfig.partnerPosId = adConfig.partnerPosIdGroup.get(0);

                // Non-positive ecpm values are not passed to the config at all.
                if(adEcpm > 0){
                    adConfig.setAdEcpm(adEcpm);
                }

                // Converts a percentage to a factor, so "pc" 80 becomes 0.8. Zero or negative
                // values are skipped.
                if(ecpmCoefficient > 0){
                    adConfig.setAdEcpmCoefficient(ecpmCoefficient / 100F);
                }

                /** 转为百分比 */
                double round = Math.round(adMod * 100 / 100) / 100.0;
                adConfig.setmAdMod(round);

                /** 是否开启总缓存广告 */
                if(cacheSwitch){
                    adConfig.setCacheSwitch(true);
                }else{
                    adConfig.setCacheSwitch(false);
                }

                /** 是否需要缓存辅助 */
                if(cacheAssistSwitch){
                    adConfig.setCacheAssistSwitch(true);
                }else{
                    adConfig.setCacheAssistSwitch(false);
                }

                /** 最大缓存数 */
                adConfig.setMaxCahceCount(maxCahceCount);

                /** 缓存时效 */
                adConfig.setCacheValid(cacheValid);

                /** 当前广告是否是直接返回*/
                if(immediateReturn == 1 || adImmediateReturn == 1){
                    adConfig.setImmediateReturn(true);
                }else{
                    adConfig.setImmediateReturn(false);
                }

                adConfig.setShowIntervalTime(showIntervalTime);

                adConfig.setContinueEffectiveDays(continueEffectiveDays);
                adConfig.setEffectiveDays(effectiveDays);

                adConfig.setSplashShowedMaxCount(max);
                adConfig.setSplashShowedRate(rate);
                adConfig.setBanner_rotation_time((int)banner_rotation_time);

                adConfig.setAdStyle(styleList);
                //动画效果比例
                adConfig.setAnimPercent(anim);

                //缓存优先规则
                adConfig.setCachePriorityRule(pr);

                // Stored as height divided by width, so "600:90" gives 0.15. Fewer than two parts,
                // or non-numeric parts, leave the ratio unset.
                String[] s = banner_ratio.split(":");
                try {
                    if(s.length >= 2){
                        int ratioWidth = Integer.parseInt(s[0]);
                        int ratioHeight = Integer.parseInt(s[1]);
                        if(ratioWidth >= 0){
                            float banner_ratio_nomal = (float)ratioHeight / ratioWidth;
                            adConfig.setBanner_ratio(banner_ratio_nomal);
                        }
                    }
                } catch (NumberFormatException e) {
                    //加入数字转换异常捕捉，兜底
                }

                // Unlike the banner ratio, this is width divided by height, so "3:2" gives 1.5.
                if (!TextUtils.isEmpty(maxRatio)) {
                    String[] s1 = maxRatio.split(":");
                    try {
                        if (s1.length >= 2) {
                            int max_Ratio_Width = Integer.parseInt(s1[0]);
                            int max_Ratio_Height = Integer.parseInt(s1[1]);
                            if (max_Ratio_Height >= 0) {
                                float max_ratio_nomal = (float) max_Ratio_Width / max_Ratio_Height;
                                adConfig.setInfostream_max_hightwidth_ratio(max_ratio_nomal);
                            }
                        }
                    } catch (NumberFormatException e) {
                        //加入数字转换异常捕捉，兜底
                    }
                }
                adConfigList.add(adConfig);
                DebugLogUtil.d(TAG, "adConfigData = " + adConfig);
            }
            // Sorted by ascending priority, so lower values come first and are what
            // getAdConfigData(id) returns.
            Collections.sort(adConfigList, (o1, o2) -> o1.getPriority() - o2.getPriority());
            // A later data entry with the same "i" replaces the earlier one.
            adConfigDatas.put(adId, adConfigList);
        }

        // These are the fallbacks when "conf" is absent. The intervals and the minimum count
        // become 0, and the switches return to their defaults.
        long requestIntervalTime = 0;
        long requestLoguploadIntervalTime = 0;
        int minLoguploadCount = 0;
        int splashTimeOut = 4*1000;
        int sdkSplashTimeOut = 0;
        int topon_multiton_switch_temp = 1;
        int upload_ecpm_switch_temp = 0;
        int upload_click_switch_temp = 0;
        int upload_response_switch_temp = 0;

        JSONObject confObject = adResultObject.optJSONObject("conf");
        // Every static write below happens under the class lock that the getters also take.
        synchronized (AdDataHelper.class) {
            if (confObject != null) {
                requestIntervalTime = confObject.optLong("ri");
                requestLoguploadIntervalTime = confObject.optLong("li");
                minLoguploadCount = confObject.optInt("lm");
                splashTimeOut = confObject.optInt("spot");
                sdkSplashTimeOut = confObject.optInt("sdkspot",0);
                FEED_AD_LOAD_TIMEOUT = confObject.optInt("reqadtimeout", 50000);
                topon_multiton_switch_temp = confObject.optInt("topon_mult_switch", 1);
                upload_ecpm_switch_temp = confObject.optInt("upload_ecpm_switch", 0);
                upload_click_switch_temp = confObject.optInt("upload_click_ad_switch", 0);
                upload_response_switch_temp = confObject.optInt("upload_respon_adap_switch", 0);

                STATISTIC_START_APP_SWITCH = confObject.optInt("s_start_app_switch", 0);

                JSONArray app_arr = confObject.optJSONArray("statistic_app");
                // Cleared before refilling so the list reflects only the latest conf. A conf
                // without this array leaves it empty.
                needStatisticApp.clear();
                if(app_arr != null && app_arr.length() > 0){
                    for (int i=0;i<app_arr.length();i++){
                        String temp_app = app_arr.optString(i, "");
                        DebugLogUtil.d(TAG,"app_pck_name..."+temp_app);
                        needStatisticApp.add(temp_app);
                    }
                }

                JSONArray zhitou_arr = confObject.optJSONArray("zt_n_app");
                zhitouAdNeedAppList.clear();
                if(zhitou_arr != null && zhitou_arr.length() > 0){
                    for (int i = 0; i < zhitou_arr.length(); i++){
                        String temp_app = zhitou_arr.optString(i, "");
                        DebugLogUtil.d(TAG,"app_zhitou_pck_name..."+temp_app);
                        zhitouAdNeedAppList.add(temp_app);
                    }
                }

                JSONArray sensWord = confObject.optJSONArray("sensWords");
                // Blank words are filtered out, unlike the package lists.
                sensWordList.clear();
                if(sensWord != null && sensWord.length() > 0){
                    for (int i = 0; i < sensWord.length(); i++){
                        String word = sensWord.optString(i, "");
                        if(!TextUtils.isEmpty(word)){
                            sensWordList.add(word);
                        }
                    }
                }
            }

            topon_multiton_switch = topon_multiton_switch_temp == 1;
            upload_ecpm_switch = upload_ecpm_switch_temp == 1;
            upload_click_ad_switch = upload_click_switch_temp == 1;
            upload_response_adapter_switch = (upload_response_switch_temp == 1);

            // Assigned even when 0, unlike the splash timeouts below.
            sRequestInterval = requestIntervalTime;
            sLoguploadInterval = requestLoguploadIntervalTime;
            sLoguploadMinCount = minLoguploadCount;
            if(splashTimeOut > 0) {
                sSplashTimeOut = splashTimeOut;
            }
            if(sdkSplashTimeOut > 0){
                sSdkSplashTimeOut = sdkSplashTimeOut;
            }

            // An empty result keeps the previous slots. Otherwise the same map instance is cleared
            // and refilled, so references obtained from getAdConfigDatas see the new content.
            if(!adConfigDatas.isEmpty()){
                sAdConfigDatas.clear();
                sAdConfigDatas.putAll(adConfigDatas);
            }
        }
        // Runs on the main looper, whatever the calling thread, after the new values are in place.
        // It is posted on every parse that gets this far.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JJAdManager.getInstance().initTTGromoreSDKIfNeed();
                JJAdManager.getInstance().initHookIfNeed();
            }
        });
    }

    /**
     * Bound to the main looper when the class is initialised; it is used only to post the
     * initialisation above.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The index counts into the priority-sorted list. An unknown key, a negative index or an index
     * past the end gives null.
     */
    public static AdConfigData getAdConfigData(String partnerID, int index) {
        synchronized (AdDataHelper.class) {
            List<AdConfigData> configDatas = sAdConfigDatas.get(partnerID);
            if(configDatas != null && index >=0 && index < configDatas.size()){
                return configDatas.get(index);
            }
            return null;
        }
    }

}
