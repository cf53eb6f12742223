/*
 * Robolectric tests of where ads appear. Each run starts the config server with a settings folder,
 * goes from the splash screen to the main screen, and counts full-screen ads by the "Shown: ..."
 * lines logged under the AdNetwork tag. Ad answers arrive on the main looper, so the tests idle it
 * or wait with await before checking. The static ready flags are reset before each test because
 * their values outlive a single test.
 */
package com.pririren.chemistry;

import static com.pririren.chemistry.AppStart.await;
import static com.pririren.chemistry.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.pririren.chemistry.utility.SplashActivity;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import adhelper.StartupAdManager;
import ads.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The default settings folder, which turns ads on with units of the publisher/unit form.
     */
    private static final Path ADS_ON = Paths.get("stubs/configserver");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both flags are static, so a value left by an earlier test would otherwise make a screen
     * think an ad is already loaded.
     */
    @Before
    public void noAdLoaded() {
        InterstitialAdManager.adReady = false;
        StartupAdManager.adReady = false;
    }

    /** Starts the app from its splash screen with the given settings, up to the main screen. */
    private ActivityController<MainActivity> start(Path settings) throws Exception {
        // The server must be running before the splash screen is set up, because the splash screen
        // fetches its settings at that point.
        ConfigServer.start(settings);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // next waits on the main looper until the splash screen starts its next activity, and
        // MainActivity is built from that intent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(app)).setup();
        splash.pause().stop().destroy();
        // Destroying the splash screen and idling lets callbacks posted on the looper, such as
        // showing the startup ad, run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<String> shownAds() {
        return ShadowLog.getLogsForTag("AdNetwork").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startupAdShowsAsTheSplashOpensMain() throws Exception {
        start(ADS_ON);
        // The startup ad is logged with the interstitial unit, because StartupAdManager reads its
        // unit from the AdMob interstitial key.
        assertEquals(List.of("Shown: Interstitial pub-1000/interstitial"), shownAds());
        // showAd cleared the flag when it showed the ad.
        assertFalse(StartupAdManager.adReady);
    }

    @Test
    public void nativeAdsFillTheMainScreenAndTheExitDialog() throws Exception {
        MainActivity main = start(ADS_ON).get();
        // Exactly one child each: the native ad view put in by NativeAdHelper, with nothing
        // stacked on it.
        assertEquals(1, main.adContainer.getChildCount());
        assertEquals(1, main.dialogAdContainer.getChildCount());
    }

    @Test
    public void theInterstitialComesFirstOnEachWayAndANewOneLoads() throws Exception {
        MainActivity main = start(ADS_ON).get();
        ShadowLog.clear();
        assertTrue(InterstitialAdManager.adReady);
        // With an interstitial ready, the click shows it first, so no activity has started yet.
        // next then waits for the list to start once the ad is done.
        main.cprogrammingexamples(null);
        assertNull(shadowOf(app).getNextStartedActivity());
        Intent listIntent = next(app);
        assertEquals(cprogrammingexamples.class.getName(), listIntent.getComponent().getClassName());
        // A fresh interstitial must load before the next step, or that step would open its screen
        // without an ad.
        await(() -> InterstitialAdManager.adReady);

        cprogrammingexamples list = Robolectric.buildActivity(cprogrammingexamples.class, listIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Row position 2 goes to the page screen as the POS extra.
        assertEquals(2, next(app).getIntExtra("POS", -1));
        await(() -> InterstitialAdManager.adReady);

        // The second back leads to the exit dialog, but only after the interstitial. After
        // ShadowLog.clear the count of 3 is the list, the row and the exit dialog, one each.
        main.onBackPressed();
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, shownAds().size());
    }

    private static void foreground(ActivityController<?> activity) {
        activity.pause().stop();
        // The looper is idled in two one-second steps while the activity is in the background,
        // before it is restarted and resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachForegroundShowsAHeldAppOpenAdOrFetchesOne() throws Exception {
        // Registers the manifest's start-up initializers, which the app-open ad needs and which
        // start does not set up.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pririren.chemistry.androidx-startup");
        ActivityController<MainActivity> main = start(ADS_ON);
        foreground(main);
        ShadowLog.clear();
        // The log is cleared after the first foreground, so only the second and third foregrounds
        // are counted. One ad each gives 1 and then 2.
        foreground(main);
        assertEquals(List.of("Shown: App open pub-1000/open"), shownAds());
        foreground(main);
        assertEquals(2, shownAds().size());
    }

    @Test
    public void withAdsOffOrRefusedNoAdShowsAndEveryScreenOpens() throws Exception {
        // With AdMob on, these unit ids are not of the form the ad network serves.
        for (String admob : new String[] {"admob:false", "admob:true"}) {
            // Each loop writes a fresh reply for the package: twelve lines in the order the server
            // sends them. "unit:none" has no slash, so no unit id has the publisher/unit form.
            Path settings = Files.createTempDirectory("settings");
            Files.writeString(settings.resolve("com.pririren.chemistry.txt"), String.join("\n", "startapp:true", admob,
                    "startup:true", "banner:true", "floating:true", "interstitial:true", "native:true",
                    "unit:none", "unit:none", "unit:none", "unit:none", "applovin:false"));
            MainActivity main = start(settings).get();
            // No native ad arrived, so the container stays empty.
            assertEquals(0, main.adContainer.getChildCount());
            main.cprogrammingexamples(null);
            // With no interstitial ready, the list starts at once instead of waiting for an ad.
            assertEquals(cprogrammingexamples.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(shownAds().isEmpty());
        }
    }
}
