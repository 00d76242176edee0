/*
 * Converts dips to whole pixels by the display's density, rounding to nearest: 48 dips at density
 * 1.5 gives 72.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.util.TypedValue;

final class FrameLayoutUtils {
    private FrameLayoutUtils() {
    }

    static int dpToPx(final Context context, final float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
