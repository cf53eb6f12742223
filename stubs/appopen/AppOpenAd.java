/*
 * Context, request, orientation and the show activity are ignored here; only the unit id reaches
 * AdNetwork.
 */
package appopen;

import android.app.Activity;
import android.content.Context;

import adsdk.AdNetwork;
import adsdk.AdRequest;
import adsdk.FullScreenCallback;
import adsdk.LoadCallback;

/**
 * Stand-in for the ad SDK's app-open ad.
 */
public class AppOpenAd {
    private final String adUnitId;
    private FullScreenCallback callback;

    private AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        AdNetwork.load(adUnitId, new AppOpenAd(adUnitId), callback);
    }

    public void setFullScreenContentCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        AdNetwork.show("App open " + adUnitId, () -> callback.onShown(), () -> callback.onDismissed());
    }

    public abstract static class AppOpenAdLoadCallback extends LoadCallback<AppOpenAd> {
    }
}
