// Stand-in for Baidu's closed ad SDK (not served): its start-up settings. init() starts the SDK
// with the app id and tells the listener it succeeded; the other settings change nothing here.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.smart.stub.StandInAds;

public class BDAdConfig {

    private static String sAppsid;

    private final String mAppsid;
    private final BDAdInitListener mInitListener;

    private BDAdConfig(String appsid, BDAdInitListener initListener) {
        mAppsid = appsid;
        mInitListener = initListener;
    }

    /** The app id the SDK was started with; null until init(). */
    public static String startedAppsid() {
        return sAppsid;
    }

    public void init() {
        sAppsid = mAppsid;
        if (mInitListener != null) {
            StandInAds.answer(mInitListener::success);
        }
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        private String mAppsid;
        private BDAdInitListener mInitListener;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            mAppsid = appsid;
            return this;
        }

        public Builder putExtraParam(String key, String value) {
            return this;
        }

        public Builder useActivityDialog(boolean activityDialog) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            mInitListener = listener;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(mAppsid, mInitListener);
        }
    }
}
