/*
 * Names the ad networks an adapter can belong to; YANDEX is the only one.
 */
package com.nordenor.android.sdk.type;

public enum AdNetworkType {
    YANDEX
}
