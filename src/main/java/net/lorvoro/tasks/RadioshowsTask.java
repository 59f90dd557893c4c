/*
 * Loads the radio show list on a background thread behind a progress dialog and passes the parsed
 * RadioShows or null to the callback. The "programmi" startup attribute supplies the URL in
 * onPreExecute through a package-visible field. doInBackground sends that URL to the web service,
 * and onPostExecute hides the dialog and reports.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackRadioshows;
import net.lorvoro.object.RadioShows;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class RadioshowsTask extends AsyncTask<Void, Void, RadioShows> {
	CallbackRadioshows callbackRadioshows;
	String strRadioshowURL;
	ProgressDialog progressDialog;

	public RadioshowsTask(CallbackRadioshows callbackRadioshows) {
		this.callbackRadioshows = callbackRadioshows;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(Global.homeContext);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			strRadioshowURL = JsonParsing.getStartupAttribute("programmi");
			// The radio, os and version placeholders are appended unfilled.
			strRadioshowURL = strRadioshowURL + "?radio=%s&os=%s&version=%s";
		} catch (JSONException e) {
			// The URL becomes null on failure. No check follows, so the service call in
			// doInBackground receives null, and any exception from it is caught there.
			strRadioshowURL = null;
			e.printStackTrace();
		} catch (Exception e) {
			strRadioshowURL = null;
			e.printStackTrace();
		}
	}

	@Override
	protected RadioShows doInBackground(Void... params) {
		try {
			String jsonStr = ZalmeZaWebSerivce.getInstance()
					.getRadioshowList(strRadioshowURL);
			// A body failing the JSON check is logged, and null is returned.
			if (Global.isValidJson(jsonStr))
				return JsonParsing.parseRadioShowDetails(jsonStr);
			else
				Logger.e("RadioshowsTask Response error\n" + jsonStr);
		} catch (Exception e) {
			Logger.e("error in RadioshowsTask  doInBackground..");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(RadioShows result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		callbackRadioshows.sendResult(result);
	}
}
