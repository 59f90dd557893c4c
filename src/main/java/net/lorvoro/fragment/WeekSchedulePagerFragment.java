/*
 * Shows one day of the week pager as a list of shows. onCreateView reads the day from the
 * "current_day" argument and attaches a WeekScheduleAdapter only when the day has shows. The
 * adapter's refresh callback rechecks alarms against Global.weekObj and redraws the list. The
 * parent pager calls updateList on page changes: it takes the day at
 * HomeActivity.currentReminderPageIndex from Global.weekObj and notifies the current adapter.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.WeekScheduleAdapter;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.UpdateListview;
import net.lorvoro.object.FSShow;
import net.lorvoro.object.Week;

/**
 * @This_fragment used for display pager fragment
 * *
 */

public class WeekSchedulePagerFragment extends BaseFragment {

    WeekScheduleAdapter weekScheduleAdapter;
    private Context This;
    private View layoutView;
    private ListView lvWeekSchedulesList;
    private Week.Day currentDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        This = getActivity();
        ((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutView = inflater.inflate(R.layout.raw_week_schedule_pager_item, container, false);

        // The "current_day" argument must be present and be a Week.Day, otherwise the cast or the
        // later calls fail.
        currentDay = (Week.Day) getArguments().getSerializable("current_day");
        init();

        // A day with no shows leaves the list without an adapter; updateList then skips the
        // notify.
        if (currentDay.getAlScheduleShow().size() > 0) {
            setScheduleAdapter(currentDay.getAlScheduleShow());
        }
        return layoutView;
    }

    /**
     * @This_method used for initial controls
     */

    private void init() {

        lvWeekSchedulesList = layoutView.findViewById(R.id.lvWeekSchedulelist);

    }

    /**
     * @This_method used for set the schedule list adapter
     * @param alScheduleShow
     */

    public void setScheduleAdapter(ArrayList<FSShow> alScheduleShow) {
        // The adapter gets the day name from getDay and the list of shows. Its callback rechecks
        // alarms for the whole week, not just this day.
        weekScheduleAdapter = new WeekScheduleAdapter(getActivity(), currentDay.getDay(), alScheduleShow, new UpdateListview() {

            @Override
            public void refreshList() {
                Global.checkForAlarms(Global.weekObj);
                // postInvalidate queues a redraw and can be called from any thread.
                lvWeekSchedulesList.postInvalidate();

            }
        });
        lvWeekSchedulesList.setAdapter(weekScheduleAdapter);
        weekScheduleAdapter.notifyDataSetChanged();

    }

    public void updateList() {
        try {
            Logger.i("Update Listview called...");
            // Only currentDay is replaced; the adapter keeps the list it was built with and just
            // gets notified. An out-of-range index is printed and swallowed here.
            currentDay = Global.weekObj.getAlDay().get(HomeActivity.currentReminderPageIndex);
            if (weekScheduleAdapter != null) {
                weekScheduleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView, so currentDay is already set.
        Logger.i("on resume called.." + currentDay.getDate());
    }

}
