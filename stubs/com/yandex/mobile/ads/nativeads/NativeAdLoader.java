// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): answers requests from an
// in-memory inventory keyed by block id, which the example or a test fills with addAd().
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;

import java.util.HashMap;
import java.util.Map;

public final class NativeAdLoader {
    private static final Map<String, NativeGenericAd> INVENTORY = new HashMap<>();
    private static AdRequest lastRequest;

    private final NativeAdLoaderConfiguration configuration;
    private OnLoadListener listener;

    public NativeAdLoader(final Context context, final NativeAdLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static void addAd(final String blockId, final NativeGenericAd ad) {
        INVENTORY.put(blockId, ad);
    }

    public static AdRequest getLastRequest() {
        return lastRequest;
    }

    public void setOnLoadListener(final OnLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once, on the caller's thread, from the in-memory inventory, unlike the Yandex
     * SDK, which fetches the ad over the network and calls back later.
     */
    public void loadAd(final AdRequest request) {
        lastRequest = request;
        final NativeGenericAd ad = INVENTORY.get(configuration.blockId);
        if (ad instanceof NativeContentAd) {
            listener.onContentAdLoaded((NativeContentAd) ad);
        } else if (ad instanceof NativeAppInstallAd) {
            listener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
        } else {
            listener.onAdFailedToLoad(new AdRequestError("no ad for block " + configuration.blockId));
        }
    }

    public interface OnLoadListener {
        void onAdFailedToLoad(AdRequestError error);

        void onContentAdLoaded(NativeContentAd ad);

        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
