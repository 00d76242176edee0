// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): which block a loader asks for.
package com.yandex.mobile.ads.nativeads;

public final class NativeAdLoaderConfiguration {
    final String blockId;

    private NativeAdLoaderConfiguration(final String blockId) {
        this.blockId = blockId;
    }

    public static final class Builder {
        private final String blockId;

        public Builder(final String blockId, final boolean shouldLoadImagesAutomatically) {
            this.blockId = blockId;
        }

        public Builder setImageSizes(final String... imageSizes) {
            return this;
        }

        public NativeAdLoaderConfiguration build() {
            return new NativeAdLoaderConfiguration(blockId);
        }
    }
}
