/*
 * Holds the app's ad targeting: a location, search queries and keywords, stored as given and
 * returned unchanged. The lists are kept by reference, not copied, and nothing here checks any of
 * them for null.
 */
package com.nordenor.android.sdk.type;

import android.location.Location;

import java.util.List;

// Targeting that the app sets for its ads.
public class TargetingParams {
    private final Location location;
    private final List<String> searchQueries;
    private final List<String> keywords;

    public TargetingParams(final Location location, final List<String> searchQueries, final List<String> keywords) {
        this.location = location;
        this.searchQueries = searchQueries;
        this.keywords = keywords;
    }

    public Location getLocation() {
        return location;
    }

    public List<String> getSearchQueries() {
        return searchQueries;
    }

    public List<String> getKeywords() {
        return keywords;
    }
}
