package com.nordenor.android.sdk.nativeads;

// What the app hears of its native ad.
public interface AbstractNativeAdListener {
    void onAdLoaded(AdClientNativeAd nativeAd, boolean success);

    void onAdLoadFailed(AdClientNativeAd nativeAd, String message);

    void onAdClicked(AdClientNativeAd nativeAd);
}
