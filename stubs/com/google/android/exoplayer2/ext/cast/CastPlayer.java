package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.gms.cast.framework.CastContext;

/*
 * Stand-in for ExoPlayer's CastPlayer (extension-cast is not served). A player with no commands
 * and no Cast session: it plays nothing and never reports a session, so playback stays local.
 * (The CastContext stand-in cannot be had, so it is not made at all here.)
 */
public class CastPlayer extends SimpleBasePlayer {

	private SessionAvailabilityListener sessionAvailabilityListener;

	public CastPlayer(CastContext castContext) {
		super(Looper.getMainLooper());
	}

	public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
		sessionAvailabilityListener = listener;
	}

	@Override
	protected State getState() {
		return new State.Builder().build();
	}
}
