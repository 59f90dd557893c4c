/*
 * Stores alarms in the Alarms table of the shared static Global.dbHelper and schedules system
 * wake-up broadcasts for them. setAlarm computes a fire time, shifts it when the database reports
 * a clash at that time, writes the row, then calls setNextAlert. setNextAlert scans
 * getFileterdAlarmList through calculateNextAlert and schedules the earliest alarm via
 * enableAlert. Expired alarms found on the way go to handleExpiredAlarm, which deletes one-shot
 * rows and moves repeating ones to their next occurrence. When Global.dbHelper is null nothing is
 * stored or scheduled, and setAlarm returns 0.
 */
package net.lorvoro.object;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;

public class FSAlarmsHelper {
	public static final String ACTION_ALARM_CHANGED = "android.intent.action.ALARM_CHANGED";
	public static final String ALARM_KILLED = "alarm_killed";
	public static final String ALARM_KILLED_TIMEOUT = "alarm_killed_timeout";
	public static final String ALARM_ID = "alarm_id";
	public static final String ALARM_INTENT_EXTRA = "intent.extra.alarm";
	public static final String ALARM_RAW_DATA = "intent.extra.alarm_raw";
	public static final String ALARM_ALERT_ACTION = "com.lorvoro.receiver.ALARM_ALERT";
	public static final String CANCEL_SNOOZE = "cancel_snooze";
	public static final String ALARM_ALERT_SILENT = "silent";

	/**
	 * Changes alarm.time in place even when nothing is stored, then writes the row (update by
	 * alarm.id, or insert) and reschedules. Returns the resolved time, or 0 when there is no
	 * database.
	 */
	public static long setAlarm(FSAlarm alarm, boolean isUpdateMode, boolean toSnooze) {
		ContentValues cv = new ContentValues();

		if (toSnooze) // a snooze alarm fires five minutes after its previous time
			alarm.time = alarm.time + Constants.SNOOZE_TIME;
		else
			alarm.time = calculateAlarmTime(alarm.hour, alarm.minutes,alarm.daysOfWeek).getTimeInMillis();

		cv.put("enabled", alarm.enabled ? 1 : 0);
		cv.put("hour", alarm.hour);
		cv.put("minutes", alarm.minutes);
		cv.put("daysofweek", alarm.daysOfWeek.getCoded());
		cv.put("snooze", alarm.snooze ? 1 : 0);

		cv.put("enabled_status", alarm.enabledStatus ? 1 : 0);
		cv.put("snooze_status", alarm.snoozeStatus ? 1 : 0);
		cv.put("message", alarm.message);

		if (Global.dbHelper != null) {

			if (alarm.enabledStatus) {

				// The database reports a clash at alarm.time for this id, so the branches below
				// either move alarm.time to a free slot or store the alarm as inactive.
				if (Global.dbHelper.isSameTimeAlarmExists(alarm.time, alarm.id)) {

					if (alarm.snoozeStatus) {

						// A snoozing alarm may take the slot SNOOZE_TIME later; only when that
						// slot is also taken does it fall back to its repeat days.
						if (Global.dbHelper.isSameTimeAlarmExists((alarm.time + Constants.SNOOZE_TIME), alarm.id)) {

							if (alarm.daysOfWeek.getCoded() > 0) {

								long nextRepeatTime = 0;
								// Each call writes the next repeat day into alarm.time and returns
								// 0 while that day is taken, so the loop walks forward one repeat
								// day at a time until a free slot turns up.
								while (nextRepeatTime == 0) {
									nextRepeatTime = calculateNextAlarmTimeRepeate(alarm);
								}

								if (nextRepeatTime > 0) {
									alarm.time = nextRepeatTime;
								}
							} else {
								// A one-shot alarm with both slots taken is stored with both
								// status flags cleared, though its row and alarmtime are still
								// written.
								cv.put("enabled_status", 0);
								cv.put("snooze_status", 0);
							}
						} else {
							// The snooze slot is free, so the alarm is stored as snoozing rather
							// than enabled, SNOOZE_TIME after the clashing time.
							cv.put("enabled_status", 0);
							cv.put("snooze_status", 1);
							alarm.time = alarm.time + Constants.SNOOZE_TIME;
						}
					} else {
						if (alarm.daysOfWeek.getCoded() > 0) {

							long nextRepeatTime = 0;

							while (nextRepeatTime == 0) {
								nextRepeatTime = calculateNextAlarmTimeRepeate(alarm);
							}

							if (nextRepeatTime > 0) {
								alarm.time = nextRepeatTime;
							}
						} else {
							cv.put("enabled_status", 0);
							cv.put("snooze_status", 0);
						}
					}
				}
			} else {

				if (alarm.snoozeStatus) {

					if (Global.dbHelper.isSameTimeAlarmExists(alarm.time, alarm.id)) {

						if (alarm.daysOfWeek.getCoded() > 0) {

							long nextRepeatTime = 0;
							while (nextRepeatTime == 0) {
								nextRepeatTime = calculateNextAlarmTimeRepeate(alarm);
							}

							if (nextRepeatTime > 0) {
								alarm.time = nextRepeatTime;
							}
						} else {
							cv.put("enabled_status", 0);
							cv.put("snooze_status", 0);
						}
					}
				}
			}
		}

		cv.put("alarmtime", alarm.time);

		Log.v("TAG", "**  setAlarm * idx " + alarm.id + " hour " + alarm.hour + " minutes " + alarm.minutes + " enabled " + alarm.enabled + " time " + alarm.time);

		int row;

		if (Global.dbHelper == null) {
			return 0;
		} else {

			if (isUpdateMode)
				row = Global.dbHelper.updateRecord(cv, "Alarms", alarm.id);
			else
				row = Global.dbHelper.insertRecord(cv, "Alarms");

			Logger.i("FSAlarm insert success? : " + row);

			// Schedule alarm only if the alarm is enabled
			if (alarm.enabledStatus || alarm.snoozeStatus) {
				// Tests the in-memory flags, not the status values cv may have cleared.
				// setNextAlert rescans the table and schedules whichever stored alarm is earliest,
				// which need not be this one.
				setNextAlert(ZalmeZaApplication.getInstance());
			}

			return alarm.time;
		}
	}

