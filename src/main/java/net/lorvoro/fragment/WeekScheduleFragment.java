/*
 * Shows one week's schedule as swipeable day pages, with a date title and previous/next arrows
 * above them. onCreateView adjusts the host HomeActivity's buttons and binds the views in init,
 * then 500 ms later starts WeekScheduleTask. Its callback stores the week in the shared
 * Global.weekObj, rechecks alarms and calls setWeekScheduleAdapter, which shows either the pager
 * or the empty text. Page changes update the title and arrows and write
 * HomeActivity.currentReminderPageIndex, which WeekSchedulePagerFragment.updateList reads. The
 * page listener, the arrow clicks and the pager pages all read Global.weekObj.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.WeekSchedulePagerAdapter;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackWeekSchedule;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Week;
import net.lorvoro.tasks.WeekScheduleTask;

/**
 * @This_fragment used for display week schedule details
 * *
 */
public class WeekScheduleFragment extends BaseFragment implements ShareInterface, View.OnClickListener {

    /**
     * Static and shared by all instances; obtained in onCreate, and its disk and memory caches are
     * cleared in onDestroy.
     */
    public static ImageLoader scheduleImageLoader;
    ViewPager schedulePager;
    WeekSchedulePagerAdapter schedulePagerAdapter;
    private TextView tvEmpty;
    private ImageView ivNext, ivPrev;
    private TextView tvScheduleTitle;
    private LinearLayout llTop;
    /**
     * Host activity captured in onCreate; onCreateView casts it to HomeActivity, so this fragment
     * must be hosted by a HomeActivity.
     */
    private Context This;
    private View layoutView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        This = getActivity();
        scheduleImageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutView = inflater.inflate(R.layout.fragment_on_air_schedule, container, false);
        ((HomeActivity) This).displayAlarmScreen(false);
        ((HomeActivity) This).displayBackButton(false);
        // The comparison ignores case, so "VIDEO" and "Video" also hide the stream button; any
        // other media type shows it.
        if (Constants.MAIN_STREAM_MEDIA_TYPE.equalsIgnoreCase("video")) {
            ((HomeActivity) This).displayStreamButton(false);
        } else {
            ((HomeActivity) This).displayStreamButton(true);
        }

        ((HomeActivity) This).changeSlidingModeNONE(true);

        // Must run before the delayed fetch, because setWeekScheduleAdapter uses the views that
        // init binds.
        init();

