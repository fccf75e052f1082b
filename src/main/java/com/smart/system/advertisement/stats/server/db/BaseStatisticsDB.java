/*
 * Wraps one SQLite table of the shared statistics database with delete, count, query and insert
 * helpers. Subclasses pass their table name to the constructor and then use the protected database
 * handles directly. The constructor opens both handles from the process-wide open helper, so every
 * subclass instance works on the same database file.
 */
package com.smart.system.advertisement.stats.server.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Base class for database operations.
 */
public class BaseStatisticsDB {

	protected SQLiteDatabase mReadableSQLiteDatabase;
	protected SQLiteDatabase mWritableSQLiteDatabase;

	protected Context mContext;

	private String mTableName;

	/**
	 * Constructor
	 *
	 * @param context
	 * @param tableName
	 */
	public BaseStatisticsDB(Context context, String tableName) {
		mContext = context;
		mTableName = tableName;
		StatisticsSQLiteOpenHelper sqliteOpenHelper = StatisticsSQLiteOpenHelper.getInstance(mContext);
		mReadableSQLiteDatabase = sqliteOpenHelper.getReadableDatabase();
		mWritableSQLiteDatabase = sqliteOpenHelper.getWritableDatabase();
	}


	/**
	 * Builds an IN clause from the row ids and returns how many rows were removed. For example,
	 * [3, 7] gives "_id in ( '3','7' )". Null or empty input returns 0, and so does any exception
	 * thrown by the delete.
	 */
	public synchronized int deleteById(List<Integer> dbRowIds) {
		int deletedCount = 0;
		if (dbRowIds != null && !dbRowIds.isEmpty()) {

			StringBuilder tempBuilder = new StringBuilder();
			for (int i = 0; i < dbRowIds.size(); i++) {
				tempBuilder.append("'").append(dbRowIds.get(i)).append("'").append(",");
			}
			String tempIds = tempBuilder.toString();
			// Drops the comma appended after the last id; the non-empty check above guarantees
			// there is at least one comma to remove.
			String values = tempIds.substring(0, tempIds.length() - 1);
			mContext.getContentResolver();
			try {
				deletedCount = mWritableSQLiteDatabase.delete(mTableName,
						new StringBuffer().append("_id in ( ").append(values).append(" )").toString(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedCount;
	}

	public Cursor query(String sortOrder) {
		return query(sortOrder, null);
	}

	/**
	 * Returns the table's row count through a COUNT(*) projection, or 0 if the query throws; the
	 * cursor is closed on every path.
	 */
	public synchronized int queryCount() {
		Cursor cursor = null;
		int count = 0;
		try {
			mContext.getContentResolver();
			final String[] projections = new String[]{"COUNT(*)"};
			cursor = mReadableSQLiteDatabase.query(mTableName, projections, null, null, null, null, null);
			cursor.moveToFirst();
			count = cursor.getInt(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return count;
	}

	/**
	 * Returns all columns of every row, ordered and capped by the raw SQL sortOrder and limit
	 * strings, where null means none. The caller owns the returned cursor and must close it.
	 */
	public Cursor query(String sortOrder, String limit) {
		Cursor cursor = null;
		cursor = mReadableSQLiteDatabase.query(mTableName, null, null, null, null, null, sortOrder, limit);
		return cursor;
	}

	/**
	 * Close cursor
	 *
	 * @param cursor
	 */
	protected void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Removes every row of the table and returns the number deleted.
	 */
	public int delete() {
		return mWritableSQLiteDatabase.delete(mTableName, null, null);
	}

	public long insert(ContentValues values) {
		return mWritableSQLiteDatabase.insert(mTableName, null, values);
	}
}
