// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see KsAdSDK.
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
