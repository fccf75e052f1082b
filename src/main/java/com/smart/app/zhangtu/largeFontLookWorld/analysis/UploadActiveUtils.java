/*
 * Rate-limits and runs one-time activation reports and a day-1 to day-7 retention report for this
 * app install. Each public entry point first asks the uploader whether this version code qualifies
 * and waits for the OAID fetch. It then checks a status record and, if allowed, marks that record
 * in memory before starting a worker thread that makes the network call. Records live in an
 * in-memory cache backed by LocalJsonStore JSON, with status 0 for not yet sent, 1 for sent and -1
 * for in progress or failed. Retention reports run only after a custom activation whose record
 * holds status 1.
 */
package com.smart.app.zhangtu.largeFontLookWorld.analysis;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.app.zhangtu.largeFontLookWorld.AppLog;
import com.smart.app.zhangtu.largeFontLookWorld.LocalJsonStore;
import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive.ActiveResult;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive.ActiveUploader;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive.ActiveUploaderImpl;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive.UploadRecord;
import com.smart.app.zhangtu.largeFontLookWorld.util.GsonUtils;
import com.smart.app.zhangtu.largeFontLookWorld.util.ActiveTaskScheduler;
import com.smart.app.zhangtu.largeFontLookWorld.util.DateUtils;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.util.oaid.OAIdUtils;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;
import com.smart.system.infostream.common.thread.UiThreadUtil;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传激活的信息频控工具类
 */
public class UploadActiveUtils {
    private static final String TAG = "UploadActiveUtils";

    // 自定义激活上报 当天的
    private static final String uploadCustomActiveRecordKey = "upload_active_record";
    // 自定义激活上报 第二天～第七天的
    private static final String uploadCustomActiveNextDayRecordKey = "upload_active_next_day_record";
    // 正式上报 当天的
    private static final String uploadSystemActiveRecordKey = "upload_system_active_record";
    // 记录使用的唯一标识
    private static final String uniqueIdKey = "upload_active_unique_id";
    /**
     * One Date shared by every caller; each use resets it to the current time before formatting,
     * so it carries no state between calls.
     */
    private final Date currentDate = new Date();
    /**
     * Caches current-day records by store key. getRecord fills it from LocalJsonStore on first
     * access, and saveRecord always replaces the entry, even when it skips writing to disk.
     */
    private final Hashtable<String, UploadRecord> recordCache = new Hashtable<>();

    /**
     * Retention records keyed by the day offset as a string ("1" to "7"), loaded lazily from one
     * JSON entry and rewritten whole by saveNextDayRecord.
     */
    private Hashtable<String, UploadRecord> nextDayRecordMap;

    /**
     * Null until first read; afterwards the stored value, or -1 when the key is absent, stays
     * cached for the life of the process.
     */
    private Long newUserVersionCode = null;

    /**
     * Performs the network requests and the version gate; it is fixed once in the constructor.
     */
    private final ActiveUploader uploader;

    private UploadActiveUtils() {
        uploader = createUploader();
    }

