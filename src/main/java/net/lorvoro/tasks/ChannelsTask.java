/*
 * Fetches the channel list off the UI thread while a progress dialog is shown, then gives the
 * parsed Channels to the callback. onPreExecute builds the request URL from the startup attribute
 * "radio_tv" and stores it in a field that doInBackground reads. onPostExecute then dismisses the
 * dialog and reports. A failure in any step ends in a null result rather than a thrown exception.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackChannels;
import net.lorvoro.object.Channels;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class ChannelsTask extends AsyncTask<Void, Void, Channels> {
	private CallbackChannels callbackChannels;
	private String strChannelsURL;
	ProgressDialog progressDialog;

	public ChannelsTask(CallbackChannels callbackChannels) {
		this.callbackChannels = callbackChannels;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(Global.homeContext);
			// Touching outside the dialog does not cancel it, so the user cannot dismiss it before
			// the request finishes.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			strChannelsURL=JsonParsing.getStartupAttribute("radio_tv");
			// Appends printf-style placeholders for radio, os and version. This class never fills
			// them, so the string is passed to the web service unchanged.
			strChannelsURL = strChannelsURL + "?radio=%s&os=%s&version=%s";
		} catch (JSONException e) {
			// An empty URL makes doInBackground skip the request and return null.
			strChannelsURL = "";
			e.printStackTrace();
		} catch (Exception e) {
			strChannelsURL = "";
			e.printStackTrace();
		}
	}

	@Override
	protected Channels doInBackground(Void... params) {
		try {
			if(!TextUtils.isEmpty(strChannelsURL)){
				@SuppressWarnings("static-access")
				String jsonStr = ZalmeZaWebSerivce.getInstance()
						.getChannelsList(strChannelsURL);
				// A body that is not valid JSON is logged in full and falls through to return
				// null.
				if (Global.isValidJson(jsonStr))
					return JsonParsing.parseChannelsDetails(jsonStr);
				else
					Logger.e("ChannelsTask Response error\n" + jsonStr);
			}
		} catch (Exception e) {
			Logger.e("ChannelsTask error in ...");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Channels result) {
		super.onPostExecute(result);
		// The dialog is null if creating it threw in onPreExecute.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		callbackChannels.sendResult(result);
	}
}
