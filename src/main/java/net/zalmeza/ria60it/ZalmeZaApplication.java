/*
 * Application subclass that sets up the app's shared services at startup and holds the static
 * audio players and player callbacks that the rest of the app uses. onCreate initializes
 * preferences, the web service, connectivity, alarm settings, images, audio, the database and
 * OneSignal push, then installs a crash handler that restarts SplashActivity with an error report.
 * The four PlayerCallback objects record play state in Global flags and send broadcasts that other
 * components can listen for. The main stream callback's start and stop also drive
 * startPlayerNotification and stopPlayerNotification, which schedule a recurring job and start or
 * stop the notification service suited to the SDK level. getInstance only returns a value after
 * onCreate has run, so the static callbacks and helpers depend on that.
 */
package net.zalmeza.ria60it;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import io.fabric.sdk.android.Fabric;

import java.io.PrintWriter;
import java.io.StringWriter;

import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.database.DatabaseHelper;
import net.lorvoro.firebase.FSJobService;
import net.lorvoro.zalmeza.SplashActivity;
import net.lorvoro.global.AlarmSettings;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.receiver.NetworkUtil;
import net.lorvoro.services.MPService.MediaPlayerNotificationService;
import net.lorvoro.services.MPService.MediaPlayerNotificationServicePreO;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;

import org.json.JSONObject;

public class ZalmeZaApplication extends ApplicationClass {
	
	/**
	 * Assigned in onCreate and returned by getInstance; it is null before then, and every callback
	 * below that calls getInstance relies on it being set.
	 */
	private static ZalmeZaApplication appInstance;

	/**
	 * Shared with the alarm listeners below, which act on this static field rather than on the
	 * player passed to them.
	 */
	public static MediaPlayer alarmPlayer;
	public static MediaPlayer audioIntroStreamPlayer ;
	public static MediaPlayer audioOtherStreamsPlayer;

	public static MediaPlayer audioMainStreamPlayer;

	public static MultiPlayer multiPlayerInstance;


