/*
 * Reads the schedule id, title and timestamp extras from an incoming broadcast and logs each one,
 * printing any exception rather than letting it escape onReceive.
 */
package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.lorvoro.global.Logger;

public class ScheduleShowReceiver extends BroadcastReceiver {

	public static int SHOW_SCHEDULE_NOTIF = 10;
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		try {

			// Absent extras log as 0 for the id and timestamp, and as null for the title.
			int id = intent.getIntExtra("schedule_id", 0);
			Logger.i("Schedule show id: " + id);
			String title = intent.getStringExtra("schedule_title");
			Logger.i("Schedule show title: " + title);
			long timestamp = intent.getLongExtra("schedule_timestamp", 0);
			Logger.i("Schedule show timestamp: " + timestamp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
