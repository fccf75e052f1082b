// Stand-in for the maker's own closed ad SDK (not served): its start-up settings.
package com.smart.jjadsdk;

public class JJADConfig {
    final String mAppId;

    private JJADConfig(String appId) {
        mAppId = appId;
    }

    public static class Builder {
        private String mAppId;

        public Builder setAppId(String appId) {
            mAppId = appId;
            return this;
        }

        /** Whether its ads may show over the lock screen: the stand-in shows none there. */
        public Builder setShowWhenLocked(boolean showWhenLocked) {
            return this;
        }

        public JJADConfig build() {
            return new JJADConfig(mAppId);
        }
    }
}
