package com.smart.system.advertisement;

/**
 * The host's privacy controls for the ad partners' SDKs (location, device ids, app list), handed
 * to the SDK and the info stream's settings; the partner adapters read it.
 */
public class CustomSdkController {
}
