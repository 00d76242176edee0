// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): a loaded ad and its binding.
package com.yandex.mobile.ads.nativeads;

import android.view.View;

public abstract class NativeGenericAd {
    private final NativeAdAssets assets;
    private NativeAdEventListener listener;

    NativeGenericAd(final NativeAdAssets assets) {
        this.assets = assets;
    }

    public NativeAdAssets getAdAssets() {
        return assets;
    }

    public void setAdEventListener(final NativeAdEventListener listener) {
        this.listener = listener;
    }

    void bind(final NativeGenericAdView adView) throws NativeAdException {
        for (final View view : adView.views) {
            View parent = view;
            while (parent != null && parent != adView) {
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
            if (parent == null) {
                throw new NativeAdException("view " + view + " is not inside the ad view");
            }
        }
        // A click here only calls onAdLeftApplication; the Yandex SDK also opens the ad's link,
        // which this stub never does.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onAdLeftApplication();
                }
            }
        });
    }
}
