/*
 * Stops the main stream when a wired headset is unplugged and restarts it when one is plugged in,
 * keeping the plug state in Global.headsetPlugOn.
 */
package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;

public class HeadSetReceiver extends BroadcastReceiver {
	private Context ctx = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		ctx = context;
		if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
			// 0 means unplugged and 1 plugged; a missing extra gives -1 and only logs.
			int state = intent.getIntExtra("state", -1);
			switch (state) {
			case 0:
				// The player is handled before the flag is updated, so StopPlayer and StartPlayer
				// see the previous plug state.
				StopPlayer();
				Global.headsetPlugOn = false;
				break;
			case 1:
				StartPlayer();
				Global.headsetPlugOn = true;
				break;
			default:
				Log.d("Headset", "I have no idea what the headset state is");
			}
		}
	}

	private void StopPlayer() {
		// A stream the user stopped (pressStop) is left alone.
		if (null != Global.mainMultiPlayer && Global.headsetPlugOn && Global.mmpPlaying && !Global.pressStop) {
			Global.mainMultiPlayer.stop();
		}
	}

	private void StartPlayer() {
		// Restarts only after an unplugged state, with nothing playing and a main stream URL set.
		if (null != Global.mainMultiPlayer && !Global.headsetPlugOn && !Global.mmpPlaying && !Global.pressStop && Global.isNotNull(Constants.MAIN_STREAM_URL)) {
			Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
		}
	}
}
