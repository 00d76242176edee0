/*
 * Picks the freshest cached fix among the device's location providers, looked up through the
 * Context given at construction, and never asks for a new one.
 */
package com.nordenor.android.sdk.managers;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationWatcher {
    private final Context context;

    public LocationWatcher(final Context context) {
        this.context = context;
    }

    // The newest location that any enabled provider knows, or null.
    public Location getLastKnownLocation() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location lastKnown = null;
        // getProviders(true) lists only enabled providers; with none, or none holding a fix, null
        // is returned.
        for (final String provider : manager.getProviders(true)) {
            final Location location = manager.getLastKnownLocation(provider);
            // A strictly later time wins, so on a tie the provider listed first is kept.
            if (location != null && (lastKnown == null || location.getTime() > lastKnown.getTime())) {
                lastKnown = location;
            }
        }
        return lastKnown;
    }
}
