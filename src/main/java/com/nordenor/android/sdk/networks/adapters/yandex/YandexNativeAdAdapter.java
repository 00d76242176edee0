/*
 * Loads Yandex native ads and shows them through the SDK's generic native-ad adapter contract.
 * load() initializes the Yandex SDK, builds a loader for the configured block, adds location,
 * search-query and keyword targeting only when location access is allowed, and starts an
 * asynchronous request. On success, the loader callbacks copy icon, image and text assets into the
 * base adapter, keep the Yandex ad in a field, and report the load. renderView() needs that stored
 * ad, so it must run after a successful load and before destroy(). It wraps the publisher's bound
 * views in a Yandex content or app-install ad view and binds the ad to it.
 */
package com.nordenor.android.sdk.networks.adapters.yandex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.managers.LocationAccessChecker;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdAdapter;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.networks.adapters.YandexSdkInitializer;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.type.TargetingParams;
import com.nordenor.android.sdk.util.AdClientLog;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdLoaderConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAdView;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;

import java.util.ArrayList;

/**
 * Subclass of AbstractNativeAdAdapter for the YANDEX network; the base class drives load, render
 * and destroy, and this class fills in the network-specific steps.
 */
public class YandexNativeAdAdapter extends AbstractNativeAdAdapter {

    /**
     * Passed to YandexSdkInitializer on every load() call.
     */
    private String apiKey;
    /**
     * Identifies the ad unit; passed to the loader configuration builder.
     */
    private String blockId;
    /**
     * Set only by the loader callbacks and cleared by destroy(). renderView() throws while this is
     * null, and its runtime type picks the content or app-install binding path.
     */
    private NativeGenericAd yandexNativeAd;

    /**
     * Only stores the credentials; no network work happens until load() is called.
     */
    public YandexNativeAdAdapter(final Context context,
                                 final AdClientNativeAd nativeAd,
                                 final String apiKey,
                                 final String blockId) throws Exception {
        // The network type tells the base class which network this adapter serves. Any exception
        // from the super constructor propagates to the caller.
        super(AdNetworkType.YANDEX, context, nativeAd);

        this.apiKey = apiKey;
        this.blockId = blockId;
    }

    /**
     * Returns false both when no ad is stored and for app-install ads, so renderView() treats
     * anything that is not a content ad as an app-install ad.
     */
    private boolean isContentAd() {
        return yandexNativeAd instanceof NativeContentAd;
    }

