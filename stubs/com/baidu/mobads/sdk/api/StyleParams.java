// Stand-in for Baidu's closed ad SDK (not served): the look of a smart-optimised feed ad, which
// GroMore's banner request hands on (the default look here).
package com.baidu.mobads.sdk.api;

public class StyleParams {
    public static class Builder {
        public StyleParams build() {
            return new StyleParams();
        }
    }
}
