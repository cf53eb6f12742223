/*
 * Runs the home screen. It loads menus.json from the assets into the shared ContentIndex, shows a
 * native ad on the page and another inside a prepared exit dialog, and wires up a privacy popup
 * menu. Opening the examples list and leaving the app both go through the same interstitial gate.
 * When InterstitialAdManager holds a ready ad, d and b are called on it with a j_2 callback whose
 * b override clears adReady, reloads through adManager and then continues. Otherwise the action
 * happens at once.
 */
package com.pririren.chemistry;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.pririren.chemistry.utility.PrivacyPolicyActivity;

import java.io.IOException;
import java.io.InputStream;

import ads.AdsHelper;
import ads.InterstitialAdManager;
import ads.NativeAdHelper;

import org.json.JSONException;
import org.json.JSONObject;

import z1.j_2;

public class MainActivity extends AppCompatActivity {
    FrameLayout adContainer;
    FrameLayout dialogAdContainer;
    private NativeAdHelper mainAdHelper;
    private NativeAdHelper dialogAdHelper;
    public InterstitialAdManager adManager;
    ImageView privacyButton;
    /**
     * Counts back presses. The second press opens the exit dialog and resets the count to zero.
     */
    int backPressCount = 0;
    /**
     * Built once by setupExitDialog in onCreate. While it is still null, showExitDialogWithAd does
     * nothing.
     */
    Dialog exitDialog = null;

    /**
     * Reads the asset into a buffer sized by available() with a single read call, then decodes the
     * bytes with the platform default charset.
     */
    public static String readAsset(String fileName, Context cont) throws IOException
    {
        AssetManager assetManager = cont.getAssets();
        InputStream is = assetManager.open(fileName);
        int fSize = is.available();
        byte[] buffer = new byte[fSize];
        is.read(buffer);
        is.close();
        return new String(buffer);
    }

