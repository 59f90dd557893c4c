package net.zalmeza.ria60it.ui.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;
import net.zalmeza.ria60it.RadioPlayer.RadioPlayerService;
import net.zalmeza.ria60it.model.StationType;
import net.zalmeza.ria60it.ui.fragments.EpisodeFragment;
import net.zalmeza.ria60it.ui.fragments.OnAirFragment;
import net.zalmeza.ria60it.ui.fragments.PodcastsFragment;
import net.zalmeza.ria60it.ui.fragments.StationsFragment;
import net.zalmeza.ria60it.ui.fragments.VODFragment;
import net.zalmeza.ria60it.ui.fragments.WebViewFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K2, K4, K5: the Kotlin MainActivity's drawer sections, a station and a podcast episode played from their lists. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private RadioPlayerService service;
	private MainActivity main;

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@Before
	public void start() throws Exception {
		service = Host.serveBinding(RadioPlayerService.class);
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(3000);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Host.run(1000);
	}

	@Test
	public void drawerOpensEachSection() throws Exception {
		Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
		assertEquals(5, menu.size());
		assertTrue(menu.getItem(0).isChecked());
		assertTrue(content() instanceof OnAirFragment);
		Class<?>[] sections = {StationsFragment.class, PodcastsFragment.class, VODFragment.class, WebViewFragment.class};
		for (int i = 1; i < 5; i++) {
			main.onNavigationItemSelected(menu.getItem(i));
			Host.run(1000);
			assertTrue(sections[i - 1].isInstance(content()));
			assertEquals(menu.getItem(i).getTitle(), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
		}
		main.onNavigationItemSelected(menu.getItem(3));
		Host.run(1000);
		assertEquals("Concerti", rowTitle(0));
	}

	@Test
	public void playsAStationFromTheList() throws Exception {
		main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(1));
		Host.run(1000);
		assertEquals("ZalmeZa Classic", rowTitle(0));
		row(0).performClick();
		Host.run(1000);

		assertEquals("ZalmeZa Classic", service.getStation().getTitle());
		assertTrue(service.isPlaying());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mini_player).getVisibility());
		assertEquals("Orchestra ZalmeZa", ((TextView) main.findViewById(R.id.mini_player_title)).getText().toString());
	}

	@Test
	public void playsAPodcastEpisode() throws Exception {
		main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(2));
		Host.run(1000);
		row(0).performClick();
		Host.run(1000);
		assertTrue(content() instanceof EpisodeFragment);
		assertEquals("Puntata di lunedì", rowTitle(0));
		row(0).performClick();
		Host.run(1000);

		assertEquals("Puntata di lunedì", service.getStation().getTitle());
		assertEquals(StationType.PODCAST, service.getStation().getStationType());
		assertEquals(View.VISIBLE, main.findViewById(R.id.exo_seek_bar).getVisibility());
	}

	private Fragment content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
	}

	private View row(int position) {
		RecyclerView list = content().getView().findViewById(R.id.list);
		list.measure(0, 0);
		list.layout(0, 0, 1000, 2000);
		return list.getLayoutManager().findViewByPosition(position);
	}

	private String rowTitle(int position) {
		return ((TextView) row(position).findViewById(R.id.station_title)).getText().toString();
	}
}
