// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): a content ad.
package com.yandex.mobile.ads.nativeads;

public final class NativeContentAd extends NativeGenericAd {
    public NativeContentAd(final NativeAdAssets assets) {
        super(assets);
    }

    public void bindContentAd(final NativeContentAdView adView) throws NativeAdException {
        bind(adView);
    }
}
