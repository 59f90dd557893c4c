/*
 * Shows the page from the test_url argument in a WebView with JavaScript enabled, keeping link
 * navigation inside the view. onCreateView locks portrait, hides most HomeActivity toolbar
 * buttons, shows the static go-back button and binds the WebView. onResume then loads the URL,
 * which happens on every resume, so the view restarts from that page. The back and refresh
 * callbacks step back through WebView history and reload the current page.
 */
package net.lorvoro.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.ShareInterface;

public class TestWebviewFragment extends BaseFragment implements ShareInterface{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		homeActivity.lastFragment = Constants.FRAGMENT.TESTWEBVIEW;
		try {
			// A missing argument gives null, so isEmpty throws; the catch sets strTestURL to an
			// empty string, and nothing loads.
			strTestURL = getArguments().getString("test_url");
			if(!strTestURL.isEmpty()){
				wvTest.loadUrl(strTestURL);
			}
		} catch (Exception e) {
			strTestURL = "";
			e.printStackTrace();
		}
	}

	private Context context;
	
	String strTestURL;
	
	View layoutView;
	WebView wvTest;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		layoutView = inflater.inflate(R.layout.fragment_facebook_wv, container, false);
		((HomeActivity)context).displayAlarmScreen(false);
		((HomeActivity)context).displayBackButton(false);
		((HomeActivity)context).displayStreamButton(false);
		((HomeActivity)context).displayShareButton(false);
		((HomeActivity)context).changeSlidingModeNONE(true);
		// btnGoBack is a static field on HomeActivity, shown here directly rather than through an
		// activity method.
		HomeActivity.btnGoBack.setVisibility(View.VISIBLE);
		init();
		return layoutView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		wvTest = layoutView.findViewById(R.id.wvFacebook);
		// Returning false from shouldOverrideUrlLoading lets each link load in this WebView.
		wvTest.setWebViewClient(new WebviewCallback());
		// JavaScript must be on for the javascript: reload URL that refreshClick uses.
		wvTest.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void ShareClick() {
		// unused..
	}

	@Override
	public void backClick() {
		try {
			// With no history, the back click does nothing.
			if(wvTest.canGoBack()){
				wvTest.goBack();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshClick() {
		try {
			if(wvTest != null){
				// Runs window.location.reload inside the page; if this call throws, the catch
				// loads the test_url argument again instead.
				wvTest.loadUrl("javascript:window.location.reload( true )");
			}
		} catch (Exception e) {
			Logger.e("Erro in refreshing twitter webview");
			e.printStackTrace();
			strTestURL = getArguments().getString("test_url");
			if(!strTestURL.isEmpty()){
				wvTest.loadUrl(strTestURL);
			}
		}
	}

	@Override
	public void cancelClick() {
		// unused..
	}

	@Override
	public void saveClick() {
		// unused..
	}

	class WebviewCallback extends WebViewClient{

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		};
	}
}
