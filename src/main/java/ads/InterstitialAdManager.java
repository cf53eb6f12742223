package ads;

import android.content.Context;
import android.util.Log;

import com.pririren.chemistry.R;

import adsdk.AdRequest;
import adsdk.LoadCallback;
import adsdk.LoadError;
import settings.AppPrefs;
import z1.i_2;

/**
 * Holds the one interstitial that every screen shows; AdManager loads it through load() too.
 */
public class InterstitialAdManager {
    /**
     * Replaced by each successful load; a failed load keeps the previous ad and adReady unchanged.
     */
    public static i_2 interstitialAd;
    /** Set when an interstitial has loaded; the screens clear it once they have shown it. */
    public static boolean adReady = false;

    /** Loads the next interstitial for the unit in the settings. */
    public void reloadAd(Context context) {
        // Same flags, key and default as AdManager.readSettings, so both load the same unit.
        load(context, AppPrefs.adUnitId(context, AppPrefs.KEY_STARTAPP_INTERSTITIAL, AppPrefs.KEY_ADMOB_INTERSTITIAL, R.string.ADMOB_INTERSTITIAL));
    }

    public static void load(Context context, String adUnitId) {
        i_2.a(context, adUnitId, new AdRequest.Builder().build(), new LoadCallback<i_2>() {
            @Override
            public void onAdLoaded(i_2 ad) {
                interstitialAd = ad;
                // Only a successful load sets the flag; nothing in this class clears it.
                adReady = true;
            }

            @Override
            public void onAdFailedToLoad(LoadError loadError) {
                Log.d("InterstitialAdManager", loadError.getDetails());
            }
        });
    }
}
