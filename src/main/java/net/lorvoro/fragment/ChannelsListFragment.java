/*
 * Shows a list of channels fetched by ChannelsTask and keeps the result in channelsObj, so a view
 * rebuilt for the same fragment instance reuses it instead of fetching again. onCreateView
 * inflates the layout and binds the views through init. It then either fills the adapter from the
 * cached object or starts the task when a connection is available. It also builds a broadcast
 * receiver that onResume registers and onPause unregisters. The receiver reacts to player
 * broadcasts by hiding the static curtain layout and refreshing the adapter's row state. onDestroy
 * clears the disk and memory caches of the shared image loader.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.ChannelsListAdapter;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackChannels;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Channels;
import net.lorvoro.tasks.ChannelsTask;

public class ChannelsListFragment extends BaseFragment implements ShareInterface {
    private Activity This;
    private ListView lvChannels;
    private View layoutView;
    private TextView tvEmpty;
    private Channels channelsObj;
    private BroadcastReceiver multiPlayerReceiver;
    private ChannelsListAdapter channelsListAdapter = null;
    /**
     * Static, so other classes can reach it without a reference to this fragment; each call to
     * init overwrites it with the curtain of the newest view.
     */
    public static LinearLayout llCurtain;
    /**
     * Assigned from ImageLoader.getInstance() in onCreate, so it is the library's single shared
     * instance rather than one owned by this fragment.
     */
    public static ImageLoader channesImageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        This = getActivity();
        channesImageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        This.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutView = inflater.inflate(R.layout.fragment_channels_list, container, false);
        // The comparison ignores case, so "VIDEO" also hides the stream button; the cast requires
        // the host activity to be a HomeActivity.
        if (Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
            ((HomeActivity) This).displayStreamButton(false);
        } else {
            ((HomeActivity) This).displayStreamButton(true);
        }

        // Must run before setChannelsAdapter, which uses lvChannels and tvEmpty bound here.
        init();

        // channelsObj survives view recreation on the same instance, so returning to this screen
        // redraws the list without a network call.
        if (channelsObj != null) {
            setChannelsAdapter(channelsObj);
        } else {

            if (ConnectivityStatus.getInstance().checkInternetConnection()){
                new ChannelsTask(new CallbackChannels() {
                    @Override
                    public void sendResult(Channels channelsObject) {
                        // A null result is treated as failure; isAdded guards getString and
                        // getActivity, which fail once the fragment is detached.
                        if (channelsObject != null) {
                            setChannelsAdapter(channelsObject);
                            channelsObj = channelsObject;

                        } else if (isAdded()) {
                            StaticMethodsUtility.showNegativeToast(getActivity(), getString(R.string.txt_something_went_wrong));
                        }

                    }
                }).execute();
            }else{
                // Without a connection nothing is fetched and the list keeps its inflated state.
                StaticMethodsUtility.showNetworkToast(getActivity());
            }

        }

        multiPlayerReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {


                // One receiver serves all five actions, compared ignoring case. On a start event,
                // setting seleted_music_position to -1 and refreshing clears any highlighted row
                // in the adapter.
                if (intent.getAction().equalsIgnoreCase("multiplayer.started") ||
                        intent.getAction().equalsIgnoreCase("videoplayer.started")) {
                    try {
                        if (llCurtain != null) {
                            llCurtain.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (channelsListAdapter != null) {
                            channelsListAdapter.seleted_music_position = -1;
                            channelsListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // A stop only redraws the rows, leaving the selected position unchanged.
                if (intent.getAction().equalsIgnoreCase("multiplayer.stopped")) {
                    try {
                        if (channelsListAdapter != null) {
                            channelsListAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                    }

                }
                // Events from the other player only hide the curtain; the adapter is left alone.
                if (intent.getAction().equalsIgnoreCase("otherPlayerCallback.started") || intent.getAction().equalsIgnoreCase("onPreparedOtherListener.started")) {
                    try {
                        if (llCurtain != null) {
                            llCurtain.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            }//End of onReceive
        };
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the host which screen was shown last.
        homeActivity.lastFragment = Constants.FRAGMENT.RADIO_TV;

        // The same receiver object is registered once per action; onPause removes it with a single
        // unregisterReceiver call. The receiver was created in onCreateView, which runs before
        // onResume.
        getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("videoplayer.started"));
        getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("multiplayer.started"));
        getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("multiplayer.stopped"));
        getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("otherPlayerCallback.started"));
        getActivity().registerReceiver(multiPlayerReceiver, new IntentFilter("onPreparedOtherListener.started"));


    }

    @Override
    public void onDestroy() {
        // Because the loader is the shared singleton, this clears cached images for every user of
        // that instance, not only this list.
        if (channesImageLoader != null) {
            channesImageLoader.clearDiskCache();
            channesImageLoader.clearMemoryCache();

        }
        super.onDestroy();
    }

    /**
     * The toolbar callbacks of ShareInterface have no action on this screen.
     */
    @Override
    public void ShareClick() {
    }

    @Override
    public void backClick() {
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

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(multiPlayerReceiver);
    }

    /**
     * A new adapter is built on each call with the item list and both text colours. With zero
     * items, the list is hidden and the empty text is shown instead.
     */
    private void setChannelsAdapter(Channels channels) {
        if (channels.getAlItem().size() > 0) {
            lvChannels.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            channelsListAdapter = new ChannelsListAdapter(This, channels.getAlItem(), channels.getTitleTextColor(), channels.getSubTitleTextColor());
            lvChannels.setAdapter(channelsListAdapter);
        } else {
            lvChannels.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void init() {

        tvEmpty = layoutView.findViewById(R.id.tvEmpty);
        lvChannels = layoutView.findViewById(R.id.lvChannels);
        llCurtain = layoutView.findViewById(R.id.llCurtain);
        // The curtain starts hidden for every new view.
        llCurtain.setVisibility(View.GONE);

    }

}
