/*
 * Resolves a native ad unit from the shared preferences in init, and in showNativeAd requests an
 * ad and puts its view into a container. The answer arrives later through the callback, so the
 * container is unchanged when the call returns. If the load fails, the container stays as it was.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.pririren.chemistry.R;

import adsdk.AdRequest;
import adsdk.LoadCallback;
import adsdk.LoadError;
import adsdk.NativeAd;
import settings.AppPrefs;

/**
 * Loads a native ad for the unit in the settings and puts it into a container.
 */
public class NativeAdHelper {
    private final Context context;
    private String adUnitId = "ABC";

    public NativeAdHelper(Activity activity, Context context) {
        this.context = context;
    }

    public void init() {
        adUnitId = AppPrefs.adUnitId(context, AppPrefs.KEY_STARTAPP_NATIVE, AppPrefs.KEY_ADMOB_NATIVE, R.string.ADMOB_NATIVE);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The unit passed in is used, not the field. The value set by init is reached through
     * getAdUnitId, so pass that to follow the settings.
     */
    public void showNativeAd(Activity activity, FrameLayout container, String adUnitId) {
        NativeAd.load(activity, adUnitId, new AdRequest.Builder().build(), new LoadCallback<NativeAd>() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                // Clearing first leaves exactly one ad view, so a second load replaces the first
                // rather than adding to it.
                container.removeAllViews();
                container.addView(ad.getView(activity));
            }

            @Override
            public void onAdFailedToLoad(LoadError loadError) {
                Log.d("NativeAdHelper", loadError.getDetails());
            }
        });
    }
}
