package com.evsalin.beauty.photostack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy page shipped in the app's assets. Back goes on into the app.
 */
public class WebViewActivityPhotoStack extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_photostack);

        webView = (WebView) findViewById(R.id.webview_privacy);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(WebViewActivityPhotoStack.this, SplashActivity.class);
        startActivity(intent);
    }
}
