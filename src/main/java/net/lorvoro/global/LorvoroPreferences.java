/*
 * Wraps one SharedPreferences file, named by Constants.SHARED_PREFERENCES_NAME, behind typed store
 * and get methods that share a single editor. Each store method stages one value and commits it at
 * once, returning whether the write succeeded, and each get returns null, false or 0 when the key
 * is absent. The constructor records itself in a static field, so getInstance returns null until
 * the first construction and the most recent instance after it.
 */
package net.lorvoro.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.model.GraphUser;

public class LorvoroPreferences {

	private SharedPreferences preferences;
	/**
	 * Created once and reused by every write, so values staged by one method are written out by
	 * the next commit from any method.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Each construction replaces the instance that getInstance returns.
	 */
	public LorvoroPreferences(Context context) {

		instancePreferences = this;
		preferences = context.getSharedPreferences(
				Constants.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		editor = preferences.edit();
		editor.commit();
	}

	/**
	 * Commits synchronously on the calling thread and returns false if writing to storage fails.
	 */
	public boolean storeString(String key, String value) {
		editor.putString(key, value);
		return editor.commit();
	}

	public String getString(String key) {
		// Returns null for a missing key.
		return preferences.getString(key, null);
	}

	public boolean storeBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public boolean getBoolean(String key) {
		// Returns false for a missing key.
		return preferences.getBoolean(key, false);
	}

	public boolean storeInt(String key, int value) {
		editor.putInt(key, value);
		return editor.commit();
	}

	public int getInt(String key) {
		// Returns 0 for a missing key.
		return preferences.getInt(key, 0);
	}

	public boolean storeLong(String key, long value) {
		editor.putLong(key, value);
		return editor.commit();
	}

	public long getLong(String key) {
		// Returns 0 for a missing key.
		return preferences.getLong(key, 0);
	}

	public class PREF_KEYS {
		public static final String MAIN_STREAM_URL = "main_stream_url";
		public static final String KEY_MENU_LABEL_TEXT_COLOR = "menu_label_text_color";
		public static final String KEY_MENU_ITEM_TEXT_COLOR = "menu_item_text_color";
		public static final String KEY_LEFT_MENU_JSON = "menu_json_obj";
		public static final String KEY_ADMOB = "admob_unit_id";
		public static final String SIGNED_IN = "signed-in";
		public static final String JSON_STARTUP = "startup";
		public static final String JSON_SCHEDULE = "schedule";

		public static final String KEY_NOTIFICATION_IDS = "notif_ids_to_stop";

		public static final String KEY_SNOOZE_ID = "snooze_id";
		public static final String KEY_SNOOZE_TIME = "snooze_time";

		public class FB_USER {
			public static final String KEY_USER_ID = "fb_userId";
			public static final String KEY_USER_NAME = "fb_userName";
			public static final String KEY_USER_FNAME = "fb_userFName";
			public static final String KEY_USER_LNAME = "fb_userLName";
		}
	}

	private static LorvoroPreferences instancePreferences;

	public static LorvoroPreferences getInstance() {
		return instancePreferences;
	}

	/**
	 * Stages the user fields and SIGNED_IN without committing; they reach storage with the next
	 * commit on the shared editor, such as any store call or clearSnoozePreferences.
	 */
	public void storeFBUserDetail(GraphUser user) {
		editor.putString(PREF_KEYS.FB_USER.KEY_USER_ID, user.getId());
		editor.putString(PREF_KEYS.FB_USER.KEY_USER_NAME, user.getUsername());
		editor.putString(PREF_KEYS.FB_USER.KEY_USER_FNAME,
				user.getFirstName());
		editor.putString(PREF_KEYS.FB_USER.KEY_USER_LNAME, user.getLastName());
		editor.putBoolean(PREF_KEYS.SIGNED_IN, true);
	}
	
	/**
	 * Writes 0 to both snooze keys, the same values getInt and getLong return for absent keys, so
	 * a cleared snooze reads the same as one never set.
	 */
	public void clearSnoozePreferences(){
		editor.putInt(PREF_KEYS.KEY_SNOOZE_ID, 0);
		editor.putLong(PREF_KEYS.KEY_SNOOZE_TIME, 0);
		editor.commit();
	}

}
