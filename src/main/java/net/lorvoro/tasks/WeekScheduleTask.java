/*
 * Fetches the week schedule, caches the raw JSON in preferences under "schedule" and hands the
 * parsed Week to a CallbackWeekSchedule. onPreExecute shows a progress dialog on
 * Global.homeContext and builds the URL. doInBackground skips the request when that URL is empty.
 * onPostExecute dismisses the dialog and delivers the Week, or null when the lookup, request or
 * parse fails.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.interfaces.CallbackWeekSchedule;
import net.lorvoro.object.Week;
import net.lorvoro.webinterface.API;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

/**
 * Loads the week schedule and caches it in the preferences
 */
public class WeekScheduleTask extends AsyncTask<Void, Void, Week> {
	Context conext;
	ProgressDialog progressDialog;
	private CallbackWeekSchedule callbackWeekSchedule;
	private String strWeekScheduleURL;


	public WeekScheduleTask(CallbackWeekSchedule callbackWeekSchedule) {
		this.callbackWeekSchedule = callbackWeekSchedule;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(Global.homeContext);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// Appending APPEND_URL_PARAMS leaves three %s placeholders for getFrequenzeList to
			// fill with the radio id, OS version and app version name.
			strWeekScheduleURL = JsonParsing.getStartupAttribute("schedule");
			strWeekScheduleURL = strWeekScheduleURL + API.APPEND_URL_PARAMS;
		} catch (JSONException e) {
			// The empty string, not null, marks failure here, because the TextUtils.isEmpty check
			// in doInBackground relies on it to skip the request entirely.
			strWeekScheduleURL = "";
			e.printStackTrace();
		} catch (Exception e) {
			strWeekScheduleURL = "";
			e.printStackTrace();
		}
	}

	@Override
	protected Week doInBackground(Void... params) {
		Week week = null;
		try {
			if (!TextUtils.isEmpty(strWeekScheduleURL)) {
				String response = ZalmeZaWebSerivce.getInstance().getFrequenzeList(strWeekScheduleURL);
				if (Global.isValidJson(response)) {
					// The cache is written before parsing. A response that passes isValidJson but
					// then fails in parseWeekDetails is still stored, while the returned Week
					// stays null.
					LorvoroPreferences.getInstance().storeString("schedule", response);
					week = JsonParsing.parseWeekDetails(response);
				} else {
					Logger.e("WeekScheduleTask Response error\n" + response);
				}
			}
		} catch (Exception e) {
			Logger.e("WeekScheduleTask Do in background error\n");
			e.printStackTrace();
		}
		return week;
	}

	@Override
	protected void onPostExecute(Week result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		callbackWeekSchedule.sendResult(result);

	}
}
