/*
 * Tells whether location may be read at all: holding either the fine or the coarse location
 * permission is enough.
 */
package com.nordenor.android.sdk.managers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class LocationAccessChecker {
    private LocationAccessChecker() {
    }

    public static boolean isLocationAccessAllowed(final Context context) {
        // checkCallingOrSelfPermission also grants when an IPC caller holds the permission; coarse
        // is checked only if fine is denied.
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