        // The Handler is created on the thread calling onCreateView, the main thread, so the fetch
        // starts there after 500 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                getWeekScheduleDetails();

            }
        }, 500);

        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        homeActivity.lastFragment = Constants.FRAGMENT.PALINSESTO;
    }

    /**
     * @Service_call for getting week schedule details
     */

    private void getWeekScheduleDetails() {
        try {
            // The result is stored in Global.weekObj before the alarm check and the adapter setup,
            // because both read it from there. If either throws, the exception is printed and the
            // screen stays as it was.
            new WeekScheduleTask(new CallbackWeekSchedule() {

                @Override
                public void sendResult(Week weekObj) {
                    try {
                        Global.weekObj = weekObj;
                        Global.checkForAlarms(Global.weekObj);
                        setWeekScheduleAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }).execute();
        } catch (Exception e) {
            // This catch only covers creating and starting the task, not failures inside
            // sendResult.
            Logger.e("error in getWeekScheduleDetails..");
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        if (scheduleImageLoader != null) {
            scheduleImageLoader.clearDiskCache();
            scheduleImageLoader.clearMemoryCache();
        }
        super.onDestroy();
    }

    /**
     * @This_method used for set week schedule adapter
     * @throws Exception
     */

    protected void setWeekScheduleAdapter() throws Exception {
        // Requires Global.weekObj to be set, as the task callback does first. If the week has zero
        // days, the else branch hides the pager and both arrows and shows the empty text.
        if (Global.weekObj.getAlDay().size() > 0) {
            schedulePager.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);

            Constants.WEEK_TITLE_TEXT_COLOR = Global.weekObj.getTitleTextColor();
            Constants.WEEK_SUBTITLE_TEXT_COLOR = Global.weekObj.getSubTitleTextColor();

            schedulePagerAdapter = new WeekSchedulePagerAdapter(getChildFragmentManager());
            schedulePager.setAdapter(schedulePagerAdapter);
            // Keeps one page alive on each side of the visible one.
            schedulePager.setOffscreenPageLimit(1);
            // The pager starts on page 0, so there is no earlier day to go back to.
            ivPrev.setVisibility(View.INVISIBLE);

            llTop.setVisibility(View.VISIBLE);
            // The first title is trimmed; titles set later in onPageSelected use the date as it
            // is.
            tvScheduleTitle.setText(Global.weekObj.getAlDay().get(0).getDate().trim());
            tvScheduleTitle.setTextColor(Global.convertToHexa(Global.weekObj.getBarTextColor().trim()));
            Global.changeFonts(This, "RobotoCondensed-Regular.ttf", tvScheduleTitle);

            schedulePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    HomeActivity.currentReminderPageIndex = position;
                    // Example: with updateReminderPageIndex 3, selecting page 2 or 4 rechecks
                    // alarms, refreshes that page's list and resets the index to -1, so the
                    // refresh runs once. With -1, selecting page 0 also matches, since -1 + 1 is
                    // 0.
                    if (position == HomeActivity.updateReminderPageIndex + 1
                            || position == HomeActivity.updateReminderPageIndex - 1) {
                        Global.checkForAlarms(Global.weekObj);
                        schedulePagerAdapter.notifyDataSetChanged();
                        // The cast requires the adapter's getItem to return a
                        // WeekSchedulePagerFragment.
                        WeekSchedulePagerFragment fragment = (WeekSchedulePagerFragment) schedulePagerAdapter
                                .getItem(position);
                        fragment.updateList();
                        HomeActivity.updateReminderPageIndex = -1;
                    }

                    tvScheduleTitle.setText(Global.weekObj.getAlDay().get(position).getDate());
                    // This is the last page index: with 7 days it is 6, so the next arrow is
                    // hidden on page 6.
                    int size = Global.weekObj.getAlDay().size() - 1;
                    if (position == size) {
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
            });

        } else {
            schedulePager.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            ivPrev.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
        }
    }

    /**
     * @This_method used for initial the controls
     */

    private void init() {
        // Binds the views and makes this fragment the click handler for both arrows.
        tvEmpty = layoutView.findViewById(R.id.tvEmpty);

        tvScheduleTitle = layoutView.findViewById(R.id.tvScheduleTitle);

        ivNext = layoutView.findViewById(R.id.ivNextSchedule);
        ivPrev = layoutView.findViewById(R.id.ivPreviousSchedule);

        llTop = layoutView.findViewById(R.id.llTop);

        ivNext.setOnClickListener(this);
        ivPrev.setOnClickListener(this);

        schedulePager = layoutView.findViewById(R.id.vpSchedulePager);

    }

    /**
     * This and the other interface callbacks below have empty bodies, so those actions do nothing
     * on this screen.
     */
    @Override
    public void ShareClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPreviousSchedule:
                if (Global.weekObj.getAlDay().size() > 0) {
                    // Going back only happens above page 0.
                    if (schedulePager.getCurrentItem() != 0) {
                        schedulePager.setCurrentItem((schedulePager.getCurrentItem()) - 1, true);
                    }
                }
                break;
            case R.id.ivNextSchedule:
                if (Global.weekObj.getAlDay().size() > 0) {
                    // Moves one page forward with a smooth scroll; onPageSelected hides this arrow
                    // once the last day is reached.
                    schedulePager.setCurrentItem((schedulePager.getCurrentItem()) + 1, true);
                }
                break;
            default:
                break;
        }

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
