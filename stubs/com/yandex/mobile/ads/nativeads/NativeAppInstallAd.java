// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): an app-install ad.
package com.yandex.mobile.ads.nativeads;

public final class NativeAppInstallAd extends NativeGenericAd {
    public NativeAppInstallAd(final NativeAdAssets assets) {
        super(assets);
    }

    public void bindAppInstallAd(final NativeAppInstallAdView adView) throws NativeAdException {
        bind(adView);
    }
}
