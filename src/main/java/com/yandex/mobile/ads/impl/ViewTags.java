package com.yandex.mobile.ads.impl;

// Tags by which the browser's views can be found.
final class ViewTags {
    private ViewTags() {
    }

    static String create(final String name) {
        return name;
    }
}
