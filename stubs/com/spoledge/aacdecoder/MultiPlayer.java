package com.spoledge.aacdecoder;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the aacdecoder library's MultiPlayer (the library and its native decoder are not
 * served). playAsync opens the stream URL on its own thread (with the response-code check on, an
 * HTTP code outside 2xx is an error), reports playerStarted and the response's "icy-" headers as
 * metadata, then reads the stream's bytes until stop() is called or the stream ends and reports
 * playerStopped with the milliseconds read. A URL that fails reports playerException. A new
 * playAsync stops the current stream first; its thread waits for the old one to finish, so the
 * events keep their order. It decodes nothing and plays nothing.
 */
public class MultiPlayer {

	private static final int TIMEOUT_MS = 15000;

	private final PlayerCallback callback;
	private int audioBufferCapacityMs;
	private int decodeBufferCapacityMs;
	private boolean responseCodeCheckEnabled = true;
	private Session session;

	public MultiPlayer(PlayerCallback callback) {
		this.callback = callback;
	}

	public MultiPlayer(PlayerCallback callback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
		this.callback = callback;
		this.audioBufferCapacityMs = audioBufferCapacityMs;
		this.decodeBufferCapacityMs = decodeBufferCapacityMs;
	}

	public void setAudioBufferCapacityMs(int audioBufferCapacityMs) {
		this.audioBufferCapacityMs = audioBufferCapacityMs;
	}

	public void setDecodeBufferCapacityMs(int decodeBufferCapacityMs) {
		this.decodeBufferCapacityMs = decodeBufferCapacityMs;
	}

	public void setResponseCodeCheckEnabled(boolean enabled) {
		this.responseCodeCheckEnabled = enabled;
	}

	public synchronized void playAsync(String url) {
		Session previous = session;
		stop();
		session = new Session(url, previous, responseCodeCheckEnabled);
		session.start();
	}

	public synchronized void stop() {
		if (session != null)
			session.stopped = true;
	}

	private class Session extends Thread {
		private final String url;
		private final Thread previous;
		private final boolean checkResponseCode;
		volatile boolean stopped;

		Session(String url, Thread previous, boolean checkResponseCode) {
			super("MultiPlayer");
			setDaemon(true);
			this.url = url;
			this.previous = previous;
			this.checkResponseCode = checkResponseCode;
		}

		@Override
		public void run() {
			InputStream in = null;
			long started = 0;
			Throwable error = null;
			try {
				if (previous != null)
					previous.join();
				if (stopped)
					return;
				URLConnection connection = new URL(url).openConnection();
				connection.setConnectTimeout(TIMEOUT_MS);
				connection.setReadTimeout(TIMEOUT_MS);
				if (checkResponseCode && connection instanceof HttpURLConnection) {
					int code = ((HttpURLConnection) connection).getResponseCode();
					if (code < 200 || code > 299)
						throw new IOException("HTTP response code " + code + " for " + url);
				}
				in = connection.getInputStream();
				if (stopped)
					return;
				started = System.currentTimeMillis();
				callback.playerStarted();
				for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
					String key = header.getKey();
					if (key != null && key.toLowerCase().startsWith("icy-") && !header.getValue().isEmpty())
						callback.playerMetadata(key, header.getValue().get(0));
				}
				byte[] buffer = new byte[4096];
				while (!stopped && in.read(buffer) != -1) {
				}
			} catch (Throwable t) {
				error = t;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			// A failure after stop() only ends the stream; before it, it is the player's error.
			if (error != null && !stopped)
				callback.playerException(error);
			else if (started != 0)
				callback.playerStopped((int) (System.currentTimeMillis() - started));
		}
	}
}
