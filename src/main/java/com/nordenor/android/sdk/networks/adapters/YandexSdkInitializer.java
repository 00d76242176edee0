package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.nordenor.android.sdk.util.AdClientLog;

// Sets the Yandex SDK up once per process. The stand-in SDK has no set-up call, so the key is only recorded.
public final class YandexSdkInitializer {
    private static String apiKey;

    private YandexSdkInitializer() {
    }

    public static synchronized void initialize(final Context context, final String apiKey) {
        if (YandexSdkInitializer.apiKey == null) {
            YandexSdkInitializer.apiKey = apiKey;
            AdClientLog.d("AdClientSDK", "[YANDEX]: initialized with key " + apiKey);
        }
    }
}
