// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

/** Render result and events of a GroMore feed ad that the SDK draws (express). */
public interface MediationExpressRenderListener {
    void onRenderSuccess(View view, float width, float height, boolean isExpress);

    void onRenderFail(View view, String msg, int code);

    void onAdClick();

    void onAdShow();
}
