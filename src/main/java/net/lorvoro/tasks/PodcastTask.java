/*
 * Requests the podcasts of one show in the background while a dialog is shown, and hands the
 * parsed Podcasts or null to the callback. onPreExecute builds the URL from the "podcast" startup
 * attribute. doInBackground passes that URL and the show id from the constructor to the web
 * service, and onPostExecute dismisses the dialog and reports.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackPodcasts;
import net.lorvoro.object.Podcasts;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class PodcastTask extends AsyncTask<Void, Void, Podcasts> {
	private CallbackPodcasts callbackPodcasts;
	private String strPodcastURL;
	private String show_id;
	ProgressDialog progressDialog;

	public PodcastTask(CallbackPodcasts callbackPodcasts, String show_id) {
		this.show_id = show_id;
		this.callbackPodcasts = callbackPodcasts;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(Global.homeContext);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			strPodcastURL = JsonParsing.getStartupAttribute("podcast");
			// Four placeholders are appended here, the last for show_id; the id itself travels as
			// a separate argument to the service.
			strPodcastURL = strPodcastURL + "?radio=%s&os=%s&version=%s&show_id=%s";
		} catch (JSONException e) {
			// Failure sets the URL to null rather than empty. doInBackground has no emptiness
			// check, so the service is still called with null, and any exception it raises is
			// caught there.
			strPodcastURL = null;
			e.printStackTrace();
		} catch (Exception e) {
			strPodcastURL = null;
			e.printStackTrace();
		}
	}

	@Override
	protected Podcasts doInBackground(Void... params) {
		try {
			String jsonStr = ZalmeZaWebSerivce.getInstance()
					.getPodcastsDetails(strPodcastURL, show_id);
			// Invalid JSON is logged with the body, and the method returns null.
			if (Global.isValidJson(jsonStr))
				return JsonParsing.parsePodcastDetails(jsonStr);
			else
				Logger.e("PodcastTask Response error\n" + jsonStr);
		} catch (Exception e) {
			Logger.e("error in PodcastTask  doInBackground..");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Podcasts result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		callbackPodcasts.sendResult(result);
	}
}
