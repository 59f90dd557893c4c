package com.google.android.gms.cast.framework;

import android.content.Context;

/*
 * Stand-in for Google Cast's CastContext (play-services-cast-framework: its AAR is served but
 * neither ExoPlayer's cast extension nor the framework's dependencies are, and there is no Cast
 * device or Google Play services on this host). getSharedInstance fails as it does on a device
 * without Google Play services, so the app keeps to local playback.
 */
public class CastContext {

	private CastContext() {
	}

	public static CastContext getSharedInstance(Context context) {
		throw new IllegalStateException("Google Play services and Cast are not available");
	}
}
