/*
 * Shows the privacy policy in a full-screen WebView. It loads the remote page when
 * ConnectionChecker reports a connection, and a copy bundled in the app's assets otherwise. A
 * cancellable progress dialog covers the load and closes when the page finishes or when loadUrl
 * throws. Load errors appear as toasts, and both the back arrow and the back key just finish the
 * activity.
 */
package com.pririren.chemistry.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.pririren.chemistry.R;

import network.ConnectionChecker;

public class PrivacyPolicyActivity extends Activity {
    ImageView backButton;
    WebView webView;
    ProgressDialog loadingDialog;
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Back or an outside tap closes this dialog but leaves the page load running.
        loadingDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        loadingDialog.setMessage("Please wait...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
        backButton = findViewById(R.id.fback);
        webView = findViewById(R.id.webView1);
        backButton.setOnClickListener(new BackClickListener());


        webView.getSettings().setJavaScriptEnabled(true);
            final Activity activity = this;
        webView.setWebViewClient(new WebViewClient() {

            // Shows the WebView's error description as a short toast. The progress dialog is left
            // for onPageFinished to close.
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Handle the error
                Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Both the remote page and the asset page load through this client, so closing the
                // dialog here covers either case.
                loadingDialog.dismiss();
                super.onPageFinished(view, url);
            }
        });

        ConnectionChecker connectionCheck = ConnectionChecker.getInstance(this
                .getApplicationContext());
        if(connectionCheck.isConnected(this.getApplicationContext())){
            loadingDialog.show();
            try {
                webView.loadUrl("https://policy-host.example/privacy.html");
            }
            catch (Exception e){
                loadingDialog.dismiss();
            }




        }
        else{
            // When offline, the bundled asset is loaded instead, and a long toast also asks the
            // user to connect.
            loadingDialog.show();

            try{
                webView.loadUrl("file:///android_asset/Privacypolicy.html");
            }
            catch (Exception e){
                loadingDialog.dismiss();
            }
            Toast.makeText(this.getApplicationContext(),"Please connect to internet! ", Toast.LENGTH_LONG).show();
        }
    }
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Sends the on-screen back arrow through onBackPressed, so both back paths finish the
            // activity the same way.
            onBackPressed();
        }

    }
}
