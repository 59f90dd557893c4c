package net.lorvoro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;

/**
 * Stops the main stream on ringing or off-hook and resumes it on idle. callReceiverPlayerStop
 * records that the call stopped it, so a stop pressed by the user (pressStop) is never undone.
 */
public class CallReceiver extends BroadcastReceiver {
	
	// Receiver for Incoming calls
	TelephonyManager telManager;
	Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		// Every broadcast registers the listener again, and each receiver instance has its own
		// listener.
		telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);		
	}
	
	// Phone State Listener Inner class
	private final PhoneStateListener phoneListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// ----- Idle - not in a call -----
			case TelephonyManager.CALL_STATE_IDLE:
				// If a call has ended
				try {

					if (Global.mainMultiPlayer != null) {
						if (!Global.mmpPlaying) {
							if (Global.callReceiverPlayerStop && !Global.pressStop && Global.isNotNull(Constants.MAIN_STREAM_URL)) {

								// Cleared before playAsync so a later IDLE event does not start
								// the stream a second time.
								Global.callReceiverPlayerStop = false;
								Global.mainMultiPlayer.playAsync(Constants.MAIN_STREAM_URL);
							}
						}
					}
				} catch (Exception e) {
				}
				break;
			// ----- Ringing - incoming call -----
			case TelephonyManager.CALL_STATE_RINGING:
				// If incoming call to stop the service
				try {
					if (Global.mainMultiPlayer != null) {
						if (Global.mmpPlaying && !Global.pressStop) {
							Global.callReceiverPlayerStop = true;
							Global.mainMultiPlayer.stop();
						}
					}
				} catch (Exception ex) {
				}
				break;
			// ----- Off hook - in a call -----
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// When a call has been initiated
				try {
					if (Global.mainMultiPlayer != null) {
						if (Global.mmpPlaying && !Global.pressStop) {
							Global.callReceiverPlayerStop = true;
							Global.mainMultiPlayer.stop();
						}
					}
				} catch (Exception exe) {
				}
				break;
				
			}
		}
	};	
}
