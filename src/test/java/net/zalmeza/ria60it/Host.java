package net.zalmeza.ria60it;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import net.zalmeza.stationserver.StationServer;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for the start command and the tests: the station stand-in server and the passing of time. */
public final class Host {

	private Host() {
	}

	/**
	 * Starts the station server once per JVM and points API.MAIN_URL and the Kotlin set's
	 * Config.baseURL (its data under app_v3/) at it (read when API / Config first loads, in every
	 * Robolectric sandbox alike). Call it before the Application starts (@BeforeClass).
	 * With it starts the contacts' FTP server, whose port the station data names (ftp_port).
	 */
	public static synchronized void startStation() throws Exception {
		if (System.getProperty("station.url") == null) {
			StationServer station = new StationServer();
			station.setPlaceholder("FTP_PORT", String.valueOf(startFtp()));
			String base = station.start();
			System.setProperty("station.url", base);
			System.setProperty("config.url", base + "app_v3/");
		}
	}

	/**
	 * The FTP server that receives the voice messages: Apache FtpServer on a free 127.0.0.1 port with the
	 * account of contatti.php; its home folder (under target/) is in the system property ftp.home.
	 */
	private static int startFtp() throws Exception {
		JSONObject contacts = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "station", "contatti.php")),
				StandardCharsets.UTF_8)).getJSONObject("contacts");
		File home = Files.createTempDirectory(Paths.get("target"), "ftp").toFile();
		System.setProperty("ftp.home", home.getPath());
		BaseUser user = new BaseUser();
		user.setName(contacts.getString("ftp_userid"));
		user.setPassword(contacts.getString("ftp_password"));
		user.setHomeDirectory(home.getPath());
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		FtpServerFactory factory = new FtpServerFactory();
		factory.getUserManager().save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		factory.createServer().start();
		return factory.getListener("default").getPort();
	}

	/**
	 * Robolectric answers bindService without creating the service: create it as the system would
	 * and hand its binder to whoever binds it with an Intent for that class.
	 */
	public static <T extends Service> T serveBinding(Class<T> type) {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, type);
		audioDecoders();
		T service = Robolectric.buildService(type, intent).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type), service.onBind(intent));
		return service;
	}

	/**
	 * The decoders a device has for the stand-in server's AAC and MP3 streams: Robolectric lists
	 * none. Each gives silence of its input's size.
	 */
	public static void audioDecoders() {
		for (String mime : new String[] {MediaFormat.MIMETYPE_AUDIO_AAC, MediaFormat.MIMETYPE_AUDIO_MPEG}) {
			MediaFormat format = MediaFormat.createAudioFormat(mime, 44100, 2);
			ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.decoder." + mime)
					.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build());
			ShadowMediaCodec.addDecoder(mime, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(new byte[Math.min(in.remaining(), out.remaining())])));
		}
	}

	/** Lets the main looper's timers and the background tasks run for the given time. */
	public static void run(long millis) throws InterruptedException {
		for (long i = 0; i < millis; i += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
