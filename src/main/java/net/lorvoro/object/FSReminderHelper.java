/*
 * Schedules show reminders and posts their notifications. setReminder derives hour and minutes
 * from the start time, then picks either a one-off time on a dd/MM/yyyy day or a repeating time
 * from the days of week. It stores a Reminders row through Global.dbHelper and then arms an
 * AlarmManager broadcast via setReminderAlarm. The row id becomes show.id, which serves as the
 * request code of both PendingIntents and as the notification id. Outcomes reach the caller only
 * through the callback.
 */
package net.lorvoro.object;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.WeekScheduleAdapter;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;

public class FSReminderHelper {

	public static final String REMINDER_INTENT_EXTRA = "intent.extra.reminder";
	public static final String REMINDER_RAW_DATA = "intent.extra.reminder_raw";
	public static final String REMINDER_ALERT_ACTION = "com.lorvoro.receiver.REMINDER_ALERT";
	public static final String ACTION_REMINDER_CHANGED = "android.intent.action.REMINDER_CHANGED";


	public static final String REMINDER_KILLED = "reminder_killed";
	public static final String REMINDER_KILLED_TIMEOUT = "reminder_killed_timeout";

	public static final String REMINDER_ID = "reminder_id";

	
	/**
	 * Returns local-time epoch millis for a dd/MM/yyyy day at hour:minutes, with seconds and
	 * millis at zero because parsing yields midnight. A null, blank or unparseable day gives 0,
	 * which setReminder's future-time check then rejects.
	 */
	public static long calculateTimeMillies(String date, int hour, int minutes)
	{
		if(date == null || date.trim().length() <= 0)
			return 0;
		
		Calendar c1 = Calendar.getInstance();
		
		try
		{
			// A new formatter is built per call, so no SimpleDateFormat state is shared between
			// threads. It parses leniently by default, so out-of-range day or month fields roll
			// over into the next month or year.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			Date d1 = sdf.parse(date);

			c1.setTime(d1);
			// HOUR_OF_DAY takes 0 to 23: hour 19 with minutes 5 gives 19:05:00.000 on the parsed
			// day.
			c1.set(Calendar.HOUR_OF_DAY, hour);
			c1.set(Calendar.MINUTE, minutes);

			return c1.getTimeInMillis();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return 0;
	}
	
	/**
	 * Needs a non-null show and callback, and objCurrentDay matters only when no weekday is set.
	 * Any throw, such as a malformed startTime or a null alarmDays with EVERYSHOW, is caught and
	 * reported as NOTHING. Fields already written on show stay changed.
	 */
	public static void setReminder(Context context, FSShow show, String objCurrentDay, final WeekScheduleAdapter.ReminderCallback callback, int reminderType) {

		try
		{
			// startTime is expected as "HH:mm": "07:30" gives hour 7 and minutes 30. A non-numeric
			// part throws and ends in result NOTHING.
			if (show.startTime != null && show.startTime.trim().length() > 0) {
				show.hour = Integer.parseInt(show.startTime.substring(0, 2));
				show.minutes = Integer.parseInt(show.startTime.substring(3));
			}

			// Every show repeats on the show's alarm_days: a one-off reminder set or shown for it
			// before has cleared them from daysOfWeek.
			if (reminderType == WeekScheduleAdapter.EVERYSHOW) {
				// Character k sets day k: '1' turns it on and any other character turns it off.
				// Days beyond the string's length keep their previous value.
				for (int k = 0; k < show.alarmDays.length(); k++)
					show.daysOfWeek.set(k, show.alarmDays.charAt(k) == '1');
			}

			// A coded value of zero or less means no repeat day, so the reminder fires once on
			// objCurrentDay.
			if(show.daysOfWeek.getCoded() <= 0)
			{
				show.time = calculateTimeMillies(objCurrentDay, show.hour, show.minutes);
			}else
			{
				// With repeat days, the time comes from FSAlarmsHelper, and the database helper is
				// required even before the future-time check.
				show.time = FSAlarmsHelper.calculateAlarmTime(show.hour, show.minutes, show.daysOfWeek).getTimeInMillis();

				
				if(Global.dbHelper == null)
				{
					callback.result(WeekScheduleAdapter.NOTHING);
					return;
				}
				else
					Global.dbHelper.deleteDuplicateOnceReminderRecord(show);
			}

			// A time at or before now stores no row and arms no alarm, yet the code still goes on
			// to mark the show and report success.
			if(show.time > System.currentTimeMillis())
			{
				show.message = String.format(context.getString(R.string.lang_reminder_notification), show.title);
				
				ContentValues values = new ContentValues();

				values.put("schedule_title", show.title);
				values.put("start_time", show.startTime);
				values.put("start_date", show.startDate);
				values.put("alarm_days", show.alarmDays);
				values.put("hour", show.hour);
				values.put("minutes", show.minutes);
				values.put("alarmtime", show.time);
				values.put("daysofweek", show.daysOfWeek.getCoded());
				values.put("message", show.message);

				if(Global.dbHelper == null)
				{
					callback.result(WeekScheduleAdapter.NOTHING);
					return;
				}else
				{
					int reminderId = Global.dbHelper.insertRecord(values, "Reminders");

					// The id becomes the PendingIntent request code and the notification id.
					show.id = reminderId;
					Logger.i("Reminder set : " + reminderId);
					
					// Runs only after show.id is set, since setReminderAlarm uses it as the
					// PendingIntent request code.
					setReminderAlarm(context, show);
				}
			}

			show.isAlarmSet = true;

			// Any reminderType other than CURRENT or EVERYSHOW gets no success callback.
			if(reminderType == WeekScheduleAdapter.CURRENT)
				callback.result(WeekScheduleAdapter.ALARM_SINGLE_SET);
			else if(reminderType == WeekScheduleAdapter.EVERYSHOW)
				callback.result(WeekScheduleAdapter.ALARM_EVERYSHOW_SET);

		}catch(Exception e)
		{
			e.printStackTrace();
			callback.result(WeekScheduleAdapter.NOTHING);
		}
	}
	
	/**
	 * Arms a one-shot RTC_WAKEUP alarm at show.time, which follows wall-clock time and wakes the
	 * device. FLAG_CANCEL_CURRENT with show.id as request code cancels an earlier pending
	 * broadcast for the same id and action, so re-arming replaces it rather than adding another.
	 * On API 19 and later set() is inexact and may deliver somewhat late.
	 */
	public static void setReminderAlarm(Context context, FSShow show) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		Log.v("TAG", "** setReminder id " + show.id + " atTime " + show.time);

		// Intent to be broadcast when the reminder is due
		Intent intent = new Intent(REMINDER_ALERT_ACTION);

		intent.putExtra(FSReminderHelper.REMINDER_RAW_DATA, show);

		// Register the reminder in the system's AlarmManager
		PendingIntent sender = PendingIntent.getBroadcast(context, show.id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, show.time, sender);
		
		
	}
	
