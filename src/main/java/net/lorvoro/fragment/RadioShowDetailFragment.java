/*
 * Shows a radio show's description and its image pager. onCreateView reads the show and three
 * colour strings from the arguments and binds the views. fillViews then sets the description text,
 * scrolling, colour and font, and rebuilds the pager. fillViews runs 500 ms after the view is
 * created and again on each resume while a show is held, so on first display it can run twice.
 */
package net.lorvoro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.RadioShowImagePagerAdapter;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Global;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.RadioShows;
import net.lorvoro.widgets.AutoScrollViewPager;

public class RadioShowDetailFragment extends BaseFragment implements ShareInterface {
	View layoutView;
	Context This;
	AutoScrollViewPager vpRadioImages;
	TextView tvRadioDescription;
	/**
	 * Filled from the "radio_detail" argument and reassigned by fillViews.
	 */
	RadioShows.Show show = null;
	String strTitleColor, strSubTitleColor, strDescriptionColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		This = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_radioshow_detail, container, false);
		strTitleColor = getArguments().getString("title_text_color");
		strSubTitleColor = getArguments().getString("sub_title_text_color");
		strDescriptionColor = getArguments().getString("description_text_color");
		show = (RadioShows.Show) getArguments().getSerializable("radio_detail");
		((HomeActivity) This).displayBackButton(true);
		init();
		// Defers filling the views by 500 ms after they are bound in init.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fillViews(show);
			}
		}, 500);
		return layoutView;
	}

	/**
	 * Refills the views before the base class resumes, but only when a show is held.
	 */
	@Override
	public void onResume() {
		if (show != null) {
			fillViews(show);
		}
		super.onResume();
	}

	/**
	 * A show with images gets a visible pager and a new adapter that receives the whole show and
	 * the title colours; a show with no images hides the pager. Auto scroll is configured here but
	 * not started.
	 */
	private void setPagerAdapter(RadioShows.Show result) {
		try {
			if (result.getAlRadioShowImages().size() > 0) {
				vpRadioImages.setVisibility(View.VISIBLE);
				vpRadioImages.setAdapter(
						new RadioShowImagePagerAdapter(getChildFragmentManager(), result, strTitleColor, strSubTitleColor));
				vpRadioImages.setStopScrollWhenTouch(false);
				vpRadioImages.setBorderAnimation(true);
			} else {
				vpRadioImages.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fillViews(RadioShows.Show result) {
		tvRadioDescription.setText(result.getDescription());
		// Lets a long description scroll inside the TextView itself.
		tvRadioDescription.setMovementMethod(new ScrollingMovementMethod());
		tvRadioDescription.setTextColor(Global.convertToHexa(strDescriptionColor));
		Global.changeFonts(This, "Roboto-Light.ttf", tvRadioDescription);
		// Keeps the field in step with the show that was last drawn, which onResume redraws.
		show = result;
		setPagerAdapter(result);
	}

	private void init() {
		tvRadioDescription = layoutView.findViewById(R.id.tvRadioDescription);
		vpRadioImages = layoutView.findViewById(R.id.vpRadioImages);
	}

	@Override
	public void ShareClick() {
	}

	/**
	 * Removes fragments through the home activity, ignoring any exception.
	 */
	@Override
	public void backClick() {
		try {
			homeActivity.removeFragments();
		} catch (Exception e) {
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
}
