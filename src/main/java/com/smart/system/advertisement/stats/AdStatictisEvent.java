/*
 * Builds and sends ad analytics events across the ad lifecycle: config fetch, ad and group
 * requests, adapter responses, exposures, clicks, closes, video, reward, download and splash
 * timing. Most public methods first build an ordered string list and pass it to onEvent, which
 * forwards it to HKAgent only for the four ids in sReservedEvents and drops every other id. They
 * then fill a StatsParam map for StatsAgent; click, exposure, feedback, reward and video error or
 * complete events also copy that map to AdAnalytics. When the partner segment string splits on '+'
 * into more than one part, statisticJJcpAd sends a second event with the parts, padded to four.
 * Exposure, click and one adapterResponse overload also post JSON bodies through
 * InternetManager.uploadBidding when JJAdManager and AdDataHelper flags allow, and the only
 * mutable state is the splash start time set by onSplashShown.
 */
package com.smart.system.advertisement.stats;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfig;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.RewardBundleModel;
import com.smart.system.advertisement.common.network.ApiStatus;
import com.smart.system.advertisement.common.network.InternetManager;
import com.smart.system.advertisement.common.util.CommonUtils;
import com.smart.system.advertisement.common.util.NetWorkUtils;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.server.HKAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;



/**
 * Every member is static, and each report reads its data from its arguments, apart from the splash
 * timer and the global upload switches in JJAdManager and AdDataHelper.
 */
public class AdStatictisEvent {

    /**
     * 预加载
     */
    public static final int PRE_LOAD = 1;
    /**
     * 自动轮播，自动加载
     */
    public static final int AUTO_LOAD = 2;
    /**
     * activity destroy
     */
    public static final int ACTIVITY_DESTORY = 3;


    /**
     * Values for the ad_save_cache parameter, chosen from the isSaveCache flag in the full
     * adapterResponse and in the response adapter upload log; response takes its ad_save_cache
     * string straight from the caller.
     */
    public static final String SAVE_CACHE = "save_cache";
    public static final String UNSAVE_CACHE = "unsave_cache";


    /**
     * HKStat 专用，这些事件需要 Send
     */
    private static final int[] sReservedEvents = { 8020003, 8020004, 8020005, 8020006 };


    /**
     * Reports an ad request for one config: a seven-entry list goes to HKAgent under reserved id
     * 8020003, then a StatsParam goes to StatsAgent as pre_req_ad when isPreLoad is true, or as
     * req_ad otherwise. A null adConfigData sends nothing. The cp_adType value always ends in the
     * fixed suffix -unknown, so partner name P with type 2 gives P-2-unknown.
     */
    public static void request( Context context, AdConfigData adConfigData, String partnerPosId, boolean isPreLoad ) {

        if (adConfigData == null) {
            return;
        }
        // HKAgent reads the entries by position: ad id, ad type, app id, position id, a fixed
        // code, partner label, network type. The same order recurs in the other lists here, so
        // reordering breaks them all alike.
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfigData.getAdId() );
        valueList.add( String.valueOf( adConfigData.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        valueList.add( adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() + "-unknown" );
        valueList.add( String.valueOf( NetWorkUtils.getNetworkType( context ) ) );
        onEvent( context, 8020003, valueList );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfigData.getAdId() );
        param.put( "adType", adConfigData.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "group_id", adConfigData.adSourceId );
        // net_state uses NetStateUtils.getNetState, while the HKAgent list uses
        // NetWorkUtils.getNetworkType. The two are separate values.
        param.put( "net_state", NetStateUtils.getNetState( context ) );
        param.put( "cp_adType", adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() + "-unknown" );
        if (isPreLoad) {
            StatsAgent.onEvent( context, "pre_req_ad", param );
        } else {
            StatsAgent.onEvent( context, "req_ad", param );
        }
    }

    /**
     * Sends only the StatsAgent event req_adTT, with no HKAgent list and no net_state, and a
     * cp_adType of just partner name and type joined by a dash; a null config sends nothing.
     */
    public static void requestTT( Context context, AdConfigData adConfigData, String partnerPosId ) {
        if (adConfigData == null) {
            return;
        }
        StatsParam param = new StatsParam();
        param.put( "adId", adConfigData.getAdId() );
        param.put( "adType", adConfigData.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "cp_adType", adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() );
        StatsAgent.onEvent( context, "req_adTT", param );
    }

    /**
     * Reports a request made through one adapter. Only the inner AdConfigData is null-checked, so
     * adConfigRequestAdapterData and its adConfig must be non-null. Unlike request, the partner
     * label ends in the adapter's own partnerPosId instead of -unknown, and reqReason is sent as a
     * decimal string under ad_req_reason on event req_ad_adapter.
     */
    public static void adapterRequest( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, int reqReason ) {
        if (adConfigRequestAdapterData.adConfig.getAdConfigData() == null) {
            return;
        }
        AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfig.getAdId() );
        valueList.add( String.valueOf( adConfig.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        // Example: partner P, type 2 and adapter position id 123 give P-2-123.
        valueList.add( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + adConfigRequestAdapterData.partnerPosId );
        valueList.add( String.valueOf( NetWorkUtils.getNetworkType( context ) ) );
        onEvent( context, 8020003, valueList );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfig.getAdId() );
        param.put( "adType", adConfig.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "group_id", adConfig.adSourceId );
        param.put( "net_state", NetStateUtils.getNetState( context ) );
        param.put( "cp_adType", adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + adConfigRequestAdapterData.partnerPosId );
        param.put( "ad_req_reason", String.valueOf( reqReason ) );
        StatsAgent.onEvent( context, "req_ad_adapter", param );
    }

    /**
     * Passes fromId through as the partnerPosId of the full adapterResponse, with empty cpAdType
     * and cpSrc; the cache flag and save reason are forwarded unchanged.
     */
    public static void adapterResponse( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId, boolean success, String
        errorCode, String errmsg, long responseTime, boolean isSaveCache, int saveReason, String exposureAdForm ) {
        adapterResponse( context, adConfigRequestAdapterData, fromId, "", "", success, errorCode, errmsg, responseTime, isSaveCache, saveReason,
            exposureAdForm );
    }

    /**
     * Takes the position id from adConfig.getFromId() and the time from the adapter data's
     * mRequestTime instead of from parameters, so both must already be set. After the normal
     * report it also posts a Gson response log, but only when the manager wants ecpm uploads and
     * AdDataHelper.upload_response_adapter_switch is on. The upload runs after the stats event, so
     * an exception in the report path skips it as well.
     */
    public static void adapterResponse( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String cpAdType, String cpSrc, boolean
        success, String errorCode, String errmsg, boolean isSaveCache, int saveReason, String exposureAdForm ) {
        adapterResponse( context, adConfigRequestAdapterData, adConfigRequestAdapterData.adConfig.getFromId(), cpAdType, cpSrc, success, errorCode, errmsg,
            adConfigRequestAdapterData.mRequestTime, isSaveCache, saveReason, exposureAdForm );

        if (JJAdManager.getInstance().isNeedUploadEcpmService() && AdDataHelper.upload_response_adapter_switch) {
            uploadRersponseAdapterLog( adConfigRequestAdapterData, cpSrc, errorCode, errmsg, isSaveCache, saveReason );
        }
    }

    /**
     * Shortcut with no cpAdType or cpSrc, isSaveCache false and saveReason -1, so the event
     * reports unsave_cache, ad_save_reason -1 and cpSrc unknown.
     */
    public static void adapterResponse( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, boolean success, String errorCode,
            String errmsg, long responseTime, String exposureAdForm ) {
        adapterResponse( context, adConfigData, partnerPosId, "", "", success, errorCode, errmsg, responseTime, false, -1, exposureAdForm );
    }

    /**
     * 广告点击
     */
    public static void click( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId ) {
        // Delegates with no AdBaseData and no view, so the report carries cpSrc unknown and
        // uploadClickLog finds no body to send.
        click( context, adConfigRequestAdapterData, partnerPosId, null, null );
    }

