/*
 * Supplies one page per image of a radio show, each a new RadioShowImagesFragment that receives
 * the whole show, the two text colors and its own page index as arguments.
 */
package net.lorvoro.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import net.lorvoro.fragment.RadioShowImagesFragment;
import net.lorvoro.object.RadioShows.Show;

public class RadioShowImagePagerAdapter extends FragmentStatePagerAdapter {
	Show mShow;
	String strTitleColor, strSubTitleColor;

	public RadioShowImagePagerAdapter(FragmentManager fm, Show showObject,
			String strTitleColor, String strSubTitleColor) {
		super(fm);
		this.mShow = showObject;
		this.strTitleColor = strTitleColor;
		this.strSubTitleColor = strSubTitleColor;
	}

	@Override
    public Fragment getItem(int position) {
		RadioShowImagesFragment radioShowImagesFragment = new RadioShowImagesFragment();
		Bundle bundle = new Bundle();
		// Each page carries the entire show, and current_position tells the page which index it
		// is.
		bundle.putSerializable("radio_detail", mShow);
		bundle.putString("title_text_color", strTitleColor);
		bundle.putString("sub_title_text_color", strSubTitleColor);
		bundle.putInt("current_position", position);
		radioShowImagesFragment.setArguments(bundle);

		return radioShowImagesFragment;
	}

	@Override
    public int getCount() {
		// The page count is the size of the show's image list.
		return mShow.getAlRadioShowImages().size();
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
