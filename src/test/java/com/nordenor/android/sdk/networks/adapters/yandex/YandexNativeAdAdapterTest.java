/*
 * Each test builds an adapter through load, whose listener records every callback in heard. It
 * then asserts on the recorded events, on the request NativeAdLoader saw last, or on what
 * renderAdView put into adView. setUp reuses NativeAdExample's layout and assets, so each role's
 * view has id ordinal + 1 and the three images differ only in width: 16 for the icon, 24 for the
 * favicon, 32 for the main image. imageWidth reads that width to tell the images apart.
 * Robolectric gives each test a fresh application, so a location permission exists only where a
 * test grants one.
 */
package com.nordenor.android.sdk.networks.adapters.yandex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenor.android.sdk.examples.NativeAdExample;
import com.nordenor.android.sdk.nativeads.AbstractNativeAdListener;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.type.TargetingParams;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.mobile.ads.nativeads.NativeContentAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YandexNativeAdAdapterTest {
    /**
     * Entries are "loaded", "clicked", or "failed: " plus the message, in the order heard. JUnit
     * makes a new instance for each test, so the list starts empty.
     */
    private final List<String> heard = new ArrayList<>();
    private Application app;
    /**
     * load reads this field on every call, so reassigning it, as the required-views test does,
     * changes what the next load binds against.
     */
    private AdClientNativeAdBinder binder;
    private FrameLayout adView;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        binder = new AdClientNativeAdBinder();
        adView = NativeAdExample.adView(app, binder);
        // "content" has no icon and "app" has one; any other block id has no ad.
        NativeAdLoader.addAd("content", new NativeContentAd(NativeAdExample.assets("Content", false)));
        NativeAdLoader.addAd("app", new NativeAppInstallAd(NativeAdExample.assets("App", true)));
    }

    /**
     * The assertions made straight after load show that the listener runs before loadAd returns.
     * params may be null.
     */
    private YandexNativeAdAdapter load(final String blockId, final TargetingParams params) throws Exception {
        final AdClientNativeAd nativeAd = new AdClientNativeAd(app, new AdClientNativeAdRenderer(binder), params);
        final YandexNativeAdAdapter adapter = new YandexNativeAdAdapter(app, nativeAd, "key", blockId);
        adapter.loadAd(new AbstractNativeAdListener() {
            @Override
            public void onAdLoaded(final AdClientNativeAd ad, final boolean success) {
                heard.add("loaded");
            }

            @Override
            public void onAdLoadFailed(final AdClientNativeAd ad, final String message) {
                heard.add("failed: " + message);
            }

            @Override
            public void onAdClicked(final AdClientNativeAd ad) {
                heard.add("clicked");
            }
        });
        return adapter;
    }

    private int imageWidth(final ImageView view) {
        // This assumes the view holds a BitmapDrawable; any other drawable makes the cast throw
        // ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    private String text(final ViewType type) {
        return ((TextView) adView.findViewById(type.ordinal() + 1)).getText().toString();
    }

    @Test
    public void contentAdDeliversFaviconMainImageAndTexts() throws Exception {
        load("content", null).renderAdView(adView);
        assertEquals(Arrays.asList("loaded"), heard);
        // The content ad has no icon, so the icon view (id 1) gets the 24-px favicon, and the
        // media view (id 3) gets the 32-px main image.
        assertEquals(24, imageWidth(((AdClientIconView) adView.findViewById(1)).getImageView()));
        assertEquals(32, imageWidth(((AdClientMediaView) adView.findViewById(3)).getImageView()));
        // The expected texts follow the order of the views listed below, not the assets
        // constructor, which takes sponsored before age.
        assertEquals(Arrays.asList("Content", "Content body", "Open", "18+", "Sponsor LLC", "Read the instructions"),
                Arrays.asList(text(ViewType.TITLE_TEXT_VIEW), text(ViewType.DESCRIPTION_TEXT_VIEW),
                        text(ViewType.CALL_TO_ACTION_VIEW), text(ViewType.AGE_TEXT_VIEW),
                        text(ViewType.SPONSORED_TEXT_VIEW), text(ViewType.WARNING_TEXT_VIEW)));
    }

    @Test
    public void contentAdFailsWithoutARequiredViewOrTheMediaView() throws Exception {
        // Each pass leaves one role unbound, first the warning view and then the media view, and
        // expects load itself to report the failure.
        for (final ViewType unbound : Arrays.asList(ViewType.WARNING_TEXT_VIEW, ViewType.MEDIA_VIEW)) {
            heard.clear();
            // adView is never passed to load here, so the failure is decided from the ids in this
            // binder alone.
            binder = new AdClientNativeAdBinder();
            for (final ViewType type : ViewType.values()) {
                if (type != unbound) {
                    binder.bind(type, type.ordinal() + 1);
                }
            }
            load("content", null);
            assertEquals(Arrays.asList("failed: [YANDEX] [NATIVE]: required views not present"), heard);
        }
    }

    @Test
    public void appInstallAdDeliversItsIconAndTexts() throws Exception {
        load("app", null).renderAdView(adView);
        assertEquals(Arrays.asList("loaded"), heard);
        // The app-install ad carries its own 16-px icon, which the icon view shows in place of the
        // 24-px favicon.
        assertEquals(16, imageWidth(((AdClientIconView) adView.findViewById(1)).getImageView()));
        assertEquals("App body", text(ViewType.DESCRIPTION_TEXT_VIEW));
    }

    @Test
    public void unknownBlockFailsWithTheNetworksDescription() throws Exception {
        load("nothing", null);
        // The message is "Error code: " followed by the reason the loader gave for the block.
        assertEquals(Arrays.asList("failed: Error code: no ad for block nothing"), heard);
    }

    @Test
    public void exceptionInLoadReachesListenerAsFailure() throws Exception {
        // Null assets make load fail partway. The test checks only that exactly one failure is
        // heard, not its wording.
        NativeAdLoader.addAd("broken", new NativeContentAd(null));
        load("broken", null);
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).startsWith("failed: "));
    }

    @Test
    public void targetingGoesOutWithLocationPermission() throws Exception {
        // A coarse location permission is enough for the targeting to go out.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        final Location location = new Location("gps");
        load("content", new TargetingParams(location, Arrays.asList("a", "b"), Arrays.asList("c", "d")));
        final AdRequest request = NativeAdLoader.getLastRequest();
        assertEquals(location, request.getLocation());
        // The keyword list is joined with commas into one query string, while the tags go out as
        // the list itself.
        assertEquals("a,b", request.getContextQuery());
        assertEquals(Arrays.asList("c", "d"), request.getContextTags());

        final LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        final Location known = new Location(LocationManager.NETWORK_PROVIDER);
        // With the network provider enabled and holding a last known location, a request with no
        // location of its own gets that location. This holds both for a null location in the
        // params and for no params at all.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known);
        load("content", new TargetingParams(null, null, null));
        assertEquals(known, NativeAdLoader.getLastRequest().getLocation());
        load("content", null);
        assertEquals(known, NativeAdLoader.getLastRequest().getLocation());
    }

    @Test
    public void noTargetingGoesOutWithoutLocationPermission() throws Exception {
        // No location permission is granted here, so neither the given location nor the query goes
        // out, even though the params carry both.
        load("content", new TargetingParams(new Location("gps"), Arrays.asList("a"), Arrays.asList("c")));
        assertNull(NativeAdLoader.getLastRequest().getLocation());
        assertNull(NativeAdLoader.getLastRequest().getContextQuery());
    }

    @Test
    public void renderedAdHoldsTheBoundViewsAndReportsClicks() throws Exception {
        load("content", null).renderAdView(adView);
        // Rendering replaces adView's content with a single NativeContentAdView.
        final NativeContentAdView networkView = (NativeContentAdView) adView.getChildAt(0);
        assertEquals(1, adView.getChildCount());
        // The title view found under the network view is the same one found under adView, so the
        // app's bound views now sit inside the network's view.
        assertEquals(networkView.findViewById(ViewType.TITLE_TEXT_VIEW.ordinal() + 1),
                adView.findViewById(ViewType.TITLE_TEXT_VIEW.ordinal() + 1));
        // A click on the network view reaches the listener as "clicked", after the earlier
        // "loaded".
        networkView.performClick();
        assertEquals(Arrays.asList("loaded", "clicked"), heard);
    }

    @Test
    public void renderAfterDestroyFails() throws Exception {
        final YandexNativeAdAdapter adapter = load("content", null);
        // Once destroyed, the adapter refuses to render and throws with the message checked below.
        adapter.destroy();
        try {
            adapter.renderAdView(adView);
            throw new AssertionError("rendered a destroyed ad");
        } catch (Exception e) {
            assertEquals("[YANDEX] Network response destroyed", e.getMessage());
        }
    }
}
