/*
 * Wraps the TargetingParams an ad was built with and returns them unchanged; nothing here parses
 * or copies them.
 */
package com.nordenor.android.sdk.util;

import com.nordenor.android.sdk.type.TargetingParams;

// Reads the params of an ad's configuration.
public class ParamParser {
    private final TargetingParams targetingParams;

    public ParamParser(final TargetingParams targetingParams) {
        this.targetingParams = targetingParams;
    }

    public TargetingParams getTargetingParams() {
        return targetingParams;
    }
}
