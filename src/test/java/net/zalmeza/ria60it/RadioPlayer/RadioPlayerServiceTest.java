/*
 * Checks the media browse tree that the playback service offers to a MediaBrowserCompat client.
 * Host.serveBinding creates the service and registers its binder for a plain Intent. The test
 * registers the binder again for an Intent with the MediaBrowserServiceCompat interface action,
 * because Robolectric matches binds by Intent and the browser binds with that action. It then
 * connects and subscribes in turn to the root, the stations, the podcasts and the first podcast's
 * details. Each parent's children are collected as "id title" strings and compared with the
 * station data.
 */
package net.zalmeza.ria60it.RadioPlayer;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import net.zalmeza.ria60it.Host;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * K10: Android Auto browses the playback service: root, stations (androidauto.json), podcasts and a podcast's
 * episodes. (Playing by id goes through the framework MediaSession, whose commands Robolectric does not deliver.)
 */
@RunWith(RobolectricTestRunner.class)
public class RadioPlayerServiceTest {

	@BeforeClass
	public static void station() throws Exception {
		Host.startStation();
	}

	@Test
	public void browsesAndPlaysById() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		RadioPlayerService service = Host.serveBinding(RadioPlayerService.class);
		ComponentName name = new ComponentName(app, RadioPlayerService.class);
		Intent browse = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(browse, name, service.onBind(browse));

		MediaBrowserCompat browser = new MediaBrowserCompat(app, name, new MediaBrowserCompat.ConnectionCallback(), null);
		browser.connect();
		// The connection completes on the main looper, so time must pass before isConnected
		// becomes true.
		Host.run(500);
		assertTrue(browser.isConnected());
		Map<String, List<String>> children = new HashMap<>();
		for (String id : new String[] {"/", "__STATIONS__", "__PODCASTS__", "__PODCASTS_DETAILS__1"}) {
			browser.subscribe(id, new MediaBrowserCompat.SubscriptionCallback() {
				@Override
				public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
					List<String> titles = new ArrayList<>();
					for (MediaBrowserCompat.MediaItem item : items)
						titles.add(item.getMediaId() + " " + item.getDescription().getTitle());
					children.put(parentId, titles);
				}
			});
			// Each subscription gets a second for its children to arrive before the next id is
			// subscribed; results are keyed by parentId, so a list that never loaded shows up as
			// null in the asserts below.
			Host.run(1000);
		}
		assertEquals(Arrays.asList("__STATIONS__ Stations", "__PODCASTS__ Podcasts"), children.get("/"));
		// the TV station of androidauto.json is left out
		assertEquals(Arrays.asList("1 Radio ZalmeZa", "2 ZalmeZa Classic"), children.get("__STATIONS__"));
		assertEquals("__PODCASTS_DETAILS__1 Il mattino di ZalmeZa", children.get("__PODCASTS__").get(0));
		assertEquals(Arrays.asList("__PODCASTS_DETAILS__11 Puntata di lunedì", "__PODCASTS_DETAILS__12 Puntata di martedì"), children.get("__PODCASTS_DETAILS__1"));
	}
}
