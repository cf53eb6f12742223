package settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Names of the shared preferences that hold the settings fetched by SplashActivity.
 */
public class AppPrefs {
    /**
     * Readers must use this name with MODE_PRIVATE to see what SplashActivity stored.
     */
    public static final String PREFS_NAME = "app_prefs";

    public static final String KEY_STARTAPP_ENABLED = "startapp_enabled";
    public static final String KEY_ADMOB_ENABLED = "admob_enabled";
    public static final String KEY_STARTAPP_STARTUP = "startapp_startup";
    public static final String KEY_STARTAPP_BANNER = "startapp_banner";
    public static final String KEY_STARTAPP_FLOATING_BANNER = "startapp_floating_banner";
    public static final String KEY_STARTAPP_INTERSTITIAL = "startapp_interstitial";
    public static final String KEY_STARTAPP_NATIVE = "startapp_native";
    public static final String KEY_ADMOB_BANNER = "admob_banner";
    public static final String KEY_ADMOB_INTERSTITIAL = "admob_interstitial";
    public static final String KEY_ADMOB_NATIVE = "admob_native";
    public static final String KEY_ADMOB_OPEN = "admob_open";
    public static final String KEY_APPLOVIN_ENABLED = "applovin_enabled";

    /**
     * Reads an ad unit the way AppOpenManager.fetchAd does: the stored unit, or its resource
     * default, only when both the given flag and the AdMob flag are set; otherwise "ABC".
     */
    public static String adUnitId(Context context, String flagKey, String unitKey, int defaultUnit) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Missing flags read as false, so before any settings are stored every unit is "ABC". The
        // resource default is used only when the unit key was never stored; a stored id is
        // returned as it is.
        if (prefs.getBoolean(flagKey, false) && prefs.getBoolean(KEY_ADMOB_ENABLED, false))
            return prefs.getString(unitKey, context.getResources().getString(defaultUnit));
        return "ABC";
    }
}