    /**
     * 广告点击
     */
    public static void click( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, AdBaseData adBaseData,
            AdBaseView mAdBaseView ) {
        // Reports a click through up to four sinks in this order: the HKAgent list under reserved
        // id 8020006, an optional bidding click upload, the StatsAgent ad_click event plus an
        // AdAnalytics copy of the same map, and the ad_click_cp segment event. The adapter data,
        // its AdConfigData and mJJAPICp must be non-null.
        AdConfigData adConfigData = adConfigRequestAdapterData.adConfig.getAdConfigData();
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfigData.getAdId() );
        valueList.add( String.valueOf( adConfigData.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        // The HKAgent label keeps the whole mJJAPICp string, plus signs included, while the
        // StatsAgent cp_adType below keeps only its first segment.
        valueList.add( adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() + "-" + adConfigData.mJJAPICp + "-" + adConfigRequestAdapterData
            .partnerPosId );
        valueList.add( String.valueOf( NetWorkUtils.getNetworkType( context ) ) );
        onEvent( context, 8020006, valueList );

        // Splits on a literal plus sign: A+B+C gives three parts, while a value with no plus gives
        // a one-element array holding the whole string, which still feeds cp_adType but makes
        // statisticJJcpAd send nothing.
        String[] cpArray = adConfigData.mJJAPICp.split( "\\+" );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfigData.getAdId() );
        param.put( "adType", adConfigData.getAdType() );
        param.put( "group_id", adConfigData.adSourceId );
        param.put( "pos_id", partnerPosId );
        // Capped at 250 bytes by subStr4Byte so long partner or position ids stay within that
        // size.
        param.put( "cp_adType",
            subStr4Byte( adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() + "-" + cpArray[0] + "-" + adConfigRequestAdapterData.partnerPosId,
                250 ) );
        param.put( "ad_show_pr", adConfigData.getCachePriorityRule() );
        // The style, category, source and click count fields come only from AdBaseData. Without
        // it, cpSrc is still set, so that key is present in every click event.
        if (adBaseData != null) {
            param.put( "ad_comp_price_result", adBaseData.getShowReason() );
            param.put( "ad_cache_state", adBaseData.getAdCahcheState() );
            String adStyle = Utils.adStyleTypeToString( adBaseData.getAdStyleType() );
            param.put( "adStyle", adStyle );
            param.put( "adStyle2nd", adStyle + "-" + adBaseData.getAdStyleType2nd() );
            param.put( "cp_ad_category", adBaseData.getCp_ad_category() );
            param.put( "cp_ad_function", adBaseData.getCp_ad_function() );
            // Null and empty source values both become unknown.
            if (TextUtils.isEmpty( adBaseData.getCp_src() )) {
                param.put( "cpSrc", "unknown" );
            } else {
                param.put( "cpSrc", adBaseData.getCp_src() );
            }
            param.put( "click_count", adBaseData.getClickCount() );
        } else {
            param.put( "cpSrc", "unknown" );
        }

        // Runs before the stats events, and only when the manager's ecpm flag and the click switch
        // are both on; uploadClickLog then decides which of the two objects supplies the body.
        if (JJAdManager.getInstance().isNeedUploadEcpmService() && AdDataHelper.upload_click_ad_switch) {

            uploadClickLog( adConfigRequestAdapterData, partnerPosId, adBaseData, mAdBaseView );
        }
        StatsAgent.onEvent( context, "ad_click", param );

        // Reuses the map already sent to StatsAgent, so both sinks see identical keys and values.
        AdAnalytics.onEvent( "ad_click", param.getMap() );
        // Padding waits until here because cp_adType needs only cpArray[0], while statisticJJcpAd
        // reads indexes 0 to 3. Example: A+B becomes A, B, empty, empty. One-element arrays stay
        // short and are skipped by statisticJJcpAd, and arrays of four or more parts pass
        // unchanged.
        if (cpArray.length == 2) { //补全数组长度
            cpArray = Arrays.copyOf( cpArray, 4 );
            cpArray[2] = "";
            cpArray[3] = "";
        }
        // Checked after the block above has already made two-part arrays length 4, so this branch
        // fires only for arrays that started with three parts.
        if (cpArray.length == 3) { //补全数组长度
            cpArray = Arrays.copyOf( cpArray, 4 );
            cpArray[3] = "";
        }
        DebugLogUtil.d( "SmartSDK", "click" + param.toString() );
        statisticJJcpAd( context, adConfigData.getAdId(), "ad_click_cp", cpArray );
    }

    /**
     * Reports a click as ad_my_click. Id 8020011 is not in sReservedEvents, so onEvent drops the
     * list and only the StatsAgent event is sent; adConfigData must be non-null.
     */
    public static void myClick( Context context, AdConfigData adConfigData, String partnerPosId ) {
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfigData.getAdId() );
        valueList.add( String.valueOf( adConfigData.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        valueList.add( adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() );
        valueList.add( String.valueOf( NetWorkUtils.getNetworkType( context ) ) );
        onEvent( context, 8020011, valueList );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfigData.getAdId() );
        param.put( "adType", adConfigData.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "cp_adType", adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() );
        StatsAgent.onEvent( context, "ad_my_click", param );
    }

    /**
     * Full adapter response report that every other adapterResponse overload reaches. It sends the
     * reserved 8020004 list, then the resp_ad_adapter StatsAgent event, then the resp_ad_cp
     * segment event. The result code joins the partner name, _20 on success or _10 on failure, and
     * the error code: partner P with code 0 and success gives P_200, and failure with 4001 gives
     * P_104001.
     */
    public static void adapterResponse( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, String cpAdType, String cpSrc, boolean
        success, String errorCode, String errmsg, long responseTime, boolean isSaveCache, int saveReason, String exposureAdForm ) {

        // Only the inner config is checked; adConfigData and its adConfig field must be non-null
        // or this line throws.
        if (adConfigData.adConfig.getAdConfigData() == null) {
            return;
        }
        AdConfigData adConfig = adConfigData.adConfig.getAdConfigData();
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfig.getAdId() );
        valueList.add( String.valueOf( adConfig.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        // The whole mJJAPICp goes into the HKAgent label, and only its first segment goes into
        // cp_adType below.
        valueList.add( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + adConfig.mJJAPICp + "-" + adConfigData.partnerPosId );
        String resultCode = (adConfig.getPartnerName() + (success ? "_20" : "_10") + errorCode);
        valueList.add( resultCode );
        onEvent( context, 8020004, valueList );
        DebugLogUtil.d( "statictisEvent", "adapterResponse..." + resultCode );

        String[] cpArray = adConfig.mJJAPICp.split( "\\+" );
        // Falls back to a built message when errmsg is null or empty, so the errmsg field is never
        // blank: with result P_104001 it reads errorcode-P_104001.
        String errorMsg = TextUtils.isEmpty( errmsg ) ? "errorcode-" + resultCode : errmsg;

        StatsParam param = new StatsParam();
        param.put( "adId", adConfig.getAdId() );
        param.put( "adType", adConfig.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "net_state", NetStateUtils.getNetState( context ) );
        param.put( "cp_adType",
            (subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + cpArray[0] + "-" + adConfigData.partnerPosId, 250 )) );
        param.put( "errorcode", resultCode );
        param.put( "ad_form", exposureAdForm );

        param.put( "group_id", adConfig.adSourceId );
        param.put( "errmsg", subStr4Byte( errorMsg, 250 ) );
        // Turns the flag into one of the two cache constants and the int reason into its decimal
        // string, so -1 from the short overloads appears as the text -1.
        param.put( "ad_save_cache", isSaveCache ? SAVE_CACHE : UNSAVE_CACHE );
        param.put( "ad_save_reason", String.valueOf( saveReason ) );
        // partner_adType is left out of the map when cpAdType is null or empty, rather than sent
        // blank.
        if (!TextUtils.isEmpty( cpAdType )) {
            param.put( "partner_adType", cpAdType );
        }
        if (TextUtils.isEmpty( cpSrc )) {
            param.put( "cpSrc", "unknown" );
        } else {
            param.put( "cpSrc", cpSrc );
        }
        StatsAgent.onEvent( context, "resp_ad_adapter", param );

        DebugLogUtil.d( "SmartSDK", "adapterResponse" + param.toString() );

        // Same padding as in click, so statisticJJcpAd can read four indexes for two- and
        // three-part values.
        if (cpArray.length == 2) { //补全数组长度
            cpArray = Arrays.copyOf( cpArray, 4 );
            cpArray[2] = "";
            cpArray[3] = "";
        }
        if (cpArray.length == 3) { //补全数组长度
            cpArray = Arrays.copyOf( cpArray, 4 );
            cpArray[3] = "";
        }
        statisticJJcpAd( context, adConfig.getAdId(), "resp_ad_cp", cpArray );
    }

