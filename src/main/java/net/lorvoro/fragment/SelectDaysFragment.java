/*
 * Shows the week's day names as a checkable list for the alarm being edited in
 * CreateAlarmFragment, and writes each tap straight back to that alarm. onCreate stores the
 * activity as the context. onCreateView hides most of the HomeActivity header, loads the day names
 * through init and seeds the adapter with the alarm's current day flags. DaysAdapter then keeps
 * two stores in step on every tap: its own checkedItems array, used to redraw rows, and
 * CreateAlarmFragment.fsAlarm.daysOfWeek. Both are indexed by list position, so position 0 is the
 * first entry of lang_arr_days.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.DaysOfWeek;

public class SelectDaysFragment extends BaseFragment implements ShareInterface {
    ListView lvDays;
    private Context context;
    View layoutView;
    ArrayList<String> alDays;
    DaysOfWeek mDaysOfWeek = new DaysOfWeek(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView casts this to Activity, and init and DaysAdapter use it for resources and
        // inflation, so it must be set before the view is built.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        layoutView = inflater.inflate(R.layout.fragment_select_days, container, false);

        // init has to run before setDaysAdapter: the adapter reads alDays for its row count, and
        // lvDays is the list it is attached to.
        init();
        // Leaves only the back arrow usable in the header. The menu toggle is removed from the
        // layout with GONE, while the other controls keep their space with INVISIBLE.
        homeActivity.displayAdvertise(false);
        HomeActivity.ivBack.setVisibility(View.VISIBLE);
        HomeActivity.ivToggleMenu.setVisibility(View.GONE);
        HomeActivity.btnRefresh.setVisibility(View.INVISIBLE);
        HomeActivity.btnShare.setVisibility(View.INVISIBLE);
        HomeActivity.tvAlarmCancel.setVisibility(View.INVISIBLE);
        HomeActivity.tvAlarmSave.setVisibility(View.INVISIBLE);
        HomeActivity.tbStreamHeader.setVisibility(View.INVISIBLE);
        // CreateAlarmFragment.fsAlarm must already exist when this view is built. getView reads
        // checkedItems[position] for every row, so this array needs at least as many entries as
        // lang_arr_days has day names.
        boolean checkedItems[] = CreateAlarmFragment.fsAlarm.daysOfWeek.getBooleanArray();
        setDaysAdapter(checkedItems);
        return layoutView;
    }

    private void setDaysAdapter(boolean[] checkedItems) {
        lvDays.setAdapter(new DaysAdapter(checkedItems));
    }

    /**
     * A single adapter instance is the click listener for every row. The click handler reads the
     * row index from a keyed tag on the clicked view.
     */
    class DaysAdapter extends BaseAdapter implements View.OnClickListener {

        LayoutInflater inflater;
        boolean[] checkedItems;

        public DaysAdapter(boolean[] checkedItems) {
            this.checkedItems = checkedItems;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return alDays.size();
        }

        @Override
        public String getItem(int position) {
            return alDays.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions themselves, which match the indexes into checkedItems and
            // daysOfWeek.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String currentDay = getItem(position);

            ViewHolder holder;

            // A recycled row already holds its ViewHolder in its plain tag, so the lookup by id
            // runs only when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.raw_day_list_item, parent, false);
                holder = new ViewHolder();

                holder.ctvDay = convertView.findViewById(R.id.ctvDay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Global.changeFonts(context, "RobotoCondensed-Regular.ttf", holder.ctvDay);
            // The checked state is set on every bind because a recycled row still shows the state
            // of whatever day it displayed before.
            holder.ctvDay.setChecked(checkedItems[position]);
            holder.ctvDay.setText(currentDay);
            // The tag keyed by the day's id carries the row position, so onClick can map a click
            // back to the day index even after the row has been reused. The row is the day view
            // itself, so its plain tag stays the holder.
            holder.ctvDay.setTag(R.id.ctvDay, position);
            holder.ctvDay.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ctvDay:

                    try {
                        CheckedTextView ctv = (CheckedTextView) v;
                        int position = (Integer) v.getTag(R.id.ctvDay);
                        // Toggling first and then reading isChecked gives both stores the new
                        // state. For example, tapping unchecked row 2 makes checkedItems[2] true
                        // and calls daysOfWeek.set(2, true).
                        ctv.toggle();
                        checkedItems[position] = ctv.isChecked();
                        Logger.i("day clicked: " + position + "\t " + ctv.isChecked());
                        // Store the toggled day directly on the alarm being edited
                        CreateAlarmFragment.fsAlarm.daysOfWeek.set(position, ctv.isChecked());
                    } catch (Exception e) {
                        // Any failure here, such as a missing position tag, is only printed and
                        // the tap is otherwise ignored.
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }

        class ViewHolder {
            CheckedTextView ctvDay;
        }


    }


    public void setDayForAlarm(CheckedTextView ctv, int position) throws Exception {
    }

    private void init() {
        // Rebuilt on each onCreateView. The order of the string array defines which day each
        // position, and so each daysOfWeek index, stands for.
        alDays = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.lang_arr_days)));
        lvDays = layoutView.findViewById(R.id.lvSelectDays);
    }

    @Override
    public void backClick() {
        try {
            // Leaving this screen is handed to HomeActivity. The day changes are already stored on
            // the alarm, so nothing needs to be saved here.
            homeActivity.removeFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The share, refresh, cancel and save callbacks do nothing in this fragment.
     */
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
}
