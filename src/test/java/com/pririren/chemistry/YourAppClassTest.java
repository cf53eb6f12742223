/*
 * Checks that the manifest's Application is YourAppClass, that its start-up logged under the
 * MultiDex tag, and that the launcher intent targets SplashActivity.
 */
package com.pririren.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.pririren.chemistry.utility.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YourAppClassTest {
    @Test
    public void theManifestsApplicationStartsAndLaunchesTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YourAppClass);
        // The log under the MultiDex tag shows MultiDex was set up while the application started.
        assertFalse(ShadowLog.getLogsForTag("MultiDex").isEmpty());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    }
}
