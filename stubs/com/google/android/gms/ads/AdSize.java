package com.google.android.gms.ads;

/*
 * Stand-in for the Google Mobile Ads AdSize (an ad service that can't be had here): the banner
 * size the app asks for.
 */
public final class AdSize {

	/** Full screen width, height chosen by the screen. */
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int width;
	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
