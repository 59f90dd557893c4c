package net.zalmeza.ria60it;

import android.os.Looper;

import net.zalmeza.stationserver.StationServer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for the start command and the tests: the station stand-in server and the passing of time. */
public final class Host {

	private Host() {
	}

	/**
	 * Starts the station server once per JVM and points API.MAIN_URL at it (read when API first loads,
	 * in every Robolectric sandbox alike). Call it before the Application starts (@BeforeClass).
	 */
	public static synchronized void startStation() throws Exception {
		if (System.getProperty("station.url") == null)
			System.setProperty("station.url", new StationServer().start());
	}

	/** Lets the main looper's timers and the background tasks run for the given time. */
	public static void run(long millis) throws InterruptedException {
		for (long i = 0; i < millis; i += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
