/*
 * Robolectric tests of the left menu that Home builds from Global.alMainMenus, loaded from
 * menu.php during startup. SCREENS maps each function code to the fragment class expected on top
 * of HomeActivity.fragmentStack, and screen() looks codes up in it. The tests tap every entry and
 * sub-entry, check that a recycled label row shows an entry correctly, and leave screens whose
 * requests will fail before the answer arrives. The last test cuts the network to check the
 * no-internet screens and the exit dialog.
 */
package net.lorvoro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import net.lorvoro.global.Global;
import net.lorvoro.object.ObjMainMenu;
import net.lorvoro.object.ObjSubmenu;
import net.lorvoro.zalmeza.HomeActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2: the left menu built from menu.php; each function and sub_function opens its screen; offline pages. */
@RunWith(RobolectricTestRunner.class)
public class LeftSlidingMenuFragmentTest {

	/** The screen of each function code; 12 to 16 are generic web pages. */
	private static final Class<?>[] SCREENS = {HomeFragment.class, WeekScheduleFragment.class, SpeakersListFragment.class,
			RadioShowListFragment.class, FrequenzeFragment.class, GalleriesListFragment.class, NewsListFragment.class,
			ChannelsListFragment.class, ContattiFragment.class, AlarmsRemindersFragment.class, FacebookWebviewFragment.class,
			TwitterWebviewFragment.class, TestWebviewFragment.class};

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	private static Class<?> screen(String function) {
		// Codes above 12 all map to index 12: "3" gives RadioShowListFragment, "15" gives min(15,
		// 12) = 12, TestWebviewFragment; a code that is not a number makes parseInt throw.
		return SCREENS[Math.min(Integer.parseInt(function), 12)];
	}

	@Test
	public void everyFunctionAndSubFunctionOpensItsScreen() throws Exception {
		HomeActivity home = Screens.home();
		ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.elvMenu);
		// The menu shows one group per main menu item.
		assertEquals(Global.alMainMenus.size(), menu.getExpandableListAdapter().getGroupCount());
		// Without a group that has sub-entries, the child branch below would never run.
		assertTrue("a group with sub-entries", Global.alMainMenus.stream().anyMatch(item -> item.alSubMenus.size() > 0));
		for (int group = 0; group < Global.alMainMenus.size(); group++) {
			ObjMainMenu item = Global.alMainMenus.get(group);
			Screens.menu(home, item.title);
			if (item.alSubMenus.size() > 0) {
				// the shortcuts group, last in the scrolled list, expands; then each of its entries opens its screen
				assertTrue(menu.isGroupExpanded(group));
				for (int child = 0; child < item.alSubMenus.size(); child++) {
					ObjSubmenu sub = item.alSubMenus.get(child);
					// If a child's tap left its group collapsed, tapping the title again expands
					// it before the next child is tapped.
					if (!menu.isGroupExpanded(group))
						Screens.menu(home, item.title);
					Screens.tap(home, ExpandableListView.getPackedPositionForChild(group, child));
					// The sub-entry's title is the failure message, so a failing assertion names
					// the entry.
					assertEquals(sub.sub_title, screen(sub.sub_function), Screens.top().getClass());
					assertFalse(home.getSlidingMenu().isMenuShowing());
				}
			} else if (!item.function.isEmpty()) {
				assertEquals(item.title, screen(item.function), Screens.top().getClass());
				// A main entry replaces the stack with its one screen instead of pushing onto it.
				assertEquals(1, HomeActivity.fragmentStack.size());
				assertFalse(home.getSlidingMenu().isMenuShowing());
			}
		}
	}

	@Test
	public void aLabelRowRecycledForAnEntryShowsTheEntry() throws Exception {
		HomeActivity home = Screens.home();
		ExpandableListAdapter adapter = ((ExpandableListView) home.findViewById(R.id.elvMenu)).getExpandableListAdapter();
		assertEquals("true", Global.alMainMenus.get(0).label); // the label "La radio", then the entry "In onda"
		// A null convertView makes the adapter create a row for the label; passing that row as
		// convertView for group 1 makes it recycle the row for the entry.
		View row = adapter.getGroupView(0, false, null, null);
		row = adapter.getGroupView(1, false, row, null);
		// The entry's title must have no background, so nothing the label row set may remain on
		// the recycled row.
		assertNull(row.findViewById(R.id.tvTitleGroup).getBackground());
	}

	@Test
	public void screensLeftBeforeTheirRequestFailsKeepTheApp() throws Exception {
		HomeActivity home = Screens.home();
		for (String document : new String[] {"contatti.php", "news.php", "galleries.php", "frequenze.php", "speakers.php"})
			Screens.missing(document);
		for (Fragment screen : new Fragment[] {new ContattiFragment(), new NewsListFragment(), new GalleriesListFragment(),
				new FrequenzeFragment(), new SpeakersListFragment()}) {
			home.addFragments(screen);
			// Home goes on top at once, so each failure arrives while another screen is shown.
			home.addFragments(new HomeFragment()); // left before the request's answer
			Host.run(1500);
			// The wait gives each failure time to arrive; Home must still be on top, with the app
			// still running.
			assertTrue(Screens.top() instanceof HomeFragment);
		}
	}

	@Test
	public void offlineNetworkScreensShowNoInternetAndBackAsksToLeave() throws Exception {
		HomeActivity home = Screens.home();
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info, the app sees no connection.
		shadowOf(manager).setActiveNetworkInfo(null);
		Screens.menu(home, "Speakers");
		// Speakers and Facebook need the network and show NoInternetFragment instead; Contatti
		// still opens its own screen.
		assertTrue(Screens.top() instanceof NoInternetFragment);
		assertTrue(home.findViewById(R.id.tvNoInternet).isShown());
		Screens.menu(home, "Facebook");
		assertTrue(Screens.top() instanceof NoInternetFragment);
		Screens.menu(home, "Contatti");
		assertTrue(Screens.top() instanceof ContattiFragment);

		// Back pressed on this screen shows the exit dialog with exit_msg.
		home.onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals(home.getString(R.string.exit_msg), shadowOf(exit).getMessage());
	}
}
