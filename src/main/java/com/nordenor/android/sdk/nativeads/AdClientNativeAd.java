/*
 * Made once per ad in the constructor, the renderer, a ParamParser over the targeting params and a
 * LocationWatcher on the given Context are handed to adapters through getters. An adapter reaches
 * the app's bound views through getRenderer.
 */
package com.nordenor.android.sdk.nativeads;

import android.content.Context;

import com.nordenor.android.sdk.managers.LocationWatcher;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.ParamParser;

// The app's native ad: its renderer, its configuration's params and a location watcher.
public class AdClientNativeAd {
    private final AdClientNativeAdRenderer renderer;
    private final ParamParser paramParser;
    private final LocationWatcher locationWatcher;

    public AdClientNativeAd(final Context context,
                            final AdClientNativeAdRenderer renderer,
                            final TargetingParams targetingParams) {
        this.renderer = renderer;
        this.paramParser = new ParamParser(targetingParams);
        this.locationWatcher = new LocationWatcher(context);
    }

    public boolean isViewBound(final AdClientNativeAdBinder.ViewType type) {
        // True only when the app bound an id for this type; the id is not checked against any
        // layout.
        return renderer.binder.viewIds.containsKey(type);
    }

    public ParamParser getParamParser() {
        return paramParser;
    }

    public LocationWatcher getLocationWatcher() {
        return locationWatcher;
    }

    public AdClientNativeAdRenderer getRenderer() {
        return renderer;
    }
}
