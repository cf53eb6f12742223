package adsdk;

/**
 * Stand-in for the ad SDK's full-screen content callback of the app-open ad.
 */
public abstract class FullScreenCallback {
    public void onDismissed() {
    }

    public void onShown() {
    }

    public void onShowFailed(AdError adError) {
    }
}
