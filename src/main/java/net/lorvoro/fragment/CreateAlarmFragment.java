/*
 * Editor for a single alarm held in the static fsAlarm, which is taken from the fragment arguments
 * whenever the view is created. onResume copies fsAlarm into the time picker, the two toggles and
 * the repeat summary. Tapping the repeat row writes the current picker and toggle values back into
 * fsAlarm before opening SelectDaysFragment, so those edits are in the object when it is shown
 * again. saveClick computes the trigger time and the enabled and snooze flags, stores the alarm
 * through FSAlarmsHelper.setAlarm, and closes the screen only on a positive id; cancelClick just
 * closes it.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import java.util.Calendar;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.FSAlarm;
import net.lorvoro.object.FSAlarmsHelper;

public class CreateAlarmFragment extends BaseFragment implements ShareInterface, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private Context This;
    TimePicker tpAlarmTime;
    ToggleButton tbAlarm, tbSnooze;
    ImageView ivSelectRepeatDays;
    TextView tvRepeatData, tvAlarmTitle, tvRepeatTitle, tvSnoozeTitle;
    View layoutView;
    Calendar calendar;
    boolean isNewAlarm;

    /**
     * Static and reassigned from the "alarm_obj" argument on each onCreateView, so it always
     * reflects the newest view's arguments.
     */
    public static FSAlarm fsAlarm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        This = getActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The null check covers only the log line; a null fsAlarm throws on the next
            // dereference, and the catch then resets the widgets to their defaults.
            if (fsAlarm != null) {
                Logger.i("Onresume : Object: " + fsAlarm.toString());
            }
            StringBuilder sb = new StringBuilder();
            // Array indexes 0 to 6 map to Monday through Sunday. For example, Monday and Wednesday
            // give "Lun,Mer,", which is passed through Global.removeComma before display.
            if (fsAlarm.daysOfWeek.isRepeatSet()) {

                boolean[] b = fsAlarm.daysOfWeek.getBooleanArray();
                if (b[0])
                    sb.append("Lun,");
                if (b[1])
                    sb.append("Mar,");
                if (b[2])
                    sb.append("Mer,");
                if (b[3])
                    sb.append("Gio,");
                if (b[4])
                    sb.append("Ven,");
                if (b[5])
                    sb.append("Sab,");
                if (b[6])
                    sb.append("Dom");


            } else {
                sb.append("Una volta");
            }
            // Catches a repeat flag with no day marked, which would otherwise leave the summary
            // blank.
            if (sb.length() == 0)
                sb.append("Una volta");

            tvRepeatData.setText(Global.removeComma(sb.toString()));

            tbAlarm.setChecked(fsAlarm.enabled);
            tbSnooze.setChecked(fsAlarm.snooze);
            // A time of zero or less means none has been stored yet, so the picker shows the
            // moment captured in init.
            if (fsAlarm.time <= 0) {

                tpAlarmTime.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                tpAlarmTime.setCurrentMinute(calendar.get(Calendar.MINUTE));

            } else {
                tpAlarmTime.setCurrentHour(fsAlarm.hour);
                tpAlarmTime.setCurrentMinute(fsAlarm.minutes);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The fallback refreshes calendar, so the picker shows the time of this failure.
            tvRepeatData.setText("Once");
            tbAlarm.setChecked(false);
            tbSnooze.setChecked(false);
            calendar = Calendar.getInstance();
            tpAlarmTime.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            tpAlarmTime.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutView = inflater.inflate(R.layout.fragment_create_alarm, container, false);
        init();
        ((HomeActivity) This).displayAlarmScreen(true);
        homeActivity.displayAdvertise(false);
        HomeActivity.tbStreamHeader.setVisibility(View.INVISIBLE);
        // getArguments must be non-null, and both keys are read again each time the view is
        // created.
        isNewAlarm = getArguments().getBoolean("new_alarm");
        fsAlarm = (FSAlarm) getArguments().getSerializable("alarm_obj");
        return layoutView;
    }

    private void init() {

        tpAlarmTime = layoutView.findViewById(R.id.tpAlarmTime);
        ivSelectRepeatDays = layoutView.findViewById(R.id.ivSelectRepeatDays);
        tbAlarm = layoutView.findViewById(R.id.tbAlarmOnOff);
        tbSnooze = layoutView.findViewById(R.id.tbSnoozeOnOff);
        tvRepeatData = layoutView.findViewById(R.id.tvRepeatData);
        tvAlarmTitle = layoutView.findViewById(R.id.tvAlarmTitle);
        tvRepeatTitle = layoutView.findViewById(R.id.tvRepeatTitle);
        tvSnoozeTitle = layoutView.findViewById(R.id.tvSnoozeTitle);
        Global.changeFonts(This, "RobotoCondensed-Regular.ttf", tvAlarmTitle, tvRepeatTitle, tvSnoozeTitle, tvRepeatData);
        tbAlarm.setOnCheckedChangeListener(this);
        tbSnooze.setOnCheckedChangeListener(this);
        ivSelectRepeatDays.setOnClickListener(this);
        tvRepeatData.setOnClickListener(this);
        // The time listener does nothing; the picker is only read in saveClick and onClick.
        tpAlarmTime.setIs24HourView(true);
        tpAlarmTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

            }
        });
        // Captured once per view, for the picker of a new alarm.
        calendar = Calendar.getInstance();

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
        try {
            // Closes the editor without writing anything back to fsAlarm.
            homeActivity.removeFragments();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveClick() {

        try {
            fsAlarm.hour = tpAlarmTime.getCurrentHour();
            fsAlarm.minutes = tpAlarmTime.getCurrentMinute();
            Calendar cNow = Calendar.getInstance();
            // cSet only supplies the current hour and minute; cNow becomes the trigger time.
            Calendar cSet = Calendar.getInstance();

            int hour = cSet.get(Calendar.HOUR_OF_DAY);
            int minute = cSet.get(Calendar.MINUTE);

            // A one-time alarm whose time has already passed today goes off tomorrow
            if (fsAlarm.daysOfWeek.getCoded() <= 0) {
                // An equal minute counts as passed. At 14:30, an alarm set for 14:30 or 09:00
                // moves to tomorrow, while 14:31 stays today. Repeating alarms keep today's date
                // even when the time has passed.
                if (fsAlarm.hour < hour || (fsAlarm.hour == hour && fsAlarm.minutes <= minute))
                    cNow.add(Calendar.DAY_OF_YEAR, 1);

            }

            // Seconds and milliseconds keep their values from now, so time is not rounded to the
            // minute.
            cNow.set(Calendar.HOUR_OF_DAY, fsAlarm.hour);
            cNow.set(Calendar.MINUTE, fsAlarm.minutes);
            // Stored in epoch milliseconds in the device's default time zone.
            fsAlarm.time = cNow.getTimeInMillis();
            // Only a stored alarm (id above zero) follows the toggle; a new alarm is always saved
            // as enabled.
            if (fsAlarm.id > 0) {
                fsAlarm.enabled = tbAlarm.isChecked();
            } else {
                fsAlarm.enabled = true;
            }
            fsAlarm.snooze = tbSnooze.isChecked();
            // Snooze is forced off for a disabled alarm, so enabled false with snooze checked
            // saves both as false.
            if (!fsAlarm.enabled)
                fsAlarm.snooze = false;

            // The status fields mirror the final flags.
            fsAlarm.enabledStatus = fsAlarm.enabled;
            fsAlarm.snoozeStatus = fsAlarm.snooze;


            long insertedFSAlarmId = -1;
            // The second argument is true for an existing alarm and false for a new one. The
            // returned id decides whether the screen closes.
            if (fsAlarm.id > 0) {
                insertedFSAlarmId = FSAlarmsHelper.setAlarm(fsAlarm, true, false);
            } else {
                insertedFSAlarmId = FSAlarmsHelper.setAlarm(fsAlarm, false, false);
            }

            // A result of zero or less leaves the editor open without any message.
            if (insertedFSAlarmId > 0) {
                homeActivity.removeFragments();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggle changes take no action here; they are read only on save or before leaving for day
        // selection.
        switch (buttonView.getId()) {
            case R.id.tbAlarmOnOff:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSelectRepeatDays:
            case R.id.tvRepeatData:
                try {

                    // The time is computed for today, without rolling past midnight as saveClick
                    // does; saveClick recomputes it anyway when saving.
                    fsAlarm.hour = tpAlarmTime.getCurrentHour();
                    fsAlarm.minutes = tpAlarmTime.getCurrentMinute();
                    fsAlarm.enabled = tbAlarm.isChecked();
                    fsAlarm.snooze = tbSnooze.isChecked();
                    Calendar c = Calendar.getInstance();
                    c.set(Calendar.HOUR_OF_DAY, fsAlarm.hour);
                    c.set(Calendar.MINUTE, fsAlarm.minutes);
                    fsAlarm.time = c.getTimeInMillis();
                    homeActivity.addFragments(new SelectDaysFragment());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

        }
    }
}
