// Stand-in for the maker's closed "zhitou" ad SDK: its start-up settings, the app's channel and
// the apps its splash ads promote (from the ad server's config).
package com.smart.sdk.zhitouadvertise;

import java.util.ArrayList;
import java.util.List;

public class JJZhitouAdConfig {
    final List<String> mApps;

    private JJZhitouAdConfig(List<String> apps) {
        mApps = apps;
    }

    public static class Builder {
        private List<String> mApps = new ArrayList<>();

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setZhitouAdNeedAppList(List<String> apps) {
            mApps = apps == null ? new ArrayList<>() : new ArrayList<>(apps);
            return this;
        }

        public JJZhitouAdConfig build() {
            return new JJZhitouAdConfig(mApps);
        }
    }
}
