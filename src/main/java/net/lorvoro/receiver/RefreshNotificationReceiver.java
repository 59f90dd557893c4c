package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.zalmeza.ria60it.ZalmeZaApplication;
import net.lorvoro.global.Global;

/**
 * Rebuilds the player notification only while the main stream plays. Errors are logged and
 * dropped.
 */
public class RefreshNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	
		try {
			if(null != context && Global.mainMultiPlayer != null && Global.mmpPlaying){
				ZalmeZaApplication.startPlayerNotification();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
		
	}

}
