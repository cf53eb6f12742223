package com.pririren.chemistry.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import appopen.AppOpenAd;

import com.pririren.chemistry.R;
import com.pririren.chemistry.YourAppClass;

import adsdk.AdError;
import adsdk.AdRequest;
import adsdk.FullScreenCallback;
import adsdk.LoadError;

import settings.AppPrefs;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

  private AppOpenAd appOpenAd = null;
  private AppOpenAd.AppOpenAdLoadCallback loadCallback;
  private Activity currentActivity;
  SharedPreferences prefs;
  private final YourAppClass app;
  /**
   * Static, so the "already showing" state is shared by every instance.
   */
  private static boolean isShowingAd = false;

  /**
   * Registers for both per-activity callbacks, to track the current activity, and process
   * lifecycle events, to show an ad on foreground.
   */
  public AppOpenManager(YourAppClass app) {
    this.app = app;
    this.app.registerActivityLifecycleCallbacks(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
  }

  /** Request an ad. */
  public void fetchAd() {
    prefs = app.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);

      // "ABC" stands for "no ad unit configured"
      String admob_open = "ABC";
      // The ad unit is read from prefs only when both the banner flag and the AdMob flag are set;
      // otherwise the "ABC" marker is passed to the load call.
      if (prefs.getBoolean(AppPrefs.KEY_STARTAPP_BANNER, false) && prefs.getBoolean(AppPrefs.KEY_ADMOB_ENABLED, false))
          admob_open = prefs.getString(AppPrefs.KEY_ADMOB_OPEN, app.getResources().getString(R.string.ADMOB_OPEN));


    // A loaded ad is kept until it is dismissed, so a second fetch while one is held does nothing.
    if (isAdAvailable()) {
      return;
    }

    loadCallback =
        new AppOpenAd.AppOpenAdLoadCallback() {
          @Override
          public void onAdFailedToLoad(LoadError loadAdError) {
            // Handle the error.

              Log.d("App Open Error:", loadAdError.getDetails().toString());

          }

          @Override
          public void onAdLoaded(AppOpenAd ad) {
            // Stored here so isAdAvailable() turns true; only onDismissed and onShowFailed clear it.
            AppOpenManager.this.appOpenAd = ad;

          }
        };
    AdRequest request = createAdRequest();
      AppOpenAd.load(
        app, admob_open, request, 1, loadCallback);

  }

  /** Check if ad exists and can be shown. */
  public boolean isAdAvailable() {
    return appOpenAd != null;
  }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }


  /** Shows the ad if one isn't already showing. */
  public void showAdIfAvailable() {
    // Only show ad if there is not already an app open ad currently showing
    // and an ad is available.

    if (!isShowingAd && isAdAvailable()) {
        Log.d("AppOpenManager", "Will show ad.");

        FullScreenCallback fullScreenContentCallback =
              new FullScreenCallback() {
                  @Override
                  public void onDismissed() {
                      // Set the reference to null so isAdAvailable() returns false.
                      AppOpenManager.this.appOpenAd = null;
                      isShowingAd = false;
                      // Prefetches the next ad once the current one is dismissed, so a later
                      // foreground event has one ready.
                      fetchAd();
                  }

                  @Override
                  public void onShown() {
                      // Set only once the ad reports shown, not when show() is called.
                      isShowingAd = true;
                  }

                  @Override
                  public void onShowFailed(AdError adError) {
                      // A failed ad is dropped and a new one fetched, as after a dismissal.
                      AppOpenManager.this.appOpenAd = null;
                      fetchAd();
                  }};

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        // currentActivity is whatever started or resumed last and is null after any activity is
        // destroyed.
        appOpenAd.show(currentActivity);

      } else {
          Log.d("AppOpenManager", "Can not show ad.");
          // When no ad is held, a foreground event starts a load instead, so the first foreground
          // after launch shows nothing.
          fetchAd();
      }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityStarted(Activity activity) {
      currentActivity = activity;
  }

  @Override
  public void onActivityResumed(Activity activity) {
      currentActivity = activity;
  }
  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

  @Override
  public void onActivityDestroyed(Activity activity) {
      // Cleared on any activity's destruction, not only the tracked one.
      currentActivity = null;
  }

  /** LifecycleObserver method that shows the app open ad when the app moves to foreground. */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onStart() {
    showAdIfAvailable();
    Log.d("AppOpenManager", "onStart");
  }
}
