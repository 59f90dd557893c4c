/*
 * Reads the RSS news feed whose address is the "rss_news" startup attribute and delivers its items
 * to the callback. No progress dialog is shown. The items are kept in a field, and doInBackground
 * returns only whether any were found. onPostExecute uses that flag to send either the list or
 * null.
 */
package net.lorvoro.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;

import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackRssFeed;
import net.lorvoro.rssfeed.RssFeed;
import net.lorvoro.rssfeed.RssItem;
import net.lorvoro.rssfeed.RssReader;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class RssFeedTask extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private CallbackRssFeed callbackRssFeed;
	private String strRssURL;
	private ArrayList<RssItem> alRssItems;

	public RssFeedTask(Context context, CallbackRssFeed callbackRssFeed) {

		this.context = context;
		this.callbackRssFeed = callbackRssFeed;
		// The list starts empty, so the field is never null before doInBackground replaces it.
		alRssItems = new ArrayList<RssItem>();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// The attribute is used directly as the feed address, with no query placeholders
			// appended.
			strRssURL = JsonParsing.getStartupAttribute("rss_news");
		} catch (JSONException e) {
			e.printStackTrace();
			strRssURL = "";
		} catch (Exception e) {
			e.printStackTrace();
			strRssURL = "";
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			if (!TextUtils.isEmpty(strRssURL)) {
				// A malformed address throws here and is caught below, giving false.
				URL rssUrl = new URL(strRssURL);
				RssFeed feed = RssReader.read(rssUrl);
				alRssItems = feed.getRssItems();
				// For example, a feed with 0 items yields false, and the callback then receives
				// null instead of an empty list.
				return alRssItems.size() > 0;
			} else
				return false;
		} catch (Exception e) {
			Logger.e("error in RssFeedTask doInBackground..");
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Every path in doInBackground returns a non-null Boolean, so this unboxing always has a
		// value.
		if (result)
			callbackRssFeed.sendRssFeeds(alRssItems);
		else
			callbackRssFeed.sendRssFeeds(null);
	}
}
