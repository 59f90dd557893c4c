package com.onesignal;

/*
 * Stand-in for OneSignal 3.x's OSNotificationOpenResult (a push service that can't be had here):
 * the opened push message and the action, handed to OneSignal.NotificationOpenedHandler.
 */
public class OSNotificationOpenResult {
	public OSNotification notification;
	public OSNotificationAction action;
}
