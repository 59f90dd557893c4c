/*
 * Drives the week schedule screen under Robolectric: it opens the screen from Home's menu, steps
 * the day pager to Sunday, then sets, deletes and sets again a reminder on one show row through
 * the bell's dialogs. Each step is checked three ways: the stored row in Global.dbHelper, the
 * alarm armed for FSReminderHelper.REMINDER_ALERT_ACTION at that row's time, and the bell's
 * drawable. The helpers look up the day page through the adapter on every call, so no row view is
 * held across a change.
 */
package net.lorvoro.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.lorvoro.global.Global;
import net.lorvoro.object.FSReminderHelper;
import net.lorvoro.object.FSShow;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the week schedule, a page per day, with a one-off or weekly reminder on a show, and its deletion. */
@RunWith(RobolectricTestRunner.class)
public class WeekScheduleFragmentTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	/** The reminder bell of a row of a day's page. */
	private static ImageView bell(ViewPager pager, int page, int row) {
		// Page indices run from 0 for Lunedì to 6 for Domenica, as the title checks in the test
		// bear out.
		WeekSchedulePagerFragment day = (WeekSchedulePagerFragment) pager.getAdapter().instantiateItem(pager, page);
		ListView list = (ListView) day.getView().findViewById(R.id.lvWeekSchedulelist);
		// getChildAt counts only the rows the ListView has laid out, so the row asked for must be
		// on screen; row 1 is the second visible row.
		return (ImageView) list.getChildAt(row).findViewById(R.id.ivIsWeekScheduleAlarm);
	}

	private static boolean active(ImageView bell) {
		// An ImageView exposes no resource id, so the check compares the resource its drawable was
		// created from.
		return shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.icon_alarm_active;
	}

	private static long millis(LocalDateTime time) {
		// Turns a local wall-clock time into epoch milliseconds in the JVM's default zone, the
		// same form as FSShow.time and an alarm's trigger time.
		return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** The one stored reminder, armed at the time it holds. */
	private static FSShow reminder() {
		List<FSShow> rows = Global.dbHelper.getAllRemindersList(null);
		// Exactly one row is expected, because each step removes the previous reminder before
		// another is set.
		assertEquals(1, rows.size());
		// Ties the database to AlarmManager: the first armed reminder alarm must trigger at the
		// stored time.
		assertEquals(rows.get(0).time, Screens.armed(FSReminderHelper.REMINDER_ALERT_ACTION).get(0).getTriggerAtMs());
		return rows.get(0);
	}

	@Test
	public void setsAndDeletesShowReminders() throws Exception {
		// The screen is opened by its menu title; the wait lets the schedule load before the pager
		// is read.
		View screen = Screens.open(Screens.home(), "Palinsesto").getView();
		Host.run(1000);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vpSchedulePager);
		TextView title = (TextView) screen.findViewById(R.id.tvScheduleTitle);
		// One page per weekday, and the screen opens on Monday.
		assertEquals(7, pager.getAdapter().getCount());
		assertTrue(title.getText().toString().startsWith("Lunedì"));
		for (int i = 0; i < 6; i++) {
			// Six taps on the next arrow move from page 0 to page 6, with a wait after each for
			// the page change.
			screen.findViewById(R.id.ivNextSchedule).performClick();
			Host.run(300);
		}
		assertTrue(title.getText().toString().startsWith("Domenica"));

		// Sunday's "Notte ZalmeZa", 23:00 every day: that Sunday only (to come, but in the week's last hour)
		bell(pager, 6, 1).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		// Two choices for the two reminder types: item 0 for this show only, item 1 for every
		// show.
		assertEquals(2, shadowOf(choice).getItems().length);
		shadowOf(choice).clickOnItem(0);
		Host.run(300);
		// nextOrSame gives today if today is Sunday, otherwise the coming Sunday; on a Wednesday
		// that is four days ahead.
		LocalDate sunday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
		FSShow once = reminder();
		// The one-off reminder stores no repeating days, so its coded day set is 0.
		assertEquals(0, once.daysOfWeek.getCoded());
		assertEquals(millis(sunday.atTime(23, 0)), once.time);
		assertTrue(active(bell(pager, 6, 1)));

		bell(pager, 6, 1).performClick();
		// On a show that already has a reminder, the bell asks for confirmation, and the positive
		// button deletes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(300);
		// With no reminders left, the list call returns null rather than an empty list.
		assertNull(Global.dbHelper.getAllRemindersList(null));
		assertTrue(!active(bell(pager, 6, 1)));

		// then every show: the next 23:00, on every page
		bell(pager, 6, 1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Host.run(300);
		// The every-show reminder points at the nearest 23:00: today's if it has not passed yet,
		// otherwise tomorrow's, so at 23:30 it is the next day's.
		LocalDateTime next = LocalDate.now().atTime(23, 0);
		if (LocalTime.now().isAfter(LocalTime.of(23, 0)))
			next = next.plusDays(1);
		FSShow weekly = reminder();
		// Seven ones, one flag per weekday.
		assertEquals("1111111", weekly.daysOfWeek.toString());
		assertEquals(millis(next), weekly.time);
		// Stepping back to Saturday's page shows the same show's bell active as well, because the
		// weekly reminder marks it on every day.
		screen.findViewById(R.id.ivPreviousSchedule).performClick();
		Host.run(300);
		assertTrue(active(bell(pager, 5, 1)));
	}
}
