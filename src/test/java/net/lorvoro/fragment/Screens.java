package net.lorvoro.fragment;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;

import net.lorvoro.global.Global;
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
 * For the tests of the menu's screens: starts the app as the launcher does, taps a left-menu entry and
 * lists the alarms the app armed with AlarmManager.
 */
public final class Screens {

	private Screens() {
	}

	/** Splash (startup.php, menu.php), then the Home it opens, once its screen has loaded. */
	public static HomeActivity home() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(4500);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		Host.run(3000);
		return home;
	}

	/** Taps the left menu's entry with this title and returns the screen it shows once loaded. */
	public static Fragment open(HomeActivity home, String title) throws Exception {
		LeftSlidingMenuFragment menu = (LeftSlidingMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		ExpandableListView list = (ExpandableListView) menu.getView().findViewById(R.id.elvMenu);
		for (int i = 0; i < Global.alMainMenus.size(); i++)
			if (title.equals(Global.alMainMenus.get(i).title))
				menu.onGroupClick(list, new View(home), i, i);
		Host.run(2000);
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
