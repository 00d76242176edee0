/*
 * Lists the assets a network can deliver and ties each one to the ViewType of the view that shows
 * it. AbstractNativeAdAdapter uses this link to find where each asset goes.
 */
package com.nordenor.android.sdk.nativeads.asset;

import com.nordenor.android.sdk.nativeads.AdClientNativeAdBinder.ViewType;

// The assets a network delivers, each with the view that shows it.
public enum AssetType {
    /**
     * No asset type maps to PRIVACY_ICON_VIEW.
     */
    ICON_IMAGE(ViewType.ICON_VIEW),
    MAIN_IMAGE(ViewType.MEDIA_VIEW),
    TITLE_TEXT(ViewType.TITLE_TEXT_VIEW),
    DESCRIPTION_TEXT(ViewType.DESCRIPTION_TEXT_VIEW),
    CALL_TO_ACTION_TEXT(ViewType.CALL_TO_ACTION_VIEW),
    SPONSORED_TEXT(ViewType.SPONSORED_TEXT_VIEW),
    AGE_TEXT(ViewType.AGE_TEXT_VIEW),
    WARNING_TEXT(ViewType.WARNING_TEXT_VIEW);

    private final ViewType viewType;

    AssetType(final ViewType viewType) {
        this.viewType = viewType;
    }

    public ViewType getViewType() {
        return viewType;
    }
}