    @NonNull
    private static ActiveUploader createUploader() {
        return new ActiveUploaderImpl();
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that lazy creation thread-safe.
     */
    private static class SingletonHolder {
        private static final UploadActiveUtils INSTANCE = new UploadActiveUtils();
    }

    public static UploadActiveUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @NonNull
    private UploadRecord getNextDayRecord(@IntRange(from = 1, to = 7) int diffDay) {
        Hashtable<String, UploadRecord> recordMap = getNextDayRecordMap();
        String key = String.valueOf(diffDay);
        UploadRecord record = recordMap.get(key);
        if (record == null) {
            record = new UploadRecord();
            recordMap.put(key, record);
        }
        return record;
    }

    @NonNull
    private Hashtable<String, UploadRecord> getNextDayRecordMap() {
        if (nextDayRecordMap == null) {
            String jsonStr = LocalJsonStore.getString(uploadCustomActiveNextDayRecordKey, null);
            Type type = new TypeToken<Hashtable<String, UploadRecord>>() {
            }.getType();
            nextDayRecordMap = ActiveTaskScheduler.parseJson(jsonStr, type);
            if (nextDayRecordMap == null) {
                nextDayRecordMap = new Hashtable<>();
            } else {
                AppLog.debug(TAG, "getActiveNextDayStatusMap " + nextDayRecordMap);
            }
        }
        return nextDayRecordMap;
    }

    private long getNewUserVersionCode() {
        if (newUserVersionCode == null) {
            newUserVersionCode = LocalJsonStore.getLong("new_user_version_code", -1L);
        }
        return newUserVersionCode;
    }

    @NonNull
    private UploadRecord getRecord(String recordKey) {
        UploadRecord record = recordCache.get(recordKey);
        if (record == null) {
            String strValue = LocalJsonStore.getString(recordKey, null);
            record = ActiveTaskScheduler.fromJson(strValue, UploadRecord.class);
            if (record == null) {
                record = new UploadRecord();
            }
            recordCache.put(recordKey, record);
        }
        return record;
    }

    @NonNull
    public static UniqueId getUniqueId() {
        final String strValue = LocalJsonStore.getString(uniqueIdKey, null);
        UniqueId uniqueId = new UniqueId();
        if (strValue != null) {
            try {
                JSONObject jsonObj = new JSONObject(strValue);
                uniqueId.imei = jsonObj.optString("imei");
                uniqueId.oaid = jsonObj.optString("oaid");
                return uniqueId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(uniqueId.imei) && TextUtils.isEmpty(uniqueId.oaid)) {
            uniqueId.imei = DeviceUtils.getImei(MyApplication.getAppContext());
            uniqueId.oaid = OAIdUtils.getOaid();
        }
        boolean hasImei = !TextUtils.isEmpty(uniqueId.imei);
        boolean hasOaid = !TextUtils.isEmpty(uniqueId.oaid);
        // When both ids are empty nothing is written, so the next call tries the device again.
        if (hasImei || hasOaid) {
            JSONObject jsonObj = new JSONObject();
            try {
                if (hasImei) {
                    jsonObj.put("imei", uniqueId.imei);
                }
                if (hasOaid) {
                    jsonObj.put("oaid", uniqueId.oaid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LocalJsonStore.putString(uniqueIdKey, jsonObj.toString());
        }
        return uniqueId;
    }


    /**
     * Runs on a worker thread. Every outcome, including no network and no id, is persisted as -1
     * or 1, so status 0 never returns and the custom activation is attempted at most once while
     * the stored record lasts.
     */
    private void uploadCustomActiveCurDay(String curDateStr) {
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            AppLog.debug(TAG, "uploadCustomActiveCurDay 无网络");
            saveRecord(uploadCustomActiveRecordKey, -1, curDateStr, true);
            AnalyticsEvents.reportActiveBreakReason("customActive", "netNotConnected", null);
            showToast("[自定义激活]无网络不回传");
            return;
        }
        UniqueId uniqueId = getUniqueId();
        AppLog.debug(TAG, "uploadCustomActiveCurDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            saveRecord(uploadCustomActiveRecordKey, -1, curDateStr, true);
            AnalyticsEvents.reportActiveBreakReason("customActive", "uniqueIdNotFound", null);
            showToast("[自定义激活]无uniqueId不回传");
            return;
        }
        ActiveResult result = uploader.uploadCustomActive(uniqueId);
        // The saved date is the one captured before the thread started; the retention logic later
        // uses it as day zero.
        saveRecord(uploadCustomActiveRecordKey, result.success ? 1 : -1, curDateStr, true);

        AnalyticsEvents.reportUploadActive("upload_custom_active", result, curDateStr);
        showToast("[自定义激活]回传" + (result.success ? "成功" : "失败"));
        AppLog.debug(TAG, "uploadCustomActiveCurDay req result:" + result + ", curDateStr:" + curDateStr);
    }

    /**
     * Works like uploadCustomActiveCurDay for one day offset. Each outcome writes a new record to
     * disk, so a -1 caused by a missing network or id also blocks any retry for that day.
     */
    private void uploadCustomActiveNextDay(String nextDayRecordKey, String curDateStr, int diffDay) {
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            AppLog.debug(TAG, "uploadCustomActiveNextDay 无网络");
            saveNextDayRecord(nextDayRecordKey, new UploadRecord(curDateStr, AppUtils.getVersionCode(MyApplication.getAppContext()), -1));
            AnalyticsEvents.reportActiveBreakReason("customActiveNextDay", "netNotConnected", diffDay);
            showToast("[自定义" + diffDay + "日留]无网络不回传");
            return;
        }
        UniqueId uniqueId = getUniqueId();
        AppLog.debug(TAG, "uploadCustomActiveNextDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            saveNextDayRecord(nextDayRecordKey, new UploadRecord(curDateStr, AppUtils.getVersionCode(MyApplication.getAppContext()), -1));
            AnalyticsEvents.reportActiveBreakReason("customActiveNextDay", "uniqueIdNotFound", diffDay);
            showToast("[自定义" + diffDay + "日留]无uniqueId不回传");
            return;
        }
        ActiveResult result = uploader.uploadCustomActiveNextDay(diffDay, uniqueId);

        // Each record stores the running app's version code alongside the date and status.
        UploadRecord nextDayRecord = new UploadRecord(curDateStr, AppUtils.getVersionCode(MyApplication.getAppContext()), result.success ? 1 : -1);
        saveNextDayRecord(nextDayRecordKey, nextDayRecord);

        AnalyticsEvents.reportUploadCustomActiveNextDay(nextDayRecordKey, result, curDateStr);
        showToast("[自定义" + diffDay + "日留]回传" + (result.success ? "成功" : "失败"));
        AppLog.debug(TAG, "uploadCustomActiveNextDay req result:" + result);
    }

    /**
     * Unlike the custom path, the no-network and no-id exits store status 0 in memory only. A
     * later call in the same process therefore retries, and a fresh process reads whatever is on
     * disk.
     */
    private void uploadSystemActiveCurDay(String activeDateStr) {
        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
            AppLog.debug(TAG, "uploadSystemActiveCurDay 无网络");
            saveRecord(uploadSystemActiveRecordKey, 0, activeDateStr, false);
            AnalyticsEvents.reportActiveBreakReason("systemActive", "netNotConnected", null);
            showToast("[系统激活]无网络不回传");
            return;
        }
        UniqueId uniqueId = getUniqueId();
        AppLog.debug(TAG, "uploadSystemActiveCurDay " + uniqueId);
        if (uniqueId.isEmpty()) {
            saveRecord(uploadSystemActiveRecordKey, 0, activeDateStr, false);
            AnalyticsEvents.reportActiveBreakReason("systemActive", "uniqueIdNotFound", null);
            showToast("[系统激活]无uniqueId不回传");
            return;
        }
        ActiveResult result = uploader.uploadSystemActive(uniqueId);
        // Success persists 1 and failure persists 0, so after a failed request the next
        // uploadSystemActive call uploads again.
        saveRecord(uploadSystemActiveRecordKey, result.success ? 1 : 0, activeDateStr, true);

        AnalyticsEvents.reportUploadActive("upload_system_active", result, activeDateStr);
        showToast("[系统激活]回传" + (result.success ? "成功" : "失败"));
        AppLog.debug(TAG, "uploadSystemActiveCurDay req result:" + result + ", activeDateStr:" + activeDateStr);
    }

    /**
     * The first argument is the day-offset key, not a date. The whole table, including any
     * in-progress -1 marks for other days, is serialized into one store entry.
     */
    private void saveNextDayRecord(String dateStr, UploadRecord record) {
        Hashtable<String, UploadRecord> recordMap = getNextDayRecordMap();
        recordMap.put(dateStr, record);
        String json = GsonUtils.GSON.toJson(recordMap);
        AppLog.debug(TAG, "setActiveNextDayUploadRecord " + json);
        LocalJsonStore.putString(uploadCustomActiveNextDayRecordKey, json);
    }

    /**
     * Always updates the cache; with persistent set to false the stored value is left as it was,
     * which keeps in-progress marks in memory only.
     */
    private void saveRecord(String recordKey, long status, String curDateStr, boolean persistent) {
        UploadRecord record = new UploadRecord(curDateStr, AppUtils.getVersionCode(MyApplication.getAppContext()), status);
        recordCache.put(recordKey, record);
        if (persistent) {
            String json = GsonUtils.GSON.toJson(record);
            LocalJsonStore.putString(recordKey, json);
        }
    }

    /**
     * 用户上传激活，频控逻辑
     */
    @MainThread
    public void uploadCustomActive() {
        long newUserVerCode = getNewUserVersionCode();
        AppLog.debug(TAG, "uploadCustomActive newUserVerCode:" + newUserVerCode + ", vc:10209002");
        // The uploader decides, from the version code recorded for new users, whether this install
        // reports; if not, only a debug toast is shown.
        if (uploader.shouldUpload(newUserVerCode)) {
            // The OAID passed to the callback is not used here; getUniqueId reads it later through
            // OAIdUtils.getOaid.
            OAIdUtils.fetchOaid(MyApplication.getAppContext(), new Callback2<String>() {
                @Override
                public void call(String oaId) {
                    uploadCustomActiveCurDayIfNeeded();
                }
            });
        } else {
            showToast("[自定义激活]旧版本升级上来，不回传自定义激活");
        }
    }

    /**
     * 用户第二天开始，留存上报，频控逻辑
     */
    @MainThread
    public void uploadCustomActiveWhenNextDay() {
        long newUserVerCode = getNewUserVersionCode();
        AppLog.debug(TAG, "uploadCustomActiveWhenNextDay newUserVerCode:" + newUserVerCode + ", vc:10209002");
        if (uploader.shouldUpload(newUserVerCode)) {
            OAIdUtils.fetchOaid(MyApplication.getAppContext(), new Callback2<String>() {
                @Override
                public void call(String oaId) {
                    uploadCustomActiveNextDayIfNeeded();
                }
            });
        } else {
            showToast("[自定义激活]旧版本升级上来，不回传自定义激活");
        }
    }

    /**
     * Toasts appear only when AppLog is in debug mode and are posted to the UI thread, because the
     * upload methods call this from worker threads.
     */
    private static void showToast(String text) {
        if (AppLog.isDebug()) {
            UiThreadUtil.getInstance().runOnUiThread(() -> Toast.makeText(MyApplication.getAppContext(), text,
                    Toast.LENGTH_SHORT)
                    .show());
        }
    }

    /**
     * Proceeds only from status 0. A -1 mark or a stored 1 stops it, so repeated calls while the
     * worker thread runs do nothing.
     */
    private void uploadCustomActiveCurDayIfNeeded() {
        UploadRecord uploadRecord = getRecord(uploadCustomActiveRecordKey);
        AppLog.debug(TAG, "uploadCustomActiveCurDay uploadRecord:" + uploadRecord);
        if (uploadRecord.status == 0) {
            currentDate.setTime(System.currentTimeMillis());
            final String curDateStr = DateUtils.DATE_FORMAT.get().format(currentDate);
            // 先在内存中标记为上传中，避免重复上传
            saveRecord(uploadCustomActiveRecordKey, -1, curDateStr, false);
            // The network call runs off the main thread, and the date string is computed before
            // the thread starts so the record reflects the moment of the trigger.
            new Thread(() -> uploadCustomActiveCurDay(curDateStr)).start();
        }
    }

    /**
     * 在自定义激活上传成功之后，延续的留存上传
     */
    private void uploadCustomActiveNextDayIfNeeded() {
        UploadRecord customActiveRecord = getRecord(uploadCustomActiveRecordKey);
        AppLog.debug(TAG, "uploadCustomActiveNextDay customActiveRecord:" + customActiveRecord);
        // Retention needs a successful custom activation, and the date saved with it serves as day
        // zero.
        if (customActiveRecord.status != 1) {
            return;
        }
        currentDate.setTime(System.currentTimeMillis());
        final String activeDateStr = customActiveRecord.date;
        final Date activeDate = DateUtils.parseDate(activeDateStr);
        final String curDateStr = DateUtils.DATE_FORMAT.get().format(currentDate);
        // 这个为0代表第一天
        final int diffDay = activeDate != null ? DateUtils.diffDays(activeDate, currentDate) : 0;
        AppLog.debug(TAG, "uploadCustomActiveNextDay diffDay:" + diffDay + ", activeDateStr:" + activeDateStr + ", curDateStr:" + curDateStr);
        // Only offsets 1 to 7 report. For example, an activation stored three days before today
        // gives diffDay 3 and key "3". The same day gives 0 and returns, and an unparsable date
        // also gives 0.
        if (diffDay > 7 || diffDay < 1) {
            return;
        }
        final String nextDayRecordKey = String.valueOf(diffDay);
        UploadRecord nextDayRecord = getNextDayRecord(diffDay);
        AppLog.debug(TAG, "uploadCustomActiveNextDay nextDayRecord:" + nextDayRecord);
        // Each day offset reports once; any non-zero status, whether set in memory or loaded from
        // disk, ends the call here.
        if (nextDayRecord.status != 0) {
            return;
        }
        // 先在内存中标记为上传中，避免重复上传
        nextDayRecord.status = -1;
        // Setting the status on the shared map entry before the thread starts is what stops a
        // second call from launching another upload for the same day.
        new Thread(() -> uploadCustomActiveNextDay(nextDayRecordKey, curDateStr, diffDay)).start();
    }

    /**
     * 用户正式激活上传接口，频控逻辑
     */
    @MainThread
    public void uploadSystemActive() {
        long newUserVerCode = getNewUserVersionCode();
        AppLog.debug(TAG, "uploadSystemActive newUserVerCode:" + newUserVerCode + ", vc:10209002");
        // Uses the same gate and OAID wait as uploadCustomActive but continues to the system
        // activation record.
        if (uploader.shouldUpload(newUserVerCode)) {
            OAIdUtils.fetchOaid(MyApplication.getAppContext(), new Callback2<String>() {
                @Override
                public void call(String oaId) {
                    uploadSystemActiveCurDayIfNeeded();
                }
            });
        } else {
            showToast("[系统激活]旧版本升级上来，不回传系统激活");
        }
    }

    private void uploadSystemActiveCurDayIfNeeded() {
        UploadRecord uploadRecord = getRecord(uploadSystemActiveRecordKey);
        AppLog.debug(TAG, "uploadSystemActiveCurDay uploadRecord:" + uploadRecord);
        // Any status other than 1 starts an upload, so a 0 left by an earlier failure leads to a
        // retry.
        if (uploadRecord.status != 1) {
            currentDate.setTime(System.currentTimeMillis());
            final String curDateStr = DateUtils.DATE_FORMAT.get().format(currentDate);
            // 先在内存中标记，避免重复上传
            saveRecord(uploadSystemActiveRecordKey, 1, curDateStr, false);
            // The in-memory 1 set just before this line blocks parallel calls;
            // uploadSystemActiveCurDay then overwrites it with the real result.
            new Thread(() -> uploadSystemActiveCurDay(curDateStr)).start();
        }
    }
}
