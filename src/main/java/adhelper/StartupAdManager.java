/*
 * Loads one full-screen ad through i_2 for a unit read from the shared preferences, and shows it
 * later on the activity given to the constructor. readSettings must run before loadAd, or the
 * initial "ABC" unit is requested. The static adReady flag tells other code when showAd may be
 * called.
 */
package adhelper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pririren.chemistry.R;

import adsdk.AdRequest;
import adsdk.LoadCallback;
import adsdk.LoadError;
import settings.AppPrefs;
import z1.i_2;

/**
 * The full-screen ad shown as the splash screen hands over to MainActivity.
 */
public class StartupAdManager {
    /** Set once the startup ad has loaded, cleared when it is shown. */
    public static boolean adReady = false;
    private final Context context;
    private final Activity activity;
    private String adUnitId = "ABC";
    private i_2 startupAd;

    public StartupAdManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void readSettings() {
        // The startup flag and the AdMob flag gate this, but the unit comes from the AdMob
        // interstitial key, so the startup ad uses the interstitial unit.
        adUnitId = AppPrefs.adUnitId(context, AppPrefs.KEY_STARTAPP_STARTUP, AppPrefs.KEY_ADMOB_INTERSTITIAL, R.string.ADMOB_INTERSTITIAL);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(Activity activity, Context context) {
        i_2.a(context, adUnitId, new AdRequest.Builder().build(), new LoadCallback<i_2>() {
            @Override
            public void onAdLoaded(i_2 ad) {
                // The ad is kept before the flag is raised, so anything that sees adReady true
                // also finds startupAd set.
                startupAd = ad;
                adReady = true;
            }

            @Override
            public void onAdFailedToLoad(LoadError loadError) {
                Log.d("StartupAdManager", loadError.getDetails());
            }
        });
    }

    public void showAd(Context context) {
        // Call this only after onAdLoaded has run, because until then startupAd is null. The flag
        // is cleared first, so later checks see no ad ready while this one is on screen.
        adReady = false;
        startupAd.d(activity);
    }
}
