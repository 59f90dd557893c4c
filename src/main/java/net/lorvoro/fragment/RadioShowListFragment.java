/*
 * Shows a list of radio shows in a ListView, either from the RadioShows object this fragment
 * instance already holds or from a RadioshowsTask fetch, and opens a RadioShowDetailFragment for
 * the tapped row. When the view is created it sets which HomeActivity header buttons are visible,
 * finds its views, and then fills the list half a second later. The fetched RadioShows object is
 * kept in radioShowsObj and shared by the adapter setup and the click handler.
 */
package net.lorvoro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.RadioshowListAdapter;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackRadioshows;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.RadioShows;
import net.lorvoro.tasks.RadioshowsTask;

public class RadioShowListFragment extends BaseFragment implements AdapterView.OnItemClickListener, ShareInterface {

    ListView lvRadioshows;
    TextView tvEmpty;

    View layoutView;
    private Context context;

    private RadioShows radioShowsObj;

    public RadioShowListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity is cast to HomeActivity in onCreateView, so this fragment only
        // works inside a HomeActivity; any other host throws ClassCastException.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the detail fragment, so lastFragment is
        // set again each time.
        homeActivity.lastFragment = Constants.FRAGMENT.PODCAST;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_radioshow_list,
                container, false);

        ((HomeActivity) context).displayAlarmScreen(false);
        // The match ignores case, so "VIDEO" also hides the stream button; any other media type
        // shows it.
        if (Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
            ((HomeActivity) context).displayStreamButton(false);
        } else {
            ((HomeActivity) context).displayStreamButton(true);
        }
        ((HomeActivity) context).displayShareButton(true);
        ((HomeActivity) context).displayBackButton(false);

        // Must run after layoutView is set, because the views are looked up from it.
        init();

        // Show cached shows if present, otherwise fetch them shortly after the view is created
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field outlives the view, so when this same instance builds its view again
                // the list is rebuilt without a network call.
                if (radioShowsObj != null) {
                    setRadioshowsAdapter(radioShowsObj);
                } else {
                    if (ConnectivityStatus.getInstance().checkInternetConnection()) {
                        RadioshowsTask mobj = new RadioshowsTask(new CallbackRadioshows() {

                            @Override
                            public void sendResult(RadioShows obj) {
                                // On a null result nothing is cached and the views keep their
                                // layout defaults; the next view creation tries the fetch again.
                                if (obj != null) {
                                    radioShowsObj = obj;
                                    setRadioshowsAdapter(radioShowsObj);
                                }
                            }
                        });
                        mobj.execute();
                    } else {
                        // Without a connection only a toast is shown, and nothing retries once the
                        // connection returns.
                        StaticMethodsUtility
                                .showNetworkToast(getActivity());
                    }
                }

            }
        }, 500);


        return layoutView;
    }

    private void setRadioshowsAdapter(RadioShows radioShows) {
        // An empty show list hides the ListView and shows tvEmpty instead, so the user sees an
        // empty-state message rather than a blank list.
        if (radioShows.getAlShow().size() > 0) {
            lvRadioshows.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            // The adapter reads radioShowsObj rather than the parameter; in every call here the
            // two are the same object.
            lvRadioshows.setAdapter(new RadioshowListAdapter(context,
                    radioShowsObj.getAlShow(), radioShowsObj
                    .getListTextColor().trim()));
        } else {
            lvRadioshows.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        tvEmpty = layoutView.findViewById(R.id.tvEmpty);
        lvRadioshows = layoutView.findViewById(R.id.lvRadioshows);
        // The fragment is its own item-click listener, so a tapped row reaches onItemClick below.
        lvRadioshows.setOnItemClickListener(this);
    }

    @Override
    public void ShareClick() {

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
    public void backClick() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Rows exist only after the adapter is set, and that happens only once radioShowsObj
            // has been assigned.
            if (radioShowsObj != null) {
                RadioShowDetailFragment rsFrag = new RadioShowDetailFragment();
                Bundle bundle = new Bundle();
                // The position indexes getAlShow() directly, so the adapter must keep that list's
                // order.
                bundle.putSerializable("radio_detail",
                        radioShowsObj.getAlShow().get(position));
                // The detail screen gets the three text colors from the same response, because the
                // show object passed above does not carry them.
                bundle.putString("title_text_color",
                        radioShowsObj.getTitleTextColor());
                bundle.putString("sub_title_text_color",
                        radioShowsObj.getSubTitleTextColor());
                bundle.putString("description_text_color",
                        radioShowsObj.getDescriptionTextColor());
                rsFrag.setArguments(bundle);
                homeActivity.addFragments(rsFrag);
            }
        } catch (Exception e) {
            // Any failure, such as a position outside the list, is only logged, and no detail
            // fragment is added.
            e.printStackTrace();
        }
    }
}
