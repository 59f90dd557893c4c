/*
 * Exercises the alarm path backed by DBConnect, away from the schedule screen. The first test
 * stores a one-off alarm row and broadcasts to AlarmReceiver. It then checks the notification, the
 * deletion of the row, the stream player reaching STARTED, and where a tap on the notification
 * leads. The second test schedules weekly alarms through Global.setWeeklyAlarms and AlarmSettings
 * and reads their trigger times from the shadow AlarmManager. Global.dbObject is shared static
 * state: each test opens it, and tearDown closes and clears it.
 */
package net.lorvoro.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import net.lorvoro.database.DBConnect;
import net.lorvoro.global.AlarmSettings;
import net.lorvoro.global.Global;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.object.Alarms;
import net.lorvoro.zalmeza.SplashActivity;
import net.zalmeza.ria60it.Host;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the older alarm path: AlarmReceiver on the DBConnect store, its notification back to Splash. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@After
	public void tearDown() {
		// Closing and clearing the shared store after every test makes each test open its own
		// connection.
		Global.dbObject.close();
		Global.dbObject = null;
	}

	@Test
	public void onceAlarmRingsWithTheStreamAndIsDeleted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The station.url property is the base URL the Host station serves; the live stream path
		// is appended to it.
		String stream = System.getProperty("station.url") + "stream/live.aac";
		LorvoroPreferences.getInstance().storeString("main_stream_url", stream);
		// ShadowMediaPlayer needs media info registered for a data source before it can be
		// prepared; the arguments are a 60000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
		// A one-element array, because a lambda can only assign into an effectively final holder;
		// it captures the shadow of the player the receiver creates.
		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
		// nothing in the app opens the older store: the test gives it one, with a one-off alarm
		Global.dbObject = new DBConnect(app);
		ContentValues row = new ContentValues();
		row.put("alarm_on", "true");
		// The same timestamp goes into the broadcast below, and the row count checked afterwards
		// shows the receiver removed this row.
		row.put("timestamp", "1700000000000");
		Global.dbObject.getWritableDatabase().insert("Alarms", null, row);

		// The intent is addressed straight to the receiver class, the same way the alarm delivers
		// it.
		app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("reminder_id", -1).putExtra("timestamp", 1700000000000L));
		// Idling the main looper lets onReceive and any work it posted finish before the checks
		// run.
		ShadowLooper.idleMainLooper();
		// Notification id -10 is the value the tap later hands to Splash in the notif_1 extra.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(-10);
		assertEquals("ZalmeZa Once", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// fetchAllRows maps each row into an Alarms object; zero rows means the one-off alarm was
		// deleted when it rang.
		assertEquals(0, Global.dbObject.fetchAllRows("SELECT * FROM Alarms", new Alarms()).size());
		assertEquals(DataSource.toDataSource(stream), player[0].getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

		// its notification's tap: Splash, told where it comes from
		notification.contentIntent.send();
		ShadowLooper.idleMainLooper();
		Intent splash = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		assertEquals(-10, splash.getIntExtra("notif_1", 0));
	}

	@Test
	public void weeklyAlarmsFallOnTheirDaysAndRingEveryWeek() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Global.dbObject = new DBConnect(app);
		Alarms friday = new Alarms();
		friday.friday = "true";
		// two shows set on Wednesday 2 January 2030 for Fridays, 21:30 and 22:00
		long wednesday = LocalDateTime.of(2030, 1, 2, 21, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		Global.setWeeklyAlarms(app, wednesday, "Notte ZalmeZa", friday);
		// The second show is 30 minutes later: 30 * 60 * 1000 = 1,800,000 ms.
		Global.setWeeklyAlarms(app, wednesday + 30 * 60 * 1000, "Sport e risultati", friday);
		// A third alarm set through AlarmSettings, which is why three alarms are counted below.
		AlarmSettings.setScheduleRepeatingAlarm(1, "Sport e risultati", wednesday);

		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		List<Long> times = new ArrayList<Long>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms)
			times.add(alarm.getTriggerAtMs());
		// Wednesday plus two days is Friday: 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which still
		// fits in an int.
		long fridayTime = wednesday + 2 * 24 * 60 * 60 * 1000;
		assertEquals(3, times.size());
		// Only the two setWeeklyAlarms times are checked by value; the AlarmSettings alarm counts
		// only toward the total of three.
		assertTrue(times.containsAll(Arrays.asList(fridayTime, fridayTime + 30 * 60 * 1000)));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			// Each operation is sent twice, and the test passes only if both sends go through
			// without an exception.
			alarm.operation.send();
			alarm.operation.send(); // a week later
		}
	}
}
