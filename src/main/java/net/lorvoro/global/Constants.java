/*
 * Holds the app-wide constants and shared mutable state of the radio app: action and extra key
 * strings, request codes, numbering schemes for menu functions, fragments, icons and weekdays,
 * intervals in milliseconds, and the current stream settings. The final fields are fixed values
 * that senders and receivers must share by name so their strings and numbers match. The non-final
 * statics act as global variables: this class only gives them starting values, and any other code
 * may read or overwrite them at any time, so readers always see the last value written.
 */
package net.lorvoro.global;

import java.util.HashMap;

import android.graphics.Color;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;

public class Constants {

	/**
	 * The ID of the radio !
	 */
	public static final String RADIO_ID = "1";
	public static final String OS_VERSION = "2";

	public static final String CALL_TITLE = "Chiamo la radio al";

	/**
	 * Non-final, so other code may replace this default at runtime; it starts as the opaque white
	 * colour int from android.graphics.Color.
	 */
	public static int DEFAULT_TEXT_COLOR = Color.WHITE;

	/**
	 * Never assigned in this class, so it stays null until other code sets it.
	 */
	public static String AD_UNIT_ID;

	/**
	 * Neither map is created here; both stay null until other code assigns them, so nothing may
	 * read them before that.
	 */
	public static HashMap<String, Integer> hmMenuImages;
	public static HashMap<String, String> hmMenuFunctions;

	/**
	 * Built once at class load from the canonical name of ZalmeZaApplication plus ".prefs", giving
	 * "net.zalmeza.ria60it.ZalmeZaApplication.prefs"; LorvoroPreferences opens its file under this
	 * name, so changing it leaves previously stored values unreachable.
	 */
	public static final String SHARED_PREFERENCES_NAME = ZalmeZaApplication.class
			.getCanonicalName() + ".prefs";

	public static final String FIREBASE_TOKEN = "FIREBASE_TOKEN";

	public static final int NOTIFICATION_ID = -8;
	public static final int SHOW_NOTIFICATION = -10;
	public static final String ACTION_NOTIFICATION_CLICK = "zalmeza.notification.click";

	/**
	 * Menu labels aligned by index with FUNCTIONS: entry 0 "On air" is MAIN_SCREEN, entry 8
	 * "Contatti" is CONTATTI, and the last, entry 12 "Generic Webview", matches GEN_WEB_1;
	 * FUNCTIONS values 13 to 16 have no label here.
	 */
	public static String[] arrFunctionNames = { "On air", "Palinsesto",
			"Speakers", "Programmi e Podcast", "Frequenze", "Gallery", "News",
			"Le nostre radio e tv", "Contatti", "Alarms and reminders",
			"Facevook", "Twitter", "Generic Webview" };

	/**
	 * Action strings are matched by exact text, so every sender and receiver must use these
	 * constants rather than copies of the text.
	 */
	public static final String ACTION_UPDATE_FRAG = "com.UPDATE.fragment";
	public static final String ACTION_UPDATE = "com.UPDATE";
	public static final String ACTION_UPDATE_ERROR = "com.UPDATE.error";
	public static final String ACTION_STOP_RECORDING = "com.stop.recording";

	/**
	 * Distinct request codes, 101 for camera and 202 for gallery, so the code handling a result
	 * can tell which request it answers.
	 */
	public static final int ACTION_REQUEST_CAMERA = 101;
	public static final int ACTION_REQUEST_GALLERY = 202;

	/**
	 * Shared flag that starts false; it is global, so any code that sets it changes what every
	 * other reader sees.
	 */
	public static boolean isAlarmPlayerPrepareCalled = false;

	public static final class Database {
		public static final String DB_NAME = "zalmeza.sqlite";
	}

	public static final class MainMenu {
		public static String label_text_color = "";
		public static String item_text_color = "";
	}

	public static final class FONTS {

		public static final String FONT_ROBOTO_LIGHT = "Roboto-Light.ttf";
		public static final String FONT_ROBOTO_REGULAR = "Roboto-Regular.ttf";
		public static final String FONT_ROBOTO_CONDENSED_LIGHT = "RobotoCondensed-Light.ttf";
		public static final String FONT_ROBOTO_CONDENSED_REGULAR = "RobotoCondensed-Regular.ttf";
	}

	/**
	 * Values run from 0 to 16 and line up with the indexes of arrFunctionNames up to 12; EVENTI
	 * and GEN_WEB_1 both hold 12, so code comparing a value against them cannot tell the two
	 * apart.
	 */
	public static final class FUNCTIONS {

		public static final int MAIN_SCREEN = 0;
		public static final int PALINSESTO = 1;
		public static final int SPEAKERS = 2;
		public static final int PROGRAMME_PODCAST = 3;
		public static final int FREQUENZE = 4;
		public static final int GALLERY = 5;
		public static final int NEWS = 6;
		public static final int LE_NOSTRE_RADIO = 7;

