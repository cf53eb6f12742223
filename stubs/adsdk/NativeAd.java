/*
 * Load ignores the context and request and hands a new ad for the unit id to AdNetwork.
 */
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's native ad: its view is a plain placeholder that shows.
 */
public class NativeAd {
    private final String adUnitId;

    private NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback<NativeAd> callback) {
        AdNetwork.load(adUnitId, new NativeAd(adUnitId), callback);
    }

    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad: " + adUnitId);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFE082);
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
