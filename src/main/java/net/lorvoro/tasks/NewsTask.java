/*
 * Fetches the news list on a worker thread behind a progress dialog and gives the parsed News to
 * the callback. onPreExecute takes the URL from the "news" startup attribute and stores it in a
 * field. doInBackground reads that field, and onPostExecute dismisses the dialog and reports.
 * Setup or request failures surface only as a null result.
 */
package net.lorvoro.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackNews;
import net.lorvoro.object.News;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class NewsTask extends AsyncTask<Void, Void, News> {
	private CallbackNews callbackNews;
	private String strNewsURL;
	ProgressDialog progressDialog;

	public NewsTask(CallbackNews callbackNews) {

		this.callbackNews = callbackNews;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			progressDialog = new ProgressDialog(Global.homeContext);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			strNewsURL=JsonParsing.getStartupAttribute("news");
			// The placeholders for radio, os and version are left unfilled and sent as written.
			strNewsURL = strNewsURL + "?radio=%s&os=%s&version=%s";
		} catch (JSONException e) {
			// The empty URL causes doInBackground to return null without a request.
			strNewsURL = "";
			e.printStackTrace();
		} catch (Exception e) {
			strNewsURL = "";
			e.printStackTrace();
		}
	}

	@Override
	protected News doInBackground(Void... params) {
		try {
			if(!TextUtils.isEmpty(strNewsURL)){
				@SuppressWarnings("static-access")
				String jsonStr = ZalmeZaWebSerivce.getInstance()
						.getNewsList(strNewsURL);
				// A non-JSON body is logged with its contents, and null is returned.
				if (Global.isValidJson(jsonStr))
					return JsonParsing.parseNewsDetails(jsonStr);
				else
					Logger.e("NewsTask Response error\n" + jsonStr);
			}	
		} 
		catch (Exception e) {
			Logger.e("NewsTask error in ...");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(News result) {
		super.onPostExecute(result);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		callbackNews.sendResult(result);
	}
}
