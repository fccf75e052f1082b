/*
 * Builds CommonEventLog records, hands them to the LoggerThread singleton for storage, and
 * triggers bulk upload of stored logs. The list- and array-based overloads all funnel into the
 * five-argument onCommonEvent, which fills in defaults and the timestamp; the JSONObject overload
 * builds its log directly. Both paths go through onEvent, which lazily starts the thread from an
 * application context and drops the event if it cannot.
 */
package com.smart.system.advertisement.stats.server;

import android.content.Context;

import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.server.entity.CommonEventLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKAgent {
    private static final String TAG = "HKAgent";
    /**
     * Cached LoggerThread; it is set by the first start with a non-null context and cleared by
     * stopStatisticThread.
     */
    private static volatile LoggerThread mLog = null;
    public static final String KEY_NAME_V = "v";
    public static final String KEY_NAME_A = "a";

    public static void onCommonEvent(Context context, int eventId) {
        onCommonEvent(context, eventId, null, null);
    }

    public static void onCommonEvent(Context context, int eventId, List<String> valueList) {
        onCommonEvent(context, eventId, valueList, null);
    }

    public static void onCommonEvent(Context context, int eventId, List<String> valueList, JSONArray arrayValue) {
        onCommonEvent(context, eventId, -1, valueList, arrayValue);
    }

    /**
     * A negative statisticTime means "now": the shorter overloads pass -1, so their events are
     * stamped with System.currentTimeMillis(). Any other value is used as the timestamp text.
     */
    public static void onCommonEvent(Context context, int eventId, long statisticTime, List<String> valueList, JSONArray arrayValue){
        JSONObject valueJson = new JSONObject();
        JSONArray array = new JSONArray();

        if(valueList != null) {
            valueJson = parseValueList(valueList);
        }

        if(arrayValue != null) {
            array = arrayValue;
        }

        String timeToString;

        if(statisticTime < 0) {
            timeToString  = String.valueOf(System.currentTimeMillis());
        }else {
            timeToString = String.valueOf(statisticTime);
        }

        CommonEventLog commonEventLog = new CommonEventLog(eventId, timeToString, valueJson, array);
        onEvent(context, commonEventLog);
    }

    /**
     * A null valueJson drops the event without logging, and this path passes no array.
     */
    public static void onCommonEvent(Context context, int eventId, JSONObject valueJson) {
        if(valueJson != null) {
            String timeToString  = String.valueOf(System.currentTimeMillis());
            CommonEventLog commonEventLog = new CommonEventLog(eventId, timeToString, valueJson);
            onEvent(context, commonEventLog);
        }
    }


    //自定义事件统计
    private static void onEvent(Context context, CommonEventLog commonEventLog) {
        // Starting first lets the very first event create the thread; with a null context and no
        // earlier start, mLog stays null and the event is lost.
        startStatisticThread(context);
        if(mLog == null) {
            DebugLogUtil.e(TAG, "onEvent mLog IS NULL!!");
            return;
        }
        mLog.onEvent(commonEventLog);
    }

    //值列表转换为JSONObject，键依次为v1、v2……
    private static JSONObject parseValueList(List<String> valueList){
        JSONObject valueJson = new JSONObject();

        try {
            // Keys are 1-based: ["a", "b"] becomes {"v1":"a","v2":"b"}. A JSONException ends the
            // loop and returns the keys written so far.
            for(int i = 0, len = valueList.size(); i < len; i++) {
                valueJson.put(KEY_NAME_V + (i + 1), valueList.get(i));
            }
        } catch (JSONException e) {
            DebugLogUtil.d(TAG, "parseValueListToJs err:" + e);
        }
        return valueJson;
    }

    public static void startStatisticThread(Context context) {
        if((mLog == null) && (context != null)) {
            // Only the application context is passed on, so the long-lived singleton does not hold
            // the caller's context.
            mLog = LoggerThread.getInstance(getAppContext(context));
        }
    }

    private static Context getAppContext(Context context){
        if(context != null) {
            Context appContext = context.getApplicationContext();
            if(appContext != null) {
                return appContext;
            }
        }

        return context;
    }

    public static void stopStatisticThread() {
        // Quits the thread, then clears the cache so the next event starts a fresh thread.
        LoggerThread.releaseInstance();
        mLog = null;
    }

    public static void uploadAllLog(Context context){
        startStatisticThread(context);
        if(mLog == null) {
            DebugLogUtil.e(TAG, "uploadAllLog mLog IS NULL!!");
            return;
        }
        mLog.sendAllLogMsg();
    }

}
