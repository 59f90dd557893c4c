/*
 * Reacts to connectivity changes using shared player flags in Global. When online, it resumes the
 * main stream only if that player exists, is not playing, the user has not pressed stop, and a
 * main stream URL is set. When offline, it stops and discards the secondary and pre-roll players,
 * clears the secondary stream URL, and stops the main player, which was not user-stopped, and
 * shows the player notification.
 */
package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	private Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
			
		// Null input is ignored rather than treated as a disconnect.
		if(intent == null || context == null){
			return;
		}		
	
		this.context = context;
		
		// Check if we have internet connectivity
		if (!NetworkUtil.isOnline(context)) {
			noConnection();
		}else if (NetworkUtil.isOnline(context)) {
			connected();
		}
	}
	
	private void connected(){
		
		if(Global.mainMultiPlayer != null){
			if(!Global.mmpPlaying){
				if(!Global.pressStop){
					if(Global.isNotNull(Constants.MAIN_STREAM_URL)){
						Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
					}
				}					
			}
		}	
		
	}
	
	private void noConnection(){
		
		if (Global.otherMultiPlayer != null) {
			if (Global.mmpOtherPlaying) {
				Global.otherMultiPlayer.stop();
			}
			// Cleared even if it was not playing, so a new secondary player must be created after
			// reconnecting.
			Global.otherMultiPlayer = null;
			Constants.OtherAudioStreamURL = "";
		}

		if (ZalmeZaApplication.audioOtherStreamsPlayer != null) {
			if (ZalmeZaApplication.audioOtherStreamsPlayer.isPlaying()) {
				ZalmeZaApplication.audioOtherStreamsPlayer.stop();
				Constants.OtherAudioStreamURL = "";
			}
		}

		if (Global.preRollAudioPlayer != null) {
			if (Global.mmpPreRollPlaying) {
				Global.preRollAudioPlayer.stop();
			}
			Global.preRollAudioPlayer = null;
		}

		if (Global.mainMultiPlayer != null) {
			if (Global.mmpPlaying && !Global.pressStop) {
				Global.mainMultiPlayer.stop();
				ZalmeZaApplication.startPlayerNotification();
			}
		}
		
	}	
}
