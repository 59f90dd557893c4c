package net.lorvoro.fragment;

import android.view.View;
import android.webkit.WebView;

import net.lorvoro.global.Global;
import net.lorvoro.object.ObjMainMenu;
import net.lorvoro.zalmeza.HomeActivity;
import net.zalmeza.ria60it.Host;
import net.zalmeza.ria60it.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J16: Facebook, Twitter and other web pages from the menu, with back and refresh in the header. */
@RunWith(RobolectricTestRunner.class)
public class TestWebviewFragmentTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@Test
	public void webPagesLoadWithBackAndRefresh() throws Exception {
		HomeActivity home = Screens.home();
		for (ObjMainMenu item : Global.alMainMenus) {
			if (item.webview_url.isEmpty())
				continue;
			Screens.menu(home, item.title);
			ShadowWebView page = shadowOf((WebView) home.findViewById(R.id.wvFacebook));
			assertEquals(item.title, item.webview_url, page.getLastLoadedUrl());
			assertEquals(View.VISIBLE, home.findViewById(R.id.btnGoBack).getVisibility());
			assertEquals(View.VISIBLE, home.findViewById(R.id.btnRefresh).getVisibility());

			// a link followed inside the page (the host's WebView keeps no history itself), then the
			// header's back and refresh
			page.pushEntryToHistory(item.webview_url);
			page.pushEntryToHistory(item.webview_url + "#link");
			home.findViewById(R.id.btnGoBack).performClick();
			assertEquals(1, page.getGoBackInvocations());
			home.findViewById(R.id.btnRefresh).performClick();
			assertEquals("javascript:window.location.reload( true )", page.getLastLoadedUrl());
		}
	}
}
