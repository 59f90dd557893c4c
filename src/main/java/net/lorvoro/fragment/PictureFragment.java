/*
 * Displays one gallery picture and its title from fragment arguments, loading the image with
 * Picasso over a placeholder. Tapping the image or the bottom row starts FullScreenImageActivity
 * with the full URL list, the seconds value and this picture's position. The back action removes
 * the fragment through the host activity.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.FullScreenImageActivity;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Gallery.Picture;

/**
 * Shows a single gallery picture with its title; clicking it opens the full screen gallery
 */
public class PictureFragment extends BaseFragment implements OnClickListener, ShareInterface
{

	View layoutView;
	Context This;
	private ArrayList<String> arrPictureUrl;
	LinearLayout llBottomRow;
	ImageView ivCurrentPictureImage, ivExtra;
	int position;
	private Picture pictureObj;
	TextView tvPictureTitle, tvTemp;
	/**
	 * Only read from the arguments and passed on to the full-screen activity.
	 */
	String seconds;

	private String strTextColor;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.This = getActivity();
	}

	/**
	 * Inflates the layout and reads the picture arguments ...
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		layoutView = inflater.inflate(R.layout.row_mainscreen_pager_item, container, false);

		// getArguments must be non-null and carry the keys pictures, all_pictures, text_color,
		// seconds and position; a missing position reads as 0.
		pictureObj = (Picture) getArguments().getSerializable("pictures");
		arrPictureUrl = getArguments().getStringArrayList("all_pictures");
		strTextColor = getArguments().getString("text_color");
		seconds = getArguments().getString("seconds");
		position = getArguments().getInt("position");

		((HomeActivity) This).displayBackButton(true);

		init();
		setDetails();
		return layoutView;
	}

	/**
	 * This method will initialise all the view from xml layout
	 */
	private void init()
	{
		ivCurrentPictureImage = layoutView.findViewById(R.id.ivSlideImage);
		llBottomRow = layoutView.findViewById(R.id.llBottomRow);

		tvPictureTitle = layoutView.findViewById(R.id.tvSlideText1);
		tvTemp = layoutView.findViewById(R.id.tvSlideText2);
		ivExtra = layoutView.findViewById(R.id.ivMessage);
		// Of the row layout's views, the second text and the message icon are hidden, leaving only
		// the image and the title.
		tvTemp.setVisibility(View.GONE);
		ivExtra.setVisibility(View.GONE);

		llBottomRow.setOnClickListener(this);
		ivCurrentPictureImage.setOnClickListener(this);
		Global.changeFonts(This, "RobotoCondensed-Regular.ttf", tvPictureTitle);

		// strTextColor comes from the text_color argument and is converted by
		// Global.convertToHexa.
		tvPictureTitle.setTextColor(Global.convertToHexa(strTextColor));
	}

	/**
	 * This method will set data to UI
	 */
	private void setDetails()
	{
		try
		{
			tvPictureTitle.setText(pictureObj.getText());
			// The URL is trimmed before loading, and slide_bg shows until the image arrives. Any
			// exception, such as a null picture or photo, is logged and leaves the title or image
			// unset.
			Picasso.with(This).load(pictureObj.getPhoto().trim()).fit().placeholder(mResources.getDrawable(R.drawable.slide_bg)).into(ivCurrentPictureImage);
		}
		catch (Exception e)
		{
			Logger.e("error in SpeakerImagesFragment setDetails..");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view)
	{
		// The bottom row and the image both open the same full view.
		switch (view.getId())
		{
		case R.id.llBottomRow:
			openFullView();
			break;
		case R.id.ivSlideImage:
			openFullView();
			break;
		default:
			break;
		}
	}

	/**
	 * This method will display full view of slide when user clicks on slide (Can be slide 1,2,3 or any)
	 */
	private void openFullView()
	{
		// With an empty URL list nothing opens; the position sent along lets the full-screen
		// activity start at this picture.
		if (arrPictureUrl.size() > 0)
		{
			try
			{
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("all_pictures", arrPictureUrl);
				bundle.putString("seconds", seconds);
				bundle.putInt("position", position);
				Intent i = new Intent(homeActivity, FullScreenImageActivity.class);
				i.putExtras(bundle);
				startActivity(i);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void ShareClick()
	{

	}

	@Override
	public void backClick()
	{
		try
		{
			// Removal is delegated to the host activity; a failure is printed and otherwise
			// ignored.
			homeActivity.removeFragments();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void refreshClick()
	{
	}

	@Override
	public void cancelClick()
	{
	}

	@Override
	public void saveClick()
	{
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}

}
