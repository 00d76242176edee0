/*
 * Hands every lifecycle step of the browser screen to a BrowserControlPanel built over a fresh
 * RelativeLayout. The Activity also listens to that panel's events to know when to finish.
 */
package com.yandex.mobile.ads.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

// Hosts the in-app browser in which a clicked ad's page opens; the page's URL comes in EXTRA_URL.
public final class BrowserActivity extends Activity implements BrowserEventListener {
    public static final String EXTRA_URL = "com.yandex.mobile.ads.impl.extra.URL";

    private BrowserControls controls;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final RelativeLayout container = new RelativeLayout(this);
        controls = new BrowserControlPanel(this, container, this, getWindow(), getIntent().getStringExtra(EXTRA_URL));
        // Window setup runs before setContentView, and the views are made only after the container
        // is attached.
        controls.prepareWindow();
        setContentView(container);
        controls.createViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controls.onResume();
    }

    @Override
    protected void onPause() {
        // The controls are paused and destroyed before super, the reverse of onResume's order.
        controls.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        controls.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never reaches super.onBackPressed. Only when handleBackPress returns true are the
        // controls told to close, and finishing then waits for their event.
        if (controls.handleBackPress()) {
            controls.notifyClose();
        }
    }

    @Override
    public void onBrowserEvent(final int event, final Bundle data) {
        // Only event 8 finishes the Activity; any other event, such as 6, is ignored here.
        if (event == 8) {
            finish();
        }
    }
}