    /**
     * Response report for an API partner whose segment string comes from the apiCp argument rather
     * than from mJJAPICp, which must be non-null. The result code has no partner prefix: success
     * with code 0 gives 200, failure with 3 gives 103. It adds no ad_form, cache or cpSrc fields,
     * and errmsg goes to subStr4Byte as it is, so a null message becomes other.
     */
    public static void responseAPI( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, boolean success,
            String errorCode, String errmsg, long responseTime, String apiCp ) {
        AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfig.getAdId() );
        valueList.add( String.valueOf( adConfig.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        valueList.add( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + apiCp + "-" + adConfigRequestAdapterData.partnerPosId );
        String resultCode = ((success ? "20" : "10") + errorCode);
        valueList.add( resultCode );
        onEvent( context, 8020004, valueList );

        // These segments feed both cp_adType and, after padding, the resp_ad_cp event.
        String[] cpArray = apiCp.split( "\\+" );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfig.getAdId() );
        param.put( "adType", adConfig.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "group_id", adConfig.adSourceId );
        param.put( "net_state", NetStateUtils.getNetState( context ) );
        param.put( "cp_adType",
            subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + cpArray[0] + "-" + adConfigRequestAdapterData.partnerPosId, 250 ) );
        param.put( "errorcode", resultCode );
        param.put( "errmsg", subStr4Byte( errmsg, 250 ) );
        StatsAgent.onEvent( context, "resp_ad_adapter", param );

