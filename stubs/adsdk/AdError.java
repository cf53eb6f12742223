package adsdk;

/**
 * Stand-in for the ad SDK's error, passed to FullScreenCallback.onShowFailed.
 */
public class AdError {
}
