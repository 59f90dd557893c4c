/*
 * Runs Home the way a user reaches it, first Splash and then Home built from the intent Splash
 * started. It checks the header's share dialog and the header back after the system recreates
 * Home. It also checks the banner's unit id when a process starts straight in Home, and that the
 * popup broadcast shows a single dialog. Sharing is verified through the log messages under tag
 * JPC and through the mail chooser intent.
 */
package net.lorvoro.zalmeza;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import net.lorvoro.fragment.ContattiFragment;
import net.lorvoro.fragment.Screens;
import net.lorvoro.global.Constants;
import net.lorvoro.global.LorvoroPreferences;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 (share from the header) and the parts of the Home shell around it: banner ad, popup receivers. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	/**
	 * Five seconds of Host time let Splash load and start Home; building Home from that intent
	 * gives it the extras Splash set.
	 */
	private static ActivityController<HomeActivity> home() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		Host.run(5000);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(HomeActivity.class, next).setup();
	}

	@Test
	public void sharesByFacebookTwitterAndMail() throws Exception {
		View share = home().get().findViewById(R.id.btnShare);
		// Items 0 to 2 are one per share channel; the dialog is opened again each time because
		// choosing an item closes it.
		for (int item = 0; item < 3; item++) {
			share.performClick();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("Sto ascoltando Radio ZalmeZa: musica e notizie tutto il giorno!", shadowOf(dialog).getTitle().toString());
			shadowOf(dialog).clickOnItem(item);
			Host.run(1000);
		}
		// the sign-in stand-ins fail: each helper's listener gets the error
		String log = "";
		// All JPC messages are joined into one string so a check can match text that spans lines.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPC"))
			log += item.msg + "\n";
		assertTrue(log.contains("Facebook Listner Complete: login_abort_error"));
		// The expected text contains a line break because the message was logged across two lines.
		assertTrue(log.contains("Else condition message:\nlogin_abort_error"));
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The chooser carries the mail intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Sto ascoltando la radio dall'app mobile!", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Ciao,\n\nascolta anche tu Radio ZalmeZa con la sua app.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void headerBackWorksAfterTheSystemRecreatesHome() throws Exception {
		ActivityController<HomeActivity> home = home();
		Host.run(3000);
		// The click on llRecord leaves Contatti, so the back press afterwards has somewhere to
		// return from.
		Screens.open(home.get(), "Contatti").getView().findViewById(R.id.llRecord).performClick();
		Host.run(1000);
		// recreate() destroys Home and builds it again, as the system does on a configuration
		// change.
		home.recreate();
		Host.run(1000);
		home.get().findViewById(R.id.ivBack).performClick();
		Host.run(1000);
		assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ContattiFragment);
	}

	@Test
	public void bannerTakesTheStoredUnitIdAndPopupsShowOnce() throws Exception {
		ActivityController<HomeActivity> home = home();
		// The first Home is torn down completely before another one is built.
		home.pause().stop().destroy();
		// a new process that starts in Home (e.g. from a notification): Splash set no unit id
		Constants.AD_UNIT_ID = null;
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		Host.run(500);
		// Home reads the unit id from the preferences saved during the earlier Splash run.
		assertEquals(LorvoroPreferences.getInstance().getString("admob_unit_id"), Constants.AD_UNIT_ID);
		assertEquals("/0000/zalmeza_banner", Constants.AD_UNIT_ID);
		// the stand-in loads no ad: the footer stays hidden
		assertEquals(View.GONE, home.get().findViewById(R.id.llFooterAdviewContainer).getVisibility());

		home.pause().resume();
		// Clearing the recorded dialogs makes the count below cover only this broadcast.
		ShadowDialog.reset();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("zalmeza.alarm.popup"));
		Host.run(500);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
