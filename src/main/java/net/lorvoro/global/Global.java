/*
 * Static helpers and process-wide state for a radio streaming app. Activities, receivers and
 * services share the player instances, playback flags, database handles, screen size and menu maps
 * kept here. The audio focus listener, the exit dialog and checkAndStopStreaming all read and
 * write the same player fields and mmp flags, so the code that starts and stops a player must keep
 * its flag in step. Weekly reminders are planned by setWeeklyAlarms, which finds each enabled
 * weekday's date with setAlarmForDay and passes it to setAlarm, which registers a weekly broadcast
 * to AlarmReceiver. The other helpers cover fonts, dialogs, colors, storage folders, date and time
 * text, and image loader setup.
 */
package net.lorvoro.global;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.database.DBConnect;
import net.lorvoro.database.DatabaseHelper;
import net.lorvoro.object.Alarms;
import net.lorvoro.object.FSAlarm;
import net.lorvoro.object.FSShow;
import net.lorvoro.object.MainMenu;
import net.lorvoro.object.ObjMainMenu;
import net.lorvoro.object.SongInfo;
import net.lorvoro.object.Week;
import net.lorvoro.receiver.AlarmReceiver;
import net.lorvoro.receiver.FSAlarmReceiver;
import net.lorvoro.receiver.RefreshNotificationReceiver;

/**
 * Has only static members, so every field lives as long as the process and is shared by every
 * caller.
 */
public class Global {

	public static MainMenu objMainMenu;
	public static final String Job_Tag = "FS_JOB";
	public static SongInfo songInfo;
	public static Week weekObj; // Schedules
	public static ArrayList<ObjMainMenu> alMainMenus;

	/**
	 * Stay 0 until getDeviceWidthHeight has run with an Activity.
	 */
	public static int deviceWidth;
	public static int deviceHeight;

	public static Context homeContext;
	/**
	 * Nothing in this class sets these flags. The focus listener and checkAndStopStreaming read
	 * them to decide whether stop() is called on the matching player.
	 */
	public static boolean mmpPlaying = false;
	public static boolean mmpAlarmPlaying = false;
	public static boolean mmpPreRollPlaying = false;
	public static boolean mmpOtherPlaying = false;
	/**
	 * checkAndStopStreaming sets these to null after stopping them, so a new player has to be
	 * built (see initMultiPlayer) before the next use.
	 */
	public static MultiPlayer mainMultiPlayer;
	public static MultiPlayer alarmMultiPlayer;
	public static MultiPlayer preRollAudioPlayer;
	public static MultiPlayer otherMultiPlayer;
	public static Intent audioIntroService = null;
	/**
	 * When non-null, the exit dialog's Yes button cancels every job it scheduled.
	 */
	public static FirebaseJobDispatcher firebaseJobDispatcher = null;
	/**
	 * Starts as true, so a focus gain does not restart the main stream until this is set to false.
	 */
	public static boolean pressStop = true;
	public static boolean callReceiverPlayerStop = false;
	public static boolean headsetPlugOn = false;
	public static boolean isForcedToStop = false;
	public static boolean isMainPlayerPaused = false;
	public static boolean isIntroPlayerPaused = false;
	public static boolean mmpStoppedForInnerPlayer = false;
	/**
	 * The focus listener sets this to true whenever it stops the main player and also when it
	 * restarts it on a focus gain.
	 */
	public static boolean mmpStoppedForOtherIssue = false;

	/**
	 * checkForAlarms does nothing while this is null.
	 */
	public static DatabaseHelper dbHelper;
	public static DBConnect dbObject;

	/***
	 * Share Constants
	 **/
	public static final String LOGIN_SUCESS = "log_in_success";
	public static final String LOGOUT_SUCESS = "log_out_success";
	public static final String LOGIN_ABORT_ERROR = "login_abort_error";
	/**
	 * Set by initializeAudioProperties.
	 */
	public static AudioManager audioManager;
	public static final String SHARING_MESSAGE = "Hi,\n\nCheck this awesome Radio streaming app by Streamora.";
	public static final String EMAIL_SUBJECT = "Sto ascoltando la radio dall'app mobile!";

	/***
	 * Share Package
	 ***/
	public static class PackageNames {
		/**
		 * Android package ids of other apps. BROSWER_A holds an activity class name inside the
		 * browser package, not a package id.
		 */
		public static final String FACEBOOK = "com.facebook.katana";
		public static final String FACEBOOK_MESSENGER = "com.facebook.orca";
		public static final String PINTEREST = "com.pinterest";
		public static final String TWITTER = "com.twitter.android";
		public static final String GOOGLE_PLUS = "com.google.android.apps.plus";
		public static final String BROSWER_A = "com.android.browser.BrowserActivity";
		public static final String BROWSER = "com.android.browser";
		public static final String SOUNDCLOUD = "com.soundcloud.android";
	}

