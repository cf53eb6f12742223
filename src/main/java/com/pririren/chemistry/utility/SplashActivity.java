/*
 * Runs at launch to fetch the app's ad settings from a server, save them in SharedPreferences,
 * start ad loading and then move on to MainActivity. onCreate builds the ad managers and a timer
 * Runnable, then calls fetchAppConfig. That method either shows a no-network dialog or posts the
 * package name. Once the reply is fully parsed, the settings are saved and openMainActivity is
 * scheduled four seconds later. Any failure leaves the user on a MessageDialog whose buttons exit,
 * retry or open the store page.
 */
package com.pririren.chemistry.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pririren.chemistry.MainActivity;
import com.pririren.chemistry.R;
import com.pririren.chemistry.manager.MessageDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import adhelper.AdConfigManager;
import adhelper.AdManager;
import adhelper.StartupAdManager;
import settings.AppPrefs;

public class SplashActivity extends AppCompatActivity {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Handler handler;
    /**
     * Holds the single navigation Runnable, so the same instance can be posted, posted again while
     * offline, and removed.
     */
    Runnable exitTimer;
    MessageDialog messageDialog;
    AdManager adManager;
    AdConfigManager adConfigManager;
    StartupAdManager startupAdManager;

    @Override
    public void onBackPressed() {
        // Dropping the pending navigation first stops the timer from opening MainActivity after
        // the user has backed out.
        try {
            handler.removeCallbacks(exitTimer);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers exits other than the back key, such as finishAffinity from the dialogs.
        handler.removeCallbacks(exitTimer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        messageDialog = new MessageDialog(this);

        adConfigManager = new AdConfigManager();
        adManager = new AdManager();

        adManager.init(this, getApplicationContext(), adConfigManager);
        startupAdManager = new StartupAdManager(getApplicationContext(),this);
        prefs = getSharedPreferences(AppPrefs.PREFS_NAME, MODE_PRIVATE);
        prefsEditor = prefs.edit();
        handler = new Handler();

        messageDialog = new MessageDialog(this);

        // Runs openMainActivity on the main thread once the delay set by scheduleNavigation ends.
        exitTimer = new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        };

        fetchAppConfig();
    }

    private void fetchAppConfig() {
        // When offline, no request is sent. The dialog stays up until the user taps Exit, or taps
        // Retry while online.
        if (!isNetworkAvailable()) {
            messageDialog.setTitle("Attention! No Active Internet Connection")
                    .setMessage("The Application Chemistry Basic Tutorial Require Active Internet connection(Cellular Data/Wi-Fi) to Provide Service, Please make sure your device connected to internet than Retry")
                    .setConfirmText("Exit")
                    .setCancelText("Retry")
                    .setListener(new MessageDialog.DialogListener() {
                        @Override
                        public void onConfirm() {
                            messageDialog.dismiss();
                            finishAffinity();
                        }

                        @Override
                        public void onCancel() {
                            // Retry while still offline does nothing, so the dialog stays open for
                            // another try. Once online, it closes the dialog and reruns the whole
                            // check through retryFetchConfig.
                            if (isNetworkAvailable()) {
                                messageDialog.dismiss();
                                retryFetchConfig();
                            }
                        }
                    }).show();

            return;
        }

        // The form field PName carries the package name. The URL is built from https, the host in
        // the app_main_frame string resource and a fixed script path.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("PName", getPackageName());
        String mainFrame = getResources().getString(R.string.app_main_frame) + "/devuser/EasyLearningApp/Chemistry.php";
        client.post("https://" + mainFrame, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The reply must hold at least twelve entries in a fixed order. String.split drops
                // trailing empty entries, so a reply ending in empty entries also comes up short.
                // A short reply throws an index error at the first missing entry, and the catch
                // turns that into the error dialog before apply has run.
                try {
                    // Response is a list of "name:value" entries separated by '%'
                    String[] lines = new String(responseBody).split("%");

                    // Each value is the text after the first ':', so "x:True" gives "True", which
                    // reads as true. parseBoolean accepts only "true" in any letter case, so any
                    // other text, a blank entry or an empty entry stores false. An entry with no
                    // ':' is read whole.
                    if (lines[0].length() > 0) {
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_ENABLED, Boolean.parseBoolean(lines[0].substring(lines[0].indexOf(':') + 1).trim()));
                    } else
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_ENABLED, false);

                    if (lines[1].length() > 0) {
                        prefsEditor.putBoolean(AppPrefs.KEY_ADMOB_ENABLED, Boolean.parseBoolean(lines[1].substring(lines[1].indexOf(':') + 1).trim()));
                    } else
                        prefsEditor.putBoolean(AppPrefs.KEY_ADMOB_ENABLED, false);

                    if (lines[2].length() > 0) {
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_STARTUP, Boolean.parseBoolean(lines[2].substring(lines[2].indexOf(':') + 1).trim()));
                    } else
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_STARTUP, false);

