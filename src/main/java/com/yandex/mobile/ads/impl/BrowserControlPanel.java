/*
 * Builds and runs an in-app browser screen inside a RelativeLayout supplied by the caller. It has
 * a top bar with a page title, a back button and a close button, a thin load-progress bar under
 * it, and a ControlWebView filling the rest. The host calls prepareWindow before the window's
 * content is set, then createViews to attach the views, load the URL and send event 6 to the
 * BrowserEventListener. The lifecycle calls are passed on to the web view. The web view reports
 * loading back through ProgressListener, which sets the progress bar's value and visibility and
 * fills in the title once a load completes. Closing, from the button or from notifyClose, is
 * reported as event 8.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One instance serves both as the BrowserControls the host calls into and as the web view's
 * progress listener, so all view updates go through the fields below.
 */
public final class BrowserControlPanel implements BrowserControls, ControlWebView.ProgressListener {
    /**
     * Read by the anonymous click listeners in createViews through BrowserControlPanel.this, as
     * are context and eventListener.
     */
    final ControlWebView webView;
    final Context context;
    final BrowserEventListener eventListener;
    private final Window window;
    private final RelativeLayout container;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private final String url;
    private final LinearLayout controlPanel;

    BrowserControlPanel(
            final Context context,
            final RelativeLayout container,
            final BrowserEventListener eventListener,
            final Window window,
            final String url) {
        this.context = context;
        this.container = container;
        this.eventListener = eventListener;
        this.window = window;
        this.url = url;

        // The web view is created here rather than in createViews, so this instance is registered
        // as its progress listener before any page can start loading.
        webView = new ControlWebView(context);
        webView.setProgressListener(this);
        controlPanel = new LinearLayout(context);
        // A fixed id is needed because the progress bar and the web view are placed with
        // RelativeLayout.BELOW rules that point at this view; without an id those rules have no
        // anchor.
        controlPanel.setId(1);
        controlPanel.setOrientation(LinearLayout.HORIZONTAL);
        controlPanel.setBackgroundColor(BrowserUi.Colors.controlPanelBackground);

        titleView = new TextView(context, null, android.R.style.Widget_TextView);
        // The size is passed as raw pixels because getPixels has already converted it for this
        // context.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BrowserUi.Dimension.BROWSER_CONTROL_PANEL_TITLE_TEXT_SIZE.getPixels(context));
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.SANS_SERIF);
        // One line with an end ellipsis keeps a long page title from growing past the bar's fixed
        // height.
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setHorizontallyScrolling(false);
        titleView.setHorizontalFadingEdgeEnabled(false);
        titleView.setVerticalScrollBarEnabled(false);
        titleView.setVerticalFadingEdgeEnabled(false);
        titleView.setTextColor(context.getResources().getColor(android.R.color.primary_text_light));
        // 8 dp is converted to pixels once and used for both the left and the right padding.
        final int sidePadding = FrameLayoutUtils.dpToPx(context, 8.0F);
        titleView.setPadding(sidePadding, 0, sidePadding, 0);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(BrowserUi.Drawables.progressBar);
        progressBar.setProgress(0);
        // A maximum of 10000 matches onProgressChanged, which multiplies the WebView's 0 to 100
        // progress by 100.
        progressBar.setMax(10000);
    }

    @Override
    public void prepareWindow() {
        // Window.requestFeature only takes effect before the window's content is set, so this must
        // run before the host sets its content.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // SYSTEM_UI_FLAG_LAYOUT_STABLE is only available from API 16, so older devices skip this
        // step.
        if (VersionChecker.isAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    public void createViews() {
        container.setBackgroundDrawable(BrowserUi.Drawables.containerBackground);
        // The back button's padding is 2 dp smaller than the close button's, because 2 is
        // subtracted from the dip value before it is converted to pixels.
        final ImageView backButton = BrowserUi.Buttons.create(
                context,
                "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA3NpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1NDkxMSwgMjAxMy8xMC8yOS0xMTo0NzoxNiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDplYTU1MjZhNi03OTE2LTRmMTgtODYzMS0yNzhhZDExMmYzZTEiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6NjU5RTY2QUVFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6NjU5RTY2QURFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6OTI2NGYzMTUtN2UxOS00ZmMzLWEwMTMtMTk4Y2FmMzE3ODYyIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOmVhNTUyNmE2LTc5MTYtNGYxOC04NjMxLTI3OGFkMTEyZjNlMSIvPiA8L3JkZjpEZXNjcmlwdGlvbj4gPC9yZGY6UkRGPiA8L3g6eG1wbWV0YT4gPD94cGFja2V0IGVuZD0iciI/PjfoweoAAAlESURBVHjazFsJbFRlEP53W1tLW6BUkEKxUEAsFZDLqERbFChERA4FQfDkkHgBUUPkiOFOUKKCQJEYPDAaBVSQoiCHGMpRRA5BEctRobRAOZeCQOsM/R6dPnf3vX373m4n+bLXO/6ZN//MN/P/61LOSyKhNaE54TZCfUJtQi1CJI65SjhLOEMoJBwhHCDsIZxwcnAuh66bTniQ0J6QEuS1jhI2E1YT/qzOBogl9CZ0JyQ7ZFj2jJWE5YSL1cUA7MqPQ/lY8X0ZYSdhK14vED4kRNtwz/OEZYSvcN2wGIDPfZgwnBAvvvcQficshfLl4renCM9auFcepsEjuinFcSObsEp3H8cNwMFsLCHNzzH8ZPoTSsV3UYSPCA11x/Lgj8PFD+P9eVyDX08SijDeToQhhNvF+RwspyGAOm6ALoQxhBh8LiZ8g/cNCG0JJYR3oIxeWPm+hK7wnN2Et3COL5lEcMMQnCn2w5gvIcsoxISZhPVOGYAH8CIGrz01dvHJiAFFMAY/jX8JN+HVl3AsaEfYhjToT0YS7oPx2O3fg6I1CM8T+ghdOC7MRwyyzQCszDhCBj6fwVPZgc8/4hiFQJeMNLiCsMDAEHZIR8J4Qk183ojxXbXDAExWphM6iFT0miAokQh48T7OPwQvyXfQAHWRgSaLFMxBc4KRESJMuP0EuJ9Mew/gwkxSphIa+7lGbbC/NQ4pfydhFqbGbMJdhFtgCI5JvwRjgFdAbPQSR2hDyCTc4ePcTYT3kTGuIkIX26w8T7MpiCdMtb/EdGwHr0jF1PzVigG6IMf7iwu1fPy2GmxtOyEHXsCDXWezATzQgb2wG57+GsSADEzLVvDU/EBiwG2IpDGI9oGmSx7EBwiWoRKOUUMR/U/gczQMxFxkGAxhaACe9/N0RMNIOCVtIFyBm/+lQi/6YC1JFuu5izBKzxi9GaAfCIZZMRVtHZQU6MGkqx7hC93v18RUn44Y4dMAnEcXI8iZcf19hNGEyyp88iRc/xxcvylqh6N4KC3gzVGYkoMRO264jZT+UN4MR+AbvBlm5RXYoPbwaiLYTRQ1SDQKphQE4wGoR/6nZBzcJ9bETdnSr1opPhyQBPCSAcg+OSimpNwMz66DAmugVkbLNMh8/h6TN2V+UKCqh1yCF7KLf0poQuiBNlwyMtlxpOFEMRX2Sg/g18/B2OTcLwD1LQI47w8idFbVR3qgIEr08ftORH/W6RMYJR/n3IgBbaC8flpMBJeXDc5BsGppNTFAXz/Ka7GhHtLzD1CcGWIzwgFtCgwApZVP/wLIkJRSlK/FVjswNkoalGkH7uIvRvRCbNuA9y7okqcpy+6fpCq6ri3w3RZ0faTcjQvsAa0tCpPy7K2LLPQXzyEFJoE3PBOJiyUJUtMYF2Y3b0Q4jV7eMjRAtsKqoxFV14EJngqhAV5W1pqrNQVh47RYh10nXRywDcRiBb7/GBVWV13KY6PMQKnZEeVnqKQBip5g0qYm6RFID61RRLwLF8nFk22ItFKEjCDn/hVMhTUhfvrnQWjSLZ7vErGuwC06KIU6Pl+AGDAdrj5TtL3CLfcHeb5WpTZyo/RVfogNFw9fg0xcEt8nIyi6Q6x8c5GyrYq2mJIUKbi/Pzf+DnmzG8pK7stngUmeQn7dCk/5GRWYU2IH/9DGF+dCwOMcye3kuQYnZiLvdoKy3sR0RzaIOTyH0DKIaxzAAy1xi2rKjGXXowF50GB+TnIwXnAAeyPIpovmATXcytrqkNHq773g3QMRse0WzlSzgzhf8063W1gjxuTJ3Fy41SRbG44Su64DRtAWYK/5ULDEhAdciQQ9TBBTwUiyAhxoNErtuTYboAxesAJ1TAn6FCUizY0gPOEjjlznFJFgdQkm2Rwf38XCYHuqit78FgeKqIN+YtICxCT9anSUxmjdqnIFt5GJm7Hrx1sYZAwI1UIYMEKFRhJAnfWixaVCtyBA9U1E7qMqwOVnnXAdPg6dm97Knt0iRvfTB/ki9AdYDkfAShk4kGuAkwYX/ZvwaJAMMB7tt54w+llwfLunRyEKJ8kc9wuvWOrWemOiM2Qk/6iKxqMdUhtNjUXK/wJrMJwhx0sK1WSPGy5xTDQ8zAiXyZdtHqhTewgKdelPS+HcFzzjFt0fzQPqmLgoT5Nsm1yWC5OJ8CwnRG60/A3FlELtcmMea4HNHUCa4w7R1CA5P7vjSGWwhh+k9BLvS0RQXC0NsFu4SvcA6PFP4OUei4M75uCTv17ugoRpGSxdFEP50gDsysvxvgm4vFnZATZmRY47nAYTBefYLqL/KiVcXtb8WqNgSIA3SrPYlcl22AAekbnSRMxZ6c0AHsxrBW6dYfImTI9bBFCFHUbPYLzysmHBZjmEvJ8rgt8SWfq7vBCUxXjl6Pm0iT4BG2ueicHwRsbHVOhXlHjlaDAIXwm8+6I3D1BgY4vwnkvY50zcoJXJgXyvwrOclqoqW+FzlW6XuTc6y9te9+F9PxMBsZkJksPNkflhUD5TVWzo1oL1Wl91sbeOTzZ6BOwVvAPD1xY3bpd38FGv78KUyguD8skweix0GKa8LOX5y/edwdAUAtco5X3XV7aquqGqAErnotkSDuEaYw76AOUIuJu8HRhhEEG5Zd4SF2wD4qNnfkNU5a4SnuNj0PwI19YZHsssUVzxwu+3vg42akzkwYqpCIrtkcKkckORCrk+mCLiRzgkAVOyuSA8c/ydYKYzk4tU1xBG4DWBzYI0JSMQ8hrh0jAqn4wn3wSf+UFNMyrYzBigDMWS5gm8TSZLVW6f2QmOfRnGKguD8plouWk7RdaiUDNcoQpkTYCPfUFVbKXT0hszR/5/wCX8HhXiuc9ZaoSu4uM2/AKzpbrLorVfV5Vt9EIwwY0hVJzHzcv6vO5QTzDNt1WAG7Kt/mmKq6qxOhbInPsz1PblDiqeAWrbVHzPfGOGCtGfpuS5WZgWtXQ8IAcp067/BySiUdNTVV2W42bqQtDskP5tTgpzBV596aOqri7xgPaiDmca+oequr/AaG5zhckr0W3BRVy6UnoJYpAnWJeyS+LwhLqJVKSXYtTmp0CaPOJc3s6q/dXF11piPp72ygCMGTIDSGFq/BCIU2oQ9ylH+2o7enj5TgQVp4XjA2/CSgEagLHFqMoV6VLgNDzkCKj4bqfrif8EGADQ1iXZeIK9DwAAAABJRU5ErkJggg==",
                FrameLayoutUtils.dpToPx(
                        context,
                        BrowserUi.Dimension.BROWSER_CONTROL_PANEL_BUTTON_PADDING.getDips(context)
                                - 2
                ));
        final ImageView closeButton = BrowserUi.Buttons.create(
                context,
                "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAA2tpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNS1jMDIxIDc5LjE1NDkxMSwgMjAxMy8xMC8yOS0xMTo0NzoxNiAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOk9yaWdpbmFsRG9jdW1lbnRJRD0ieG1wLmRpZDo1OGQxOWE2NS0yODhhLTQ2MjctODllMi01ZGQyMzkxZjc5OTYiIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6NjU5RTY2QjJFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6NjU5RTY2QjFFRkQ5MTFFMzhDMDlBNTRBQThBMUNENDAiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChNYWNpbnRvc2gpIj4gPHhtcE1NOkRlcml2ZWRGcm9tIHN0UmVmOmluc3RhbmNlSUQ9InhtcC5paWQ6QkM1NDk2MENFRkQ3MTFFMzhDMDlBNTRBQThBMUNENDAiIHN0UmVmOmRvY3VtZW50SUQ9InhtcC5kaWQ6QkM1NDk2MERFRkQ3MTFFMzhDMDlBNTRBQThBMUNENDAiLz4gPC9yZGY6RGVzY3JpcHRpb24+IDwvcmRmOlJERj4gPC94OnhtcG1ldGE+IDw/eHBhY2tldCBlbmQ9InIiPz4i7sDRAAACLElEQVR42uTbPU4CQRTA8fHRkRgLQkMCsbCw4QqeSTkDhQVR46X0HJhQkFDoBfRNnImbDbCzs+9j5jnJI1F3i/8vrMAA4P7WFOcVZ+7srnlonMZfQCP+BWeJ82wUYR7alqF1GgFi/CwcODGIEOMn4edZRBjhzSPOTeuEMc4dzhvOl7H4uC5xbv09YINzOHKihXvCqXgXmjceYIuzMojQFe+bt/GfoDWEpPjmo4AlhOT4NoAFhF7xxwBqRugdfwqgRoSs+HMANSFkx3cB1IAwKD4FoGSEwfGpACUikMT3ASgJgSy+L0AJCKTxOQCaCOTxuQAaCCzxQwAkEdjihwJIILDGUwBwIrDHUwFwIIjEUwJQIojFUwNQIIjGcwAMQRCP5wLIQVCJ92vE+LT1E+fd/b6/MG79rfm+w5VWvF8XAi9eFjhPZwKdVjznJdDnclCLlwLoQlCLlwRIRRCNlwbw65vomCoBzj3UaewsiQKkxKsggHL8wSnvMYJy/Mopb7SCcvzWKW+0gnI896aKCkDuCxsVBCgkXg0BCopXQYDC4sURoMB4UQQoNF4MAQqOF0GAwuPZEaCCeFYEqCSeDQEqimdBAKL4Bye4jUWJAETxH05+kSBApfFkCFBxPAkCVB4/GAEMxA9CACPx2QhgKD4LAYzF90YYGYyPK+nzCR5gjXNtLD4V4QYCwM5gfNfl4JvXHmCPc99AsBR/CmEXmvfNg/7D1+cXrvX1+R8BBgCgYlliXOirewAAAABJRU5ErkJggg==",
                FrameLayoutUtils.dpToPx(
                        context,
                        BrowserUi.Dimension.BROWSER_CONTROL_PANEL_BUTTON_PADDING.getDips(context)
                ));

        closeButton.setTag(ViewTags.create("browser_close_button"));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // With no history this does nothing, whereas handleBackPress returns true in the
                // same case.
                if (BrowserControlPanel.this.webView.canGoBack()) {
                    BrowserControlPanel.this.webView.goBack();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Sends the same event 8 as notifyClose, so the button and a host-side close are
                // reported identically.
                BrowserControlPanel.this.eventListener.onBrowserEvent(8, null);
            }
        });

        // Width 0 with weight 1 gives the title all the space the two buttons leave, and adding
        // the buttons after it places them at the right end.
        controlPanel.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        controlPanel.addView(backButton, BrowserUi.ButtonParams.create());
        controlPanel.addView(closeButton, BrowserUi.ButtonParams.create());

        final RelativeLayout.LayoutParams controlPanelLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                BrowserUi.Dimension.BROWSER_CONTROL_PANEL_HEIGHT.getPixels(context));
        // The bar is pinned to the top of the container and its height is taken from
        // BROWSER_CONTROL_PANEL_HEIGHT.
        controlPanelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(
                controlPanel,
                controlPanelLayoutParams);

        // A 2 dp strip placed directly under the control panel.
        final RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                FrameLayoutUtils.dpToPx(
                        context,
                        2.0F /* dp */));
        progressBarLayoutParams.addRule(
                RelativeLayout.BELOW,
                controlPanel.getId());
        container.addView(
                progressBar,
                progressBarLayoutParams);
        // The bar starts hidden. Hiding never triggers refreshProgressBar, which only runs on a
        // switch to VISIBLE.
        setProgressVisibility(View.GONE);

        final RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The web view is also placed below the panel, so it covers the progress bar's area.
        // Because it is added later it draws on top until refreshProgressBar brings the bar
        // forward.
        webViewLayoutParams.addRule(
                RelativeLayout.BELOW,
                controlPanel.getId());
        container.addView(
                webView,
                webViewLayoutParams);

        // Loading starts only after all views are attached, so progress callbacks update views
        // that are already in the container.
        webView.loadUrl(url);

        // Event 6 is sent once the views are built and the load has been started.
        eventListener.onBrowserEvent(6, null);
    }

    // Navigates back in the web view if possible; returns true when there is no history left.
    @Override
    public boolean handleBackPress() {
        if (webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    @Override
    public void notifyClose() {
        eventListener.onBrowserEvent(8, null);
    }

    @Override
    public void onResume() {
        webView.onResumed();
    }

    @Override
    public void onPause() {
        webView.onPaused();
    }

    @Override
    public void onDestroy() {
        webView.release();
    }

    @Override
    public void onProgressChanged(final WebView webView, final int newProgress) {
        // Scales the WebView's 0 to 100 progress to the bar's 0 to 10000 range. For example, 42
        // becomes 4200, which is below 10000, so the bar is shown; 100 becomes 10000, so the title
        // is filled in and the bar is hidden.
        final int progress = newProgress * 100;
        progressBar.setProgress(progress);
        if (10000 > progress) {
            setProgressVisibility(View.VISIBLE);
        } else {
            // The title is read only once loading reaches 100, so it stays as it was while a page
            // is still loading.
            titleView.setText(webView.getTitle());
            setProgressVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted() {
        // Showing the bar at page start brings it above the web view even before any progress
        // callback arrives.
        setProgressVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished() {
        // Hides the bar independently of progress, so a page that finishes without reaching 100 in
        // onProgressChanged still clears the bar.
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(final int visibility) {
        // The refresh runs only on a change from not visible to VISIBLE, so repeated progress
        // ticks while the bar is already shown do not relayout the container each time.
        if (visibility == View.VISIBLE && progressBar.getVisibility() != visibility) {
            refreshProgressBar(progressBar);
        }
        progressBar.setVisibility(visibility);
    }

    private void refreshProgressBar(final ProgressBar progressBar) {
        // bringToFront reorders the container's children so the bar draws above the web view that
        // overlaps it. requestLayout and invalidate then make the container lay out and redraw
        // with the new order.
        progressBar.bringToFront();
        container.requestLayout();
        container.invalidate();
    }
}
