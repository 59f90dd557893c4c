/*
 * Shows one picture full screen in a landscape-locked view. The picture URL comes from the
 * "pictures" argument, and the image is loaded 1200 ms after each resume through the loader and
 * display options that FullScreenImageActivity holds statically. The close icon clears that shared
 * loader's disk and memory caches before finishing the host activity.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.FullScreenImageActivity;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.ShareInterface;

public class PictureFullImageFragment extends Fragment implements OnClickListener, ShareInterface {
	View layoutView;
	/**
	 * Holds the host activity, set in onCreate, so onCreateView must run after it.
	 */
	Context This;
	ImageView ivCurrentPictureImage;
	ImageView ivClose;
	/**
	 * Read from the "pictures" argument; when it is null or empty, setDetails loads nothing and
	 * the image view stays blank.
	 */
	private String pictureUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		This = getActivity();
	}

	/**
	 * Locks the host activity to landscape before inflating, using the activity saved in onCreate.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		layoutView = inflater.inflate(R.layout.row_fullscreen_image, container, false);
		// The pager adapter stores this value with putSerializable; getString still returns it
		// because the stored value is a String.
		pictureUrl = getArguments().getString("pictures");
		// Keeps this fragment instance across configuration changes, so pictureUrl survives a
		// rotation.
		setRetainInstance(true);
		init();
		return layoutView;
	}

	private void init() {
		try {
			ivCurrentPictureImage = layoutView.findViewById(R.id.ivSlideImage);
			ivClose = layoutView.findViewById(R.id.ivClose);
			ivClose.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// The loader is a static field of another activity, so it is checked
						// before its caches are cleared.
						if (FullScreenImageActivity.imageLoader != null) {
							FullScreenImageActivity.imageLoader.clearDiskCache();
							FullScreenImageActivity.imageLoader.clearMemoryCache();
						}
						getActivity().finish();
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the image is requested again each time the fragment comes back,
		// 1200 ms after it is resumed.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setDetails();

			}
		}, 1200);
	}

	private void setDetails() {
		try {
			if (pictureUrl != null && !pictureUrl.isEmpty()) {
				// Any exception thrown here is caught below, logged, and leaves the image view
				// empty.
				FullScreenImageActivity.imageLoader.displayImage(pictureUrl, ivCurrentPictureImage,
						FullScreenImageActivity.options);
			}
		} catch (Exception e) {
			Logger.e("error in set details full screen images..");
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void ShareClick() {
	}

	/**
	 * Finishes the activity directly, without the cache clearing that the close icon performs.
	 */
	@Override
	public void backClick() {
		try {
			getActivity().finish();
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
