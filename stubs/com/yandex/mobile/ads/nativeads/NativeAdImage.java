// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): an ad's image.
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

public final class NativeAdImage {
    private final Bitmap bitmap;

    public NativeAdImage(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
