/*
 * Fires a reminder delivered as an FSShow extra. If the reminder row is gone it stops; otherwise
 * it shows a popup when the app is in the foreground or a notification when it is not. Afterwards
 * a one-time reminder is deleted, and a repeating one is moved to its next occurrence and armed
 * again.
 */
package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.object.FSAlarmsHelper;
import net.lorvoro.object.FSReminderHelper;
import net.lorvoro.object.FSShow;
import net.lorvoro.object.Week;
import net.lorvoro.webinterface.JsonParsing;

public class FSReminderReceiver extends BroadcastReceiver {

	private MediaPlayer alarmPlayer;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("tag", "FSReminderReceiver, onreceive");

		if ("reminder_killed".equals(intent.getAction())) {
			return;
		}

		FSShow alarm = (FSShow) intent.getSerializableExtra("intent.extra.reminder_raw");
		if (alarm == null) {
			Log.v("tag", "ReminderReceiver failed to parse the alarm from the intent");
			return;
		}

		// With no database helper the existence check is skipped and the reminder still fires.
		if (null != Global.dbHelper) {
			if (!Global.dbHelper.isReminderExists(alarm.id)) {
				Log.d("TAG", "reminder is deleted. returning back.");
				return;
			}
		}
		
		// Only one of popup or notification is shown, never both.
		if (Global.checkAppIsInForeground(context)) {
			Log.d("TAG", "show popup if app is open");
			try {
				showPopup(context, alarm.message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d("TAG", "moving forawrd to set notification");
			FSReminderHelper.setReminderNotification(context, alarm);
		}

		// To handle Once and Repeat Reminder
		if (alarm.daysOfWeek.getCoded() <= 0) {
			// A one-time reminder has fired for good; once its row is deleted nothing re-arms it.
			if (null != Global.dbHelper)
				Global.dbHelper.deleteRecord("Reminders", alarm.id);
		} else {

			// Recomputing from hour, minutes and days rather than adding to the old time keeps the
			// next time on a chosen weekday.
			alarm.time = FSAlarmsHelper.calculateAlarmTime(alarm.hour, alarm.minutes, alarm.daysOfWeek).getTimeInMillis();
			ContentValues values = new ContentValues(1);
			values.put("alarmtime", alarm.time);
			// Without a database helper the count stays 0, the log reports false, and the alarm is
			// still set.
			long updatedItemsCount = null != Global.dbHelper ? Global.dbHelper.updateRecord(values, "Reminders", alarm.id) : 0;
			Logger.i("Repeat Reminder Database row updated : " + (updatedItemsCount != 0));
			FSReminderHelper.setReminderAlarm(context, alarm);
			Logger.i("Repeat Reminder set : " + alarm.id);
		}

	}

	/**
	 * To show popup in the activities.
	 * 
	 * @param context
	 * @throws Exception
	 */
	private void showPopup(Context context, String msg) throws Exception {
		Intent intent = new Intent("zalmeza.reminder.popup");
		// The text travels in the reminder_msg extra of an implicit zalmeza.reminder.popup
		// broadcast.
		intent.putExtra("reminder_msg", msg);
		context.sendBroadcast(intent);
	}

	/**
	 * To get the next day's show with the same title as the given show.
	 * 
	 * @param fsShow
	 * @return FSShow
	 */
	private FSShow getNextShowReminderTime(FSShow fsShow) {
		try {
			Date date;
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(fsShow.time);
			// Adding one to DAY_OF_WEEK moves the time forward by one calendar day, e.g. a show at
			// 21:00 on day D gives 21:00 on day D+1.
			cal.add(Calendar.DAY_OF_WEEK, 1);
			date = new Date(cal.getTimeInMillis());

			String DD_MM_YYYY = "dd/MM/yyyy";
			// A fixed locale keeps the dd/MM/yyyy string independent of the device's locale, so it
			// compares with the schedule's startDate values.
			SimpleDateFormat dateFormat = new SimpleDateFormat(DD_MM_YYYY, Locale.ENGLISH);
			String nextDay = dateFormat.format(date);
			Logger.i("FSRR next day of Reminder: " + nextDay);

			String jsonSchedule = LorvoroPreferences.getInstance().getString("schedule");
			if (null != jsonSchedule && jsonSchedule.length() != 0) {
				Week objWeek = JsonParsing.parseWeekDetails(jsonSchedule);
				if (objWeek.getAlDay().size() == 0) {
					return null;
				}

				for (Week.Day day : objWeek.getAlDay()) {
					// The search ends with null as soon as any day has no shows, even if later
					// days have some.
					if (day.getAlScheduleShow().size() == 0)
						return null;

					for (FSShow show : day.getAlScheduleShow()) {
						// The first show whose title matches, ignoring case, and whose startDate
						// equals the next day's string is returned.
						if (show.title.equalsIgnoreCase(fsShow.title)) {
							if (show.startDate.equalsIgnoreCase(nextDay)) {
								return show;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Any parsing or lookup failure falls through to null.
			e.printStackTrace();
		}
		return null;
	}


}
