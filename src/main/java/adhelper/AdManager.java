/*
 * Keeps the interstitial unit id in a static field, so getAdUnitId works without an instance. init
 * must run before readSettings, which reads the shared preferences through the stored context and
 * leaves "ABC" unless both flags are set. loadAd passes the unit to InterstitialAdManager.load.
 */
package adhelper;

import android.app.Activity;
import android.content.Context;

import com.pririren.chemistry.R;

import ads.InterstitialAdManager;
import settings.AppPrefs;

/**
 * Loads the interstitial from the splash screen, into the state InterstitialAdManager holds.
 */
public class AdManager {
    private static String adUnitId = "ABC";
    private Context context;

    public void init(Activity activity, Context context, AdConfigManager adConfigManager) {
        this.context = context;
    }

    public void readSettings() {
        adUnitId = AppPrefs.adUnitId(context, AppPrefs.KEY_STARTAPP_INTERSTITIAL, AppPrefs.KEY_ADMOB_INTERSTITIAL, R.string.ADMOB_INTERSTITIAL);
    }

    public static String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(Context context) {
        InterstitialAdManager.load(context, adUnitId);
    }
}
