package com.onesignal;

/*
 * Stand-in for OneSignal 3.x's OSNotificationAction (a push service that can't be had here): how a
 * push message was opened.
 */
public class OSNotificationAction {

	public enum ActionType {
		Opened
	}

	public ActionType type;
}
