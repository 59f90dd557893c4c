/*
 * Builds one SlideshowFragment per slide of a SlideShow, passing the slide and the show's two text
 * colours in the fragment's arguments; the page count is the size of the slide list taken in the
 * constructor.
 */
package net.lorvoro.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.lorvoro.fragment.SlideshowFragment;
import net.lorvoro.object.SlideShow;

@SuppressWarnings("deprecation")
public class SlideshowPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<SlideShow.Slide> alSlides;
	SlideShow slideShow;
	
	public SlideshowPagerAdapter(FragmentManager fragmentManager, SlideShow slideShow){
		super(fragmentManager);
		this.slideShow = slideShow;
		alSlides = this.slideShow.getAlSlides();
	}
	
	@Override
	public Parcelable saveState() {
		return null;
	}
	
	@Override
	public Fragment getItem(int pos) {
		SlideShow.Slide slide = alSlides.get(pos);
		// Each call builds a fresh fragment, with both colour strings trimmed of surrounding
		// whitespace.
		SlideshowFragment slideshowFragment = new SlideshowFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("current_slide", slide);
		bundle.putString("textcolor1", slideShow.getColorText1().trim());
		bundle.putString("textcolor2", slideShow.getColorText2().trim());
		slideshowFragment.setArguments(bundle);
		return slideshowFragment;
	}

	@Override
	public int getCount() {
		return alSlides.size();
	}
}
