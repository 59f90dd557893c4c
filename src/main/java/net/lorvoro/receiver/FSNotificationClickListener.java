/*
 * Stops the alarm sound when the alarm notification built by FSAlarmReceiver is tapped, then opens
 * HomeActivity with the popup action so the alarm popup can appear.
 */
package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;

public class FSNotificationClickListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger.i("FSNotificationClickListener Called.");
		try {
			if (null != intent) {

				// Cleared before stopping so the flag no longer says an alarm player is being
				// prepared.
				Constants.isAlarmPlayerPrepareCalled = false;
				if (ZalmeZaApplication.alarmPlayer != null && ZalmeZaApplication.alarmPlayer.isPlaying()) {
					ZalmeZaApplication.alarmPlayer.stop();
				}
				if (Global.mmpAlarmPlaying && Global.alarmMultiPlayer != null) {
					Global.alarmMultiPlayer.stop();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		finally {

			// Runs in finally so the activity still opens if stopping a player threw; only the
			// action FSAlarmReceiver puts on its notification leads here.
			if (intent.getAction().equalsIgnoreCase("zalmeza.notification.click")) {
				Intent pushIntent = new Intent(context, HomeActivity.class);
				pushIntent.setAction("zalmeza.alarm.popup");
				pushIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// A receiver's context is not an activity, so NEW_TASK is required to start one.
				pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(pushIntent);
			}
		}
	}

}
