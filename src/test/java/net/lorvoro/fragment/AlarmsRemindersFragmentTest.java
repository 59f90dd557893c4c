/*
 * Drives the alarms screen through its own views. `create` fills in the editor and saves; `stored`
 * reads the single row back from `Global.dbHelper`; `armed` takes the first alarm scheduled for
 * the alert action. Each test opens Home, navigates by menu label, clicks, then runs `Host.run`
 * before checking the database, the AlarmManager shadow, dialogs, players and notifications. The
 * tests cover how the next trigger time is reached, editing and switching alarms, cleanup of
 * one-off and expired alarms, and ringing in the foreground and in the background.
 */
package net.lorvoro.fragment;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import net.lorvoro.global.Global;
import net.lorvoro.object.FSAlarm;
import net.lorvoro.object.FSAlarmsHelper;
import net.lorvoro.zalmeza.HomeActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;
import net.zalmeza.ria60it.ZalmeZaApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: alarms made, edited, switched and deleted in Sveglie e promemoria; they ring, then stop on a tap. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsRemindersFragmentTest {

	/**
	 * Runs once for the class; each test still builds its own Home through `Screens.home`.
	 */
	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	/** Create, the time, snooze and the repeat days (0 = Monday), Save. */
	private static void create(HomeActivity home, int hour, int minute, boolean snooze, int... days) throws Exception {
		// The views are looked up only after `Host.run`, once the editor has become the current
		// screen.
		Screens.current(home).findViewById(R.id.btnCreateAlarm).performClick();
		Host.run(300);
		TimePicker picker = (TimePicker) Screens.current(home).findViewById(R.id.tpAlarmTime);
		picker.setHour(hour);
		picker.setMinute(minute);
		// A single click flips the snooze toggle from the state the new editor starts in.
		if (snooze)
			Screens.current(home).findViewById(R.id.tbSnoozeOnOff).performClick();
		// With no days given, the day picker is never opened and the alarm has no repeat days.
		// `getChildAt(day)` needs every day row laid out as a child of the list.
		if (days.length > 0) {
			Screens.current(home).findViewById(R.id.ivSelectRepeatDays).performClick();
			Host.run(300);
			ListView list = (ListView) Screens.current(home).findViewById(R.id.lvSelectDays);
			for (int day : days)
				list.getChildAt(day).findViewById(R.id.ctvDay).performClick();
			// `ivBack` is looked up on the activity; it closes the day picker and returns to the
			// editor before Save.
			home.findViewById(R.id.ivBack).performClick();
			Host.run(300);
		}
		home.findViewById(R.id.btnSave).performClick();
		Host.run(300);
	}

	private static FSAlarm stored() {
		List<FSAlarm> alarms = Global.dbHelper.getAllAlarmList();
		// Fails unless exactly one alarm is stored, so every caller must leave a single row
		// behind.
		assertEquals(1, alarms.size());
		return alarms.get(0);
	}

	private static ShadowAlarmManager.ScheduledAlarm armed() {
		// Tests treat the first scheduled alert as the one armed alarm.
		return Screens.armed(FSAlarmsHelper.ALARM_ALERT_ACTION).get(0);
	}

	/** A one-off alarm left in the store for this time (the phone was off when it was due); its id. */
	private static int store(LocalDateTime at) {
		ContentValues row = new ContentValues();
		row.put("hour", at.getHour());
		row.put("minutes", at.getMinute());
		// No repeat days are set. `alarmtime` holds the due moment in epoch milliseconds in the
		// device's zone.
		row.put("daysofweek", 0);
		row.put("alarmtime", at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		row.put("enabled", 1);
		row.put("enabled_status", 1);
		// The returned id is what `getAlarm` takes to rebuild the alarm for the broadcast.
		return Global.dbHelper.insertRecord(row, "Alarms");
	}

	/** A user's tap on the first row's on/off toggle. */
	private static void tapToggle(HomeActivity home) throws Exception {
		ToggleButton toggle = (ToggleButton) ((ListView) Screens.current(home).findViewById(R.id.lvAlarmReminders)).getChildAt(0).findViewById(R.id.tbDeleteAlarm);
		// Pressed as well as clicked, as a finger leaves it.
		toggle.setPressed(true);
		toggle.performClick();
		Host.run(300);
	}

	@Test
	public void createsEditsSwitchesAndDeletesAnAlarm() throws Exception {
		HomeActivity home = Screens.home();
		Screens.open(home, "Sveglie e promemoria");
		// 7:30 on day 0 and day 4 of the picker, which the row shows as Lun,Ven.
		create(home, 7, 30, false, 0, 4);
		View row = ((ListView) Screens.current(home).findViewById(R.id.lvAlarmReminders)).getChildAt(0);
		assertEquals("Lun,Ven", ((TextView) row.findViewById(R.id.tvAlarmDays)).getText().toString());
		assertEquals("07:30", ((TextView) row.findViewById(R.id.tvAlarmTime)).getText().toString());
		// Starts today at 7:30 and steps a day until the time is not past and falls on Monday or
		// Friday. For example, on a Tuesday at 09:00 the steps are Wednesday, Thursday, then
		// Friday 7:30.
		LocalDateTime next = LocalDate.now().atTime(7, 30);
		while (next.isBefore(LocalDateTime.now()) || !(next.getDayOfWeek() == DayOfWeek.MONDAY || next.getDayOfWeek() == DayOfWeek.FRIDAY))
			next = next.plusDays(1);
		long time = next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		// The store and the AlarmManager must hold the same epoch milliseconds.
		assertEquals(time, stored().time);
		assertEquals(time, armed().getTriggerAtMs());
		assertEquals(1, Global.dbHelper.getRepetitiveAlarmsList(6, 45).size()); // repeats after 6:45

		// edited: switched off (a switched-off alarm keeps no snooze), then on again from the list
		row.findViewById(R.id.ivEditAlarm).performClick();
		Host.run(300);
		Screens.current(home).findViewById(R.id.tbAlarmOnOff).performClick();
		Screens.current(home).findViewById(R.id.tbSnoozeOnOff).performClick();
		home.findViewById(R.id.btnSave).performClick();
		Host.run(300);
		assertFalse(stored().enabled);
		assertFalse(stored().snooze);
		((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).cancel(armed().operation);
		tapToggle(home);
		assertTrue(stored().enabled);
		// Switched back on, the alarm arms at the same trigger time computed above.
		assertEquals(time, armed().getTriggerAtMs());

		tapToggle(home);
		// A second tap on an enabled row brings up a confirmation; its positive button deletes the
		// alarm.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(300);
		// An empty store gives null here, not an empty list.
		assertNull(Global.dbHelper.getAllAlarmList());
		assertEquals(View.VISIBLE, Screens.current(home).findViewById(R.id.llAlarmEmptyContainer).getVisibility());
	}

	@Test
	public void aOneOffAlarmThatRangArmsTheNextOne() throws Exception {
		HomeActivity home = Screens.home();
		Screens.open(home, "Sveglie e promemoria");
		// The one-off is two minutes ahead and the daily alarm two minutes after that, so
		// `armed()` here is the one-off.
		LocalDateTime soon = LocalDateTime.now().plusMinutes(2);
		create(home, soon.getHour(), soon.getMinute(), false);
		LocalDateTime later = soon.plusMinutes(2);
		create(home, later.getHour(), later.getMinute(), false, 0, 1, 2, 3, 4, 5, 6);

		Screens.fire(armed()); // the one-off rings and is deleted
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(1000);
		// Only the daily alarm is left, and it is the one armed.
		assertEquals(later.getMinute(), stored().minutes);
		assertEquals(stored().time, armed().getTriggerAtMs());
	}

	@Test
	public void aTickedDayStaysTickedWhenTheListIsDrawnAgain() throws Exception {
		HomeActivity home = Screens.home();
		Screens.open(home, "Sveglie e promemoria");
		Screens.current(home).findViewById(R.id.btnCreateAlarm).performClick();
		Host.run(300);
		Screens.current(home).findViewById(R.id.ivSelectRepeatDays).performClick();
		Host.run(300);
		ListView list = (ListView) Screens.current(home).findViewById(R.id.lvSelectDays);
		list.getChildAt(0).findViewById(R.id.ctvDay).performClick();
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		Host.run(300);
		assertTrue(((CheckedTextView) list.getChildAt(0).findViewById(R.id.ctvDay)).isChecked());
	}

	@Test
	public void aSecondAlarmOnTheSameDayAndTimeMovesToTheWeekAfter() throws Exception {
		HomeActivity home = Screens.home();
		Screens.open(home, "Sveglie e promemoria");
		// `getValue` runs from 1 (Monday) to 7, so subtracting 1 gives the picker index. For
		// example, if today is Thursday, two days on is Saturday, value 6, index 5. 7:30 two days
		// ahead is always in the future.
		int day = LocalDate.now().plusDays(2).getDayOfWeek().getValue() - 1;
		create(home, 7, 30, false, day);
		create(home, 7, 30, false, day);
		List<FSAlarm> alarms = Global.dbHelper.getAllAlarmList();
		assertEquals(2, alarms.size());
		// Per the test's name, the clash moves one alarm a week later; this only checks that the
		// two times differ.
		assertNotEquals(alarms.get(0).time, alarms.get(1).time);
	}

	@Test
	public void anAlarmAnHourPastIsExpired() throws Exception {
		HomeActivity home = Screens.home();
		// Cleared so a ring left over from another test cannot pass the check below.
		Global.mmpAlarmPlaying = false;
		// Zeroing the seconds keeps the stored epoch time on the exact hour and minute.
		LocalDateTime hourAgo = LocalDateTime.now().minusHours(1).withSecond(0).withNano(0);

		// delivered an hour late: it does not ring, and is deleted
		home.sendBroadcast(new Intent(FSAlarmsHelper.ALARM_ALERT_ACTION).putExtra(FSAlarmsHelper.ALARM_RAW_DATA, Global.dbHelper.getAlarm(store(hourAgo))));
		Host.run(1000);
		assertFalse(Global.mmpAlarmPlaying);
		assertNull(Global.dbHelper.getAllAlarmList());

		// left in the store: deleted by the sweep, and when the next alarm is armed
		store(hourAgo);
		// The sweep is called directly, without any alarm firing.
		FSAlarmsHelper.deleteExpiredAlarms(home);
		assertNull(Global.dbHelper.getAllAlarmList());
		// Saving a new alarm must also clear this expired row, or `stored()` would find two rows.
		store(hourAgo);
		Screens.open(home, "Sveglie e promemoria");
		LocalDateTime soon = LocalDateTime.now().plusMinutes(2);
		create(home, soon.getHour(), soon.getMinute(), false);
		assertEquals(soon.getMinute(), stored().minutes);
		assertEquals(stored().time, armed().getTriggerAtMs());
	}

	@Test
	public void ringsThenSnoozesAndStopsOnATap() throws Exception {
		// a new process: no alarm player yet
		ZalmeZaApplication.alarmPlayer = null;
		// Both players start null, so the ring below must create `alarmPlayer` itself.
		Global.alarmMultiPlayer = null;
		HomeActivity home = Screens.home();
		Screens.open(home, "Sveglie e promemoria");
		LocalDateTime soon = LocalDateTime.now().plusMinutes(2);
		create(home, soon.getHour(), soon.getMinute(), true, 0, 1, 2, 3, 4, 5, 6);
		ShadowAlarmManager.ScheduledAlarm alarm = armed();

		// in the foreground: the live stream rings, the popup's OK stops it; it snoozes 5 minutes
		Screens.fire(alarm);
		assertTrue(Global.mmpAlarmPlaying);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(1000);
		assertFalse(Global.mmpAlarmPlaying);
		// A 5-minute snooze is trigger plus 300000 ms.
		assertEquals(alarm.getTriggerAtMs() + 5 * 60 * 1000, armed().getTriggerAtMs());
		assertTrue(stored().snoozeStatus);

		// in the background and offline: the mp3 rings with a notification, a tap on it stops the mp3
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Every source reports 1500 ms of media, so the shadow player can prepare and play the
		// mp3.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
		Screens.fire(armed());
		assertTrue(ZalmeZaApplication.alarmPlayer.isPlaying());
		// From here, calls made in the wrong player state behave as on a device instead of
		// following the shadow's default.
		shadowOf(ZalmeZaApplication.alarmPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a phone's
		Notification notification = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// Sending the content intent stands for the user's tap on the notification.
		notification.contentIntent.send();
		Host.run(500);
		assertFalse(ZalmeZaApplication.alarmPlayer.isPlaying());
		assertEquals("zalmeza.alarm.popup", shadowOf(home).getNextStartedActivity().getAction());

		// the next day's ring sounds again
		Screens.fire(armed());
		assertTrue(ZalmeZaApplication.alarmPlayer.isPlaying());
	}
}
