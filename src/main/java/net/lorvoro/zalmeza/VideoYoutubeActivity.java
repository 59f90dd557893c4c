/*
 * Loads a YouTube page in a JavaScript-enabled WebView whose pausing, resuming and destruction
 * follow the activity. A bare id becomes an autoplaying embed address, while anything starting
 * with http is loaded as given. Back restarts the main stream only when
 * Global.mmpStoppedForInnerPlayer is set.
 */
package net.lorvoro.zalmeza;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.spoledge.aacdecoder.MultiPlayer;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.zalmeza.ria60it.R;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.webinterface.JsonParsing;

/**
 * Shows the YouTube item of the "video_url" extra, a full URL or a video id, in a WebView. On back
 * it resumes the main audio stream if it was stopped for this player, as VideoInnerActivity does.
 */
public class VideoYoutubeActivity extends Activity {

	private static final String YOUTUBE_EMBED_URL = "https://www.youtube.com/embed/";

	WebView wvYoutube;
	ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);

		ivBack = findViewById(R.id.ivBack);
		wvYoutube = findViewById(R.id.wvSlides);
		wvYoutube.getSettings().setJavaScriptEnabled(true);
		// The chrome client lets the page play its video; the view client keeps links in here.
		wvYoutube.setWebChromeClient(new WebChromeClient());
		wvYoutube.setWebViewClient(new WebViewClient());

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		String video = getIntent().getStringExtra("video_url");
		// A missing or blank extra closes the activity at once, with nothing loaded.
		if (video == null || video.trim().length() == 0) {
			Logger.i("Youtube video: NULL");
			finish();
			return;
		}
		video = video.trim();
		// For example, an id of abc123 becomes the embed prefix followed by abc123?autoplay=1.
		String url = video.startsWith("http") ? video : YOUTUBE_EMBED_URL + video + "?autoplay=1";
		Logger.i("Youtube video URL: " + url);
		wvYoutube.loadUrl(url);
	}

	@Override
	protected void onPause() {
		super.onPause();
		wvYoutube.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		wvYoutube.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView before the activity itself is torn down.
		wvYoutube.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		try {
			if (Global.mmpStoppedForInnerPlayer) {
				// If the player has been released, it is rebuilt with 500 ms audio and decode
				// buffers before playing.
				if (Global.mainMultiPlayer == null) {
					Global.mainMultiPlayer = new MultiPlayer(ZalmeZaApplication.playerCallback);
					Global.mainMultiPlayer.setAudioBufferCapacityMs(500);
					Global.mainMultiPlayer.setDecodeBufferCapacityMs(500);
				}
				if (!Global.isNotNull(Constants.MAIN_STREAM_URL)) {
					// An empty stream address is read again from the startup JSON before playing.
					Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
				}
				Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
				Constants.isIntroStream = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Errors above are printed and swallowed, so the activity always closes.
		super.onBackPressed();
	}
}
