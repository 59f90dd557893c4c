package net.lorvoro.firebase;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;

/**
 * The recurring FS_JOB scheduled by ZalmeZaApplication.startPlayerNotification: each run rebuilds
 * the player notification while a main stream player exists, as RefreshNotificationReceiver does.
 */
public class FSJobService extends JobService {

	@Override
	public boolean onStartJob(JobParameters job) {
		try {
			Logger.i("FSJobService refresh notification");
			if (Global.mainMultiPlayer != null) {
				ZalmeZaApplication.startPlayerNotification();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The work is done here, nothing is left running
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters job) {
		return false;
	}
}
