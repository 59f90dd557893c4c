/*
 * Shows one speaker image with the speaker's name and opens an e-mail chooser addressed to that
 * speaker when the message icon is tapped. All data arrives as four strings in the arguments.
 * onCreateView reads them in receiveData, binds and styles the views in init, then fills them in
 * setDetails. That order is needed because init already uses the text color. The row's bottom
 * strip and second text line are hidden, and the contact icon is enabled only when an e-mail
 * address is present.
 */
package net.lorvoro.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.zalmeza.ria60it.R;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;

/**
 * This class is used to display currentDj speaker image 
 * along with contact option to contact selected dj.
 */
public class SpeakerImagesFragment extends BaseFragment implements View.OnClickListener {

	Context context;
	private String speakerTextColor, currentImageURL, speakerName, speakerEmail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}


	View layoutView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.row_mainscreen_pager_item, container, false);
		receiveData();
		init();
		setDetails();
		return layoutView;
	}

	private void receiveData() {
		// Reads the keys current_dj_name, current_j_email, main_text_color and current_image_url;
		// a missing key yields null rather than an error.
		speakerName = getArguments().getString("current_dj_name");
		speakerEmail = getArguments().getString("current_j_email");
		speakerTextColor = getArguments().getString("main_text_color");
		currentImageURL = getArguments().getString("current_image_url");
	}

	TextView tvSpeakerName, tvTemp;
	ImageView ivCurrentSpeakerImage, ivContactSpeaker;
	LinearLayout llBottomRow;
	
	private void init() {
		ivCurrentSpeakerImage = layoutView.findViewById(R.id.ivSlideImage);
		tvSpeakerName = layoutView.findViewById(R.id.tvSlideText1);
		tvTemp = layoutView.findViewById(R.id.tvSlideText2);
		ivContactSpeaker = layoutView.findViewById(R.id.ivMessage);
		ivContactSpeaker.setOnClickListener(this);
		llBottomRow = layoutView.findViewById(R.id.llBottomRow);
		llBottomRow.setVisibility(View.GONE);
		// speakerTextColor must already be set by receiveData for this line.
		tvSpeakerName.setTextColor(Global.convertToHexa(speakerTextColor));
		Global.changeFonts(context, "Roboto-Regular.ttf", tvSpeakerName);
	}

	private void setDetails() {
		try {
			tvSpeakerName.setText(speakerName);
			tvTemp.setVisibility(View.GONE);
			// TextUtils.isEmpty is true for both null and an empty string, so either case disables
			// the icon, and a disabled view does not fire its click listener.
			if(!TextUtils.isEmpty(speakerEmail)){
				ivContactSpeaker.setEnabled(true);
			}else{
				ivContactSpeaker.setEnabled(false);
			}
			// Picasso loads the URL off the main thread; fit() waits for the ImageView's measured
			// size and scales to it, and slide_bg shows until the image arrives. mResources comes
			// from BaseFragment.
			Picasso.with(context).load(currentImageURL).fit()
			.placeholder(mResources.getDrawable(R.drawable.slide_bg))
			.into(ivCurrentSpeakerImage);
		} catch (Exception e) {
			Logger.e("error in SpeakerImagesFragment setDetails..");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivMessage:
			/* Contact to speaker whose image is currently visible */
			sendEmailToSpeaker();
			break;

		default:
			break;
		}
	}



	private void sendEmailToSpeaker() {
		try {
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// EXTRA_EMAIL takes an array, here holding the single address from the arguments, used
			// untrimmed.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{speakerEmail});
			// Subject is the lang_hi string, a space and the speaker name; the body is the
			// lang_speaker_contact_msg string parsed as HTML.
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.lang_hi) + " "+ speakerName);
			emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("" + getString(R.string.lang_speaker_contact_msg)));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// createChooser lists the apps that can handle the send intent, and
			// FLAG_ACTIVITY_NEW_TASK starts the chosen one in its own task; any failure is logged
			// and printed.
			startActivity(Intent.createChooser(emailIntent, "Send E-mail")); // display list of apps that can perform this action
		} catch (Exception e) {
			Logger.e("error in SpeakerImagesFragment sendEmailToSpeaker..");
			e.printStackTrace();
		}
	}

}
