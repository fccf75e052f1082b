package com.smart.system.weather.ad;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.infostream.entity.AdItemEntity;

/** The ad on show in a container, native data or a ready view; destroy releases it. */
public class AdHandle {
    private AdItemEntity adItem;
    private AdBaseView adView;

    public AdHandle(AdItemEntity adItem) {
        this.adItem = adItem;
    }

    public AdHandle(AdBaseView adView) {
        this.adView = adView;
    }

    /**
     * Either field may be null. Both are cleared after, so a second call never destroys the view
     * again.
     */
    public void destroy() {
        if (adView != null) {
            adView.onDestroy();
        }
        adView = null;
        adItem = null;
    }
}