	/**
	 * Posts notification show.id titled with the app name. The message is not shown as text; it
	 * travels in the tap intent. FLAG_UPDATE_CURRENT keeps one PendingIntent per id and refreshes
	 * its extras, and a second notify with the same id replaces the visible notification.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	public static void setReminderNotification(Context context, FSShow show) {

		// The PendingIntent to launch our activity if the user selects this notification
		Intent notify = new Intent(context, HomeActivity.class);
		notify.setAction("zalmeza.reminder.popup");
		notify.putExtra("reminder_msg", show.message);
		notify.putExtra(REMINDER_INTENT_EXTRA, show);

		PendingIntent pendingNotify = PendingIntent.getActivity(context, show.id, notify, PendingIntent.FLAG_UPDATE_CURRENT);

		String ns = Context.NOTIFICATION_SERVICE;
		String label = context.getString(R.string.app_name);
		Notification notification = null;
		// Before Honeycomb the Notification is filled field by field and setLatestEventInfo is
		// reached by reflection. If that fails, the exception is only logged and the notification
		// is still posted.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			try {
				notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.tickerText = label;
				notification.when = show.time;
				notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				Method deprecatedMethod = notification.getClass().getMethod("setLatestEventInfo", new Class[] { Context.class, CharSequence.class, CharSequence.class, PendingIntent.class });
				deprecatedMethod.invoke(notification, context, label, null, pendingNotify);

			} catch (NoSuchMethodException e) {
				Log.w("Notification", "Method not found", e);
			} catch (IllegalAccessException e) {
				Log.w("Notification", "Method not found", e);
			} catch (IllegalArgumentException e) {
				Log.w("Notification", "Method not found", e);
			} catch (InvocationTargetException e) {
				Log.w("Notification", "Method not found", e);
			}
		} else {
			android.app.Notification.Builder builder;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				builder = new Notification.Builder(context);
			} else {
				CharSequence ChannelName = "Sphera";
				String ChannelID = "net.lorvoro.NotificationChannelID";

				// IMPORTANCE_LOW posts without sound. Creating a channel whose id already exists
				// adds no second channel, so repeating this on each call leaves one channel.
				NotificationChannel notificationChannelKnown = new NotificationChannel(ChannelID, ChannelName, NotificationManager.IMPORTANCE_LOW);

				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

				notificationManager.createNotificationChannel(notificationChannelKnown);

				builder = new Notification.Builder(context, ChannelID);
			}
			builder.setContentIntent(pendingNotify).setSmallIcon(R.drawable.ic_launcher).setWhen(show.time).setContentTitle(label);
			notification = builder.build();

			notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;

			notification.defaults |= Notification.DEFAULT_LIGHTS;

			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}

		NotificationManager nm = (NotificationManager) context.getSystemService(ns);
		nm.notify(show.id, notification);

		
		// Briefly wake the screen if it is off
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		@SuppressWarnings("deprecation")
		boolean isScreenOn = pm.isScreenOn();

		if (!isScreenOn)
		{
			// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it
			// on for the normal timeout after the release that follows at once. The 3000 ms
			// timeout would only bound the lock if release were not reached.
			@SuppressWarnings("deprecation")
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "zalmeza");
			wl.acquire(3000);
			wl.release();
		}
	}

}
