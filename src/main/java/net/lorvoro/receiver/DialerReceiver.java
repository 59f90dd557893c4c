/*
 * Pauses and resumes the main stream around phone calls, using the legacy "state" extra of
 * PHONE_STATE broadcasts. On "OFFHOOK" it stops a playing stream and sets
 * Global.callReceiverPlayerStop. On "IDLE" it restarts only when that flag is set, the user has
 * not pressed stop, and a URL exists. This means only a stream this receiver paused is resumed.
 * Other states such as "RINGING" are ignored.
 */
package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;

public class DialerReceiver extends BroadcastReceiver {

	Context context = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;

		Bundle extras = intent.getExtras();
		String state = null;

		// Skip if we don't have anything to access
		if (intent.getAction().equals("android.intent.action.PHONE_STATE")
				&& extras != null) {
			state = extras.getString("state");
			if (state != null) {
				// Resume playback when the call is over
				if ("IDLE".equals(state)) {

					if (Global.mainMultiPlayer != null) {

						if (!Global.mmpPlaying) {
							if (Global.callReceiverPlayerStop && !Global.pressStop && Global.isNotNull(Constants.MAIN_STREAM_URL)) {

								Global.callReceiverPlayerStop = false;
								Global.mainMultiPlayer.playAsync( Constants.MAIN_STREAM_URL);
							}
						}
					}

				}
				if ("OFFHOOK".equals(state)) {
					// Stop playback while in a call
					if (Global.mainMultiPlayer != null) {

						if (Global.mmpPlaying && !Global.pressStop) {
							Global.callReceiverPlayerStop = true;
							Global.mainMultiPlayer.stop();
						}

					}
					
				}
			}

		}

	}
}
