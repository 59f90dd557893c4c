/*
 * Sign-in screen that offers Facebook login or a skip button, and both lead to HomeActivity before
 * this screen finishes. It passes false for both menu flags, so the BaseActivity sliding menu is
 * disabled. FbHelper's lifecycle, activity-result and save-state hooks are forwarded from the
 * matching callbacks. On creation the main stream URL is also fetched if it is not already known.
 */
package net.lorvoro.zalmeza;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import net.zalmeza.ria60it.R;
import net.lorvoro.connectivity.ConnectivityStatus;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Global;
import net.lorvoro.global.Logger;
import net.lorvoro.global.StaticMethodsUtility;
import net.lorvoro.social.facebook.FbHelper;
import net.lorvoro.social.facebook.FbHelper.FacebookHelperListerner;
import net.lorvoro.webinterface.JsonParsing;

import org.json.JSONException;

public class SigninNowActivity extends BaseActivity {

	TextView tvFacebookInfo;
	ImageView ivFacebook;
	private FbHelper fbHelper;

	public SigninNowActivity() {
		super(false, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_signup_now);
		init();
		loadMainStreamURL();
	}

	private void init() {
		tvFacebookInfo = findViewById(R.id.tvFacebookInfo);
		ivFacebook = findViewById(R.id.ivFacebook);

		Global.changeFonts(this, "RobotoCondensed-Light.ttf", tvFacebookInfo);
		fbHelper = new FbHelper(this);
		fbHelper.setFBHelperListerner(mFacebookHelperListenter);
		ivFacebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A click while already logged in does nothing. Otherwise login starts only when a
				// connection is available; if not, a network toast is shown.
				if (!fbHelper.isLogin()) {
					if (ConnectivityStatus.getInstance().checkInternetConnection())
						fbHelper.login();
					else
						StaticMethodsUtility.showNetworkToast(SigninNowActivity.this);
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		if (fbHelper != null)
			fbHelper.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (fbHelper != null)
			fbHelper.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fbHelper != null)
			fbHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (fbHelper != null) {
			fbHelper.onSavedInstanceState(outState);
		}
	}

	private FacebookHelperListerner mFacebookHelperListenter = new FacebookHelperListerner() {
		@Override
		public void onComplete(String message) {
			// Only the "log_in_success" message, in any letter case, moves on. It fetches the
			// user's details, opens HomeActivity with a slide animation and finishes this screen.
			// Other messages are ignored.
			if (message.equalsIgnoreCase("log_in_success")) {
				fbHelper.getMyDetails();
				startActivity(new Intent(SigninNowActivity.this, HomeActivity.class));
				overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
				finish();
			}
		}

	};

	private void loadMainStreamURL() {
		// Fetched only when not already set. On any failure the value stays unset, and the
		// BaseActivity completion listeners try the same lookup again when it is empty.
		if (!Global.isNotNull(Constants.MAIN_STREAM_URL))
			try {
				Constants.MAIN_STREAM_URL = JsonParsing.getStartupAttribute("main_stream");
			} catch (JSONException je) {
				je.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Goes straight to HomeActivity with no login and removes this screen from the back stack.
	 */
	public void onSkipNowClick(View view) {
		Logger.i("onSkipNowClick clicked..");
		startActivity(new Intent(this, HomeActivity.class));
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		finish();
	}
}
