package com.google.android.gms.ads;

/*
 * Stand-in for the Google Mobile Ads AdListener (an ad service that can't be had here): the events
 * of a banner's load; each does nothing unless overridden.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
