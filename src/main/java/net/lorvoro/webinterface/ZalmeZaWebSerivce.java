/*
 * Performs HTTP GET requests against the station backend and returns each response body as a
 * string. Every method builds its URL by passing the radio id, OS version and app version name to
 * String.format. The template is either the fixed API_STARTUP or API_MENU, or a caller-supplied
 * URL ending in placeholders. All methods share one HttpClient plus the httpGet and response
 * fields, and are synchronized, so requests on one instance run one at a time. The status code is
 * printed but not checked, so callers judge the result from the body alone.
 */
package net.lorvoro.webinterface;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.lorvoro.global.Constants;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * A class to deal with incoming response from the server
 */
public class ZalmeZaWebSerivce {
	/**
	 * The constructor sets this field, so getInstance returns the most recently constructed
	 * object, or null until one exists. An instance must be built before any task calls in, or the
	 * call throws NullPointerException.
	 */
	private static ZalmeZaWebSerivce webserivceInstance;
	private HttpClient httpClient;

	/**
	 * These fields hold per-call state, and every method overwrites both, which is why the methods
	 * synchronize on the instance.
	 */
	private HttpGet httpGet;
	private String response;

	public ZalmeZaWebSerivce() {
		webserivceInstance = this;
		// One DefaultHttpClient serves every request from this instance, and the synchronized
		// methods keep it to a single request at a time.
		httpClient = new DefaultHttpClient();
	}

	public static ZalmeZaWebSerivce getInstance() {
		return webserivceInstance;
	}


	// Api : Startup
	public synchronized String getStartupDetails() throws Exception {
		// The field is cleared first, so if execute or toString throws it no longer holds the
		// previous call's body; the exception propagates to the caller.
		response = null;
		// The order matters because the three values fill the %s placeholders positionally as
		// radio, os and version, e.g. startup.php?radio=%s&os=%s&version=%s gets these three
		// values in that order.
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		String url_ = String.format(API.API_STARTUP, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		// The status is only printed; a non-2xx response still has its body read and returned.
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		// The whole body is read into one string, consuming the entity.
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}


	public synchronized String getMenuDetails() throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		// API_MENU already carries its placeholders, so, unlike the URL-taking methods, no caller
		// input shapes this request.
		String url_ = String.format(API.API_MENU, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}


	public synchronized String getSongOnAirInfo(String URL) throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		// The caller's URL must have at most three %s placeholders: String.format throws
		// MissingFormatArgumentException for a fourth, while surplus arguments are ignored.
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}

	public synchronized String getSlideshowDetails(String URL) throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}


	public synchronized String getSpeakersList(String URL) throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		// SpeakersTask's URL arrives here; if it is null, String.format throws
		// NullPointerException.
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}

	public synchronized String getPodcastsDetails(String URL, String show_id) throws Exception {
		response = null;
		// The fourth argument, show_id, fills a fourth %s when the URL has one; with only three
		// placeholders String.format ignores it.
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName(),show_id};
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}

	public synchronized String getRadioshowList(String URL) throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}

	public synchronized String getFrequenzeList(String URL) throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		// WeekScheduleTask passes the startup "schedule" attribute plus APPEND_URL_PARAMS here, so
		// the three arguments match that URL's placeholders.
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}

	public synchronized String getGalleriesList(String URL) throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}

	public synchronized String getNewsList(String URL) throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}
	public synchronized String getChannelsList(String URL) throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}

	public synchronized String getContactList(String URL) throws Exception {
		response = null;
		Object[] params = {Constants.RADIO_ID, Constants.OS_VERSION, ZalmeZaApplication.getInstance().getAppVersionName()};
		String url_ = String.format(URL, params);
		httpGet = new HttpGet(url_);
		HttpResponse responsePost = httpClient.execute(httpGet);
		System.out.println("Response Code: " + responsePost.getStatusLine().getStatusCode());
		response = EntityUtils.toString(responsePost.getEntity());
		return response;
	}

}
