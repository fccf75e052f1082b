// Stand-in for a second closed Baidu ad SDK (not served), of which the app only starts the SDK
// (which has nothing to start here).
package com.baidu.video.adsdk;

import android.app.Application;

public class BDADSDK {

    public static void init(Application application) {
    }
}
