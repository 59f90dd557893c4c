package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/*
 * Stand-in for androidx.mediarouter's MediaRouteButton (not served): a plain image button that
 * CastButtonFactory hides, as there is no route to pick.
 */
public class MediaRouteButton extends AppCompatImageButton {

	public MediaRouteButton(Context context) {
		super(context);
	}

	public MediaRouteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
