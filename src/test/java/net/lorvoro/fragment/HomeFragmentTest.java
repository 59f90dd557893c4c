/*
 * Robolectric tests of the On air screen and its playback. Each test starts Splash, takes the Home
 * intent it started, builds Home from it and lets the screen load. The first test follows one
 * session through the stream toggles, the song popup and store link, the slideshow, the RSS ticker
 * and the shortcut, and checks that the song-on-air timer and stream receiver are released. The
 * second opens another screen before the slideshow's answer arrives; the third registers a 3000 ms
 * fake video and plays it again after a pause and after its end. An @After hook stops any stream,
 * since the playing flags and toggles are static.
 */
package net.lorvoro.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import net.lorvoro.global.Global;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.zalmeza.SlideShowWebActivity;
import net.lorvoro.zalmeza.SplashActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: the On air screen: stream toggles, song on air with its popup and store link, slideshow, RSS ticker, shortcut. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@After
	public void stopStream() throws Exception {
		// Global keeps the playing flags and players in static fields that outlive one test;
		// stopping here makes each test begin with no stream playing.
		Global.checkAndStopStreaming();
		Host.run(500);
	}

	@Test
	public void onAirPlaysAndStopsTheStream() throws Exception {
		// ShadowApplication keeps queues of the activities and services started; each getNext call
		// removes the one it returns.
		ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(5000);
		// The next started activity is the Home intent Splash started once its documents loaded.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowApp.getNextStartedActivity()).setup().get();
		Host.run(3000);
		View root = home.getWindow().getDecorView();
		assertEquals("Cielo di vetro", text(root, R.id.tvSongAirTitle));
		assertEquals("I Lampioni", text(root, R.id.tvSongAirAlbumArtist));
		// contains is used because the ticker puts text before " : " ahead of the headline, and
		// only the headline is checked.
		assertTrue(text(root, R.id.tvRssFeed).contains(" : Stasera in diretta il concerto in piazza"));
		assertEquals("Palinsesto", text(root, R.id.tvShortcutMenuAccess));

		// home toggle: the stream plays, both toggles follow, the notification service starts
		root.findViewById(R.id.toggleStream).performClick();
		Host.run(2000);
		assertTrue(Global.mmpPlaying);
		// tbStream and tbStreamHeader are static, so they are read from the classes and not from
		// this Home.
		assertTrue(HomeFragment.tbStream.isChecked());
		assertTrue(HomeActivity.tbStreamHeader.isChecked());
		assertTrue(shadowApp.getNextStartedService().getComponent().getClassName().endsWith("MediaPlayerNotificationService"));

		// cover popup and its store link
		root.findViewById(R.id.ivImage).performClick();
		// The latest dialog is the cover popup that the image tap just showed.
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("Cielo di vetro", ((TextView) popup.findViewById(R.id.tvPopTitle)).getText().toString());
		popup.findViewById(R.id.ivPopPlaystore).performClick();
		Intent store = shadowApp.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("pages/brano.html"));

		// first slide: tap opens its page, the SMS icon writes to the station
		HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Takes the first SlideshowFragment the activity's fragment manager lists; if none were
		// listed, slide would stay null and the next line would throw.
		View slide = null;
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (slide == null && f instanceof SlideshowFragment)
				slide = f.getView();
		slide.findViewById(R.id.ivSlideImage).performClick();
		Intent page = shadowApp.getNextStartedActivity();
		assertEquals(SlideShowWebActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("image_url").endsWith("pages/eventi.html"));
		slide.findViewById(R.id.ivMessage).performClick();
		// The message icon starts an SMS intent to the station's number.
		assertEquals("smsto:+393330000001", shadowApp.getNextStartedActivity().getDataString());

		// shortcut opens the schedule; the home screen's song-on-air polling and stream receiver end with it
		assertTrue(homeFragment.timerSongOnAir != null);
		root.findViewById(R.id.tvShortcutMenuAccess).performClick();
		Host.run(2000);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WeekScheduleFragment);
		// Leaving Home for the schedule sets the timer field back to null and unregisters
		// multiPlayerReceiver, so no registered receiver is that object.
		assertNull(homeFragment.timerSongOnAir);
		for (ShadowApplication.Wrapper receiver : shadowApp.getRegisteredReceivers())
			assertNotSame(homeFragment.multiPlayerReceiver, receiver.broadcastReceiver);

		// header toggle stops the stream
		assertEquals(View.VISIBLE, HomeActivity.tbStreamHeader.getVisibility());
		HomeActivity.tbStreamHeader.performClick();
		Host.run(2000);
		assertFalse(Global.mmpPlaying);
		// Stopping from the header also sets pressStop.
		assertTrue(Global.pressStop);
		assertFalse(HomeActivity.tbStreamHeader.isChecked());
	}

	@Test
	public void aScreenOpenedBeforeTheSlideshowArrivesKeepsTheApp() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(5000);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		// The menu tap comes right after Home is built, without the 3000 ms wait Screens.home
		// takes, so the slideshow's answer reaches a screen already replaced.
		Screens.menu(home, "Palinsesto");
		Host.run(2000);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WeekScheduleFragment);
	}

	@Test
	public void aVideoChannelPlaysAgainAfterAPauseAndAfterItsEnd() throws Exception {
		// station.url is used as a prefix with paths appended directly, so it ends in a slash.
		String base = System.getProperty("station.url"), tv = base + "stream/tv.mp4";
		// ShadowMediaPlayer needs media info for a data source before it can prepare it; this clip
		// lasts 3000 ms and prepares with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tv), new ShadowMediaPlayer.MediaInfo(3000, 0));
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(5000);
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		Host.run(1000);
		// a video channel's row, as the channels list opens it: its Home starts the video
		HomeFragment video = new HomeFragment();
		Bundle channel = new Bundle();
		channel.putString("media", "video");
		channel.putString("stream", tv);
		channel.putString("song_onair", base + "song_onair.php");
		channel.putString("slideshow", base + "slideshow.php");
		video.setArguments(channel);
		// Clearing the static stack means addFragments puts the video screen onto an empty stack.
		HomeActivity.fragmentStack.clear();
		home.get().addFragments(video);
		Host.run(1500);
		// A media of "video" makes the screen play the stream on its surface as soon as it is
		// added.
		assertTrue(video.vMediaPlayer.isPlaying());

		// the app leaves the screen and comes back; the system makes the surface again; a tap plays
		home.pause().stop();
		// Pausing, stopping, restarting and resuming stands for the app leaving the screen and
		// coming back.
		home.restart().resume();
		// The fake surface holder does not call its callbacks by itself, so the test calls
		// surfaceCreated on each one with the fragment's holder.
		for (SurfaceHolder.Callback callback : shadowOf(video.surfaceView).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(video.holder);
		HomeFragment.tbStream.performClick();
		Host.run(1500);
		assertTrue(video.vMediaPlayer.isPlaying());

		// played to its end, a tap plays it again
		Host.run(3000);
		// 1500 ms after the tap plus these 3000 ms goes past the 3000 ms clip, so the player has
		// finished.
		assertFalse(video.vMediaPlayer.isPlaying());
		HomeFragment.tbStream.performClick();
		Host.run(1500);
		assertTrue(video.vMediaPlayer.isPlaying());
		// After a replay from the end, the toggle stays enabled for the next tap.
		assertTrue(HomeFragment.tbStream.isEnabled());
	}

	/**
	 * Reads the text of the TextView with this id under the given root.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
