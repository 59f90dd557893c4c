package net.lorvoro.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.ListView;

import net.lorvoro.global.Global;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.zalmeza.SplashActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The steps the screen tests share: start the app up to Home, tap a left-menu entry, a list row. */
final class Screens {

	private Screens() {
	}

	/** Splash loads startup.php and menu.php, then opens Home and lets its slideshow load. */
	static HomeActivity home() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(5000);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next()).setup().get();
		Host.run(1500);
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

	/** The screen on top of Home's stack. */
	static Fragment top() {
		return HomeActivity.fragmentStack.peek();
	}

	/** The next activity the app started. */
	static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
