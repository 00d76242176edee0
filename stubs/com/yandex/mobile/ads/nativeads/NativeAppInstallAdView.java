// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): the view of an app-install ad.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

public final class NativeAppInstallAdView extends NativeGenericAdView {
    public NativeAppInstallAdView(final Context context) {
        super(context);
    }
}
