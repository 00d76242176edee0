/*
 * Each pass of run builds a fresh layout with adView, which also fills that pass's binder, then
 * loads one block id through YandexNativeAdAdapter with location and keyword targeting. Two block
 * ids get ads added to NativeAdLoader first; the third gets none. A load whose onAdLoaded fires
 * before loadAd returns is rendered, each bound view's text or visibility is printed, and the
 * network's wrapping view is clicked. After the ads, a BrowserActivity is taken through its
 * lifecycle, and its views are found by id, position and tag. YandexNativeAdAdapterTest reuses
 * adView and assets, so the ids and texts built here are the ones its assertions expect.
 */
package com.nordenor.android.sdk.examples;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenor.android.sdk.nativeads.AbstractNativeAdListener;
import com.nordenor.android.sdk.nativeads.AdClientNativeAd;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;
import com.nordenor.android.sdk.nativeads.AdClientNativeAdRenderer;
import com.nordenor.android.sdk.nativeads.view.AdClientIconView;
import com.nordenor.android.sdk.nativeads.view.AdClientMediaView;
import com.nordenor.android.sdk.networks.adapters.yandex.YandexNativeAdAdapter;
import com.nordenor.android.sdk.type.TargetingParams;
import com.yandex.mobile.ads.impl.BrowserActivity;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

// Does an app's part under Robolectric: shows a Yandex content ad and an app-install ad, then opens
// the in-app browser. It prints what it sees and asserts nothing.
@RunWith(RobolectricTestRunner.class)
public class NativeAdExample {

    // The app's ad layout: one view bound for each ViewType, inside the ad view.
    public static FrameLayout adView(final Context context, final AdClientNativeAdBinder binder) {
        final FrameLayout adView = new FrameLayout(context);
        final LinearLayout content = new LinearLayout(context);
        for (final ViewType type : ViewType.values()) {
            // The two icon roles get AdClientIconView, the media role gets AdClientMediaView and
            // the call to action gets a Button; the other five roles get a plain TextView.
            final View view = type == ViewType.ICON_VIEW || type == ViewType.PRIVACY_ICON_VIEW ? new AdClientIconView(context)
                    : type == ViewType.MEDIA_VIEW ? new AdClientMediaView(context)
                    : type == ViewType.CALL_TO_ACTION_VIEW ? new Button(context) : new TextView(context);
            // Ids are ordinal + 1, so ICON_VIEW is 1, MEDIA_VIEW is 3 and WARNING_TEXT_VIEW is 9.
            // run and both tests look views up by this same sum, so changing it here breaks those
            // lookups.
            view.setId(type.ordinal() + 1);
            // bind does an EnumMap put, so binding a type a second time replaces its id.
            binder.bind(type, view.getId());
            content.addView(view);
        }
        // Before rendering, the LinearLayout is adView's only child. The adapter test shows that
        // after renderAdView the only child is the network's ad view instead.
        adView.addView(content);
        return adView;
    }

    /**
     * Arguments run icon, favicon, image, title, body, call to action, sponsored, age, warning.
     * With withIcon false the icon is null, and the adapter test shows the icon view then gets the
     * 24-px favicon.
     */
    public static NativeAdAssets assets(final String title, final boolean withIcon) {
        return new NativeAdAssets(withIcon ? image("icon") : null, image("favicon"), image("image"), title,
                title + " body", "Open", "Sponsor LLC", "18+", "Read the instructions");
    }

    // A solid square of the stand-in art in src/test/resources/images: icon 16 px, favicon 24 px, main image 32 px.
    private static NativeAdImage image(final String name) {
        return new NativeAdImage(BitmapFactory.decodeStream(
                NativeAdExample.class.getResourceAsStream("/images/" + name + ".png")));
    }

    @Test
    public void run() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // With this grant, the location and the keyword query go out with the request. The adapter
        // test shows that neither goes out without a location permission.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only two of the three block ids looped over below get an ad. "empty-block" has none, so,
        // as with an unknown block in the adapter test, its load reports a failure and is never
        // rendered.
        NativeAdLoader.addAd("content-block", new NativeContentAd(assets("Content ad", false)));
        NativeAdLoader.addAd("app-block", new NativeAppInstallAd(assets("App-install ad", true)));
        final Location location = new Location("gps");
        location.setLatitude(55.75);
        location.setLongitude(37.62);

