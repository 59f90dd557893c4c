/*
 * Lists the .aac recordings in the app's recording folder, records up to one minute of microphone
 * audio under a user-given name, and plays recordings back through the shared other-streams
 * player. A tap on the record toggle goes to startStopRecording, which opens the name dialog; OK
 * starts the countdown and startRecording. A second tap, the countdown's end, a
 * "com.stop.recording" broadcast or a recorder failure goes back through startStopRecording into
 * stopRecording, which frees the recorder, restarts the live stream if it was stopped for
 * recording, and rebuilds the list. The toggle's tag holds the real on/off state, and static
 * fields in Global, Constants and ZalmeZaApplication carry player state across screens.
 */
package net.lorvoro.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.spoledge.aacdecoder.MultiPlayer;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.adapter.RecordingListAdapter;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.object.Contacts;
import net.lorvoro.object.Recording;
import net.lorvoro.webinterface.JsonParsing;

public class RecordListFragment extends BaseFragment implements
		ShareInterface, View.OnClickListener {

	
	/**
	 * Absolute path of the file being recorded, built by startRecording; being static, it is
	 * shared by every instance of this fragment.
	 */
	private static String mFileName = null;

	/**
	 * kk is the hour counted 1 to 24, so the hour after midnight prints as 24 rather than 00; the
	 * default time zone is used.
	 */
	public static final SimpleDateFormat FILE_NAME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMdd_kkmmss", Locale.ENGLISH);

	/**
	 * Hosting activity, set in onCreate and later cast to Activity and HomeActivity.
	 */
	private Context This;
	
	private View layoutView;
	public ListView lvRecordings;
	private RecordingListAdapter recordingListAdapter;
	
	/**
	 * Built in onCreateView, registered in onResume and unregistered in onPause, so broadcasts
	 * sent while paused are not seen.
	 */
	private BroadcastReceiver broadcastReceiver;
	
	
	/**
	 * Non-null from startRecording until stopRecording or backClick release it.
	 */
	private MediaRecorder mRecorder = null;
    /**
     * True only after prepare() and start() both succeeded; the receiver reads it to decide
     * whether a recording must be ended.
     */
    private boolean isMediaRecordingPlaying = false;
    
    /**
     * Its tag, always a Boolean here, is the recording state that startStopRecording reads;
     * setChecked and setTag are kept in step.
     */
    private ToggleButton toggleRecord;

    /**
     * Taken from the "contacts" argument; null when arguments are absent or the cast fails.
     */
    public Contacts mContacts;
    TextView tvRecordingLabel;
    
    private TextView tvTimer;
   	/**
   	 * Drives the playing row's progress bar; playStopRecording cancels the old one before making a
   	 * new one.
   	 */
   	private MyCountDownTimer myTimer;

	
	// Limits a recording to one minute and shows the remaining time
	CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

	     // Shows the time left as minutes and seconds, e.g. 45000 ms gives "00:45", 5000 ms "00:05".
	     public void onTick(long millisUntilFinished) {
	    	 
	    	 tvTimer.setText("" + String.format("%02d:%02d",
                     TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                     TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                             TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
	     }

	     // The OK button set the tag to true, so this call takes the stop branch of
	     // startStopRecording and saves what was recorded.
	     public void onFinish() {
	    	 
	    	 startStopRecording(toggleRecord);
	     }
	  };

	/**
	 * The dialog cannot be dismissed by touching outside, so only OK or Cancel leaves it; an empty
	 * or all-space name keeps it open with a toast. Because a ToggleButton flips its checked state
	 * before onClick runs, the toggle already looks checked while this dialog shows, and Cancel
	 * puts it back.
	 */
	public void showNameDialog() throws Exception {
		final Dialog dialog = new Dialog(This, R.style.ActivityDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_recording_name);		
		dialog.setCanceledOnTouchOutside(false);

		final EditText etName = dialog.findViewById(R.id.etName);
		
		Button btnOk = dialog.findViewById(R.id.btnOk);
		Button btnCancel = dialog.findViewById(R.id.btnCancel);

		Global.changeFonts(This, "Roboto-Regular.ttf", etName, btnOk, btnCancel);

		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				toggleRecord.setChecked(false);
				toggleRecord.setTag(false);
				
				tvTimer.setVisibility(View.GONE);
				countDownTimer.cancel();
				// Puts the label back for the next recording; the first tick of a new run replaces
				// it with "01:00".
				tvTimer.setText("00:60");
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String name = etName.getText().toString().trim();
				if (!TextUtils.isEmpty(name)) {
					dialog.dismiss();
					toggleRecord.setChecked(true);
					toggleRecord.setTag(true);
					
					tvTimer.setVisibility(View.VISIBLE);
					// The countdown starts before the recorder; if startRecording fails, its catch
					// goes through startStopRecording, which cancels the countdown again.
					countDownTimer.start();
					// Spaces become underscores so the name fits in the file name, e.g. "my note"
					// becomes "my_note".
					startRecording(Global.replaceSpaceWithChar(name, "_"));
					
				} else {
					StaticMethodsUtility.showNegativeToast(homeActivity,
							getString(R.string.lang_err_msg_enter_name_before_record));
					etName.requestFocus();
				}
			}
		});
		dialog.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Every later callback uses This, so it relies on onCreate having run first, as the
		// fragment lifecycle ensures.
		This = getActivity();

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		((Activity) This).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		layoutView = inflater.inflate(R.layout.fragment_record_list, container, false);

		((HomeActivity) This).displayBackButton(true);
		
		((HomeActivity) This).changeSlidingModeNONE(true);
		// HomeActivity's static header and share button are hidden while this screen is shown.
		HomeActivity.tbStreamHeader.setVisibility(View.INVISIBLE);
		HomeActivity.btnShare.setVisibility(View.INVISIBLE);
		
		// getArguments() may return null; the resulting exception is caught and mContacts stays
		// null.
		try {
			mContacts = (Contacts) getArguments().getSerializable("contacts");
		} catch (Exception e) {
			mContacts = null;
			e.printStackTrace();
		}

		// Views must be found before the receiver and onResume use toggleRecord and lvRecordings.
		init();
		
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent data) {

				// The action is compared ignoring case; the filter in onResume registers this same
				// string.
				if (data.getAction().equalsIgnoreCase(
						"com.stop.recording")) {
					Logger.i("Receiver - on receive:");
					
					// Acts only when both the other-streams player and the list adapter exist.
					// A running recording is ended as its toggle ends it, and the list selection is reset.
					if (ZalmeZaApplication.audioOtherStreamsPlayer != null && recordingListAdapter!=null) {
						if(mRecorder !=null && isMediaRecordingPlaying){
							startStopRecording(toggleRecord);
						}
						
						// A recording played to its end restarts the live stream it stopped.
						try {
							if (Global.mmpStoppedForInnerPlayer && Global.mainMultiPlayer != null) {
								Global.mainMultiPlayer.playAsync(JsonParsing.getStartupAttribute("main_stream"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Resetting the selected position to -1 and emptying the stream URL, then
						// notifying, makes the list redraw its rows from that state.
						recordingListAdapter.seleted_music_position = -1;
						net.lorvoro.global.Constants.OtherAudioStreamURL = "";
						recordingListAdapter.notifyDataSetChanged();
					}
				}

			}
		};
		return layoutView;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		homeActivity.lastFragment = 8;
		
		// Registered on each resume and paired with the unregister in onPause, so register and
		// unregister always alternate.
		getActivity().registerReceiver(broadcastReceiver,
				new IntentFilter("com.stop.recording"));
		
		// The list is re-read on every resume, so files added while the screen was away appear.
		setRecordingAdapter();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(broadcastReceiver);
	}
	/**
	 * Binds the views, starts the toggle in the off state, hides the recording label until a
	 * recording starts, and records the list's scroll state in mScrollState for MyCountDownTimer.
	 */
	private void init() {

		tvRecordingLabel = layoutView.findViewById(R.id.tvRecordingLabel);
		
		lvRecordings = layoutView.findViewById(R.id.lvRecordings);
		toggleRecord = layoutView.findViewById(R.id.toggleRecord);
		
		tvTimer = layoutView.findViewById(R.id.tvTimer);
		
		toggleRecord.setOnClickListener(this);
		
		toggleRecord.setTag(false);
		
		tvRecordingLabel.setVisibility(View.INVISIBLE);

		lvRecordings.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				mScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.toggleRecord:
			startStopRecording(view);
			break;

		default:
			break;
		}
	}
	
	/**
	 * A new adapter is set only when at least one recording was found; with none, the list keeps
	 * whatever adapter it already had.
	 */
	private void setRecordingAdapter() {
		getRecordList();
		if (songsList.size() > 0) {
			recordingListAdapter = new RecordingListAdapter(This, songsList, this);
			lvRecordings.setAdapter(recordingListAdapter);
		}
	}
	
	/**
	 * Any playback on the other-streams player is reset first, so recording and playback never
	 * overlap. Tag false opens the name dialog, and recording begins only on OK; tag true resets
	 * the toggle, countdown and label, then stops.
	 */
	private void startStopRecording(View view) {
		
		
		if (ZalmeZaApplication.audioOtherStreamsPlayer != null
				&& ZalmeZaApplication.audioOtherStreamsPlayer
						.isPlaying()) {
			ZalmeZaApplication.audioOtherStreamsPlayer.reset();
			if (recordingListAdapter != null) {
				recordingListAdapter.seleted_music_position = -1;
				net.lorvoro.global.Constants.OtherAudioStreamURL = "";
				recordingListAdapter.notifyDataSetChanged();
			}
		}
		
		// The tag is read as text, so Boolean true gives "true" and the start branch is skipped.
		if (!Boolean.valueOf(view.getTag().toString())) {
			Logger.i("startStopRecording called..\t\tON");
			
			try {
				showNameDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Logger.i("startStopRecording called..\t\tOFF");
			
			((ToggleButton) view).setChecked(false);
			view.setTag(false);
			
			tvTimer.setVisibility(View.GONE);
			countDownTimer.cancel();
			tvTimer.setText("00:60");
			
			stopRecording();
		}
	}
	
	/**
	 * Stops the live stream if it is playing and sets mmpStoppedForInnerPlayer so stopRecording
	 * knows to restart it afterwards.
	 */
	private void startRecording(String personName) {
		
		try {
			if (Global.mmpPlaying && Global.mainMultiPlayer != null) {
				Global.mainMultiPlayer.stop();
				Global.mmpStoppedForInnerPlayer = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Logger.i("Person Name: "+personName);
		
		mFileName = Global
				.getStorageLocationForRecording(This)
				.getAbsolutePath();
		long currMilli = System.currentTimeMillis();
		
		// The path becomes <recording folder>/<yyyyMMdd_kkmmss>_<name>.aac, e.g. a name of
		// "my_note" ends in "_my_note.aac"; the .aac ending is what FileExtensionFilter lists.
		mFileName += "/" + RecordListFragment.getFullDay(currMilli) + "_" + personName + ".aac";
		
		mRecorder = new MediaRecorder();
		// MediaRecorder needs the output format set before the output file and the encoder; the
		// audio is AAC in an MPEG-4 container.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

		// If prepare() or start() fails, the recording the OK button started is ended as its toggle
		// ends it, and the user is told.
		try {
			mRecorder.prepare();
			mRecorder.start();
			
			isMediaRecordingPlaying = true;
			tvRecordingLabel.setVisibility(View.VISIBLE);
			
		} catch (Exception e) {
			Log.e("startRecording..  ", "prepare() failed");
			StaticMethodsUtility.showNegativeToast(homeActivity, getString(R.string.txt_something_went_wrong));
			startStopRecording(toggleRecord);
		}
	}

	/**
	 * Hides the label and clears isMediaRecordingPlaying before stopping, so the receiver will not
	 * try to stop the same recording twice. If mRecorder is null, release() throws and the outer
	 * catch skips both the stream restart and the list refresh.
	 */
	private void stopRecording() {
		try {
			tvRecordingLabel.setVisibility(View.INVISIBLE);
			
			isMediaRecordingPlaying = false;
			// stop() throws for a recording with no data yet (stopped right after its start) or one
			// not started; the recorder is released and the list refreshed all the same.
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
			
			// Resume the main stream if it was stopped for the recording
			if (Global.mmpStoppedForInnerPlayer) {
				// The live player is created again with 500 ms audio and decode buffers if it was
				// cleared while recording.
				if (Global.mainMultiPlayer == null) {
					Global.mainMultiPlayer = new MultiPlayer(ZalmeZaApplication.playerCallback);
					Global.mainMultiPlayer.setAudioBufferCapacityMs(500);
					Global.mainMultiPlayer.setDecodeBufferCapacityMs(500);
				}
				
				String main_url = JsonParsing.getStartupAttribute("main_stream");
				// The stream restarts only when the startup "main_stream" attribute is non-null
				// and non-empty.
				if (main_url != null && main_url.length() != 0) {
					Global.mainMultiPlayer.playAsync(main_url);
				}
			}
			
			// Re-reading the folder makes the new recording appear in the list.
			setRecordingAdapter();
			
		} catch (Exception e) {
			Log.e("stopRecording..  ", "stop() failed");
			e.printStackTrace();
		}
	}

	@Override
	public void ShareClick() {
		
	}
	/**
	 * Fragments are removed first; if no recorder exists, reset() throws after the countdown has
	 * already been cancelled, and the catch only logs.
	 */
	@Override
	public void backClick() {
		try {
			homeActivity.removeFragments();
			// A recording left by back is dropped: its one-minute timer ends and the recorder is freed.
			countDownTimer.cancel();
			mRecorder.reset();
			mRecorder.release();
			mRecorder = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void refreshClick() {
	}
	@Override
	public void cancelClick() {
	}
	@Override
	public void saveClick() {
	}

	/**
	 * Works on a row's play toggle. Tag false ends any recording, stops the live stream, prepares
	 * Constants.OtherAudioStreamURL and starts a row timer as long as the stream. Tag true
	 * restarts the live stream if it was stopped for inner playback and prepares the URL again
	 * asynchronously.
	 */
	public void playStopRecording(View view) {

		Logger.i("streamInnerStartStop called..");
		
		

		if (!Boolean.valueOf(view.getTag().toString())) {
			Logger.i("streamInnerStartStop called..\t\tON");

			try {
				
				toggleRecord.setChecked(false);
				toggleRecord.setTag(false);
				
				tvTimer.setVisibility(View.GONE);
				countDownTimer.cancel();
				tvTimer.setText("00:60");
				// Runs even when nothing is recording; then mRecorder is null, and stopRecording's
				// own catch absorbs it.
				stopRecording();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The live stream is stopped and flagged, so the stop branch can restart it.
			if (Global.mmpPlaying && Global.mainMultiPlayer != null) {
				Global.mainMultiPlayer.stop();
				Global.mmpStoppedForInnerPlayer = true;
			}
			if (ZalmeZaApplication.audioOtherStreamsPlayer != null
					&& ZalmeZaApplication.audioOtherStreamsPlayer
							.isPlaying()) {
				ZalmeZaApplication.audioOtherStreamsPlayer.reset();
			}

			try {

				if (ZalmeZaApplication.audioOtherStreamsPlayer == null)
					homeActivity.initOtherMediaplyer();
				
				String STREAM_URL = Constants.OtherAudioStreamURL;

				// With an empty URL nothing is prepared and no row timer starts.
				if (!TextUtils.isEmpty(STREAM_URL)) {
					ZalmeZaApplication.audioOtherStreamsPlayer.reset();
					ZalmeZaApplication.audioOtherStreamsPlayer
							.setDataSource(STREAM_URL);
					ZalmeZaApplication.audioOtherStreamsPlayer.prepare();

					Constants.isIntroStream = false;
					
					if (myTimer != null) {
						myTimer.cancel();
					}
					
					// The timer runs for getDuration() milliseconds and ticks each 1000 ms, e.g. a
					// 12000 ms recording gives about twelve ticks before onFinish.
					myTimer = new MyCountDownTimer((long)Math.ceil(ZalmeZaApplication.audioOtherStreamsPlayer.getDuration()), 1000);
					myTimer.start();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
			Logger.i("streamInnerStartStop called..\t\tOFF");

			try {
				// The live stream is restarted only if it was stopped for a recording.
				if (Global.mmpStoppedForInnerPlayer && Global.mainMultiPlayer != null) {
					Global.mainMultiPlayer.playAsync(JsonParsing.getStartupAttribute("main_stream"));
				}
				if (ZalmeZaApplication.audioOtherStreamsPlayer == null)
					homeActivity.initOtherMediaplyer();
				
				// Both branches prepare the same URL asynchronously when it is non-empty; the
				// playing branch only adds one more reset() in front.
				if (ZalmeZaApplication.audioOtherStreamsPlayer
						.isPlaying()) {
					ZalmeZaApplication.audioOtherStreamsPlayer.reset();

					String STREAM_URL = Constants.OtherAudioStreamURL;
					if (!TextUtils.isEmpty(STREAM_URL)) {
						ZalmeZaApplication.audioOtherStreamsPlayer.reset();
						ZalmeZaApplication.audioOtherStreamsPlayer
								.setDataSource(STREAM_URL);
						ZalmeZaApplication.audioOtherStreamsPlayer
								.prepareAsync();

						Constants.isIntroStream = false;
					}
				} else {
					String STREAM_URL = Constants.OtherAudioStreamURL;
					if (!TextUtils.isEmpty(STREAM_URL)) {
						ZalmeZaApplication.audioOtherStreamsPlayer.reset();
						ZalmeZaApplication.audioOtherStreamsPlayer
								.setDataSource(STREAM_URL);
						ZalmeZaApplication.audioOtherStreamsPlayer
								.prepareAsync();

						Constants.isIntroStream = false;
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// isIntroStream is set false whenever a URL was prepared above, so the main stream
			// player starts only when no URL was prepared and the flag was already true.
			if (Constants.isIntroStream) {
				ZalmeZaApplication.audioMainStreamPlayer.start();
			}
		}

	}
    
	/**
	 * Rebuilt by getRecordList and handed to each new RecordingListAdapter.
	 */
	private ArrayList<Recording> songsList;
	
	/**
	 * Rebuilds songsList on each call. A file whose duration cannot be read is left out.
	 */
	public ArrayList<Recording> getRecordList() {
		
		songsList = new ArrayList<Recording>();
		
		try {
			File home = Global
					.getStorageLocationForRecording(This);
			
			// If the folder cannot be listed, listFiles returns null, the exception is caught and
			// the list is returned empty.
			if (home.listFiles(new FileExtensionFilter()).length > 0) {
				File[] arrFiles = home.listFiles(new FileExtensionFilter());

				for (File file : arrFiles) {
					
					Recording song = new Recording();

					// Cutting the last four characters drops ".aac", so "20240101_120000_note.aac"
					// shows as "20240101_120000_note".
					song.fileName = file.getName().substring(0,
							file.getName().length() - 4);
					song.filePath = file.getAbsolutePath();
					// An unreadable file, e.g. from a failed recording, is skipped; the others are listed.
					try {
						song.fileDuration = getDurationOfFile(file.getAbsolutePath());
						song.fileDurationinMilli = getDurationInMilli(file.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}

					Logger.i("File Name: "+song.fileName);
					
					// Skips files whose computed duration is "00:00", such as a 0 ms file.
					if (!song.fileDuration.equalsIgnoreCase("00:00")) {
						songsList.add(song);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return songsList;
	}

	@SuppressLint("NewApi")
	private String getDurationOfFile(String filePath) throws IOException {
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		metaRetriever.setDataSource(filePath);
		String duration = metaRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		Log.v("time", duration);
		long dur = Long.parseLong(duration);
		// Seconds are rounded up when there is a remainder, before the minutes are taken
		if (dur % 1000 != 0) {
			dur += 1000 - dur % 1000;
		}
		String seconds = String.valueOf((dur % 60000 / 1000));
		if (Integer.parseInt(seconds) <= 9) {
			seconds = "0" + seconds;
		} else {
			seconds = String.valueOf(seconds);
		}
		String minutes = String.valueOf((dur / 60000));

		// The minutes always get one leading "0", which fits runs under ten minutes such as the
		// one-minute recordings made here.
		String minutesSeconds = "0" + minutes + ":" + seconds;
		Log.v("", seconds);
		Log.v("minutes:seconds", minutes + ":" + seconds);

		metaRetriever.release();
		return minutesSeconds;
	}

	@SuppressLint("NewApi")
	private long getDurationInMilli(String filePath) {
		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		metaRetriever.setDataSource(filePath);
		String duration = metaRetriever
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		long dur = Long.parseLong(duration);
		return dur;
	}
	
	/**
	 * Accepts names ending in lower-case ".aac" only; case matters.
	 */
	class FileExtensionFilter implements FilenameFilter {
		@Override
		public boolean accept(File dir, String name) {
			return (name.endsWith(".aac") || name.endsWith(".aac"));
		}
	}
	
	/**
	 * Rebuilds the time from its fields down to whole seconds, dropping the milliseconds, and
	 * formats it with FILE_NAME_DATE_FORMATTER in the default time zone.
	 */
	public static String getFullDay(long date) {
		Calendar nowCal = Calendar.getInstance();
		nowCal.setTimeInMillis(date);
		Calendar nowCalendar = new GregorianCalendar(nowCal.get(Calendar.YEAR),
				nowCal.get(Calendar.MONTH), nowCal.get(Calendar.DAY_OF_MONTH),
				nowCal.get(Calendar.HOUR_OF_DAY), nowCal.get(Calendar.MINUTE),
				nowCal.get(Calendar.SECOND));

		String formatedDate = (formatFileNameDate(nowCalendar.getTimeInMillis()));
		Logger.i("Formatted Full Day: "+formatedDate);
		return formatedDate;
	}

	public static String formatFileNameDate(long date) {
		return FILE_NAME_DATE_FORMATTER.format(date);
	}
	
	// Advances the progress bar and timer of the visible row that is playing
	class MyCountDownTimer extends CountDownTimer {

		long duration = 0;
		int amountToUpdate = 1000;
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			duration = millisInFuture;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				int start = lvRecordings.getFirstVisiblePosition();
				for (int i = start, j = lvRecordings.getLastVisiblePosition(); i <= j; i++) {
					// List children exist only for visible rows, so adapter position i maps to
					// child index i - start.
					final View view = lvRecordings.getChildAt(i - start);

					final Recording item = (Recording) lvRecordings.getItemAtPosition(i);
					final ProgressBar pb = view.findViewById(R.id.progress_bar);
					final ToggleButton togglePlay = view.findViewById(R.id.togglePlay);
					final TextView tvRowTimer = view.findViewById(R.id.tvRowTimer);

					// Only a row whose play toggle is checked advances; every other row is reset
					// to an empty bar and its stored duration.
					if (togglePlay.isChecked()) {
						if (duration > 0) {
							try {
								
								pb.setMax((int) duration);

								Logger.i("Progress Max: "+pb.getMax());

								// Each tick adds amountToUpdate (1000) to the bar. The label shows
								// whole seconds, e.g. progress 7000 gives "00:07" and 12000 gives
								// "00:12".
								if (!(pb.getProgress() > duration)) {
									pb.setProgress(pb.getProgress() + amountToUpdate);

									int l = pb.getProgress() / 1000;
									if (l <= 9) {
										tvRowTimer.setText("00:0" + l);
									} else {
										tvRowTimer.setText("00:" + l);
									}

									Logger.i("Progress If: "+pb.getProgress());
									
								} else {
									// temp works out to getMax(), so this fills the bar exactly
									// before the timer is cancelled and the row unchecked.
									int temp = pb.getProgress() + (pb.getMax() - pb.getProgress());
									
									Logger.i("Progress Remaining: "+temp);
									
									pb.setProgress(temp);
									tvRowTimer.setText(item.fileDuration);
									
									myTimer.cancel();
									togglePlay.setChecked(false);
								}
								
								Logger.i("Progress current: "+pb.getProgress());

							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							pb.setProgress(0);
							tvRowTimer.setText(item.fileDuration);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		@Override
		public void onFinish() {
			// Fills the bar of each checked visible row and unchecks it; if the list is scrolling
			// when the timer ends, nothing is updated.
			if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				int start = lvRecordings.getFirstVisiblePosition();
				for (int i = start, j = lvRecordings.getLastVisiblePosition(); i <= j; i++) {
					final View view = lvRecordings.getChildAt(i - start);

					final Recording item = (Recording) lvRecordings
							.getItemAtPosition(i);
					final ProgressBar pb = view
							.findViewById(R.id.progress_bar);
					final ToggleButton togglePlay = view
							.findViewById(R.id.togglePlay);
					final TextView tvRowTimer = view
							.findViewById(R.id.tvRowTimer);
					
					if (togglePlay.isChecked()) {
						if (duration > 0) {
							try {
								pb.setMax((int) duration);
								
								Logger.i("Progress Max on finish : "+pb.getMax());
								
								pb.setProgress(pb.getMax());
								tvRowTimer.setText(item.fileDuration);
								togglePlay.setChecked(false);
								Logger.i("Progress current on finish: "+pb.getProgress());
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							}
						}
					} else {
						try {
							pb.setProgress(0);
							tvRowTimer.setText(item.fileDuration);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Written by the scroll listener in init and read by MyCountDownTimer; its default 0 equals
	 * SCROLL_STATE_IDLE, so updates run before any scroll happens.
	 */
	public int mScrollState;
}
