/*
 * Shows a full-screen, auto-scrolling gallery of picture URLs. The "all_pictures", "seconds" and
 * "position" arguments feed setPictureAdapter, which builds a pager whose pages are
 * PictureFullImageFragment instances made by the inner adapter. The pager cycles at a fixed
 * interval, and both backClick and onBackPressed stop auto scroll before the fragment goes away.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.widgets.AutoScrollViewPager;

public class PictureFullViewFragment extends BaseFragment implements ShareInterface {
	View layoutView;
	Context This;
	ArrayList<String> arrPictureUrls;
	AutoScrollViewPager vpGallery;
	int position;
	String seconds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		This = getActivity();
	}

	/**
	 * Lets the orientation follow the sensor, while each page's onCreateView locks the same
	 * activity to landscape.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		layoutView = inflater.inflate(R.layout.fragment_picture_detail, container, false);
		homeActivity.displayAdvertise(false);
		setRetainInstance(true);
		arrPictureUrls = getArguments().getStringArrayList("all_pictures");
		seconds = getArguments().getString("seconds");
		position = getArguments().getInt("position");
		vpGallery = layoutView.findViewById(R.id.vpPictureImages);
		setPictureAdapter();
		return layoutView;
	}

	private void setPictureAdapter() {
		try {
			// An empty list leaves the pager without an adapter; a null list throws, and the
			// exception is caught below.
			if (arrPictureUrls.size() > 0) {
				vpGallery.setAdapter(new PictureFullViewPagerAdapter(getChildFragmentManager(), arrPictureUrls));
				vpGallery.setStopScrollWhenTouch(false);
				vpGallery.setBorderAnimation(true);
				vpGallery.setCycle(true);
				// Each page stays for the given seconds plus 3 s, so "2" gives 2*1000+3000 = 5000
				// ms; a null or non-numeric value throws here, which skips starting auto scroll
				// and jumping to the position.
				vpGallery.setInterval((Integer.parseInt(seconds) * 1000) + 3000);
				vpGallery.startAutoScroll();
				// Opens the gallery on the picture the caller passed as "position".
				vpGallery.setCurrentItem(position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds one PictureFullImageFragment per URL, each getting its URL under the "pictures" key
	 * that the page fragment reads.
	 */
	private class PictureFullViewPagerAdapter extends FragmentStatePagerAdapter {
		private ArrayList<String> arrPictureUrl;

		public PictureFullViewPagerAdapter(FragmentManager fm, ArrayList<String> arrPictureUrl) {
			super(fm);
			this.arrPictureUrl = arrPictureUrl;
		}

		/**
		 * Returning null saves no page fragment state, so restored pages are rebuilt from their
		 * arguments.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is created on every call; if the index lookup fails, the fragment is
			// still returned without arguments.
			PictureFullImageFragment pictureImageFragment = new PictureFullImageFragment();
			try {
				Bundle bundle = new Bundle();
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
	}

	@Override
	public void ShareClick() {
	}

	@Override
	public void backClick() {
		// Stops auto scroll first so the pager does not keep advancing while the fragment is being
		// removed.
		try {
			if (vpGallery != null) {
				vpGallery.stopAutoScroll();
			}
			homeActivity.removeFragments();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void refreshClick() {
	}

	@Override
	public void cancelClick() {
	}

	@Override
	public void saveClick() {
	}

	/**
	 * Stops auto scroll before the base class handles the back press.
	 */
	@Override
	public void onBackPressed() {
		try {
			if (vpGallery != null) {
				vpGallery.stopAutoScroll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}
}
