/*
 * Shows the page from the twitter_url argument in a WebView with JavaScript enabled and a spinner
 * dialog while each page loads. onCreateView hides most HomeActivity toolbar buttons, shows the
 * static go-back button and calls init, which creates the dialog that the WebViewClient later
 * shows and dismisses. onResume loads the URL each time the fragment resumes. A TwitterHelper
 * listener reloads that URL on a log_in_success result and shows any other message as a toast.
 * Back steps through WebView history, and refresh reloads the page through JavaScript.
 */
package net.lorvoro.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import net.zalmeza.ria60it.R;
import net.lorvoro.zalmeza.HomeActivity;
import net.lorvoro.global.Constants;
import net.lorvoro.global.Logger;
import net.lorvoro.interfaces.ShareInterface;
import net.lorvoro.social.twitter.TwitterHelper;

public class TwitterWebviewFragment extends BaseFragment implements ShareInterface{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		homeActivity.lastFragment = Constants.FRAGMENT.TWITTER;
		try {
			// A missing twitter_url argument gives null, so isEmpty throws; the catch leaves
			// strTwitterURL empty, and nothing loads.
			strTwitterURL = getArguments().getString("twitter_url");
			if(!strTwitterURL.isEmpty()){
				wvTwitter.loadUrl(strTwitterURL);
			}
		} catch (Exception e) {
			strTwitterURL = "";
			e.printStackTrace();
		}		
	}
	
	private Context context;	
	String strTwitterURL;	
	View layoutView;
	WebView wvTwitter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_facebook_wv, container, false);
		((HomeActivity)context).displayAlarmScreen(false);
		((HomeActivity)context).displayBackButton(false);
		((HomeActivity)context).displayStreamButton(false);
		((HomeActivity)context).displayShareButton(false);
		HomeActivity.btnGoBack.setVisibility(View.VISIBLE);
		((HomeActivity)context).changeSlidingModeNONE(true);
		
		init();
		return layoutView;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Touches outside the dialog don't dismiss it; onPageFinished dismisses it.
		progressDialog.setCanceledOnTouchOutside(false);
		
		wvTwitter = layoutView.findViewById(R.id.wvFacebook);
		wvTwitter.setWebViewClient(new WebviewCallback());
		wvTwitter.getSettings().setJavaScriptEnabled(true);
	}


	/**
	 * Matches log_in_success ignoring case and then reloads strTwitterURL, which onResume must
	 * already have set; a null value is ignored, and any other text is shown as a short toast.
	 */
	private TwitterHelper.TwHelperListener mTwHelperListener = new TwitterHelper.TwHelperListener() {
		
		@Override
		public void onComplete(String value) {
			if (value != null) {
				if (value.equalsIgnoreCase("log_in_success")) {
					if (!strTwitterURL.isEmpty()) {
						wvTwitter.loadUrl(strTwitterURL);
					}
				}else{
					Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
				}
			}
		};
	};
	@Override
	public void ShareClick() {
		// unused..
	}

	@Override
	public void backClick() {
		try {
			// Guards against a click before the view is built; with no history, nothing happens.
			if(wvTwitter != null){
				if(wvTwitter.canGoBack()){
					wvTwitter.goBack();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshClick() {
		try {
			if(wvTwitter != null){
				// Asks the page itself to reload through JavaScript, which is why init enables it;
				// failures are only logged, with no fallback load.
				wvTwitter.loadUrl("javascript:window.location.reload( true )");
			}
		} catch (Exception e) {
			Logger.e("Error in refreshing twitter webview");
			e.printStackTrace();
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
	
	ProgressDialog progressDialog;
	class WebviewCallback extends WebViewClient{
		
		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets each link load in this WebView.
			return false;
		};
		
		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
		 */
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown at the start of each page load, including the refresh reload.
			if(progressDialog != null){
				progressDialog.show();
			}
		};
		
		/* (non-Javadoc)
		 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
		 */
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Dismissed only while it is showing, so a finish with no dialog up does nothing.
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		};
	}
}
