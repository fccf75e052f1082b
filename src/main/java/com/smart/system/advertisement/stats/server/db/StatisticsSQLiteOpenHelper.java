/*
 * Opens the statistics database file at version 1 as a process-wide singleton and creates the
 * common_statistic table the first time the file is opened. Upgrades only log the old and new
 * versions. Downgrades log an error instead of failing, so the schema stays as it was first
 * created.
 */
package com.smart.system.advertisement.stats.server.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.system.advertisement.debug.DebugLogUtil;

/**
 * SQLiteOpenHelper for the statistics database.
 */
public class StatisticsSQLiteOpenHelper extends SQLiteOpenHelper {

    private static StatisticsSQLiteOpenHelper sInstance;
    private Context mContext;
    private static final String TAG = "StatisticsSQLiteOpenHelper";

    /**
     * @param context
     */
    public StatisticsSQLiteOpenHelper(Context context) {
        super(context, StatisticsDataConstant.DATABASE_NAME, null, StatisticsSQLiteOpenHelper.DB_VERISON_01);
        mContext = context;
    }

    /**
     * Lazily creates one helper; the context from the first call is kept for all later callers,
     * and BaseStatisticsDB obtains its database handles from this instance.
     */
    public static synchronized StatisticsSQLiteOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StatisticsSQLiteOpenHelper(context);
        }
        return sInstance;
    }

    /**
     * Check and add a field to a table if it is necessary.
     *
     * @param db
     * @param tableName
     * @param fieldName
     * @param fieldType
     */
    private void addFieldToTableIfNeed(SQLiteDatabase db, String tableName, String fieldName, String fieldType) {
    }

    /**
     * Runs only when the database file does not exist yet, so the table is created once.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create table.
        db.execSQL(StatisticsDataConstant.CREATE_COMMON_STATISTIC_SQL);
    }

    /**
     * Overriding this replaces SQLiteOpenHelper's default downgrade behavior, which throws, so a
     * lower requested version still opens the existing tables.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLogUtil.e(TAG, "StatisticsSQLite onDowngrade from " + oldVersion + " to " + newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLogUtil.d(TAG, String.format("StatisticsSQLiteOpenHelper onUpgrade oldVersion:%s---newVersion:%s", oldVersion, newVersion));
    }

    /**
     * Database version 01.
     */
    public static final int DB_VERISON_01 = 1;

}
