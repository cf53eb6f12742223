/*
 * Shows one content page in a full-screen WebView. The page index arrives as the "POS" extra and
 * ContentIndex.getFilePath turns it into an asset URL. Leaving the page starts a fresh
 * cprogrammingexamples list.
 */
package com.pririren.chemistry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class Webview_Activity extends Activity {
    WebView webView;
    int position;
    ContentIndex contentIndex = ContentIndex.getInstance();

    /**
     * Click handler for a back view; it takes the same path as the system back key.
     */
    public void BackPressed(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The list is started again because it called finish() when it opened this page, so it is
        // no longer there to return to.
        startActivity(new Intent(Webview_Activity.this, cprogrammingexamples.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview);
        TextView txtHead = findViewById(R.id.heading_text);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // Scale 0 leaves the initial zoom to the WebView default. With overview mode and a wide
        // viewport, that fits the page to the screen width.
        webView.setInitialScale(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.setScrollbarFadingEnabled(false);
        webSettings.setDisplayZoomControls(false);


        // If getFilePath fails it returns "", so the WebView is given an empty URL.
        position = getIntent().getExtras().getInt("POS");
        webView.loadUrl(contentIndex.getFilePath(position));
    }
}
