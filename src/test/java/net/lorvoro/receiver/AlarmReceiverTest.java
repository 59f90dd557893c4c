package net.lorvoro.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import net.lorvoro.database.DBConnect;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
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
		Global.dbObject.close();
		Global.dbObject = null;
	}

	@Test
	public void onceAlarmRingsWithTheStreamAndIsDeleted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String stream = System.getProperty("station.url") + "stream/live.aac";
		LorvoroPreferences.getInstance().storeString("main_stream_url", stream);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
		// nothing in the app opens the older store: the test gives it one, with a one-off alarm
		Global.dbObject = new DBConnect(app);
		ContentValues row = new ContentValues();
		row.put("alarm_on", "true");
		row.put("timestamp", "1700000000000");
		Global.dbObject.getWritableDatabase().insert("Alarms", null, row);

		app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("reminder_id", -1).putExtra("timestamp", 1700000000000L));
		ShadowLooper.idleMainLooper();
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(-10);
		assertEquals("ZalmeZa Once", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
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
}
