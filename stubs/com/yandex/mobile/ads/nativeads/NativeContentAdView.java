// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): the view of a content ad.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

public final class NativeContentAdView extends NativeGenericAdView {
    public NativeContentAdView(final Context context) {
        super(context);
    }
}
