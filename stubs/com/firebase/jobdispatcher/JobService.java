package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for firebase-jobdispatcher's JobService (the library is not served). The dispatcher
 * starts the service with action ACTION_EXECUTE; onStartCommand runs onStartJob on the main
 * thread. A job is done when onStartJob returns false or jobFinished is called; the service stops
 * itself once no job runs. A job still running when the service is destroyed gets onStopJob.
 */
public abstract class JobService extends Service {

	static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
	static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

	private final List<JobParameters> running = new ArrayList<>();

	public abstract boolean onStartJob(JobParameters job);

	public abstract boolean onStopJob(JobParameters job);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_EXECUTE.equals(intent.getAction())) {
			JobParameters job = new JobParameters(intent.getStringExtra(EXTRA_TAG));
			synchronized (running) {
				running.add(job);
			}
			if (!onStartJob(job))
				jobFinished(job, false);
		}
		return START_NOT_STICKY;
	}

	public final void jobFinished(JobParameters job, boolean needsReschedule) {
		boolean idle;
		synchronized (running) {
			if (!running.remove(job))
				return;
			idle = running.isEmpty();
		}
		FirebaseJobDispatcher.jobFinished(job.getTag(), needsReschedule);
		if (idle)
			stopSelf();
	}

	@Override
	public void onDestroy() {
		List<JobParameters> stopped;
		synchronized (running) {
			stopped = new ArrayList<>(running);
			running.clear();
		}
		for (JobParameters job : stopped)
			FirebaseJobDispatcher.jobFinished(job.getTag(), onStopJob(job));
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
