// Stand-in for Baidu's closed ad SDK (not served): its start-up settings. init() tells the
// listener the SDK started; the settings change nothing here.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.smart.stub.StandInAds;

public class BDAdConfig {

    private final BDAdInitListener mInitListener;

    private BDAdConfig(BDAdInitListener initListener) {
        mInitListener = initListener;
    }

    /**
     * Here start-up only ever reports success and never calls fail, unlike the SDK, which calls
     * fail when start-up goes wrong.
     */
    public void init() {
        if (mInitListener != null) {
            StandInAds.answer(mInitListener::success);
        }
    }

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    public static class Builder {
        private BDAdInitListener mInitListener;

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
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
            return new BDAdConfig(mInitListener);
        }
    }
}
