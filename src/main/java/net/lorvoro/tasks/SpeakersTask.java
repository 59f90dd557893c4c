/*
 * Fetches the speakers list on a background thread and hands the parsed Djs to a CallbackSpeakers.
 * onPreExecute runs on the UI thread, shows a progress dialog and builds the request URL into a
 * field that doInBackground reads afterwards. onPostExecute dismisses the dialog and passes the
 * result to the callback, which receives null on any failure.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackSpeakers;
import net.lorvoro.object.Djs;
import net.lorvoro.webinterface.API;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class SpeakersTask extends AsyncTask<Void, Void, Djs> {
	Context context;
	ProgressDialog progressDialog;

	CallbackSpeakers callbackSpeakers;
	String strSpeakersURL;

	public SpeakersTask(Context context, CallbackSpeakers callbackSpeakers) {
		this.context = context;
		this.callbackSpeakers = callbackSpeakers;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(Global.homeContext);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// Appending APPEND_URL_PARAMS turns a startup value X into
			// X?radio=%s&os=%s&version=%s, and getSpeakersList later fills those three
			// placeholders through String.format.
			strSpeakersURL = JsonParsing.getStartupAttribute("speakers");
			strSpeakersURL = strSpeakersURL + API.APPEND_URL_PARAMS;
		} catch (JSONException e) {
			// A null URL makes String.format in getSpeakersList throw, and the catch in
			// doInBackground turns that into a null result.
			strSpeakersURL = null;
			e.printStackTrace();
		} catch (Exception e) {
			strSpeakersURL = null;
			e.printStackTrace();
		}
	}

	@Override
	protected Djs doInBackground(Void... params) {
		try {
			String response = ZalmeZaWebSerivce.getInstance().getSpeakersList(strSpeakersURL);
			// Only a body that passes Global.isValidJson is parsed; any other body is logged and
			// yields null.
			if (Global.isValidJson(response)) {
				return JsonParsing.parseSpeakersDetail(response);
			} else {
				Logger.e("SpeakersTask Response error\n" + response);
			}
		} catch (Exception e) {
			Logger.e("error in SpeakersTask  doInBackground..");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Djs result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		callbackSpeakers.sendResult(result);
	}
}
