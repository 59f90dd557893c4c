package com.firebase.jobdispatcher;

/*
 * Stand-in for firebase-jobdispatcher's RetryStrategy (the library is not served): how long the
 * dispatcher waits before running again a job that asked to be rescheduled.
 */
public final class RetryStrategy {

	/** Doubles the wait on each retry in a row, from 30 s up to one hour. */
	public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30, 3600);

	private final int initialBackoffSeconds;
	private final int maximumBackoffSeconds;

	private RetryStrategy(int initialBackoffSeconds, int maximumBackoffSeconds) {
		this.initialBackoffSeconds = initialBackoffSeconds;
		this.maximumBackoffSeconds = maximumBackoffSeconds;
	}

	long backoffMs(int retry) {
		long seconds = (long) initialBackoffSeconds << Math.min(retry - 1, 20);
		return Math.min(seconds, maximumBackoffSeconds) * 1000L;
	}
}
