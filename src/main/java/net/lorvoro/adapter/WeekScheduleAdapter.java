/*
 * Backs a list of one day's scheduled shows: each recycled row shows the title, the subtitle, a
 * picture and a reminder icon, and taps on that icon are handled here. Tapping the icon of a show
 * with a reminder asks for confirmation, then deletes the stored record, clears the flag on
 * same-titled shows in Global.weekObj and refreshes the list. Tapping an unset icon checks the
 * seven-character alarmDays string and offers either a "selected day or every show" dialog or an
 * every-show-only one. The choice goes to FSReminderHelper.setReminder, and the result code that
 * comes back through ReminderCallback sets the icon and refreshes the list. Successful deletes and
 * every-show results also copy HomeActivity.currentReminderPageIndex into updateReminderPageIndex.
 */
package net.lorvoro.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.fragment.WeekScheduleFragment;
import net.lorvoro.global.AppDialog;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.UpdateListview;
import net.lorvoro.object.FSReminderHelper;
import net.lorvoro.object.FSShow;
import net.lorvoro.object.Week;

/**
 * Registers itself as the listener of every row's alarm icon, so onClick finds the show through
 * the icon's tag rather than a position.
 */
public class WeekScheduleAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * CURRENT and EVERYSHOW choose which options the reminder dialog lists. The positive codes are
	 * the results handed to ReminderCallback.
	 */
	public static final int CURRENT = -1;
	/**
	 * EVERYSHOW is also passed as the type argument of FSReminderHelper.setReminder.
	 */
	public static final int EVERYSHOW = -2;
	public static final int ALARM_SINGLE_SET = 10;
	public static final int ALARM_CANCELED = 11;
	/**
	 * Sent when the show picked for the selected day has already started, so no reminder is
	 * stored.
	 */
	public static final int NOTHING = 12;
	public static final int ALARM_EVERYSHOW_SET = 14;

	/**
	 * Set only by the four-argument constructor, and getView, onClick and both dialogs dereference
	 * it.
	 */
	Context context;
	LayoutInflater inflater;
	ArrayList<FSShow> alWeekShows;
	AlarmManager alarmManager;
	SimpleDateFormat dateFormat;
	Date currentDate;
	String DD_MM_YYYY = "dd/MM/yyyy";
	String DD_MM_YYYY_HH_MM = "dd/MM/yyyy HH:mm";

	/**
	 * Must be in dd/MM/yyyy form, because the dialog appends a space and the show's startTime and
	 * then parses the result with DD_MM_YYYY_HH_MM.
	 */
	String objCurrentDay;

	UpdateListview updateListview;
	/**
	 * Holds the most recently built reminder dialog so that its neutral button can dismiss it.
	 */
	AlertDialog alertDialog;

	/**
	 * Leaves context, inflater and alarmManager unset, so an adapter built this way has nothing to
	 * inflate rows or show dialogs with.
	 */
	public WeekScheduleAdapter(String objCurrentDay,
			ArrayList<FSShow> alWeekShows, UpdateListview updateListview) {

		this.alWeekShows = alWeekShows;
		dateFormat = new SimpleDateFormat(DD_MM_YYYY_HH_MM, Locale.ENGLISH);
		currentDate = new Date();
		this.updateListview = updateListview;
		this.objCurrentDay = objCurrentDay;
	}

	public WeekScheduleAdapter(Context context, String objCurrentDay,
			ArrayList<FSShow> alWeekShows, UpdateListview updateListview) {
		this.context = context;

		this.alWeekShows = alWeekShows;
		inflater = LayoutInflater.from(context);

		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		dateFormat = new SimpleDateFormat(DD_MM_YYYY_HH_MM, Locale.ENGLISH);
		currentDate = new Date();

		this.updateListview = updateListview;

		this.objCurrentDay = objCurrentDay;
	}

	@Override
	public int getCount() {
		return alWeekShows.size();
	}

	@Override
	public FSShow getItem(int position) {
		return alWeekShows.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and are not tied to a show.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final FSShow currentShow = alWeekShows.get(position);
		ViewHolder holder = null;
		// Only a freshly inflated row gets view lookups, fonts and colours, and a recycled row
		// takes its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.raw_week_schedule_list_item, parent, false);

			holder.ivShowPicture = convertView.findViewById(R.id.ivImage);
			holder.tvScheduleTitle = convertView.findViewById(R.id.tvWeekScheduleTitle); 
			holder.tvScheduleTime = convertView.findViewById(R.id.tvWeekScheduleTime); 
			holder.ivIsAlarmSet = convertView.findViewById(R.id.ivIsWeekScheduleAlarm);

			//apply fonts on weekschedule adapter items
			Global.changeFonts(context, "RobotoCondensed-Regular.ttf", holder.tvScheduleTitle, holder.tvScheduleTime);

			//apply color to views
			holder.tvScheduleTitle.setTextColor(Global.convertToHexa(Constants.WEEK_TITLE_TEXT_COLOR));
			holder.tvScheduleTime.setTextColor(Global.convertToHexa(Constants.WEEK_SUBTITLE_TEXT_COLOR));
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listener and tag are reassigned on every bind because a recycled icon may still carry
		// the show of its previous row.
		holder.ivIsAlarmSet.setOnClickListener(this);
		holder.ivIsAlarmSet.setTag(currentShow);
		holder.tvScheduleTitle.setText(currentShow.title.trim());
		holder.tvScheduleTime.setText(currentShow.subTitle.trim());
		
		//decide the icon on the present alarm state of the show
		if(currentShow.isAlarmSet)
			holder.ivIsAlarmSet.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_alarm_active));
		else
			holder.ivIsAlarmSet.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_alarm));

		// With no loader the image view is left as it was.
		if(WeekScheduleFragment.scheduleImageLoader != null)
			WeekScheduleFragment.scheduleImageLoader.displayImage(currentShow.mainPicture.trim(), holder.ivShowPicture);

		return convertView;
	}

	static class ViewHolder {
		ImageView ivShowPicture, ivIsAlarmSet;
		TextView tvScheduleTitle, tvScheduleTime;
	}

	@Override
	public void onClick(final View v) {
		FSShow currentShowObj = (FSShow) v.getTag();
		// Only the alarm icon is handled, and any other view id does nothing.
		switch (v.getId()) {
		case R.id.ivIsWeekScheduleAlarm:

			// a set reminder is cancelled, otherwise a new one is offered
			if (currentShowObj.isAlarmSet) {
				// cancelReminder returns as soon as the confirm dialog is shown, so this refresh
				// runs before the user answers, and the OK handler refreshes again after deleting.
				try {

					//code to cancel the reminder ui
					cancelReminder(currentShowObj);

					updateListview.refreshList();
					notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				try {
					String showAlarmDays = currentShowObj.alarmDays;
					// Only a string of exactly seven characters is accepted. Any other length is
					// logged and no dialog appears, and a null string throws and is caught below.
					if (showAlarmDays.length() == 7) {

						final char currentDaySetting = Global
								.checkForReminderDay(showAlarmDays);

						// A '1' from checkForReminderDay gets the two-option dialog, and any other
						// character gets the every-show dialog.
						if (currentDaySetting == '1') {

							/**
							 * Displays two options in dialog 1.)Current 2.)Next
							 * shows
							 */
							displayAlarmAlertDialog(CURRENT, currentShowObj,
									new ReminderCallback() {

										@Override
										public void result(int result) {
											// Both success codes set the tapped icon to active.
											// NOTHING or any other code leaves it, but the list is
											// still refreshed below.
											switch (result) {
											case WeekScheduleAdapter.ALARM_SINGLE_SET:
												Logger.i("CALLBACK SINGLE CALLED "
																+ result);
												((ImageView) v)
														.setImageDrawable(context
																.getResources()
																.getDrawable(
																		R.drawable.icon_alarm_active));
												break;
											case WeekScheduleAdapter.ALARM_EVERYSHOW_SET:
												Logger.i("CALLBACK EVERYSHOW CALLED "
																+ result);

												HomeActivity.updateReminderPageIndex = HomeActivity.currentReminderPageIndex;//updating the flag in home activity

												((ImageView) v)
														.setImageDrawable(context
																.getResources()
																.getDrawable(
																		R.drawable.icon_alarm_active));
												break;
											}

											// The refresh runs for every result code, including
											// NOTHING.
											updateListview.refreshList();
											notifyDataSetChanged();
										}
									});
						} else {
							/**
							 * Displays only the every-show option.
							 */
							displayAlarmAlertDialog(EVERYSHOW, currentShowObj,
									new ReminderCallback() {

										@Override
										public void result(int result) {
											Logger.i("CALLBACK EVERYSHOW CALLED "
															+ result);
											// Only ALARM_EVERYSHOW_SET changes the icon in this
											// dialog.
											switch (result) {

											case WeekScheduleAdapter.ALARM_EVERYSHOW_SET:

												HomeActivity.updateReminderPageIndex = HomeActivity.currentReminderPageIndex;//updating the flag in home activity

												((ImageView) v)
														.setImageDrawable(context
																.getResources()
																.getDrawable(
																		R.drawable.icon_alarm_active));
												break;
											}

											updateListview.refreshList();
											notifyDataSetChanged();
										}
									});
						}
					} else
						Logger.i("Selected show alarms days are not proper: "
								+ showAlarmDays);

				} catch (Exception e) {
					// Failures while building the dialog are printed, and the tap then has no
					// visible effect.
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only shows a confirm dialog, and the record is deleted later in the OK handler.
	 */
	private void cancelReminder(final FSShow currentShowObj) throws Exception{
		DialogInterface.OnClickListener alertCallback = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// When dbHelper is null or the id is zero or negative, OK does nothing at all and
				// no toast appears.
				if (Global.dbHelper != null && currentShowObj.id > 0) {
					int deleteStatus = Global.dbHelper
							.deleteReminderRecord(currentShowObj.id);

					// A positive delete count counts as success, and zero shows an error toast,
					// which needs the context to be an Activity for the cast.
					if (deleteStatus > 0) {
						//update the current page position of viewpager with current active page
						HomeActivity.updateReminderPageIndex = HomeActivity.currentReminderPageIndex;//updating the flag in home activity

						// Clears this row's object first, and deleteUI then clears the matching
						// shows across the week.
						currentShowObj.isAlarmSet = false;
						// clear the alarm state in the weekObj and refresh the list
						deleteUI(currentShowObj);
						updateListview.refreshList();
						notifyDataSetChanged();
					} else {
						StaticMethodsUtility.showNegativeToast(
								(Activity) context,
								context.getResources()
										.getString(
												R.string.validation_delete_reminder_error));
					}
				}
			}
		};

		DialogInterface.OnClickListener negativecallback = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Logger.i("Delete reminder cancel button called");
				}
		};

		AppDialog.showAlertDialog(context, "Delete Reminder",
				"Delete reminders for '" + currentShowObj.title + "'?",
				context.getString(R.string.txt_ok),
				context.getString(R.string.btn_cancel), alertCallback,
				negativecallback);

	}
	
	/**
	 * Shows are matched by title ignoring case, not by id, so a title such as "News" clears the
	 * flag on every "NEWS" or "news" entry on any day of the week.
	 */
	private void deleteUI(FSShow fsShow) {
		try {
			Week.Day objDay = null;
			FSShow objShow = null;
			// A null Global.weekObj throws here, and the catch below leaves the week data
			// unchanged.
			ArrayList<Week.Day> weekList = Global.weekObj.getAlDay();

			for (int index = 0; index < weekList.size(); index++) {

				objDay = weekList.get(index);

				for (int position = 0; position < objDay.getAlScheduleShow().size(); position++) {

					objShow = objDay.getAlScheduleShow().get(position);
					if (objShow.title.equalsIgnoreCase(fsShow.title)) {
						objShow.isAlarmSet=false;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * type must be CURRENT or EVERYSHOW. Any other value leaves the item list null.
	 */
	private void displayAlarmAlertDialog(final int type, final FSShow currentShowObj, final ReminderCallback callback) throws Exception {

		// The neutral button dismisses through the alertDialog field, which is assigned before
		// show(), so the field is set by the time the button can be pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.txt_add_reminder_for));

		String[] items = null;
		if (type == CURRENT) {
			items = new String[] { "Solo per il giorno selezionato",
					"Tutte le prossime trasmissioni" };
		}
		if (type == EVERYSHOW) {
			items = new String[] { "Tutte le prossime trasmissioni" };
		}
		/*
		 * Only add the Cancel button
		 */
		builder.setNeutralButton(context.getString(R.string.btn_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						alertDialog.dismiss();
					}
				});

		// For CURRENT, position 0 is the selected-day option and 1 is every show. For EVERYSHOW
		// only position 0 exists, and it skips the time check and passes EVERYSHOW as the type.
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int position) {

				// The dialog closes before any work, so it closes even when setting the reminder
				// throws.
				dialogInterface.dismiss();

				switch (position) {
				case 0:
					try {
						if (type == CURRENT) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									DD_MM_YYYY_HH_MM, Locale.ENGLISH);
							// A startTime such as "21:30" is joined to the day with a space. A
							// string that cannot be parsed throws ParseException, and then nothing
							// is set and the callback is not called.
							String dateTime = objCurrentDay + " "
									+ currentShowObj.startTime;

							Date dateSelectedShow = sdf.parse(dateTime);
							Date systemDate = new Date();

							long timeSelectedShow = dateSelectedShow.getTime();
							long systemTime = systemDate.getTime();

							// A start time equal to the current time counts as elapsed.
							if (timeSelectedShow <= systemTime) {
								Logger.i("Selected show date-time is elapsed\t:"
												+ timeSelectedShow);

								// The info dialog is posted 200 ms later, while NOTHING is sent at
								// once, so the list refresh comes before the info dialog appears.
								Handler handler = new Handler();
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										AppDialog.showInfoDialog(context, "",
												"Selected Show Time is elapsed",
												null);
									}
								}, 200);

								callback.result(NOTHING);
								// Leaves the switch without calling setReminder.
								break;
							} else {
								Logger.i("Selected show date-time is upcoming\t:"
												+ timeSelectedShow);

								currentShowObj.daysOfWeek.setCoded(0);
							}
						}

						// The type is passed through, so a CURRENT dialog stores a single-day
						// reminder and an EVERYSHOW dialog stores an every-show one.
						FSReminderHelper.setReminder(context,currentShowObj, objCurrentDay,new ReminderCallback() {
									@Override
									public void result(int arg0) {
										// ui update on callback
										callback.result(arg0);
									}
								}, type);

					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				// Reachable only from the two-item CURRENT dialog.
				case 1:
					try {
						FSReminderHelper.setReminder(context, currentShowObj,objCurrentDay, new ReminderCallback() {
									@Override
									public void result(int arg0) {
										// ui update on callback
										callback.result(arg0);
									}
								}, EVERYSHOW);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
		});
		// Each call replaces the field, so the neutral button of a dialog shown now dismisses the
		// newest dialog.
		alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Carries one of the positive result codes from FSReminderHelper back to the list row.
	 */
	public interface ReminderCallback {
		void result(int result);
	}

}
