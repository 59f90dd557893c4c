package com.firebase.jobdispatcher;

/*
 * Stand-in for firebase-jobdispatcher's JobParameters (the library is not served): identifies the
 * run of a job handed to JobService.onStartJob.
 */
public final class JobParameters {

	private final String tag;

	JobParameters(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
