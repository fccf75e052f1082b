/*
 * Holds one common event: the event id and time inherited from EventLog, plus value and attribute
 * strings that StatisticsJsonUtils later parses as a JSON object and a JSON array. Every
 * constructor funnels into the five-argument one. Missing arguments are filled with -1 for the row
 * id and null for the attribute.
 */
package com.smart.system.advertisement.stats.server.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用事件上报模型
 *
 */
public class CommonEventLog extends EventLog {
	private String value;
	private String attr;

	/**
	 * value must be non-null because toString is called on it; the stored string is the object's
	 * JSON text.
	 */
	public CommonEventLog(int eventId, String time, JSONObject value) {
		this(DEFAULT_DB_ROWID, eventId, time, value.toString(), null);
	}

	@Override
	public String toString() {
		return new StringBuffer().append("CommonEventLog [dbRowId=").append(dbRowId).append(", eventId=").append(eventId)
				.append(", time=").append(time).append(", v=").append(value).append(", a=").append(attr)
				.append("]").toString();
	}

	/**
	 * Both value and attr must be non-null for the same reason, and each is stored as its JSON
	 * text.
	 */
	public CommonEventLog(int eventId, String time, JSONObject value, JSONArray attr) {
		this(DEFAULT_DB_ROWID, eventId, time, value.toString(), attr.toString());
	}

	public CommonEventLog(int dbRowID, int eventId, String time, JSONObject value) {
		this(dbRowID, eventId, time, value.toString(), null);
	}

	public CommonEventLog(int eventId, String time, String value) {
		this(DEFAULT_DB_ROWID, eventId, time, value, null);
	}

	public CommonEventLog(int eventId, String time, String value, String attr) {
		this(DEFAULT_DB_ROWID, eventId, time, value, attr);
	}

	public CommonEventLog(int dbRowID, int eventId, String time, String value) {
		this(dbRowID, eventId, time, value, null);
	}

	/**
	 * A row id of -1 marks a log that has not been read back from the database.
	 */
	public CommonEventLog(int dbRowID, int eventId, String time, String value, String attr) {
		this.dbRowId = dbRowID;
		this.eventId = eventId;
		this.time = time;
		this.value = value;
		this.attr = attr;
	}

	public String getAttrData() {
		return attr;
	}

	public String getValueData() {
		return value;
	}

	public void setAttrData(String attr) {
		this.attr = attr;
	}

	public void setValueData(String value) {
		this.value = value;
	}

}
