package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Stand-in for the Facebook SDK's Session (Facebook sign-in can't be had here: no app or user
 * account). openActiveSession makes the new session the active one and, on the main thread, ends
 * the login as failed (CLOSED_LOGIN_FAILED with an exception) to its callbacks. It never opens,
 * holds no token and grants no permission.
 */
public class Session {

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		final Session session = new Session();
		activeSession = session;
		session.addCallback(callback);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				session.state = SessionState.CLOSED_LOGIN_FAILED;
				Exception error = new UnsupportedOperationException("Facebook sign-in is not available");
				for (StatusCallback c : new ArrayList<StatusCallback>(session.callbacks))
					c.call(session, session.state, error);
			}
		});
		return session;
	}

	/** A session that never opened has nothing to keep. */
	public static void saveSession(Session session, Bundle bundle) {
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public List<String> getPermissions() {
		return Collections.emptyList();
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/** No login screen is ever started, so no result is this session's. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
