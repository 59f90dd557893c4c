/*
 * Robolectric tests of the shows and podcasts screens. podcasts() goes from the left menu to a
 * show, taps the first page of its images and returns the podcast list; when a show detail is
 * already on top, it starts from that detail instead. toggle() reads the play toggle of a visible
 * row. The tests check that an audio episode plays as the second stream and still shows as playing
 * after the list is rebuilt, and that leaving before podcast.php answers keeps the detail shown.
 * The last test checks that video and YouTube episodes open their own player activities.
 */
package net.lorvoro.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.zalmeza.VideoInnerActivity;
import net.lorvoro.zalmeza.VideoYoutubeActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: shows, a show's detail with images, its podcast episodes as audio, video or YouTube. */
@RunWith(RobolectricTestRunner.class)
public class PodcastsListFragmentTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@After
	public void stopStreams() {
		Global.checkAndStopStreaming();
	}

	/** Shows list -> show at this row -> the first page of its images -> its podcasts. */
	private static ListView podcasts(HomeActivity home, int show) throws Exception {
		// Starting from a detail already on top, as after back from the podcasts, leaves the show
		// argument unused: the podcasts are those of the detail shown.
		if (!(Screens.top() instanceof RadioShowDetailFragment)) {
			Screens.menu(home, "Programmi e Podcast");
			Screens.row((ListView) home.findViewById(R.id.lvRadioshows), show);
		}
		ViewPager images = (ViewPager) home.findViewById(R.id.vpRadioImages);
		// The bottom row of the first image page opens the show's podcasts.
		images.getChildAt(0).findViewById(R.id.llBottomRow).performClick();
		Host.run(2000);
		return (ListView) home.findViewById(R.id.lvPodcasts);
	}

	private static ToggleButton toggle(ListView list, int row) {
		// getChildAt counts visible rows, so row matches the list position only while the list is
		// at its top.
		return (ToggleButton) list.getChildAt(row).findViewById(R.id.toggleStreamPodcast);
	}

	@Test
	public void showPodcastsOfThatShowPlayAsAudio() throws Exception {
		HomeActivity home = Screens.home();
		// Row 2 is the third show; its id is what podcast.php receives.
		ListView list = podcasts(home, 2);
		// show 3's id reaches podcast.php: its own episodes
		assertEquals("La classifica", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
		// That show has a single episode.
		assertEquals(1, list.getAdapter().getCount());

		toggle(list, 0).performClick();
		Host.run(2000);
		// The episode plays through the second stream, whose URL ends with its file.
		assertTrue(Constants.OtherAudioStreamURL.endsWith("stream/classifica-10.aac"));
		assertTrue(Global.mmpOtherPlaying);

		// the list built again shows the playing episode as playing; its tap stops it
		home.onBackPressed();
		// Back returns to the show detail, so the next podcasts() call skips the menu.
		Host.run(1000);
		list = podcasts(home, 2);
		// The rebuilt row's toggle is checked because its episode is still playing.
		assertTrue(toggle(list, 0).isChecked());
		toggle(list, 0).performClick();
		Host.run(1000);
		// Tapping it stops the episode, leaves otherMultiPlayer null and unchecks the toggle.
		assertNull(Global.otherMultiPlayer);
		assertFalse(toggle(list, 0).isChecked());
	}

	@Test
	public void podcastsLeftBeforeTheirRequestFailsKeepTheApp() throws Exception {
		HomeActivity home = Screens.home();
		// Pointed at missing.php before the menu is opened, so the podcasts request fails.
		Screens.missing("podcast.php");
		Screens.menu(home, "Programmi e Podcast");
		Screens.row((ListView) home.findViewById(R.id.lvRadioshows), 2);
		((ViewPager) home.findViewById(R.id.vpRadioImages)).getChildAt(0).findViewById(R.id.llBottomRow).performClick();
		home.onBackPressed(); // before the podcasts' answer
		Host.run(2000);
		// The show detail is still on top after the failure arrives.
		assertTrue(Screens.top() instanceof RadioShowDetailFragment);
	}

	@Test
	public void videoAndYoutubeEpisodesOpenTheirPlayers() throws Exception {
		HomeActivity home = Screens.home();
		ListView list = podcasts(home, 0);
		assertEquals("Buongiorno ZalmeZa", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());

		// Row 1 is a video episode; no wait is needed, because Screens.next reads the activity
		// start that was recorded.
		toggle(list, 1).performClick();
		Intent video = Screens.next();
		assertEquals(VideoInnerActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("video_url").endsWith("stream/intervista.mp4"));

		// Row 2 is a YouTube episode; it opens VideoYoutubeActivity.
		toggle(list, 2).performClick();
		Intent youtube = Screens.next();
		assertEquals(VideoYoutubeActivity.class.getName(), youtube.getComponent().getClassName());
		VideoYoutubeActivity player = Robolectric.buildActivity(VideoYoutubeActivity.class, youtube).setup().get();
		// The player's WebView loads the video_url extra exactly as passed.
		assertEquals(youtube.getStringExtra("video_url"), shadowOf((WebView) player.findViewById(R.id.wvSlides)).getLastLoadedUrl());
	}
}
