package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/*
 * Stand-in for the OneSignal push SDK (a push service that can't be had here). It serves both
 * forms the app calls: the 3.x builder (startInit...init, sendTag, the notification handlers) and
 * the 5.x initWithContext / Notifications.requestPermission. It keeps the settings, handlers and
 * tags in memory and sends and receives nothing, so the handlers are never called.
 */
public class OneSignal {

	static Context context;
	static String appId;
	static NotificationReceivedHandler notificationReceivedHandler;
	static NotificationOpenedHandler notificationOpenedHandler;
	static OSInFocusDisplayOption inFocusDisplaying;
	static final Map<String, String> tags = new HashMap<>();

	public static final NotificationsManager Notifications = new NotificationsManager();

	public enum OSInFocusDisplayOption {
		Notification
	}

	public interface NotificationReceivedHandler {
		void notificationReceived(OSNotification notification);
	}

	public interface NotificationOpenedHandler {
		void notificationOpened(OSNotificationOpenResult result);
	}

	public static Builder startInit(Context context) {
		return new Builder(context);
	}

	public static void initWithContext(Context context, String appId) {
		OneSignal.context = context.getApplicationContext();
		OneSignal.appId = appId;
	}

	public static void sendTag(String key, String value) {
		synchronized (tags) {
			tags.put(key, value);
		}
	}

	public static class Builder {
		private final Context context;
		private NotificationReceivedHandler receivedHandler;
		private NotificationOpenedHandler openedHandler;
		private OSInFocusDisplayOption displayOption;

		Builder(Context context) {
			this.context = context;
		}

		/** Nothing asks for the location here. */
		public Builder autoPromptLocation(boolean enable) {
			return this;
		}

		public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
			receivedHandler = handler;
			return this;
		}

		public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
			openedHandler = handler;
			return this;
		}

		public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
			this.displayOption = displayOption;
			return this;
		}

		/** There is no subscription to drop. */
		public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
			return this;
		}

		public void init() {
			OneSignal.context = context.getApplicationContext();
			notificationReceivedHandler = receivedHandler;
			notificationOpenedHandler = openedHandler;
			inFocusDisplaying = displayOption;
		}
	}

	public static class NotificationsManager {

		/** Shows no prompt; answers whether the app may post notifications. */
		public boolean requestPermission(boolean fallbackToSettings) {
			if (context == null)
				return false;
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			return manager != null && manager.areNotificationsEnabled();
		}
	}
}
