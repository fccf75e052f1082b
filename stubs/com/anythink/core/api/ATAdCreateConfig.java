// Part of the stand-in for the TopOn SDK (closed, not served); see ATSDK.
package com.anythink.core.api;

/** How a loader is created; multiton: each loader keeps its own ads (the stand-in's only way). */
public class ATAdCreateConfig {
    final boolean mMultiton;

    ATAdCreateConfig(boolean multiton) {
        mMultiton = multiton;
    }

    public static class Builder {
        private boolean mMultiton;

        public Builder setMultiton(boolean multiton) {
            mMultiton = multiton;
            return this;
        }

        public ATAdCreateConfig build() {
            return new ATAdCreateConfig(mMultiton);
        }
    }
}
