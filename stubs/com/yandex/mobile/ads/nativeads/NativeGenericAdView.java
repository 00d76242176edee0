// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): an ad view and the views set on it.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeGenericAdView extends FrameLayout {
    /**
     * Setters here only append, so a repeated set lists the view twice; the SDK's view keeps one
     * per role.
     */
    final List<View> views = new ArrayList<>();

    NativeGenericAdView(final Context context) {
        super(context);
    }

    public void setIconView(final ImageView view) {
        views.add(view);
    }

    public void setImageView(final ImageView view) {
        views.add(view);
    }

    public void setTitleView(final TextView view) {
        views.add(view);
    }

    public void setBodyView(final TextView view) {
        views.add(view);
    }

    public void setCallToActionView(final Button view) {
        views.add(view);
    }

    public void setAgeView(final TextView view) {
        views.add(view);
    }

    public void setSponsoredView(final TextView view) {
        views.add(view);
    }

    public void setWarningView(final TextView view) {
        views.add(view);
    }
}
