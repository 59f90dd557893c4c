package net.lorvoro.global;

import android.util.Log;

/**
 * Every method logs under TAG and returns android.util.Log's result, the number of bytes written.
 */
public class Logger {

	private static final String TAG = "JPC";

	/**
	 * Sends a verbose log message.
	 */
	public static int v(String msg) {
		return Log.v(TAG, msg);
	}

	/**
	 * Sends a debug log message.
	 */
	public static int d(String msg) {
		return Log.d(TAG, msg);
	}

	/**
	 * Sends a warning log message.
	 */
	public static int w(String msg) {
		return Log.w(TAG, msg);
	}

	/**
	 * Sends an information log message.
	 */
	public static int i(String msg) {
		return Log.i(TAG, msg);
	}

	/**
	 * Sends an error log message.
	 */
	public static int e(String msg) {
		return Log.e(TAG, msg);
	}
}
