package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for firebase-jobdispatcher's FirebaseJobDispatcher (the library is not served). Jobs
 * are kept in memory for the whole app, by tag. A scheduled job runs when its trigger window
 * opens: the dispatcher starts its JobService on the main looper with action ACTION_EXECUTE. A
 * recurring job runs again each window until it is cancelled; a job that needs a network
 * (constraint 2, "any network") waits another window while there is none; a job finished with
 * needsReschedule runs again after its retry strategy's backoff.
 */
public class FirebaseJobDispatcher {

	private static final int ON_ANY_NETWORK = 2;

	private static final Handler handler = new Handler(Looper.getMainLooper());
	private static final Map<String, Scheduled> jobs = new HashMap<>();

	private final Context context;

	public FirebaseJobDispatcher(GooglePlayDriver driver) {
		this.context = driver.context;
	}

	public Job.Builder newJobBuilder() {
		return new Job.Builder();
	}

	public void mustSchedule(Job job) {
		Scheduled scheduled = new Scheduled(context, job);
		synchronized (jobs) {
			// A job left by an earlier Application instance (a new process in a test host) is replaced.
			Scheduled current = jobs.get(job.tag);
			if (current != null && current.context == context && !job.replaceCurrent)
				return;
			jobs.put(job.tag, scheduled);
		}
		handler.postDelayed(scheduled, scheduled.windowMs());
	}

	public void cancelAll() {
		synchronized (jobs) {
			for (Scheduled scheduled : jobs.values())
				handler.removeCallbacks(scheduled);
			jobs.clear();
		}
	}

	static void jobFinished(String tag, boolean needsReschedule) {
		final Scheduled scheduled;
		synchronized (jobs) {
			scheduled = jobs.get(tag);
			if (scheduled == null)
				return;
			if (!needsReschedule) {
				scheduled.retries = 0;
				if (!scheduled.job.recurring)
					jobs.remove(tag);
				return;
			}
			scheduled.retries++;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (scheduled.isCurrent())
					scheduled.execute();
			}
		}, scheduled.job.retryStrategy.backoffMs(scheduled.retries));
	}

	private static class Scheduled implements Runnable {
		final Context context;
		final Job job;
		int retries;

		Scheduled(Context context, Job job) {
			this.context = context;
			this.job = job;
		}

		long windowMs() {
			return job.trigger.windowStart * 1000L;
		}

		boolean isCurrent() {
			synchronized (jobs) {
				return jobs.get(job.tag) == this;
			}
		}

		@Override
		public void run() {
			if (!isCurrent())
				return;
			if ((job.constraints & ON_ANY_NETWORK) != 0 && !isOnline()) {
				handler.postDelayed(this, windowMs());
				return;
			}
			execute();
			if (job.recurring)
				handler.postDelayed(this, windowMs());
		}

		void execute() {
			Intent intent = new Intent(JobService.ACTION_EXECUTE).setClass(context, job.service);
			intent.putExtra(JobService.EXTRA_TAG, job.tag);
			context.startService(intent);
		}

		private boolean isOnline() {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}
	}
}
