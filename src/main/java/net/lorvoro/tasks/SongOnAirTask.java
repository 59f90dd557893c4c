/*
 * Polls the song currently on air from a caller-supplied URL and reports it to the callback. When
 * the song has changed, it also stores the song in Global.songInfo. It refreshes the player
 * notification if a player exists and is playing. No dialog is shown, and failures give null.
 */
package net.lorvoro.tasks;

import android.os.AsyncTask;
import android.text.TextUtils;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.CallbackSongOnAir;
import net.lorvoro.object.SongInfo;
import net.lorvoro.webinterface.ZalmeZaWebSerivce;
import net.lorvoro.webinterface.JsonParsing;

public class SongOnAirTask extends AsyncTask<Void, Void, SongInfo> {
	private CallbackSongOnAir callbackSongOnAir;
	private String strSongOnAirURL;

	public SongOnAirTask(String mSongsOntheAirURL,
			CallbackSongOnAir callbackSongOnAir) {

		this.callbackSongOnAir = callbackSongOnAir;
		this.strSongOnAirURL = mSongsOntheAirURL;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected SongInfo doInBackground(Void... params) {
		try {
			// A null or empty URL skips the request and returns null.
			if (!TextUtils.isEmpty(strSongOnAirURL)) {
				String jsonStr = ZalmeZaWebSerivce
						.getInstance().getSongOnAirInfo(strSongOnAirURL);
				if (Global.isValidJson(jsonStr))
					return JsonParsing.parseSongOnAirInfo(jsonStr);
				else
					Logger.e("SongOnAirTask Response error\n" + jsonStr);
			}
		} catch (Exception e) {
			Logger.e("SongOnAirTask error in ...");
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(SongInfo result) {
		super.onPostExecute(result);
		if (result != null) {
			// The song counts as new when nothing is stored yet or the stored iTunes URL, trimmed,
			// differs from the new one. For example, a stored "abc " trimmed to "abc" matches a
			// new "abc", so nothing is updated.
			if (Global.songInfo == null || (Global.songInfo != null && !Global.songInfo.getItunesUrl().trim().equals(result.getItunesUrl()))) {
				Global.songInfo = result;
				// The notification is restarted only when a player object exists and the
				// mmpPlaying flag is set.
				if (Global.mainMultiPlayer != null && Global.mmpPlaying) {
					ZalmeZaApplication
							.startPlayerNotification();
				}
			}
			// The callback receives the result whether or not the global song was replaced.
			callbackSongOnAir.sendSongOnAirInfo(result);
		} else {
			callbackSongOnAir.sendSongOnAirInfo(null);
		}
	}
}
