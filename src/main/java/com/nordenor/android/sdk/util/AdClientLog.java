/*
 * Sends the SDK's debug logs to android.util.Log.d under the caller's tag, with or without a
 * throwable.
 */
package com.nordenor.android.sdk.util;

import android.util.Log;

public final class AdClientLog {
    private AdClientLog() {
    }

    public static void d(final String tag, final String message) {
        Log.d(tag, message);
    }

    public static void d(final String tag, final String message, final Throwable throwable) {
        Log.d(tag, message, throwable);
    }
}
