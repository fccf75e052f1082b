/*
 * Packs stored event logs into the upload JSON, shaped as {"data":{"ui":uuid,"common":[...]}}.
 * packEventLogToJson keeps only the CommonEventLog entries and hands them to logToJsonString,
 * which builds the root object. createCommonNode turns each log into one array element and sorts
 * its row id into a success list or a failure list. The result is a MessageModel, or null when
 * there is nothing to send.
 */
package com.smart.system.advertisement.stats.server.entity;

import android.text.TextUtils;

import com.smart.system.advertisement.debug.DebugLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建json请求数据
 */
public class StatisticsJsonUtils {

    private static final String TAG = "StatisticsJsonUtils";

    /**
     * 创建common节点
     *
     * @param eventLogs
     * @return
     */
    private static JSONArray createCommonNode(List<CommonEventLog> eventLogs, List<Integer> successDbRowIds, List<Integer> failDbRowIds) throws JSONException {
        // Each element has "e" for the event id and "t" for the time. It also gets "v" when the
        // value string is non-empty and "a" when the attribute string is non-empty, for example
        // {"e":5,"t":...,"v":{"k":1},"a":[1]}.
        JSONArray commonDataArray = new JSONArray();
        int size = eventLogs.size();
        for (int i = 0; i < size; i++) {
            CommonEventLog commonEventLog = eventLogs.get(i);
            try {
                JSONObject commonObject = new JSONObject();
                commonObject.put("e", commonEventLog.getEventId());
                commonObject.put("t", commonEventLog.getTime());

                String valueJson = commonEventLog.getValueData();
                if (!TextUtils.isEmpty(valueJson)) {
                    // Parsing the stored text can throw. A value such as "abc" sends that log's
                    // row id to failDbRowIds and its element is not added, while the loop goes on
                    // with the remaining logs.
                    commonObject.put("v", new JSONObject(valueJson));
                }

                String attrJson = commonEventLog.getAttrData();
                if (!TextUtils.isEmpty(attrJson)) {
                    commonObject.put("a", new JSONArray(attrJson));
                }

                commonDataArray.put(commonObject);
                // The row id is recorded only after the element is appended, so successDbRowIds
                // matches the array entry for entry.
                successDbRowIds.add(commonEventLog.getDbRowId());
            } catch (JSONException e) {
                int dbRowId = commonEventLog.getDbRowId();
                failDbRowIds.add(dbRowId);
                DebugLogUtil.d(TAG, "createCommonNode, fail, row:" + dbRowId);
                e.printStackTrace();
            }
        }
        return commonDataArray;
    }

    /**
     * Format log into json string
     *
     * @param uuid
     * @param eventLogs
     * @return
     */
    private static MessageModel logToJsonString(String uuid, List<CommonEventLog> eventLogs) {
        JSONObject rootObject = new JSONObject();
        List<Integer> iscDbRowIdList = new ArrayList<>();
        List<Integer> commonDbRowIdList = new ArrayList<>();
        List<Integer> commonJsonCreateFailRowIdList = new ArrayList<>();
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("ui", uuid);
            dataObject.put("common", createCommonNode(eventLogs, commonDbRowIdList, commonJsonCreateFailRowIdList));
            rootObject.put("data", dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException while building the root is only printed; the model is still returned
        // with whatever the lists hold.
        return new MessageModel(rootObject.toString(), iscDbRowIdList, commonDbRowIdList, commonJsonCreateFailRowIdList);
    }

    public static MessageModel packEventLogToJson(List<EventLog> eventLogs, String uuid) {
        // Returns null, rather than an empty payload, when the input is null or empty, and also
        // when it holds no CommonEventLog.
        if (eventLogs == null || (eventLogs != null && eventLogs.isEmpty())) {
            DebugLogUtil.d(TAG, "packEventLogToJson messageModels == null || messageModels.isEmpty(), return null;");
            return null;
        }
        List<CommonEventLog> cLogs = new ArrayList<>();
        //封装event数据
        List<CommonEventLog> commonLogs = new ArrayList<>();
        int size = eventLogs.size();
        for (int i = 0; i < size; i++) {
            EventLog eventLog = eventLogs.get(i);
            if (eventLog instanceof CommonEventLog) {
                commonLogs.add((CommonEventLog) eventLog);
            }
        }
        if (commonLogs.isEmpty()) {
            DebugLogUtil.d(TAG, "packEventLogToJson iLogMap.isEmpty() && sLogs.isEmpty() && cLogs.isEmpty() && commonLogs.isEmpty(), continue;");
            return null;
        }
        return logToJsonString(uuid, commonLogs);
    }
}