    @Override
    protected void load() throws Exception {
        // The SDK is initialized before the loader is created, so every load runs with the SDK set
        // up for this apiKey.
        YandexSdkInitializer.initialize(getContext(), apiKey);
        // Asks for the small, medium and large image sizes, so the loaded assets can carry an icon
        // and a main image.
        final NativeAdLoaderConfiguration configuration = new NativeAdLoaderConfiguration.Builder(blockId, true)
                .setImageSizes("small", "medium", "large").build();

        // The loader gets the application context rather than the caller's context, so it does not
        // hold on to a shorter-lived one.
        final NativeAdLoader nativeAdLoader = new NativeAdLoader(getContext().getApplicationContext(), configuration);

        nativeAdLoader.setOnLoadListener(new NativeAdLoader.OnLoadListener() {

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {

                // The failure text forwarded to the listener is the error's description, not a
                // numeric code, even though it is prefixed with "Error code: ".
                String message = adRequestError.getDescription();
                AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAdFailedToLoad: " + message);

                abstractNativeAdListener.onAdLoadFailed(getNativeAd(), "Error code: " + message);
            }

            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                // A content ad is refused unless all eight views in isRequiredViewsPresent() and
                // the media view are bound. The app-install callback below does not run this
                // check.
                if (!isRequiredViewsPresent() ||
                        !getNativeAd().isViewBound(AdClientNativeAdBinder.ViewType.MEDIA_VIEW)) {
                    abstractNativeAdListener.onAdLoadFailed(getNativeAd(), "[YANDEX] [NATIVE]: required views not present");
                    return;
                }
                final NativeAdAssets adAssets = nativeContentAd.getAdAssets();
                // The icon falls back to the favicon. If both are null, no ICON_IMAGE asset is
                // added and loading still succeeds.
                NativeAdImage asset = adAssets.getIcon();
                if (asset != null) {
                    addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(asset.getBitmap(), asset.getWidth(), asset.getHeight()));
                } else {
                    asset = adAssets.getFavicon();
                    if (asset != null) {
                        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(asset.getBitmap(), asset.getWidth(), asset.getHeight()));
                    }
                }
                // The main image is optional. Without it, MAIN_IMAGE is simply absent.
                asset = adAssets.getImage();
                if (asset != null) {
                    addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(asset.getBitmap(), asset.getWidth(), asset.getHeight()));
                }
                // Text assets are added as returned by the Yandex assets, with no null checks
                // here.
                addTextAsset(AssetType.TITLE_TEXT, adAssets.getTitle());
                addTextAsset(AssetType.DESCRIPTION_TEXT, adAssets.getBody());
                addTextAsset(AssetType.CALL_TO_ACTION_TEXT, adAssets.getCallToAction());
                addTextAsset(AssetType.SPONSORED_TEXT, adAssets.getSponsored());
                addTextAsset(AssetType.AGE_TEXT, adAssets.getAge());
                addTextAsset(AssetType.WARNING_TEXT, adAssets.getWarning());
                // The ad is stored before onAdLoaded is reported, so a render triggered by that
                // callback finds it.
                yandexNativeAd = nativeContentAd;
                AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onContentAdLoaded");
                abstractNativeAdListener.onAdLoaded(getNativeAd(), true);
            }

            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                // Same asset mapping as the content-ad callback, but without the required-views
                // check.
                final NativeAdAssets adAssets = nativeAppInstallAd.getAdAssets();
                NativeAdImage asset = adAssets.getIcon();
                if (asset != null) {
                    addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(asset.getBitmap(), asset.getWidth(), asset.getHeight()));
                } else {
                    asset = adAssets.getFavicon();
                    if (asset != null) {
                        addImageAsset(AssetType.ICON_IMAGE, new ImageAsset(asset.getBitmap(), asset.getWidth(), asset.getHeight()));
                    }
                }
                asset = adAssets.getImage();
                if (asset != null) {
                    addImageAsset(AssetType.MAIN_IMAGE, new ImageAsset(asset.getBitmap(), asset.getWidth(), asset.getHeight()));
                }
                addTextAsset(AssetType.TITLE_TEXT, adAssets.getTitle());
                addTextAsset(AssetType.DESCRIPTION_TEXT, adAssets.getBody());
                addTextAsset(AssetType.CALL_TO_ACTION_TEXT, adAssets.getCallToAction());
                addTextAsset(AssetType.SPONSORED_TEXT, adAssets.getSponsored());
                addTextAsset(AssetType.AGE_TEXT, adAssets.getAge());
                addTextAsset(AssetType.WARNING_TEXT, adAssets.getWarning());
                // Storing an app-install ad makes isContentAd() false, which routes renderView()
                // to the app-install path.
                yandexNativeAd = nativeAppInstallAd;
                AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAppInstallAdLoaded");
                abstractNativeAdListener.onAdLoaded(getNativeAd(), true);
            }
        });
        // Without location access the request carries no targeting at all, including search
        // queries and keywords.
        final AdRequest.Builder builder = new AdRequest.Builder();

        if (LocationAccessChecker.isLocationAccessAllowed(getContext())) {

            final TargetingParams params = getNativeAd().getParamParser().getTargetingParams();
            // An explicit targeting location wins over the watcher's last known location. For
            // example, if params has no location but the watcher holds a fix, that fix is used; if
            // neither exists, no location is sent.
            if (params != null) {
                if (params.getLocation() != null) {
                    builder.withLocation(params.getLocation());
                } else if (getNativeAd().getLocationWatcher() != null
                        && getNativeAd().getLocationWatcher().getLastKnownLocation() != null) {
                    builder.withLocation(getNativeAd().getLocationWatcher().getLastKnownLocation());
                }
                if (params.getSearchQueries() != null) {
                    // Search queries are joined with commas, so ["shoes", "bags"] becomes the
                    // context query "shoes,bags".
                    builder.withContextQuery(TextUtils.join(",", params.getSearchQueries()));
                }
                if (params.getKeywords() != null) {
                    // Keywords are copied into a new ArrayList before they are passed as context
                    // tags.
                    builder.withContextTags(new ArrayList<String>(params.getKeywords()));
                }
            } else if (getNativeAd().getLocationWatcher() != null
                    && getNativeAd().getLocationWatcher().getLastKnownLocation() != null) {
                builder.withLocation(getNativeAd().getLocationWatcher().getLastKnownLocation());
            }
        }

        // Returns at once; the result arrives later through the OnLoadListener set above.
        nativeAdLoader.loadAd(builder.build());
    }

    @Override
    protected synchronized void renderView(final View view) throws Exception {
        ImageView imageView = null;
        // The icon and privacy icon views refresh their state even when the ad turns out to be
        // gone and the method throws below.
        View iconView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.ICON_VIEW);
        if (iconView != null && iconView instanceof AdClientIconView) {
            ((AdClientIconView)iconView).updateIconState();
        }

        View boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW);
        if (boundView != null && boundView instanceof AdClientIconView) {
            ((AdClientIconView)boundView).updateIconState();
        }

        View mediaSourceView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.MEDIA_VIEW);
        AdClientMediaView mediaView = null;
        if (mediaSourceView != null && mediaSourceView instanceof AdClientMediaView) {
            mediaView = (AdClientMediaView) mediaSourceView;
            // A playing video in the media view is paused before the Yandex ad takes over its
            // image view.
            if (mediaView.isVideoPlaying()) {
                mediaView.pauseVideo();
            }
        }
        // Reached after destroy() or before any successful load.
        if (yandexNativeAd == null) {
            throw new Exception("[YANDEX] Network response destroyed");
        }
        // Each render installs a new listener. Only leaving the application is reported as a
        // click; open and close events are only logged.
        yandexNativeAd.setAdEventListener(new NativeAdEventListener() {

            @Override
            public void onAdClosed() {
                AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAdClosed");
            }

            @Override
            public void onAdLeftApplication() {
                AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAdLeftApplication");
                abstractNativeAdListener.onAdClicked(getNativeAd());
            }

            @Override
            public void onAdOpened() {
                AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: onAdOpened");
            }
        });
        // The wrapper view type must match the stored ad's type, because each cast in the bind
        // call below assumes it.
        if (isContentAd()) {
            final NativeContentAdView contentAdView = new NativeContentAdView(view.getContext().getApplicationContext());
            // The Yandex container is inserted into the publisher's view hierarchy through the
            // renderer before the child views are assigned to it.
            AdClientNativeAdRenderer.insertAdNetworkAdView(view, contentAdView, true);
            imageView = null;
            // The icon can be an AdClientIconView, whose inner ImageView is used, or a plain
            // ImageView. Any other view type leaves the icon unset.
            if (iconView != null) {
                if (iconView instanceof AdClientIconView) {
                    imageView = ((AdClientIconView) iconView).getImageView();
                } else if (iconView instanceof ImageView) {
                    imageView = (ImageView) iconView;
                }
                if (imageView != null) {
                    contentAdView.setIconView(imageView);
                }
            }

            imageView = null;
            if (mediaSourceView != null) {
                if (mediaSourceView instanceof AdClientMediaView) {
                    // mediaView is non-null here, because it was assigned whenever mediaSourceView
                    // is an AdClientMediaView.
                    imageView = mediaView.getImageView();
                } else if (mediaSourceView instanceof ImageView) {
                    imageView = (ImageView) mediaSourceView;
                }
                if (imageView != null) {
                    contentAdView.setImageView(imageView);
                }
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW);
            // instanceof is false for null, so an unbound view is skipped without a separate null
            // check.
            if (boundView instanceof TextView) {
                contentAdView.setTitleView((TextView) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW);
            if (boundView instanceof TextView) {
                contentAdView.setBodyView((TextView) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW);
            // The call-to-action must be a Button. A bound TextView that is not a Button is not
            // passed to Yandex.
            if (boundView instanceof Button) {
                contentAdView.setCallToActionView((Button) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.AGE_TEXT_VIEW);
            if (boundView instanceof TextView) {
                contentAdView.setAgeView((TextView) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.SPONSORED_TEXT_VIEW);
            if (boundView instanceof TextView) {
                contentAdView.setSponsoredView((TextView) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.WARNING_TEXT_VIEW);
            if (boundView instanceof TextView) {
                contentAdView.setWarningView((TextView) boundView);
            }
            // A bind failure is logged and rethrown as a plain Exception with the cause kept. In
            // that case the privacy-icon flag at the end is not set.
            try {
                ((NativeContentAd) yandexNativeAd).bindContentAd(contentAdView);
            } catch (NativeAdException e) {
                AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: bind error: " + e.getMessage(), e);
                throw new Exception("[YANDEX] [NATIVE]: bind error: " + e.getMessage(), e);
            }
        } else {
            // App-install path, which mirrors the content path but uses NativeAppInstallAdView and
            // bindAppInstallAd.
            final NativeAppInstallAdView appInstallAdView = new NativeAppInstallAdView(view.getContext().getApplicationContext());

            AdClientNativeAdRenderer.insertAdNetworkAdView(view, appInstallAdView, true);
            imageView = null;
            if (iconView != null) {
                if (iconView instanceof AdClientIconView) {
                    imageView = ((AdClientIconView) iconView).getImageView();
                } else if (iconView instanceof ImageView) {
                    imageView = (ImageView) iconView;
                }
                if (imageView != null) {
                    appInstallAdView.setIconView(imageView);
                }
            }

            imageView = null;
            if (mediaSourceView != null) {
                if (mediaSourceView instanceof AdClientMediaView) {
                    imageView = mediaView.getImageView();
                } else if (mediaSourceView instanceof ImageView) {
                    imageView = (ImageView) mediaSourceView;
                }
                if (imageView != null) {
                    appInstallAdView.setImageView(imageView);
                }
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW);
            if (boundView instanceof TextView) {
                appInstallAdView.setTitleView((TextView) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW);
            if (boundView instanceof TextView) {
                appInstallAdView.setBodyView((TextView) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW);
            if (boundView instanceof Button) {
                appInstallAdView.setCallToActionView((Button) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.AGE_TEXT_VIEW);
            if (boundView instanceof TextView) {
                appInstallAdView.setAgeView((TextView) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.SPONSORED_TEXT_VIEW);
            if (boundView instanceof TextView) {
                appInstallAdView.setSponsoredView((TextView) boundView);
            }

            boundView = getNativeAd().getRenderer().getViewByType(view, AdClientNativeAdBinder.ViewType.WARNING_TEXT_VIEW);
            if (boundView instanceof TextView) {
                appInstallAdView.setWarningView((TextView) boundView);
            }

            try {
                ((NativeAppInstallAd) yandexNativeAd).bindAppInstallAd(appInstallAdView);
            } catch (NativeAdException e) {
                AdClientLog.d("AdClientSDK", "[YANDEX] [NATIVE]: bind error: " + e.getMessage(), e);
                throw new Exception("[YANDEX] [NATIVE]: bind error: " + e.getMessage(), e);
            }
        }
        // Reached only after a successful bind on either path.
        setSupportNetworkHasPrivacyIcon(false);
    }

    @Override
    public void destroy() {
        // Only drops the reference to the Yandex ad, so any later renderView() call throws.
        if (yandexNativeAd != null) {
            yandexNativeAd = null;
        }
    }

    @Override
    public boolean isImpressionsSentBySupportNetwork() {
        // Returning true tells the base class that Yandex counts impressions itself.
        return true;
    }

    @Override
    public boolean isRequiredViewsPresent() {
        // The eight view types that must be bound. The media view is not in this list; only the
        // content-ad load path checks it separately.
        AdClientNativeAdBinder.ViewType[] values = new AdClientNativeAdBinder.ViewType[]{
                AdClientNativeAdBinder.ViewType.PRIVACY_ICON_VIEW,
                AdClientNativeAdBinder.ViewType.TITLE_TEXT_VIEW,
                AdClientNativeAdBinder.ViewType.CALL_TO_ACTION_VIEW,
                AdClientNativeAdBinder.ViewType.AGE_TEXT_VIEW,
                AdClientNativeAdBinder.ViewType.DESCRIPTION_TEXT_VIEW,
                AdClientNativeAdBinder.ViewType.ICON_VIEW,
                AdClientNativeAdBinder.ViewType.SPONSORED_TEXT_VIEW,
                AdClientNativeAdBinder.ViewType.WARNING_TEXT_VIEW
        };
        // Returns false at the first unbound type, so all eight must be bound for true.
        for (AdClientNativeAdBinder.ViewType type : values) {
            if (!getNativeAd().isViewBound(type)) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected boolean loadInUiThread() {
        // false lets load() run off the UI thread.
        return false;
    }

    @Override
    protected boolean isHasOwnMediaViewLogic() {
        // false leaves media-view handling to the shared code.
        return false;
    }

    /**
     * No-op: there is nothing to pause for this network.
     */
    @Override
    protected void pause() {

    }

    /**
     * No-op, matching pause().
     */
    @Override
    protected void resume() {

    }

    /**
     * No-op: views stay attached to the Yandex wrapper until the hierarchy changes.
     */
    @Override
    protected void unregisterViews() {
    }

    /**
     * No-op: registration happens through the bind calls in renderView().
     */
    @Override
    protected void registerView(View view) {

    }

    @Override
    public boolean waitForShowedMinimalTimeFromSupportNetwork() {
        // false means the base class does not wait for a minimum shown time from Yandex.
        return false;
    }
}
