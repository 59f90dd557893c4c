/*
 * Drives the splash screen under Robolectric against the station server that Host.startStation
 * brings up once per JVM, before the Application starts, so the app's URLs point at it. The first
 * test lets Host.run pass five seconds of timers and background work. It then checks the stored
 * stream URL, the loaded main menus and the hand-off to HomeActivity. The second test removes the
 * active network and checks that the no-internet toast appears on the splash and again on
 * HomeActivity.
 */
package net.lorvoro.zalmeza;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import net.lorvoro.global.Global;
import net.lorvoro.global.LorvoroPreferences;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the application starts, Splash loads startup.php and menu.php, then opens Home; offline it says so. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@Test
	public void loadsStartupAndMenuThenOpensHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Five seconds in 100 ms steps gives the loads and the splash timer time to finish;
		// asserting earlier would see no menus and no started activity.
		Host.run(5000);

		assertTrue(LorvoroPreferences.getInstance().getString("main_stream_url").endsWith("stream/live.aac"));
		assertTrue(Global.alMainMenus.size() > 0);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineShowsTheNetworkToast() throws Exception {
		Global.alMainMenus = null; // a new process: no menu loaded yet
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the splash is expected to skip its startup load, so the "startup"
		// preference should still be null right after setup.
		shadowOf(manager).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashActivity.class).setup();

		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_no_internet), ShadowToast.getTextOfLatestToast());
		assertNull(LorvoroPreferences.getInstance().getString("startup"));
		Host.run(5000);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		// Clears the recorded toasts so the check below can only pass on a toast shown by
		// HomeActivity itself.
		ShadowToast.reset();
		Robolectric.buildActivity(HomeActivity.class, next).setup();
		assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.txt_no_internet)));
	}
}
