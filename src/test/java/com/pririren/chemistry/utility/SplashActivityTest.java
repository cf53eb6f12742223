/*
 * Robolectric tests of SplashActivity, each starting the config server with a settings folder
 * first. They cover the settings being stored and MainActivity following after four seconds, the
 * dialogs for a short reply, a refused request and no connection, and back cancelling the way to
 * main. Waits use await or idle the main looper, because answers and delays run there.
 */
package com.pririren.chemistry.utility;

import static com.pririren.chemistry.AppStart.await;
import static com.pririren.chemistry.AppStart.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.pririren.chemistry.MainActivity;
import com.pririren.chemistry.R;

import configserver.ConfigServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import adhelper.AdManager;
import settings.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file that AppPrefs names, so the test sees what the splash screen
     * stores.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(AppPrefs.PREFS_NAME, Context.MODE_PRIVATE);

    private SplashActivity launch(Path settings) throws Exception {
        ConfigServer.start(settings);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * With a null reply the folder holds no file for the package, so the server has nothing to
     * send for this app.
     */
    private static Path settings(String reply) throws Exception {
        Path folder = Files.createTempDirectory("settings");
        if (reply != null) Files.writeString(folder.resolve("com.pririren.chemistry.txt"), reply);
        return folder;
    }

    @Test
    public void storesTheSettingsAndOpensMainAfterFourSeconds() throws Exception {
        launch(Paths.get("stubs/configserver"));
        // The applovin key is the last one stored, so its presence means the whole reply was
        // saved.
        await(() -> prefs.contains(AppPrefs.KEY_APPLOVIN_ENABLED));
        // Three seconds after saving, no activity has started. next then waits past the
        // four-second mark and gets MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), next(app).getComponent().getClassName());
        assertTrue(prefs.getBoolean(AppPrefs.KEY_ADMOB_ENABLED, false));
        // The floating banner is off in the default reply. The default true makes the check fail
        // if the key was never stored.
        assertFalse(prefs.getBoolean(AppPrefs.KEY_STARTAPP_FLOATING_BANNER, true));
        assertEquals("pub-1000/open", prefs.getString(AppPrefs.KEY_ADMOB_OPEN, null));
        // AdManager's static unit was read from the stored settings with both flags on.
        assertEquals("pub-1000/interstitial", AdManager.getAdUnitId());
    }

    @Test
    public void aShortReplyShowsTheErrorDialogAndStays() throws Exception {
        // A reply of only two lines is too short, so the error dialog shows. Five more seconds
        // pass and main is still not started.
        launch(settings("startapp:true\nadmob:true"));
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sorry!! Something Went Wrong", text(dialog, R.id.txtTitle));
        assertEquals("Exit", text(dialog, R.id.txtConfirm));
        assertEquals("Support", text(dialog, R.id.txtCancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRefusedRequestShowsTheFailureDialogWhoseRetryCloses() throws Exception {
        SplashActivity splash = launch(settings(null));
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The failure message ends with the restart hint, and its txtCancel button finishes the
        // splash screen.
        assertTrue(text(dialog, R.id.txtMessage).endsWith("restart App"));
        dialog.findViewById(R.id.txtCancel).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineAsksToRetryAndFetchesOnceOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(Paths.get("stubs/configserver"));
        // No await is needed, because the offline check and its dialog happen during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Attention! No Active Internet Connection", text(dialog, R.id.txtTitle));
        assertEquals("Exit", text(dialog, R.id.txtConfirm));

        // While still offline, the retry keeps the dialog open. Once online, the same button
        // dismisses it and the fetch leads to main.
        dialog.findViewById(R.id.txtCancel).performClick();
        assertTrue(dialog.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), next(app).getComponent().getClassName());
    }

    @Test
    public void backDuringTheWaitCancelsTheWayToMain() throws Exception {
        SplashActivity splash = launch(Paths.get("stubs/configserver"));
        await(() -> prefs.contains(AppPrefs.KEY_APPLOVIN_ENABLED));
        // Back after the settings are stored but before the four seconds end finishes the splash
        // screen, and main never starts.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeTheReplyNeverOpensMain() throws Exception {
        SplashActivity splash = launch(Paths.get("stubs/configserver"));
        // Back before the reply arrives: the reply is still stored, but main does not start even
        // after five seconds.
        splash.onBackPressed();
        await(() -> prefs.contains(AppPrefs.KEY_APPLOVIN_ENABLED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theDotsStopOnceTheSplashIsGone() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, so no request runs. After destroy and one second of idling, no task is
        // scheduled, shown by Duration.ZERO as the next task time.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
