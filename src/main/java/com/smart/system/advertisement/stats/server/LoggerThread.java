/*
 * Background logger for server statistics: a HandlerThread whose handler takes two message kinds,
 * one that saves a CommonEventLog to CommonStatisticDB and one that starts a bulk upload. The
 * upload runs on NotImmediateWorkerPool, not on this thread. It prunes the table, then, in batches
 * of up to 2000 rows, packs logs into a MessageModel, checks that the JSON parses, uploads it and
 * deletes the uploaded rows, and also deletes rows whose JSON could not be built. One process-wide
 * instance is created on demand and released with releaseInstance.
 */
package com.smart.system.advertisement.stats.server;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.network.InternetManager;
import com.smart.system.advertisement.common.thread.NotImmediateWorkerPool;
import com.smart.system.advertisement.common.thread.Worker;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.server.db.CommonStatisticDB;
import com.smart.system.advertisement.stats.server.entity.CommonEventLog;
import com.smart.system.advertisement.stats.server.entity.EventLog;
import com.smart.system.advertisement.stats.server.entity.MessageModel;
import com.smart.system.advertisement.stats.server.entity.StatisticsJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final public class LoggerThread extends HandlerThread implements Handler.Callback {
    private static final String TAG = "LoggerThread";
    private static final boolean DEBUG = false;

    private static volatile LoggerThread loggerThread = null;
    private Handler handler;
    /**
     * Message codes read by handleMessage; onEvent posts the literal 6, which equals
     * SEND_COMMON_LOG.
     */
    public static final int SEND_ALL_LOG = 2;
    public static final int SEND_COMMON_LOG = 6;
    private Context mContext;


    @Override
    public boolean handleMessage(Message msg) {
        // Messages are ignored once this thread is interrupted. Returning false lets Handler fall
        // through to its own handleMessage, which is not overridden here.
        if(!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case SEND_COMMON_LOG:
                    saveCommonLog(msg);
                    break;
                case SEND_ALL_LOG:
                    uploadAllGnStaticticsLogs();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    public void onEvent(CommonEventLog commonEventLog) {
        Message msg = handler.obtainMessage(6);
        msg.obj = commonEventLog;
        handler.sendMessage(msg);
    }

    public void sendAllLogMsg() {
        Message msg = handler.obtainMessage(SEND_ALL_LOG);
        handler.sendMessage(msg);
    }

    private LoggerThread() {
        super("STATISTICS Thread");
        // start() must come before getLooper(): getLooper blocks until the new thread has prepared
        // its Looper, and without start it returns null, leaving the handler with no looper.
        start();
        handler = new Handler(getLooper(), this);
    }

    private LoggerThread(Context context) {
        this();
        mContext = context;
    }

    /**
     * The context matters only on first creation; later calls return the existing instance and
     * ignore their argument.
     */
    public static LoggerThread getInstance(Context context) {
        if (loggerThread == null){
            synchronized (LoggerThread.class) {
                if (loggerThread == null) {
                    loggerThread = new LoggerThread(context);
                }
            }
        }

        return loggerThread;
    }

    /**
     * mContext stays null on an instance created here, and getInstance will then return that same
     * instance unchanged.
     */
    public static LoggerThread obtainInstance() {
        if (loggerThread == null) {
            synchronized (LoggerThread.class) {
                if (loggerThread == null) {
                    loggerThread = new LoggerThread();
                }
            }
        }
        return loggerThread;
    }

    private void saveCommonLog(Message msg){
        Object object = msg.obj;
        if(object != null){
            CommonEventLog commonEventLog = (CommonEventLog) object;
            CommonStatisticDB.getInstance(mContext).saveLog(commonEventLog);
        }
    }

    private boolean uploadLog(MessageModel messageModel) {
        try {
            boolean isSucc = InternetManager.uploadLog(messageModel.jsonData);
            DebugLogUtil.d(TAG, "uploadLog result == " + isSucc);
            // Rows are deleted only after a successful upload; on failure or exception they remain
            // for a later attempt. The method returns false in every case.
            if (isSucc) {
                CommonStatisticDB.getInstance(mContext).deleteById(messageModel.commonDbRowIds);
            }
        }catch (Exception e) {
            DebugLogUtil.e(TAG, "" + e);
        }

        return false;
    }

    /**
     * 检查json字符串是否符合json格式
     */
    private boolean isJsonAvailable(String json) {
        boolean result = false;
        try {
            // Only text that parses as a JSON object passes; a top-level JSON array fails.
            new JSONObject(json);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void releaseInstance() {
        if (loggerThread != null) {
            synchronized (LoggerThread.class) {
                if (loggerThread != null) {
                    // quit() discards pending messages, so saves or uploads queued before the
                    // release are not handled.
                    loggerThread.quit();
                    loggerThread = null;
                }
            }
        }
    }

    void print(String msg, int limit) {
        // Logs in chunks of at most limit characters by recursion: a 10-character message with
        // limit 4 logs 4, 4, then 2 characters.
        if (msg.length() > limit) {
            DebugLogUtil.d(TAG, msg.substring(0, limit));
            print(msg.substring(limit), limit);
        } else {
            DebugLogUtil.d(TAG, msg);
        }
    }

    public void uploadAllGnStaticticsLogs() {
        NotImmediateWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                int maxCount = 2 * 1000;

                // Pruning first keeps the count, and so the batch count, in line with the rows
                // that remain.
                CommonStatisticDB.getInstance(mContext).deleteOutOfRange();

                int size = CommonStatisticDB.getInstance(mContext).queryCount();
                // The batch count is the ceiling of size / 2000: 4500 rows give 2 with remainder
                // 500, so 3 batches; an empty table gives 0 and nothing is sent.
                int remainder = size % maxCount;
                int listCount = size / maxCount;
                if (remainder != 0) {
                    listCount++;
                }
                DebugLogUtil.d(TAG, String.format("uploadAllLog-max:%d", listCount));
                for (int count = 0; count < listCount; count++) {
                    List<EventLog> eventLogs = new ArrayList<EventLog>();

                    List<EventLog> commonEventLogs = CommonStatisticDB.getInstance(mContext).getAllEventMsg(maxCount);
                    DebugLogUtil.d(TAG, String.format("uploadAllLog-commonEventLogs size : %d", commonEventLogs.size()));
                    eventLogs.addAll(commonEventLogs);

                    MessageModel messageModel = StatisticsJsonUtils.packEventLogToJson(eventLogs, DataCache.getEncodedIMEI(mContext));
                    LoggerThread.this.uploadAllLog(messageModel);
                    // Rows whose JSON could not be built are removed whether or not the upload
                    // succeeded.
                    LoggerThread.this.removeJsonCreateFailDbData(messageModel);
                }
                DebugLogUtil.d(TAG, "uploadAllLog-end...");
            }
        });
    }

    private void removeJsonCreateFailDbData(MessageModel messageModel) {
        if(messageModel == null) {
            DebugLogUtil.e(TAG, "removeJsonCreateFailDbData, messageModel == null, return;");
            return;
        }
        List<Integer> rowIds = messageModel.commonDbJsonCreateFailRowIds;
        if(rowIds == null || rowIds.isEmpty()) {
            DebugLogUtil.e(TAG, "removeJsonCreateFailDb, need remove empty, return");
            return;
        }

        try {
            CommonStatisticDB.getInstance(mContext).deleteById(rowIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void uploadAllLog(MessageModel messageModel) {
        if(messageModel == null){
            DebugLogUtil.d(TAG, "uploadAllLog messageModels == null, return");
            return;
        }
        String jsonData = messageModel.jsonData;
        // JSON that does not parse is not sent, and this path does not delete its rows.
        if(isJsonAvailable(jsonData)) {
            uploadLog(messageModel);
        }
        else{
            DebugLogUtil.d(TAG, String.format("uploadAllLog---json error, json :%s", jsonData));
        }
    }
}
