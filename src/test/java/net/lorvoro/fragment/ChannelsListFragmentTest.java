/*
 * Switches the live stream between channels through the channels list. `play` opens the list from
 * the menu, taps a row's play toggle and waits; `song` reads the on-air title from Home. The test
 * clears the stream constants so that no channel starts out chosen, then checks the URL suffix,
 * the playing flag and the title after each switch. It also checks that reopening the list shows
 * the playing row's toggle checked. `stopStreams` runs after each test, so `Global.mmpPlaying`
 * does not carry over.
 */
package net.lorvoro.fragment;

import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.zalmeza.HomeActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10: the sister channels; the live stream switches to another channel and back. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsListFragmentTest {

	/**
	 * Runs once before every test in the class.
	 */
	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@After
	public void stopStreams() {
		Global.checkAndStopStreaming();
	}

	/** Opens the channels and taps the play toggle of this row; a new Home plays that channel. */
	private static void play(HomeActivity home, int row) throws Exception {
		Screens.menu(home, "Le nostre radio e tv");
		ListView list = (ListView) home.findViewById(R.id.lvChannels);
		list.getChildAt(row).findViewById(R.id.lltoggleStreamChannel).performClick();
		// The longer wait leaves time for the new Home to start playing the chosen channel.
		Host.run(2500);
	}

	private static String song(HomeActivity home) {
		return ((TextView) home.findViewById(R.id.tvSongAirTitle)).getText().toString();
	}

	@Test
	public void switchToAnotherChannelAndBack() throws Exception {
		// a new process: no channel chosen yet
		Constants.MAIN_STREAM_URL = Constants.MAIN_STREAM_SONG_ONAIR = Constants.MAIN_STREAM_SLIDESHOW = "";
		HomeActivity home = Screens.home();
		play(home, 1);
		// After a pick, Home is the top screen.
		assertTrue(Screens.top() instanceof HomeFragment);
		assertTrue(Constants.MAIN_STREAM_URL.endsWith("stream/classic.aac"));
		assertTrue(Global.mmpPlaying);
		assertEquals("Notturno in sol", song(home));

		Screens.menu(home, "Le nostre radio e tv");
		ListView list = (ListView) home.findViewById(R.id.lvChannels);
		// Reopening the list must show row 1, the channel now playing, as checked.
		assertTrue(((ToggleButton) list.getChildAt(1).findViewById(R.id.toggleStreamChannel)).isChecked());
		// Row 0 switches back to the live stream.
		play(home, 0);
		assertTrue(Constants.MAIN_STREAM_URL.endsWith("stream/live.aac"));
		assertTrue(Global.mmpPlaying);
		assertEquals("Cielo di vetro", song(home));
	}
}
