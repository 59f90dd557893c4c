/*
 * Lists galleries and opens a detail screen for the one tapped. 500 ms after the view is built, it
 * reuses the Galleries object already in galleriesObj. Otherwise, when online, it fetches one with
 * GalleriesTask, and the callback fills the list and stores the result. onItemClick reads
 * galleriesObj to pass the tapped gallery's URL and main picture to a new GalleryDetailFragment,
 * which the host adds. The stream button is hidden for a video main stream and shown otherwise.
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

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.GalleriesListAdapter;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Logger;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackGalleries;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Galleries;
import net.lorvoro.tasks.GalleriesTask;

/**
 * This class is for galleries List
 *
 */
public class GalleriesListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, ShareInterface {
    private Context context;
    ListView lvGalleries;
    TextView tvEmpty;
    View layoutView;
    /**
     * Holds the last fetched result. It survives view recreation on the same fragment instance and
     * is the only source onItemClick reads, so taps before the first result do nothing.
     */
    private Galleries galleriesObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        homeActivity.lastFragment = Constants.FRAGMENT.GALLERY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((Activity) context)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutView = inflater.inflate(R.layout.fragment_galleries_list,
                container, false);
        ((HomeActivity) context).displayAlarmScreen(false);
        if (Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
            ((HomeActivity) context).displayStreamButton(false);
        } else {
            ((HomeActivity) context).displayStreamButton(true);
        }
        ((HomeActivity) context).displayBackButton(false);
        init();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // When the view is rebuilt on an instance that has already fetched, the list is
                // filled from the held object without a network request.
                if (galleriesObj != null) {
                    setGalleriesAdapter(galleriesObj);
                } else {

                    if (ConnectivityStatus.getInstance()
                            .checkInternetConnection()) {
                        CallbackGalleries galleries = new CallbackGalleries() {

                            @Override
                            public void sendResult(Galleries galleriesObject) {
                                if (galleriesObject != null) {
                                    setGalleriesAdapter(galleriesObject);
                                    galleriesObj = galleriesObject;
                                } else if (isAdded()) {
                                    // isAdded guards getString, which needs an attached fragment;
                                    // a null result after detaching is dropped silently.
                                    StaticMethodsUtility.showNegativeToast(getActivity(),getString(R.string.txt_something_went_wrong));
                                }

                            }
                        };
                        GalleriesTask galleriesTask = new GalleriesTask(galleries);
                        galleriesTask.execute();
                    } else {
                        // When offline and with no held data, only a toast appears. The list stays
                        // empty until the view is created again.
                        StaticMethodsUtility.showNetworkToast(getActivity());
                    }
                }
            }
        }, 500);
        return layoutView;
    }

    /**
     * This method will set adapter of galleries
     *
     */
    private void setGalleriesAdapter(Galleries galleriesObj) {
        // An empty gallery list swaps the list for tvEmpty; otherwise the adapter gets the
        // galleries together with the title and subtitle color strings.
        if (galleriesObj.getAlGallery().size() > 0) {
            lvGalleries.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            lvGalleries.setAdapter(new GalleriesListAdapter(context, galleriesObj.getAlGallery(),
                    galleriesObj.getTitleTextColor(), galleriesObj
                    .getSubTitleTextColor()));
        } else {
            lvGalleries.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }

    }

    private void init() {
        tvEmpty = layoutView.findViewById(R.id.tvEmpty);
        lvGalleries = layoutView.findViewById(R.id.lvGalleries);
        // Taps are handled by onItemClick below.
        lvGalleries.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (galleriesObj != null) {
            try{
                // position indexes getAlGallery directly, which matches the rows because
                // GalleriesListAdapter is built from that same list.
                Logger.i("Gallery Title: " + galleriesObj.getAlGallery().get(position).getTitle());

                final GalleryDetailFragment galleryDetailFragment = new GalleryDetailFragment();
                Bundle bundle = new Bundle();
                // These are the keys GalleryDetailFragment.onCreateView reads back with
                // getArguments().getString.
                bundle.putString("gallery_url", galleriesObj.getAlGallery().get(position).getGalleryUrl());
                bundle.putString("main_picture", galleriesObj.getAlGallery().get(position).getMainPicture());
                galleryDetailFragment.setArguments(bundle);
                // Any exception in this block, such as an index out of range, is printed and the
                // tap is ignored.
                homeActivity.addFragments(galleryDetailFragment);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

        }
    }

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
}
