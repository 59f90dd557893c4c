package net.lorvoro.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.spoledge.aacdecoder.MultiPlayer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.object.FSAlarm;
import net.lorvoro.object.FSAlarmsHelper;

/**
 * Receives a fired alarm. It checks that the stored alarm is still active, starts the alarm sound,
 * and alerts the user. It then handles other alarms set for the same time and sets this alarm
 * again or deletes it.
 */
public class FSAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("tag", "FSAlarmReceiver, onreceive");

		// Kill and snooze-cancel broadcasts reach this receiver too. They carry nothing to ring,
		// so they end here before the alarm extra is read.
		if ("alarm_killed".equals(intent.getAction()) || "cancel_snooze".equals(intent.getAction())) {
			return;
		}

		FSAlarm alarm = (FSAlarm) intent.getSerializableExtra("intent.extra.alarm_raw");
		if (alarm == null) {
			Log.v("tag", "AlarmReceiver failed to parse the alarm from the intent");
			return;
		}

		// The stored row decides whether the alarm still counts, not the copy carried in the
		// intent. When dbHelper is null these checks are skipped and the alarm rings.
		if (null != Global.dbHelper) {
			if (!Global.dbHelper.isAlarmExists(alarm.id)) {
				Log.d("TAG", "alarm is deleted. returning back.");
				return;
			} else {
				FSAlarm alarmObj = Global.dbHelper.getAlarm(alarm.id);
				// An alarm that is neither enabled nor snoozed in the database was switched off
				// after it was set.
				if (!alarmObj.enabled && !alarmObj.snooze) {
					Log.d("TAG", "alarm is disabled. returning back.");
					return;
				}
			}
		}

		// To check if any alarm is expired then skip it.
		Log.d("TAG", "checking if alarm is expired");
		// isAlarmExpired also deletes or sets again an expired alarm. Duplicates and the database
		// are still updated below even when it expired.
		if (!isAlarmExpired(context, alarm)) {
			try {
				initAlarmPlayer(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (Global.checkAppIsInForeground(context)) {
					showPopup(context);
				} else {
					Log.d("TAG", "moving forawrd to set notification");
					setNotification(context, alarm);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Each follow-up step has its own try, so a failure in one does not skip the next.
		try {
			handleDuplicateAlarms(context, alarm);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			updateDatabase(context, alarm);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * set the notification for the alarm.
	 * 
	 * @param context
	 * @param alarm
	 */
	private void setNotification(Context context, FSAlarm alarm) {
		int icon = R.drawable.ic_launcher;
		Notification n = null;
		Intent notify = new Intent(context, FSNotificationClickListener.class);
		notify.setAction("zalmeza.notification.click");
		notify.putExtra("message", context.getString(R.string.lang_msg_notification_1));
		notify.putExtra("intent.extra.alarm", alarm);
		// The request code is the alarm id, so each alarm gets its own PendingIntent. With flags
		// 0, an existing matching one is returned with its earlier extras.
		PendingIntent pendingNotify = PendingIntent.getBroadcast(context, alarm.id, notify, 0);
		String msg = context.getString(R.string.app_name);
		// Below API 11 there is no Notification.Builder, so setLatestEventInfo is called by
		// reflection. If that fails, the notification is still posted, only without content.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {

			try {
				n = new Notification();

				n.icon = icon; // the icon for the status bar
				n.tickerText = msg; // the text to display in the ticker
				n.when = alarm.time; // the time to show in the notification

				// ongoing notification that shows the lights.
				n.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
				// Use the default lights.
				n.defaults |= Notification.DEFAULT_LIGHTS;
				n.flags |= Notification.FLAG_AUTO_CANCEL;
				Method deprecatedMethod = n.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
				deprecatedMethod.invoke(n, context, msg, null, pendingNotify);

			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				Log.w("Notification", "Method not found", e);
			}
		} else {
			Notification.Builder builder;
			// From Android O a notification needs a channel. Creating an existing channel again
			// does nothing.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				CharSequence ChannelName = "Sphera";
				int importance = NotificationManager.IMPORTANCE_LOW;
				NotificationChannel nChannel = new NotificationChannel("net.lorvoro.NotificationChannelID", ChannelName, importance);
				NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				nManager.createNotificationChannel(nChannel);
				builder = new Notification.Builder(context, "net.lorvoro.NotificationChannelID");
			} else {
				builder = new Notification.Builder(context);
			}
			builder.setContentIntent(pendingNotify).setSmallIcon(R.drawable.ic_launcher).setWhen(alarm.time).setContentTitle(msg);
			n = builder.build();
			n.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
			n.defaults |= Notification.DEFAULT_LIGHTS;
			n.flags |= Notification.FLAG_AUTO_CANCEL;

			
		}
		NotificationManager nm = getNotificationManager(context);

		// The notification id is the alarm id, so a later firing of the same alarm replaces its
		// notification.
		nm.notify(alarm.id, n);
		// Ids build up as a comma-terminated list: alarms 3 then 7 give "3,7,". Repeats are not
		// removed.
		String prevNotif = LorvoroPreferences.getInstance().getString("notif_ids_to_stop");
		if (prevNotif == null) {
			prevNotif = String.valueOf(alarm.id) + ",";
		} else {
			prevNotif += String.valueOf(alarm.id) + ",";
		}

		LorvoroPreferences.getInstance().storeString("notif_ids_to_stop", prevNotif);

		// instantiate the wake lock member variable
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();

		/*
		 * If the screen is off, make a new wake lock that turns the screen on while
		 * the lock is held.
		 */
		if (!isScreenOn) {
			// The lock is acquired with a 3000 ms timeout and released at once.
			// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it
			// lit for a while after release.
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "zalmeza");
			// wake up the screen
			wl.acquire(3000);// hold wake lock for 3 seconds
			wl.release();
		}

	}

	/**
	 * To show popup in the activities.
	 * 
	 * @param context
	 * @throws Exception
	 */
	private void showPopup(Context context) throws Exception {
		// No alarm data is attached; receivers of this action only learn that an alarm fired.
		Intent intent = new Intent("zalmeza.alarm.popup");
		context.sendBroadcast(intent);
	}

	/**
	 * Get the notification manager
	 * 
	 * @param context
	 * @return NotificationManager
	 */
	private NotificationManager getNotificationManager(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Update the alarm in the database after it fired: delete a one-time alarm or set it again.
	 * 
	 * @param context
	 * @param alarm
	 */
	private void updateDatabase(Context context, FSAlarm alarm) {

		// A coded value of zero or less means no repeat days, so this is a one-time alarm.
		if (alarm.daysOfWeek.getCoded() <= 0) {
			
			// A one-time alarm that fired while enabled and snoozed is kept and set again as
			// snooze-only. Otherwise its row is deleted and listeners are told.
			if (alarm.enabledStatus && alarm.snoozeStatus) {
				alarm.enabledStatus = false;
				alarm.snoozeStatus = true;
				FSAlarmsHelper.setAlarm(alarm, true, true);
			} else {
				if (null != Global.dbHelper) {
					Log.d("TAG", "updateDatabase");
					Global.dbHelper.deleteRecord("Alarms", alarm.id);
					Intent intent = new Intent("deleted_alarm");
					context.sendBroadcast(intent);
					// Only the earliest alarm is armed: the next one takes its place.
					FSAlarmsHelper.setNextAlert(context);
				}
			}

		} else {

			if (alarm.enabledStatus && alarm.snoozeStatus) {
				alarm.enabledStatus = false;
				alarm.snoozeStatus = true;
				FSAlarmsHelper.setAlarm(alarm, true, true);
			} else {
				// Statuses are restored from the configured enabled and snooze flags before the
				// alarm is set again.
				alarm.enabledStatus = alarm.enabled;
				alarm.snoozeStatus = alarm.snooze;
				FSAlarmsHelper.setAlarm(alarm, true, false);
			}

		}

	}

	/**
	 * Handle the other alarms set for the same time: one-time ones are deleted and repeating
	 * ones are set again.
	 * 
	 * @param context
	 * @param alarm
	 */
	private void handleDuplicateAlarms(Context context, FSAlarm alarm) {
		// The "deleted_alarm" broadcast goes out whenever the list is not null, even if it is
		// empty or nothing was deleted.
		if (null != Global.dbHelper && alarm != null) {
			ArrayList<FSAlarm> alAlarms = Global.dbHelper.getDuplicateAlarmsList(alarm);

			if (alAlarms != null) {
				for (FSAlarm fsAlarm : alAlarms) {
					// Snoozed one-time duplicates are left untouched; the others are deleted.
					if (fsAlarm.daysOfWeek.getCoded() <= 0) {
						if (null != Global.dbHelper && !fsAlarm.snoozeStatus) {
							Global.dbHelper.deleteRecord("Alarms", fsAlarm.id);
							Log.d("TAG", "handleDuplicateAlarms");
						}
					} else {
						if (null != Global.dbHelper) {
							Log.i("TAG", "duplicate repeative id = " + fsAlarm.id);
							// A snoozed, active repeating duplicate is set with enabledStatus
							// false. Other active or configured-enabled ones get their statuses
							// restored. Disabled ones are left alone.
							if (fsAlarm.enabledStatus) {
								if (fsAlarm.snoozeStatus) {
									fsAlarm.enabledStatus = false;
									fsAlarm.snoozeStatus = fsAlarm.snooze;
									FSAlarmsHelper.setAlarm(fsAlarm, true, true);
								} else {
									fsAlarm.enabledStatus = fsAlarm.enabled;
									fsAlarm.snoozeStatus = fsAlarm.snooze;
									FSAlarmsHelper.setAlarm(fsAlarm, true, false);
								}

							} else if (fsAlarm.enabled) {
								fsAlarm.enabledStatus = fsAlarm.enabled;
								fsAlarm.snoozeStatus = fsAlarm.snooze;
								FSAlarmsHelper.setAlarm(fsAlarm, true, false);
							}
						}

					}

				}

				Intent intent = new Intent("deleted_alarm");
				context.sendBroadcast(intent);

			}

		}

	}

	/**
	 * To check if any alarm is expired
	 * 
	 * @param context
	 * @param fsAlarm
	 * @return boolean
	 */
	private boolean isAlarmExpired(Context context, FSAlarm fsAlarm) {
		Calendar c = Calendar.getInstance();
		// Snoozed alarms are compared with the time five minutes ago, so they count as expired
		// five minutes later than others.
		if (fsAlarm.snooze) {
			// snoozed alarms get five minutes of grace
			c.setTimeInMillis(System.currentTimeMillis() - Constants.SNOOZE_TIME);
		} else {
			c.setTimeInMillis(System.currentTimeMillis());
		}

		int nowHour = c.get(Calendar.HOUR_OF_DAY);
		int nowMinute = c.get(Calendar.MINUTE);
		boolean expired = false;
		// FSAlarmsHelper compares the alarm's date, hour and minute as one time, with the same grace
		// for snoozed alarms: an alarm at 07:30 is expired from 07:31 on, but not at 07:30.
		if (FSAlarmsHelper.isAlarmExpired(fsAlarm)) {
			expired = true;
			Log.i("TAG", "alarm expired true");
			Log.i("TAG", "alarm expired true " + nowHour + " hours " + nowMinute + " minutes");
			// An expired one-time alarm is deleted; an expired repeating one is set again from its
			// configured flags.
			if (fsAlarm.daysOfWeek.getCoded() <= 0) {
				if (null != Global.dbHelper) {
					Log.d("TAG", "isAlarmExpired");
					Global.dbHelper.deleteRecord("Alarms", fsAlarm.id);
					Intent intent = new Intent("deleted_alarm");
					context.sendBroadcast(intent);
				}
			} else {
				if (null != Global.dbHelper) {
					Log.i("TAG", "expired repeative id = " + fsAlarm.id);
					fsAlarm.enabledStatus = fsAlarm.enabled;
					fsAlarm.snoozeStatus = fsAlarm.snooze;
					FSAlarmsHelper.setAlarm(fsAlarm, true, false);
				}
			}

		}

		return expired;
	}

	/**
	 * To initialize Alarm Player
	 * 
	 * @param context
	 * @throws Exception
	 */
	private void initAlarmPlayer(Context context) throws Exception {

		Logger.i("Init alarm player called...");
		// The main and other stream players are stopped so that only the alarm sound plays. The
		// flag is set before the stop.
		if (Global.mmpPlaying) {
			Global.mmpStoppedForOtherIssue = true;
			if (Global.mainMultiPlayer != null) {
				Global.mainMultiPlayer.stop();
			}
			Global.mainMultiPlayer = null;
		}
		if (Global.mmpOtherPlaying) {
			if (null != Global.otherMultiPlayer) {
				Global.otherMultiPlayer.stop();
			}
			Global.otherMultiPlayer = null;
		}
		if (null != ZalmeZaApplication.audioOtherStreamsPlayer && ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying()) {
			ZalmeZaApplication.audioOtherStreamsPlayer.stop();
			ZalmeZaApplication.audioOtherStreamsPlayer.reset();
			Constants.OtherAudioStreamURL = "";
		}

		if (ConnectivityStatus.getInstance().checkInternetConnection()) {
			// The player is created once and reused across alarms, with 500 ms audio and decode
			// buffers.
			if (Global.alarmMultiPlayer == null) {
				Global.alarmMultiPlayer = new MultiPlayer(ZalmeZaApplication.alarmCallback);
				Global.alarmMultiPlayer.setAudioBufferCapacityMs(500);
				Global.alarmMultiPlayer.setDecodeBufferCapacityMs(500);
				Global.alarmMultiPlayer.setResponseCodeCheckEnabled(false);
			}
			if (Global.mmpAlarmPlaying) {
				Global.alarmMultiPlayer.stop();
			}

			String url = LorvoroPreferences.getInstance().getString("main_stream_url");
			Logger.i("Main Stream URL Received from preferences\n" + url);
			// With a missing or empty URL nothing plays and isAlarmPlayerPrepareCalled is left
			// unchanged.
			if (null != url && url.length() != 0) {
				Global.alarmMultiPlayer.playAsync(url);
				Constants.isAlarmPlayerPrepareCalled = true;
			}

		} else {
			// No Internet Connection. Play Local Alarm Audio.
			// Init Media Player
			if (null == ZalmeZaApplication.alarmPlayer) {
				// Looping makes the bundled file repeat until the player is stopped.
				ZalmeZaApplication.alarmPlayer = new MediaPlayer();
				ZalmeZaApplication.alarmPlayer.setLooping(true);
				ZalmeZaApplication.alarmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				ZalmeZaApplication.alarmPlayer.setOnBufferingUpdateListener(ZalmeZaApplication.alarmBufferingUpdateListener);
				ZalmeZaApplication.alarmPlayer.setOnCompletionListener(ZalmeZaApplication.alarmCompletionListener);
				ZalmeZaApplication.alarmPlayer.setOnPreparedListener(ZalmeZaApplication.alarmPreparedListener);
				ZalmeZaApplication.alarmPlayer.setOnErrorListener(ZalmeZaApplication.alarmErrorListener);
			}
			// Stop and reset return a playing player, or one stopped by a notification tap, to the
			// idle state that setDataSource requires.
			if (ZalmeZaApplication.alarmPlayer.isPlaying()) {
				ZalmeZaApplication.alarmPlayer.stop();
			}
			ZalmeZaApplication.alarmPlayer.reset();
			try {
				AssetFileDescriptor afd = context.getAssets().openFd("audio_song.mp3");
				ZalmeZaApplication.alarmPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				Constants.isAlarmPlayerPrepareCalled = true;
				// prepare() is synchronous and blocks this receiver until the file is ready.
				ZalmeZaApplication.alarmPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
