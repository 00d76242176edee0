// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): what happens to a shown ad.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdEventListener {
    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
