/*
 * Answers whether the device is online now by asking the connectivity service for its active
 * network.
 */
package net.lorvoro.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check for receivers and the player callback.
 */
public class NetworkUtil {

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		// When there is no active network, the result is false and isConnected is never called.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
