package com.crashlytics.android.answers;

import android.util.Log;

/*
 * Stand-in for Fabric's Answers (an analytics service that can't be had here): logCustom writes
 * the event to the log and sends nothing.
 */
public class Answers {

	private static final Answers instance = new Answers();

	public static Answers getInstance() {
		return instance;
	}

	public void logCustom(CustomEvent event) {
		Log.d("Answers", event.toString());
	}
}
