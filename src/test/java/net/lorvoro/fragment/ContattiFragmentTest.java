package net.lorvoro.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.lorvoro.global.Global;
import net.lorvoro.zalmeza.HomeActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;
import net.zalmeza.ria60it.ZalmeZaApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 contacts (mail, SMS, call), J12 picture by e-mail, J13 voice messages uploaded by FTP. */
@RunWith(RobolectricTestRunner.class)
public class ContattiFragmentTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@After
	public void stopStream() throws Exception {
		Global.checkAndStopStreaming();
		Host.run(500);
	}

	/** Home, then Contatti once its contacts have loaded. */
	private static View contatti(HomeActivity home) throws Exception {
		View view = Screens.open(home, "Contatti").getView();
		Host.run(1500);
		return view;
	}

	@Test
	public void mailsTextsAndCallsTheStation() throws Exception {
		HomeActivity home = Screens.home();
		View contatti = contatti(home);
		ShadowActivity activity = shadowOf(home);

		contatti.findViewById(R.id.llMail).performClick();
		Intent mail = activity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("redazione@zalmeza.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		contatti.findViewById(R.id.llSMS).performClick();
		assertEquals("+39 333 000 0001", activity.getNextStartedActivity().getStringExtra("address"));
		contatti.findViewById(R.id.llCallRadio).performClick();
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(100);
		Intent dial = activity.getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:+39 06 0000 0001", dial.getDataString());
	}

	/**
	 * The phone's media scanner, which the system asks to scan the camera's file:// output for an app that
	 * targets an API level below 30 (Robolectric has none): it hands back the file's own Uri for the camera.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** The camera's part: writes a photo of this size where Send picture's Camera asked, and returns OK. */
	private static File shoot(HomeActivity home, long size) throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		Screens.current(home).findViewById(R.id.llSelectPicture).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (RandomAccessFile photo = new RandomAccessFile(output.getPath(), "rw")) {
			photo.setLength(size);
		}
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
		return new File(output.getPath());
	}

	@Test
	public void sendsAPhotoByEmailUnderTenMegabytes() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
		HomeActivity home = Screens.home();
		contatti(home).findViewById(R.id.llSendPic).performClick();
		Host.run(500);

		File photo = shoot(home, 2048);
		((EditText) Screens.current(home).findViewById(R.id.etPhotoDescription)).setText("Saluti da Roma");
		Screens.current(home).findViewById(R.id.btnSend).performClick();
		Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", mail.getType());
		assertEquals("foto@zalmeza.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Saluti da Roma\n", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(photo.getPath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

		// a retake too big, in the same file: refused, and nothing goes out
		shoot(home, 10000000);
		assertEquals(home.getString(R.string.txt_image_size), ShadowToast.getTextOfLatestToast());
		Screens.current(home).findViewById(R.id.btnSend).performClick();
		assertEquals(home.getString(R.string.txt_add_image), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void takesAPhotoIntoTheAppsFolderWithNoExternalStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		HomeActivity home = Screens.home();
		contatti(home).findViewById(R.id.llSendPic).performClick();
		Host.run(500);

		File photo = shoot(home, 2048);
		assertEquals(home.getDir("ZalmeZa", Context.MODE_PRIVATE), photo.getParentFile());
		Screens.current(home).findViewById(R.id.btnSend).performClick();
		Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(photo.getPath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	/** Opens Record from Contatti. */
	private static RecordListFragment recorder(HomeActivity home) throws Exception {
		contatti(home).findViewById(R.id.llRecord).performClick();
		Host.run(500);
		return (RecordListFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Starts a recording under the given name. The recorder's part (Robolectric's records nothing):
	 * writes the file where the app pointed the recorder, with this length in ms.
	 */
	private static File record(RecordListFragment record, String name, String millis, byte[] audio) throws Exception {
		record.getView().findViewById(R.id.toggleRecord).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etName)).setText(name);
		dialog.findViewById(R.id.btnOk).performClick();
		File file = new File(shadowOf(mediaRecorder(record)).getOutputPath());
		Files.write(file.toPath(), audio);
		ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, millis);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(Integer.parseInt(millis), 0));
		return file;
	}

	private static MediaRecorder mediaRecorder(RecordListFragment record) throws Exception {
		Field recorder = RecordListFragment.class.getDeclaredField("mRecorder");
		recorder.setAccessible(true);
		return (MediaRecorder) recorder.get(record);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void recordsPlaysUploadsAndDeletesAVoiceMessage() throws Exception {
		Global.mmpPlaying = false; // a new process: the live stream not playing yet
		HomeActivity home = Screens.home();
		home.findViewById(R.id.toggleStreamHeader).performClick(); // the live stream
		Host.run(1000);
		assertTrue(Global.mmpPlaying);
		RecordListFragment record = recorder(home);
		byte[] audio = "\r\nvoce\n\r\u0000\u00ff".getBytes("ISO-8859-1");
		File file = record(record, "Anna Rossi", "5000", audio);
		Host.run(3000);
		assertFalse(Global.mmpPlaying);
		record.getView().findViewById(R.id.toggleRecord).performClick();
		Host.run(1000);
		assertTrue(Global.mmpPlaying);

		ListView list = (ListView) record.getView().findViewById(R.id.lvRecordings);
		View row = list.getChildAt(0);
		assertEquals(file.getName(), text(row, R.id.tvPersonName) + ".aac");
		assertTrue(file.getName().endsWith("_Anna_Rossi.aac"));
		assertEquals("00:05", text(row, R.id.tvRowTimer));

		// playing the message stops the live stream, stopping it restarts the stream
		row.findViewById(R.id.togglePlay).performClick();
		Host.run(1000);
		assertTrue(ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying());
		assertFalse(Global.mmpPlaying);
		list.getChildAt(0).findViewById(R.id.togglePlay).performClick();
		Host.run(1000);
		assertFalse(ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying());
		assertTrue(Global.mmpPlaying);

		list.getChildAt(0).findViewById(R.id.btnSend).performClick();
		Host.run(2000);
		assertArrayEquals(audio, Files.readAllBytes(new File(System.getProperty("ftp.home"), file.getName()).toPath()));

		list.getChildAt(0).findViewById(R.id.ivRemove).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.run(100);
		assertFalse(file.exists());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void recordingStopsAtTheLimit() throws Exception {
		RecordListFragment record = recorder(Screens.home());
		record(record, "Marco", "60000", new byte[] {1});
		TextView timer = (TextView) record.getView().findViewById(R.id.tvTimer);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
		assertEquals("00:05", timer.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(View.GONE, timer.getVisibility());
		View row = ((ListView) record.getView().findViewById(R.id.lvRecordings)).getChildAt(0);
		assertEquals("01:00", text(row, R.id.tvRowTimer));

		// one a little under the limit reads a whole minute too
		record(record, "Luca", "59500", new byte[] {2});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		ListView list = (ListView) record.getView().findViewById(R.id.lvRecordings);
		for (int i = 0; i < 2; i++)
			assertEquals("01:00", text(list.getChildAt(i), R.id.tvRowTimer));
	}

	@Test
	public void backDuringARecordingFreesTheRecorder() throws Exception {
		HomeActivity home = Screens.home();
		RecordListFragment record = recorder(home);
		record(record, "Marco", "5000", new byte[] {1});
		MediaRecorder recorder = mediaRecorder(record);
		home.findViewById(R.id.ivBack).performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
	}
}
