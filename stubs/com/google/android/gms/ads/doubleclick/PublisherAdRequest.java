package com.google.android.gms.ads.doubleclick;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the Google Mobile Ads PublisherAdRequest and its Builder (an ad service that can't
 * be had here): a banner request with its test devices; nothing is sent.
 */
public final class PublisherAdRequest {

	private final List<String> testDevices;

	private PublisherAdRequest(List<String> testDevices) {
		this.testDevices = testDevices;
	}

	public static final class Builder {

		private final List<String> testDevices = new ArrayList<>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest(new ArrayList<>(testDevices));
		}
	}
}
