/*
 * Fetches slideshow details from a URL given by the caller, with no progress dialog, and reports
 * the parsed SlideShow or null through sendSlideshow. onPreExecute appends the same query
 * placeholders the other tasks use. doInBackground then requests the result and parses it.
 */
package net.lorvoro.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackSlideshow;
import net.lorvoro.object.SlideShow;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

public class SlideshowTask extends AsyncTask<Void, Void, SlideShow> {
	private CallbackSlideshow callbackSlideshow;
	private String strSlideshowURL;

	public SlideshowTask(String strSlideshowURL,
			CallbackSlideshow callbackSlideshow) {

		this.callbackSlideshow = callbackSlideshow;
		this.strSlideshowURL = strSlideshowURL;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// The concatenation produces the suffix "?radio=%s&os=%s&version=%s", and the
			// placeholders are not filled here.
			strSlideshowURL = strSlideshowURL + "?radio=" + "%s" + "&os="
					+ "%s"+"&version="+"%s";
			// The full URL is written to the debug log under the tag "strSlideshowURL".
			Log.d("strSlideshowURL", strSlideshowURL);
		} catch (Exception e) {
			strSlideshowURL = "";
			e.printStackTrace();
		}
	}

	@Override
	protected SlideShow doInBackground(Void... params) {
		try {
			if (!TextUtils.isEmpty(strSlideshowURL)) {
				String jsonStr = ZalmeZaWebSerivce
						.getInstance().getSlideshowDetails(strSlideshowURL);
				// Invalid JSON is logged with its body, and null is returned.
				if (Global.isValidJson(jsonStr))
					return JsonParsing.parseSlideshowDetails(jsonStr);
				else
					Logger.e("SlideshowTask Response error\n" + jsonStr);
			}
		} catch (Exception e) {
			Logger.e("SlideshowTask error in ...");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(SlideShow result) {
		super.onPostExecute(result);
		callbackSlideshow.sendSlideshow(result);
	}
}
