/*
 * Shows one speaker's details (name, scrolling description and an optional image pager) from a
 * Djs.Dj passed in the fragment arguments, and lets the user e-mail that speaker. onCreate keeps
 * the host activity as context, which is later cast to HomeActivity, so the host must be one.
 * onCreateView reads the speaker and two color strings from the arguments, then init binds the
 * views before setDetails fills them, and that order must hold. Back presses remove fragments
 * through the inherited homeActivity, while the share, refresh, cancel and save callbacks only log
 * or return.
 */
package net.lorvoro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.charset.Charset;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.SpeakerImagePagerAdapter;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Djs;
import net.lorvoro.widgets.AutoScrollViewPager;

/**
 * This class is used to display selected speaker's information like
 * name,description & images.
 */
public class SpeakerDetailFragment extends BaseFragment implements ShareInterface, View.OnClickListener{

	Context context;
	Djs.Dj currentDj;
	String mainTextColor, descriptionTextColor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}


	View layoutView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_speaker_detail, container, false);
		
		// The keys current_dj, description_text_color and main_text_color are the ones
		// SpeakersListFragment.onItemClick puts in the bundle; without a bundle getArguments() is
		// null and this line throws.
		currentDj = (Djs.Dj) getArguments().getSerializable("current_dj");
		descriptionTextColor = getArguments().getString("description_text_color");
		mainTextColor = getArguments().getString("main_text_color");
		((HomeActivity)context).displayBackButton(true);
		// init must run before setDetails, which writes into the views init finds.
		init();
		setDetails();
		return layoutView;
	}

	private void setDetails() {
		try {
			tvSpeakername.setText(currentDj.getName().trim());
			tvSpeakername.setTextColor(Global.convertToHexa(mainTextColor));
			// Encodes the description with the platform default charset and decodes it with that
			// same charset before display.
			String description = new String(currentDj.getDescription().getBytes(), Charset.defaultCharset());
			Logger.i("Speaker Detail:\n"+description);
			tvSpeakerDescription.setText(description);
			// ScrollingMovementMethod lets a long description scroll inside the TextView's own
			// bounds.
			tvSpeakerDescription.setMovementMethod(new ScrollingMovementMethod());
			tvSpeakerDescription.setTextColor(Global.convertToHexa(descriptionTextColor));
			if(currentDj.getAlSlidShowImages().size() > 0){
				vpSpeakers.setVisibility(View.VISIBLE);
				// The adapter gets the image list plus the name, color and trimmed e-mail; a null
				// e-mail throws here after the pager was made visible, so it stays visible with no
				// adapter.
				vpSpeakers.setAdapter(new SpeakerImagePagerAdapter(getChildFragmentManager(), currentDj.getAlSlidShowImages(), currentDj.getName(), mainTextColor, currentDj.getEmail().trim()));
			}else{
				// INVISIBLE rather than GONE, so the empty pager still keeps its space in the
				// layout.
				vpSpeakers.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			// Any failure, such as a null name or description, skips the remaining steps, and
			// views set before it keep their values.
			Logger.e("error in SpeakerDetailFragment setDetails..");
			e.printStackTrace();
		}
	}

	ImageView ivContactSpeaker;
	AutoScrollViewPager vpSpeakers;
	TextView tvSpeakerDescription, tvSpeakername;
	
	private void init() {
		tvSpeakerDescription = layoutView.findViewById(R.id.tvSpeakerDescription);
		tvSpeakername = layoutView.findViewById(R.id.tvSpeakerName);
		ivContactSpeaker = layoutView.findViewById(R.id.ivSpeakerMessage);
		ivContactSpeaker.setOnClickListener(this);
		vpSpeakers = layoutView.findViewById(R.id.vpSpeakerImages);
		Global.changeFonts(context, "RobotoCondensed-Regular.ttf", tvSpeakerDescription);
	}

	@Override
	public void ShareClick() {
		Logger.i("share - SpeakerDetailFragment");
	}

	@Override
	public void backClick() {
		// Calls the base class's onBackPressed, not the override below that removes fragments
		// through homeActivity.
		super.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		try {
			// homeActivity is inherited from BaseFragment; failures here are only printed.
			homeActivity.removeFragments();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshClick() {
		// unused.. 
	}

	@Override
	public void cancelClick() {
		// unused..
	}

	@Override
	public void saveClick() {
		// unused..
	}

	@Override
	public void onClick(View v) {
		// Only the message icon is handled; any other id falls to the default and does nothing.
		switch (v.getId()) {
		case R.id.ivSpeakerMessage:
			/* Contact the current speaker by e-mail */
			sendEmailToSpeaker();
			break;

		default:
			break;
		}		
	}



	private void sendEmailToSpeaker() {
		try {
			// ACTION_SEND with type text/plain matches any app that accepts plain-text shares;
			// EXTRA_EMAIL takes an array, here holding the one speaker address.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{currentDj.getEmail()});
			// Subject is the lang_hi string, one space, then the untrimmed speaker name.
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lang_hi) + " "+ currentDj.getName());
			// Html.fromHtml turns markup in the lang_speaker_contact_msg string into styled body
			// text.
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + getString(R.string.lang_speaker_contact_msg)));
			// FLAG_ACTIVITY_NEW_TASK starts the chosen app in its own task; createChooser below
			// lists the apps that can take the intent.
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(emailIntent, "Send E-mail")); // display list of apps that can perform this action
		} catch (Exception e) {
			Logger.e("error in SpeakerImagesFragment sendEmailToSpeaker..");
			e.printStackTrace();
		}
	}

}
