/*
 * Shows a news list with an empty-state label, loading it through NewsTask half a second after the
 * view is created and keeping the result in newsObj, so a rebuilt view in the same fragment reuses
 * it without a new request. On creation it also sets the host's alarm screen, back button and
 * stream button, the last hidden when the main stream type is video. A broadcast receiver,
 * registered in onResume for four player actions and unregistered in onPause, resets the adapter's
 * playing item or hides the static curtain view. onDestroy clears the caches of the shared image
 * loader.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.NewsListAdapter;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackNews;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.News;
import net.lorvoro.tasks.NewsTask;

public class NewsListFragment extends BaseFragment implements ShareInterface
{
	TextView tvEmpty;
	ListView lvNews;
	View layoutView;
	private Context This;
	/**
	 * Static and taken from ImageLoader.getInstance(), so it refers to the loader's single shared
	 * instance.
	 */
	public static ImageLoader newsImageLoader;
	private NewsListAdapter adapterNewsListAdapter = null;
	/**
	 * Static, so it holds the curtain of the most recently inflated view; each call to init
	 * replaces it.
	 */
	public static LinearLayout llCurtain;
	private BroadcastReceiver multiPlayerReceiver;

	private News newsObj;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		This = getActivity();
		newsImageLoader = ImageLoader.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		layoutView = inflater.inflate(R.layout.fragment_news_list, container, false);

		// Hide alarm screen and back button here ---->
		((HomeActivity) This).displayAlarmScreen(false);
		((HomeActivity) This).displayBackButton(false);

		// Here we can check if main stream contains video in it, if yes we will not allow user to play main stream ...
		if (Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video"))
		{
			((HomeActivity) This).displayStreamButton(false);
		}
		else
		{
			((HomeActivity) This).displayStreamButton(true);
		}

		init();

		// The load is posted 500 ms after the view is built; if newsObj is already set from an
		// earlier load, it is shown without a network call.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run()
			{
				if (newsObj != null)
				{
					setNewsAdapter(newsObj);
				}
				else
				{
					if (ConnectivityStatus.getInstance().checkInternetConnection())
					{

						new NewsTask(new CallbackNews() {

							@Override
							public void sendResult(News newsObject)
							{
								// A non-null result is displayed and then cached in newsObj. A
								// null result shows the error toast only while the fragment is
								// attached, since getString needs a host.
								if (newsObject != null)
								{
									setNewsAdapter(newsObject);
									newsObj = newsObject;
								}
								else if (isAdded())
									StaticMethodsUtility.showNegativeToast(getActivity(), getString(R.string.txt_something_went_wrong));
							}
						}).execute();
					}
					else
					{
						StaticMethodsUtility.showNetworkToast(getActivity());
					}
				}
			}
		}, 500);

		/**
		 * Receiver for player events: resets the playing item and hides the curtain...
		 */
		multiPlayerReceiver = new BroadcastReceiver() {

			public void onReceive(android.content.Context context, Intent intent)
			{
				// Either player start sets seleted_music_position to -1 and redraws the list, so
				// no row stays marked as playing.
				if (intent.getAction().equalsIgnoreCase("multiplayer.started") || intent.getAction().equalsIgnoreCase("videoplayer.started"))
				{

					try
					{
						if (adapterNewsListAdapter != null)
						{
							adapterNewsListAdapter.seleted_music_position = -1;
							adapterNewsListAdapter.notifyDataSetChanged();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				// The curtain is hidden when the other player reports that it started or is
				// prepared.
				if (intent.getAction().equalsIgnoreCase("otherPlayerCallback.started") || intent.getAction().equalsIgnoreCase("onPreparedOtherListener.started"))
				{

					try
					{
						if (llCurtain != null)
						{
							llCurtain.setVisibility(View.GONE);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			};
		};

		return layoutView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		homeActivity.lastFragment = Constants.FRAGMENT.NEWS;
		// The same receiver is registered once per action and removed in onPause with a single
		// unregister call, so these calls and that one must stay paired across resume and pause.
		getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("videoplayer.started"));
		getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("multiplayer.started"));
		getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("otherPlayerCallback.started"));
		getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("onPreparedOtherListener.started"));

	}

	@Override
	public void onDestroy()
	{
		// Because the loader is the shared instance, this empties its disk and memory caches for
		// every user of ImageLoader, not just this list.
		if (newsImageLoader != null)
		{
			newsImageLoader.clearDiskCache();
			newsImageLoader.clearMemoryCache();
		}
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		getActivity().unregisterReceiver(multiPlayerReceiver);
	}

	private void setNewsAdapter(News newsObject)
	{

		// An empty item list hides the list view and shows tvEmpty without creating an adapter.
		if (newsObject.getAlItem().size() > 0)
		{
			lvNews.setVisibility(View.VISIBLE);
			tvEmpty.setVisibility(View.GONE);
			adapterNewsListAdapter = new NewsListAdapter(This, newsObject.getAlItem(), newsObject.getTitleTextColor(), newsObject.getSubTitleTextColor());
			lvNews.setAdapter(adapterNewsListAdapter);

		}
		else
		{
			lvNews.setVisibility(View.GONE);
			tvEmpty.setVisibility(View.VISIBLE);
		}

	}

	private void init()
	{

		tvEmpty = layoutView.findViewById(R.id.tvEmpty);
		lvNews = layoutView.findViewById(R.id.lvNews);

		// Curtain is hidden by default ...
		llCurtain = layoutView.findViewById(R.id.llCurtain);
		// The curtain starts hidden; in this class it is only ever hidden again, by the receiver.
		llCurtain.setVisibility(View.GONE);

	}

	/**
	 * The ShareInterface actions do nothing on this screen.
	 */
	@Override
	public void ShareClick()
	{

	}

	@Override
	public void backClick()
	{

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

}
