/*
 * Supplies one SpeakerImagesFragment per image URL, each carrying the same speaker name, email and
 * text colour plus its own trimmed image URL in its arguments. The URL list is held as passed in,
 * so getCount follows its current size.
 */
package net.lorvoro.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import net.lorvoro.fragment.SpeakerImagesFragment;

@SuppressWarnings("deprecation")
public class SpeakerImagePagerAdapter extends FragmentStatePagerAdapter {
	ArrayList<String> alImages;
	String speakerName, speakerTextColor, speakerEmail;
	
	public SpeakerImagePagerAdapter(FragmentManager fragmentManager, ArrayList<String> arrImages, String name, String mainTextColor,String JEmail){
		super(fragmentManager);
		this.alImages = arrImages;
		this.speakerName = name;
		this.speakerTextColor = mainTextColor;
		this.speakerEmail = JEmail;
	}
	
	@Override
	public Parcelable saveState() {
		return null;
	}
	
	@Override
	public Fragment getItem(int pos) {
		SpeakerImagesFragment speakerImagesFragment = new SpeakerImagesFragment();
		Bundle bundle = new Bundle();
		bundle.putString("current_dj_name", speakerName);
		bundle.putString("current_j_email", speakerEmail);
		bundle.putString("main_text_color", speakerTextColor);
		// Only the URL differs between pages; e.g. page 2 gets the third entry of alImages,
		// trimmed.
		bundle.putString("current_image_url", alImages.get(pos).trim());
		speakerImagesFragment.setArguments(bundle);
		return speakerImagesFragment;
	}

	@Override
	public int getCount() {
		return alImages.size();
	}
}
