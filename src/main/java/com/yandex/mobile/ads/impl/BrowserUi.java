/*
 * Gathers the browser's fixed look: a light gray panel color, dip sizes turned into pixels, and a
 * yellow progress drawable and a white background. It also holds factories for image buttons and
 * their layout params.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

// The in-app browser's look.
final class BrowserUi {
    private BrowserUi() {
    }

    static final class Colors {
        static final int controlPanelBackground = Color.rgb(0xF5, 0xF5, 0xF5);
    }

    enum Dimension {
        BROWSER_CONTROL_PANEL_TITLE_TEXT_SIZE(16.0F),
        BROWSER_CONTROL_PANEL_BUTTON_PADDING(12.0F),
        BROWSER_CONTROL_PANEL_HEIGHT(48.0F);

        private final float dips;

        Dimension(final float dips) {
            this.dips = dips;
        }

        float getDips(final Context context) {
            return dips;
        }

        int getPixels(final Context context) {
            // Example: BROWSER_CONTROL_PANEL_HEIGHT is 48 dips, which gives 96 pixels on a display
            // of density 2.0.
            return FrameLayoutUtils.dpToPx(context, getDips(context));
        }
    }

    static final class Drawables {
        /**
         * The ClipDrawable shows the share of its color set by its level, from 0 to 10000, so
         * level 5000 shows half the width from the start edge. Being static, this one instance and
         * its level are shared by every browser screen.
         */
        static final Drawable progressBar = new ClipDrawable(
                new ColorDrawable(Color.rgb(0xFF, 0xCC, 0x00)), Gravity.START, ClipDrawable.HORIZONTAL);
        static final Drawable containerBackground = new ColorDrawable(Color.WHITE);
    }

    static final class Buttons {
        // An image button showing the base64 PNG of a data: URI.
        static ImageView create(final Context context, final String dataUri, final int padding) {
            // Only the text after the first comma is decoded. With no comma, indexOf gives -1 and
            // the whole string is decoded. Bad base64 throws IllegalArgumentException, and bytes
            // that are no image give a null bitmap and an empty button.
            final byte[] png = Base64.decode(dataUri.substring(dataUri.indexOf(',') + 1), Base64.DEFAULT);
            final ImageView button = new ImageView(context);
            button.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
            // Padding is in pixels, on all four sides alike.
            button.setPadding(padding, padding, padding, padding);
            return button;
        }
    }

    static final class ButtonParams {
        static LinearLayout.LayoutParams create() {
            // Each call returns new params, so no two buttons share them; the width wraps the
            // button and the height fills the parent.
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