		public static final int CONTATTI = 8;
		public static final int ALARMS_REMINDERS = 9;
		public static final int FACEBOOK = 10;
		public static final int TWITTER = 11;
		public static final int EVENTI = 12;
		public static final int GEN_WEB_1 = 12;
		public static final int GEN_WEB_2 = 13;
		public static final int GEN_WEB_3 = 14;
		public static final int GEN_WEB_4 = 15;
		public static final int GEN_WEB_5 = 16;
	}

	/**
	 * Fragment numbers start at 1 and are unique but not in declaration order (CONTATTI is 12
	 * while FACEBOOK and TWITTER are 10 and 11), so always refer to them by name rather than by
	 * position.
	 */
	public static final class FRAGMENT {

		public static final int HOME = 1;
		public static final int PALINSESTO = 2;
		public static final int SPEAKER = 3;
		public static final int GALLERY = 4;
		public static final int PODCAST = 5;
		public static final int EVENT = 6;
		public static final int FREQUENZE = 7;
		public static final int NEWS = 8;
		public static final int RADIO_TV = 9;
		public static final int CONTATTI = 12;
		public static final int FACEBOOK = 10;
		public static final int TWITTER = 11;
		public static final int ALARMS = 13;
		public static final int TESTWEBVIEW = 14;

	}

	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	public static final int SNOOZE_TIME = 5 * 60 * 1000; // 5 MINS

	/**
	 * Non-final, so the 20000 ms default can be replaced at runtime and every later reader gets
	 * the new interval.
	 */
	public static int DEFAULT_SONG_ON_AIR_INTERVAL = 20 * 1000; // 20 seconds

	/**
	 * Seventeen drawable resource IDs, menu0 to menu16, numbered by their own order rather than by
	 * FUNCTIONS: menu2 is transmissions while FUNCTIONS value 2 is SPEAKERS.
	 */
	public static final class ICONS {
		public static final int menu0 = R.drawable.onair;
		public static final int menu1 = R.drawable.palinsesto;
		public static final int menu2 = R.drawable.transmissions;
		public static final int menu3 = R.drawable.speakers;
		public static final int menu4 = R.drawable.frequenze;
		public static final int menu5 = R.drawable.gallery;
		public static final int menu6 = R.drawable.podcast22;
		public static final int menu7 = R.drawable.news;
		public static final int menu8 = R.drawable.lenostreradio;
		public static final int menu9 = R.drawable.contacts;
		public static final int menu10 = R.drawable.alarmsandreminders;
		public static final int menu11 = R.drawable.facebook;
		public static final int menu12 = R.drawable.twitter;
		public static final int menu13 = R.drawable.menu1;
		public static final int menu14 = R.drawable.menu2;
		public static final int menu15 = R.drawable.menu3;
		public static final int menu16 = R.drawable.menu4;

	}

	/**
	 * Day codes are negative, each the negated position of the day in a Monday-first week:
	 * Wednesday, the third day, is -3 and Sunday is -7.
	 */
	public static final class WEEKDAYS {
		public static final int MON = -1;
		public static final int TUES = -2;
		public static final int WED = -3;
		public static final int THU = -4;
		public static final int FRI = -5;
		public static final int SAT = -6;
		public static final int SUN = -7;
	}

	/**
	 * Sits outside EXTRAS but is also a key string for passing data.
	 */
	public static final String EXTRA_REMINDER_MSG = "reminder_msg";

	public static final String EMAIL_SUBJECT = "Sto ascoltando la radio dall'app mobile";

	public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

	public static final String YOUTUBE = "youtube";
	public static final String VIDEO = "video";
	public static final String AUDIO = "audio";

	/**
	 * Stream settings start empty and are filled in at runtime; as shared statics, every reader
	 * sees whatever value was written last.
	 */
	public static String MAIN_STREAM_URL = "";
	public static String MAIN_STREAM_MEDIA_TYPE = "";
	public static String MAIN_STREAM_SONG_ONAIR = "";
	public static String MAIN_STREAM_SLIDESHOW = "";

	/**
	 * Starts at 0, the first menu entry, until other code records a different selection.
	 */
	public static int SELECTED_MENU_POSITION = 0;

	public static boolean isIntroStream = false;

	public static boolean isIntroChecked = false;

	public static String OtherAudioStreamURL = "";

	public static String WEEK_TITLE_TEXT_COLOR = "";
	public static String WEEK_SUBTITLE_TEXT_COLOR = "";

	/**
	 * 4000 ms.
	 */
	public static final int SPLASH_INTERVAL = 4000; // 4 sec

	public static final String ACTION_SHOW_ALARM_POPUP = "zalmeza.alarm.popup";
	public static final String ACTION_SHOW_REMINIDER_POPUP = "zalmeza.reminder.popup";
	public static final String ACTION__DISPLAY_POPUP = "zalmeza.display.popup";

