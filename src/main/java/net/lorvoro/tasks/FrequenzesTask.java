/*
 * Retrieves the frequency list on a worker thread while a non-cancellable dialog is visible, then
 * sends the parsed Frequenzes to the callback. The URL comes from the "frequenze" startup
 * attribute in onPreExecute and is shared with doInBackground through a field. onPostExecute hides
 * the dialog and always invokes the callback, passing null whenever the request was skipped,
 * failed or returned bad JSON.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackFrequenzes;
import net.lorvoro.object.Frequenzes;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class FrequenzesTask extends AsyncTask<Void, Void, Frequenzes> {
	private CallbackFrequenzes callbackFrequenzes;
	private String strFrequenzeURL;
	ProgressDialog progressDialog;

	public FrequenzesTask(CallbackFrequenzes callbackFrequenzes) {

		this.callbackFrequenzes = callbackFrequenzes;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(Global.homeContext);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			strFrequenzeURL=JsonParsing.getStartupAttribute("frequenze");
			// Three unfilled placeholders for radio, os and version are appended, and the service
			// receives them literally.
			strFrequenzeURL = strFrequenzeURL + "?radio=%s&os=%s&version=%s";
		} catch (JSONException e) {
			// An empty string here is what tells doInBackground to skip the request.
			strFrequenzeURL = "";
			e.printStackTrace();
		} catch (Exception e) {
			strFrequenzeURL = "";
			e.printStackTrace();
		}
	}

	@Override
	protected Frequenzes doInBackground(Void... params) {
		try {
			if(!TextUtils.isEmpty(strFrequenzeURL)){
				@SuppressWarnings("static-access")
				String jsonStr = ZalmeZaWebSerivce.getInstance()
						.getFrequenzeList(strFrequenzeURL);
				// On invalid JSON the body is logged and null is returned below.
				if (Global.isValidJson(jsonStr))
					return JsonParsing.parseFrequenzeDetails(jsonStr);
				else
					Logger.e("FrequenzeTask Response error\n" + jsonStr);
			}	
		} 
		catch (Exception e) {
			Logger.e("FrequenzeTask error in ...");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Frequenzes result) {
		super.onPostExecute(result);
		// The null check covers a dialog that was never created because onPreExecute threw.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		callbackFrequenzes.sendResult(result);
	}
}
