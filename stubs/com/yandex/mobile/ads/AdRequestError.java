// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): why a request got no ad.
package com.yandex.mobile.ads;

public final class AdRequestError {
    private final String description;

    public AdRequestError(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
