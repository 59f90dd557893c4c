/*
 * Loads one gallery's details from a URL supplied by the caller, showing a progress dialog
 * meanwhile, and passes the parsed Gallery or null to the callback. Unlike the list tasks, it does
 * no startup attribute lookup and appends no query placeholders. The URL given to the constructor
 * is used unchanged.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackGallery;
import net.lorvoro.object.Gallery;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

public class GalleryTask extends AsyncTask<Void, Void, Gallery> {
	private CallbackGallery callbackGallery;
	private String strGalleryURL;
	ProgressDialog progressDialog;

	public GalleryTask(CallbackGallery callbackGallery, String strGalleryURL) {

		this.callbackGallery = callbackGallery;
		this.strGalleryURL = strGalleryURL;
	}

	@Override
	protected void onPreExecute() {
		// No try block surrounds the dialog setup, so an exception here is not caught by this
		// method.
		progressDialog = new ProgressDialog(Global.homeContext);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	protected Gallery doInBackground(Void... params) {
		try {
			// A null or empty URL returns null without any request.
			if (!TextUtils.isEmpty(strGalleryURL)) {
				String jsonStr = ZalmeZaWebSerivce
						.getInstance().getFrequenzeList(strGalleryURL);
				// Invalid JSON is logged and leads to the null return below.
				if (Global.isValidJson(jsonStr))
					return JsonParsing.parseGalleryDetails(jsonStr);
				else
					Logger.e("GalleryTask Response error\n" + jsonStr);
			}
		} catch (Exception e) {
			Logger.e("FrequenzeTask error in ...");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Gallery result) {
		super.onPostExecute(result);
		// The null check only matters if the dialog was never assigned.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		callbackGallery.sendResult(result);
	}
}
