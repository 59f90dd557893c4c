/*
 * Shows the web page whose address arrives in the "image_url" intent extra inside a WebView with
 * JavaScript on, and closes at once if that extra is missing, blank or cannot be read. The private
 * WebViewClient keeps every page inside the view and shows a spinner dialog from each page start
 * until its finish. The hardware Back key first walks back through the WebView history, and the
 * on-screen back image closes the activity through handleBackPress.
 */
package net.lorvoro.zalmeza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import net.zalmeza.ria60it.R;
import net.lorvoro.global.Logger;

public class SlideShowWebActivity extends Activity {

    WebView wvTest;
    String strTestURL;
    ImageView ivBack;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; asking afterwards throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_webview);

        ivBack = findViewById(R.id.ivBack);
        wvTest = findViewById(R.id.wvSlides);
        // Installing the client before loadUrl makes sure the first page already drives the
        // spinner and stays inside this view.
        wvTest.setWebViewClient(new WebviewCallback());
        wvTest.getSettings().setJavaScriptEnabled(true);

        pd = new ProgressDialog(this);
        pd.setMessage("Loading");
        pd.setProgressStyle (ProgressDialog.STYLE_SPINNER);
        pd.setCanceledOnTouchOutside(false);

        try {
            strTestURL = getIntent().getStringExtra("image_url");
            // A missing extra or one that is only whitespace ends the screen without loading; for
            // example "  " trims to length 0 and so leads to finish().
            if (strTestURL != null && strTestURL.trim().length() > 0)
                wvTest.loadUrl(strTestURL);
            else
                finish();
        } catch (Exception e) {
            // Any failure reading the intent leaves an empty address and closes the screen rather
            // than showing a blank view.
            strTestURL = "";
            e.printStackTrace();
            finish();
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPress();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvTest.canGoBack()) {
            wvTest.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void handleBackPress() {
        // Calls Activity's own back handling directly (super, not this class's override), so
        // onBackPressed and this method never call each other in a loop; finish() then makes sure
        // the screen closes.
        super.onBackPressed();
        finish();
    }

    private class WebviewCallback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.d("onPageStarted");

            // The guard keeps redirects, which can start several pages before one finishes, from
            // showing the dialog twice.
            if (pd != null && !pd.isShowing())
                pd.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.d("onPageFinished");

            // Only dismisses a dialog that is showing, so a finish with no matching start is
            // harmless.
            if (pd != null && pd.isShowing())
                pd.dismiss();
        }
    }
}
