package adsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad network behind the ad SDK stand-ins. It fetches nothing: a unit id of the
 * "publisher/unit" form is served an ad and any other id, such as "ABC", a LoadError. Answers come
 * on the main looper, never inside the call.
 */
public class AdNetwork {
    public static <T> void load(String adUnitId, T ad, LoadCallback<T> callback) {
        post(() -> {
            if (adUnitId != null && adUnitId.matches("[^/\\s]+/[^/\\s]+")) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadError("No ad for unit " + adUnitId));
            }
        });
    }

    /** Logs the full-screen ad as shown, then reports it shown and dismissed. */
    public static void show(String ad, Runnable shown, Runnable dismissed) {
        post(() -> {
            Log.i("AdNetwork", "Shown: " + ad);
            shown.run();
            post(dismissed);
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
