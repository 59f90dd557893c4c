/*
 * Stores alarms and reminders in two SQLite tables and maps their rows to FSAlarm and FSShow
 * objects. openDB must run before the other methods, because all of them go through the database
 * field it sets. Each read builds its list only when at least one row matches, so an empty result
 * comes back as null rather than an empty list. Each query and write catches exceptions, prints
 * them, and returns its default of 0, false or null. The delete methods treat rows whose
 * days-of-week value is 0 or less as once-only entries, and getRepetitiveAlarmsList selects rows
 * above 0 as repeating ones.
 */
package net.lorvoro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.object.DaysOfWeek;
import net.lorvoro.object.FSAlarm;
import net.lorvoro.object.FSShow;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Database properties
	public static final String DATABASE_NAME = ZalmeZaApplication.getInstance().getString(R.string.app_name) + ".db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which discards all stored rows.
	 */
	public static final int DATABASE_VERSION = 1;

	// Alarms table properties
	public static final String _ID = "_id";
	public static final String HOUR = "hour";
	public static final String MINUTES = "minutes";
	public static final String DAYS_OF_WEEK = "daysofweek";
	public static final String ALARM_TIME = "alarmtime";
	public static final String ENABLED = "enabled";
	public static final String SNOOZE = "snooze";
	public static final String MESSAGE = "message";
	public static final String ENABLED_STATUS = "enabled_status";
	public static final String SNOOZE_STATUS = "snooze_status";

	public static final String TABLE_ALARMS = "Alarms";
	public static final String TABLE_REMINDERS = "Reminders";

	/**
	 * Set only by openDB and null until it succeeds; isDBOpen and closeDB then throw, while the
	 * query methods catch the failure and return their defaults.
	 */
	private SQLiteDatabase database;

	// Alarms table columns projection array
	private static final String[] ALARM_QUERY_COLUMNS = { _ID, HOUR, MINUTES, DAYS_OF_WEEK, ALARM_TIME, ENABLED, SNOOZE, MESSAGE,
			ENABLED_STATUS, SNOOZE_STATUS };

	// Alarms table column indexes
	public static final int ALARM_ID_INDEX = 0;
	public static final int ALARM_HOUR_INDEX = 1;
	public static final int ALARM_MINUTES_INDEX = 2;
	public static final int ALARM_DAYS_OF_WEEK_INDEX = 3;
	public static final int ALARM_TIME_INDEX = 4;
	public static final int ALARM_ENABLED_INDEX = 5;
	public static final int ALARM_SNOOZE_INDEX = 6;
	public static final int ALARM_MESSAGE_INDEX = 7;
	public static final int ALARM_ENABLED_STATUS_INDEX = 8;
	public static final int ALARM_SNOOZE_STATUS_INDEX = 9;

	// Default sort order
	public static final String DEFAULT_SORT_ORDER = ALARM_TIME + " ASC";

	// Where clause for enabled alarms
	public static final String WHERE_ENABLED = ENABLED + "=1";

	// Reminders table properties
	public static final String SCHEDULE_TITLE = "schedule_title";
	public static final String START_DATE = "start_date";
	public static final String START_TIME = "start_time";
	public static final String ALARM_DAYS = "alarm_days";

	// Reminder table columns projection array
	private static final String[] REMINDER_QUERY_COLUMNS = { _ID, HOUR, MINUTES, DAYS_OF_WEEK, ALARM_TIME, MESSAGE, SCHEDULE_TITLE,
			START_DATE, START_TIME, ALARM_DAYS };

	// Reminder table column indexes
	public static final int REMINDER_ID_INDEX = 0;
	public static final int REMINDER_HOUR_INDEX = 1;
	public static final int REMINDER_MINUTES_INDEX = 2;
	public static final int REMINDER_DAYS_OF_WEEK_INDEX = 3;
	public static final int REMINDER_TIME_INDEX = 4;
	public static final int REMINDER_MESSAGE_INDEX = 5;
	public static final int REMINDER_SCHEDULE_TITLE_INDEX = 6;
	public static final int REMINDER_START_DATE_INDEX = 7;
	public static final int REMINDER_START_TIME_INDEX = 8;
	public static final int REMINDER_ALARM_DAYS_INDEX = 9;

	// Default sort order
	public static final String DEFAULT_SORT_ORDER_REMINDER = ALARM_TIME + " ASC";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public boolean isDBOpen() {
		return database.isOpen();
	}

	/**
	 * Runs the first time the database file is opened. Declaring _id as integer primary key makes
	 * it the SQLite rowid, so the row id returned by insertRecord equals _id.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Database tables creation query
		String _sqlAlarmsCreate = "create table " + TABLE_ALARMS + " (" + _ID + " integer primary key, " + HOUR + " integer,"
				+ MINUTES + " integer," + DAYS_OF_WEEK + " integer," + ALARM_TIME + " long," + ENABLED + " integer," + SNOOZE
				+ " integer," + MESSAGE + " text," + ENABLED_STATUS + " integer," + SNOOZE_STATUS + " integer)";

		String _sqlRemindersCreate = "create table " + TABLE_REMINDERS + " (" + _ID + " integer primary key, " + HOUR + " integer,"
				+ MINUTES + " integer," + DAYS_OF_WEEK + " integer," + ALARM_TIME + " long," + MESSAGE + " text," + SCHEDULE_TITLE
				+ " text," + START_DATE + " text, " + START_TIME + " text, " + ALARM_DAYS + " text)";

		db.execSQL(_sqlAlarmsCreate);
		db.execSQL(_sqlRemindersCreate);
	}

	/**
	 * Both tables are dropped and recreated empty, so an upgrade keeps no alarms or reminders.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Database tables drop query
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ALARMS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDERS);
		onCreate(db);
	}

	/**
	 * getWritableDatabase may create or upgrade the file here; if it throws, the error is printed
	 * and database keeps its previous value.
	 */
	public void openDB() {
		try {
			database = getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void closeDB() {
		database.close();
	}

	/**
	 * queryNumEntries returns a long that is cast to int; 0 on error.
	 */
	public int getAlarmCounts() {
		int count = 0;
		try {
			count = (int) DatabaseUtils.queryNumEntries(database, TABLE_ALARMS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * CONFLICT_REPLACE deletes any existing row with the same _id before inserting, so this acts
	 * as insert-or-replace. The result is the new row id, -1 when the insert itself fails, or 0
	 * when an exception is caught.
	 */
	public int insertRecord(ContentValues cv, String tableName) {
		int rowId = 0;
		try {
			rowId = (int) database.insertWithOnConflict(tableName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowId;
	}

	/**
	 * The id is concatenated into the where clause; the result is the number of rows changed, so 0
	 * means no row had that id or the update failed.
	 */
	public int updateRecord(ContentValues cv, String tableName, int recordId) {
		int rowCounts = 0;
		try {
			rowCounts = database.update(tableName, cv, _ID + "  = " + recordId, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowCounts;
	}

	public int deleteRecord(String tableName, int recordId) {
		int rowCounts = 0;
		try {
			rowCounts = database.delete(tableName, _ID + "  = " + recordId, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowCounts;
	}

	/**
	 * The row is removed only if it is a once-only alarm; a repeating alarm with this id stays,
	 * and 0 is returned.
	 */
	public int deleteExpiredOnceAlarmRecord(String tableName, int recordId) {
		int rowCounts = 0;
		try {
			rowCounts = database.delete(tableName, _ID + "  = " + recordId + " and " + DAYS_OF_WEEK + " <= 0", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowCounts;
	}

	/**
	 * Removes other once-only alarms set for the same time while keeping the given one. For an
	 * alarm with id 5 at time T, once-only rows 3 and 7 at T are deleted, but a repeating row 8 at
	 * T is kept.
	 */
	public int deleteDuplicateAlarmRecord(String tableName, FSAlarm alarmObj) {
		int rowCounts = 0;
		try {
			rowCounts = database.delete(tableName, DAYS_OF_WEEK + " <= 0 and " + ALARM_TIME + " = " + alarmObj.time + " and " + _ID + " != " + alarmObj.id, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowCounts;
	}

	/**
	 * Reads _id by name and every other column by the ALARM_*_INDEX positions, relying on select *
	 * returning the create order. Returns null when no row matches or the query fails.
	 */
	public FSAlarm getAlarm(int recordId) {
		FSAlarm alarmObj = null;
		String sqlAlarmQuery = "Select * from " + TABLE_ALARMS + " where " + _ID + " = " + recordId;
		Cursor c = null;
		try {
			c = database.rawQuery(sqlAlarmQuery, null);
			if (c != null && c.moveToFirst()) {
				alarmObj = new FSAlarm();
				alarmObj.id = c.getInt(c.getColumnIndex(_ID));
				// The stored bit value is wrapped in a DaysOfWeek and handed to the alarm's own
				// daysOfWeek through set instead of replacing the field.
				alarmObj.daysOfWeek.set(new DaysOfWeek(c.getInt(ALARM_DAYS_OF_WEEK_INDEX)));
				alarmObj.enabled = c.getInt(ALARM_ENABLED_INDEX) == 1;
				alarmObj.hour = c.getInt(ALARM_HOUR_INDEX);
				alarmObj.message = c.getString(ALARM_MESSAGE_INDEX);
				alarmObj.minutes = c.getInt(ALARM_MINUTES_INDEX);
				alarmObj.snooze = c.getInt(ALARM_SNOOZE_INDEX) == 1;
				alarmObj.time = c.getLong(ALARM_TIME_INDEX);
				alarmObj.enabledStatus = c.getInt(ALARM_ENABLED_STATUS_INDEX) == 1;
				alarmObj.snoozeStatus = c.getInt(ALARM_SNOOZE_STATUS_INDEX) == 1;
				c.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alarmObj;
	}

	/**
	 * True only when a row with this id exists in the alarms table.
	 */
	public boolean isAlarmExists(int recordId) {
		boolean bResult = false;
		String sqlAlarmQuery = "Select * from " + TABLE_ALARMS + " where " + _ID + " = " + recordId;
		Cursor c = null;
		try {
			c = database.rawQuery(sqlAlarmQuery, null);
			if (c != null && c.moveToFirst()) {
				bResult = true;
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Looks for a different alarm at exactly the same time that is enabled or snoozed according to
	 * the status columns; the ENABLED column plays no part here.
	 */
	public boolean isSameTimeAlarmExists(long timeInMillis, int recordId) {
		boolean bResult = false;
		String sqlAlarmQuery = "Select * from " + TABLE_ALARMS + " where " + ALARM_TIME + " = " + timeInMillis + " and (" + ENABLED_STATUS + " = 1 or " + SNOOZE_STATUS + " = 1) and " + _ID
				+ " != " + recordId;
		Cursor c = null;
		try {
			c = database.rawQuery(sqlAlarmQuery, null);
			if (c != null && c.moveToFirst()) {
				bResult = true;
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}

	/**
	 * Only rows whose enabled column is 1, earliest time first; null when none match.
	 */
	public ArrayList<FSAlarm> getFileterdAlarmList() {
		ArrayList<FSAlarm> alarmsList = null;
		Cursor c = null;
		try {
			c = database.query(TABLE_ALARMS, ALARM_QUERY_COLUMNS, WHERE_ENABLED, null, null, null, DEFAULT_SORT_ORDER);
			if (c != null && c.moveToFirst()) {
				alarmsList = new ArrayList<FSAlarm>();
				do {
					FSAlarm alarmObj = new FSAlarm();
					alarmObj.id = c.getInt(c.getColumnIndex(_ID));
					alarmObj.daysOfWeek.set(new DaysOfWeek(c.getInt(ALARM_DAYS_OF_WEEK_INDEX)));
					alarmObj.enabled = c.getInt(ALARM_ENABLED_INDEX) == 1;
					alarmObj.hour = c.getInt(ALARM_HOUR_INDEX);
					alarmObj.message = c.getString(ALARM_MESSAGE_INDEX);
					alarmObj.minutes = c.getInt(ALARM_MINUTES_INDEX);
					alarmObj.snooze = c.getInt(ALARM_SNOOZE_INDEX) == 1;
					alarmObj.time = c.getLong(ALARM_TIME_INDEX);
					alarmObj.enabledStatus = c.getInt(ALARM_ENABLED_STATUS_INDEX) == 1;
					alarmObj.snoozeStatus = c.getInt(ALARM_SNOOZE_STATUS_INDEX) == 1;
					alarmsList.add(alarmObj);
				} while (c.moveToNext());
				c.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alarmsList;
	}

	/**
	 * Every alarm row regardless of enabled or repeat state, earliest first; null when the table
	 * is empty.
	 */
	public ArrayList<FSAlarm> getAllAlarmList() {
		ArrayList<FSAlarm> alarmsList = null;
		Cursor c = null;
		try {
			c = database.query(TABLE_ALARMS, ALARM_QUERY_COLUMNS, null, null, null, null, DEFAULT_SORT_ORDER);
			if (c != null && c.moveToFirst()) {
				alarmsList = new ArrayList<FSAlarm>();
				do {
					FSAlarm alarmObj = new FSAlarm();
					alarmObj.id = c.getInt(c.getColumnIndex(_ID));
					alarmObj.daysOfWeek.set(new DaysOfWeek(c.getInt(ALARM_DAYS_OF_WEEK_INDEX)));
					alarmObj.enabled = c.getInt(ALARM_ENABLED_INDEX) == 1;
					alarmObj.hour = c.getInt(ALARM_HOUR_INDEX);
					alarmObj.message = c.getString(ALARM_MESSAGE_INDEX);
					alarmObj.minutes = c.getInt(ALARM_MINUTES_INDEX);
					alarmObj.snooze = c.getInt(ALARM_SNOOZE_INDEX) == 1;
					alarmObj.time = c.getLong(ALARM_TIME_INDEX);
					alarmObj.enabledStatus = c.getInt(ALARM_ENABLED_STATUS_INDEX) == 1;
					alarmObj.snoozeStatus = c.getInt(ALARM_SNOOZE_STATUS_INDEX) == 1;
					alarmsList.add(alarmObj);
				} while (c.moveToNext());
				c.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alarmsList;
	}

	/**
	 * Unlike deleteDuplicateAlarmRecord, this matches both once-only and repeating alarms at the
	 * same time, excluding only the given alarm's own id.
	 */
	public ArrayList<FSAlarm> getDuplicateAlarmsList(FSAlarm alarm) {
		ArrayList<FSAlarm> alarmsList = null;
		Cursor c = null;
		try {
			c = database.query(TABLE_ALARMS, ALARM_QUERY_COLUMNS, ALARM_TIME + " = " + alarm.time + " and " + _ID + " != " + alarm.id, null, null, null, DEFAULT_SORT_ORDER);
			if (c != null && c.moveToFirst()) {
				alarmsList = new ArrayList<FSAlarm>();
				do {
					FSAlarm alarmObj = new FSAlarm();
					alarmObj.id = c.getInt(c.getColumnIndex(_ID));
					alarmObj.daysOfWeek.set(new DaysOfWeek(c.getInt(ALARM_DAYS_OF_WEEK_INDEX)));
					alarmObj.enabled = c.getInt(ALARM_ENABLED_INDEX) == 1;
					alarmObj.hour = c.getInt(ALARM_HOUR_INDEX);
					alarmObj.message = c.getString(ALARM_MESSAGE_INDEX);
					alarmObj.minutes = c.getInt(ALARM_MINUTES_INDEX);
					alarmObj.snooze = c.getInt(ALARM_SNOOZE_INDEX) == 1;
					alarmObj.time = c.getLong(ALARM_TIME_INDEX);
					alarmObj.enabledStatus = c.getInt(ALARM_ENABLED_STATUS_INDEX) == 1;
					alarmObj.snoozeStatus = c.getInt(ALARM_SNOOZE_STATUS_INDEX) == 1;
					alarmsList.add(alarmObj);
				} while (c.moveToNext());
				c.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alarmsList;
	}

	/**
	 * Repeating alarms whose hour and minute fall strictly later in the day than the given time.
	 * For 9 and 30, rows at 10:00 and 9:45 match, while 9:30 and 8:59 do not.
	 */
	public ArrayList<FSAlarm> getRepetitiveAlarmsList(int hour, int minutes) {
		ArrayList<FSAlarm> alarmsList = null;
		Cursor c = null;
		try {
			c = database.query(TABLE_ALARMS, ALARM_QUERY_COLUMNS, DAYS_OF_WEEK + " > 0 and (" + HOUR + " > ? or (" + HOUR + " = ? and " + MINUTES + " > ?))", new String[] { String.valueOf(hour), String.valueOf(hour), String.valueOf(minutes) }, null, null, DEFAULT_SORT_ORDER);
			if (c != null && c.moveToFirst()) {
				alarmsList = new ArrayList<FSAlarm>();
				do {
					FSAlarm alarmObj = new FSAlarm();
					alarmObj.id = c.getInt(c.getColumnIndex(_ID));
					alarmObj.daysOfWeek.set(new DaysOfWeek(c.getInt(ALARM_DAYS_OF_WEEK_INDEX)));
					alarmObj.enabled = c.getInt(ALARM_ENABLED_INDEX) == 1;
					alarmObj.hour = c.getInt(ALARM_HOUR_INDEX);
					alarmObj.message = c.getString(ALARM_MESSAGE_INDEX);
					alarmObj.minutes = c.getInt(ALARM_MINUTES_INDEX);
					alarmObj.snooze = c.getInt(ALARM_SNOOZE_INDEX) == 1;
					alarmObj.time = c.getLong(ALARM_TIME_INDEX);
					alarmObj.enabledStatus = c.getInt(ALARM_ENABLED_STATUS_INDEX) == 1;
					alarmObj.snoozeStatus = c.getInt(ALARM_SNOOZE_STATUS_INDEX) == 1;
					alarmsList.add(alarmObj);
				} while (c.moveToNext());
				c.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return alarmsList;
	}

	/**
	 * A non-blank sqlQuery is run as given; otherwise every reminder is read, earliest time first.
	 * Either way the rows are read by REMINDER_*_INDEX positions, and null is returned when
	 * nothing matches.
	 */
	public ArrayList<FSShow> getAllRemindersList(String sqlQuery) {
		ArrayList<FSShow> remindersList = null;
		Cursor c = null;
		try {
			if (sqlQuery != null && sqlQuery.trim().length() > 0)
				c = database.rawQuery(sqlQuery, null);
			else
				c = database.query(TABLE_REMINDERS, REMINDER_QUERY_COLUMNS, null, null, null, null, DEFAULT_SORT_ORDER_REMINDER);

			if (c != null && c.moveToFirst()) {
				remindersList = new ArrayList<FSShow>();
				do {
					FSShow show = new FSShow();
					show.id = c.getInt(c.getColumnIndex(_ID));
					show.daysOfWeek.set(new DaysOfWeek(c.getInt(REMINDER_DAYS_OF_WEEK_INDEX)));
					show.hour = c.getInt(REMINDER_HOUR_INDEX);
					show.message = c.getString(REMINDER_MESSAGE_INDEX);
					show.minutes = c.getInt(REMINDER_MINUTES_INDEX);
					show.time = c.getLong(REMINDER_TIME_INDEX);
					show.title = c.getString(REMINDER_SCHEDULE_TITLE_INDEX);
					show.startDate = c.getString(REMINDER_START_DATE_INDEX);
					show.startTime = c.getString(REMINDER_START_TIME_INDEX);
					show.alarmDays = c.getString(REMINDER_ALARM_DAYS_INDEX);
					remindersList.add(show);
				} while (c.moveToNext());
				c.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return remindersList;
	}

	/**
	 * Deletes once-only reminders that match the title, alarm days and start time. String.valueOf
	 * turns a null field into the text null, so such a field only matches rows storing that
	 * literal text.
	 */
	public int deleteDuplicateOnceReminderRecord(FSShow showObj) {
		int rowCounts = 0;
		try {
			rowCounts = database.delete(TABLE_REMINDERS, DAYS_OF_WEEK + " <= 0 and " + SCHEDULE_TITLE + " = ? and " + ALARM_DAYS + " = ? and "
					+ START_TIME + " = ?", new String[] { String.valueOf(showObj.title), String.valueOf(showObj.alarmDays), String.valueOf(showObj.startTime) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowCounts;
	}

	/**
	 * Removes every once-only reminder whose time is at or before the given instant; passing the
	 * current time clears all past once-only reminders.
	 */
	public int deleteExpiredOnceReminderRecords(long compareWithTimeInMillis) {
		int rowCounts = 0;
		try {
			rowCounts = database.delete(TABLE_REMINDERS, DAYS_OF_WEEK + " <= 0 and " + ALARM_TIME + " <= " + compareWithTimeInMillis, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowCounts;
	}

	/**
	 * Returns the number of deleted rows, 0 when no reminder has this id or the delete fails.
	 */
	public int deleteReminderRecord(int recordId) {
		int rowCounts = 0;
		try {
			rowCounts = database.delete(TABLE_REMINDERS, _ID + " = " + recordId, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowCounts;
	}

	/**
	 * Removes every reminder with this title, once-only or repeating; the title is bound as an
	 * argument rather than concatenated.
	 */
	public int deleteReminderRecords(String scheduleTitle) {
		int rowCounts = 0;
		try {
			rowCounts = database.delete(TABLE_REMINDERS, SCHEDULE_TITLE + " = ?", new String[] { scheduleTitle });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rowCounts;
	}

	/**
	 * True only when a row with this id exists in the reminders table.
	 */
	public boolean isReminderExists(int recordId) {
		boolean bResult = false;
		String sqlAlarmQuery = "Select * from " + TABLE_REMINDERS + " where " + _ID + " = " + recordId;
		Cursor c = null;
		try {
			c = database.rawQuery(sqlAlarmQuery, null);
			if (c != null && c.moveToFirst()) {
				bResult = true;
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}
}
