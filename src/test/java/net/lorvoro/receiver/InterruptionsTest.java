/*
 * Starts the app from Splash into Home, turns the live stream on with the header toggle, then
 * raises each kind of interruption: loss of connectivity, a headset unplug, a call seen by
 * broadcast and by TelephonyManager's call state, and a transient loss of audio focus. Each one
 * must stop playback and its end must resume it, observed through Global.mmpPlaying. After the
 * user stops the stream, none of those endings may start it again. After each test, streaming is
 * stopped.
 */
package net.lorvoro.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import net.lorvoro.global.Global;
import net.lorvoro.zalmeza.HomeActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J19: connectivity, headset, phone calls and audio focus stop the live stream and start it again. */
@RunWith(RobolectricTestRunner.class)
public class InterruptionsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
	/**
	 * The network that is active at start is kept so online(true) can restore the same NetworkInfo
	 * after online(false) has cleared it.
	 */
	private final NetworkInfo network = connectivity.getActiveNetworkInfo();

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@After
	public void stopStream() throws Exception {
		Global.checkAndStopStreaming();
		Host.run(500);
	}

	@Test
	public void interruptionsStopAndRestartTheStream() throws Exception {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// the listener the application gave with its audio focus request
		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
		Robolectric.buildActivity(SplashActivity.class).setup();
		// Five seconds let Splash finish its start-up loads and start Home; that recorded intent
		// is then used to build Home.
		Host.run(5000);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Host.run(1000);
		home.findViewById(R.id.toggleStream).performClick();
		headset(1); // the sticky state delivered at registration on a phone
		expect(true);

		// each interruption stops the stream, its end starts it again
		online(false);
		expect(false);
		online(true);
		expect(true);
		headset(0);
		expect(false);
		headset(1);
		expect(true);
		phone("OFFHOOK");
		expect(false);
		phone("IDLE");
		expect(true);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		expect(false);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		expect(true);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		expect(false);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		expect(true);

		// after the user's stop none of them starts it again
		Host.run(500); // the toggle follows the player 200 ms later
		// The static header toggle on HomeActivity stands for the user's own stop.
		HomeActivity.tbStreamHeader.performClick();
		expect(false);
		online(false);
		online(true);
		headset(0);
		headset(1);
		phone("OFFHOOK");
		phone("IDLE");
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		// This wait is longer than the 3 s expect polls for, so a delayed restart would have time
		// to show.
		Host.run(2000);
		assertFalse(Global.mmpPlaying);
	}

	private void online(boolean online) {
		// A null active NetworkInfo reads as offline; the broadcast makes the receivers re-check.
		shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void headset(int state) throws Exception {
		// The state extra is 1 when a headset is plugged in and 0 when it is unplugged.
		app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
		Host.run(200);
	}

	private void phone(String state) {
		// The strings OFFHOOK and IDLE are the values of TelephonyManager.EXTRA_STATE_OFFHOOK and
		// EXTRA_STATE_IDLE.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
	}

	private static void expect(boolean playing) throws Exception {
		// Polls at most 30 times at 100 ms, about 3 s, and stops early once the state matches; the
		// assert then reports the final state.
		for (int i = 0; i < 30 && Global.mmpPlaying != playing; i++)
			Host.run(100);
		assertEquals(playing, Global.mmpPlaying);
	}
}
