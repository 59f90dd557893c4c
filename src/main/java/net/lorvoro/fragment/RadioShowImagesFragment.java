/*
 * Renders one page of a radio show's image pager. onCreateView reads the arguments, binds the
 * views and applies the colours and fonts. It then fills in the title and subtitle, the podcast
 * icon and the image at "current_position", loaded with Picasso. Tapping the bottom row opens
 * PodcastsListFragment for this show's id.
 */
package net.lorvoro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import net.zalmeza.ria60it.R;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.RadioShows;

public class RadioShowImagesFragment extends BaseFragment implements ShareInterface, OnClickListener {
	View layoutView;
	Context This;
	private ImageView ivCurrentShowImage, ivPodcast;
	ImageLoader imageLoader;
	private TextView tvShowName, tvShowTime;
	private RadioShows.Show mShow;
	private LinearLayout llBottomRow;

	private String strTitleColor, strSubTitleColor;
	/**
	 * Index into the show's image list that picks the picture for this page.
	 */
	private int currentPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		This = getActivity();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.row_mainscreen_pager_item, container, false);
		// The order matters: init needs the colours from receiveData, and setDetails needs both
		// the views and mShow. An exception stops the remaining steps, but the view is still
		// returned.
		try {
			receiveData();
			init();
			setDetails();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return layoutView;
	}

	private void receiveData() {
		strTitleColor = getArguments().getString("title_text_color");
		strSubTitleColor = getArguments().getString("sub_title_text_color");
		mShow = (RadioShows.Show) getArguments().getSerializable("radio_detail");
		currentPosition = getArguments().getInt("current_position");
	}

	private void init() throws Exception {
		llBottomRow = layoutView.findViewById(R.id.llBottomRow);
		ivCurrentShowImage = layoutView.findViewById(R.id.ivSlideImage);
		tvShowName = layoutView.findViewById(R.id.tvSlideText1);
		tvShowTime = layoutView.findViewById(R.id.tvSlideText2);
		ivPodcast = layoutView.findViewById(R.id.ivMessage);
		// The ivMessage view is reused to show the podcast icon.
		ivPodcast.setImageDrawable(getResources().getDrawable(R.drawable.icon_podcast_small));
		tvShowName.setTextColor(Global.convertToHexa(strTitleColor));
		tvShowTime.setTextColor(Global.convertToHexa(strSubTitleColor));
		Global.changeFonts(This, "RobotoCondensed-Regular.ttf", tvShowName);
		Global.changeFonts(This, "RobotoCondensed-Light.ttf", tvShowTime);
		llBottomRow.setOnClickListener(this);
	}

	private void setDetails() {
		try {
			tvShowName.setText(mShow.getTitle());
			tvShowTime.setText(mShow.getSubTitle());
			// The podcast flag is compared as a string, ignoring case; a null flag throws, which
			// skips the image load and is logged below.
			if (mShow.getPodcast().equalsIgnoreCase("true")) {
				ivPodcast.setVisibility(View.VISIBLE);
			} else {
				ivPodcast.setVisibility(View.GONE);
			}
			// fit() scales the image to the view's bounds, and slide_bg shows until the load
			// finishes; an index outside the image list throws and is caught.
			Picasso.with(This).load(mShow.getAlRadioShowImages().get(currentPosition)).fit()
					.placeholder(mResources.getDrawable(R.drawable.slide_bg)).into(ivCurrentShowImage);

		} catch (Exception e) {
			Logger.e("error in SpeakerImagesFragment setDetails..");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the bottom row has a handler; other ids are ignored.
		switch (v.getId()) {
		case R.id.llBottomRow:
			try {
				PodcastsListFragment nextFrag = new PodcastsListFragment();
				Bundle bundle = new Bundle();
				// Uses the "show_id" key that PodcastsListFragment.init reads to fetch this show's
				// podcasts.
				bundle.putString("show_id", mShow.getId());
				nextFrag.setArguments(bundle);
				homeActivity.addFragments(nextFrag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void ShareClick() {
	}

	@Override
	public void backClick() {
		// Removes fragments through the home activity, ignoring any exception.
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