	/**
	 * Function : Change Font Input Param : Context, fontName , Multiple
	 * views(TextView, Button)
	 ***/
	public static void changeFonts(Context context, String fontName, View... views) {
		// The typeface is loaded from assets/fonts/<fontName> on every call, and a missing asset
		// makes createFromAsset throw.
		Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
		for (View v : views) {
			// A Button is itself a TextView, so both branches make the same call. Each view passed
			// must be a TextView or a subclass of it, because anything else fails the cast.
			if(v instanceof Button) {
				((Button) v).setTypeface(myTypeface);
			} else {
				((TextView) v).setTypeface(myTypeface);
			}
		}
	}

	/*
	 * Function : Check Device type is Tablet or Phone. Return Boolean
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean isTablet(Context context) {
		// Masks out the size bits of screenLayout. LARGE and XLARGE count as tablet, while SMALL
		// and NORMAL do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean checkAppIsInstalled(Context context, String pkgName) {

		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception is the only path that returns false.
			pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println(pkgName +" not installed");
			e.printStackTrace();
			app_installed = false;
		}
		return app_installed;
	}

	/***
	 * Function : To check proper JSON data
	 * 
	 * @param data
	 * @return Boolean
	 ***/
	public static boolean isValidJson(String data) {
		boolean result = false;
		// Null and empty input return false without being parsed.
		if (TextUtils.isEmpty(data)) {
			result = false;
		} else {
			try {
				new JsonParser().parse(data);
				result = true;
			} catch (JsonSyntaxException jse) {
				jse.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	public static boolean checkIsLoggedInViaFacebook() {
		// Reads only the "signed-in" boolean preference; nothing here checks which service the
		// sign-in came from.
		return LorvoroPreferences.getInstance().getBoolean("signed-in");
	}

	/**
	 * context must be an Activity, because the Yes button casts it to finish the activity and the
	 * ones below it in the same affinity. The dialog cannot be dismissed with Back.
	 */
	public static void showExitDialog(final Context context) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(context.getString(R.string.exit_msg));
		dialog.setCancelable(false);
		dialog.setPositiveButton(context.getString(R.string.exit_btn_yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dia, int id) {

				// Stops every player, then cancels the repeating refresh broadcast and all
				// dispatcher jobs before the activities finish, so no audio or notification
				// refresh outlives them.
				checkAndStopStreaming();
				cancelNotificationTask(context);
				if (firebaseJobDispatcher != null) {
					firebaseJobDispatcher.cancelAll();
				}
				// Activity.finishAffinity exists from API 16, one level above
				// ICE_CREAM_SANDWICH_MR1. Older devices use the compat helper.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					((Activity) context).finishAffinity();
				} else {
					ActivityCompat.finishAffinity((Activity) context);
				}
			}
		});
		dialog.setNegativeButton(context.getString(R.string.exit_btn_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = dialog.create();
		alert.show();
	}

	public static void getDeviceWidthHeight(Activity context) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		deviceHeight = displaymetrics.heightPixels;
		deviceWidth = displaymetrics.widthPixels;
		System.out.println("Device width & Height" + deviceWidth + "*" + deviceHeight);

		String manufacturer = Build.MANUFACTURER;
		System.out.println("Device Manufacturer" + manufacturer);
		// The flag is only ever set to true here, never reset, and the manufacturer match ignores
		// case.
		if (manufacturer.equalsIgnoreCase("samsung")) {
			Constants.isSamsungDevice = true;
		}
	}

	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// The system status bar dimension is looked up by name. An identifier of 0 means it was
		// not found, and the height stays 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) throws Exception {
		// The smaller of the two ratios keeps the aspect ratio and fits the image inside a square
		// of maxImageSize. For example, 1000x500 with max 250 gives ratio min(0.25, 0.5) = 0.25
		// and a 250x125 result. Smaller images are scaled up: 100x50 with max 250 gives ratio 2.5,
		// also 250x125.
		float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());
		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height, filter);
		return newBitmap;
	}

	public static String convertPassMd5(String pass) {
		String password = null;
		MessageDigest mdEnc;
		try {
			mdEnc = MessageDigest.getInstance("MD5");
			// Hashes the first pass.length() bytes of the default-charset encoding. That covers
			// the whole encoding only when every character encodes to one byte. A null pass
			// throws.
			mdEnc.update(pass.getBytes(), 0, pass.length());
			// Signum 1 reads the digest as a positive number. toString(16) drops leading zero
			// digits, so a digest whose first byte is 0x0a yields 31 hex characters, and the loop
			// pads it back to 32.
			pass = new BigInteger(1, mdEnc.digest()).toString(16);
			while (pass.length() < 32) {
				pass = "0" + pass;
			}
			password = pass;
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		// The result is null only if the runtime has no MD5 digest.
		return password;
	}

	public static void setEmptyText(View... views) {
		for (View v : views) {
			// Buttons and EditTexts are TextView subclasses, so they take this first branch. Views
			// of any other type are left unchanged.
			if(v instanceof TextView)
				((TextView) v).setText("");
			else if(v instanceof Button)
				((Button) v).setText("");
			else if(v instanceof EditText) {
				((EditText) v).setText("");
			}
		}
	}

	/** Converts an "r,g,b" string to a color, white when it can't be parsed **/
	public static int convertToHexa(String data) {
		int color = Color.WHITE;
		try {
			String[] values = data.split(",");
			// "255,0,0" gives opaque red, 0xFFFF0000. Any part that fails Integer.valueOf, such as
			// " 0" with a space, is caught, and the color stays white.
			if (values.length == 3) {
				color = Color.rgb(Integer.valueOf(values[0]), Integer.valueOf(values[1]), Integer.valueOf(values[2]));
			}
		} catch (Exception e) {
		}
		return color;
	}

	public static int converToHexa1(String hexaValue) {
		// The result stays opaque red unless there are exactly three parts. Unlike convertToHexa,
		// a non-numeric part throws NumberFormatException to the caller.
		int colorId = 0xFFFF0000;
		String[] colorArr = hexaValue.split(",");

		if (colorArr.length == 3) {
			int red = Integer.parseInt(colorArr[0]);
			int green = Integer.parseInt(colorArr[1]);
			int blue = Integer.parseInt(colorArr[2]);

			colorId = Color.rgb(red, green, blue);
			Logger.i("\nColorId: " + colorId);
		}
		return colorId;
	}

	public static int getResourceId(String pVariableName, Class<?> pResourcetype) {
		int resourceid = R.drawable.ic_launcher;
		try {
			// Reads the static int field with that name from the R inner class passed in. For
			// example, ("icon_radio", R.drawable.class) yields R.drawable.icon_radio. getInt
			// ignores its argument for a static field, and any failure leaves the launcher icon
			// id.
			Field idField = pResourcetype.getDeclaredField(pVariableName);
			resourceid = idField.getInt(idField);
		} catch (Exception e) {
		}
		return resourceid;
	}

	public static Drawable getImage(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
		// Resources.NotFoundException.
		final int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return context.getResources().getDrawable(resId);
	}

	public static void fillImagesMapping() {
		// Replaces any earlier map with a new one. Keys menu17 to menu19 get no icon, so lookups
		// for them return null.
		Constants.hmMenuImages = new HashMap<String, Integer>();
		Constants.hmMenuImages.put("menu0", R.drawable.icon_on_air);
		Constants.hmMenuImages.put("menu1", R.drawable.icon_radio);
		Constants.hmMenuImages.put("menu2", R.drawable.icon_schedule);
		Constants.hmMenuImages.put("menu3", R.drawable.icon_speaker);
		Constants.hmMenuImages.put("menu4", R.drawable.icon_frequenze);
		Constants.hmMenuImages.put("menu5", R.drawable.icon_gallery);
		Constants.hmMenuImages.put("menu6", R.drawable.icon_news);
		Constants.hmMenuImages.put("menu7", R.drawable.icon_nostre_radio);
		Constants.hmMenuImages.put("menu8", R.drawable.icon_contact);
		Constants.hmMenuImages.put("menu9", R.drawable.icon_alarm);
		Constants.hmMenuImages.put("menu10", R.drawable.icon_facebook);
		Constants.hmMenuImages.put("menu11", R.drawable.icon_twitter);
		Constants.hmMenuImages.put("menu12", R.drawable.icon_podcast);
		Constants.hmMenuImages.put("menu13", R.drawable.icon_13);
		Constants.hmMenuImages.put("menu14", R.drawable.icon_14);
		Constants.hmMenuImages.put("menu15", R.drawable.icon_15);
		Constants.hmMenuImages.put("menu16", R.drawable.icon_16);
		
		Constants.hmMenuImages.put("menu20", R.drawable.icon_social);
	}

	public static void fillMenuFunctions() {
		// Maps menu0 to menu16 to their own number as a string. menu20, which has an icon above,
		// gets no entry here.
		Constants.hmMenuFunctions = new HashMap<String, String>();
		Constants.hmMenuFunctions.put("menu0", "0");
		Constants.hmMenuFunctions.put("menu1", "1");
		Constants.hmMenuFunctions.put("menu2", "2");
		Constants.hmMenuFunctions.put("menu3", "3");
		Constants.hmMenuFunctions.put("menu4", "4");
		Constants.hmMenuFunctions.put("menu5", "5");
		Constants.hmMenuFunctions.put("menu6", "6");
		Constants.hmMenuFunctions.put("menu7", "7");
		Constants.hmMenuFunctions.put("menu8", "8");
		Constants.hmMenuFunctions.put("menu9", "9");
		Constants.hmMenuFunctions.put("menu10", "10");
		Constants.hmMenuFunctions.put("menu11", "11");
		Constants.hmMenuFunctions.put("menu12", "12");
		Constants.hmMenuFunctions.put("menu13", "13");
		Constants.hmMenuFunctions.put("menu14", "14");
		Constants.hmMenuFunctions.put("menu15", "15");
		Constants.hmMenuFunctions.put("menu16", "16");
	}

	/***
	 * Function : check Sim card Present or not
	 **/
	public static boolean isSimCardPresent(Context context) {

		TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Only the READY state counts, so an absent, PIN-locked or network-locked SIM all give
		// false.
		if (telMgr.getSimState() == TelephonyManager.SIM_STATE_READY)
			return true;
		else
			return false;
	}

	/***
	 * Function : Get StorageLocationDirectory
	 * 
	 * @param context
	 ***/
	public static File getStorageLocation(Context context) {
		File directory = null;
		String extState = Environment.getExternalStorageState();
		// With external storage mounted, the folder is ZalmeZa at the storage root, and mkdir's
		// result is not checked. Otherwise getDir creates and returns an app-private folder.
		if (extState.equals(Environment.MEDIA_MOUNTED)) {
			directory = new File(Environment.getExternalStorageDirectory(), "/ZalmeZa/");
			if (!directory.isDirectory()) {
				directory.mkdir();
			}
		} else {
			directory = context.getDir("ZalmeZa", Context.MODE_PRIVATE);
		}
		return directory;
	}
	

	/***
	 * Function : Get Media Recording Directory
	 * 
	 * @param context
	 ***/
	public static File getStorageLocationForRecording(Context context) {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File directory = new File(Environment.getExternalStorageDirectory(), "/ZalmeZa/");
			// This first block makes sure the parent ZalmeZa folder exists, because the
			// single-level mkdir below cannot create it. In the unmounted branch, getDir creates
			// its folder as a side effect.
			if (directory.isDirectory()) {

			} else
				directory.mkdir();
		} else {
			File dir = context.getDir("ZalmeZa", Context.MODE_PRIVATE);
		}

		File directory1 = null;
		String extState = Environment.getExternalStorageState();
		if (extState.equals(Environment.MEDIA_MOUNTED)) {
			// External path is ZalmeZa/recording. The private fallback is a separate "recording"
			// folder, not nested under ZalmeZa.
			directory1 = new File(Environment.getExternalStorageDirectory() + "/ZalmeZa/", "/recording/");
			if (!directory1.isDirectory()) {
				directory1.mkdir();
			}
		} else {
			directory1 = context.getDir("recording", Context.MODE_PRIVATE);
		}
		return directory1;
	}
	

	/***
	 * Function : Get app icon & store it to phone for notification
	 ***/
	public static String getAppIconFilePath(Context context) {
		String fsThumbPath = "";
		FileOutputStream out = null;
		// Rewrites the same FSThumb.png inside getStorageLocation on every call.
		File fileThumb = new File(getStorageLocation(context), "FSThumb.png");

		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

		try {
			out = new FileOutputStream(fileThumb);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			// The path is set only after the write succeeds, so a failure returns the empty
			// string.
			fsThumbPath = fileThumb.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return fsThumbPath;
	}
	
	
	public static String convertDateFormate(String strDate) {

		// Turns dd/MM/yyyy into dd MMM, yyyy with English month abbreviations. Unparseable input
		// returns "". SimpleDateFormat is lenient by default, so a day or month out of range rolls
		// over rather than failing.
		SimpleDateFormat formatFrom = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
		SimpleDateFormat formatTo = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
		String strfinal = "";
		try {
			Date date = formatFrom.parse(strDate);
			strfinal = formatTo.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strfinal;
	}
	
	public static String convertDateFormate1(Date strDate) {

		SimpleDateFormat formatTo = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
		String strfinal = formatTo.format(strDate);
		// Calling toString on the Spanned drops the bold styling, so the result is the formatted
		// date text itself.
		strfinal = Html.fromHtml("<b>" + strfinal + "</b>").toString();
		return strfinal;
	}

	/** Function : Trim Alarams Schedule Days on present day, Return : String **/
	public static String trimAlarmsDays(String alarmDays) throws Exception {
		// Expects seven day flags with Monday at index 0 and Sunday at index 6, and returns the
		// part from today through Sunday. On a Wednesday, "1010101" gives "10101". A string of any
		// other length gives null.
		if (alarmDays.length() == 7) {
			Calendar calendar = Calendar.getInstance();
			int thisDay = calendar.get(Calendar.DAY_OF_WEEK);
			switch (thisDay) {
			case Calendar.SUNDAY:
				return alarmDays.substring(6);
			case Calendar.MONDAY:
				return alarmDays;
			case Calendar.TUESDAY:
				return alarmDays.substring(1);
			case Calendar.WEDNESDAY:
				return alarmDays.substring(2);
			case Calendar.THURSDAY:
				return alarmDays.substring(3);
			case Calendar.FRIDAY:
				return alarmDays.substring(4);
			case Calendar.SATURDAY:
				return alarmDays.substring(5);
			default:
				break;
			}
		}
		return null;
	}

	/** Function : To check for Alarms **/
	public static void checkForAlarms(Week dayObj) {
		// Marks each show in dayObj whose title matches a stored reminder, ignoring case, and
		// copies the reminder id onto it. dayObj must not be null.
		if (dbHelper != null) {
			ArrayList<FSShow> alRows = dbHelper.getAllRemindersList(null);
			if (alRows != null && alRows.size() > 0) {
				Logger.i("Total Rows for alarms:" + alRows.size());
				for (FSShow objAlarm : alRows) {
					if(dayObj.getAlDay().size() > 0) {
					for (Week.Day objDay : dayObj.getAlDay()) {
						if(objDay.getAlScheduleShow().size() > 0) {
						for (FSShow objShow : objDay.getAlScheduleShow()) {
							if (objAlarm.title.equalsIgnoreCase(objShow.title)) {
								// A one-off reminder (coded days 0) marks the show only on the day
								// named by its startDate, where the show's day code is also reset
								// to 0. A repeating reminder marks the show on every day it
								// appears.
								if (objAlarm.startDate.equalsIgnoreCase(objDay.getDay())) {
									if (objAlarm.daysOfWeek.getCoded() > 0) {
										objShow.isAlarmSet = true;
										objShow.id = objAlarm.id;
									} else {
										objShow.daysOfWeek.setCoded(0);
										objShow.isAlarmSet = true;
										objShow.id = objAlarm.id;
									}
								} else {
									if (objAlarm.daysOfWeek.getCoded() > 0) {
										objShow.isAlarmSet = true;
										objShow.id = objAlarm.id;
									}
								}

							}
						}
					  } else {
						  Logger.i("No schedules for the day: " + objDay.getDate());
					  }
					}
				  }
				}
			} else {
				Logger.i("No alarms set for any schedule...");
			}
		}
	}

	/**
	 * Function: To remove last comma from String
	 * 
	 * @param data
	 *            (String whose comma is to be removed at last)
	 * @return String
	 */
	public static String removeComma(String data) {
		// Removes one trailing comma only, so "a,b,," becomes "a,b,". An empty string is returned
		// unchanged.
		if (data.length() > 0 && data.charAt(data.length() - 1) == ',') {
			data = data.substring(0, data.length() - 1);
		}
		return data;
	}

	/** Repeating alarms **/
	public static void setAlarm(Context context, long timestamp, int id, String title, boolean isRepeatTask) throws Exception {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("reminder_id", id);
		intent.putExtra("reminder_title", title);
		intent.putExtra("timestamp", timestamp);
		
		// The timestamp tells apart the alarms of two shows on the same weekday (same id)
		intent.setData(Uri.parse("timestamp:" + timestamp));
		// AlarmManager tells PendingIntents apart by request code and by intent equality, which
		// includes the data URI but not the extras. Calling again with the same id and timestamp
		// therefore replaces the earlier alarm; with FLAG_UPDATE_CURRENT its extras are refreshed.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, isRepeatTask ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (isRepeatTask) {
			// 7 × 86,400,000 = 604,800,000 ms, one week. From API 19 on, setRepeating delivery is
			// inexact.
			long weekDiffInMillis = 7 * AlarmManager.INTERVAL_DAY;
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timestamp, weekDiffInMillis, pendingIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, timestamp, pendingIntent);
		}
	}

	/** Function to set Weekly based Alarms on the given timestamp 
	 **/
	public static void setWeeklyAlarms(Context context, long timeinmillis, String showTitle, Alarms alarmObj) throws Exception {
		Calendar selectedDate = Calendar.getInstance();
		selectedDate.setTimeInMillis(timeinmillis);
		int currentDay = selectedDate.get(Calendar.DAY_OF_WEEK);
		// The day fields are strings, and only a case-insensitive "true" enables a day. Each
		// enabled day reuses the time of day from timeinmillis and takes its weekday constant as
		// the request code.
		if (Boolean.valueOf(alarmObj.monday)) {
			setAlarm(context, setAlarmForDay(Calendar.MONDAY, currentDay, selectedDate).getTimeInMillis(), Constants.WEEKDAYS.MON, showTitle, true);
		}
		if (Boolean.valueOf(alarmObj.tuesday)) {
			setAlarm(context, setAlarmForDay(Calendar.TUESDAY, currentDay, selectedDate).getTimeInMillis(), Constants.WEEKDAYS.TUES, showTitle, true);
		}
		if (Boolean.valueOf(alarmObj.wednesday)) {
			setAlarm(context, setAlarmForDay(Calendar.WEDNESDAY, currentDay, selectedDate).getTimeInMillis(), Constants.WEEKDAYS.WED, showTitle, true);
		}
		if (Boolean.valueOf(alarmObj.thursday)) {
			setAlarm(context, setAlarmForDay(Calendar.THURSDAY, currentDay, selectedDate).getTimeInMillis(), Constants.WEEKDAYS.THU, showTitle, true);
		}
		if (Boolean.valueOf(alarmObj.friday)) {
			setAlarm(context, setAlarmForDay(Calendar.FRIDAY, currentDay, selectedDate).getTimeInMillis(), Constants.WEEKDAYS.FRI, showTitle, true);
		}
		if (Boolean.valueOf(alarmObj.saturday)) {
			setAlarm(context, setAlarmForDay(Calendar.SATURDAY, currentDay, selectedDate).getTimeInMillis(), Constants.WEEKDAYS.SAT, showTitle, true);
		}
		if (Boolean.valueOf(alarmObj.sunday)) {
			setAlarm(context, setAlarmForDay(Calendar.SUNDAY, currentDay, selectedDate).getTimeInMillis(), Constants.WEEKDAYS.SUN, showTitle, true);
		}
	}

	/** A copy of the given calendar moved forward from the current day to the wanted day **/
	private static Calendar setAlarmForDay(int whichDay, int currentDay, Calendar selectedDate) {
		int dateShift = 0;
		if (currentDay != whichDay) {
			// Moves forward to the next matching weekday. From Friday (6) to Monday (2), (2 - 6 +
			// 7) % 7 = 3 days. The same day gives 0, so a time already past today is passed to
			// AlarmManager as is.
			dateShift = (whichDay - currentDay + 7) % 7;
		}
		// A clone is used so that selectedDate stays unchanged for the other weekdays computed
		// from it.
		Calendar alarmDate = (Calendar) selectedDate.clone();
		alarmDate.add(Calendar.DAY_OF_WEEK, dateShift);
		return alarmDate;
	}

	/** Shows a notification that is cancelled again after a minute **/
	public static void setNotification(Context context, long timestamp, int id, String title, String message) throws Exception {
		
		final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(title);
		builder.setContentText(message);
		builder.setSmallIcon(R.drawable.ic_launcher);
		
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("reminder_id", id);
		intent.putExtra("reminder_title", title);

		// Tapping the notification broadcasts to AlarmReceiver once, under the same id that also
		// serves as the notification id.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_ONE_SHOT);
		builder.setContentIntent(pendingIntent);
		builder.setAutoCancel(true);
		
		final int notificationId = id; 
		manager.notify(notificationId, builder.build());
	    // new Handler() binds to the calling thread's Looper, so this method must be called on a
	    // thread that has one, such as the main thread. The notification is removed 60,000 ms
	    // later even if it was never seen.
	    new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				 manager.cancel(notificationId);
			}
		}, 60*1000);
	   
	}

	public static void removeAlarm(Context context, int id) throws Exception {
		Intent intent = new Intent(context, FSAlarmReceiver.class);
		intent.setAction("intent.extra.alarm");
		intent.putExtra("reminder_id", id);
		intent.putExtra("reminder_title", context.getString(R.string.app_name));
		// The match is on this receiver class, this action and this id; extras do not count. Only
		// alarms registered with that same combination are removed, from AlarmManager and as a
		// PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		pendingIntent.cancel();
	}

	public static void removeAlarm(Context context, FSAlarm alarm) throws Exception {
		Intent intent = new Intent("com.lorvoro.receiver.ALARM_ALERT");
		intent.putExtra("intent.extra.alarm_raw", alarm);
		// Matches alarms registered with this implicit action and alarm.id as request code. The
		// extra is not part of the match.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		pendingIntent.cancel();
	}

	/** Function: To Check day when reminder has to be set for particular
	 * show * (Schedule) 
	 **/
	public static char checkForReminderDay(String alarmDays) throws Exception {
		Calendar calendar = Calendar.getInstance();
		int thisDay = calendar.get(Calendar.DAY_OF_WEEK);
		char reminderDay = (char) 0;
		// Returns today's flag from a Monday-first day string. On a Thursday, "0001000" gives '1'.
		// A string shorter than seven characters can throw StringIndexOutOfBoundsException.
		// Calendar only returns the seven values handled, so the (char) 0 result applies only
		// through default.
		switch (thisDay) {
		case Calendar.SUNDAY:
			reminderDay = alarmDays.charAt(6);
			break;
		case Calendar.MONDAY:
			reminderDay = alarmDays.charAt(0);
			break;
		case Calendar.TUESDAY:
			reminderDay = alarmDays.charAt(1);
			break;
		case Calendar.WEDNESDAY:
			reminderDay = alarmDays.charAt(2);
			break;
		case Calendar.THURSDAY:
			reminderDay = alarmDays.charAt(3);
			break;
		case Calendar.FRIDAY:
			reminderDay = alarmDays.charAt(4);
			break;
		case Calendar.SATURDAY:
			reminderDay = alarmDays.charAt(5);
			break;
		default:
			break;
		}
		return reminderDay;

	}

	/**
	 * Function: To format alarm time Parameter: String Return: String
	 */
	public static String setProperAlarmTime(String alarmTime) {
		// Pads hour and minute to two digits, so "7:5" becomes "07:05". Input without a colon
		// throws ArrayIndexOutOfBoundsException, and anything after a second colon is dropped.
		String[] temp = alarmTime.split(":");
		String hour = temp[0];
		String min = temp[1];

		if (hour.length() == 1) {
			hour = "0" + hour;
		}

		if (min.length() == 1) {
			min = "0" + min;
		}

		return hour + ":" + min;
	}

	public static String replaceSpaceWithChar(String data, String appendVal) {
		// replaceAll reads appendVal as a regex replacement, so '$' and '\' in it are special.
		// Trimming runs after the replacement: (" a b ", "_") gives "_a_b_".
		return data.replaceAll(" ", appendVal).trim();
	}

	public static void initImageLoader(Context context) {
		// 20,971,520 bytes (20 MiB) of disk cache and 2,097,152 bytes (2 MiB) of memory cache.
		// LIFO loads the newest request first, on two lowered-priority threads. ImageLoader has to
		// be initialised this way before any display call.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(20971520)
				.memoryCacheSize(2097152)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPoolSize(2)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).build();
		ImageLoader.getInstance().init(config);
	}

	/** Function : To check if there is only a single occurence for any show **/
	public static boolean checkForSingleOccurence(Alarms alarmObj) throws Exception {

		boolean isSingleOccurence = false;
		boolean isMonEnabled = Boolean.valueOf(alarmObj.monday);
		boolean isTueEnabled = Boolean.valueOf(alarmObj.tuesday);
		boolean isWedEnabled = Boolean.valueOf(alarmObj.wednesday);
		boolean isThuEnabled = Boolean.valueOf(alarmObj.thursday);
		boolean isFriEnabled = Boolean.valueOf(alarmObj.friday);
		boolean isSatEnabled = Boolean.valueOf(alarmObj.saturday);
		boolean isSunEnabled = Boolean.valueOf(alarmObj.sunday);

		// Boolean.valueOf returns false for null or anything other than "true". A show with no day
		// enabled therefore counts as a single occurrence.
		if (isMonEnabled == false && isTueEnabled == false && isWedEnabled == false && isThuEnabled == false && isFriEnabled == false && isSatEnabled == false
				&& isSunEnabled == false) {
			isSingleOccurence = true;
		} else {
			isSingleOccurence = false;
		}
		return isSingleOccurence;
	}

	public static boolean checkAppIsInForeground(Context context) {
		boolean foreground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// This list can be null, and only the process named after the package counts. The app is
		// foreground when that process reports IMPORTANCE_FOREGROUND.
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
		if (l != null) {
			String pkgName = context.getPackageName();
			for (ActivityManager.RunningAppProcessInfo appProcess : l) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(pkgName)) {
					foreground = true;
					break;
				}
			}
		}

		return foreground;
	}

	/** Function: To initialize Media Multiplayer with call back method; the caller assigns the player returned **/
	public static MultiPlayer initMultiPlayer(MultiPlayer audioStreamer, PlayerCallback playerCallback) {
		try {
			// Only the local parameter is reassigned. If construction throws, the player that was
			// passed in is returned unchanged. Audio and decode buffers are 500 ms each.
			audioStreamer = new MultiPlayer(playerCallback);
			audioStreamer.setAudioBufferCapacityMs(500);
			audioStreamer.setDecodeBufferCapacityMs(500);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return audioStreamer;
	}

	public static void initializeAudioProperties(Context context) {
		try {
			audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Requests lasting focus for the music stream, with the static listener below. The
			// grant result is not checked.
			audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		} catch (Exception e) {
			System.out.println("Error occured in initializeAudioProperties...");
			e.printStackTrace();
		}
	}

	public static AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			System.out.println("Media Audio Focus Change: " + focusChange);
			// AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK matches no case, so ducking leaves playback
			// unchanged.
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:
				try {
					// resume playback
					if (!pressStop && (!mmpPlaying) && mainMultiPlayer != null) {
						mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
						mmpStoppedForOtherIssue = true;
					}
				} catch (Exception e) {
				}
				break;
			case AudioManager.AUDIOFOCUS_LOSS:
				// Lost focus for an unbounded amount of time: stop playback
				try {
					if (mmpPlaying && mainMultiPlayer != null) {
						mainMultiPlayer.stop();
						mmpStoppedForOtherIssue = true;
					}
					// The application-level player for other streams is stopped and reset, and its
					// URL is cleared so it is no longer treated as current.
					if (ZalmeZaApplication.audioOtherStreamsPlayer != null && ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying()) {
						ZalmeZaApplication.audioOtherStreamsPlayer.stop();
						ZalmeZaApplication.audioOtherStreamsPlayer.reset();
						Constants.OtherAudioStreamURL = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// A transient loss is handled exactly like a permanent one.
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
				// Lost focus for a short time, but we have to stop
				// playback. We don't release the media player because playback
				// is likely to resume
				try {
					if (mmpPlaying && mainMultiPlayer != null) {
						mainMultiPlayer.stop();
						mmpStoppedForOtherIssue = true;
					}
					if (ZalmeZaApplication.audioOtherStreamsPlayer != null && ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying()) {
						ZalmeZaApplication.audioOtherStreamsPlayer.stop();
						ZalmeZaApplication.audioOtherStreamsPlayer.reset();
						Constants.OtherAudioStreamURL = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	public static void checkAndStopStreaming() {
		// Other player, other-streams player, pre-roll player and main player are handled in that
		// order. Each is stopped only if its flag says it is playing, then set to null. The flags
		// themselves are not reset, alarmMultiPlayer is left alone, and only IllegalStateException
		// is caught.
		try {
			if (otherMultiPlayer != null) {
				if (mmpOtherPlaying) {
					otherMultiPlayer.stop();
				}
				otherMultiPlayer = null;
				Constants.OtherAudioStreamURL = "";
			}

			if (ZalmeZaApplication.audioOtherStreamsPlayer != null) {
				if (ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying()) {
					ZalmeZaApplication.audioOtherStreamsPlayer.stop();
					ZalmeZaApplication.audioOtherStreamsPlayer.reset();
					Constants.OtherAudioStreamURL = "";
				}
				ZalmeZaApplication.audioOtherStreamsPlayer = null;
			}

			if (preRollAudioPlayer != null) {
				if (mmpPreRollPlaying) {
					preRollAudioPlayer.stop();
				}
				preRollAudioPlayer = null;
			}

			if (mainMultiPlayer != null) {
				if (mmpPlaying) {
					mainMultiPlayer.stop();
				}
				mainMultiPlayer = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public static void cancelNotification(Context ctx, int notifyId) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
		nMgr.cancel(notifyId);
	}

	public static void refreshNotificationTask(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, RefreshNotificationReceiver.class);
		// Request code 0 and this receiver class together identify the refresh alarm, which fires
		// every 30,000 ms starting now.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30000, pi);
	}

	public static void cancelNotificationTask(Context context) {
		try {
			Intent intent = new Intent(context, RefreshNotificationReceiver.class);
			// Rebuilds the same PendingIntent identity, this receiver with code 0, so cancel()
			// removes the alarm set by refreshNotificationTask. The flags do not take part in the
			// match.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		} catch (Exception e) {
		}
	}

	public static boolean isNotNull(String value) {
		// Trimmed input equal to "", "null" or "[]" counts as empty: " null " gives false and
		// "abc" gives true.
		if (value != null && !value.trim().equals("") && !value.trim().equals("null") && !value.trim().equals("[]")) {
			return true;
		}
		return false;
	}
}
