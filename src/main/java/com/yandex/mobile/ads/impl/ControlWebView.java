/*
 * Wraps WebView so that one ProgressListener hears load progress, page start and page finish, by
 * setting its own chrome and view clients in the constructor. It also gives package-level names to
 * resume, pause and destroy.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// A web view that reports its progress, page start and page end to its ProgressListener.
class ControlWebView extends WebView {
    private ProgressListener progressListener;

    ControlWebView(final Context context) {
        super(context);
        // The clients are set once here; setting another client later would replace this one and
        // cut the listener off.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                // newProgress runs from 0 to 100; events that arrive while no listener is set are
                // dropped.
                if (progressListener != null) {
                    progressListener.onProgressChanged(view, newProgress);
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                if (progressListener != null) {
                    progressListener.onPageStarted();
                }
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                if (progressListener != null) {
                    progressListener.onPageFinished();
                }
            }
        });
    }

    /**
     * May be called at any time; passing null stops all reports.
     */
    void setProgressListener(final ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    void onResumed() {
        onResume();
    }

    void onPaused() {
        onPause();
    }

    /**
     * After destroy, the WebView must not be used again.
     */
    void release() {
        destroy();
    }

    interface ProgressListener {
        void onProgressChanged(WebView webView, int newProgress);

        void onPageStarted();

        void onPageFinished();
    }
}
