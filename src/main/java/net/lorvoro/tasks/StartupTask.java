/*
 * Downloads the startup details in the background. When the body passes Global.isValidJson, the
 * raw text is stored in preferences under "startup". onPostExecute then reports true or false to
 * the CallbackStartup.
 */
package net.lorvoro.tasks;

import android.content.Context;
import android.os.AsyncTask;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.interfaces.CallbackStartup;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;

import org.json.JSONException;

public class StartupTask extends AsyncTask<Void, Void, Boolean> {
	private Context context;
	private CallbackStartup callbackStartup;

	public StartupTask(Context context, CallbackStartup callbackStartup) {
		this.context = context;
		this.callbackStartup = callbackStartup;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			String response = ZalmeZaWebSerivce.getInstance().getStartupDetails();
			if (Global.isValidJson(response)) {
				// Storing happens before returning true, so a true result means the cached copy
				// now holds this exact response text.
				LorvoroPreferences.getInstance().storeString("startup", response);
				return true;
			} else {
				Logger.i("StartupTask Response Error:\n" + response);
			}
		} catch (JSONException je) {
			Logger.e("StartupTask error in JSON parsing...");
			je.printStackTrace();
		} catch (Exception e) {
			Logger.e("StartupTask error in...");
			e.printStackTrace();
		}
		// An invalid body or any exception ends here as false, including a missing web-service
		// instance, which throws a NullPointerException.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		callbackStartup.isSuccessful(result);
	}
}
