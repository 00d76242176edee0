package com.nordenor.android.sdk.nativeads;

import java.util.EnumMap;
import java.util.Map;

// Maps each kind of ad view to the id of its view in the app's ad layout.
public class AdClientNativeAdBinder {
    public enum ViewType {
        ICON_VIEW,
        PRIVACY_ICON_VIEW,
        MEDIA_VIEW,
        TITLE_TEXT_VIEW,
        DESCRIPTION_TEXT_VIEW,
        CALL_TO_ACTION_VIEW,
        AGE_TEXT_VIEW,
        SPONSORED_TEXT_VIEW,
        WARNING_TEXT_VIEW
    }

    final Map<ViewType, Integer> viewIds = new EnumMap<>(ViewType.class);

    public AdClientNativeAdBinder bind(final ViewType type, final int viewId) {
        viewIds.put(type, viewId);
        return this;
    }
}
