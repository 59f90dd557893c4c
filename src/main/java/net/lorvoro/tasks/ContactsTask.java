/*
 * Loads the contact details in the background behind a progress dialog and passes the parsed
 * Contacts, or null, to the callback. onPreExecute reads the "contatti" startup attribute into a
 * URL field. doInBackground uses that field for the request, and onPostExecute dismisses the
 * dialog before reporting. Errors in setup, download or parsing are caught and turn into a null
 * result.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackContact;
import net.lorvoro.object.Contacts;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class ContactsTask extends AsyncTask<Void, Void, Contacts> {
	private CallbackContact callbackContact;
	private String strContactURL;
	ProgressDialog progressDialog;

	/**
	 * The context argument is not stored; the dialog is built from Global.homeContext instead.
	 */
	public ContactsTask(Context context, CallbackContact callbackContact) {

		this.callbackContact = callbackContact;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(Global.homeContext);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			strContactURL=JsonParsing.getStartupAttribute("contatti");
			// The radio, os and version placeholders stay unfilled here and go out exactly as
			// written.
			strContactURL = strContactURL + "?radio=%s&os=%s&version=%s";
		} catch (JSONException e) {
			// Clearing the URL on failure makes the empty check in doInBackground return null
			// without a request.
			strContactURL = "";
			e.printStackTrace();
		} catch (Exception e) {
			strContactURL = "";
			e.printStackTrace();
		}
	}

	@Override
	protected Contacts doInBackground(Void... params) {
		try {
			if(!TextUtils.isEmpty(strContactURL)){
				@SuppressWarnings("static-access")
				String jsonStr = ZalmeZaWebSerivce.getInstance()
						.getContactList(strContactURL);
				// Invalid JSON is logged together with the raw response, and the method returns
				// null.
				if (Global.isValidJson(jsonStr))
					return JsonParsing.parseContactDetails(jsonStr);
				else
					Logger.e("ContactTask Response error\n" + jsonStr);
			}	
		} 
		catch (Exception e) {
			Logger.e("ContactTask error in ...");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Contacts result) {
		super.onPostExecute(result);
		// The dismissal is wrapped in a try, so an exception here is printed and the callback
		// below is still reached.
		try {
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		callbackContact.sendResult(result);
	}
}
