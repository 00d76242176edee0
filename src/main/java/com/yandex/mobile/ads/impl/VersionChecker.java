/*
 * True when the device's API level is at least the given one.
 */
package com.yandex.mobile.ads.impl;

import android.os.Build;

final class VersionChecker {
    private VersionChecker() {
    }

    static boolean isAtLeast(final int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
