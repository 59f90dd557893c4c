/*
 * Re-arms stored reminders on any broadcast it receives, whatever the action. It first deletes
 * one-time reminders whose time has passed, then walks the list read from the database and
 * schedules each reminder through FSReminderHelper.
 */
package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.object.FSAlarmsHelper;
import net.lorvoro.object.FSReminderHelper;
import net.lorvoro.object.FSShow;

public class FSReminderInitReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		Log.v("tag", "FSAlarmInitReceiver" + action);

		// Without the database helper there is nothing to read, so the receiver does nothing.
		if (null == Global.dbHelper) {
			Log.v("tag", "Database helper null");
			return;
		}

		// Delete Old Records
		Global.dbHelper.deleteExpiredOnceReminderRecords(System.currentTimeMillis());

		// Update and Set Repeat Records
		ArrayList<FSShow> alShow = Global.dbHelper.getAllRemindersList(null);

		if (alShow != null) {
			for (FSShow show : alShow) {

				// A coded value of zero or less means no repeat days, so the stored time is armed
				// as it is.
				if (show.daysOfWeek.getCoded() <= 0) {

					FSReminderHelper.setReminderAlarm(context, show);
					Logger.i("once Reminder set : " + show.id);

				} else {

					// The next occurrence is computed from hour, minutes and repeat days, and
					// saved as alarmtime before arming, so the row and the scheduled alarm hold
					// the same time.
					show.time = FSAlarmsHelper.calculateAlarmTime(show.hour, show.minutes, show.daysOfWeek).getTimeInMillis();
					ContentValues values = new ContentValues(1);
					values.put("alarmtime", show.time);
					long updatedItemsCount = Global.dbHelper.updateRecord(values, "Reminders", show.id);
					Logger.i("Repeat Reminder Database row updated : " + (updatedItemsCount != 0));
					FSReminderHelper.setReminderAlarm(context, show);
					Logger.i("Repeat Reminder set : " + show.id);

				}

			}
		}
	}
}
