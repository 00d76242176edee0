/*
 * Holds a delivered image bitmap together with its width and height, of which only the bitmap can
 * be read back.
 */
package com.nordenor.android.sdk.nativeads.asset;

import android.graphics.Bitmap;

public class ImageAsset {
    private final Bitmap bitmap;
    private final int width;
    private final int height;

    public ImageAsset(final Bitmap bitmap, final int width, final int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
