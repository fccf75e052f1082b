package com.smart.system.advertisement.stats.server.entity;

/**
 * Super class of all event logs.
 * 
 */
public class EventLog {

	/**
	 * Marks a log not yet read from the database; the non-row-id constructors use it.
	 */
	protected static final int DEFAULT_DB_ROWID = -1;

	protected int dbRowId = DEFAULT_DB_ROWID;
	protected int eventId;
	protected String time;

	/**
	 * Get the row id.
	 * 
	 * @return the row id, or -1 if it was not set.
	 */
	public int getDbRowId() {
		return dbRowId;
	}

	/**
	 * Get the event id.
	 * 
	 * @return
	 */
	public int getEventId() {
		return eventId;
	}

	/**
	 * Get the time.
	 * 
	 * @return
	 */
	public String getTime() {
		return time;
	}

	/**
	 * Set the row id.
	 * 
	 * @param dbRowId
	 */
	public void setDbRowId(int dbRowId) {
		this.dbRowId = dbRowId;
	}

	/**
	 * Set the event id
	 * 
	 * @param eventId
	 */
	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	/**
	 * Set the time.
	 * 
	 * @param time
	 */
	public void setTime(String time) {
		this.time = time;
	}

}