                    if (lines[3].length() > 0) {
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_BANNER, Boolean.parseBoolean(lines[3].substring(lines[3].indexOf(':') + 1).trim()));
                    } else
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_BANNER, false);

                    if (lines[4].length() > 0) {
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_FLOATING_BANNER, Boolean.parseBoolean(lines[4].substring(lines[4].indexOf(':') + 1).trim()));
                    } else
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_FLOATING_BANNER, false);

                    if (lines[5].length() > 0) {
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_INTERSTITIAL, Boolean.parseBoolean(lines[5].substring(lines[5].indexOf(':') + 1).trim()));
                    } else
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_INTERSTITIAL, false);

                    if (lines[6].length() > 0) {
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_NATIVE, Boolean.parseBoolean(lines[6].substring(lines[6].indexOf(':') + 1).trim()));
                    } else
                        prefsEditor.putBoolean(AppPrefs.KEY_STARTAPP_NATIVE, false);

                    if (lines[7].length() > 0) { //AdMob Banner
                        // Unit ids keep the text after ':' without trimming, so surrounding spaces
                        // are stored too. An empty entry falls back to the id in the app's string
                        // resources.
                        prefsEditor.putString(AppPrefs.KEY_ADMOB_BANNER, lines[7].substring(lines[7].indexOf(':') + 1));
                    } else
                        prefsEditor.putString(AppPrefs.KEY_ADMOB_BANNER, getResources().getString(R.string.ADMOB_BANNER));

                    if (lines[8].length() > 0) { //AdMob Interstitial
                        prefsEditor.putString(AppPrefs.KEY_ADMOB_INTERSTITIAL, lines[8].substring(lines[8].indexOf(':') + 1));
                    } else
                        prefsEditor.putString(AppPrefs.KEY_ADMOB_INTERSTITIAL, getResources().getString(R.string.ADMOB_INTERSTITIAL));

                    if (lines[9].length() > 0) { //AdMob Native
                        prefsEditor.putString(AppPrefs.KEY_ADMOB_NATIVE, lines[9].substring(lines[9].indexOf(':') + 1));
                    } else
                        prefsEditor.putString(AppPrefs.KEY_ADMOB_NATIVE, getResources().getString(R.string.ADMOB_NATIVE));

                    if (lines[10].length() > 0) { //AdMob App Open
                        prefsEditor.putString(AppPrefs.KEY_ADMOB_OPEN, lines[10].substring(lines[10].indexOf(':') + 1));
                    } else
                        prefsEditor.putString(AppPrefs.KEY_ADMOB_OPEN, getResources().getString(R.string.ADMOB_OPEN));

                    // This is the last entry read, and any further entries are ignored.
                    if (lines[11].length() > 0) {
                        prefsEditor.putBoolean(AppPrefs.KEY_APPLOVIN_ENABLED, Boolean.parseBoolean(lines[11].substring(lines[11].indexOf(':') + 1).trim()));
                    } else
                        prefsEditor.putBoolean(AppPrefs.KEY_APPLOVIN_ENABLED, false);

                    prefsEditor.apply();
                    prefsEditor.commit();
                    // The startup ad is read and loaded only when the flag just saved for it is
                    // true and its unit id is not "ABC".
                    if (prefs.getBoolean(AppPrefs.KEY_STARTAPP_STARTUP, false)) {
                        startupAdManager.readSettings();

                        if (!startupAdManager.getAdUnitId().equals("ABC"))
                            startupAdManager.loadAd(SplashActivity.this, getApplicationContext());
                    }

                    // Unlike the startup ad, this load depends on no flag. Only an "ABC" unit id
                    // skips it.
                    adManager.readSettings();
                    if (!AdManager.getAdUnitId().equals("ABC"))
                        adManager.loadAd(getApplicationContext());

                    // Navigation is scheduled only after a fully parsed reply, and only while the
                    // splash is still open; parse errors leave the user on the error dialog.
                    if (!isFinishing() && !isDestroyed())
                        scheduleNavigation();

                } catch (Exception ex) {
                    // Exceptions thrown by the ad managers' reads and loads also end up here, not
                    // only parse errors, and navigation is then never scheduled.
                    messageDialog.setTitle("Sorry!! Something Went Wrong")
                            .setMessage("Chemistry Basic Tutorial Application Fail to Load/Crash. Please Restart or Reinstall App and try Again or You may contact Developer for further Help By Email, Subject Error Code: ID:SP-HTTP-DATA-501")
                            .setConfirmText("Exit")
                            .setCancelText("Support")
                            .setListener(new MessageDialog.DialogListener() {
                                // Here the confirm button, labelled "Exit", exits the app.
                                @Override
                                public void onConfirm() {
                                    messageDialog.dismiss();
                                    finishAffinity();
                                }

                                @Override
                                public void onCancel() {
                                    // Here "Support" opens the app's store page, and the app
                                    // closes only if that launch throws.
                                    try {
                                        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        try {
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                        }
                                    } catch (Exception e) {
                                        messageDialog.dismiss();
                                        finishAffinity();
                                    }
                                }
                            }).show();
                }
            }

            // The async client calls this for transport errors and for replies that come back with
            // an error status.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                messageDialog.setTitle("Sorry!! Something Went Wrong")
                        .setMessage("The Application Chemistry Basic Tutorial Require Active Internet connection(Cellular Data/Wi-Fi) to Provide Service, Please make sure your device connected to internet and restart App")
                        .setCancelText("Retry")
                        .setListener(new MessageDialog.DialogListener() {
                            // Retry closes the app rather than retrying. The confirm button is
                            // visible only when left from the no-network dialog, as its "Exit".
                            @Override
                            public void onConfirm() {
                                messageDialog.dismiss();
                                finishAffinity();
                            }

                            @Override
                            public void onCancel() {
                                messageDialog.dismiss();
                                finishAffinity();
                            }
                        }).show();
            }

        });
    }

    public void scheduleNavigation() {
        // Each call adds one delayed post of exitTimer. The removeCallbacks calls in onBackPressed
        // and onDestroy drop every pending post of it at once.
        handler.postDelayed(exitTimer, 4000);
    }

    public void openMainActivity() {
        // Offline at timer time shows a toast and checks again after the same delay.
        if (isNetworkAvailable()) {
            try {
                // MainActivity is started before the startup ad is shown, and the ad is shown only
                // when StartupAdManager's static adReady flag is set.
                startActivity(new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                if (StartupAdManager.adReady)
                    startupAdManager.showAd(getApplicationContext());
            } catch (Exception e) {
                // If starting the activity or showing the ad throws, MainActivity is started here
                // again, and the splash still finishes.
                startActivity(new Intent(SplashActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            // Finishing takes the splash off the back stack, so pressing back in MainActivity does
            // not return to it.
            SplashActivity.this.finish();
        } else {
            Toast.makeText(this, "No Internet Connectivity", Toast.LENGTH_SHORT).show();
            scheduleNavigation();
        }
    }

    private void retryFetchConfig() {
        fetchAppConfig();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network. A network that is still
        // connecting counts as available, so the request can still fail and reach onFailure.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }
}
