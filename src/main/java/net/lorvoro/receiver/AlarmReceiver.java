/*
 * Handles alarm broadcasts in two ways, told apart by the "reminder_id" extra. For ids -1 to -8 it
 * loads the single Alarms row whose timestamp matches the "timestamp" extra. A snoozed row posts a
 * notification and schedules another alarm. Any other row goes through a day-of-week check: if
 * today's flag is off, the row is deleted, listeners are told, and a sound plays from the network
 * stream or a bundled asset. A broadcast with id Constants.SHOW_NOTIFICATION stops that sound and
 * opens SplashActivity.
 */
package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import net.zalmeza.ria60it.R;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.SplashActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.object.Alarms;

public class AlarmReceiver extends BroadcastReceiver{

	/**
	 * Set at the start of onReceive and read by checkWhichDayAlarm and initAlarmPlayer, so those
	 * helpers only work after onReceive has stored it.
	 */
	private Context mContext;
	/**
	 * Static so that a later stop broadcast, which may be handled by a different receiver object,
	 * still reaches the player an earlier alarm started.
	 */
	private static MediaPlayer alarmPlayer;

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Logger.i("Alarm receiver on receive-- ");
		mContext = context;
		// A missing extra yields 0, which is outside -1..-8, so the database branch is skipped for
		// such intents.
		int id = intent.getIntExtra("reminder_id", 0);	
		Logger.i("Alarm id: " + id);
		
		String title = intent.getStringExtra("reminder_title");	
		Logger.i("Alarm title: " + title);
		
		String data = intent.getStringExtra("reminder_data");	
		Logger.i("Alarm data: " + data);
		
		long timestamp = intent.getLongExtra("timestamp", 0);
		Logger.i("Alarm timestamp: " + timestamp);
		
