/*
 * Builds one page of a slideshow from fragment arguments: a serialized slide under "current_slide"
 * and two text colours. onCreateView reads the arguments, init binds the views and applies the
 * colours and fonts, and setSlideDetails fills in the texts, shortens the slider on short screens
 * and loads the slide image with Picasso. A tap on the image opens SlideShowWebActivity with the
 * slide's related URL. A tap on the message icon opens an SMS composer addressed to the startup
 * "text_number", or shows an alert when no SIM card is present. dialContact builds a call intent
 * from the same number.
 */
package net.lorvoro.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.SlideShowWebActivity;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.object.SlideShow;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class SlideshowFragment extends BaseFragment implements View.OnClickListener {

	ImageView ivSlide, ivMessage;
	LinearLayout llMainSlider;
	TextView tvSlideText1, tvSlideText2;
	String strColor1, strColor2;
	Context context;
	View layoutView;
	private SlideShow.Slide currentSlide;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		imageLoader = ImageLoader.getInstance();
		// Display options: slide_bg while loading or for an empty URI, RGB_565 to use two bytes
		// per pixel, power-of-two downsampling, and the view cleared before each load.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.slide_bg)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageForEmptyUri(R.drawable.slide_bg)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.resetViewBeforeLoading(true).build();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.row_mainscreen_pager_item,
				container, false);

		// getArguments must not be null. A null slide still gets its views bound and coloured by
		// init, but no text or image is filled in.
		currentSlide = (SlideShow.Slide) getArguments()
				.getSerializable("current_slide");

		// Read before init, because init applies these colours straight away.
		strColor1 = getArguments().getString("textcolor1");
		strColor2 = getArguments().getString("textcolor2");

		init();

		if (currentSlide != null)
			setSlideDetails();

		return layoutView;
	}

	private void setSlideDetails() {

		try {
			// Text that is empty after trimming hides its view instead of leaving a blank gap. A
			// null text throws and is caught below, which also skips the height and image steps.
			if (currentSlide.getText1().trim().length() != 0)
				tvSlideText1.setText(currentSlide.getText1().trim());
			else
				tvSlideText1.setVisibility(View.GONE);

			if (currentSlide.getText2().trim().length() != 0)
				tvSlideText2.setText(currentSlide.getText2().trim());
			else
				tvSlideText2.setVisibility(View.GONE);
			
			
			// Shrink the slider on small screens
			if(Global.deviceHeight <=800)
			{
				// 200 dp converted to pixels for the current density. For example, at a density of
				// 2.0 the slider becomes 400 px tall.
				int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
				ViewGroup.LayoutParams params = llMainSlider.getLayoutParams();
				params.height = pixels;
				llMainSlider.setLayoutParams(params);
			}
			
			
			// fit() scales the image to the ImageView's measured bounds. slide_bg is shown until
			// the download finishes.
			Picasso.with(context).load(currentSlide.getImage().trim()).fit().placeholder(mResources.getDrawable(R.drawable.slide_bg)).into(ivSlide);
		} catch (Exception e) {
			Logger.e("error in SlideshowFragment setSlideDetails..");
			e.printStackTrace();
		}

	}

	private void init() {

		llMainSlider = layoutView.findViewById(R.id.llMainSlider);

		ivSlide = layoutView.findViewById(R.id.ivSlideImage);
		ivSlide.setOnClickListener(this);
		tvSlideText1 = layoutView.findViewById(R.id.tvSlideText1);
		tvSlideText2 = layoutView.findViewById(R.id.tvSlideText2);

		ivMessage = layoutView.findViewById(R.id.ivMessage);
		ivMessage.setOnClickListener(this);

		tvSlideText1.setTextColor(Global.convertToHexa(strColor1));
		tvSlideText2.setTextColor(Global.convertToHexa(strColor2));

		Global.changeFonts(context, "RobotoCondensed-Light.ttf", tvSlideText2);
		Global.changeFonts(context, "RobotoCondensed-Regular.ttf", tvSlideText1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivSlideImage:
			
			// Opens the web page only for a non-blank related URL. The URL is passed untrimmed
			// under the extra "image_url".
			if(currentSlide != null && currentSlide.getRelated_url() != null && currentSlide.getRelated_url().trim().length() > 0){
				Intent intent = new Intent(getActivity(), SlideShowWebActivity.class);
				intent.putExtra("image_url", currentSlide.getRelated_url());
				startActivity(intent);
			}				
			else
				Logger.i("No image url found");
			
			break;

		case R.id.ivMessage:
			// The SMS composer is started only when Global reports a SIM card. Otherwise a
			// dismiss-only alert is shown.
			if (Global.isSimCardPresent(context))
				sendMessage();
			else
				new AlertDialog.Builder(context)
						.setTitle(mResources.getString(R.string.app_name))
						.setMessage("SIM Card not available")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).show();

			break;
		default:
			break;
		}

	}
	
	private void sendMessage() {

		try {

			String number_to_dial = JsonParsing.getStartupAttribute("text_number");
			// The regex keeps only digits, '+' and '|' characters. For example, "+39 (06) 123-45"
			// becomes "+390612345".
			Uri uri = Uri.parse("smsto:"
					+ number_to_dial.replaceAll("[^0-9|\\+]", ""));
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			// Pre-fills the message body; the user can still edit it before sending.
			intent.putExtra("sms_body", "Hey! :-)");
			// Starts the composer as a new task. Any failure, including a missing startup
			// attribute, is only printed.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Uses the same number clean-up as sendMessage. ACTION_CALL places the call directly, without
	 * showing the dialer.
	 */
	private void dialContact() {
		try {
			String number_to_dial = JsonParsing.getStartupAttribute("text_number");
			String uri = "tel:" + number_to_dial.replaceAll("[^0-9|\\+]", "");
			Logger.i("Number to dial: " + uri);
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(uri));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

		} catch (NumberFormatException nfe) {
			Logger.e("error in SlideshowFragment dialContact NumberFormatException..");
			nfe.printStackTrace();
		} catch (JSONException je) {
			Logger.e("error in SlideshowFragment dialContact JSONException..");
			je.printStackTrace();
		} catch (Exception e) {
			Logger.e("error in SlideshowFragment dialContact..");
			e.printStackTrace();
		}
	}

}
