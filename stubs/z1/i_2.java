package z1;

import android.app.Activity;
import android.content.Context;

import adsdk.AdNetwork;
import adsdk.AdRequest;
import adsdk.LoadCallback;

/**
 * Stand-in for the ad SDK's interstitial ad: a(...) loads one, b(j_2) sets its callback, d(Activity)
 * shows it.
 */
public class i_2 {
    private final String adUnitId;
    private j_2 callback;

    private i_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void a(Context context, String adUnitId, AdRequest request, LoadCallback<i_2> callback) {
        AdNetwork.load(adUnitId, new i_2(adUnitId), callback);
    }

    public void b(j_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        AdNetwork.show("Interstitial " + adUnitId, () -> {
        }, () -> {
            if (callback != null) callback.b();
        });
    }
}
