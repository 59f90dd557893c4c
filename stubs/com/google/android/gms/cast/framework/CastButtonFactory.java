package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;

/*
 * Stand-in for Google Cast's CastButtonFactory (see CastContext): there is never a Cast route, so
 * the button stays hidden, as the real one does while no Cast device is found.
 */
public final class CastButtonFactory {

	private CastButtonFactory() {
	}

	public static void setUpMediaRouteButton(Context context, MediaRouteButton button) {
		button.setVisibility(View.GONE);
	}
}
