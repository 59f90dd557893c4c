/*
 * Robolectric test that follows a gallery from the left menu's list, through its picture pager, to
 * the full-screen picture activity a tapped picture starts. The full-screen intent is taken from
 * the application's record of started activities with Screens.next and then built into an activity
 * by hand, because Robolectric records started activities without running them. The counts
 * checked, 2 galleries and 3 pictures, come from the station's data.
 */
package net.lorvoro.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import net.lorvoro.zalmeza.FullScreenImageActivity;
import net.lorvoro.zalmeza.HomeActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J8: the galleries list, a gallery's picture pager, its pictures full screen. */
@RunWith(RobolectricTestRunner.class)
public class GalleryDetailFragmentTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@Test
	public void galleryPagerOpensPicturesFullScreen() throws Exception {
		HomeActivity home = Screens.home();
		Screens.menu(home, "Gallery");
		ListView list = (ListView) home.findViewById(R.id.lvGalleries);
		// The station serves two galleries; row 0 opens the first, "Festa d'estate".
		assertEquals(2, list.getAdapter().getCount());
		Screens.row(list, 0);
		assertEquals("Festa d'estate", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
		ViewPager pager = (ViewPager) home.findViewById(R.id.vpGalleryImages);
		assertEquals(3, pager.getAdapter().getCount());

		// the second picture, tapped, opens the full-screen pager there
		pager.setCurrentItem(1, false);
		// setCurrentItem with smoothScroll false jumps straight to page 1; the wait lets the pager
		// lay out its pages.
		Host.run(500);
		// getChildAt(1) is the second page because, with three pages and the current one in the
		// middle, all three stay attached in item order.
		assertEquals("Il pubblico in piazza", ((TextView) pager.getChildAt(1).findViewById(R.id.tvSlideText1)).getText().toString());
		pager.getChildAt(1).findViewById(R.id.ivSlideImage).performClick();
		Intent full = Screens.next();
		assertEquals(FullScreenImageActivity.class.getName(), full.getComponent().getClassName());
		// The intent carries every picture of the gallery, not only the tapped one.
		assertEquals(3, full.getStringArrayListExtra("all_pictures").size());
		FullScreenImageActivity screen = Robolectric.buildActivity(FullScreenImageActivity.class, full).setup().get();
		ViewPager pictures = (ViewPager) screen.findViewById(R.id.vpPictureImages);
		assertEquals(3, pictures.getAdapter().getCount());
		// The full-screen pager opens on index 1, the picture that was tapped.
		assertEquals(1, pictures.getCurrentItem());
		screen.findViewById(R.id.ivClose).performClick();
		// The close icon finishes the full-screen activity.
		assertTrue(screen.isFinishing());
	}
}
