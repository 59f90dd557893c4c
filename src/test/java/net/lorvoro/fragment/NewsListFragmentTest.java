/*
 * Robolectric test of the news list and of how it hands playback between the live stream and a
 * news item. It starts the live stream from Home and plays the first item's audio, which stops the
 * live stream and sets Constants.OtherAudioStreamURL. A second tap stops the item and the live
 * stream plays again. The second item is a video: it stops the live stream and opens
 * VideoInnerActivity, and leaving that player brings the live stream back. @After stops every
 * stream, since the playing flags are static in Global.
 */
package net.lorvoro.fragment;

import android.content.Intent;
import android.widget.ListView;

import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.zalmeza.VideoInnerActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J9: the news; audio items play as the second stream, video items open the video player. */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@After
	public void stopStreams() {
		// Global's players and flags are static, so they are stopped here to keep them from
		// reaching the next test.
		Global.checkAndStopStreaming();
	}

	@Test
	public void audioTakesOverTheLiveStreamVideoOpensThePlayer() throws Exception {
		HomeActivity home = Screens.home();
		home.findViewById(R.id.toggleStream).performClick();
		Host.run(1500);
		assertTrue(Global.mmpPlaying);
		Screens.menu(home, "News");
		ListView list = (ListView) home.findViewById(R.id.lvNews);

		// Row 0 is the audio item; it plays as the second stream in place of the live one.
		list.getChildAt(0).findViewById(R.id.toggleStreamNews).performClick();
		Host.run(2000);
		assertTrue(Constants.OtherAudioStreamURL.endsWith("stream/gr-mattino.aac"));
		assertTrue(Global.mmpOtherPlaying);
		assertFalse(Global.mmpPlaying);
		list.getChildAt(0).findViewById(R.id.toggleStreamNews).performClick();
		Host.run(1500);
		// Stopping the item also releases otherMultiPlayer, leaving it null, and the live stream
		// resumes.
		assertNull(Global.otherMultiPlayer);
		assertTrue(Global.mmpPlaying);

		list.getChildAt(1).findViewById(R.id.toggleStreamNews).performClick();
		Host.run(500);
		// Row 1 is a video item: the live stream stops before the player opens.
		assertFalse(Global.mmpPlaying);
		Intent video = Screens.next();
		assertEquals(VideoInnerActivity.class.getName(), video.getComponent().getClassName());
		assertTrue(video.getStringExtra("video_url").endsWith("stream/servizio-ponte.mp4"));
		VideoInnerActivity player = Robolectric.buildActivity(VideoInnerActivity.class, video).setup().get();
		// The player shows a buffering dialog while it loads.
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // buffering
		player.onBackPressed();
		Host.run(1500);
		// Leaving the video player with back restarts the live stream.
		assertTrue(Global.mmpPlaying);
	}
}
