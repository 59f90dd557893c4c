/*
 * Shows two tabs that share one ListView: saved alarms and saved reminders, each read from
 * Global.dbHelper and shown through its own adapter, or replaced by an empty-state container when
 * nothing is stored. The selected state of btnAlarm records which tab is active, and onResume, the
 * delete broadcast and the tab buttons all read it to decide which list to rebuild. Alarm rows can
 * be edited, or toggled on and off, and switching one off asks before deleting it. Reminder rows
 * are deleted by title after a confirmation dialog. The host activity must be a HomeActivity.
 */
package net.lorvoro.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.AppDialog;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.FSAlarm;
import net.lorvoro.object.FSAlarmsHelper;
import net.lorvoro.object.FSShow;

public class AlarmsRemindersFragment extends BaseFragment implements ShareInterface, OnClickListener {

	View layoutView;

	Button btnAlarm, btnReminder;

	ListView listview;

	/**
	 * Host activity, set in onCreate. onCreateView and both adapters use it, so the fragment must
	 * be created before its view is built.
	 */
	private Context This;

	Button btnCreateAlarm;

	ArrayList<FSAlarm> alAlarms;

	TextView tvNoAlarms, tvNoReminder;

	LinearLayout llNoAlarmContainer, llNoReminderContainer;

	ArrayList<FSShow> alReminders;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		This = getActivity();
	}

	/**
	 * Reloads the alarm list when another component broadcasts "deleted_alarm". It reacts only
	 * while the alarm tab is selected, so it never puts alarms over a visible reminder list. It is
	 * live only between onResume and onPause.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("deleted_alarm")) {
				Logger.i("Broadcast receiver result: delete");
				if (btnAlarm.isSelected()) {
					try {
						setAlarmListAdapter();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Registered on each resume and unregistered in onPause, so deletions broadcast while the
		// fragment is paused are not seen. The reload below makes up for them.
		This.registerReceiver(broadcastReceiver, new IntentFilter("deleted_alarm"));
		Logger.i("Alarm reminder Fragment on resume");
		try {
			// init() selects btnAlarm, so a freshly built view opens on the alarm tab. Otherwise
			// the tab chosen before the pause is restored.
			if (btnAlarm.isSelected()) {
				setAlarmListAdapter();
				btnReminder.setSelected(false);
			} else {
				setReminderListAdapter();
				btnAlarm.setSelected(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		This.unregisterReceiver(broadcastReceiver);
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The view must be inflated before init(), which looks up every child from layoutView.
		layoutView = inflater.inflate(R.layout.fragment_alarms_reminders, container, false);
		init();

		((HomeActivity) This).displayAlarmScreen(false);
		((HomeActivity) This).displayStreamButton(true);
		((HomeActivity) This).displayBackButton(false);

		// homeActivity was assigned by BaseFragment.onCreate, which runs before this method.
		homeActivity.displayAdvertise(true);
		return layoutView;
	}

	/**
	 * Rebuilds the alarm tab from the database on every call. When there are no rows, the list is
	 * made INVISIBLE and the centred empty container is shown in its place.
	 */
	private void setAlarmListAdapter() throws Exception {
		alAlarms = Global.dbHelper.getAllAlarmList();
		if (alAlarms != null && alAlarms.size() > 0) {
			llNoAlarmContainer.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			listview.setAdapter(new AlarmsListAdapter(alAlarms));
		} else {
			llNoAlarmContainer.setGravity(Gravity.CENTER);
			llNoAlarmContainer.setVisibility(View.VISIBLE);
			listview.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Binds every view field and marks the alarm tab as selected. onResume and onClick depend on
	 * these fields being non-null.
	 */
	private void init() {
		btnAlarm = layoutView.findViewById(R.id.btnAlarmSection);
		btnReminder = layoutView.findViewById(R.id.btnReminderSection);

		btnAlarm.setSelected(true);

		btnAlarm.setOnClickListener(this);
		btnReminder.setOnClickListener(this);

		tvNoAlarms = layoutView.findViewById(R.id.tvAlarmEmpty);
		tvNoReminder = layoutView.findViewById(R.id.tvReminderEmpty);

		listview = layoutView.findViewById(R.id.lvAlarmReminders);
		btnCreateAlarm = layoutView.findViewById(R.id.btnCreateAlarm);
		llNoAlarmContainer = layoutView.findViewById(R.id.llAlarmEmptyContainer);
		llNoReminderContainer = layoutView.findViewById(R.id.llReminderEmptyContainer);

		Global.changeFonts(This, "RobotoCondensed-Regular.ttf", btnCreateAlarm, btnAlarm,
				btnReminder, tvNoAlarms, tvNoReminder);

		btnCreateAlarm.setOnClickListener(this);
	}

	@Override
	public void backClick() {
	}

	@Override
	public void refreshClick() {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btnAlarmSection:
				btnCreateAlarm.setVisibility(View.VISIBLE);
				btnReminder.setSelected(false);
				btnAlarm.setSelected(true);
				llNoReminderContainer.setVisibility(View.GONE);
				try {
					setAlarmListAdapter();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.btnReminderSection:
				btnAlarm.setSelected(false);
				btnCreateAlarm.setVisibility(View.GONE);
				btnReminder.setSelected(true);
				llNoAlarmContainer.setVisibility(View.GONE);
				try {
					setReminderListAdapter();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case R.id.btnCreateAlarm:
				try {
					// A blank FSAlarm together with new_alarm=true tells CreateAlarmFragment to
					// create a record. The edit icon in each row passes an existing alarm with
					// false instead.
					FSAlarm alarm = new FSAlarm();
					CreateAlarmFragment createAlarmFragment = new CreateAlarmFragment();
					Bundle args = new Bundle();
					args.putBoolean("new_alarm", true);
					args.putSerializable("alarm_obj", alarm);
					createAlarmFragment.setArguments(args);
					homeActivity.addFragments(createAlarmFragment);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
		}

	}

	/**
	 * Binds one row per FSAlarm and listens to every row's toggle. The toggle is both the enabled
	 * switch and the way into deletion.
	 */
	class AlarmsListAdapter extends BaseAdapter implements
			OnCheckedChangeListener {

		ArrayList<FSAlarm> alAlarmObjs;
		LayoutInflater inflater;

		public AlarmsListAdapter(ArrayList<FSAlarm> alObjs) {
			alAlarmObjs = alObjs;
			inflater = LayoutInflater.from(This);
		}

		@Override
		public int getCount() {
			return alAlarmObjs.size();
		}

		@Override
		public FSAlarm getItem(int position) {
			return alAlarmObjs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable database ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final FSAlarm currentAlarm = getItem(position);
			Logger.i("" + currentAlarm.toString());
			ViewHolder holder = null;

			// Holder pattern: the row layout is inflated, and its fonts applied, only when no
			// recycled view is offered.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.raw_alarm_list_item, parent, false);

				holder.tvAlarmDays = convertView.findViewById(R.id.tvAlarmDays);
				holder.tvAlarmTime = convertView.findViewById(R.id.tvAlarmTime);
				holder.ivEditAlarm = convertView.findViewById(R.id.ivEditAlarm);
				holder.tbDeleteAlarm = convertView.findViewById(R.id.tbDeleteAlarm);

				// set separate customized font style
				Global.changeFonts(This, "RobotoCondensed-Regular.ttf", holder.tvAlarmTime);
				Global.changeFonts(This, "RobotoCondensed-Light.ttf", holder.tvAlarmDays);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The listener, the tag and the edit click are rebound on every call, because a
			// recycled row still carries the previous alarm.
			holder.tbDeleteAlarm.setOnCheckedChangeListener(this);
			holder.tbDeleteAlarm.setTag(currentAlarm);

			holder.ivEditAlarm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						CreateAlarmFragment fragment = new CreateAlarmFragment();
						Bundle argsBundle = new Bundle();
						argsBundle.putBoolean("new_alarm", false);
						argsBundle.putSerializable("alarm_obj", currentAlarm);
						fragment.setArguments(argsBundle);
						homeActivity.addFragments(fragment);
					} catch (Exception e) {
						try {
							e.printStackTrace();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			});

			holder.setData(currentAlarm);
			return convertView;
		}

		class ViewHolder {

			TextView tvAlarmDays, tvAlarmTime;
			ImageView ivEditAlarm;
			ToggleButton tbDeleteAlarm;

			/**
			 * Builds the day label and the time, and sets the toggle from enabled. The row's
			 * listener ignores this setChecked because the button is not pressed.
			 */
			public void setData(FSAlarm alarms) {
				StringBuilder sb = new StringBuilder();
				if (alarms.daysOfWeek.isRepeatSet()) {
					// Indexes 0 to 6 map to the seven labels in order. Every label except the last
					// carries a trailing comma, so only the first and third days set gives
					// "Lun,Mer," before removeComma.
					boolean[] booleanArray = alarms.daysOfWeek.getBooleanArray();

					if (booleanArray[0])
						sb.append("Lun,");
					if (booleanArray[1])
						sb.append("Mar,");
					if (booleanArray[2])
						sb.append("Mer,");
					if (booleanArray[3])
						sb.append("Gio,");
					if (booleanArray[4])
						sb.append("Ven,");
					if (booleanArray[5])
						sb.append("Sab,");
					if (booleanArray[6])
						sb.append("Dom");
				} else {
					sb.append("Una volta");
				}

				tvAlarmDays.setText(Global.removeComma(sb.toString()));
				tvAlarmTime.setText(Global.setProperAlarmTime(alarms.hour + ":" + alarms.minutes));
				tbDeleteAlarm.setChecked(alarms.enabled);
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			try {
				// only react to user taps, not to setChecked() while binding rows
				if (buttonView.isPressed()) {
					// Unchecking does not disable the alarm directly. It opens a delete
					// confirmation, and Cancel flips the toggle back to checked.
					if (!isChecked) {
						AppDialog.showAlertDialog(This, getString(R.string.lang_delete_alarm_title),
								getString(R.string.lang_delete_alarm_msg), getString(R.string.txt_ok), getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										try {
											deleteAlarmEverywhere(buttonView.getTag());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										buttonView.setChecked(!isChecked);
									}
								});

					} else {
						// The tag is the FSAlarm stored in getView. Its enabled flag and status are
						// changed in place before rescheduling, so setAlarm arms it again.
						FSAlarm alarms = (FSAlarm) buttonView.getTag();
						alarms.enabled = isChecked;
						alarms.enabledStatus = isChecked;
						try {
							FSAlarmsHelper.setAlarm(alarms, true, false);
							notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Deletes the row from the "Alarms" table by id. Only when the helper reports a non-zero
		 * result is the alarm dropped from alAlarms and the list rebuilt from the database.
		 * setNextAlert runs whatever the result, so the next scheduled alert is recomputed after
		 * every attempt.
		 */
		protected void deleteAlarmEverywhere(Object tag) throws Exception {

			FSAlarm alarmsToDelete = (FSAlarm) tag;
			Logger.i("Delete alarm with id: " + alarmsToDelete.id);
			int result = Global.dbHelper.deleteRecord(
					"Alarms", alarmsToDelete.id);
			if (result != 0) {
				alAlarms.remove(alarmsToDelete);
				setAlarmListAdapter();
			}
			FSAlarmsHelper.setNextAlert(This);
			notifyDataSetChanged();

		}

	}

	/**
	 * GROUP BY schedule_title yields one row per title, so three stored reminders for the same
	 * show appear as a single entry. If dbHelper is null, the previously loaded alReminders is
	 * shown again.
	 */
	private void setReminderListAdapter() {
		try {
			if (Global.dbHelper != null) {
				alReminders = Global.dbHelper.getAllRemindersList("SELECT * FROM Reminders GROUP BY schedule_title ORDER BY alarmtime DESC");
			}

			if (alReminders != null && alReminders.size() > 0) {
				listview.setVisibility(View.VISIBLE);
				llNoReminderContainer.setVisibility(View.GONE);
				listview.setAdapter(new RemindersListAdapter(alReminders));
			} else {
				// Unlike the alarm tab, the list is set to GONE here rather than INVISIBLE.
				listview.setVisibility(View.GONE);
				llNoReminderContainer.setGravity(Gravity.CENTER);
				llNoReminderContainer.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			Logger.e("error in setting reminder list adapter");
			e.printStackTrace();
		}
	}

	class RemindersListAdapter extends BaseAdapter implements OnClickListener {

		ArrayList<FSShow> alReminderObjs;
		LayoutInflater inflater;

		public RemindersListAdapter(ArrayList<FSShow> alObjs) {
			alReminderObjs = alObjs;
			inflater = LayoutInflater.from(This);
		}

		@Override
		public int getCount() {
			return alReminderObjs.size();
		}

		@Override
		public FSShow getItem(int position) {
			return alReminderObjs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FSShow currentScheduleAlarm = getItem(position);
			ReminderHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.raw_reminder_list_item, parent, false);
				holder = new ReminderHolder();

				holder.tvReminderTitle = convertView
						.findViewById(R.id.tvReminderTitle);
				holder.tvReminderType = convertView.findViewById(R.id.tvReminderType);
				holder.ivDeleteReminder = convertView.findViewById(R.id.ivDeleteReminder);

				Global.changeFonts(This, "RobotoCondensed-Regular.ttf",
						holder.tvReminderTitle, holder.tvReminderType);
				convertView.setTag(holder);
			} else {
				holder = (ReminderHolder) convertView.getTag();
			}

			holder.ivDeleteReminder.setTag(currentScheduleAlarm);
			holder.ivDeleteReminder.setOnClickListener(this);
			holder.tvReminderTitle.setText(currentScheduleAlarm.title);

			// A coded day value of zero or less is shown as a single showing. Any positive value
			// is shown as every showing.
			if (currentScheduleAlarm.daysOfWeek.getCoded() <= 0) {
				holder.tvReminderType.setText(getString(R.string.lang_solo_show));
			} else {
				holder.tvReminderType.setText(getString(R.string.txt_everyshow));
			}

			return convertView;
		}

		class ReminderHolder {
			TextView tvReminderTitle, tvReminderType;
			ImageView ivDeleteReminder;
		}

		private String displayAlarmDays(String alarm_days) {

			char[] array = alarm_days.toCharArray();
			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < array.length; i++) {
				switch (i) {
					case 0:
						if (array[i] == '1')
							sb.append("Lun,");
						break;
					case 1:
						if (array[i] == '1')
							sb.append("Mar,");
						break;
					case 2:
						if (array[i] == '1')
							sb.append("Mer,");
						break;
					case 3:
						if (array[i] == '1')
							sb.append("Gio,");
						break;
					case 4:
						if (array[i] == '1')
							sb.append("Ven,");
						break;
					case 5:
						if (array[i] == '1')
							sb.append("Sab,");
						break;
					case 6:
						if (array[i] == '1')
							sb.append("Dom,");
						break;

					default:
						break;
				}
			}
			return Global.removeComma(sb.toString());
		}

		@Override
		public void onClick(View v) {
			// The tag holds the FSShow bound in getView, so the handler knows which row was tapped
			// without needing its position.
			final FSShow deleteObj = (FSShow) v.getTag();
			Logger.i("Week schedule obj id: " + deleteObj.id + "\ntitle: "
					+ deleteObj.title);
			switch (v.getId()) {
				case R.id.ivDeleteReminder:
					AppDialog.showAlertDialog(This, getString(R.string.lang_delete_reminder_title), getString(R.string.lang_delete_reminder_msg) + " ?", getString(R.string.txt_ok), getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							if (Global.dbHelper != null) {
								// Deletion is by title, removing every reminder record that shares
								// it, which matches the grouped rows shown. If nothing was
								// deleted, the list is left unchanged.
								int counts = Global.dbHelper.deleteReminderRecords(deleteObj.title);
								if (counts > 0) {
									// The list is cleared before setReminderListAdapter loads
									// fresh rows and installs a new adapter. notifyDataSetChanged
									// then refreshes any view still bound to this old, emptied
									// adapter.
									alReminderObjs.clear();
									setReminderListAdapter();
									notifyDataSetChanged();
								}
							}
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					});
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void ShareClick() {
	}

	@Override
	public void saveClick() {
	}

	@Override
	public void cancelClick() {
	}

}