    /**
     * Inflates the exit dialog once and loads its own native ad through a second NativeAdHelper,
     * so a later back press only has to show it.
     */
    private void setupExitDialog() {
        exitDialog = new Dialog(this);

        // Create the exit dialog outside of the onBackPressed method
        exitDialog.setContentView(R.layout.back_exit_dialog);
        dialogAdContainer = exitDialog.findViewById(R.id.native_ad_container);
        dialogAdHelper = new NativeAdHelper(this,this);
        dialogAdHelper.init();
        // Ad errors are swallowed so the dialog is still built. The ad is skipped when the unit id
        // equals "ABC".
        try {
            if (!dialogAdHelper.getAdUnitId().equals("ABC")) {
                dialogAdHelper.showNativeAd(this, dialogAdContainer, dialogAdHelper.getAdUnitId());
            }
        }catch (Exception ignored){}
        LinearLayout yesButton = exitDialog.findViewById(R.id.yess);
        LinearLayout noButton = exitDialog.findViewById(R.id.n11);
        // Choosing no makes the page's native ad container visible again, since every path that
        // shows the dialog hides it first.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adContainer.setVisibility(View.VISIBLE);
                exitDialog.dismiss();

            }
        });
        // Choosing yes closes the dialog, and finishAffinity ends this activity together with
        // those below it in the task.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finishAffinity();
            }
        });
    }

    /**
     * Shows the exit dialog, after the interstitial when one is ready. With a ready ad the method
     * returns early, and the dialog appears only from the callback's b override; the c override
     * only clears adReady. Every other path hides the page's ad container and shows the dialog
     * directly.
     */
    private void showExitDialogWithAd() {
        // Show the existing exit dialog
        try {
            if(exitDialog != null)
            {
                if(InterstitialAdManager.interstitialAd != null && InterstitialAdManager.adReady) {
                    try {
                        InterstitialAdManager.interstitialAd.d(MainActivity.this);
                        InterstitialAdManager.interstitialAd.b(new j_2() {
                            @Override
                            public void b() {
                                super.b();
                                InterstitialAdManager.adReady = false;

                                adManager.reloadAd(getApplicationContext());
                                adContainer.setVisibility(View.GONE);

                                exitDialog.show();
                            }

                            @Override
                            public void c(z1.a_2 adError) {
                                super.c(adError);
                                InterstitialAdManager.adReady = false;
                            }
                        });
                        return;
                    } catch (Exception e) {
                        adContainer.setVisibility(View.GONE);
                    }
                }else {
                    adContainer.setVisibility(View.GONE);
                }
                exitDialog.show();
            }
        }
        catch(Exception ignored){
            adContainer.setVisibility(View.GONE);
            exitDialog.show();
        }
    }

    /**
     * Opens the examples list through the interstitial gate. With a ready ad, the list starts from
     * the callback's b override. If setting up the ad throws, the list starts at once. With no
     * ready ad, it also starts immediately.
     */
    public void cprogrammingexamples(View view) {
        if (InterstitialAdManager.interstitialAd != null && InterstitialAdManager.adReady) {
            try {
                InterstitialAdManager.interstitialAd.d(MainActivity.this);
                InterstitialAdManager.interstitialAd.b(new j_2() {
                    @Override
                    public void b() {
                        super.b();
                        InterstitialAdManager.adReady = false;

                        adManager.reloadAd(getApplicationContext());
                        startActivity(new Intent(MainActivity.this,cprogrammingexamples.class));
                    }

                    @Override
                    public void c(z1.a_2 adError) {
                        super.c(adError);
                        InterstitialAdManager.adReady = false;
                    }
                });
            } catch (Exception e) {
                startActivity(new Intent(MainActivity.this,cprogrammingexamples.class));
            }
        }else{
            startActivity(new Intent(MainActivity.this,cprogrammingexamples.class));
        }

    }

    /**
     * super is never called, so back does not close this screen directly. Example: press 1 sets
     * the count to 1; press 2 shows the dialog and resets the count to 0; press 3 sets it to 1
     * again.
     */
    @Override
    public void onBackPressed() {
        if (backPressCount >= 1) {
            // Reset back press count
            backPressCount = 0;
            showExitDialogWithAd();
        } else {
            // Increment back press count
            backPressCount++;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new AdsHelper();
        adManager = new InterstitialAdManager();
        adContainer = findViewById(R.id.native_ad_container);
        mainAdHelper = new NativeAdHelper(this,this);
        mainAdHelper.init();
        // Ad errors are swallowed so the screen still opens.
        try {
            if (!mainAdHelper.getAdUnitId().equals("ABC")) {
                mainAdHelper.showNativeAd(this, adContainer, mainAdHelper.getAdUnitId());
            }
        }catch (Exception ignored){}
        // Called after adContainer is found, because the dialog's no button refers to it.
        setupExitDialog();

        // The index must be filled here before cprogrammingexamples or Webview_Activity read it.
        // On a read or parse error, data keeps its earlier value (an empty object at first), so
        // the list shows no rows.
        ContentIndex contentIndex = ContentIndex.getInstance();

        try {
            JSONObject data = new JSONObject(readAsset("menus.json",getApplicationContext()));
            // Only the "data" object of menus.json is kept. It has to hold the "menus" and "files"
            // arrays.
            contentIndex.data = data.getJSONObject("data");
        } catch(IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        privacyButton = findViewById(R.id.privacy);
        privacyButton.setOnClickListener(new PrivacyMenuListener());
    }

    /**
     * Opens a popup anchored on the privacy button with three actions: the privacy policy screen,
     * rating the app, and sharing it.
     */
    class PrivacyMenuListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            try {
                PopupMenu popup = new PopupMenu(MainActivity.this, MainActivity.this.privacyButton);
                popup.getMenuInflater().inflate(R.menu.privacy, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.privacy) {
                            MainActivity.this.startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
                        } else if (item.getItemId() == R.id.rateus) {
                            // Tries the market: scheme first. If no app handles it, the
                            // ActivityNotFoundException branch opens the Play Store web page
                            // instead.
                            Intent rateintent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.this.getPackageName()));
                            rateintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                MainActivity.this.startActivity(rateintent);
                                return true;
                            } catch (ActivityNotFoundException e) {
                                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName())));
                                return true;
                            }
                        }else if (item.getItemId() == R.id.tellfriend) {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
                            // The shared text is the tellafriend string with the package name
                            // appended directly after it.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, MainActivity.this.getResources().getString(R.string.tellafriend) + MainActivity.this.getPackageName());
                            sendIntent.setType("text/plain");
                            MainActivity.this.startActivity(Intent.createChooser(sendIntent, "Share using"));
                        }
                        // Every item counts as handled, including ids not matched above.
                        return true;
                    }
                });
                popup.show();
            } catch (Exception e2) {
                Log.i("Photos to Collage", e2.getMessage());
            }
        }
    }
}
