/*
 * Shows one gallery: a title, subtitle, main picture and an auto-scrolling pager of its pictures.
 * onCreateView reads the gallery URL and main picture from the arguments and, after 500 ms, starts
 * a GalleryTask for that URL. The task's callback fills the header views, then builds the pager,
 * then stores the result in mGallery. backClick and onBackPressed both stop auto-scroll before
 * leaving, and onDestroy clears the image loader caches.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.GalleryPagerAdapter;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackGallery;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Gallery;
import net.lorvoro.tasks.GalleryTask;
import net.lorvoro.widgets.AutoScrollViewPager;

/**
 * This class is to view Gallery.
 *  
 */
public class GalleryDetailFragment extends BaseFragment implements
        ShareInterface {
    @Override
    public void ShareClick() {

    }

    @Override
    public void backClick() {
        try {

            if (vpGallery != null)
                vpGallery.stopAutoScroll();

            // Auto-scroll is stopped before the host removes this fragment, so the pager stops
            // advancing pages once it is gone.
            homeActivity.removeFragments();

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

    Context context;
    String galleryURL, galleryMainPic, strTitleColor, strSubTitleColor;
    TextView tvTitle, tvSubTitle, tvEmpty;
    ImageView ivGalleryLogo;
    View layoutView;
    ImageLoader imageLoader;
    AutoScrollViewPager vpGallery;
    private GalleryPagerAdapter galleryPagerAdapter;
    /**
     * Set only after fillViews returns without throwing; a failing fillViews also skips the pager
     * setup and leaves this null.
     */
    Gallery mGallery = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // ImageLoader.getInstance returns the library's process-wide singleton, so the caches
        // cleared in onDestroy are the same ones other screens use.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((Activity) context)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutView = inflater.inflate(R.layout.fragment_gallery_detail,
                container, false);
        // These keys are written by GalleriesListFragment.onItemClick; getArguments() is
        // dereferenced directly, so a bundle is required.
        galleryURL = getArguments().getString("gallery_url");
        galleryMainPic = getArguments().getString("main_picture");
        ((HomeActivity) context).displayBackButton(true);
        ((HomeActivity) context).displayHeader(true);
        init();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getGalleryDetail();
            }
        }, 500);

        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {

        try {
            if (imageLoader != null) {
                // Both the disk and memory caches are cleared, so images shown elsewhere through
                // the same loader are downloaded again afterwards.
                imageLoader.clearDiskCache();
                imageLoader.clearMemoryCache();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void getGalleryDetail() {
        try {
            CallbackGallery callbackGallery = new CallbackGallery() {

                @Override
                public void sendResult(Gallery galleryObject) {
                    try {
                        // fillViews runs first and throws on failure, for example on a null
                        // galleryObject. That skips setGalleryAdapter and the mGallery assignment
                        // together.
                        fillViews(galleryObject);
                        setGalleryAdapter(galleryObject);
                        mGallery = galleryObject;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            GalleryTask galleryTask = new GalleryTask(callbackGallery,
                    galleryURL);
            galleryTask.execute();
        } catch (Exception e) {
            Logger.e("error in setFrequenzeDetails..");
            e.printStackTrace();
        }
    }

    private void setGalleryAdapter(Gallery galleryObject) {
        try {
            if (galleryObject.getAlPicture().size() > 0) {
                tvEmpty.setVisibility(View.GONE);
                vpGallery.setVisibility(View.VISIBLE);

                // The adapter receives the picture list, the text color and the seconds string
                // from the fetched Gallery.
                galleryPagerAdapter = new GalleryPagerAdapter(
                        getFragmentManager(), galleryObject.getAlPicture(),
                        galleryObject.getTextColor(), galleryObject.getSeconds());
                vpGallery.setAdapter(galleryPagerAdapter);
                vpGallery.setStopScrollWhenTouch(true);
                vpGallery.setBorderAnimation(true);
                vpGallery.setCycle(true);
                vpGallery.setDrawingCacheEnabled(true);
                // Only one page on each side of the current page is kept alive.
                vpGallery.setOffscreenPageLimit(1);
                vpGallery.setCycle(true);
                // seconds must be a whole-number string: for "2" the interval is 3000 + 2 * 1000 =
                // 5000. A non-numeric value throws NumberFormatException, which the catch below
                // handles after the adapter is already set, so the pages show but auto-scroll
                // never starts.
                vpGallery.setInterval(3000+ Integer.parseInt(galleryObject.getSeconds())*1000);
                vpGallery.startAutoScroll();

            } else {
                vpGallery.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillViews(Gallery galleryObject) throws Exception {
        tvTitle.setText(galleryObject.getTitle());
        tvSubTitle.setText(galleryObject.getSubTitle());
        tvTitle.setTextColor(Global.convertToHexa(galleryObject
                .getTitleTextColor()));
        tvSubTitle.setTextColor(Global.convertToHexa(galleryObject
                .getSubTitleTextColor()));
        // The main picture comes from the arguments passed by the list screen, not from the
        // fetched Gallery.
        imageLoader.displayImage(galleryMainPic, ivGalleryLogo);

    }

    private void init() {
        tvEmpty = layoutView.findViewById(R.id.tvEmpty);
        tvTitle = layoutView.findViewById(R.id.tvTitle);
        tvSubTitle = layoutView.findViewById(R.id.tvSubTitle);
        ivGalleryLogo = layoutView.findViewById(R.id.ivImage);
        // The title and subtitle get different weights of the same font family.
        Global.changeFonts(context, "RobotoCondensed-Regular.ttf", tvTitle);
        Global.changeFonts(context, "RobotoCondensed-Light.ttf", tvSubTitle);
        vpGallery = layoutView
                .findViewById(R.id.vpGalleryImages);
    }


    @Override
    public void onBackPressed() {
        try {
            // Auto-scroll is stopped before the default back handling runs, so the pager does not
            // keep advancing while the fragment is leaving.
            if (vpGallery != null)
                vpGallery.stopAutoScroll();


        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }
}
