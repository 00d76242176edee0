// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): a binding that failed.
package com.yandex.mobile.ads.nativeads;

public final class NativeAdException extends Exception {
    public NativeAdException(final String message) {
        super(message);
    }
}
