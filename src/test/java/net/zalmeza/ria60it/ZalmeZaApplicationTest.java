/*
 * Checks two things that the Application sets up when Robolectric creates it for each test: the
 * push library's tag and handlers, and the default uncaught-exception handler. The push test reads
 * OneSignal's static fields by reflection. It builds an opened-notification result by hand, feeds
 * it to both handlers and reads their log lines. The crash test calls the default handler
 * directly, then checks the log, the stopped notification service and the Intent that relaunches
 * SplashActivity. The custom runner lets the handler's System.exit call return.
 */
package net.zalmeza.ria60it;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import net.lorvoro.zalmeza.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20 (push start-up, tag and handlers) and J21 (the crash handler reports and relaunches Splash). */
@RunWith(ZalmeZaApplicationTest.NoExitRunner.class)
public class ZalmeZaApplicationTest {

	/** The host's part: in this sandbox the application's System.exit does nothing, so its crash handler cannot end the test JVM. */
	public static class NoExitRunner extends RobolectricTestRunner {
		public NoExitRunner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// Builds on the default configuration, instruments the application class and
			// intercepts System.exit; without this the crash handler would end the JVM that runs
			// the tests.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.addInstrumentedClass(ZalmeZaApplication.class.getName())
					.addInterceptedMethod(new MethodRef("java.lang.System", "exit")).build();
		}
	}

	@Test
	public void pushStartsWithTagAndHandlers() throws Exception {
		// Nothing in the test starts the push set-up, so the Application must already have run it;
		// the tag map is read straight from the static field.
		assertEquals("50", ReflectionHelpers.<Map<String, String>>getStaticField(OneSignal.class, "tags").get("zalmeza"));
		// a push arrives and is opened: the handlers the application gave log it
		OSNotificationOpenResult opened = new OSNotificationOpenResult();
		opened.notification = new OSNotification();
		opened.notification.payload = new OSNotificationPayload();
		opened.notification.payload.notificationID = "n1";
		opened.notification.payload.additionalData = new JSONObject("{\"customkey\":\"k1\"}");
		opened.action = new OSNotificationAction();
		ReflectionHelpers.<OneSignal.NotificationReceivedHandler>getStaticField(OneSignal.class, "notificationReceivedHandler").notificationReceived(opened.notification);
		ReflectionHelpers.<OneSignal.NotificationOpenedHandler>getStaticField(OneSignal.class, "notificationOpenedHandler").notificationOpened(opened);
		// Messages are joined with newlines, so each contains check below requires its lines to
		// appear consecutively and in order.
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignal"))
			log += item.msg + "\n";
		assertTrue(log.contains("NotificationID received: n1\ncustomkey set with value: k1\n"));
		assertTrue(log.contains("Full additionalData:\n{\"customkey\":\"k1\"}"));
	}

	@Test
	public void crashIsReportedAndSplashRelaunched() throws Exception {
		// Calling the handler on the test thread runs it synchronously, so its log, its stopped
		// service and its started activity can be checked right after.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		assertTrue(ShadowLog.getLogsForTag("Answers").get(0).msg.startsWith("Crash {crash=java.lang.IllegalStateException: boom"));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName().endsWith("MediaPlayerNotificationService"));
		Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
		// The flags are compared exactly, so any extra flag on the relaunch Intent fails this
		// check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, splash.getFlags());
		assertTrue(splash.getStringExtra("error").startsWith("************ CAUSE OF ERROR ************\n\njava.lang.IllegalStateException: boom"));
	}
}
