/*
 * Covers what happens when a show reminder's alarm fires. remind() stores and arms a reminder
 * through FSReminderHelper the way the schedule does, armed() finds its pending alarm by request
 * code, and Screens.fire delivers it. The first test checks the popup shown in the foreground and
 * the deletion of the one-off. It then checks the background notification that reopens Home with
 * the popup, while the weekly reminder stays stored and armed, and the re-arming after a boot
 * broadcast. The second test fires a weekly reminder while Global.dbHelper is null.
 */
package net.lorvoro.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import net.lorvoro.adapter.WeekScheduleAdapter;
import net.lorvoro.database.DatabaseHelper;
import net.lorvoro.fragment.Screens;
import net.lorvoro.global.Global;
import net.lorvoro.object.FSReminderHelper;
import net.lorvoro.object.FSShow;
import net.lorvoro.zalmeza.HomeActivity;
import net.zalmeza.ria60it.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: a show reminder fires as a popup or a notification; a one-off is deleted, a weekly one armed again. */
@RunWith(RobolectricTestRunner.class)
public class FSReminderReceiverTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	/** A reminder as the week schedule sets it (J4): for tomorrow's show only, or for every show. */
	private static FSShow remind(Context context, String title, int type) {
		FSShow show = new FSShow();
		show.title = title;
		// 21:30 on tomorrow's date keeps the reminder ahead of now whatever hour the test runs.
		show.startTime = "21:30";
		show.alarmDays = "1111111";
		// The date goes in dd/MM/yyyy form, both as the show's start date and as the day passed to
		// setReminder.
		String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		show.startDate = tomorrow;
		// The result callback is ignored; the checks read the database and AlarmManager instead.
		FSReminderHelper.setReminder(context, show, tomorrow, result -> { }, type);
		return show;
	}

	/**
	 * The match relies on the request code being equal to the show id; the method returns null
	 * when no armed alarm has that code.
	 */
	private static ShadowAlarmManager.ScheduledAlarm armed(FSShow show) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : Screens.armed(FSReminderHelper.REMINDER_ALERT_ACTION))
			if (shadowOf(alarm.operation).getRequestCode() == show.id)
				return alarm;
		return null;
	}

	@Test
	public void firesAsPopupOrNotificationThenDeletesOrRearms() throws Exception {
		HomeActivity home = Screens.home();
		// CURRENT arms a one-off for this show only, and EVERYSHOW arms a weekly reminder.
		FSShow once = remind(home, "Sport e risultati", WeekScheduleAdapter.CURRENT);
		FSShow weekly = remind(home, "Notte ZalmeZa", WeekScheduleAdapter.EVERYSHOW);

		// the app in the foreground: a popup
		Screens.fire(armed(once));
		// With Home in the foreground, the receiver shows a dialog whose message is "Sta per
		// iniziare" followed by the title.
		assertEquals("Sta per iniziare Sport e risultati", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Once it has fired, the one-off is gone from both the database and AlarmManager.
		assertFalse(Global.dbHelper.isReminderExists(once.id));
		assertNull(armed(once));

		// in the background: a notification that opens Home with the popup
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		Screens.fire(armed(weekly));
		// The notification is posted under the show's id.
		Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(weekly.id);
		// FLAG_AUTO_CANCEL dismisses the notification when it is tapped.
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		// Home is started from the intent the notification carries, as a tap would start it; the
		// wait gives it time to raise the popup.
		Robolectric.buildActivity(HomeActivity.class, open).setup();
		Host.run(1000);
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sta per iniziare Notte ZalmeZa", shadowOf(popup).getMessage());
		// The weekly reminder stays stored and armed for the next week.
		assertTrue(Global.dbHelper.isReminderExists(weekly.id));
		assertNotNull(armed(weekly));

		// after a reboot every stored reminder is armed again
		AlarmManager manager = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);
		// Cancelling every reminder alarm reproduces the state after a reboot, when no alarm
		// survives.
		for (ShadowAlarmManager.ScheduledAlarm alarm : Screens.armed(FSReminderHelper.REMINDER_ALERT_ACTION))
			manager.cancel(alarm.operation);
		assertNull(armed(weekly));
		home.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Host.run(300);
		List<FSShow> rows = Global.dbHelper.getAllRemindersList(null);
		// rows.get(0) is the weekly reminder, the only row left after the one-off was deleted.
		assertEquals(rows.get(0).time, armed(weekly).getTriggerAtMs());
	}

	@Test
	public void aWeeklyReminderIsArmedAgainWithNoDatabase() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		FSShow weekly = remind(app, "Notte ZalmeZa", WeekScheduleAdapter.EVERYSHOW);
		DatabaseHelper helper = Global.dbHelper;
		Global.dbHelper = null; // the database could not be opened
		// The finally block puts the shared helper back even if fire throws, so later tests still
		// have a database.
		try {
			Screens.fire(armed(weekly));
		} finally {
			Global.dbHelper = helper;
		}
		// Without a database the weekly alarm is still armed again.
		assertNotNull(armed(weekly));
	}
}
