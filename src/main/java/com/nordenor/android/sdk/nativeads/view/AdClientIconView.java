/*
 * A frame around one ImageView that adapters fill with the icon bitmap. updateIconState must run
 * after that, since visibility does not follow the image by itself; GONE also frees the icon's
 * space.
 */
package com.nordenor.android.sdk.nativeads.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

// An icon that shows itself only while its image is set.
public class AdClientIconView extends FrameLayout {
    private final ImageView imageView;

    public AdClientIconView(final Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void updateIconState() {
        setVisibility(imageView.getDrawable() != null ? VISIBLE : GONE);
    }
}
