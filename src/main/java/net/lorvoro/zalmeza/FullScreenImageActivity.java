/*
 * Shows the picture URLs passed in the "all_pictures" extra as a cyclic, auto-scrolling pager that
 * opens at the "position" extra. Each page is a PictureFullImageFragment that gets one URL. The
 * "seconds" extra sets the delay between pages. The static imageLoader and options are set in
 * onCreate, and the loader's caches are cleared in onDestroy.
 */
package net.lorvoro.zalmeza;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.fragment.PictureFullImageFragment;
import net.lorvoro.global.Logger;
import net.lorvoro.widgets.AutoScrollViewPager;

public class FullScreenImageActivity extends FragmentActivity {
	AutoScrollViewPager vpGallery;
	public static ImageLoader imageLoader;
	ArrayList<String> arrPictureUrls;
	public static DisplayImageOptions options;
	int position;
	String seconds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_picture_detail);
		arrPictureUrls = getIntent().getStringArrayListExtra("all_pictures");
		seconds = getIntent().getStringExtra("seconds");
		position = getIntent().getIntExtra("position", 0);
		init();

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.slide_screen)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.slide_screen).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).resetViewBeforeLoading(true).build();

		setPictureAdapter();
	}

	private void init() {
		vpGallery = findViewById(R.id.vpPictureImages);
		// Keeps one page on each side of the current one alive.
		vpGallery.setOffscreenPageLimit(1);
	}

	private void setPictureAdapter() {
		try {
			if (arrPictureUrls.size() > 0) {
				vpGallery.setAdapter(new PictureFullViewPagerAdapter(getSupportFragmentManager(), arrPictureUrls));
				vpGallery.setStopScrollWhenTouch(false);
				vpGallery.setBorderAnimation(true);
				vpGallery.setCycle(true);
				// The delay is seconds plus three, in milliseconds, so "5" gives 5 × 1000 + 3000 =
				// 8000 ms. A missing or non-numeric value throws here after the adapter is already
				// set, so auto-scroll and the start position are skipped. A null list fails at
				// size() and leaves the pager empty.
				vpGallery.setInterval(Integer.parseInt(seconds) * 1000 + 3000);
				vpGallery.startAutoScroll();
				vpGallery.setCurrentItem(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class PictureFullViewPagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<String> arrPictureUrl;

		public PictureFullViewPagerAdapter(FragmentManager fm, ArrayList<String> arrPictureUrl) {

			super(fm);
			this.arrPictureUrl = arrPictureUrl;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				PictureFullImageFragment pictureImageFragment = ((PictureFullImageFragment) object);
				View view = pictureImageFragment.getView();
				container.removeView(view);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.destroyItem(container, position, object);
		}

		@Override
		public Fragment getItem(int position) {

			PictureFullImageFragment pictureImageFragment = new PictureFullImageFragment();
			try {
				Bundle bundle = new Bundle();
				// Each page gets exactly one URL, stored under the "pictures" key.
				bundle.putSerializable("pictures", arrPictureUrl.get(position));
				pictureImageFragment.setArguments(bundle);
			} catch (Exception e) {

				e.printStackTrace();
			}
			return pictureImageFragment;
		}

		@Override
		public int getCount() {

			return arrPictureUrl.size();
		}

		@Override
		public Parcelable saveState() {
			// Returning null means no page states are saved, so pages are built again through
			// getItem.
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			if (imageLoader != null) {
				// These clear the ImageLoader singleton's disk and memory caches, which every
				// screen using getInstance() shares. Failures are ignored so that super.onDestroy
				// still runs.
				imageLoader.clearDiskCache();
				imageLoader.clearMemoryCache();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Logger.v("onLowMemory Called...");
	}
}