	/**
	 * Sets alarm.time to tomorrow at the alarm's hour and minute, then moves it forward by the
	 * days getNextAlarm reports; today is skipped even when its time is still ahead.
	 */
	private static void setNextDayTime(FSAlarm alarm) {

		// start calculation of alarm time
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		c.add(Calendar.DAY_OF_YEAR, 1);
		c.set(Calendar.HOUR_OF_DAY, alarm.hour);
		c.set(Calendar.MINUTE, alarm.minutes);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		// Calculate the next time to set the alarm
		int addDays = alarm.daysOfWeek.getNextAlarm(c);
		if (addDays > 0)
			c.add(Calendar.DAY_OF_WEEK, addDays);
		alarm.time = c.getTimeInMillis();
	}

	/**
	 * Writes the repeat day after alarm.time, at the alarm's hour and minute, into alarm.time.
	 * Returns that time if it is free. If the alarm is snoozing and that time is taken, returns
	 * that time plus five minutes when that slot is free. Otherwise returns 0.
	 */
	private static long calculateNextAlarmTimeRepeate(FSAlarm alarm) {

		long nextRepeatTime = 0;

		// start calculation of alarm time
		Calendar c = Calendar.getInstance();
		// Counting from alarm.time rather than from now is what lets the caller's loop advance:
		// each call starts one day past the previous candidate.
		c.setTimeInMillis(alarm.time);

		c.add(Calendar.DAY_OF_YEAR, 1);

		c.set(Calendar.HOUR_OF_DAY, alarm.hour);
		c.set(Calendar.MINUTE, alarm.minutes);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		// Calculate the next time to set the alarm
		int addDays = alarm.daysOfWeek.getNextAlarm(c);
		if (addDays > 0)
			c.add(Calendar.DAY_OF_WEEK, addDays);
		alarm.time = c.getTimeInMillis();

		if (Global.dbHelper != null) {

			if (Global.dbHelper.isSameTimeAlarmExists(alarm.time, alarm.id)) {

				if (alarm.snoozeStatus) {

					if (!Global.dbHelper.isSameTimeAlarmExists((alarm.time + Constants.SNOOZE_TIME), alarm.id)) {
						nextRepeatTime = alarm.time + Constants.SNOOZE_TIME;
					}
				}
			} else {
				nextRepeatTime = alarm.time;
			}
		} else {
			nextRepeatTime = alarm.time;
		}

		return nextRepeatTime;
	}

