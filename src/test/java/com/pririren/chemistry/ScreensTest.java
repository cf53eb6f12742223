/*
 * Robolectric tests of the screens, with MainActivity built directly and no splash screen storing
 * settings, so every ad unit resolves to "ABC" and no interstitial is ready. They cover main to
 * list to page and back, the privacy menu, the privacy policy page online and offline, the exit
 * dialog on a second back, and how ContentIndex answers when its data lacks an array or position.
 */
package com.pririren.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.pririren.chemistry.utility.PrivacyPolicyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ads.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The ad fields are static, so both the flag and the ad are cleared; otherwise a screen might
     * show an ad before navigating.
     */
    @Before
    public void noAdLoaded() {
        InterstitialAdManager.adReady = false;
        InterstitialAdManager.interstitialAd = null;
    }

    /**
     * Idling runs anything the screen posted during setup before a test touches it.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainOpensTheListWhoseRowsOpenTheirPages() throws Exception {
        MainActivity main = main();
        ((ViewGroup) main.privacyButton.getParent()).getChildAt(1).performClick();
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        cprogrammingexamples list = Robolectric.buildActivity(cprogrammingexamples.class, listIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The list has three rows, taken from the bundled index.
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());

        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A row click finishes the list as it starts the page.
        assertTrue(list.isFinishing());
        Intent pageIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(1, pageIntent.getIntExtra("POS", -1));
        Webview_Activity page = Robolectric.buildActivity(Webview_Activity.class, pageIntent).setup().get();
        // Position 1 maps to periodic_table.html under the asset prefix. The next line opens that
        // asset, which throws if it is not bundled.
        assertEquals("file:///android_asset/periodic_table.html", shadowOf(page.webView).getLastLoadedUrl());
        app.getAssets().open("periodic_table.html").close();

        // Back from a page starts the list again and finishes the page.
        page.onBackPressed();
        assertEquals(cprogrammingexamples.class.getName(), started());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backClosesTheList() {
        cprogrammingexamples list = Robolectric.buildActivity(cprogrammingexamples.class).setup().get();
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    /**
     * The privacy button opens a popup whose content is a ListView, and item is the row index
     * clicked in it.
     */
    private void choose(MainActivity main, int item) {
        main.privacyButton.performClick();
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        shadowOf(items).performItemClick(item);
    }

    @Test
    public void privacyMenuItemsDoTheirJobs() {
        MainActivity main = main();
        choose(main, 0);
        assertEquals(PrivacyPolicyActivity.class.getName(), started());

        // Item 1 opens the store page for the package, and item 2 sends a chooser whose wrapped
        // intent carries the share text plus the package name.
        choose(main, 1);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.pririren.chemistry", rate.getDataString());

        choose(main, 2);
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.tellafriend) + "com.pririren.chemistry", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyIsRemoteOnlineAndBundledOffline() {
        // The online page loads a remote https address, and the fback button closes the screen.
        PrivacyPolicyActivity online = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertTrue(shadowOf((WebView) online.findViewById(R.id.webView1)).getLastLoadedUrl().startsWith("https://"));
        online.findViewById(R.id.fback).performClick();
        assertTrue(online.isFinishing());

        // A null active network makes ConnectionChecker report offline. The screen then loads the
        // bundled policy and shows a toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PrivacyPolicyActivity offline = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf((WebView) offline.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The first back shows no dialog, and only the second opens the exit dialog. While the dialog
     * is open the ad container is GONE, and dismissing with n11 makes it VISIBLE again without
     * finishing.
     */
    @Test
    public void secondBackOpensTheExitDialog() {
        MainActivity main = main();
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(View.GONE, main.adContainer.getVisibility());

        exit.findViewById(R.id.n11).performClick();
        assertFalse(exit.isShowing());
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        assertFalse(main.isFinishing());

        // Two more backs reopen the dialog. The first Dialog handle is reused, so its yess button
        // is clicked to finish the activity.
        main.onBackPressed();
        main.onBackPressed();
        exit.findViewById(R.id.yess).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void contentIndexGivesEmptyResultsForMissingArraysAndPositions() throws Exception {
        // ContentIndex is a shared instance, so its data is swapped for the test and restored in
        // finally, keeping the real index for other tests.
        ContentIndex index = ContentIndex.getInstance();
        JSONObject data = index.data;
        try {
            index.data = new JSONObject("{\"files\": [\"a.html\"]}");
            // Index 0 of files gets the asset prefix. Index 2 is out of range, and an absent files
            // array also gives "".
            assertEquals("file:///android_asset/a.html", index.getFilePath(0));
            assertEquals("", index.getFilePath(2));
            assertTrue(index.getMenus().isEmpty());
            index.data = new JSONObject("{\"menus\": [\"A\", \"B\"]}");
            assertEquals(2, index.getMenus().size());
            assertEquals("", index.getFilePath(0));
        } finally {
            index.data = data;
        }
    }
}
