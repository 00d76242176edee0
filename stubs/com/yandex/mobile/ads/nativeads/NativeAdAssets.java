// Stand-in for the Yandex Mobile Ads SDK (an ad service, not rebuilt): what an ad shows.
package com.yandex.mobile.ads.nativeads;

public final class NativeAdAssets {
    private final NativeAdImage icon;
    private final NativeAdImage favicon;
    private final NativeAdImage image;
    private final String title;
    private final String body;
    private final String callToAction;
    private final String sponsored;
    private final String age;
    private final String warning;

    public NativeAdAssets(final NativeAdImage icon, final NativeAdImage favicon, final NativeAdImage image,
                          final String title, final String body, final String callToAction,
                          final String sponsored, final String age, final String warning) {
        this.icon = icon;
        this.favicon = favicon;
        this.image = image;
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.sponsored = sponsored;
        this.age = age;
        this.warning = warning;
    }

    public NativeAdImage getIcon() {
        return icon;
    }

    public NativeAdImage getFavicon() {
        return favicon;
    }

    public NativeAdImage getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getSponsored() {
        return sponsored;
    }

    public String getAge() {
        return age;
    }

    public String getWarning() {
        return warning;
    }
}
