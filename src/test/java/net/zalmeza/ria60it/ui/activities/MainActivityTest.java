/*
 * Exercises the Kotlin MainActivity end to end against the station server. Before each test the
 * playback service is bound through Host.serveBinding. The splash runs for three seconds, and the
 * Intent it started is used to build MainActivity. The service field holds the instance whose
 * binder the activity receives, so tests read playback state from it. Tests drive the activity
 * through its navigation callbacks, clicks and the back dispatcher, and let Host.run pass time
 * after each step; the helpers at the end find the fragment in flContent and lay out its list so
 * that rows exist to click.
 */
package net.zalmeza.ria60it.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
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

import io.realm.Realm;

import net.zalmeza.ria60it.model.MainScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K2-K7, K11: the Kotlin MainActivity's drawer sections, the on-air button and rows, a station and a podcast
 * episode played from their lists, a VOD episode opened in the video viewer, the song on air saved and deleted,
 * the on-air screen shown again; K2/K8: Back closes the drawer, then the full player, also after a list was popped.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Created in start before any activity, so its binder is already registered when MainActivity
	 * binds.
	 */
	private RadioPlayerService service;
	private MainActivity main;

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@Before
	public void start() throws Exception {
		// Must come first, because Robolectric answers bindService only with a binder registered
		// beforehand.
		service = Host.serveBinding(RadioPlayerService.class);
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(3000);
		// The Intent the splash started is reused unchanged, so MainActivity receives the same
		// extras as in a real launch.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// A second for MainActivity to bind the service and show the on-air screen before the test
		// acts.
		Host.run(1000);
	}

	@Test
	public void drawerOpensEachSection() throws Exception {
		Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
		// The menu has five items: item 0 is the on-air screen, checked at start, and items 1 to 4
		// map in order onto the sections array, hence sections[i - 1].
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
		// The VOD section is opened again after leaving it for the last section, and its first row
		// must load again.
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

		// The station is read back from the service, so the click must have reached the bound
		// service and not only changed the list.
		assertEquals("ZalmeZa Classic", service.getStation().getTitle());
		assertTrue(service.isPlaying());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mini_player).getVisibility());
		assertEquals("Orchestra ZalmeZa", ((TextView) main.findViewById(R.id.mini_player_title)).getText().toString());
	}

	@Test
	public void playsAPodcastEpisode() throws Exception {
		main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(2));
		Host.run(1000);
		// The first click replaces the podcast list with the first podcast's episode list; the
		// second click on row 0 plays that episode.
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

	@Test
	public void vodEpisodeOpensTheVideoViewer() throws Exception {
		main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(3));
		Host.run(1000);
		row(0).performClick();
		Host.run(1000);
		assertEquals("Concerto in piazza", rowTitle(0));
		row(0).performClick();

		// No time is passed here: the click starts the viewer at once. liveStream is read with a
		// default of true, so a missing extra fails the assert.
		Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("media").endsWith("stream/vod_1_1.mp4"));
		assertFalse(video.getBooleanExtra("liveStream", true));
		ActivityController<VideoViewActivity> viewer = Robolectric.buildActivity(VideoViewActivity.class, video).setup();
		assertEquals("Concerto in piazza", ((TextView) viewer.get().findViewById(R.id.videoTitleTextView)).getText().toString());

		viewer.pause(); // paused, the viewer lets the screen turn off
		Host.run(100);
		// Both the window flag and the video view's keepScreenOn must be cleared; either one alone
		// would keep the display on.
		assertEquals(0, viewer.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertFalse(viewer.get().findViewById(R.id.video_view).getKeepScreenOn());
	}

	@Test
	public void onAirButtonPlaysAndStopsTheMainStation() throws Exception {
		TextView button = main.findViewById(R.id.main_onair_play_button);
		// The button label follows playback: play, then loading right after the click, then stop
		// once playback starts, and play again after stopping.
		assertEquals(main.getString(R.string.onair_play), button.getText().toString());
		button.performClick();
		assertEquals(main.getString(R.string.onair_loading), button.getText().toString());
		Host.run(4000); // ExoPlayer starts once it holds 2.5 s of the stream
		assertEquals(main.getString(R.string.onair_stop), button.getText().toString());
		assertEquals("Radio ZalmeZa", service.getStation().getTitle());
		// Playing from the on-air button also stores the station once as a MainScreen row in the
		// default Realm; a count of two would mean a duplicate write.
		assertEquals(1, Realm.getDefaultInstance().where(MainScreen.class).equalTo("title", "Radio ZalmeZa").findAll().size());

		button.performClick();
		Host.run(500);
		// Half a second lets the stop reach the service and the label return to play.
		assertEquals(main.getString(R.string.onair_play), button.getText().toString());
		assertFalse(service.isPlaying());
	}

	@Test
	public void savesTheSongOnAirAndDeletesItFromTheList() throws Exception {
		main.findViewById(R.id.main_onair_play_button).performClick();
		// Two seconds of playback gives the full player a song on air, so its save button is
		// enabled.
		Host.run(2000);
		main.findViewById(R.id.mini_player).performClick();
		View save = main.findViewById(R.id.full_player_save);
		assertTrue(save.isEnabled());
		save.performClick();
		assertTrue(save.isSelected());

		// Opens the saved songs list; that fragment's view is the RecyclerView itself, which row
		// handles.
		main.onSeeAllInteraction("Brani salvati");
		Host.run(500);
		RecyclerView saved = (RecyclerView) content().getView();
		assertEquals("Cielo di vetro", rowTitle(0));
		row(0).performClick();
		// Clicking a saved row opens a dialog with a delete action; the count drops to zero only
		// if the single saved song was removed.
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		assertEquals(0, saved.getAdapter().getItemCount());
	}

	@Test
	public void onAirRowsShowSongsPlayedAndSavedOffScreenInTheirOwnLook() throws Exception {
		RecyclerView sections = main.findViewById(R.id.onair_section);
		assertNull(sections.findViewHolderForAdapterPosition(2)); // off screen, below the sections
		main.findViewById(R.id.main_onair_play_button).performClick();
		Host.run(2000);
		main.findViewById(R.id.mini_player).performClick();
		View save = main.findViewById(R.id.full_player_save);
		save.performClick();
		// firstTitle scrolls first because rows 2 and 3 are off screen; row 2 should list the
		// station played and row 3 the saved song.
		assertEquals("Radio ZalmeZa", firstTitle(sections, 2));
		assertEquals("Cielo di vetro", firstTitle(sections, 3));

		// deleted on screen: the row says so; its view, reused for a section, hides that text
		save.performClick();
		Host.run(100);
		View saved = sections.findViewHolderForAdapterPosition(3).itemView;
		assertEquals(main.getString(R.string.mainscreen_noTracks), ((TextView) saved.findViewById(R.id.text_view_no_content)).getText().toString());
		assertEquals(View.VISIBLE, saved.findViewById(R.id.no_content).getVisibility());
		// Binding position 0 into the same holder recycles that view for a section; no_content
		// must be hidden again, or the section would show the empty message.
		sections.getAdapter().onBindViewHolder(sections.findViewHolderForAdapterPosition(3), 0);
		assertEquals(View.GONE, saved.findViewById(R.id.no_content).getVisibility());
	}

	@Test
	public void onAirShownAgainPollsOnceAndScreensLeftAreNotRefreshed() throws Exception {
		// A one-element array lets the anonymous observer increment the count; both whole-list and
		// range changes count.
		int[] refreshed = {0};
		RecyclerView.AdapterDataObserver counter = new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				refreshed[0]++;
			}

			@Override
			public void onItemRangeChanged(int start, int count) {
				refreshed[0]++;
			}
		};
		((RecyclerView) main.findViewById(R.id.onair_section)).getAdapter().registerAdapterDataObserver(counter);
		main.onSeeAllInteraction("Brani salvati");
		Host.run(500);
		((RecyclerView) content().getView()).getAdapter().registerAdapterDataObserver(counter);
		main.getOnBackPressedDispatcher().onBackPressed(); // on air again, from the back stack
		Host.run(500);
		// After the on-air screen returns, each polling task is queued once; two would mean the
		// earlier fragment's polling was never removed.
		assertEquals(1, queued("updateMainScreenTask"));
		assertEquals(1, queued("updatePictureTask"));
		Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
		main.onNavigationItemSelected(menu.getItem(1));
		Host.run(500);
		main.onNavigationItemSelected(menu.getItem(0)); // the same on-air screen, added again
		Host.run(500);
		// Still one of each after the on-air screen is added again from the drawer.
		assertEquals(1, queued("updateMainScreenTask"));
		assertEquals(1, queued("updatePictureTask"));

		main.findViewById(R.id.main_onair_play_button).performClick();
		Host.run(2000);
		main.findViewById(R.id.mini_player).performClick();
		main.findViewById(R.id.full_player_save).performClick();
		assertEquals(0, refreshed[0]); // the lists of the screens left
	}

	@Test
	public void backClosesTheDrawerAndTheFullPlayerAfterAnEpisodeListIsPopped() throws Exception {
		main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().getItem(2));
		Host.run(1000);
		row(0).performClick();
		Host.run(1000);
		assertTrue(content() instanceof EpisodeFragment);
		main.getOnBackPressedDispatcher().onBackPressed();
		Host.run(500);
		assertTrue(content() instanceof PodcastsFragment);

		DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
		// The drawer slides only as frames are drawn, so frames draws the window while time
		// passes.
		drawer.openDrawer(GravityCompat.START);
		frames(500);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		// The first Back must close the drawer without finishing the activity, even with the
		// popped episode list behind it.
		main.getOnBackPressedDispatcher().onBackPressed();
		frames(500);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(main.isFinishing());

		main.findViewById(R.id.mini_player).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.full_player).getVisibility());
		// With the drawer closed, Back hides the full player as INVISIBLE, not GONE, and the
		// activity keeps running.
		main.getOnBackPressedDispatcher().onBackPressed();
		Host.run(500);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.full_player).getVisibility());
		assertFalse(main.isFinishing());
	}

	/** Runs the main queue, drawing the window each 100 ms as the screen does, which moves the sliding drawer. */
	private void frames(long millis) throws Exception {
		// The canvas is only a drawing target; its pixels are never read.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		for (long i = 0; i < millis; i += 100) {
			Host.run(100);
			main.getWindow().getDecorView().draw(canvas);
		}
	}

	/** How many times the on-air screen's polling task waits in the main queue. */
	private static int queued(String task) {
		StringBuilder queue = new StringBuilder();
		Looper.getMainLooper().dump(queue::append, "");
		// split with limit -1 keeps trailing empty pieces, so pieces minus one counts the
		// occurrences: a dump naming the task twice splits into three pieces, giving 2.
		return queue.toString().split(task, -1).length - 1;
	}

	/** Scrolls the on-air sections to this row and reads the title of its first item. */
	private static String firstTitle(RecyclerView sections, int row) throws Exception {
		sections.scrollToPosition(row);
		Host.run(100);
		RecyclerView items = sections.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.onair_items);
		// Measuring and laying out by hand makes the nested list create its item views without a
		// real screen; measure(0, 0) passes UNSPECIFIED specs.
		items.measure(0, 0);
		items.layout(0, 0, 1000, 500);
		return ((TextView) items.getLayoutManager().findViewByPosition(0).findViewById(R.id.station_title)).getText().toString();
	}

	private Fragment content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
	}

	private View row(int position) {
		View view = content().getView();
		// A fragment whose root is the list is used as it is; other fragments hold the list under
		// R.id.list.
		RecyclerView list = view instanceof RecyclerView ? (RecyclerView) view : view.findViewById(R.id.list);
		list.measure(0, 0);
		// Laying out at 1000 by 2000 leaves room for the first rows, so findViewByPosition returns
		// a view; a position that does not fit returns null, and rowTitle would then throw.
		list.layout(0, 0, 1000, 2000);
		return list.getLayoutManager().findViewByPosition(position);
	}

	private String rowTitle(int position) {
		return ((TextView) row(position).findViewById(R.id.station_title)).getText().toString();
	}
}
