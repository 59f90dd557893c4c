/*
 * Robolectric tests of SplashActivity. One test builds the activity and, after Host.run, expects
 * MainActivity to start with a "radio" extra holding the station name, a WEBVIEW menu item and the
 * main screen title, and expects the splash to be finishing. The other test clears the active
 * network first, then expects the error text, the retry button and no started activity; after it
 * restores the network and clicks retry, it expects MainActivity to start.
 */
package net.zalmeza.ria60it.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;
import net.zalmeza.ria60it.model.MenuType;
import net.zalmeza.ria60it.model.Radio;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** K1: the Kotlin Splash loads the radio (with its main screen) and opens MainActivity; offline it shows the message and Retry. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@BeforeClass
	public static void station() throws Exception {
		// Called once before either test, so both tests share what it starts.
		Host.startStation();
	}

	@Test
	public void loadsTheRadioThenOpensMain() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Host.run(3000);

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Radio radio = next.getParcelableExtra("radio");
		assertEquals("Radio ZalmeZa", radio.getStationName());
		// get(4) is the fifth menu item, so the menu must have at least five items.
		assertEquals(MenuType.WEBVIEW, radio.getMenu().getItems().get(4).getMenuType());
		assertEquals("Le nostre radio", radio.getMainScreenList().get(0).getTitle());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineShowsTheMessageAndRetryLoads() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the same network info can be put back before the retry.
		NetworkInfo network = manager.getActiveNetworkInfo();
		// Set before setup() so the activity's creation already sees no active network.
		shadowOf(manager).setActiveNetworkInfo(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		TextView error = splash.findViewById(R.id.errortext_view);
		assertEquals(splash.getString(R.string.base_error), error.getText().toString());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.retry_button).getVisibility());
		assertEquals(View.GONE, splash.findViewById(R.id.progress_bar).getVisibility());
		Host.run(1000);
		// Nothing may start while offline, even after Host.run(1000).
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		shadowOf(manager).setActiveNetworkInfo(network);
		splash.findViewById(R.id.retry_button).performClick();
		// The progress bar must show straight after the click, before Host.run.
		assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_bar).getVisibility());
		Host.run(3000);
		assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
