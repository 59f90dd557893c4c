package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/*
 * Stand-in for the Facebook SDK's Request (the Graph API can't be reached here): executeAsync
 * answers on the main thread with an error response and no user; nothing is read or posted.
 */
public class Request {

	private final Bundle parameters = new Bundle();
	private final Callback callback;
	private final GraphUserCallback userCallback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private Request(Callback callback, GraphUserCallback userCallback) {
		this.callback = callback;
		this.userCallback = userCallback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(null, callback);
	}

	public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
		return new Request(callback, null);
	}

	public Bundle getParameters() {
		return parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Response response = new Response(new FacebookRequestError("Facebook is not available"));
				if (callback != null)
					callback.onCompleted(response);
				if (userCallback != null)
					userCallback.onCompleted(null, response);
			}
		});
	}
}
