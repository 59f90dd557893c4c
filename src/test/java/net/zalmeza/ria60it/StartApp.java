/*
 * Runs the app screen by screen so that a person can look at each screen; it asserts nothing. The
 * first activity comes from the launch Intent, or from an Intent built on the -Dstart class name.
 * Each screen runs for -Dseconds, 8 by default, and the next activity the app asked to start then
 * becomes the next screen, up to ten. show prints the visible texts of the window, of an open
 * dialog and of the latest toast, and draws the window into a PNG. The NATIVE graphics mode lets
 * that draw produce real pixels.
 */
package net.zalmeza.ria60it;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.zalmeza.ria60it.RadioPlayer.RadioPlayerService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app with Robolectric as its host against the station stand-in
 * server. Starts the launcher, or the activity named by -Dstart=<class>, lets its timers run, follows each
 * activity the app starts as the system would, prints each screen's visible texts and writes a PNG of each
 * screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@BeforeClass
	public static void startServer() throws Exception {
		Host.startStation();
	}

	@Test
	public void start() throws Exception {
		String start = System.getProperty("start", "");
		// An empty start property selects the launcher entry; getLaunchIntentForPackage may return
		// null, and then the loop below runs no screen.
		Intent intent = start.isEmpty()
				? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
				: new Intent().setClassName(RuntimeEnvironment.getApplication(), start);
		// the Kotlin set's MainActivity binds its playback service
		if (start.startsWith("net.zalmeza.ria60it.ui."))
			Host.serveBinding(RadioPlayerService.class);
		File dir = new File("target/screens");
		dir.mkdirs();
		ActivityController<? extends Activity> previous = null;
		// The cap of ten screens ends the run even if the app keeps starting activities; a null
		// next Intent ends it earlier.
		for (int screen = 1; intent != null && screen <= 10; screen++) {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// The previous activity is paused and stopped before the next one is built, as when
			// one activity covers another, and it is destroyed only if it called finish.
			if (previous != null) {
				previous.pause().stop();
				if (previous.get().isFinishing())
					previous.destroy();
			}
			previous = Robolectric.buildActivity(type, intent).setup();
			Host.run(Long.getLong("seconds", 8) * 1000);
			show(screen, previous.get(), dir);
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
	}

	private static void show(int screen, Activity activity, File dir) throws Exception {
		String name = activity.getClass().getSimpleName();
		System.out.println("== screen " + screen + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
		View root = activity.getWindow().getDecorView();
		texts(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  [dialog]");
			texts(dialog.getWindow().getDecorView());
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
		// The bitmap takes the laid-out size of the decor view; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// %02d keeps the files in screen order: screen 3 showing SplashActivity gives
		// 03_SplashActivity.png.
		File png = new File(dir, String.format("%02d_%s.png", screen, name));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  -> " + png);
	}

	private static void texts(View view) {
		// A hidden view skips its whole subtree, so texts under gone or invisible parents are not
		// printed; newlines are flattened to keep one text per line.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i));
	}
}
