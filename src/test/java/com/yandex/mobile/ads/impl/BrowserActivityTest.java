/*
 * BrowserActivity is opened on one URL, and its control panel, progress bar and back and close
 * handling are checked through Robolectric's WebView shadow. setUp finds the views by position:
 * the panel has id 1, and the panel's parent holds the progress bar at index 1 and the web view at
 * index 2. Reordering the browser's views breaks these lookups.
 */
package com.yandex.mobile.ads.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private BrowserActivity activity;
    private ViewGroup panel;
    private ProgressBar progressBar;
    private ControlWebView webView;

    @Before
    public void setUp() {
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, "https://example.com/");
        activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        panel = activity.findViewById(1);
        final ViewGroup container = (ViewGroup) panel.getParent();
        progressBar = (ProgressBar) container.getChildAt(1);
        webView = (ControlWebView) container.getChildAt(2);
    }

    @Test
    public void opensThePageUnderItsControlPanel() {
        assertTrue(panel.getChildAt(0) instanceof TextView);
        assertTrue(panel.getChildAt(1) instanceof ImageView);
        assertTrue(panel.findViewWithTag("browser_close_button") instanceof ImageView);
        // Right after setup, and before any progress is reported, the bar is hidden.
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void panelTellsItsListenerTheViewsAreMade() {
        final int[] event = {0};
        // This is a second panel built apart from the activity. Its listener only records the
        // event code, which createViews sets to 6.
        new BrowserControlPanel(activity, new android.widget.RelativeLayout(activity), (e, data) -> event[0] = e,
                activity.getWindow(), "https://example.com/").createViews();
        assertEquals(6, event[0]);
    }

    @Test
    public void progressShowsTheBarUntilThePageIsDone() {
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        // 40 percent shows as 4000, so the bar's progress is the percentage times 100.
        assertEquals(4000, progressBar.getProgress());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progressBar.getVisibility());
        // At 100 percent the bar hides and the panel's title view takes the web view's title.
        assertEquals(webView.getTitle(), ((TextView) panel.getChildAt(0)).getText().toString());
    }

    @Test
    public void backGoesBackThroughHistoryThenCloses() {
        final ShadowWebView shadow = shadowOf(webView);
        shadow.pushEntryToHistory("https://example.com/");
        shadow.pushEntryToHistory("https://example.com/next");
        // Panel child 1 is the back control; with two entries in the history, it goes back once.
        panel.getChildAt(1).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        // Going back used up an entry, so one is pushed again to leave somewhere to go back to.
        shadow.pushEntryToHistory("https://example.com/next");
        activity.onBackPressed();
        assertEquals(2, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // Now there is nothing to go back to, so the back key finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonClosesTheBrowser() {
        panel.findViewWithTag("browser_close_button").performClick();
        assertTrue(activity.isFinishing());
    }
}
