package adsdk;

/**
 * Stand-in for the ad SDK's load callback of each ad type.
 */
public abstract class LoadCallback<T> {
    public abstract void onAdLoaded(T ad);

    public abstract void onAdFailedToLoad(LoadError loadError);
}
