package com.onesignal;

/*
 * Stand-in for OneSignal 3.x's OSNotification (a push service that can't be had here): a received
 * push message, handed to OneSignal.NotificationReceivedHandler.
 */
public class OSNotification {
	public OSNotificationPayload payload;
}
