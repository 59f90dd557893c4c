/*
 * Binds each Recording to a row with its name, duration, a play toggle, a send button and a remove
 * icon, and carries out those three actions. The play toggle records the chosen row in
 * seleted_music_position and the shared Constants.OtherAudioStreamURL, then hands the click to the
 * fragment and rebinds every row so only the matching toggle reads as checked. Send checks
 * connectivity and starts AudioUploadTask, which pushes the file by FTP using the server settings
 * held in the fragment's mContacts. Remove saves the row index in deletePosition and asks for
 * confirmation; okListener then calls deleteFile, which deletes the file and its list entry.
 */
package net.lorvoro.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import net.zalmeza.ria60it.R;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.fragment.RecordListFragment;
import net.lorvoro.global.AppDialog;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.object.Recording;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/*
 * Recording List adapter to inflate all recent recording files and all required operations
 */
public class RecordingListAdapter extends BaseAdapter {

	/**
	 * The list is the caller's own object, so entries removed here also leave the caller's list,
	 * and getCount tracks its current size.
	 */
	Context context;
	LayoutInflater inflater;
	ArrayList<Recording> allItems;
	RecordListFragment fragment;
	/**
	 * Row index waiting for delete confirmation, -1 before any remove tap; it holds the most
	 * recently tapped row.
	 */
	int deletePosition = -1;
 
	/**
	 * Index of the row whose toggle is on, or -1 when none; getView compares every row against it.
	 */
	public int seleted_music_position = -1;

	public RecordingListAdapter(Context context, ArrayList<Recording> alItems, RecordListFragment recordFragment) {
		this.context = context;
		allItems = alItems;
		fragment = recordFragment;
		inflater = LayoutInflater.from(context);
		Logger.i("Recording List in Constructor List adapter: "+alItems.size());
	}

	@Override
	public int getCount() {
		return allItems.size();
	}

	@Override
	public Recording getItem(int position) {
		return allItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflate item of a recorded audio file with all required parameters and related operations
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final Recording currentItem = allItems.get(position);

		// A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.raw_record_list_item, parent,
					false);
			holder.tvPersonName = convertView
					.findViewById(R.id.tvPersonName);
			holder.ivRemove = convertView.findViewById(R.id.ivRemove);
			holder.tvRowTimer = convertView
					.findViewById(R.id.tvRowTimer);
			holder.btnSend = convertView
					.findViewById(R.id.btnSend);
			holder.progress_bar = convertView.findViewById(R.id.progress_bar);
			holder.togglePlay = convertView.findViewById(R.id.togglePlay);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		int fileDura = (int) currentItem.fileDurationinMilli;
		Logger.i("Audio Record File duration: "+fileDura);

		holder.tvPersonName.setText(currentItem.fileName);
		holder.tvRowTimer.setText(currentItem.fileDuration);
		holder.tvRowTimer.setTextColor(Constants.DEFAULT_TEXT_COLOR);

		Global.changeFonts(context, "Roboto-Regular.ttf", holder.tvRowTimer);

		// Positions are written again on every bind because a recycled view may now show a
		// different row; the click handlers read the index back from these tags.
		holder.position = position;

		holder.ivRemove.setTag(position);
		holder.btnSend.setTag(position);

		// A row counts as playing when it is the selected index or its file path matches the
		// shared stream URL ignoring case; every other row is unchecked and its progress bar set
		// back to 0.
		if(seleted_music_position == position  || Constants.OtherAudioStreamURL.equalsIgnoreCase(currentItem.filePath)) {
			holder.togglePlay.setTag(true);
			holder.togglePlay.setChecked(true);
		}else {
			holder.togglePlay.setTag(false);
			holder.togglePlay.setChecked(false);
			holder.progress_bar.setProgress(0);
		}

