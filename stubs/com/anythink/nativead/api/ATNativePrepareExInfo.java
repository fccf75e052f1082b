// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/** Also an app-download ad's compliance views; the stand-in's ads are no downloads. */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    public void setAppInfoClickViewList(List<View> views) {
    }

    public void setPermissionClickViewList(List<View> views) {
    }

    public void setPrivacyClickViewList(List<View> views) {
    }
}
