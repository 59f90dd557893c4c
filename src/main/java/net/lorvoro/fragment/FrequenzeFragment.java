/*
 * Shows Frequenzes data as a pager with one page per region, plus a region title and previous/next
 * arrows. On each resume it waits 500 ms, checks connectivity and starts a FrequenzesTask, whose
 * callback hands back a Frequenzes object. setFrequenzeAdapter fills the pager and installs a page
 * listener that renames the title and hides the arrow at either end. The fetched object is kept in
 * frequenzesObj, which the page listener and the arrow clicks in onClick read.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.FrequenzePagerAdapter;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.CallbackFrequenzes;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Frequenzes;
import net.lorvoro.tasks.FrequenzesTask;
import net.lorvoro.widgets.AutoScrollViewPager;

public class FrequenzeFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, ShareInterface, View.OnClickListener {

    private Context context;
    /**
     * Because the field is static, it holds the pager of the most recently created view and is
     * shared by every instance of this fragment.
     */
    public static AutoScrollViewPager vpFrequenzePager;
    private Frequenzes frequenzesObj;
    private TextView tvEmpty, tvRegionTitle;
    private ImageView ivNext, ivPrev;
    private LinearLayout llTop;
    private View layoutView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((Activity) context)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutView = inflater.inflate(R.layout.fragment_frequenze, container,
                false);
        ((HomeActivity) context).displayAlarmScreen(false);
        ((HomeActivity) context).displayBackButton(false);
        // equalsIgnoreCase matches "video" in any letter case; any other media type shows the
        // stream button.
        if (Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
            ((HomeActivity) context).displayStreamButton(false);
        } else {
            ((HomeActivity) context).displayStreamButton(true);
        }
        init();
        return layoutView;
    }


    @Override
    public void onResume() {
        super.onResume();
        homeActivity.lastFragment = Constants.FRAGMENT.FREQUENZE;
        // The fetch runs on every resume, so returning to this screen requests the data again and
        // replaces the pager adapter.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // When offline, only a toast is shown and the pager keeps whatever it displayed
                // before, or its layout state on first show.
                if (ConnectivityStatus.getInstance().checkInternetConnection()) {
                    getFrequenzeDetails();
                } else {
                    StaticMethodsUtility.showNetworkToast(context);
                }
            }
        }, 500);
    }

    private void getFrequenzeDetails() {
        try {
            CallbackFrequenzes callbackFrequenzes = new CallbackFrequenzes() {

                @Override
                public void sendResult(Frequenzes frequenzeObject) {
                    // frequenzesObj stays null until this first result arrives. onClick and
                    // onPageSelected read it, not frequenzeObject.
                    if (frequenzeObject != null) {
                        setFrequenzeAdapter(frequenzeObject);
                        frequenzesObj = frequenzeObject;
                    } else if (isAdded()) {
                        // isAdded guards getString and getActivity, which need an attached
                        // fragment; a null result that arrives after the fragment is detached is
                        // dropped without a toast.
                        StaticMethodsUtility.showNegativeToast(getActivity(), getString(R.string.txt_something_went_wrong));
                    }
                }
            };
            FrequenzesTask frequenzesTask = new FrequenzesTask(
                    callbackFrequenzes);
            // The task runs asynchronously and sendResult is called later, so no code after
            // execute can rely on the data.
            frequenzesTask.execute();
        } catch (Exception e) {
            Logger.e("error in setFrequenzeDetails..");
            e.printStackTrace();
        }
    }

    private void setFrequenzeAdapter(Frequenzes frequenzeObject) {
        // A region list of size zero hides the pager and both arrows and shows tvEmpty instead.
        if (frequenzeObject.getAlRegion().size() > 0) {
            vpFrequenzePager.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            vpFrequenzePager.setAdapter(new FrequenzePagerAdapter(
                    getFragmentManager(), frequenzeObject));
            // After setAdapter the pager is on page 0, so the previous arrow starts hidden and the
            // title shows the first region. ivNext keeps its current visibility until a page
            // change.
            ivPrev.setVisibility(View.INVISIBLE);
            llTop.setVisibility(View.VISIBLE);
            tvRegionTitle.setText(frequenzeObject.getAlRegion().get(0)
                    .getRegionName());
            // convertToHexa turns the color string from the data into the int that setTextColor
            // takes.
            tvRegionTitle.setTextColor(Global.convertToHexa(frequenzeObject
                    .getRegionNameTextColor()));
            Global.changeFonts(context, "RobotoCondensed-Regular.ttf",
                    tvRegionTitle);
            vpFrequenzePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    tvRegionTitle.setText(frequenzesObj.getAlRegion()
                            .get(position).getRegionName());
                    // With 3 regions, position 0 hides prev and shows next, position 1 shows both,
                    // and position 2 shows prev and hides next.
                    if (position == (frequenzesObj.getAlRegion().size() - 1)) {
                        ivNext.setVisibility(View.INVISIBLE);
                    } else {
                        ivNext.setVisibility(View.VISIBLE);
                    }
                    if (position == 0) {
                        ivPrev.setVisibility(View.INVISIBLE);
                    } else {
                        ivPrev.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        } else {
            vpFrequenzePager.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            ivPrev.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
        }
    }

    private void init() {
        tvEmpty = layoutView.findViewById(R.id.tvEmpty);
        tvRegionTitle = layoutView.findViewById(R.id.tvRegionName);
        ivNext = layoutView.findViewById(R.id.ivNextFrequenze);
        ivPrev = layoutView.findViewById(R.id.ivPreviousFrequenze);
        llTop = layoutView.findViewById(R.id.llTop);
        ivNext.setOnClickListener(this);
        ivPrev.setOnClickListener(this);
        vpFrequenzePager = layoutView
                .findViewById(R.id.vpFrequenzePager);
        // These pager settings are applied once per view, before any adapter arrives from the
        // task.
        vpFrequenzePager.setStopScrollWhenTouch(false);
        vpFrequenzePager.setBorderAnimation(true);
        vpFrequenzePager.setScrollDurationFactor(2);
        vpFrequenzePager.setCycle(false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivNextFrequenze:

                // No upper bound check is needed: ViewPager clamps setCurrentItem to the last
                // item, so with 3 regions a click on page 2 stays on page 2.
                if (frequenzesObj.getAlRegion().size() > 0) {
                    vpFrequenzePager.setCurrentItem(
                            vpFrequenzePager.getCurrentItem() + 1, true);
                }
                break;
            case R.id.ivPreviousFrequenze:

                if (frequenzesObj.getAlRegion().size() > 0) {
                    // The zero check keeps a click on the first page from asking for item -1.
                    if (vpFrequenzePager.getCurrentItem() != 0) {
                        vpFrequenzePager.setCurrentItem(
                                vpFrequenzePager.getCurrentItem() - 1, true);
                    }
                }
                break;
        }
    }
}
