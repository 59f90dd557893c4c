package net.lorvoro.global;

import android.content.Context;
import android.widget.Toast;

import net.zalmeza.ria60it.R;

/**
 * Toasts shared by the screens: the "no connection" message and an error message.
 */
public class StaticMethodsUtility {

	public static void showNetworkToast(Context context) {
		Toast.makeText(context, context.getString(R.string.txt_no_internet), Toast.LENGTH_SHORT).show();
	}

	public static void showNegativeToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
