package net.lorvoro.admob;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * AdListener that shows each ad event as a short toast.
 */
public class ToastAdListener extends AdListener {

	// Ad request error codes 0 to 3, in order.
	private static final String[] ERRORS = { "Internal error", "Invalid request", "Network error", "No fill" };

	private final Context context;

	public ToastAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdLoaded() {
		Toast.makeText(context, "onAdLoaded()", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		String error = errorCode >= 0 && errorCode < ERRORS.length ? ERRORS[errorCode] : "Error " + errorCode;
		Toast.makeText(context, "onAdFailedToLoad(" + error + ")", Toast.LENGTH_SHORT).show();
	}
}