	/**
	 * utility method to calculate the next occurrence of an alarm
	 */
	public static Calendar calculateAlarmTime(int hour, int minutes, DaysOfWeek daysOfWeek) {

		// start with now
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());

		// Example: at 08:30, hour 8 with minutes 30 gives minutes <= nowMinute, so the date moves
		// to tomorrow, while hour 9 stays today. The current minute counts as past.
		int nowHour = c.get(Calendar.HOUR_OF_DAY);
		int nowMinute = c.get(Calendar.MINUTE);

		// first, set the date, for the next fire of this alarm
		if ((hour < nowHour) || (hour == nowHour && minutes <= nowMinute)) {
			c.add(Calendar.DAY_OF_YEAR, 1);
		}

		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minutes);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		int addDays = daysOfWeek.getNextAlarm(c);
		if (addDays > 0)
			c.add(Calendar.DAY_OF_WEEK, addDays);
		return c;
	}

	public static void setNextAlert(Context context) {
		FSAlarm alarm = calculateNextAlert(context);
		if (alarm != null) {
			Log.i("TAG", "alarm uid o be set alert = " + alarm.id);

			enableAlert(context, alarm, alarm.time);
		} else {
			Log.i("TAG", "no alarm found to set next alarm");
		}
	}

	public static FSAlarm calculateNextAlert(Context context) {

		FSAlarm alarm = null;
		long minTime = Long.MAX_VALUE;

		if (Global.dbHelper == null) {
			return null;
		} else {

			ArrayList<FSAlarm> listEnabledAlarms = null;

			listEnabledAlarms = Global.dbHelper.getFileterdAlarmList();

			if (listEnabledAlarms != null) {
				for (FSAlarm fsAlarm : listEnabledAlarms) {
					// A time of 0 means none was stored; it is computed here from hour, minutes
					// and days, but only kept in memory, not written back.
					if (fsAlarm.time == 0) {
						fsAlarm.time = calculateAlarmTime(fsAlarm.hour, fsAlarm.minutes, fsAlarm.daysOfWeek).getTimeInMillis();
					} else if (isAlarmExpired(fsAlarm)) {
						handleExpiredAlarm(fsAlarm);
						// Expired alarms never become the candidate here, even when
						// handleExpiredAlarm has just rescheduled a repeating one; that call
						// schedules its own alert.
						continue;
					}

					if (fsAlarm.time < minTime) {
						minTime = fsAlarm.time;
						alarm = fsAlarm;
					}

				}
			}
		}
		return alarm;
	}

	public static boolean isAlarmExpired(FSAlarm fsAlarm) {
		Calendar now = Calendar.getInstance();

		// This tests snooze, not snoozeStatus; with it set, now is moved back by SNOOZE_TIME,
		// giving the alarm that much longer before it counts as expired.
		if (fsAlarm.snooze) {
			now.setTimeInMillis(System.currentTimeMillis() - Constants.SNOOZE_TIME);
		} else {
			now.setTimeInMillis(System.currentTimeMillis());
		}

		int nowHour = now.get(Calendar.HOUR_OF_DAY);
		int nowMinute = now.get(Calendar.MINUTE);
		Log.i("TAG", "isAlarmExpired : now hour=" + nowHour + " now minute =" + nowMinute);

		// The alarm's date at its hour and minute; it is expired once the minute after it has begun.
		Calendar alarmCalendar = Calendar.getInstance();
		alarmCalendar.setTimeInMillis(fsAlarm.time);
		alarmCalendar.set(Calendar.HOUR_OF_DAY, fsAlarm.hour);
		// Calendar is lenient by default, so minute 59 plus 1 rolls over: an alarm at 07:59 gives
		// 08:00 the same day. An alarm at 07:30 with zero seconds is expired from 07:31:00 on.
		alarmCalendar.set(Calendar.MINUTE, fsAlarm.minutes + 1);

		boolean isAlarmExpired = false;
		if (!alarmCalendar.after(now)) {
			isAlarmExpired = true;
		}

		return isAlarmExpired;
	}

	/**
	 * A one-shot alarm (coded days 0) has its row deleted. A repeating one gets its next
	 * occurrence counted from now, has its time and both status columns rewritten from the enabled
	 * and snooze flags, and is given its own alert at once.
	 */
	private static void handleExpiredAlarm(FSAlarm alarm) {

		if (alarm.daysOfWeek.getCoded() == 0) {

			if (Global.dbHelper == null)
				return;

			Log.d("TAG", "handleExpiredAlarm");
			Global.dbHelper.deleteRecord("Alarms", alarm.id);
		} else {
			Log.i("TAG", "handleExpiredAlarm : repeat set for next day");
			alarm.time = calculateAlarmTime(alarm.hour, alarm.minutes, alarm.daysOfWeek).getTimeInMillis();
			if (Global.dbHelper == null)
				return;

			ContentValues cv = new ContentValues(3);
			cv.put("alarmtime", alarm.time);
			cv.put("enabled_status", alarm.enabled);
			cv.put("snooze_status", alarm.snooze);
			Global.dbHelper.updateRecord(cv, "Alarms", alarm.id);
			enableAlert(ZalmeZaApplication.getInstance(), alarm, alarm.time);
		}
	}

	/**
	 * Schedules an RTC_WAKEUP broadcast with ALARM_ALERT_ACTION and the serialized alarm as an
	 * extra; it fires at atTimeInMillis by the wall clock and wakes the device.
	 */
	private static void enableAlert(Context context, FSAlarm alarm, long atTimeInMillis) {

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Log.v("TAG", "** setAlert id " + alarm.id + " atTime " + atTimeInMillis);

		Intent intent = new Intent(ALARM_ALERT_ACTION);

		intent.putExtra(ALARM_RAW_DATA, alarm);

		// PendingIntent matching ignores extras, so using alarm.id as the request code keeps one
		// pending alert per id; FLAG_CANCEL_CURRENT replaces an older one for the same id with
		// this alarm's data.
		PendingIntent sender = PendingIntent.getBroadcast(context,
				alarm.id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		am.set(AlarmManager.RTC_WAKEUP, atTimeInMillis, sender);

	}

	/**
	 * Sends each listed alarm whose stored time is at least a minute old to handleExpiredAlarm.
	 * Unlike isAlarmExpired, there is no snooze grace and hour and minutes are not consulted; an
	 * alarm whose time is 0 also counts as expired.
	 */
	public static void deleteExpiredAlarms(Context context) {

		if (Global.dbHelper == null) {
			return;
		}

		ArrayList<FSAlarm> listEnabledAlarms = null;

		listEnabledAlarms = Global.dbHelper.getFileterdAlarmList();
		if (listEnabledAlarms != null) {
			Calendar nowCalendar = Calendar.getInstance();

			Calendar alarmCalendar = Calendar.getInstance();

			for (FSAlarm fsAlarm : listEnabledAlarms) {
				alarmCalendar.setTimeInMillis(fsAlarm.time);
				// past once the minute after the alarm's has begun
				alarmCalendar.add(Calendar.MINUTE, 1);

				if (!alarmCalendar.after(nowCalendar)) {
					handleExpiredAlarm(fsAlarm);
				}
			}
		}
	}

	/**
	 * Reschedules the repeating alarms that the database returns for the
	 * current hour and minute.
	 */
	public static void handleBackwardTimeChange(Context context) {

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nowMinute = calendar.get(Calendar.MINUTE);

		if (Global.dbHelper == null) {
			return;
		}

		ArrayList<FSAlarm> listEnabledAlarmsHavingSameTime = Global.dbHelper.getRepetitiveAlarmsList(nowHour, nowMinute);

		if (listEnabledAlarmsHavingSameTime != null) {

			for (FSAlarm fsAlarm : listEnabledAlarmsHavingSameTime) {
				Log.i("TAG", "repeative id = " + fsAlarm.id);
				// Copying enabled and snooze into the status flags makes setAlarm treat the alarm
				// as active, so it reaches setNextAlert.
				fsAlarm.enabledStatus = fsAlarm.enabled;
				fsAlarm.snoozeStatus = fsAlarm.snooze;
				// Update mode without snooze recomputes the time from now. Because now equals the
				// alarm's hour and minute, calculateAlarmTime moves it to tomorrow or to a later
				// repeat day.
				setAlarm(fsAlarm, true, false);
			}
		}
	}

}
