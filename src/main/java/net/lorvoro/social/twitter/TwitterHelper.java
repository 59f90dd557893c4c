/*
 * Runs the twitter4j OAuth sign-in: login fetches a request token off the main thread, and
 * showAuthorisation opens the authorisation page in a WebView dialog. The callback address caught
 * there yields the verifier, which is traded for an access token held by the shared Twitter
 * instance. loggedIn marks success and gates postTextTweet, and every outcome goes through report,
 * which hands it to the listener on the UI thread.
 */
package net.lorvoro.social.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

/**
 * Twitter sign-in (the user authorises the app on Twitter's page in a WebView dialog) and tweets
 * for one activity. Login results reach the listener on the main thread as Global.LOGIN_SUCESS
 * or Global.LOGIN_ABORT_ERROR.
 */
public class TwitterHelper {

	// Twitter sends the authorisation back to this address, which the dialog catches.
	private static final String CALLBACK_URL = "zalmeza-twitter://callback";

	private final Activity activity;
	private final Twitter twitter = new TwitterFactory().getInstance();
	private TwHelperListener mTwHelperListener;
	private boolean loggedIn;

	public interface TwHelperListener {
		void onComplete(String message);
	}

	public TwitterHelper(Activity activity) {
		this.activity = activity;
	}

	public void setmTwHelperListener(TwHelperListener listener) {
		this.mTwHelperListener = listener;
	}

	/**
	 * With useStoredLogin true, a sign-in already made by this helper reports success at once.
	 */
	public void login(boolean useStoredLogin) {
		if (useStoredLogin && loggedIn) {
			report(Global.LOGIN_SUCESS);
			return;
		}
		// A fresh attempt clears the flag first, so a failed or cancelled login leaves the helper
		// signed out.
		loggedIn = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// This is a network call, so it runs on a worker thread; the dialog must be
					// built on the UI thread, hence runOnUiThread.
					final RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showAuthorisation(requestToken);
						}
					});
				} catch (TwitterException e) {
					Logger.e("Twitter login: " + e.getMessage());
					report(Global.LOGIN_ABORT_ERROR);
				}
			}
		}).start();
	}

	private void showAuthorisation(final RequestToken requestToken) {
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pages of the authorisation flow load normally in the WebView; only the callback
				// address is taken over.
				if (!url.startsWith(CALLBACK_URL))
					return false;
				// The cancel listener is cleared before closing, so only the code below reports
				// this attempt.
				dialog.setOnCancelListener(null);
				dialog.dismiss();
				// A refused authorisation comes back without a verifier.
				final String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (verifier == null) {
					report(Global.LOGIN_ABORT_ERROR);
					return true;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// On success twitter4j keeps the access token in this instance, and
							// later tweets use it.
							twitter.getOAuthAccessToken(requestToken, verifier);
							loggedIn = true;
							report(Global.LOGIN_SUCESS);
						} catch (TwitterException e) {
							Logger.e("Twitter access token: " + e.getMessage());
							report(Global.LOGIN_ABORT_ERROR);
						}
					}
				}).start();
				return true;
			}
		});
		// Leaving the dialog with back before authorising counts as an aborted login.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				report(Global.LOGIN_ABORT_ERROR);
			}
		});
		dialog.setContentView(webView);
		webView.loadUrl(requestToken.getAuthenticationURL());
		dialog.show();
	}

	public void postTextTweet(final String text) {
		if (!loggedIn) {
			Logger.e("Twitter: not signed in, nothing posted");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The upload blocks, so it runs on its own thread; failures are only logged
					// and the listener is not told.
					twitter.updateStatus(text);
					Logger.i("Tweet posted");
				} catch (TwitterException e) {
					Logger.e("Tweet failed: " + e.getMessage());
				}
			}
		}).start();
	}

	private void report(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mTwHelperListener != null)
					mTwHelperListener.onComplete(message);
			}
		});
	}
}