		try {

			// Accepts ids -1 through -8 inclusive, including the -8 that a snooze reschedules
			// with. A null Global.dbObject skips the lookup without an error.
			if (id <= -1 && id >= -8 && Global.dbObject != null) {

					// Get current day
					Calendar now = Calendar.getInstance();
					int todays_day = now.get(Calendar.DAY_OF_WEEK);

					// The long is formatted as plain decimal digits, so a timestamp of
					// 1700000000000 becomes "WHERE timestamp = 1700000000000".
					String qry = String.format( "SELECT * FROM " + Alarms.class.getSimpleName() + " WHERE timestamp = %s", timestamp);

					Logger.i("Record to fetch : \n" + qry);
					// Record found
					ArrayList<Object> alAlarms = Global.dbObject.fetchAllRows( qry, new Alarms());

					// Only an exact single match is acted on; zero rows or several rows sharing
					// the timestamp leave the alarm unhandled.
					if (alAlarms.size() == 1) {

						Alarms obj = (Alarms) alAlarms.get(0);

						// Flags are stored as text, and Boolean.valueOf is true only for "true"
						// (any case), so null counts as off. A snooze re-fires after
						// Constants.SNOOZE_TIME with id -8, so it comes back through this lookup.
						if (Boolean.valueOf(obj.snoonze_on)) {
							// Show Stop Notification
							Global.setNotification(context, System.currentTimeMillis(),
											Constants.SHOW_NOTIFICATION,
											context.getString(R.string.app_name) + " Snooze",
											context.getString(R.string.msg_notification));

							// +5 min
							Global.setAlarm(context,
									System.currentTimeMillis() + Constants.SNOOZE_TIME,
									-8, context.getString(R.string.app_name),
									false);

							// Move the in-memory snooze timestamp forward; the DB row keeps the stored value
							long old_timestamp = Long.valueOf(obj.timestamp);
							obj.timestamp = String.valueOf(old_timestamp
									+ Constants.SNOOZE_TIME);

							String[] whereArgs = { String.valueOf(obj._id) };

							Global.dbObject.update(
									Alarms.class.getSimpleName(), "timestamp",
									String.valueOf(old_timestamp),
									"_id=?", whereArgs);

						} else {
							// Not snoozed, so today's repeat flags decide whether this is a
							// one-time alarm that must be removed and sounded.
							checkWhichDayAlarm(obj, todays_day);
						}
					}
			}

			/**
			 * If from Notify Stop
			 */
			if (id == Constants.SHOW_NOTIFICATION) {
				// Stops the player that an earlier alarm broadcast started. reset() puts it back to
				// idle so it can take a new source.
				if(alarmPlayer != null){
					// A player that was never started, or whose preparation failed, is left
					// untouched here.
					if(alarmPlayer.isPlaying()){
						alarmPlayer.stop();
						alarmPlayer.reset();
					}
				}
				
				Intent intentMain = new Intent(context,
						SplashActivity.class);
				// NEW_TASK is needed because the activity is started from a receiver's context
				// rather than from an activity.
				intentMain.setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK);
				intentMain.putExtra("notif_1",
						Constants.SHOW_NOTIFICATION);
				context.startActivity(intentMain);
			}

		} catch (Exception e) {

			// Any failure in the lookup, scheduling, deletion or player setup is printed and
			// swallowed, so the receiver always returns normally.
			e.printStackTrace();

		}

	}

	/**
	 * Check Which Day Alarm
	 * Notification Id : -10
	 * @param obj
	 * @param day
	 * @throws Exception 
	 */
	private void checkWhichDayAlarm(Alarms obj, int day) throws Exception {

		// Stays true unless today's day flag reads "true". For example, on a Tuesday with tuesday
		// = "true", a "Tuesday" notification is posted and the row is kept. With tuesday =
		// "false", the alarm is treated as one-time.
		boolean isOnceOption = true;

		// Send Notification.. Notification Id -> -10
		switch (day) {
		case Calendar.SUNDAY:
			if (Boolean.valueOf(obj.sunday)) {
				isOnceOption = false;
				Global.setNotification(mContext,
						System.currentTimeMillis(), Constants.SHOW_NOTIFICATION,
						mContext.getString(R.string.app_name)
								+ " Sunday", mContext
								.getString(R.string.msg_notification));
			}
			break;

		case Calendar.MONDAY:
			if (Boolean.valueOf(obj.monday)) {
				isOnceOption = false;
				Global.setNotification(mContext,
						System.currentTimeMillis(), Constants.SHOW_NOTIFICATION,
						mContext.getString(R.string.app_name)
								+ " Monday", mContext
								.getString(R.string.msg_notification));
			}
			break;

		case Calendar.TUESDAY:
			if (Boolean.valueOf(obj.tuesday)) {
				isOnceOption = false;
				Global.setNotification(mContext,
						System.currentTimeMillis(), Constants.SHOW_NOTIFICATION,
						mContext.getString(R.string.app_name)
								+ " Tuesday", mContext
								.getString(R.string.msg_notification));
			}
			break;

		case Calendar.WEDNESDAY:
			if (Boolean.valueOf(obj.wednesday)) {
				isOnceOption = false;
				Global.setNotification(mContext,
						System.currentTimeMillis(), Constants.SHOW_NOTIFICATION,
						mContext.getString(R.string.app_name)
								+ " Wednesday", mContext
								.getString(R.string.msg_notification));
			}
			break;

		case Calendar.THURSDAY:
			if (Boolean.valueOf(obj.thursday)) {
				isOnceOption = false;
				Global.setNotification(mContext,
						System.currentTimeMillis(), Constants.SHOW_NOTIFICATION,
						mContext.getString(R.string.app_name)
								+ " Thursday", mContext
								.getString(R.string.msg_notification));
			}
			break;

		case Calendar.FRIDAY:
			if (Boolean.valueOf(obj.friday)) {
				isOnceOption = false;
				Global.setNotification(mContext,
						System.currentTimeMillis(), Constants.SHOW_NOTIFICATION,
						mContext.getString(R.string.app_name)
								+ " Friday", mContext
								.getString(R.string.msg_notification));
			}
			break;

		case Calendar.SATURDAY:
			if (Boolean.valueOf(obj.saturday)) {
				isOnceOption = false;
				Global.setNotification(mContext,
						System.currentTimeMillis(), Constants.SHOW_NOTIFICATION,
						mContext.getString(R.string.app_name)
								+ " Saturday", mContext
								.getString(R.string.msg_notification));
			}
			break;
		}

		// The one-time path runs in this order: notify, delete the row by _id, broadcast
		// "deleted_alarm", then start the sound. Listeners therefore only hear of the deletion
		// after it has been issued.
		if (isOnceOption) {
			// Send Notification.. Notification Id -> -10
			Global.setNotification(mContext,
					System.currentTimeMillis(), Constants.SHOW_NOTIFICATION,
					mContext.getString(R.string.app_name)
							+ " Once", mContext
							.getString(R.string.msg_notification));

			// delete the record from DB
			// Define 'where' part of query.
			String selection = "_id=?";

			// Specify arguments in placeholder order.
			String[] selArgs = { String.valueOf(obj._id) };

			// Issue SQL statement.
			int deletedRows = Global.dbObject.delete(
					Alarms.class.getSimpleName(), selection,
					selArgs);

			// A count of 0 means no row had that _id, but the broadcast and sound still follow.
			Logger.i("Record deleted ? " + deletedRows);

			// Come back and update the UI
			Intent broadcastUpdateUI = new Intent(
					"deleted_alarm");

			// The intent carries only the action, with no extras, so receivers must reload the
			// alarm list themselves.
			mContext.sendBroadcast(broadcastUpdateUI);
			
			//Start Media Player
			initAlarmPlayer();

		}
	}

	/**
	 * Only logs progress; playback never depends on it.
	 */
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			Logger.i("Alarm Player buffering: " + percent);
		}
	};

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			Logger.i("Alarm Complete...");
		}
	};

	/**
	 * Returning false marks the error as unhandled, which makes MediaPlayer call the completion
	 * listener next.
	 */
	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			return false;
		}
	};

	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			// Uses the static field, not mp, so it starts whichever player was stored when
			// initAlarmPlayer last ran.
			alarmPlayer.start();
		}
	};

	private void initAlarmPlayer() throws Exception {

		// Replaces the static reference, so only the newest player can be stopped by a later
		// SHOW_NOTIFICATION broadcast.
		alarmPlayer = new MediaPlayer();
		alarmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		alarmPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
		alarmPlayer.setOnCompletionListener(completionListener);
		alarmPlayer.setOnPreparedListener(preparedListener);
		alarmPlayer.setOnErrorListener(errorListener);

		// When online, it streams the URL from preferences with prepareAsync, so the receiver does
		// not block on the network. When offline, it prepares the packaged MP3 synchronously.
		if (ConnectivityStatus.getInstance().checkInternetConnection()) {

			String url = LorvoroPreferences.getInstance().getString(
					"main_stream_url");
			Logger.i("Main Stream URL Received from preferences\n" + url);

			// An empty preference leaves the player idle, and no sound plays for this alarm.
			if (!url.isEmpty()) {
				try {
					alarmPlayer.setDataSource(url);
					// Playback starts later, in preparedListener, once buffering is ready.
					alarmPlayer.prepareAsync();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				// Load Sound from assets folder
				AssetFileDescriptor afd = mContext.getAssets().openFd(
						"tu_shining.mp3");

				// The asset descriptor points into the app package, so the offset and length pick
				// out just the MP3's bytes.
				alarmPlayer
						.setDataSource(afd.getFileDescriptor(),
								afd.getStartOffset(), afd.getLength());

				alarmPlayer.prepare();
				
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}

	}
	
}