		holder.togglePlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the playing row clears both markers; tapping any other row moves them
				// there, e.g. with row 1 playing, tapping row 3 sets the index to 3 and the URL to
				// row 3's path.
				if(seleted_music_position == position || Constants.OtherAudioStreamURL.equalsIgnoreCase(currentItem.filePath)) {
					seleted_music_position = -1;
					Constants.OtherAudioStreamURL = "";
				}else{
					seleted_music_position = position;
					Constants.OtherAudioStreamURL = currentItem.filePath;
				}
				// The fragment gets the toggle view itself, then the full rebind updates every
				// toggle to the new selection.
				fragment.playStopRecording(v);
				notifyDataSetChanged();
			}
		});
		
		holder.btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(ConnectivityStatus.getInstance().checkInternetConnection()){
					try {
						// The tag is turned into text and parsed back into an index; a parse or
						// lookup failure, or an exception from sendRecording, is only printed.
						int sendPosition =Integer.valueOf(v.getTag().toString());
						sendRecording(allItems.get(sendPosition));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					// The cast requires the adapter's context to be an Activity.
					StaticMethodsUtility.showNetworkToast((Activity) context);
				}
			}
		});
		
		holder.ivRemove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is kept in a field because the shared dialog listener receives no row.
				deletePosition = Integer.valueOf(v.getTag().toString());
				AppDialog.showAlertDialog(context, "Delete File"
						,context.getString(R.string.txt_remove_file)
						,context.getString(R.string.txt_ok)
						,context.getString(R.string.btn_cancel)
						,okListener,
						null);
			}
		});

		return convertView;
	}

	// Get the audio file object and start upload over async task class
	protected void sendRecording(Recording recording) throws Exception {
		Logger.i("Audio Fiel Name: "+recording.fileName);
		Logger.i("Audio File Path: "+recording.filePath);
		// The upload reads the FTP server, user, password and port from mContacts, so without it
		// the user only sees a failure toast.
		if(fragment!=null && fragment.mContacts!=null)
			new AudioUploadTask(recording).execute();
		else
			StaticMethodsUtility.showNegativeToast((Activity) context, context.getString(R.string.txt_something_went_wrong));
	}
	
	/**
	 * Delete operation perform with alert dialog
	 */
	DialogInterface.OnClickListener okListener =  new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			deleteFile(deletePosition);
		}
	};
	
	/**
	 * Delete the recorded file at the given list position
	 */
	public void deleteFile(int position){		
		String filePath = allItems.get(position).filePath;
		try{
			File file = new File(filePath);
			file.delete();
			allItems.remove(position);
		}catch(Exception e){
			e.printStackTrace();
		}
		// The rows are refreshed even when the lookup or removal threw.
		notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views so rebinding a recycled row skips the lookups.
	 */
	class ViewHolder {
		TextView tvPersonName, tvRowTimer;
		ImageView ivRemove;
		Button btnSend;
		int position;
		ProgressBar progress_bar;
		ToggleButton togglePlay;
	
	}

	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long maxTime,
								long countDownInterval) {
			super(maxTime, countDownInterval);
		}

		@Override
		public void onTick(long l) {
		}

		@Override
		public void onFinish() {
		}
	}

	/*
	 * Async task to Upload recorded files over ftp server
	 */
	class AudioUploadTask extends AsyncTask<Void, Void, Void>{
		/**
		 * Copied from the Recording when the task is built, so the upload uses these values even
		 * if the list changes afterwards.
		 */
		String filePath="", fileName="";
		FTPClient ftpClient;
		ProgressDialog dialog;
		FileInputStream fis = null;
		/**
		 * Stays false unless storeFile reports success, so a failed connection, refused login, bad
		 * port or I/O error all end in the failure toast.
		 */
		boolean uploaded = false;

		AudioUploadTask(Recording recording){
			dialog = new ProgressDialog(context);
			dialog.setMessage(context.getString(R.string.txt_uploading));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			ftpClient = new FTPClient();
			filePath = recording.filePath;
			fileName = recording.fileName;
			// The remote name is the recording's name with ".aac" appended.
			fileName += ".aac";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			String server = fragment.mContacts.getFtpServer();
			String username = fragment.mContacts.getFtpUserid();
			String password = fragment.mContacts.getFtpPassword();
			String port = fragment.mContacts.getFtpPort();
			try {
				// The port string is parsed here; a non-numeric value throws
				// NumberFormatException, caught below, and nothing is sent.
				ftpClient.connect(server, Integer.valueOf(port));
				boolean loggedIn = ftpClient.login(username, password);
				Logger.i("Ftp client reply: "+ftpClient.getReplyString());
				// A refused login sends nothing; onPostExecute tells the user.
				if (!loggedIn)
					return null;

				fis = new FileInputStream(filePath);

				// Binary type keeps the audio bytes unchanged in transfer, and passive mode has
				// the client open the data connection to the server.
				ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				ftpClient.setFileTransferMode(FTP.STREAM_TRANSFER_MODE);
				ftpClient.enterLocalPassiveMode();
				boolean result = ftpClient.storeFile(fileName, fis);
				Logger.i("Ftp client result: "+result);
				uploaded = result;
				if(fis != null)
					fis.close();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} 
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(dialog.isShowing()){
				dialog.cancel();
			}
			// Runs on the UI thread after doInBackground, so the dialog and toast can be touched
			// here.
			if (!uploaded)
				StaticMethodsUtility.showNegativeToast((Activity) context, context.getString(R.string.txt_something_went_wrong));
			// Logout and disconnect errors are ignored, including when the connection never
			// opened.
			try {
				ftpClient.logout();
				ftpClient.disconnect();
			}catch (Exception e){}
		}
	}
}
