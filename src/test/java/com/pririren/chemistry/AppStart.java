package com.pririren.chemistry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import configserver.ConfigServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android's part, under Robolectric. It starts the config server stand-in, sets up the
 * manifest's start-up provider, launches the launcher activity through the app's Application and
 * prints each screen it reaches. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Same settings folder as AdsTest, so ads are on.
        ConfigServer.start(Paths.get("stubs/configserver"));
        // Robolectric does not run manifest providers on its own.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.pririren.chemistry.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest; YourAppClassTest checks that it is SplashActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
        MainActivity main = show(Robolectric.buildActivity(MainActivity.class, next(app)).setup().get());
        main.cprogrammingexamples(null);
        cprogrammingexamples list = show(Robolectric.buildActivity(cprogrammingexamples.class, next(app)).setup().get());
        // Row 0 opens its page.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Webview_Activity page = show(Robolectric.buildActivity(Webview_Activity.class, next(app)).setup().get());
        System.out.println("  page: " + shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Runs the main looper until the app starts its next activity, and returns that intent. */
    public static Intent next(Application app) throws InterruptedException {
        // An array lets the lambda hand the intent out.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper, as the HTTP and ad answers arrive on it, until done or 15 s pass. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 15 s of real time without failing, so next can return null and callers
        // must assert.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Each round moves the looper clock 200 ms, and the 20 ms real sleep gives other
            // threads time to post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> T show(T screen) {
        // Runs pending layout and ad work before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        for (ShadowLog.LogItem ad : ShadowLog.getLogsForTag("AdNetwork")) System.out.println("  (ad) " + ad.msg);
        // Cleared so the next screen prints only its own ads.
        ShadowLog.clear();
        return screen;
    }

    private static void print(View view) {
        // Text in views that are not shown is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
