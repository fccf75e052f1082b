package com.smart.system.advertisement.stats.server.db;

/**
 * Database constant
 */
public class StatisticsDataConstant {

	public static final String DATABASE_NAME = "SmartAdStatisticDB.db";

	public static final String TABLE_COMMON_STATISTIC = "common_statistic";

	/**
	 * The columns of table common_statistic. The constants will be the columns'
	 * name as well.
	 */
	public static class CommonStatisticColumns {
		/** Item id, the type is INTEGER */
		public static final String ID = "_id";
		/** Event id, the type is INTEGER */
		public static final String EVENT_ID = "event_id";
		/** Log time, the type is TEXT */
		public static final String TIME = "time";
		/** Event value, the type is TEXT */
		public static final String VALUE = "value";
		/** Event attribute, the type is TEXT */
		public static final String ATTR = "attr";
	}

	/** Create the common_statistic. */
	public static final String CREATE_COMMON_STATISTIC_SQL 
		= new StringBuilder()
		.append("CREATE TABLE ")
		.append(TABLE_COMMON_STATISTIC)
		.append(" (")
		.append(CommonStatisticColumns.ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
		.append(CommonStatisticColumns.EVENT_ID).append(" INTEGER,")
		.append(CommonStatisticColumns.TIME).append(" TEXT, ")
		.append(CommonStatisticColumns.VALUE).append(" TEXT, ")
		.append(CommonStatisticColumns.ATTR).append(" TEXT")
		.append(")").toString();


}
