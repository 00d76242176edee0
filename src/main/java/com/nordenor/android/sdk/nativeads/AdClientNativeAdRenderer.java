/*
 * Finds the app's bound views by type through the binder's id map, and re-parents an ad view's
 * content under a network's own container.
 */
package com.nordenor.android.sdk.nativeads;

import android.view.View;
import android.view.ViewGroup;

public class AdClientNativeAdRenderer {
    final AdClientNativeAdBinder binder;

    public AdClientNativeAdRenderer(final AdClientNativeAdBinder binder) {
        this.binder = binder;
    }

    public View getViewByType(final View view, final AdClientNativeAdBinder.ViewType type) {
        final Integer viewId = binder.viewIds.get(type);
        // An unbound type gives null without a lookup; a bound id missing from this view's tree
        // also gives null from findViewById.
        return viewId == null ? null : view.findViewById(viewId);
    }

    // Moves the ad view's children into the network's ad view, and puts that into the ad view.
    public static void insertAdNetworkAdView(final View view, final View adNetworkView, final boolean matchParent) {
        final ViewGroup adView = (ViewGroup) view;
        final ViewGroup networkView = (ViewGroup) adNetworkView;
        // Index 0 is taken each time because every removal shifts the rest down. Each child is
        // removed before it is added, so it never has two parents.
        while (adView.getChildCount() > 0) {
            final View child = adView.getChildAt(0);
            adView.removeViewAt(0);
            networkView.addView(child);
        }
        // One size serves both width and height, so a true matchParent makes the network view fill
        // the ad view both ways.
        final int size = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        adView.addView(networkView, new ViewGroup.LayoutParams(size, size));
    }
}
