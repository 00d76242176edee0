// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): an ad request's targeting.
package com.yandex.mobile.ads;

import android.location.Location;

import java.util.List;

public final class AdRequest {
    private final Location location;
    private final String contextQuery;
    private final List<String> contextTags;

    private AdRequest(final Builder builder) {
        location = builder.location;
        contextQuery = builder.contextQuery;
        contextTags = builder.contextTags;
    }

    public Location getLocation() {
        return location;
    }

    public String getContextQuery() {
        return contextQuery;
    }

    public List<String> getContextTags() {
        return contextTags;
    }

    public static final class Builder {
        private Location location;
        private String contextQuery;
        private List<String> contextTags;

        public Builder withLocation(final Location location) {
            this.location = location;
            return this;
        }

        public Builder withContextQuery(final String contextQuery) {
            this.contextQuery = contextQuery;
            return this;
        }

        public Builder withContextTags(final List<String> contextTags) {
            this.contextTags = contextTags;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
