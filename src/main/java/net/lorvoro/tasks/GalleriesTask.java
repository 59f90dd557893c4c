/*
 * Downloads the gallery list in the background behind a progress dialog and hands the parsed
 * Galleries to the callback. onPreExecute resolves the "galleries" startup attribute into the URL
 * field before doInBackground runs. onPostExecute closes the dialog and reports. Any exception, an
 * empty URL or invalid JSON ends with the callback receiving null.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackGalleries;
import net.lorvoro.object.Galleries;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class GalleriesTask extends AsyncTask<Void, Void, Galleries> {
	private CallbackGalleries callbackGalleries;
	private String strGalleriesURL;
	ProgressDialog progressDialog;

	public GalleriesTask(CallbackGalleries callbackGalleries) {
		this.callbackGalleries = callbackGalleries;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(Global.homeContext);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			strGalleriesURL=JsonParsing.getStartupAttribute("galleries");
			// The radio, os and version placeholders are appended but never substituted in this
			// class.
			strGalleriesURL = strGalleriesURL + "?radio=%s&os=%s&version=%s";
		} catch (JSONException e) {
			// With an empty URL, doInBackground returns null without calling the service.
			strGalleriesURL = "";
			e.printStackTrace();
		} catch (Exception e) {
			strGalleriesURL = "";
			e.printStackTrace();
		}
	}

	@Override
	protected Galleries doInBackground(Void... params) {
		try {
			if(!TextUtils.isEmpty(strGalleriesURL)){
				@SuppressWarnings("static-access")
				String jsonStr = ZalmeZaWebSerivce.getInstance()
						.getGalleriesList(strGalleriesURL);
				// A response that fails the JSON check is logged in full, and null is returned.
				if (Global.isValidJson(jsonStr))
					return JsonParsing.parseGalleriesDetails(jsonStr);
				else
					Logger.e("GalleriesTask Response error\n" + jsonStr);
			}	
		} 
		catch (Exception e) {
			Logger.e("GalleriesTask error in ...");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Galleries result) {
		super.onPostExecute(result);
		// The dialog can be missing if its construction failed.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		callbackGalleries.sendResult(result);
	}
}
