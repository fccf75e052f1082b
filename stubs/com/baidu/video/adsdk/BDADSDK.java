// Stand-in for a second closed Baidu ad SDK (not served), of which the app only starts the SDK.
package com.baidu.video.adsdk;

import android.app.Application;

public class BDADSDK {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

}
