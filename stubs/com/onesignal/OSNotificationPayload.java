package com.onesignal;

import org.json.JSONObject;

/*
 * Stand-in for OneSignal 3.x's OSNotificationPayload (a push service that can't be had here): the
 * fields of a push message the app reads.
 */
public class OSNotificationPayload {
	public String notificationID;
	public String title;
	public String body;
	public JSONObject additionalData;
	public String smallIcon;
	public String largeIcon;
	public String bigPicture;
	public String smallIconAccentColor;
	public String sound;
	public String ledColor;
	public int lockScreenVisibility;
	public String groupKey;
	public String groupMessage;
	public String fromProjectNumber;
	public String rawPayload;
}
