package io.fabric.sdk.android;

import android.content.Context;

/*
 * Stand-in for Fabric (a crash-report and analytics service that can't be had here): with() takes
 * the kits the app starts and does nothing with them; nothing is sent.
 */
public class Fabric {

	public static void with(Context context, Object... kits) {
	}
}
