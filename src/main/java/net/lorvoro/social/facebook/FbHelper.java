/*
 * Wraps the Facebook Session API for one activity: login opens the active session, and
 * statusCallback turns session state changes into a message for the listener. The callback is
 * attached only between onStart and onStop, and onActivityResult must be forwarded so that the
 * login screen's result reaches the session. Posting and profile reads run as asynchronous Graph
 * requests that only log or store their outcome.
 */
package net.lorvoro.social.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;

/**
 * Facebook sign-in and sharing for one activity, which forwards its onStart, onStop,
 * onActivityResult and onSaveInstanceState here. Login results reach the listener as
 * Global.LOGIN_SUCESS, Global.LOGOUT_SUCESS or Global.LOGIN_ABORT_ERROR.
 */
public class FbHelper {

	private static final String PUBLISH_PERMISSION = "publish_actions";

	private final Activity activity;
	private FacebookHelperListerner listener;

	public interface FacebookHelperListerner {
		void onComplete(String message);
	}

	public FbHelper(Activity activity) {
		this.activity = activity;
	}

	public void setFBHelperListerner(FacebookHelperListerner listener) {
		this.listener = listener;
	}

	private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// The exception is logged even when no listener is set; states that are neither opened
			// nor closed, such as opening, report nothing.
			if (exception != null)
				Logger.e("Facebook login: " + exception.getMessage());
			if (listener == null)
				return;
			// Opened means signed in; a closed session with an exception counts as an aborted
			// login, and one without an exception counts as a sign-out.
			if (state.isOpened())
				listener.onComplete(Global.LOGIN_SUCESS);
			else if (state.isClosed())
				listener.onComplete(exception != null ? Global.LOGIN_ABORT_ERROR : Global.LOGOUT_SUCESS);
		}
	};

	public boolean isLogin() {
		Session session = Session.getActiveSession();
		return session != null && session.isOpened();
	}

	public void login() {
		// True lets the login screen appear when no cached session can be opened silently.
		Session.openActiveSession(activity, true, statusCallback);
	}

	public boolean hasPublishPermission() {
		// isLogin runs first, so the active session is known to be non-null when its permissions
		// are read.
		return isLogin() && Session.getActiveSession().getPermissions().contains(PUBLISH_PERMISSION);
	}

	/**
	 * Posts the JPEG picture with title and status (either may be empty) as its message.
	 */
	public void postPictureAndStatus(String title, String status, byte[] picture) {
		if (!isLogin() || picture == null) {
			Logger.e("Facebook: not signed in or no picture, nothing posted");
			return;
		}
		Bitmap image = BitmapFactory.decodeByteArray(picture, 0, picture.length);
		Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), image, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				if (response.getError() != null)
					Logger.e("Facebook post failed: " + response.getError().getErrorMessage());
				else
					Logger.i("Facebook post done");
			}
		});
		// Joins title and status on separate lines and trims them, so an empty title with status
		// Hi gives Hi; when both are empty, no message parameter is sent and the photo goes up
		// alone.
		String message = (title + "\n" + status).trim();
		if (!TextUtils.isEmpty(message))
			request.getParameters().putString("message", message);
		request.executeAsync();
	}

	/**
	 * Reads the signed-in user and keeps the details in LorvoroPreferences.
	 */
	public void getMyDetails() {
		if (!isLogin())
			return;
		Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				// Details are kept only when the preferences singleton exists; a null user with no
				// error is dropped without a log.
				if (user != null && LorvoroPreferences.getInstance() != null)
					LorvoroPreferences.getInstance().storeFBUserDetail(user);
				else if (response.getError() != null)
					Logger.e("Facebook user details: " + response.getError().getErrorMessage());
			}
		}).executeAsync();
	}

	public void onStart() {
		Session session = Session.getActiveSession();
		// Adding the callback here and removing it in onStop means the listener hears session
		// changes only while the activity is started.
		if (session != null)
			session.addCallback(statusCallback);
	}

	public void onStop() {
		Session session = Session.getActiveSession();
		if (session != null)
			session.removeCallback(statusCallback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session session = Session.getActiveSession();
		if (session != null)
			session.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onSavedInstanceState(Bundle outState) {
		Session.saveSession(Session.getActiveSession(), outState);
	}
}