        if (cpArray.length == 2) { //补全数组长度
            cpArray = Arrays.copyOf( cpArray, 4 );
            cpArray[2] = "";
            cpArray[3] = "";
        }
        if (cpArray.length == 3) { //补全数组长度
            cpArray = Arrays.copyOf( cpArray, 4 );
            cpArray[3] = "";
        }
        statisticJJcpAd( context, adConfig.getAdId(), "resp_ad_cp", cpArray );
    }

    /**
     * Converts the numeric error code to text and fills adForm with unknown.
     */
    public static void response( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, boolean success, int errorCode,
            String errmsg, long responseTime, boolean isPreload, boolean useCache, String saveCache ) {
        response( context, adConfigRequestAdapterData, partnerPosId, success, String.valueOf( errorCode ), errmsg, responseTime, isPreload, useCache,
            saveCache, "unknown" );
    }

    /**
     * Reports the final response of a request. Nothing is sent when the adapter data or its config
     * is null. The list goes under id 8020015, which is not reserved and is dropped by onEvent, so
     * only the StatsAgent event is sent: pre_resp_ad for preloads and resp_ad otherwise.
     */
    public static void response( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, boolean success,
            String errorCode, String errmsg, long responseTime, boolean isPreload, boolean useCache, String saveCache, String adForm ) {
        if (adConfigRequestAdapterData != null && adConfigRequestAdapterData.adConfig.getAdConfigData() != null) {
            AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
            List<String> valueList = new ArrayList<>();
            valueList.add( adConfig.getAdId() );
            valueList.add( String.valueOf( adConfig.getAdType() ) );
            valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
            valueList.add( partnerPosId );
            valueList.add( "6008009" );
            valueList.add( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + adConfig.mJJAPICp + "-"
                + adConfigRequestAdapterData.partnerPosId );
            // Same code rule as responseAPI: 20 or 10 followed by the error code text, with no
            // partner prefix.
            String resultCode = ((success ? "20" : "10") + errorCode);
            valueList.add( resultCode );
            onEvent( context, 8020015, valueList );

            String[] cpArray = adConfig.mJJAPICp.split( "\\+" );

            StatsParam param = new StatsParam();
            param.put( "adId", adConfig.getAdId() );
            param.put( "adType", adConfig.getAdType() );
            param.put( "pos_id", partnerPosId );
            param.put( "net_state", NetStateUtils.getNetState( context ) );
            param.put( "group_id", adConfig.adSourceId );
            param.put( "cp_adType",
                subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + cpArray[0] + "-" + adConfigRequestAdapterData.partnerPosId,
                    250 ) );
            param.put( "errorcode", resultCode );
            param.put( "ad_form", adForm );
            param.put( "errmsg", subStr4Byte( TextUtils.isEmpty( errmsg ) ? "errorcode-" + resultCode : errmsg, 250 ) );
            // useCache becomes usecache or no, while saveCache is sent as the caller's string.
            param.put( "ad_use_cache", useCache ? "usecache" : "no" );
            param.put( "ad_save_cache", saveCache );
            if (isPreload) {
                StatsAgent.onEvent( context, "pre_resp_ad", param );
            } else {
                StatsAgent.onEvent( context, "resp_ad", param );
            }
        }
    }

    /**
     * Builds a resp_ad_adapter log object and serializes it with Gson, so the JSON keys follow the
     * fields of ResponseAdapterLog. The position id comes from adConfig.getFromId(), not from the
     * partnerPosId used in the stats event, and cp_adType always carries the literal unknow
     * segment. A null cpSrc becomes unknown, but an empty one stays empty.
     */
    private static void uploadRersponseAdapterLog( AdConfigRequestAdapterData requestAdConfigData, String cpSrc, String errorcode, String errmsg, boolean
        isSaveCache, int saveReason ) {

        ResponseAdapterLog mAdClickData = new ResponseAdapterLog();
        ResponseAdapterLog.EventValue eventValue = new ResponseAdapterLog.EventValue();

        mAdClickData.eventId = "resp_ad_adapter";
        eventValue.adId = requestAdConfigData.adConfig.getAdConfigData().getAdId();
        eventValue.pos_id = requestAdConfigData.adConfig.getFromId();
        eventValue.cp = requestAdConfigData.adConfig.getAdConfigData().getPartnerName();
        eventValue.cp_adType =
            requestAdConfigData.adConfig.getAdConfigData().getPartnerName() + "-" + requestAdConfigData.adConfig.getAdConfigData().getPartnerType() + "-unknow"
                + "-" + requestAdConfigData.partnerPosId;
        eventValue.cpSrc = cpSrc == null ? "unknown" : cpSrc;
        eventValue.ad_save_cache = isSaveCache ? AdStatictisEvent.SAVE_CACHE : AdStatictisEvent.UNSAVE_CACHE;
        eventValue.ad_save_reason = String.valueOf( saveReason );
        // Both times are read from the adapter data, so they reflect whatever mResponseTime and
        // mRequestTime hold when the response is reported.
        eventValue.resp_ad_time = requestAdConfigData.mResponseTime;
        eventValue.req_ad_time = requestAdConfigData.mRequestTime;
        eventValue.errmsg = errmsg;
        eventValue.errorcode = errorcode;

        mAdClickData.eventValue = eventValue;

        Gson mGson = new Gson();
        // Gson produces this JSON, unlike the bidding bodies further down, which are built by
        // hand.
        String boday = mGson.toJson( mAdClickData );
        DebugLogUtil.d( "SmartSDK", "uploadBiddingLog...boday:" + boday );
        InternetManager.uploadBidding( boday );
    }

    /**
     * Sends one event with the plus-separated segments as named fields: index 0 as ad_cp, 1 as
     * cp_ad_num, 2 as cp_ad_name and 3 as cp_owner. A one-element array, from a value with no plus
     * sign, sends nothing. Callers in this class pad two- and three-part arrays to four first; any
     * exception, such as an index error on a shorter array or a null array, is caught and no event
     * is sent.
     */
    public static void statisticJJcpAd( Context context, String adId, String eventId, String[] cpArray ) {
        try {
            if (cpArray.length > 1) {
                StatsParam cpParam = new StatsParam();
                cpParam.put( "adId", adId );
                cpParam.put( "ad_cp", cpArray[0] );
                cpParam.put( "cp_ad_num", cpArray[1] );
                cpParam.put( "cp_ad_name", cpArray[2] );
                cpParam.put( "cp_owner", cpArray[3] );
                StatsAgent.onEvent( context, eventId, cpParam );
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts the int error code to text and forwards to the cpAdType overload, which adds an
     * empty cpSrc, no save-cache flag and save reason -1.
     */
    public static void adapterResponse( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, String cpAdType, boolean success, int
        errorCode, String errmsg, long responseTime, String exposureAdForm ) {
        adapterResponse( context, adConfigData, partnerPosId, cpAdType, success, String.valueOf( errorCode ), errmsg, responseTime, exposureAdForm );
    }

    /**
     * Like the overload above, with the ad form fixed to unknown.
     */
    public static void adapterResponse( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, String cpAdType, boolean success, int
        errorCode, String errmsg, long responseTime ) {
        adapterResponse( context, adConfigData, partnerPosId, cpAdType, success, String.valueOf( errorCode ), errmsg, responseTime, "unknown" );
    }

    /**
     * No cpAdType and ad form unknown, so partner_adType is left out of the event.
     */
    public static void adapterResponse( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, boolean success, int errorCode,
            String errmsg, long responseTime ) {
        adapterResponse( context, adConfigData, partnerPosId, "", success, String.valueOf( errorCode ), errmsg, responseTime, "unknown" );
    }

    /**
     * The shorter overloads meet here before the full version; the empty cpSrc makes the event
     * carry cpSrc unknown.
     */
    public static void adapterResponse( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, String cpAdType, boolean success,
            String errorCode, String errmsg, long responseTime, String exposureAdForm ) {
        adapterResponse( context, adConfigData, partnerPosId, cpAdType, "", success, errorCode, errmsg, responseTime, false, -1, exposureAdForm );
    }

    /**
     * Int error code with an explicit ad form and no cpAdType.
     */
    public static void adapterResponse( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, boolean success, int errorCode,
            String errmsg, long responseTime, String exposureAdForm ) {
        adapterResponse( context, adConfigData, partnerPosId, "", success, String.valueOf( errorCode ), errmsg, responseTime, exposureAdForm );
    }

    /**
     * Sends appstart_info. A null or empty trackInfoStr or quickInfo is replaced by the literal
     * unkonwn, while sourceDestInfo is sent as given.
     */
    public static void app_start_activity( Context context, String trackInfoStr, String sourceDestInfo, String quickInfo ) {
        StatsParam param = new StatsParam();
        param.put( "destInfo", TextUtils.isEmpty( trackInfoStr ) ? "unkonwn" : trackInfoStr );
        param.put( "trackInfo", sourceDestInfo );
        param.put( "quickInfo", TextUtils.isEmpty( quickInfo ) ? "unkonwn" : quickInfo );
        StatsAgent.onEvent( context, "appstart_info", param );
    }

    /**
     * Sends click_app_info with the single field ad_click_dest set to event.
     */
    public static void click_app_info( Context context, String event ) {
        StatsParam param = new StatsParam();
        param.put( "ad_click_dest", event );
        StatsAgent.onEvent( context, "click_app_info", param );
    }

    /**
     * Reports feedback on a shown ad to StatsAgent and AdAnalytics, with no HKAgent list and no
     * segment event. A null adapter data sends nothing, but when it is present its config and
     * mJJAPICp must be non-null. The AdBaseData fields match the click report plus view_ratio.
     */
    public static void ad_feedback( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, String adForm,
            AdBaseData adBaseData, AdBaseView mAdBaseView, String feedbackType ) {
        if (adConfigRequestAdapterData != null) {
            AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
            String[] cpArray = adConfig.mJJAPICp.split( "\\+" );
            StatsParam param = new StatsParam();
            param.put( "adId", adConfig.getAdId() );
            param.put( "adType", adConfig.getAdType() );
            param.put( "pos_id", partnerPosId );
            param.put( "group_id", adConfig.adSourceId );
            param.put( "cp_adType",
                subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + cpArray[0] + "-" + adConfigRequestAdapterData.partnerPosId,
                    250 ) );
            param.put( "ad_form", adForm );
            if (adBaseData != null) {
                param.put( "ad_comp_price_result", adBaseData.getShowReason() );
                param.put( "ad_cache_state", adBaseData.getAdCahcheState() );
                String adStyle = Utils.adStyleTypeToString( adBaseData.getAdStyleType() );
                param.put( "adStyle", adStyle );
                param.put( "adStyle2nd", adStyle + "-" + adBaseData.getAdStyleType2nd() );
                param.put( "cp_ad_category", adBaseData.getCp_ad_category() );
                param.put( "cp_ad_function", adBaseData.getCp_ad_function() );
                param.put( "view_ratio", adBaseData.getViewRatio() );
                if (TextUtils.isEmpty( adBaseData.getCp_src() )) {
                    param.put( "cpSrc", "unknown" );
                } else {
                    param.put( "cpSrc", adBaseData.getCp_src() );
                }
            } else {
                param.put( "cpSrc", "unknown" );
            }
            param.put( "feedback_type", feedbackType );
            StatsAgent.onEvent( context, "ad_feedback", param );
            AdAnalytics.onEvent( "ad_feedback", param.getMap() );
        }
    }

    /**
     * 广告展示
     */
    public static void exposure( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, int scrolled, String adForm,
            AdBaseData adBaseData, AdBaseView mAdBaseView ) {

        // Full exposure report that the shorter exposure overloads reach. Order: reserved HKAgent
        // id 8020005, the StatsAgent fields, optional bidding uploads, the ad_exp event with an
        // AdAnalytics copy, then the ad_exp_cp segment event. The adapter data, its config and
        // mJJAPICp must be non-null.
        AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfig.getAdId() );
        valueList.add( String.valueOf( adConfig.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        valueList.add( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + adConfig.mJJAPICp + "-" + adConfigRequestAdapterData.partnerPosId );
        onEvent( context, 8020005, valueList );

        String[] cpArray = adConfig.mJJAPICp.split( "\\+" );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfig.getAdId() );
        param.put( "adType", adConfig.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "group_id", adConfig.adSourceId );
        param.put( "cp_adType",
            (subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + cpArray[0] + "-" + adConfigRequestAdapterData.partnerPosId, 250 )) );
        // scrolled is sent unchanged under ad_view_exception; the overloads without that argument
        // pass 0.
        param.put( "ad_view_exception", scrolled );
        param.put( "ad_show_pr", adConfig.getCachePriorityRule() );
        param.put( "ad_form", adForm );
        if (adBaseData != null) {
            param.put( "ad_comp_price_result", adBaseData.getShowReason() );
            param.put( "ad_cache_state", adBaseData.getAdCahcheState() );
            String adStyle = Utils.adStyleTypeToString( adBaseData.getAdStyleType() );
            param.put( "adStyle", adStyle );
            param.put( "adStyle2nd", adStyle + "-" + adBaseData.getAdStyleType2nd() );
            param.put( "cp_ad_category", adBaseData.getCp_ad_category() );
            param.put( "cp_ad_function", adBaseData.getCp_ad_function() );
            param.put( "view_ratio", adBaseData.getViewRatio() );
            if (TextUtils.isEmpty( adBaseData.getCp_src() )) {
                param.put( "cpSrc", "unknown" );
            } else {
                param.put( "cpSrc", adBaseData.getCp_src() );
            }
            // Each unknown URL is reduced to its host under the keys unknowUrl_0, unknowUrl_1 and
            // so on, with each element cast to String. If parsing or the cast throws partway, the
            // hosts already added stay in the map, the rest are skipped, and the exposure is still
            // reported.
            if (adBaseData.getUnkonwUrls() != null && adBaseData.getUnkonwUrls().size() > 0) {
                try {
                    for (int i = 0; i < adBaseData.getUnkonwUrls().size(); i++) {
                        Uri url = Uri.parse( (String) adBaseData.getUnkonwUrls().get( i ) );
                        param.put( "unknowUrl_" + i, url.getHost() );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            param.put( "exposure_count", adBaseData.getExposureCount() );

            // Uploads the AdBaseData form only when that object is flagged with isUploadService
            // and both global switches are on.
            if (adBaseData.isUploadService && JJAdManager.getInstance().isNeedUploadEcpmService() && AdDataHelper.upload_ecpm_switch) {
                uploadBiddingLog( adConfigRequestAdapterData, partnerPosId, adBaseData, null );
            }
        } else {
            param.put( "cpSrc", "unknown" );
        }

        // When both objects are given, the view's show reason and cache state are written after
        // the AdBaseData ones and replace them in the map. Each object can start its own upload,
        // so when both are flagged two bodies are posted.
        if (mAdBaseView != null) {
            param.put( "ad_comp_price_result", mAdBaseView.getShowReason() );
            param.put( "ad_cache_state", mAdBaseView.getAdCahcheState() );

            if (mAdBaseView.isUploadService && JJAdManager.getInstance().isNeedUploadEcpmService() && AdDataHelper.upload_ecpm_switch) {
                uploadBiddingLog( adConfigRequestAdapterData, partnerPosId, null, mAdBaseView );
            }
        }

        DebugLogUtil.d( "SmartSDK", "ad_exp_cp" + param.toString() );

        StatsAgent.onEvent( context, "ad_exp", param );

        AdAnalytics.onEvent( "ad_exp", param.getMap() );
        if (cpArray.length == 2) { //补全数组长度
            cpArray = Arrays.copyOf( cpArray, 4 );
            cpArray[2] = "";
            cpArray[3] = "";
        }
        if (cpArray.length == 3) { //补全数组长度
            cpArray = Arrays.copyOf( cpArray, 4 );
            cpArray[3] = "";
        }
        statisticJJcpAd( context, adConfig.getAdId(), "ad_exp_cp", cpArray );
    }

    /**
     * 广告展示
     */
    public static void exposure( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, int scrolled, String adForm ) {
        // No ad objects, so cpSrc becomes unknown and no bidding upload can happen.
        exposure( context, adConfigData, partnerPosId, scrolled, adForm, null, null );
    }

    /**
     * 广告展示
     */
    public static void exposure( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, int scrolled, String adForm, AdBaseView
        mAdBaseView ) {
        // View only, so the price result, cache state and ecpm upload can come only from
        // mAdBaseView.
        exposure( context, adConfigData, partnerPosId, scrolled, adForm, null, mAdBaseView );
    }

    /**
     * 广告展示
     */
    public static void exposure( Context context, AdConfigRequestAdapterData adConfigData, String partnerPosId, String adForm ) {
        // scrolled defaults to 0 and no ad objects are passed.
        exposure( context, adConfigData, partnerPosId, 0, adForm, null, null );
    }

    /**
     * Starts the splash timer on the elapsedRealtime clock, which keeps counting through deep
     * sleep and ignores wall-clock changes; a second call before onSplashNotShown restarts the
     * timer.
     */
    public static void onSplashShown() {
        sSplashShownBeginTime = SystemClock.elapsedRealtime();
    }

    /**
     * Marks that no splash start is pending; it must stay declared above sSplashShownBeginTime,
     * whose initializer reads it.
     */
    static long INVALID_VALUE = -1;
    /**
     * Shared by onSplashShown and onSplashNotShown; it holds either INVALID_VALUE or a start time
     * from elapsedRealtime.
     */
    private static long sSplashShownBeginTime = INVALID_VALUE;

    /**
     * Reports how long the splash stayed up before the reason in why ended it, then resets the
     * timer, so a repeated call without a new onSplashShown only logs and returns. Example: shown
     * at 10000 ms and called at 13500 ms, so splash_skip gets show_time 3500.
     */
    public static void onSplashNotShown( Context context, AdConfigData adConfigData, String cpPlaceId, int why ) {
        if (sSplashShownBeginTime == INVALID_VALUE) {
            DebugLogUtil.d( "AdStatictis", "SPLASH AD showBeginTime INVALID." );
            return;
        }
        long showTime = SystemClock.elapsedRealtime() - sSplashShownBeginTime;
        splashSkip( context, adConfigData, cpPlaceId, why, showTime );
        sSplashShownBeginTime = INVALID_VALUE;
    }

    public static void exposure( Context context, AdConfigRequestAdapterData adConfig, String partnerPosId, String adForm, AdBaseData
        adBaseData ) {
        exposure( context, adConfig, partnerPosId, 0, adForm, adBaseData, null );
    }

    /**
     * Reports ad_close to StatsAgent; the 8020007 list is not a reserved id, so onEvent drops it.
     * adConfigData must be non-null.
     */
    public static void close( Context context, AdConfigData adConfigData, String partnerPosId ) {
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfigData.getAdId() );
        valueList.add( String.valueOf( adConfigData.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        valueList.add( adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() );
        onEvent( context, 8020007, valueList );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfigData.getAdId() );
        param.put( "adType", adConfigData.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "cp_adType", adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() );

        StatsAgent.onEvent( context, "ad_close", param );

    }

    /**
     * Sends the same fields as the three-argument close.
     */
    public static void close( Context context, AdConfigData adConfigData, String partnerPosId, String closeInfo ) {
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfigData.getAdId() );
        valueList.add( String.valueOf( adConfigData.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        valueList.add( adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() );
        onEvent( context, 8020007, valueList );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfigData.getAdId() );
        param.put( "adType", adConfigData.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "cp_adType", adConfigData.getPartnerName() + "-" + adConfigData.getPartnerType() );

        StatsAgent.onEvent( context, "ad_close", param );
    }

    /*特殊事件处理 Start*/
    private static void splashSkip( Context context, AdConfigData adConfigData, String partnerPosId, int skipType, long showTime ) {
        // Reached only from onSplashNotShown with the measured duration. Id 8020009 is not
        // reserved, so only the StatsAgent splash_skip event carries skipType and showTime.
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfigData.getAdId() );
        valueList.add( String.valueOf( adConfigData.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        valueList.add( String.valueOf( skipType ) );
        valueList.add( String.valueOf( showTime ) );
        onEvent( context, 8020009, valueList );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfigData.getAdId() );
        param.put( "adType", adConfigData.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "splash_skip_type", skipType );
        param.put( "show_time", showTime );

        StatsAgent.onEvent( context, "splash_skip", param );

    }

    /**
     * Sends ad_video_error to StatsAgent and AdAnalytics with no HKAgent list; cp_adType uses only
     * the first plus-separated segment of mJJAPICp, which must be non-null.
     */
    public static void adVideoPlayError( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId ) {

        AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
        String[] cpArray = adConfig.mJJAPICp.split( "\\+" );
        StatsParam param = new StatsParam();
        param.put( "adId", adConfig.getAdId() );
        param.put( "adType", adConfig.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "cp_adType",
            (subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + cpArray[0] + "-" + adConfigRequestAdapterData.partnerPosId, 250 )) );
        param.put( "ad_show_pr", adConfig.getCachePriorityRule() );

        DebugLogUtil.d( "SmartSDK", "adVideoPlayError" + param.toString() );

        StatsAgent.onEvent( context, "ad_video_error", param );

        AdAnalytics.onEvent( "ad_video_error", param.getMap() );
    }

    /**
     * Reports a sensitive word hit. adId comes from the argument, and the config fields are added
     * only when the adapter data carries a config, though the adapter data itself must be
     * non-null. This cp_adType has no segment from mJJAPICp.
     */
    public static void ad_sensitive_words( Context context, String adId, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, String
        sWord, String sWhich ) {
        StatsParam param = new StatsParam();
        param.put( "sword", sWord );
        param.put( "swhich", sWhich );
        param.put( "adId", adId );
        AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
        if (adConfig != null) {
            param.put( "adType", adConfig.getAdType() );
            param.put( "pos_id", partnerPosId );
            param.put( "cp_adType", subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + adConfigRequestAdapterData.partnerPosId, 250 ) );
        }

        StatsAgent.onEvent( context, "ad_sensitive_words", param );
    }

    /**
     * Same field set as adVideoPlayError, sent as ad_reward_skip.
     */
    public static void adRewardSkip( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId ) {

        AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
        String[] cpArray = adConfig.mJJAPICp.split( "\\+" );
        StatsParam param = new StatsParam();
        param.put( "adId", adConfig.getAdId() );
        param.put( "adType", adConfig.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "cp_adType",
            (subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + cpArray[0] + "-" + adConfigRequestAdapterData.partnerPosId, 250 )) );
        param.put( "ad_show_pr", adConfig.getCachePriorityRule() );
        DebugLogUtil.d( "SmartSDK", "ad_reward_skip" + param.toString() );
        StatsAgent.onEvent( context, "ad_reward_skip", param );

        AdAnalytics.onEvent( "ad_reward_skip", param.getMap() );
    }

    /**
     * Trims a string to at most substrLen bytes in the platform default charset, UTF-8 on Android.
     * If the last kept byte is negative, meaning its high bit is set as in every byte of a
     * multibyte UTF-8 character, one more byte is dropped. With 250, a 300-byte ASCII string gives
     * its first 250 bytes, and if the byte at index 249 is negative the result holds 249. A null
     * input or any exception returns other, and strings within the limit come back unchanged.
     */
    public static String subStr4Byte( String values, int substrLen ) {
        String tmpStr = "other";
        if (values != null) {
            try {
                byte[] byteStr1 = values.getBytes();
                int maxLength = substrLen;
                int length = byteStr1.length;
                if (length > maxLength) {
                    if (byteStr1[maxLength - 1] < 0)
                        tmpStr = new String( byteStr1, 0, maxLength - 1 );
                    else
                        tmpStr = new String( byteStr1, 0, maxLength );
                } else
                    tmpStr = values;
            } catch (Exception e) {
            }
        }
        return tmpStr;
    }

    /**
     * Same fields as the other video events, sent as ad_video_complete.
     */
    public static void adVideoPlayComplete( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId ) {

        AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
        String[] cpArray = adConfig.mJJAPICp.split( "\\+" );
        StatsParam param = new StatsParam();
        param.put( "adId", adConfig.getAdId() );
        param.put( "adType", adConfig.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "cp_adType",
            subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + cpArray[0] + "-" + adConfigRequestAdapterData.partnerPosId, 250 ) );
        param.put( "ad_show_pr", adConfig.getCachePriorityRule() );
        DebugLogUtil.d( "SmartSDK", "ad_video_complete" + param.toString() );
        StatsAgent.onEvent( context, "ad_video_complete", param );
        AdAnalytics.onEvent( "ad_video_complete", param.getMap() );
    }


    /**
     * Reports the reward check: verify becomes reward_valid 1 or 0, and the server error code and
     * message come from rewardBundleModel, which must be non-null. The code is turned into text by
     * joining it with an empty string.
     */
    public static void rewardVerify( Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, boolean verify,
            RewardBundleModel rewardBundleModel ) {

        AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
        String[] cpArray = adConfig.mJJAPICp.split( "\\+" );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfig.getAdId() );
        param.put( "adType", adConfig.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "cp_adType",
            subStr4Byte( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + cpArray[0] + "-" + adConfigRequestAdapterData.partnerPosId, 250 ) );
        param.put( "ad_show_pr", adConfig.getCachePriorityRule() );
        param.put( "errorcode", rewardBundleModel.getServerErrorCode() + "" );
        param.put( "errormsg", rewardBundleModel.getServerErrorMsg() );
        param.put( "reward_valid", verify ? "1" : "0" );
        DebugLogUtil.d( "SmartSDK", "rewardVerify" + param.toString() );
        StatsAgent.onEvent( context, "ad_reward_verify", param );
        AdAnalytics.onEvent( "ad_reward_verify", param.getMap() );
    }

    /**
     * 应用下载
     */
    public static void downloadApp( Context context, AdConfigData adConfigData, String partnerPosId, int selfDownLoadState, String selfDownLoadAppPackagename ) {
        // Id 8020008 is not reserved, so only ad_download with the state and package name reaches
        // StatsAgent.
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfigData.getAdId() );
        valueList.add( String.valueOf( adConfigData.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        valueList.add( String.valueOf( selfDownLoadState ) );
        valueList.add( selfDownLoadAppPackagename );
        onEvent( context, 8020008, valueList );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfigData.getAdId() );
        param.put( "adType", adConfigData.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "ad_download_pkgstate", selfDownLoadState );
        param.put( "ad_download_pkg", selfDownLoadAppPackagename );
        StatsAgent.onEvent( context, "ad_download", param );
    }

    /**
     * 视频播放
     */
    public static void video( Context context, AdConfigData adConfigData, String partnerPosId, int from, long playTime ) {
        // Id 8020010 is dropped by onEvent; ad_video carries from as play_fun and playTime as
        // play_time, both as given.
        List<String> valueList = new ArrayList<>();
        valueList.add( adConfigData.getAdId() );
        valueList.add( String.valueOf( adConfigData.getAdType() ) );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        valueList.add( String.valueOf( from ) );
        valueList.add( String.valueOf( playTime ) );
        onEvent( context, 8020010, valueList );

        StatsParam param = new StatsParam();
        param.put( "adId", adConfigData.getAdId() );
        param.put( "adType", adConfigData.getAdType() );
        param.put( "pos_id", partnerPosId );
        param.put( "play_fun", from );
        param.put( "play_time", playTime );
        StatsAgent.onEvent( context, "ad_video", param );
    }
    /*特殊事件处理 END*/

    /**
     * 自有应用安装状态
     */
    public static void statisticServiceAppState( Context context, String key, String isLoadSuccess ) {
        // The install state is the caller's string, sent unchanged under installstate.
        DebugLogUtil.d( "AdStatictisEvent", "statisticServiceAppState.." + key + "...state=" + isLoadSuccess );
        StatsParam param = new StatsParam();
        param.put( "packagename", key );  //包名
        param.put( "installstate", isLoadSuccess ); //状态
        StatsAgent.onEvent( context, "app_installstate", param );
    }

    /**
     * 请求配置
     */
    public static void requestConfig( Context context ) {
        // Marks a config request. Id 8020001 is not reserved, so the list is dropped, and req_con
        // goes through a StatsAgent overload that takes a plain string instead of a StatsParam.
        List<String> valueList = new ArrayList<>();
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( "6008009" );
        valueList.add( String.valueOf( NetWorkUtils.getNetworkType( context ) ) );
        onEvent( context, 8020001, valueList );
        StatsAgent.onEvent( context, "req_con", "6008009" );
    }

    /**
     * 返回配置
     *
     * @param msg     msg 返回消息或者返回异常信息
     */
    public static void responseConfig( Context context, String msg, ApiStatus errorInfo ) {
        // Reports a config response. The ApiStatus code and message are added only when errorInfo
        // is non-null, so otherwise msg is sent alone; id 8020002 is dropped by onEvent.
        List<String> valueList = new ArrayList<>();
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( "6008009" );
        onEvent( context, 8020002, valueList );

        StatsParam param = new StatsParam();
        param.put( "msg", msg );
        if (errorInfo != null) {
            param.put( "errorCode", errorInfo.code );
            param.put( "errorMessage", errorInfo.message );
        }

        StatsAgent.onEvent( context, "resp_con", param );
    }


    /**
     * 分组合并,请求事件
     */
    public static void requestGroup( Context context, String adId, String partnerPosId, boolean isPreload, String adType ) {

        // Reports a merged group request with no chosen config, so cp_adType is the fixed text
        // unkonw and adType is the caller's string. Id 8020012 is dropped by onEvent; the
        // StatsAgent event is prreq_group_ad for preloads and req_group_ad otherwise.
        List<String> valueList = new ArrayList<>();
        valueList.add( adId );
        valueList.add( "" );
        valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
        valueList.add( partnerPosId );
        valueList.add( "6008009" );
        onEvent( context, 8020012, valueList );

        StatsParam param = new StatsParam();
        param.put( "adId", adId );
        param.put( "adType", adType );
        param.put( "pos_id", partnerPosId );
        param.put( "net_state", NetStateUtils.getNetState( context ) );
        param.put( "cp_adType", "unkonw" );
        if (isPreload) {
            StatsAgent.onEvent( context, "prreq_group_ad", param );
        } else {
            StatsAgent.onEvent( context, "req_group_ad", param );
        }
    }

    /**
     * 分组合并,响应事件
     */
    public static void responseGroup( Context context, String adId, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, boolean
        success, int errorCode, String errmsg, long responseTime, boolean isPreload, String errorReason, String adCacheState ) {
        // Converts the int error code to text.
        responseGroup( context, adId, adConfigRequestAdapterData, partnerPosId, success, String.valueOf( errorCode ), errmsg, responseTime, isPreload,
            errorReason, adCacheState );
    }

    /**
     * 分组合并,响应事件
     */
    public static void responseGroup( Context context, String adId, AdConfigRequestAdapterData adConfigRequestAdapterData, String partnerPosId, boolean
        success, String errorCode, String errmsg, long responseTime, boolean isPreload, String errorReason, String adCacheState ) {

        // Failures, and successes without adapter data, both take this branch and send placeholder
        // fields: ad_show_pr 1, adType, cp_adType and group_id unknown, cache state no cache. Here
        // success can still be true when the data is null, which gives a code such as 200 for
        // error code 0.
        if (!success || adConfigRequestAdapterData == null) {

            List<String> valueList = new ArrayList<>();
            valueList.add( adId );
            valueList.add( "" );
            valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
            valueList.add( partnerPosId );
            valueList.add( "6008009" );
            // Failure with error code 3 gives 103.
            String resultCode = ((success ? "20" : "10") + errorCode);
            valueList.add( resultCode );
            valueList.add( errmsg );
            onEvent( context, 8020013, valueList );

            StatsParam param = new StatsParam();
            param.put( "adId", adId );
            param.put( "adType", "unknown" );
            param.put( "pos_id", partnerPosId );
            param.put( "net_state", NetStateUtils.getNetState( context ) );
            param.put( "cp_adType", "unknown" );
            param.put( "errorcode", subStr4Byte( resultCode, 250 ) );
            param.put( "errmsg", subStr4Byte( errmsg, 250 ) );
            param.put( "group_id", "unknown" );

            param.put( "ad_show_pr", 1 );
            param.put( "ad_comp_price_result", "unknown" );
            param.put( "ad_cache_state", "no cache" );

            if (isPreload) {
                StatsAgent.onEvent( context, "preresp_group_ad", param );
            } else {
                StatsAgent.onEvent( context, "resp_group_ad", param );
            }

        } else {
            // Success with adapter data: real config fields plus the caller's errorReason and
            // adCacheState. Id 8020013 is not reserved, so both branches reach only StatsAgent.
            AdConfigData adConfig = adConfigRequestAdapterData.adConfig.getAdConfigData();
            List<String> valueList = new ArrayList<>();
            valueList.add( adConfig.getAdId() );
            valueList.add( String.valueOf( adConfig.getAdType() ) );
            valueList.add( JJAdManager.getInstance().getSmartLibsAppID() );
            valueList.add( partnerPosId );
            valueList.add( adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + adConfig.mJJAPICp );
            String resultCode = ((success ? "20" : "10") + errorCode);
            valueList.add( resultCode );
            valueList.add( errmsg );
            onEvent( context, 8020013, valueList );
            String mCpPosId = adConfig.mJJAPICp;
            String unknowCp = adConfigRequestAdapterData.partnerPosId;
            // When mJJAPICp is the literal unknow, the adapter's partnerPosId fills the last
            // cp_adType part; otherwise its first plus-separated segment does, so A+B with partner
            // P and type 2 gives P-2-A. mJJAPICp must be non-null for equals to run.
            if (!mCpPosId.equals( "unknow" )) {
                String[] cpArray = adConfig.mJJAPICp.split( "\\+" );
                unknowCp = cpArray[0];
            }

            StatsParam param = new StatsParam();
            param.put( "adId", adConfig.getAdId() );
            param.put( "adType", adConfig.getAdType() );
            param.put( "pos_id", partnerPosId );
            param.put( "net_state", NetStateUtils.getNetState( context ) );
            param.put( "cp_adType", adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-" + unknowCp );
            param.put( "errorcode", subStr4Byte( resultCode, 250 ) );
            param.put( "errmsg", subStr4Byte( errmsg, 250 ) );
            param.put( "group_id", adConfig.adSourceId );

            param.put( "ad_show_pr", adConfig.getCachePriorityRule() );
            param.put( "ad_comp_price_result", errorReason );
            param.put( "ad_cache_state", adCacheState );

            if (isPreload) {
                StatsAgent.onEvent( context, "preresp_group_ad", param );
            } else {
                StatsAgent.onEvent( context, "resp_group_ad", param );
            }
        }

    }

    /**
     * 是否是保留事件
     */
    private static boolean isReservedEvent( int eid ) {
        // Linear scan over the four reserved ids; any other id, including the other ids this class
        // builds lists for, returns false.
        for (int e : sReservedEvents) {
            if (eid == e) {
                return true;
            }
        }
        return false;
    }

    /**
     * 事件统计
     */
    private static void onEvent( Context context, int eventId, List<String> lable ) {
        // Filters first, so for ids outside the reserved set the caller's list never reaches
        // HKAgent.
        if (!isReservedEvent( eventId )) {
            return;
        }
        // 复制一份再交给 HKAgent
        List<String> copyList = new ArrayList<>();
        copyList.addAll( lable );
        HKAgent.onCommonEvent( context, eventId, copyList );
    }

    /*-----------Bidding 上报--START--------------*/

    /**
     * 上报广告曝光日志
     */
    private static void uploadBiddingLog( AdConfigRequestAdapterData adConfigData, String fromId, AdBaseData adBaseData, AdBaseView mAdBaseView ) {

        // Posts an exposure body built from AdBaseData when present, otherwise from the view.
        // exposure calls it with exactly one of the two non-null; the view form fills cpSrc with
        // the partner name instead of a source value.
        String boday = "";

        if (adBaseData != null) {
            boday = toExpDataJsonString( adConfigData, fromId, adBaseData );
        } else {
            if (mAdBaseView != null) {
                boday = toExpressViewExpDataJsonString( adConfigData, fromId, mAdBaseView );
            }
        }

        DebugLogUtil.d( "SmartSDK", "uploadBiddingLog...boday:" + boday );
        InternetManager.uploadBidding( boday );
    }

    /**
     * 上报广告点击日志
     */
    private static void uploadClickLog( AdConfigRequestAdapterData adConfigData, String fromId, AdBaseData adBaseData, AdBaseView mAdBaseView ) {

        // Picks AdBaseData only when it is flagged with isUploadService, otherwise the flagged
        // view; if neither qualifies, the body stays empty and nothing is posted.
        String boday = "";
        if (adBaseData != null && adBaseData.isUploadService) {
            boday = toClickDataJsonString( adConfigData, fromId, adBaseData );
        } else {
            if (mAdBaseView != null && mAdBaseView.isUploadService) {
                boday = toExpressViewClickDataJsonString( adConfigData, fromId, mAdBaseView );
            }
        }

        if (!boday.equals( "" )) {
            DebugLogUtil.d( "SmartSDK", "uploadClickLog...boday:" + boday );
            InternetManager.uploadBidding( boday );
        }
    }

    /**
     * Builds the exposure body by hand in the shape
     * {"eventId":"ad_exp","eventValue":{...,"ad_cache_state":[...]}}. String values go between
     * quotes as they are, while ecpm values are written bare as numbers, and cp_adType always
     * contains the literal unknow segment.
     */
    private static String toExpDataJsonString( AdConfigRequestAdapterData adConfigData, String fromId, AdBaseData adBaseData ) {
        AdConfigData adConfig = adConfigData.adConfig.getAdConfigData();
        StringBuilder sb = new StringBuilder();
        sb.append( "{" + "\"eventId\":\"" + "ad_exp" + "\"," + "\"eventValue\":{" )
            .append( "\"adId\":\"" + adConfig.getAdId() + "\"," )
            .append( "\"pos_id\":\"" + fromId + "\"," )
            .append( "\"cp\":\"" + adConfig.getPartnerName() + "\"," )
            .append( "\"cp_adType\":\"" + adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-unknow" + "-" + adConfigData.partnerPosId + "\"," )
            .append( "\"cpSrc\":\"" + adBaseData.getCp_src() + "\"," )
            .append( "\"ecpm\":" + adBaseData.getAdShowEcpm() + "," )
            .append( "\"ad_comp_price_result\":\"" + adBaseData.getShowReason() + "\"," )
            .append( "\"req_group_ad_time\":\"" + adBaseData.getRe_group_ad_time() + "\"," )
            .append( "\"ad_exp_time\":\"" + adBaseData.getAd_exp_time() + "\"," )
            .append( "\"ad_cache_state\":[" );

        // Appends one object per cached ad, with a comma before each entry after the first: two
        // entries give [{...},{...}] and an empty list gives [].
        if (!CommonUtils.isEmpty( adBaseData.getAdCacheDataList() )) {
            for (int i = 0; i < adBaseData.getAdCacheDataList().size(); i++) {
                AdConfig.AdCacheData mCache = (AdConfig.AdCacheData) adBaseData.getAdCacheDataList().get( i );
                if (i > 0) {
                    sb.append( "," );
                }
                sb.append( "{" )
                    .append( "\"cp\":\"" + mCache.cp + "\"," )
                    .append( "\"cp_adtype\":\"" + mCache.cp_adtype + "\"," )
                    .append( "\"ecpm\":" + mCache.ecpm ).append( "}" );
            }
        }
        // Closes the array, eventValue and the outer object, so any field added above must keep
        // this nesting.
        sb.append( "]" + "}" + "}" );
        return sb.toString();
    }

    /**
     * Click body: the exposure fields plus click time, title and description, with ad_cache_state
     * an empty array, since no entries are appended.
     */
    private static String toClickDataJsonString( AdConfigRequestAdapterData adConfigData, String fromId, AdBaseData adBaseData ) {
        AdConfigData adConfig = adConfigData.adConfig.getAdConfigData();
        StringBuilder sb = new StringBuilder();
        sb.append( "{" + "\"eventId\":\"" + "ad_click" + "\"," + "\"eventValue\":{" )
            .append( "\"adId\":\"" + adConfig.getAdId() + "\"," )
            .append( "\"pos_id\":\"" + fromId + "\"," )
            .append( "\"cp\":\"" + adConfig.getPartnerName() + "\"," )
            .append( "\"cp_adType\":\"" + adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-unknow" + "-" + adConfigData.partnerPosId + "\"," )
            .append( "\"cpSrc\":\"" + adBaseData.getCp_src() + "\"," )
            .append( "\"ecpm\":" + adBaseData.getAdShowEcpm() + "," )
            .append( "\"ad_comp_price_result\":\"" + adBaseData.getShowReason() + "\"," )
            .append( "\"req_group_ad_time\":\"" + adBaseData.getRe_group_ad_time() + "\"," )
            .append( "\"ad_exp_time\":\"" + adBaseData.getAd_exp_time() + "\"," )
            .append( "\"ad_click_time\":\"" + adBaseData.getAd_click_time() + "\"," )//点击时间
            .append( "\"ad_title\":\"" + adBaseData.getTitle() + "\"," ) //标题
            .append( "\"ad_desc\":\"" + adBaseData.getDesc() + "\"," ) //描述
            .append( "\"ad_cache_state\":[" );
        sb.append( "]" + "}" + "}" );
        return sb.toString();
    }

    /**
     * Exposure body for a view: same layout as toExpDataJsonString, but values come from the view
     * and cpSrc holds the partner name.
     */
    private static String toExpressViewExpDataJsonString( AdConfigRequestAdapterData adConfigData, String fromId, AdBaseView mAdBaseView ) {
        AdConfigData adConfig = adConfigData.adConfig.getAdConfigData();
        StringBuilder sb = new StringBuilder();
        sb.append( "{" + "\"eventId\":\"" + "ad_exp" + "\"," + "\"eventValue\":{" )
            .append( "\"adId\":\"" + adConfig.getAdId() + "\"," )
            .append( "\"pos_id\":\"" + fromId + "\"," )
            .append( "\"cp\":\"" + adConfig.getPartnerName() + "\"," )
            .append( "\"cp_adType\":\"" + adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-unknow" + "-" + adConfigData.partnerPosId + "\"," )
            .append( "\"cpSrc\":\"" + adConfig.getPartnerName() + "\"," )
            .append( "\"ecpm\":" + mAdBaseView.getAdShowEcpm() + "," )
            .append( "\"ad_comp_price_result\":\"" + mAdBaseView.getShowReason() + "\"," )
            .append( "\"req_group_ad_time\":\"" + mAdBaseView.getRe_group_ad_time() + "\"," )
            .append( "\"ad_exp_time\":\"" + mAdBaseView.getAd_exp_time() + "\"," )
            .append( "\"ad_cache_state\":[" );

        if (!CommonUtils.isEmpty( mAdBaseView.getAdCacheDataList() )) {
            // Same comma rule as the AdBaseData builder.
            for (int i = 0; i < mAdBaseView.getAdCacheDataList().size(); i++) {
                AdConfig.AdCacheData mCache = (AdConfig.AdCacheData) mAdBaseView.getAdCacheDataList().get( i );
                if (i > 0)
                    sb.append( "," );
                sb.append( "{" )
                    .append( "\"cp\":\"" + mCache.cp + "\"," )
                    .append( "\"cp_adtype\":\"" + mCache.cp_adtype + "\"," )
                    .append( "\"ecpm\":" + mCache.ecpm ).append( "}" );
            }
        }
        sb.append( "]" + "}" + "}" );
        return sb.toString();
    }

    /**
     * Click body for a view: like toClickDataJsonString without title and description, with values
     * read from the view and an empty ad_cache_state.
     */
    private static String toExpressViewClickDataJsonString( AdConfigRequestAdapterData adConfigData, String fromId, AdBaseView mAdBaseView ) {
        AdConfigData adConfig = adConfigData.adConfig.getAdConfigData();
        StringBuilder sb = new StringBuilder();
        sb.append( "{" + "\"eventId\":\"" + "ad_click" + "\"," + "\"eventValue\":{" )
            .append( "\"adId\":\"" + adConfig.getAdId() + "\"," )
            .append( "\"pos_id\":\"" + fromId + "\"," )
            .append( "\"cp\":\"" + adConfig.getPartnerName() + "\"," )
            .append( "\"cp_adType\":\"" + adConfig.getPartnerName() + "-" + adConfig.getPartnerType() + "-unknow" + "-" + adConfigData.partnerPosId + "\"," )
            .append( "\"cpSrc\":\"" + adConfig.getPartnerName() + "\"," )
            .append( "\"ecpm\":" + mAdBaseView.getAdShowEcpm() + "," )
            .append( "\"ad_comp_price_result\":\"" + mAdBaseView.getShowReason() + "\"," )
            .append( "\"req_group_ad_time\":\"" + mAdBaseView.getRe_group_ad_time() + "\"," )
            .append( "\"ad_exp_time\":\"" + mAdBaseView.getAd_exp_time() + "\"," )
            .append( "\"ad_click_time\":\"" + mAdBaseView.getAd_click_time() + "\"," )//点击时间
            .append( "\"ad_cache_state\":[" );
        sb.append( "]" + "}" + "}" );
        return sb.toString();
    }


    /*-----------Bidding 上报--END--------------*/

}
