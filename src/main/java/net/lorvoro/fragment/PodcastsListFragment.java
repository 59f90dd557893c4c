/*
 * Lists the podcasts of one show identified by the "show_id" argument. onCreateView sets the
 * HomeActivity buttons and binds the views. After a 500 ms delay, it either reuses the cached
 * podcastObj or, when online, fetches the data with PodcastTask and fills the header and list. A
 * broadcast receiver, registered in onResume and removed in onPause, clears the list's playing
 * highlight when another player starts. It also hides the curtain view that is kept in a static
 * field.
 */
package net.lorvoro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.PodcastsShowListAdapter;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackPodcasts;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Podcasts;
import net.lorvoro.tasks.PodcastTask;

public class PodcastsListFragment extends BaseFragment implements ShareInterface {
	private View layoutView;
	private Context This;
	/**
	 * Caches the last successfully shown result, so a view rebuilt on the same instance reuses it
	 * without a new fetch.
	 */
	private Podcasts podcastObj;
	private String show_id;
	private TextView tvEmpty;
	private ListView lvPodcasts;
	private PodcastsShowListAdapter adapterPodcastsShowList;
	private TextView tvShowName, tvShowTime;
	private ImageView ivShowLogo;
	ImageLoader imageLoader;
	private BroadcastReceiver multiPlayerReceiver;
	/**
	 * Static, so code outside this class can hide it; each init points it at the newest view,
	 * replacing any earlier one.
	 */
	public static LinearLayout llCurtain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		This = getActivity();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_podcasts_list, container, false);
		((HomeActivity) This).displayAlarmScreen(false);
		((HomeActivity) This).displayBackButton(true);
		// The stream button is hidden only when the main stream type is "video", ignoring case.
		if (Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
			((HomeActivity) This).displayStreamButton(false);
		} else {
			((HomeActivity) This).displayStreamButton(true);
		}
		init();
		// The 500 ms delay runs after init, so show_id and the views are already bound when the
		// data is used.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (podcastObj != null) {
					try {
						setPodcastsAdapter(podcastObj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (ConnectivityStatus.getInstance().checkInternetConnection()) {
						PodcastTask podcastTask = new PodcastTask(new CallbackPodcasts() {

							@Override
							public void sendResult(Podcasts result) {
								// The adapter is set before the result is cached, so if filling
								// the views throws, podcastObj stays null and the next view
								// creation fetches again.
								if (result != null) {
									try {
										setPodcastsAdapter(result);
										podcastObj = result;
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (isAdded()) {
									// A null result, meaning the task failed, leaves the list
									// empty and shows a toast if the screen is still shown.
									StaticMethodsUtility.showNegativeToast(getActivity(),
											getString(R.string.txt_something_went_wrong));
								}
							}
						}, show_id);
						podcastTask.execute();
					} else {
						// Offline with no cached result, only a network toast is shown and the
						// list stays as inflated.
						StaticMethodsUtility.showNetworkToast(getActivity());
					}
				}
			}
		}, 500);

		// A new receiver is built on each view creation; it receives nothing until onResume
		// registers it.
		multiPlayerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Another player starting resets the adapter's seleted_music_position to -1 and
				// redraws the rows.
				if (intent.getAction().equalsIgnoreCase("multiplayer.started")
						|| intent.getAction().equalsIgnoreCase("videoplayer.started")) {
					try {
						if (adapterPodcastsShowList != null) {
							adapterPodcastsShowList.seleted_music_position = -1;
							adapterPodcastsShowList.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// When another player's callback or prepared listener starts, the curtain is
				// hidden.
				if (intent.getAction().equalsIgnoreCase("otherPlayerCallback.started")
						|| intent.getAction().equalsIgnoreCase("onPreparedOtherListener.started")) {
					try {
						if (llCurtain != null) {
							llCurtain.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The same receiver is registered four times with one action each; the single
		// unregisterReceiver call in onPause removes all four registrations.
		getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("videoplayer.started"));
		getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("multiplayer.started"));
		getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("otherPlayerCallback.started"));
		getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("onPreparedOtherListener.started"));
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(multiPlayerReceiver);
	}

	/**
	 * A non-empty show list fills the header text, colours, fonts and logo and then sets a new
	 * adapter; an empty list hides the list and shows tvEmpty instead. A null list or picture
	 * throws to the caller, which catches it.
	 */
	private void setPodcastsAdapter(Podcasts result) throws Exception {
		if (result.getAlShows().size() > 0) {
			lvPodcasts.setVisibility(View.VISIBLE);
			tvEmpty.setVisibility(View.GONE);
			tvShowName.setText(result.getTitle());
			tvShowTime.setText(result.getSubTitle());
			tvShowName.setTextColor(Global.convertToHexa(result.getTitleTextColor()));
			Global.changeFonts(This, "RobotoCondensed-Regular.ttf", tvShowName);
			tvShowTime.setTextColor(Global.convertToHexa(result.getSubTitleTextColor()));
			Global.changeFonts(This, "RobotoCondensed-Light.ttf", tvShowTime);
			imageLoader.displayImage(result.getPicture().trim(), ivShowLogo);
			adapterPodcastsShowList = new PodcastsShowListAdapter(This, result.getAlShows(), result.getTitleTextColor(),
					result.getSubTitleTextColor());
			lvPodcasts.setAdapter(adapterPodcastsShowList);
		} else {
			lvPodcasts.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		// Must run before the delayed task, because the fetch is keyed by this id.
		show_id = getArguments().getString("show_id");
		tvEmpty = layoutView.findViewById(R.id.tvEmpty);
		lvPodcasts = layoutView.findViewById(R.id.lvPodcasts);
		tvShowName = layoutView.findViewById(R.id.tvTitle);
		tvShowTime = layoutView.findViewById(R.id.tvSubTitle);
		ivShowLogo = layoutView.findViewById(R.id.ivImage);
		llCurtain = layoutView.findViewById(R.id.llCurtain);
		// The curtain starts hidden and is also hidden later by the player broadcasts.
		llCurtain.setVisibility(View.GONE);
	}

	@Override
	public void ShareClick() {
	}

	@Override
	public void backClick() {
		try {
			// The back button removes fragments through the shared home activity.
			homeActivity.removeFragments();
		} catch (Exception e) {
			e.printStackTrace();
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
