/*
 * Lists speakers fetched through SpeakersTask and opens a SpeakerDetailFragment for the tapped
 * row. onCreateView locks portrait, sets the HomeActivity toolbar and binds the list. After a 500
 * ms delay it either reuses the Djs kept in djsObj or, when online, fetches one and keeps it for
 * later taps and view rebuilds. setSpeakersAdapter switches between the list and an empty-state
 * text, and onItemClick passes the colors and the chosen Dj to the detail screen. A static
 * ImageLoader is taken in onCreate, and its disk and memory caches are cleared in onDestroy.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.SpeakersListAdapter;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackSpeakers;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Djs;
import net.lorvoro.tasks.SpeakersTask;

/**
 * This class displays speakers list which provides option to contact with current speaker.
 */
public class SpeakersListFragment extends BaseFragment implements AdapterView.OnItemClickListener, ShareInterface {

	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// ImageLoader.getInstance returns Universal Image Loader's process-wide singleton, so the
		// caches cleared in onDestroy are the shared ones.
		speakerImageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records this screen as the last one shown in homeActivity, each time it resumes.
		homeActivity.lastFragment = Constants.FRAGMENT.SPEAKER;
	}

	View layoutView;
	public static ImageLoader speakerImageLoader;
	@Override
	public void onDestroy() {
		if (speakerImageLoader != null){
			speakerImageLoader.clearDiskCache();
			speakerImageLoader.clearMemoryCache();
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		layoutView = inflater.inflate(R.layout.fragment_speakers_list, container, false);
		((HomeActivity)context).displayAlarmScreen(false);
		// Hides the stream button only when the main stream media type equals "video" ignoring
		// case; it is shown for any other value.
		if(Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")){
			((HomeActivity)context).displayStreamButton(false);
		}else{
			((HomeActivity)context).displayStreamButton(true);
		}
		((HomeActivity)context).displayBackButton(false);
		init();
		// The no-argument Handler binds to the current thread's looper, which is the UI thread
		// here, so the delayed run can touch views.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(djsObj != null){
					setSpeakersAdapter(djsObj);
				}else{
					// With no cached data, fetch only when connected; otherwise show the network
					// toast.
					if(ConnectivityStatus.getInstance().checkInternetConnection()){
						new SpeakersTask(context, new CallbackSpeakers() {
							@Override
							public void sendResult(Djs callbackDjs) {
								// A null result means the fetch failed; the toast is skipped once
								// the fragment is no longer added, because getString and
								// getActivity need an attached fragment.
								if(callbackDjs != null){
									setSpeakersAdapter(callbackDjs);
									// Caching the result lets onItemClick find the Dj for a row
									// and lets a rebuilt view skip the fetch.
									djsObj = callbackDjs;
								}else if(isAdded()){
									StaticMethodsUtility.showNegativeToast(getActivity(), getString(R.string.txt_something_went_wrong));
								}
							}
						}).execute();						
					}else{
						StaticMethodsUtility.showNetworkToast(getActivity());
					}
				}
			}
		}, 500);
		return layoutView;
	}

	/**
	 * Sets speakers adapter
	 * 
	 * @param djs - Object of Djs class
	 */
	private void setSpeakersAdapter(Djs djs) {
		// getAlDj() must not be null here; an empty list hides the ListView and shows tvEmpty
		// instead.
		if(djs.getAlDj().size() > 0){
			lvSpeakers.setVisibility(View.VISIBLE);
			tvEmpty.setVisibility(View.GONE);
			// The list text color is trimmed before the adapter gets it.
			lvSpeakers.setAdapter(new SpeakersListAdapter(context, djs.getAlDj(), djs.getListTextColor().trim()));
		}else{
			lvSpeakers.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.VISIBLE);
		}		
	}

	TextView tvEmpty;
	ListView lvSpeakers;
	
	private void init() {
		tvEmpty = layoutView.findViewById(R.id.tvEmpty);
		lvSpeakers = layoutView.findViewById(R.id.lvSpeakers);
		lvSpeakers.setOnItemClickListener(this);
	}

	private Djs djsObj;
	@Override
	public void backClick() {
		//unused..
	}
	
	@Override
	public void refreshClick() {
		//unused..
	}
	
	@Override
	public void cancelClick() {
		//unused..
	}

	@Override
	public void saveClick() {
		//unused..
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps before the data has arrived do nothing.
		if(djsObj != null){
			try {
				SpeakerDetailFragment speakerDetailFragment = new SpeakerDetailFragment();
				Bundle speakerBundle = new Bundle();
				// These keys are the ones SpeakerDetailFragment reads. A null color throws on trim
				// and is caught below, so navigation is skipped.
				speakerBundle.putString("main_text_color", djsObj.getNameTextColor().trim());
				speakerBundle.putString("description_text_color", djsObj.getDescriptionTextColor().trim());
				// The position indexes the same getAlDj() list the adapter shows, so rows and
				// entries line up.
				speakerBundle.putSerializable("current_dj", djsObj.getAlDj().get(position));
				speakerDetailFragment.setArguments(speakerBundle);
				homeActivity.addFragments(speakerDetailFragment);				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void ShareClick() {
		//unused..
	}

}