	public static MediaPlayer.OnBufferingUpdateListener alarmBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
			Logger.i("Alarm Player buffering: " + percent);
		}
	};
	/**
	 * Runs when alarm playback ends, and also after an error, because alarmErrorListener returns
	 * false.
	 */
	public static MediaPlayer.OnCompletionListener alarmCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			Logger.i("Alarm Complete...");
			if (alarmPlayer != null) {
				// Frees the native player; the field still refers to the released object
				// afterwards.
				alarmPlayer.release();
			}
		}
	};
	public static MediaPlayer.OnErrorListener alarmErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning false reports the error as unhandled, so MediaPlayer goes on to call the
			// completion listener, which releases alarmPlayer.
			return false;
		}
	};

	public static MediaPlayer.OnPreparedListener alarmPreparedListener  = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mediaPlayer) {
			// Playback starts only when Constants.isAlarmPlayerPrepareCalled is set. Clearing the
			// flag means a later prepare does not start playback unless the flag is set again.
			if(Constants.isAlarmPlayerPrepareCalled){
				alarmPlayer.start();
				Constants.isAlarmPlayerPrepareCalled = false;
			}
		}
	} ;

	/**
	 * Callback for the main stream; its start and stop events also drive the playback notification
	 * through startPlayerNotification and stopPlayerNotification.
	 */
	public static PlayerCallback playerCallback = new PlayerCallback() {
		public void playerStarted() {
			try {
				Global.mmpPlaying = true;
				// Clears both stop reasons, so a successful start overrides any earlier stop
				// state.
				Global.mmpStoppedForInnerPlayer = false;
				Global.mmpStoppedForOtherIssue = false;
				// Sends the broadcast before starting the notification, so listeners still hear
				// about the start if that step fails and the exception is caught below.
				ZalmeZaApplication.getInstance().sendBroadcast(new Intent("multiplayer.started"));
				startPlayerNotification();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
			Logger.v("Multiplayer :"+isPlaying);
			Logger.v("Multiplayer :"+audioBufferSizeMs);
		}

		public void playerStopped(int perf) {
			try {
				Global.mmpPlaying = false;
				Logger.v("Multiplayer :"+perf);
				ZalmeZaApplication.getInstance().sendBroadcast(new Intent("multiplayer.stopped"));
				stopPlayerNotification();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void playerException(Throwable t) {
			Global.mmpPlaying = false;
			Logger.v("Multiplayer : Error\n");
			t.printStackTrace();
			String exceptionMessage =  Log.getStackTraceString(t);
			// The attribute value uses the first available of these: the stack-trace string, the
			// message, the localized message, or an empty string.
			Answers.getInstance().logCustom(new CustomEvent("Player")
					.putCustomAttribute("Exception",exceptionMessage!=null?exceptionMessage:(t!=null?(t.getMessage()!=null?t.getMessage():(t.getLocalizedMessage()!=null?t.getLocalizedMessage():"")):"")));
			stopPlayerNotification();
			// restart the main stream when the connection is still available
			if(NetworkUtil.isOnline(ZalmeZaApplication.getInstance().getApplicationContext())){
				if(Global.isNotNull(Constants.MAIN_STREAM_URL)){
					// Stops the failed session before playAsync opens the same URL again.
					Global.mainMultiPlayer.stop();
					Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
				}
			}
		}

		public void playerAudioTrackCreated(AudioTrack atrack) {
		}

		@Override
		public void playerMetadata(String key, String value) {
			Logger.v("Multiplayer :" + key + " : " + value);
		}
	};

	/**
	 * Callback for the player returned by getMultiplayerInstance. It tracks Global.mmpOtherPlaying
	 * and broadcasts only when playback starts.
	 */
	public static PlayerCallback otherPlayerCallback = new PlayerCallback() {
		public void playerStarted() {
			try {
				Global.mmpOtherPlaying = true;
				getInstance().sendBroadcast(new Intent("otherPlayerCallback.started"));
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("mmp", e.getMessage());
			}
		}

		public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
			try {
				// Mirrors isPlaying on every buffer feed, so the flag also follows pauses and
				// resumes reported while buffering.
				Global.mmpOtherPlaying = isPlaying;
				Logger.v("otherPlayerCallback isPlaying :" + isPlaying);
				Logger.v("otherPlayerCallback Buffer:" + audioBufferSizeMs);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("mmp", e.getMessage());
			}
		}

		public void playerStopped(int perf) {
			try {
				Global.mmpOtherPlaying = false;
				Logger.v("otherPlayerCallback :" + perf);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("mmp", e.getMessage());
			}
		}

		public void playerException(Throwable t) {
			try {
				Global.mmpOtherPlaying = false;
				Logger.v("otherPlayerCallback : Error\n");
				t.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
				// Logs the message of the original Throwable t, not the message of the caught
				// exception e.
				Log.d("mmp", t.getMessage());
			}
		}

		@Override
		public void playerMetadata(String key, String value) {
			try {
				Logger.v("otherPlayerCallback :" + key + " : " + value);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("mmp", e.getMessage());

			}
		}

		public void playerAudioTrackCreated(AudioTrack atrack) {

		}
	};

	/**
	 * Callback for alarm playback. It clears the same prepare flag that alarmPreparedListener
	 * reads and broadcasts both start and stop.
	 */
	public static PlayerCallback alarmCallback = new PlayerCallback() {
		public void playerStarted() {
			try {
				Constants.isAlarmPlayerPrepareCalled = false;
				Global.mmpAlarmPlaying = true;
				getInstance().sendBroadcast(new Intent("alarmPlayerCallback.started"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
			try {
				Logger.v("alarmPlayerCallback isPlaying :" + isPlaying);
				Logger.v("alarmPlayerCallback Buffer:" + audioBufferSizeMs);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void playerStopped(int perf) {
			try {
				Global.mmpAlarmPlaying = false;
				Logger.v("alarmPlayerCallback :" + perf);
				getInstance().sendBroadcast(new Intent("alarmPlayerCallback.stopped"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void playerException(Throwable t) {
			try {
				Global.mmpAlarmPlaying = false;
				Logger.v("alarmPlayerCallback : Error\n");
				t.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void playerMetadata(String key, String value) {
			try {
				Logger.v("alarmPlayerCallback :" + key + " : " + value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void playerAudioTrackCreated(AudioTrack atrack) {
		}
	};

	/**
	 * Callback for the intro (pre-roll) audio; only its stop event has any effect outside
	 * Global.mmpPreRollPlaying.
	 */
	public static PlayerCallback preRollAudioPlayback = new PlayerCallback() {
		public void playerStarted() {
			try {
				Global.mmpPreRollPlaying = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
		}

		public void playerStopped(int perf) {
			// Marks the intro as handled on every stop, whether or not the intro flag was set.
			Constants.isIntroChecked = true;
			Global.mmpPreRollPlaying = false;
			// The broadcast is sent only while Constants.isIntroStream is true, and the flag is
			// cleared first, so each intro produces at most one stopped broadcast.
			if (Constants.isIntroStream) {
				Constants.isIntroStream = false;
				getInstance().sendBroadcast(new Intent("preRollAudioPlayback.stopped"));
			}
		}

		public void playerException(Throwable t) {
			// An exception clears the playing flag but sends no broadcast and does not set
			// isIntroChecked.
			Global.mmpPreRollPlaying = false;
		}


		@Override
		public void playerMetadata(String key, String value) {
		}

		public void playerAudioTrackCreated(AudioTrack atrack) {
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		Fabric.with(this, new Crashlytics());
		MultiDex.install(this);
		// Set before the helpers below, because initDatabase passes appInstance to DatabaseHelper.
		appInstance = this;
		// These four objects are built for the effects of their constructors; no reference to them
		// is kept here.
		new LorvoroPreferences(this);
		new ZalmeZaWebSerivce();
		new ConnectivityStatus(this);
		new AlarmSettings(this);
		Global.fillImagesMapping();
		Global.fillMenuFunctions();
		Global.initImageLoader(this);
		Global.initializeAudioProperties(this);
		initDatabase();
		// Needs the Global.dbHelper assigned by initDatabase on the line above.
		Global.dbHelper.getAlarmCounts();
		initOneSignal();
		Logger.i("Device is Tablet? "+Global.isTablet(this));
		// Installed last, so an exception thrown during the setup above still goes to the
		// previously installed handler.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				handleUncaughtException(t, e);
			}
		});

	}

	/**
	 * Disables the automatic location prompt, shows notifications that arrive in focus as system
	 * notifications, and unsubscribes the device when notifications are turned off. The tag is
	 * sent after init has run.
	 */
	private void initOneSignal() {
		OneSignal.startInit(this)
				.autoPromptLocation(false)
				.setNotificationReceivedHandler(new FSNotificationReceivedHandler())
				.setNotificationOpenedHandler(new FSNotificationOpenedHandler())
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.unsubscribeWhenNotificationsAreDisabled(true)
				.init();
		OneSignal.sendTag("zalmeza", "50");
	}

	/**
	 * Builds log text from the notification's additionalData and writes it to the debug log; any
	 * Throwable is caught and printed.
	 */
	private class FSNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
		@Override
		public void notificationOpened(OSNotificationOpenResult result) {
			OSNotificationAction.ActionType actionType = result.action.type;
			JSONObject data = result.notification.payload.additionalData;
			String message = "message", additionalMessage = "";

			try {
				if (data != null) {
					if (data.has("actionSelected"))
						additionalMessage += "Pressed ButtonID: " + data.getString("actionSelected");

					additionalMessage = message + "\nFull additionalData:\n" + data.toString();
				}

				Log.d("OneSignal", "message:\n" + message + "\nadditionalMessage:\n" + additionalMessage);

			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * Reads the payload fields, but only the notification ID and the "customkey" value are logged.
	 */
	private class FSNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
		/**
		 * Called when a notification is received while the app is in focus.
		 *
		 * @param notification The message received from OneSignal
		 */
		@Override
		public void notificationReceived(OSNotification notification) {
			JSONObject data = notification.payload.additionalData;
			String notificationID = notification.payload.notificationID;
			String title = notification.payload.title;
			String body = notification.payload.body;
			String smallIcon = notification.payload.smallIcon;
			String largeIcon = notification.payload.largeIcon;
			String bigPicture = notification.payload.bigPicture;
			String smallIconAccentColor = notification.payload.smallIconAccentColor;
			String sound = notification.payload.sound;
			String ledColor = notification.payload.ledColor;
			int lockScreenVisibility = notification.payload.lockScreenVisibility;
			String groupKey = notification.payload.groupKey;
			String groupMessage = notification.payload.groupMessage;
			String fromProjectNumber = notification.payload.fromProjectNumber;
			String rawPayload = notification.payload.rawPayload;

			String customKey;

			Log.i("OneSignal", "NotificationID received: " + notificationID);

			if (data != null) {
				// optString with a null fallback returns null when the key is missing, so nothing
				// is logged in that case.
				customKey = data.optString("customkey", null);
				if (customKey != null)
					Log.i("OneSignal", "customkey set with value: " + customKey);
			}
		}
	}
	/**
	 * Records the crash in Answers, stops the playback notification, and builds a text report with
	 * the stack trace, device and firmware details. It then relaunches SplashActivity with the
	 * report in the "error" extra and ends the process.
	 */
	public void handleUncaughtException (Thread thread, Throwable e)
	{
		e.printStackTrace();

		String exceptionMessage =  Log.getStackTraceString(e);
		Answers.getInstance().logCustom(new CustomEvent("Crash")
				.putCustomAttribute("crash",exceptionMessage!=null?exceptionMessage:(e!=null?(e.getMessage()!=null?e.getMessage():(e.getLocalizedMessage()!=null?e.getLocalizedMessage():"")):"")));

		// Stops the notification job and service before the process exits, so they do not outlive
		// the crash.
		stopPlayerNotification();

		String LINE_SEPARATOR = "\n";

		StringWriter stackTrace = new StringWriter();
		e.printStackTrace(new PrintWriter(stackTrace));
		StringBuilder errorReport = new StringBuilder();
		errorReport.append("************ CAUSE OF ERROR ************\n\n");
		errorReport.append(stackTrace.toString());

		errorReport.append("\n************ DEVICE INFORMATION ***********\n");
		errorReport.append("Brand: ");
		errorReport.append(Build.BRAND);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Device: ");
		errorReport.append(Build.DEVICE);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Model: ");
		errorReport.append(Build.MODEL);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Id: ");
		errorReport.append(Build.ID);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Product: ");
		errorReport.append(Build.PRODUCT);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("\n************ FIRMWARE ************\n");
		errorReport.append("SDK: ");
		errorReport.append(Build.VERSION.SDK);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Release: ");
		errorReport.append(Build.VERSION.RELEASE);
		errorReport.append(LINE_SEPARATOR);
		errorReport.append("Incremental: ");
		errorReport.append(Build.VERSION.INCREMENTAL);
		errorReport.append(LINE_SEPARATOR);

		Intent intent = new Intent (this, SplashActivity.class);
		intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the Application
		// context, not from an Activity.
		intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra ("error", errorReport.toString());
		startActivity (intent);

		// startActivity is called before this exit, so the system can bring SplashActivity up in a
		// new process with the report.
		System.exit(1); // kill off the crashed app
	}

	/**
	 * Closes any existing helper before opening a new one. Each step has its own try, so a failure
	 * while closing does not stop the new database from opening.
	 */
	private void initDatabase(){
		try {
			if(Global.dbHelper!=null)
				Global.dbHelper.close();
		}catch(Exception e){Logger.e("ERROR in closingDatabase...");e.printStackTrace();}
		try {
			Global.dbHelper = new DatabaseHelper(appInstance);
			Global.dbHelper.openDB();
		}catch(Exception e){Logger.e("ERROR in initDatabase...");e.printStackTrace();}
	}

	public static ZalmeZaApplication getInstance(){
		return appInstance;
	}

	/**
	 * The first call creates the player with otherPlayerCallback; later calls return the same
	 * instance until the field is reassigned.
	 */
	public static MultiPlayer getMultiplayerInstance(){
		if(multiPlayerInstance==null){
			multiPlayerInstance = new MultiPlayer(otherPlayerCallback,500,1000);
		}
		return multiPlayerInstance;
	}

	public String getAppVersionName() {
		// Returned unchanged when the package lookup throws NameNotFoundException. A null
		// versionName becomes the string "null" through String.valueOf.
		String versionName = "1.0";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = String.valueOf(pInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * Schedules the job only while Global.firebaseJobDispatcher is null, so repeated starts do not
	 * schedule it again until stopPlayerNotification resets the field. The notification service is
	 * started on every call.
	 */
	public static void startPlayerNotification() {
		try {
			if(Global.firebaseJobDispatcher==null) {
				Global.firebaseJobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(ZalmeZaApplication.getInstance()));
				// A recurring job tagged "FS_JOB" that runs FSJobService in a 5 to 10 second
				// window and retries with exponential backoff. setReplaceCurrent(false) leaves an
				// existing job with the same tag in place.
				Job myJob = Global.firebaseJobDispatcher.newJobBuilder()
						.setService(FSJobService.class) // the JobService that will be called
						.setLifetime(2)
						.setRecurring(true)
						.setTag("FS_JOB")        // uniquely identifies the job
						.setTrigger(Trigger.executionWindow(5, 10))   // start between 5 and 10 seconds from now
						.setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)   // retry with exponential backoff
						.setReplaceCurrent(false) // keep the original job, don't modify
						.setConstraints(2)
						.build();

				// mustSchedule throws when scheduling fails, which sends control to the catch
				// block below.
				Global.firebaseJobDispatcher.mustSchedule(myJob);
			}



			// Below Android O the pre-O service class is started as a plain service. From O on,
			// startForegroundService is used with the start action, and the service must then call
			// startForeground promptly.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				Intent startIntent = new Intent(ZalmeZaApplication.getInstance().getApplicationContext(), MediaPlayerNotificationServicePreO.class);
				ZalmeZaApplication.getInstance().getApplicationContext().startService(startIntent);
			}else {
				Intent startIntent = new Intent(ZalmeZaApplication.getInstance().getApplicationContext(), MediaPlayerNotificationService.class);
				startIntent.setAction("net.lorvoro.services.MPService.action.startforeground");
				ZalmeZaApplication.getInstance().getApplicationContext().startForegroundService(startIntent);
			}
		}catch (Exception e){
			Intent intent = new Intent (ZalmeZaApplication.getInstance(), SplashActivity.class);
			intent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
			getInstance().startActivity (intent);
			System.exit(1);
		}
	}

	public static void stopPlayerNotification() {
		// Cancels all jobs and clears the dispatcher, so the next startPlayerNotification builds
		// and schedules the job again.
		if(Global.firebaseJobDispatcher != null){
			Global.firebaseJobDispatcher.cancelAll();
			Global.firebaseJobDispatcher = null;
		}
		// Stops the same service class that startPlayerNotification chose for this SDK level.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			Intent stopIntent = new Intent(ZalmeZaApplication.getInstance().getApplicationContext(), MediaPlayerNotificationServicePreO.class);
			ZalmeZaApplication.getInstance().getApplicationContext().stopService(stopIntent);
		}else {
		Intent stopIntent = new Intent(ZalmeZaApplication.getInstance().getApplicationContext(), MediaPlayerNotificationService.class);
		stopIntent.setAction("net.lorvoro.services.MPService.action.stopforeground");
			ZalmeZaApplication.getInstance().getApplicationContext().stopService(stopIntent);
		}
	}

}
