/*
 * Checks SigninNowActivity's two ways out. Tapping the sign-in icon with a network leaves the
 * screen open and starts nothing, and with no active network it shows the no-internet toast. The
 * skip handler starts Home and finishes the screen. This class starts no Host station.
 */
package net.lorvoro.zalmeza;

import android.content.Context;
import android.net.ConnectivityManager;

import net.zalmeza.ria60it.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the sign-in screen: Facebook sign-in (which the stand-in refuses) keeps it open, skip opens Home. */
@RunWith(RobolectricTestRunner.class)
public class SigninNowActivityTest {

	@Test
	public void signInFailsInPlaceAndSkipOpensHome() {
		SigninNowActivity signin = Robolectric.buildActivity(SigninNowActivity.class).setup().get();
		signin.findViewById(R.id.ivFacebook).performClick();
		// Idling the looper lets the failed sign-in's callbacks run before the checks.
		ShadowLooper.idleMainLooper();
		assertFalse(signin.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ConnectivityManager manager = (ConnectivityManager) signin.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the screen's connectivity check fail.
		shadowOf(manager).setActiveNetworkInfo(null);
		signin.findViewById(R.id.ivFacebook).performClick();
		assertEquals(signin.getString(R.string.txt_no_internet), ShadowToast.getTextOfLatestToast());

		// The handler is called with a null view, so it must not read that argument.
		signin.onSkipNowClick(null);
		// Reads the activity's own started-activity queue, where the skip handler's start is
		// recorded.
		assertEquals(HomeActivity.class.getName(), shadowOf(signin).getNextStartedActivity().getComponent().getClassName());
		assertTrue(signin.isFinishing());
	}
}