        // Each pass makes its own binder, layout and ad. Nothing carries over between blocks
        // except what NativeAdLoader holds.
        for (final String blockId : Arrays.asList("content-block", "app-block", "empty-block")) {
            final AdClientNativeAdBinder binder = new AdClientNativeAdBinder();
            final FrameLayout adView = adView(app, binder);
            final AdClientNativeAd nativeAd = new AdClientNativeAd(app, new AdClientNativeAdRenderer(binder),
                    new TargetingParams(location, Arrays.asList("cars", "bikes"), Arrays.asList("sport")));
            final YandexNativeAdAdapter adapter = new YandexNativeAdAdapter(app, nativeAd, "api-key", blockId);
            // A one-element array is used because the anonymous listener can only write through a
            // final local. The check right after loadAd reads it at once, so only an onAdLoaded
            // made during loadAd counts.
            final boolean[] loaded = {false};
            adapter.loadAd(new AbstractNativeAdListener() {
                @Override
                public void onAdLoaded(final AdClientNativeAd ad, final boolean success) {
                    loaded[0] = true;
                    System.out.println(blockId + ": listener heard onAdLoaded");
                }

                @Override
                public void onAdLoadFailed(final AdClientNativeAd ad, final String message) {
                    System.out.println(blockId + ": listener heard onAdLoadFailed: " + message);
                }

                @Override
                public void onAdClicked(final AdClientNativeAd ad) {
                    System.out.println(blockId + ": listener heard onAdClicked");
                }
            });
            // This reads the request NativeAdLoader recorded last. With the grant above, it should
            // print latitude 55.75, the keywords joined by commas as 'cars,bikes' (the adapter
            // test checks this joining) and the tags [sport].
            System.out.println(blockId + ": request went out with location "
                    + NativeAdLoader.getLastRequest().getLocation().getLatitude() + ", query '"
                    + NativeAdLoader.getLastRequest().getContextQuery() + "', tags "
                    + NativeAdLoader.getLastRequest().getContextTags());
            if (loaded[0]) {
                // After this call, adView's only child is the network's ad view, holding the bound
                // views, as the adapter test checks for a content ad.
                adapter.renderAdView(adView);
                for (final ViewType type : ViewType.values()) {
                    final View view = adView.findViewById(type.ordinal() + 1);
                    // Button is a TextView, so the call to action prints its text. Only the two
                    // icon views and the media view print shown or hidden.
                    System.out.println("  " + type + ": " + (view instanceof TextView ? ((TextView) view).getText()
                            : view.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
                }
                System.out.println("  clicking " + adView.getChildAt(0).getClass().getSimpleName());
                // A click on the network's view reaches onAdClicked, so "listener heard
                // onAdClicked" follows. The adapter test asserts the same loaded-then-clicked
                // order.
                adView.getChildAt(0).performClick();
            }
        }

        // setup() takes the activity through create, start and resume, so the page has already
        // been handed to the web view before the lookups below.
        final ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app, BrowserActivity.class).putExtra(BrowserActivity.EXTRA_URL, "https://example.com/ad")).setup();
        final Activity activity = browser.get();
        // In the browser, id 1 is the control panel. The container holding it has the progress bar
        // at index 1 and the web view at index 2, which BrowserActivityTest relies on too.
        final ViewGroup panel = (ViewGroup) activity.findViewById(1);
        final WebView webView = (WebView) ((ViewGroup) panel.getParent()).getChildAt(2);
        System.out.println("browser loaded " + Shadows.shadowOf(webView).getLastLoadedUrl());
        // Reporting 100 percent hides the progress bar and copies the web view's title into the
        // panel's first child, which is printed next.
        Shadows.shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        System.out.println("browser title: " + ((TextView) panel.getChildAt(0)).getText());
        // Two history entries give the web view somewhere to go back to, so the back key steps
        // back once instead of finishing the activity.
        Shadows.shadowOf(webView).pushEntryToHistory("https://example.com/ad");
        Shadows.shadowOf(webView).pushEntryToHistory("https://example.com/ad/next");
        activity.onBackPressed();
        System.out.println("back key with history: web view went back " + Shadows.shadowOf(webView).getGoBackInvocations()
                + " time(s), browser finishing = " + activity.isFinishing());
        // The close button is found by its tag, not its position; clicking it finishes the
        // activity.
        panel.findViewWithTag("browser_close_button").performClick();
        System.out.println("close button: browser finishing = " + activity.isFinishing());
        // This ends the lifecycle that setup() began.
        browser.pause().stop().destroy();
    }
}
