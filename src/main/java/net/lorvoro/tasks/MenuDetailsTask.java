package net.lorvoro.tasks;

import android.content.Context;
import android.os.AsyncTask;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.webinterface.JsonParsing;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;

import org.json.JSONException;

/**
 * Loads the left menu, caches its JSON in the preferences and fills Global.alMainMenus. Callers
 * override onPostExecute to read the list.
 */
public class MenuDetailsTask extends AsyncTask<Void, Void, Void> {
	private Context context;

	public MenuDetailsTask(Context context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String response = ZalmeZaWebSerivce.getInstance().getMenuDetails();
			if (Global.isValidJson(response)) {
				// Parsed before caching, so a menu that fails to parse is not kept for HomeActivity.
				JsonParsing.parseMenuItems(response);
				LorvoroPreferences.getInstance().storeString(LorvoroPreferences.PREF_KEYS.KEY_LEFT_MENU_JSON, response);
			} else {
				Logger.i("MenuDetailsTask Response Error:\n" + response);
			}
		} catch (JSONException je) {
			Logger.e("MenuDetailsTask error in JSON parsing...");
			je.printStackTrace();
		} catch (Exception e) {
			Logger.e("MenuDetailsTask error in...");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}
}
