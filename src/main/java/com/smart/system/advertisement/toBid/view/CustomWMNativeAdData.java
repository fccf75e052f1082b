/*
 * Mutable holder exposing one WMNativeAdData through a public field.
 */
package com.smart.system.advertisement.toBid.view;

import com.velrilio.sdk.natives.WMNativeAdData;

public class CustomWMNativeAdData {
    public WMNativeAdData wmNativeAdData;

}
