/*
 * Checks that PlayServiceOnce starts the main stream once Splash has stored the start-up data. The
 * second test first removes preroll_audio from the stored start-up JSON, so the service has to
 * play without a pre-roll. Both tests poll Global.mmpPlaying, and streaming is stopped after each.
 */
package net.lorvoro.services;

import net.lorvoro.global.Global;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.zalmeza.SplashActivity;
import net.zalmeza.ria60it.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** J22: PlayServiceOnce plays the main stream stored at start-up. */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceOnceTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@After
	public void stopStream() throws Exception {
		Global.checkAndStopStreaming();
		Host.run(500);
	}

	/** Starts the service and waits for the main stream. */
	private static void playOnce() throws Exception {
		// Runs onCreate and then onStartCommand with start id 1.
		Robolectric.buildService(PlayServiceOnce.class).create().startCommand(0, 1);
		// Waits at most 30 × 100 ms, about 3 s, for playback to begin.
		for (int i = 0; i < 30 && !Global.mmpPlaying; i++)
			Host.run(100);
		assertTrue(Global.mmpPlaying);
	}

	@Test
	public void playsTheStoredMainStream() throws Exception {
		// Splash stores the startup data and the main stream's URL
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(5000);
		playOnce();
	}

	@Test
	public void playsTheMainStreamOfAStartupWithNoPreRoll() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(5000);
		LorvoroPreferences preferences = LorvoroPreferences.getInstance();
		// Edits the JSON that Splash stored: the radio object loses preroll_audio and is written
		// back under the same key before the service reads it.
		JSONObject startup = new JSONObject(preferences.getString("startup"));
		startup.getJSONObject("radio").remove("preroll_audio");
		preferences.storeString("startup", startup.toString());
		playOnce();
	}
}
