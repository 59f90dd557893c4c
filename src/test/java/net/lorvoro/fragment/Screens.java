package net.lorvoro.fragment;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import net.lorvoro.global.Global;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.zalmeza.SplashActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The steps the screen tests share: start the app up to Home, tap a left-menu entry, a list row; list the
 * alarms the app armed and fire them as the system would.
 */
public final class Screens {

	private Screens() {
	}

	/** Splash loads startup.php and menu.php, then opens Home and lets its screen load. */
	public static HomeActivity home() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(5000);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next()).setup().get();
		Host.run(3000);
		return home;
	}

	/** Opens the left menu and taps the entry with this title. */
	static void menu(HomeActivity home, String title) throws Exception {
		int group = 0;
		while (!Global.alMainMenus.get(group).title.equals(title))
			group++;
		tap(home, ExpandableListView.getPackedPositionForGroup(group));
	}

	/** Opens the left menu, scrolls the row of this packed position into view and taps it. */
	static void tap(HomeActivity home, long packedPosition) throws Exception {
		ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.elvMenu);
		home.getSlidingMenu().showMenu(false);
		int flat = menu.getFlatListPosition(packedPosition);
		menu.setSelection(flat);
		shadowOf(Looper.getMainLooper()).idle();
		menu.performItemClick(menu.getChildAt(flat - menu.getFirstVisiblePosition()), flat, menu.getItemIdAtPosition(flat));
		Host.run(2000);
	}

	static void row(ListView list, int position) throws Exception {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		Host.run(2000);
	}

	/** startup.php as stored names, in place of this document, one the station server does not have. */
	static void missing(String document) {
		LorvoroPreferences preferences = LorvoroPreferences.getInstance();
		preferences.storeString("startup", preferences.getString("startup").replace(document, "missing.php"));
	}

	/** The screen on top of Home's stack. */
	static Fragment top() {
		return HomeActivity.fragmentStack.peek();
	}

	/** The next activity the app started. */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps the left menu's entry with this title and returns the screen it shows once loaded. */
	public static Fragment open(HomeActivity home, String title) throws Exception {
		menu(home, title);
		return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The view of the screen Home shows. */
	public static View current(HomeActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
	}

	/** The alarms armed for broadcasts with this action. */
	public static List<ShadowAlarmManager.ScheduledAlarm> armed(String action) {
		AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms())
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
				alarms.add(alarm);
		return alarms;
	}

	/** The system's part when an alarm is due: sends its broadcast, then lets the receivers run. */
	public static void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
		AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		shadowOf(manager).fireAlarm(alarm);
		Host.run(1000);
	}
}
