/*
 * Base for network adapters. loadAd stores the listener and runs the subclass's load, and reports
 * any exception from it through onAdLoadFailed. Subclasses fill the text and image maps through
 * addTextAsset and addImageAsset, which are their only writers. renderAdView later copies those
 * maps into the app's bound views, found through the ad's renderer, and then passes the view to
 * renderView. So assets appear only if load has stored them before renderAdView runs.
 */
package com.nordenor.android.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.nativeads.asset.AssetType;
import com.nordenor.android.sdk.nativeads.asset.ImageAsset;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.AdNetworkType;
import com.nordenor.android.sdk.util.AdClientLog;

import java.util.EnumMap;
import java.util.Map;

// Base of every network adapter: keeps the assets a network delivered, loads and renders the ad.
public abstract class AbstractNativeAdAdapter {
    private final AdNetworkType adNetworkType;
    private final Context context;
    private final AdClientNativeAd nativeAd;
    /**
     * EnumMap keys iterate in AssetType order, so views are filled in that order; a second put for
     * the same type replaces the first.
     */
    private final Map<AssetType, ImageAsset> imageAssets = new EnumMap<>(AssetType.class);
    private final Map<AssetType, String> textAssets = new EnumMap<>(AssetType.class);
    private boolean supportNetworkHasPrivacyIcon;
    /**
     * Null until loadAd sets it, which happens before load runs, so a subclass can report its
     * result through this field.
     */
    protected AbstractNativeAdListener abstractNativeAdListener;

    public AbstractNativeAdAdapter(final AdNetworkType adNetworkType,
                                   final Context context,
                                   final AdClientNativeAd nativeAd) {
        this.adNetworkType = adNetworkType;
        this.context = context;
        this.nativeAd = nativeAd;
    }

    // Loads the ad on the main thread when the network asks for it, else on the caller's thread.
    public void loadAd(final AbstractNativeAdListener listener) {
        // Stored before the task is built, so load sees the listener even when it is posted.
        abstractNativeAdListener = listener;
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Any exception from load is logged and turned into onAdLoadFailed. Its message
                // may be null, and the exception is not rethrown.
                try {
                    load();
                } catch (Exception e) {
                    AdClientLog.d("AdClientSDK", "[" + adNetworkType + "] [NATIVE]: load error: " + e.getMessage(), e);
                    listener.onAdLoadFailed(nativeAd, e.getMessage());
                }
            }
        };
        if (loadInUiThread()) {
            // Posted rather than run inline, so loadAd returns before load starts, even when it is
            // called on the main thread.
            new Handler(Looper.getMainLooper()).post(task);
        } else {
            task.run();
        }
    }

    // Puts the kept assets into the bound views of the app's ad view, then lets the network render it.
    public void renderAdView(final View view) throws Exception {
        // Text goes to the view bound for the asset's ViewType. An unbound type gives a null view,
        // and a null or non-TextView target makes the text be skipped without error.
        for (final Map.Entry<AssetType, String> asset : textAssets.entrySet()) {
            final View target = nativeAd.getRenderer().getViewByType(view, asset.getKey().getViewType());
            if (target instanceof TextView) {
                ((TextView) target).setText(asset.getValue());
            }
        }
        for (final Map.Entry<AssetType, ImageAsset> asset : imageAssets.entrySet()) {
            View target = nativeAd.getRenderer().getViewByType(view, asset.getKey().getViewType());
            // Icon and media wrappers are swapped for their inner ImageView, so a MAIN_IMAGE bound
            // to an AdClientMediaView still gets its bitmap.
            if (target instanceof AdClientIconView) {
                target = ((AdClientIconView) target).getImageView();
            } else if (target instanceof AdClientMediaView) {
                target = ((AdClientMediaView) target).getImageView();
            }
            if (target instanceof ImageView) {
                ((ImageView) target).setImageBitmap(asset.getValue().getBitmap());
            }
        }
        // Runs only after every kept asset is placed; an exception from renderView propagates to
        // the caller.
        renderView(view);
    }

    protected Context getContext() {
        return context;
    }

    protected AdClientNativeAd getNativeAd() {
        return nativeAd;
    }

    protected void addImageAsset(final AssetType type, final ImageAsset asset) {
        imageAssets.put(type, asset);
    }

    protected void addTextAsset(final AssetType type, final String text) {
        textAssets.put(type, text);
    }

    protected void setSupportNetworkHasPrivacyIcon(final boolean supportNetworkHasPrivacyIcon) {
        this.supportNetworkHasPrivacyIcon = supportNetworkHasPrivacyIcon;
    }

    /**
     * Runs on the thread chosen by loadInUiThread; whatever it throws becomes onAdLoadFailed.
     */
    protected abstract void load() throws Exception;

    protected abstract void renderView(View view) throws Exception;

    public abstract void destroy();

    public abstract boolean isImpressionsSentBySupportNetwork();

    public abstract boolean isRequiredViewsPresent();

    /**
     * True makes loadAd post load to the main looper instead of running it on the caller's thread.
     */
    protected abstract boolean loadInUiThread();

    protected abstract boolean isHasOwnMediaViewLogic();

    protected abstract void pause();

    protected abstract void resume();

    protected abstract void unregisterViews();

    protected abstract void registerView(View view);

    public abstract boolean waitForShowedMinimalTimeFromSupportNetwork();
}
