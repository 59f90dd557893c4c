/*
 * Shows a web page in an embedded WebView, using the URL passed in the fragment arguments under
 * "facebook_url". onCreateView hides the host's alarm, back, share and stream controls, reads the
 * URL and builds the WebView. onResume then loads that URL each time the fragment comes to the
 * front. A nested WebViewClient keeps links inside the WebView and shows a spinner dialog from
 * page start to page finish. backClick and refreshClick, called by the host through
 * ShareInterface, walk the WebView history or reload the page.
 */
package net.lorvoro.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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

public class FacebookWebviewFragment extends BaseFragment implements ShareInterface {

    private Context context;
    ProgressDialog progressDialog;
    WebView wvFacebook;
    View layoutView;
    String strFBUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured here because onCreateView casts it to HomeActivity, and onCreate
        // runs before onCreateView in the fragment lifecycle.
        context = getActivity();
    }


    @Override
    public void onResume() {
        super.onResume();
        homeActivity.lastFragment = Constants.FRAGMENT.FACEBOOK;
        try {
            // onResume runs after onCreateView, so wvFacebook is already built here; an empty URL
            // is skipped rather than loaded.
            if (!TextUtils.isEmpty(strFBUrl)) {
                wvFacebook.loadUrl(strFBUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_facebook_wv, container, false);
        ((HomeActivity) context).displayAlarmScreen(false);
        ((HomeActivity) context).displayBackButton(false);
        ((HomeActivity) context).displayShareButton(false);
        ((HomeActivity) context).displayStreamButton(false);
        HomeActivity.btnGoBack.setVisibility(View.VISIBLE);
        ((HomeActivity) context).changeSlidingModeNONE(true);
        try {
            // Without an arguments bundle, getArguments() returns null and this call throws. The
            // catch then leaves strFBUrl empty, so onResume skips loading and the WebView stays
            // blank.
            strFBUrl = getArguments().getString("facebook_url");
        } catch (Exception e) {
            strFBUrl = "";
            e.printStackTrace();
        }
        init();
        return layoutView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // One dialog is built per view, and WebviewCallback shows and hides this same instance for
        // every page load.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        wvFacebook = layoutView.findViewById(R.id.wvFacebook);
        wvFacebook.setWebViewClient(new WebviewCallback());
        // JavaScript must be on for refreshClick, whose javascript: URL runs only when scripts are
        // enabled.
        wvFacebook.getSettings().setJavaScriptEnabled(true);
    }

    class WebviewCallback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the link itself, so navigation stays in this
            // fragment instead of passing to another app.
            return false;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressDialog != null)
                progressDialog.show();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The dialog is dismissed only while it is showing, so a finish event with no visible
            // dialog does nothing.
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void ShareClick() {

    }

    @Override
    public void backClick() {
        try {
            if (wvFacebook != null)
                if (wvFacebook.canGoBack())
                    wvFacebook.goBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshClick() {
        try {
            if (wvFacebook != null)
                wvFacebook
                        .loadUrl("javascript:window.location.reload( true )");
        } catch (Exception e) {
            Logger.e("Erro in refreshing facebook webview");
            e.printStackTrace();
        }
    }

    @Override
    public void cancelClick() {

    }

    @Override
    public void saveClick() {

    }
}