	/**
	 * Several keys share their text with another constant: EXTRA_GALLERIES_TITLE_COLOR and
	 * EXTRA_RADIO_TITLE_TEXT_COLOR are both "title_text_color", the two sub-title keys are both
	 * "sub_title_text_color", and EXTRA_RADIO_DESCRIPTION_TEXT_COLOR and
	 * EXTRA_CURRENT_DJ_DESCRIPTION_TEXT_COLOR are both "description_text_color", so each pair
	 * addresses the same entry.
	 */
	public static final class EXTRAS {

		public static final String EXTRA_FREQ_TEXTCOLOR = "freq_textcolor";

		public static final String EXTRA_REGION_NAME_TEXTCOLOR = "region_name_textcolor";
		public static final String EXTRA_AREA_NAME_TEXTCOLOR = "area_name_textcolor";

		public static final String EXTRA_FREQUENZE_CURRENT_SLIDE = "freq_current_slide";
		public static final String EXTRA_CURRENT_SLIDE_TEXTCOLOR1 = "textcolor1";
		public static final String EXTRA_CURRENT_SLIDE_TEXTCOLOR2 = "textcolor2";

		public static final String EXTRA_SCHEDULE_TITLE = "schedule_title";
		public static final String EXTRA_SCHEDULE_TIMESTAMP = "schedule_timestamp";
		public static final String EXTRA_SCHEDULE_ID = "schedule_id";
		public static final String EXTRA_ALARM_OBJ = "alarm_obj";
		public static final String EXTRA_NEW_ALARMS = "new_alarm";
		public static final String EXTRA_ALARM_DELETED = "deleted_alarm";

		public static final String EXTRA_RADIO_POSITION = "current_position";
		public static final String EXTRA_RADIO_SHOW_ID = "show_id";

		public static final String EXTRA_RADIO_DETAIL = "radio_detail";

		public static final String EXTRA_VIDEO_URL = "video_url";
		public static final String EXTRA_TEST_URL = "test_url";

		public static final String EXTRA_NOTIF_1 = "notif_1";
		public static final String EXTRA_GALLERIES = "galleries";
		public static final String EXTRA_CURRENT_SLIDE = "current_slide";
		public static final String EXTRA_GALLERY_MAIN_PICTURE = "main_picture";
		public static final String EXTRA_IMAGE_URL = "image_url";
		public static final String EXTRA_CONTACTS_DATA = "contacts";
		public static final String EXTRA_CURRENT_DJ = "current_dj";

		public static final String EXTRA_GALLERY_URL = "gallery_url";
		public static final String EXTRA_GALLERY_POSITION = "position";
		public static final String EXTRA_GALLERY_PICTURE = "pictures";
		public static final String EXTRA_GALLERIES_TITLE_COLOR = "title_text_color";
		public static final String EXTRA_GALLERIES_SUB_TITLE_COLOR = "sub_title_text_color";
		public static final String EXTRA_GALLERY_ALLPICTURES = "all_pictures";
		public static final String EXTRA_GALLERY_SECONDS = "seconds";
		public static final String EXTRA_GALLERY_TEXT_COLOR = "text_color";

		public static final String EXTRA_RADIO_TITLE_TEXT_COLOR = "title_text_color";
		public static final String EXTRA_RADIO_SUB_TITLE_TEXT_COLOR = "sub_title_text_color";
		public static final String EXTRA_RADIO_DESCRIPTION_TEXT_COLOR = "description_text_color";

		public static final String EXTRA_CURRENT_DJ_NAME = "current_dj_name";
		public static final String EXTRA_CURRENT_DJ_IMAGE_URL = "current_image_url";
		public static final String EXTRA_CURRENT_DJ_MAIN_TEXT_COLOR = "main_text_color";
		public static final String EXTRA_CURRENT_DJ_DESCRIPTION_TEXT_COLOR = "description_text_color";

		public static final String EXTRA_FACEBOOK_URL = "facebook_url";
		public static final String EXTRA_TWITTER_URL = "twitter_url";
		public static final String EXTRA_TIMESTAMP = "timestamp";

		public static final String EXTRA_REMINDER_DATA = "reminder_data";
		public static final String EXTRA_REMINDER_TITLE = "reminder_title";
		public static final String EXTRA_REMINDER_ID = "reminder_id";

		public static final String EXTRA_CURRENT_DJ_EMAIL = "current_j_email";

		public static final String EXTRA_AUDIO_INTRO_URL = "audio_intro_url";

		public static final String EXTRA_WEEK_SCHEDULE_TITLE_TEXT_COLOR = "week_schedule_title_text_color";
		public static final String EXTRA_WEEK_SCHEDULE_SUBTITLE_TEXT_COLOR = "week_schedule_subtitle_text_color";
		public static final String EXTRA_WEEK_SCHEDULE_CURRENT_DAY = "current_day";
	}

	/**
	 * Starts false and is changed only by code outside this class.
	 */
	public static boolean isSamsungDevice = false;

}
