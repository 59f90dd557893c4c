/*
 * Robolectric tests of the frequencies screen, reached from the left menu after Screens.home has
 * brought the app up to Home against the station that Host starts. One test steps through the
 * region pages with the arrows and checks which arrow hides at each end. The other rewrites the
 * stored startup document so the frequencies request fails, then checks that a toast reports it
 * and the screen stays empty. Host.run comes after each tap so the page change or request can
 * finish before anything is read.
 */
package net.lorvoro.fragment;

import android.view.View;
import android.widget.TextView;

import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.zalmeza.HomeActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J7: the frequencies, one page per region with previous and next arrows. */
@RunWith(RobolectricTestRunner.class)
public class FrequenzeFragmentTest {

	@BeforeClass
	public static void station() throws Exception {
		// Runs once for the class, before any test; each test then starts its own Splash and Home,
		// which load their documents from this station.
		Host.startStation();
	}

	private static String region(HomeActivity home) {
		// Reads the header label that names the region of the page shown, rather than any text
		// inside the pager.
		return ((TextView) home.findViewById(R.id.tvRegionName)).getText().toString();
	}

	@Test
	public void regionPagesWithArrows() throws Exception {
		HomeActivity home = Screens.home();
		Screens.menu(home, "Frequenze");
		View next = home.findViewById(R.id.ivNextFrequenze), previous = home.findViewById(R.id.ivPreviousFrequenze);
		assertEquals("Lazio", region(home));
		// On the first region the previous arrow is INVISIBLE, which keeps its space in the
		// layout, and the first area on the page starts with "Roma".
		assertEquals(View.INVISIBLE, previous.getVisibility());
		assertTrue(((TextView) home.findViewById(R.id.vpFrequenzePager).findViewById(R.id.tvAreaName)).getText().toString().startsWith("Roma"));

		next.performClick();
		// The wait gives the page change time to settle before the region label is read again.
		Host.run(1000);
		assertEquals("Toscana", region(home));
		assertEquals(View.VISIBLE, previous.getVisibility());
		next.performClick();
		Host.run(1000);
		assertEquals("Umbria", region(home));
		// Umbria is the third and last region in the station's data, so the next arrow hides
		// there; previous then goes back one page, to Toscana.
		assertEquals(View.INVISIBLE, next.getVisibility());
		previous.performClick();
		Host.run(1000);
		assertEquals("Toscana", region(home));
	}

	@Test
	public void failedRequestSaysSo() throws Exception {
		HomeActivity home = Screens.home();
		// startup.php names a document the server does not have
		LorvoroPreferences preferences = LorvoroPreferences.getInstance();
		// This must run after Screens.home, which has stored startup, and before the menu tap that
		// opens the screen and makes its request.
		preferences.storeString("startup", preferences.getString("startup").replace("frequenze.php", "missing.php"));
		Screens.menu(home, "Frequenze");
		assertEquals(home.getString(R.string.txt_something_went_wrong), ShadowToast.getTextOfLatestToast());
		// After the failure the frequencies screen stays on top of Home's stack, and its arrows
		// are not shown.
		assertTrue(Screens.top() instanceof FrequenzeFragment);
		assertFalse(home.findViewById(R.id.ivNextFrequenze).isShown());
	}
}
