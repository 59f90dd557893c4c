package com.firebase.jobdispatcher;

import android.content.Context;

/*
 * Stand-in for firebase-jobdispatcher's GooglePlayDriver (the library is not served): it only
 * carries the app's context to the FirebaseJobDispatcher, which runs the jobs itself.
 */
public class GooglePlayDriver {

	final Context context;

	public GooglePlayDriver(Context context) {
		this.context = context.getApplicationContext();
	}
}
