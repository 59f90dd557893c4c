/*
 * Starts live stream playback on each start request. onCreate reads the main stream URL from
 * preferences and the pre-roll attribute. onStartCommand blanks the pre-roll, plays the main
 * stream through the shared Global.mainMultiPlayer and clears Constants.isIntroStream.
 */
package net.lorvoro.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.spoledge.aacdecoder.MultiPlayer;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.LorvoroPreferences;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class PlayServiceOnce extends Service {

	String mainstreamurl;
	String preroll_audio;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			// The stream URL is read first: a failed pre-roll lookup (pre-roll is unused) leaves it.
			mainstreamurl = LorvoroPreferences.getInstance().getString(
					"main_stream_url");
			preroll_audio = JsonParsing.getStartupAttribute("preroll_audio");
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.v("Pre-roll audio: " + preroll_audio);
		Logger.v("Main Stram: " + mainstreamurl);

		// Pre-roll playback is switched off; the main stream is always played
		preroll_audio = "";

		if (preroll_audio != null && preroll_audio.length() != 0) {

			if (Global.preRollAudioPlayer == null) {
				Global.preRollAudioPlayer = new MultiPlayer(
						ZalmeZaApplication.preRollAudioPlayback);
				Global.preRollAudioPlayer.setAudioBufferCapacityMs(500);
				Global.preRollAudioPlayer.setDecodeBufferCapacityMs(1000);
			}

			Global.preRollAudioPlayer.playAsync(preroll_audio);

			Constants.isIntroStream = true;

		} else {
			// A null or empty URL, such as a missing preference, returns without starting any
			// player.
			if (mainstreamurl == null || mainstreamurl.length() == 0)
				return START_NOT_STICKY;

			// Created once with a 500 ms audio buffer and a 1000 ms decode buffer, then reused by
			// later starts; its events go to ZalmeZaApplication.playerCallback.
			if (Global.mainMultiPlayer == null) {
				Global.mainMultiPlayer = new MultiPlayer(
						ZalmeZaApplication.playerCallback);
				Global.mainMultiPlayer.setAudioBufferCapacityMs(500);
				Global.mainMultiPlayer.setDecodeBufferCapacityMs(1000);
			}

			Global.mainMultiPlayer.playAsync(mainstreamurl);

			Constants.isIntroStream = false;
		}

		// The system will not recreate this service after killing it, so only a new start request
		// runs this method again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
