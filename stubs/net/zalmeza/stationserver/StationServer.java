package net.zalmeza.stationserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the station's backend (the server behind API.MAIN_URL), for runs and tests on this
 * machine. An HTTP server on a free 127.0.0.1 port that serves the files of a data folder
 * (stubs/station/ by default): the URL path names the file; of the query string only a parameter
 * named ..._id counts: with show_id=3, podcast.php is answered by podcast-3.php when that file exists.
 * In .php, .json, .xml and .html files it writes, before sending:
 * {BASE} = its own base URL (ends with "/"), {FTP_PORT} = the port given by
 * setPlaceholder("FTP_PORT", ...) (default 2121), {DATE+n} = the date of this week's Monday plus
 * n days as dd/MM/yyyy and {LONGDATE+n} = the same day in Italian words (weekday, day, month),
 * n = 0..6; any other {NAME} given to setPlaceholder.
 * Any path under /stream/ is a live stream: placeholder bytes sent chunked without end, at
 * about 16 KB a second, until the client closes or stop() is called (.aac and .mp3 streams as
 * frames of that format whose audio data is zeros, see streamBlock).
 * Use: StationServer s = new StationServer(); String base = s.start(); ... s.stop();
 */
public class StationServer {

	private static final int STREAM_BLOCK = 4096;
	private static final long STREAM_PAUSE_MS = 250;
	private static final Pattern ID_PARAM = Pattern.compile("(?:^|&)\\w+_id=([\\w-]+)");
	private static final Pattern WEEK_DATE = Pattern.compile("\\{(LONGDATE|DATE)\\+([0-6])\\}");

	private final Path dataDir;
	private final Map<String, String> placeholders = new LinkedHashMap<String, String>();
	private HttpServer server;
	private ExecutorService executor;
	private volatile boolean running;
	private String baseUrl;

	/** Serves the folder stubs/station/ under the working directory (the project root). */
	public StationServer() {
		this(Paths.get("stubs", "station"));
	}

	public StationServer(Path dataDir) {
		this.dataDir = dataDir.toAbsolutePath().normalize();
		placeholders.put("FTP_PORT", "2121");
	}

	/** Sets the text written in place of {name}; call before requests that need it. */
	public void setPlaceholder(String name, String value) {
		placeholders.put(name, value);
	}

	/** Starts the server on a free port and returns its base URL, e.g. "http://127.0.0.1:40123/". */
	public synchronized String start() throws IOException {
		if (server != null) {
			return baseUrl;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "station-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		running = true;
		server.start();
		return baseUrl;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	/** Ends open streams, closes the port and its threads. */
	public synchronized void stop() {
		if (server == null) {
			return;
		}
		running = false;
		server.stop(0);
		executor.shutdownNow();
		server = null;
		executor = null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/stream/")) {
				sendStream(exchange, path);
				return;
			}
			Path file = dataDir.resolve(path.substring(1)).normalize();
			Matcher id = ID_PARAM.matcher(String.valueOf(exchange.getRequestURI().getQuery()));
			String name = file.getFileName().toString();
			if (id.find() && name.lastIndexOf('.') > 0) {
				Path byId = file.resolveSibling(name.substring(0, name.lastIndexOf('.')) + "-" + id.group(1) + name.substring(name.lastIndexOf('.')));
				if (Files.isRegularFile(byId))
					file = byId;
			}
			if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
				send(exchange, 404, "text/plain; charset=UTF-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String type = contentType(file.getFileName().toString());
			byte[] body = Files.readAllBytes(file);
			if (type.contains("charset")) {
				body = fill(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			}
			send(exchange, 200, type, body);
		} finally {
			exchange.close();
		}
	}

	private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if ("HEAD".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(status, -1);
			return;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private void sendStream(HttpExchange exchange, String path) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType(path));
		exchange.getResponseHeaders().set("icy-name", "Radio ZalmeZa");
		// length 0 = chunked, no end announced
		exchange.sendResponseHeaders(200, 0);
		byte[] block = streamBlock(path);
		try (OutputStream out = exchange.getResponseBody()) {
			while (running) {
				out.write(block);
				out.flush();
				Thread.sleep(STREAM_PAUSE_MS);
			}
		} catch (IOException | InterruptedException e) {
			// the client went away or the server is stopping
		}
	}

	/**
	 * About STREAM_BLOCK bytes of the stream: for .aac silent-size ADTS frames (AAC-LC, 44.1 kHz,
	 * stereo, 372 bytes: 128 kbit/s), for .mp3 MPEG-1 layer III frames (128 kbit/s, 44.1 kHz,
	 * 417 bytes), so that a player recognises the format; their audio data is zeros. Else zeros.
	 */
	private static byte[] streamBlock(String path) {
		byte[] header;
		int frame;
		if (path.endsWith(".aac")) {
			frame = 372;
			header = new byte[] {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) (0x80 | (frame >> 11)), (byte) (frame >> 3), (byte) (((frame & 7) << 5) | 0x1F), (byte) 0xFC};
		} else if (path.endsWith(".mp3")) {
			frame = 417;
			header = new byte[] {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x44};
		} else {
			return new byte[STREAM_BLOCK];
		}
		byte[] block = new byte[STREAM_BLOCK / frame * frame];
		for (int i = 0; i < block.length; i += frame)
			System.arraycopy(header, 0, block, i, header.length);
		return block;
	}

	private String fill(String text) {
		String result = text.replace("{BASE}", baseUrl);
		for (Map.Entry<String, String> entry : placeholders.entrySet()) {
			result = result.replace("{" + entry.getKey() + "}", entry.getValue());
		}
		LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		Matcher m = WEEK_DATE.matcher(result);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			LocalDate day = monday.plusDays(Integer.parseInt(m.group(2)));
			String value;
			if (m.group(1).equals("DATE")) {
				value = day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
			} else {
				value = day.format(DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.ITALIAN));
				value = Character.toUpperCase(value.charAt(0)) + value.substring(1);
			}
			m.appendReplacement(sb, value);
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private static String contentType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (ext) {
		case "php":
		case "json":
			return "application/json; charset=UTF-8";
		case "xml":
			return "application/rss+xml; charset=UTF-8";
		case "html":
			return "text/html; charset=UTF-8";
		case "png":
			return "image/png";
		case "aac":
			return "audio/aac";
		case "mp3":
			return "audio/mpeg";
		case "mp4":
			return "video/mp4";
		default:
			return "application/octet-stream";
		}
	}
}
