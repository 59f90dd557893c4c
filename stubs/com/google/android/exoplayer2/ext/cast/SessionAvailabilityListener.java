package com.google.android.exoplayer2.ext.cast;

/*
 * Stand-in for ExoPlayer's cast extension (extension-cast is not served; see CastPlayer).
 */
public interface SessionAvailabilityListener {

	void onCastSessionAvailable();

	void onCastSessionUnavailable();
}
