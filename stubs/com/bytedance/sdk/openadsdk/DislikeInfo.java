// Part of the stand-in for the ByteDance ad SDK and its GroMore mediation layer (closed, not
// served): only the members the app's TT/TTGM adapters call. See stub/StubSdk.
package com.bytedance.sdk.openadsdk;

import java.util.List;

/** The reasons a user may give for closing an ad. */
public class DislikeInfo {
    private final List<FilterWord> mFilterWords;

    public DislikeInfo(List<FilterWord> filterWords) {
        mFilterWords = filterWords;
    }

    public List<FilterWord> getFilterWords() {
        return mFilterWords;
    }
}
