/*
 * Follows the foreground now-playing notification through its life. A MultiPlayer plays the live
 * stream and a SongOnAirTask reads the song, which starts MediaPlayerNotificationService. The test
 * builds that service from its recorded intent, checks the notification, refreshes it through
 * FSJobService and the refresh alarm, reposts it after a swipe, and checks that a user stop ends
 * it for good. A second test forces a pre-O SDK level and gets MediaPlayerNotificationServicePreO.
 * Robolectric records service starts without running them, so each service is built by hand.
 */
package net.lorvoro.services.MPService;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.spoledge.aacdecoder.MultiPlayer;

import net.lorvoro.firebase.FSJobService;
import net.lorvoro.global.Global;
import net.lorvoro.interfaces.CallbackSongOnAir;
import net.lorvoro.object.SongInfo;
import net.lorvoro.tasks.SongOnAirTask;
import net.lorvoro.zalmeza.SplashActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;
import net.zalmeza.ria60it.ZalmeZaApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static net.lorvoro.services.MPService.Constants.ACTION.STARTFOREGROUND_ACTION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J18: the now-playing notification follows the main stream, refreshed by the 30-s alarm and the job service. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerNotificationServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@Before
	public void setUp() {
		// Robolectric lists no running task; a phone lists the app's own, whose root the notification reopens
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app, SplashActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		Global.songInfo = null; // a new process: no song on air yet
	}

	@After
	public void tearDown() throws Exception {
		// Stopping the stream and the notification after each test keeps the next one from
		// inheriting a running player or service.
		Global.checkAndStopStreaming();
		ZalmeZaApplication.stopPlayerNotification();
		Host.run(500);
	}

	@Test
	public void notificationFollowsTheStream() throws Exception {
		String base = System.getProperty("station.url");
		// The application's player callback is what ties playback to the notification service.
		Global.mainMultiPlayer = new MultiPlayer(ZalmeZaApplication.playerCallback);
		Global.mainMultiPlayer.playAsync(base + "stream/live.aac");
		Host.run(1000);
		// The callback does nothing; the checks read the notification the song produces.
		new SongOnAirTask(base + "song_onair.php", new CallbackSongOnAir() {
			public void sendSongOnAirInfo(SongInfo songInfo) {
			}
		}).execute();
		Host.run(1000);
		// started by playerStarted, then again for the new song
		assertEquals(STARTFOREGROUND_ACTION, shadowApp.getNextStartedService().getAction());
		// This second call takes the second recorded start; building from it runs onCreate and
		// then onStartCommand with start id 1.
		MediaPlayerNotificationService service = Robolectric.buildService(MediaPlayerNotificationService.class, shadowApp.getNextStartedService()).create().startCommand(0, 1).get();
		Host.run(1500);
		ShadowService shadowService = shadowOf(service);
		// This service posts under id 101, while the pre-O service below uses 1.
		assertEquals(101, shadowService.getLastForegroundNotificationId());
		Notification notification = shadowService.getLastForegroundNotification();
		// Title and text come from the song the station's song_onair.php returns.
		assertEquals("Cielo di vetro", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("I Lampioni", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// the job service runs within 10 s and refreshes it
		Host.run(5000);
		Intent job = shadowApp.getNextStartedService();
		assertEquals(FSJobService.class.getName(), job.getComponent().getClassName());
		// Running the job service must start the notification service again.
		Robolectric.buildService(FSJobService.class, job).create().startCommand(0, 1);
		assertEquals(STARTFOREGROUND_ACTION, shadowApp.getNextStartedService().getAction());
		// Drains the remaining recorded starts so the next check sees only what the alarm causes.
		while (shadowApp.getNextStartedService() != null) {
		}
		// so does the 30-s alarm set by Home
		Global.refreshNotificationTask(app);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// fireAlarm runs the alarm's PendingIntent.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Host.run(100);
		assertEquals(STARTFOREGROUND_ACTION, shadowApp.getNextStartedService().getAction());

		// swiped away (Android 14 lets the user): the service posts it again
		notification.deleteIntent.send();
		Host.run(100);
		// The start recorded for the delete intent is handed to the live service directly, with
		// start id 2.
		service.onStartCommand(shadowApp.getNextStartedService(), 0, 2);
		Host.run(1500);
		// assertNotSame shows that a new Notification object was posted.
		assertNotSame(notification, shadowService.getLastForegroundNotification());

		// stop: the service is stopped, the job cancelled and the alarm no longer brings it back
		Global.pressStop = true;
		Global.mainMultiPlayer.stop();
		Host.run(1000);
		assertEquals(Constants.ACTION.STOPFOREGROUND_ACTION, shadowApp.getNextStoppedService().getAction());
		assertNull(Global.firebaseJobDispatcher);
		while (shadowApp.getNextStartedService() != null) {
		}
		// After the stop, firing the alarm again and waiting 6 s must start no service.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Host.run(6000);
		assertNull(shadowApp.getNextStartedService());
	}

	@Test
	public void belowAndroidOThePreOServicePostsIt() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		// ReflectionHelpers overwrites the static final SDK_INT; N_MR1 is API 25, one level below
		// O, and the finally block restores it for later tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
		try {
			ZalmeZaApplication.startPlayerNotification();
			Intent start = shadowApp.getNextStartedService();
			assertEquals(MediaPlayerNotificationServicePreO.class.getName(), start.getComponent().getClassName());
			ShadowService service = shadowOf(Robolectric.buildService(MediaPlayerNotificationServicePreO.class, start).create().startCommand(0, 1).get());
			Host.run(1500);
			assertEquals(1, service.getLastForegroundNotificationId());
			// The pre-O notification carries the app name as its title.
			assertEquals(app.getString(R.string.app_name), service.getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
