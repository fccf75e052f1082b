/*
 * Stores common event logs in the common_statistic table and reads them back in batches for
 * upload. Callers obtain the single instance, add rows with saveLog and page through the oldest
 * rows with getAllEventMsg. Sent rows are removed by id through the inherited deleteById.
 * deleteOutOfRange trims the table when an insert fails. saveLog, getAllEventMsg and
 * deleteOutOfRange are synchronized on the one instance, so they do not interleave with each other
 * or with the inherited deleteById and queryCount.
 */
package com.smart.system.advertisement.stats.server.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.server.entity.CommonEventLog;
import com.smart.system.advertisement.stats.server.entity.EventLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The service statistics table.
 */
public final class CommonStatisticDB extends BaseStatisticsDB {

    private static final String TAG = "CommonStatisticDB";
    private static final String TABLE_NAME = StatisticsDataConstant.TABLE_COMMON_STATISTIC;
    private static CommonStatisticDB sInstance;

    private Context mContext;

    /**
     * Constructor
     *
     * @param context
     */
    private CommonStatisticDB(Context context) {
        super(context, TABLE_NAME);
        mContext = context;
    }

    /**
     * Maps the log's event id, time, value and attribute strings to their columns. _id is left out
     * so that SQLite assigns it through AUTOINCREMENT.
     */
    private ContentValues createContentValues(CommonEventLog commonEventLog) {
        ContentValues values = new ContentValues();
        values.put(StatisticsDataConstant.CommonStatisticColumns.EVENT_ID, commonEventLog.getEventId());
        values.put(StatisticsDataConstant.CommonStatisticColumns.TIME, commonEventLog.getTime());
        values.put(StatisticsDataConstant.CommonStatisticColumns.VALUE, commonEventLog.getValueData());
        values.put(StatisticsDataConstant.CommonStatisticColumns.ATTR, commonEventLog.getAttrData());
        return values;
    }

    /**
     * Lazily creates the instance on the first call; later calls ignore their context argument and
     * return the same object.
     */
    public static synchronized CommonStatisticDB getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CommonStatisticDB(context);
        }
        return sInstance;
    }

    /**
     * Delete all rows except the newest 10000.
     */
    public synchronized void deleteOutOfRange() {
        // Builds "_id not in (select _id from common_statistic order by _id desc limit 10000)",
        // which deletes every row whose id is outside the 10000 highest. Because AUTOINCREMENT ids
        // only grow, those rows are the oldest ones. Failures are logged and swallowed.
        final StringBuffer where = new StringBuffer();
        where.append(StatisticsDataConstant.CommonStatisticColumns.ID)
                .append(" not in (select ")
                .append(StatisticsDataConstant.CommonStatisticColumns.ID)
                .append(" from ")
                .append(TABLE_NAME)
                .append(" order by ")
                .append(StatisticsDataConstant.CommonStatisticColumns.ID)
                .append(" desc")
                .append(" limit ")
                .append(10000)
                .append(")");
        DebugLogUtil.d(TAG, "deleteOutOfRange sql : " + where);
        String sql = where.toString();
        mContext.getContentResolver();
        try {
            mWritableSQLiteDatabase.delete(TABLE_NAME, sql, null);
        } catch (Exception e) {
            DebugLogUtil.e(TAG, "deleteOutOfRange exception", e);
            e.printStackTrace();
        }
    }

    /**
     * Reads rows oldest first, up to maxEventLogsInPerPost, into CommonEventLog objects that carry
     * their _id as the row id so they can later be deleted by id. For example, 0 reads all rows
     * and 50 reads at most 50. An exception returns whatever was read before it, possibly an empty
     * list.
     */
    public synchronized List<EventLog> getAllEventMsg(int maxEventLogsInPerPost) {
        Cursor cursor = null;
        List<EventLog> commonEventLogs = new ArrayList<>();
        try {
            mContext.getContentResolver();
            String sortOrder = StatisticsDataConstant.CommonStatisticColumns.ID + " ASC ";
            // A non-positive count means no limit.
            String limit = maxEventLogsInPerPost > 0 ? String.valueOf(maxEventLogsInPerPost) : null;
            cursor = query(sortOrder, limit);
            if (cursor != null && cursor.getCount() > 0) {
                final int pkIdIdx = cursor.getColumnIndex(StatisticsDataConstant.CommonStatisticColumns.ID);
                final int eventIdIdx = cursor.getColumnIndex(StatisticsDataConstant.CommonStatisticColumns.EVENT_ID);
                final int timeIdx = cursor.getColumnIndex(StatisticsDataConstant.CommonStatisticColumns.TIME);
                final int valueIdx = cursor.getColumnIndex(StatisticsDataConstant.CommonStatisticColumns.VALUE);
                final int attrIdx = cursor.getColumnIndex(StatisticsDataConstant.CommonStatisticColumns.ATTR);
                // Column indices are looked up once before the loop. moveToFirst followed by
                // walking until isAfterLast visits each returned row exactly once.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int pkId = cursor.getInt(pkIdIdx);
                    int eventId = cursor.getInt(eventIdIdx);
                    String time = cursor.getString(timeIdx);
                    String value = cursor.getString(valueIdx);
                    String attr = cursor.getString(attrIdx);
                    CommonEventLog commonEventLog = new CommonEventLog(pkId, eventId, time, value, attr);
                    commonEventLogs.add(commonEventLog);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return commonEventLogs;
    }

    /**
     * Save an item to database
     *
     * @param eventLog , the item details.
     * @return , the row id of the saved item, or -1 on failure.
     */
    public synchronized long saveLog(CommonEventLog eventLog) {
        // If the insert throws, the table is trimmed to the newest 10000 rows and -1 is returned;
        // the log itself is not inserted again.
        long rowID = -1;
        try {
            rowID = insert(createContentValues(eventLog));
        } catch (Exception e) {
            e.printStackTrace();
            deleteOutOfRange();
        }
        return rowID;
    }

}
