/*
 * Robolectric test of the speakers list and a speaker's detail. assertMailTo takes the next
 * started activity and checks that it is a chooser wrapping a SEND intent with exactly one
 * recipient and the subject "Ciao " plus the name. The test opens the list of 3 speakers and the
 * first speaker's detail with its 2 images. It mails from the header icon and from the first image
 * page, returns with the header's back, and checks that the third speaker, who has no images, has
 * an invisible pager.
 */
package net.lorvoro.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.lorvoro.zalmeza.HomeActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J5: the speakers list, a speaker's detail with its image pager, e-mail to the speaker. */
@RunWith(RobolectricTestRunner.class)
public class SpeakersListFragmentTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	private static void assertMailTo(String address, String name) {
		// Each call consumes one started activity, so calls must follow the taps one for one and
		// in order.
		Intent chooser = Screens.next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A chooser carries the intent it offers under EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The recipient array must hold exactly this one address.
		assertArrayEquals(new String[] {address}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Ciao " + name, mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void listDetailWithImagesAndEmail() throws Exception {
		HomeActivity home = Screens.home();
		Screens.menu(home, "Speakers");
		ListView list = (ListView) home.findViewById(R.id.lvSpeakers);
		assertEquals(3, list.getAdapter().getCount());

		Screens.row(list, 0);
		assertEquals("Marta Fiore", ((TextView) home.findViewById(R.id.tvSpeakerName)).getText().toString());
		ViewPager pager = (ViewPager) home.findViewById(R.id.vpSpeakerImages);
		assertEquals(2, pager.getAdapter().getCount());
		// The header's message icon and the message icon on an image page both start the same
		// mail.
		home.findViewById(R.id.ivSpeakerMessage).performClick();
		assertMailTo("marta@zalmeza.example", "Marta Fiore");
		View page = pager.getChildAt(0);
		assertEquals("Marta Fiore", ((TextView) page.findViewById(R.id.tvSlideText1)).getText().toString());
		page.findViewById(R.id.ivMessage).performClick();
		assertMailTo("marta@zalmeza.example", "Marta Fiore");

		// the header's back returns to the list; a speaker without images has no pager
		home.findViewById(R.id.ivBack).performClick();
		// The wait lets the back step finish before the stack is read.
		Host.run(500);
		assertTrue(Screens.top() instanceof SpeakersListFragment);
		// Row 2 is the third speaker, who has no images.
		Screens.row((ListView) home.findViewById(R.id.lvSpeakers), 2);
		assertEquals("Giada Sole", ((TextView) home.findViewById(R.id.tvSpeakerName)).getText().toString());
		// Without images the pager is INVISIBLE rather than GONE, so it keeps its space.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.vpSpeakerImages).getVisibility());
	}
}
